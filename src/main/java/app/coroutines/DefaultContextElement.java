/*
 * Subtype of ContextElement that adds only the int constant DEFAULT_FLAG, set to zero.
 */
package app.coroutines;

public interface DefaultContextElement extends ContextElement {
    int DEFAULT_FLAG = 0;
}
