/*
 * Contract for a context of elements keyed by ContextKey that can be folded, looked up, reduced by
 * key and combined.
 */
package app.coroutines;

import kotlin.jvm.functions.Function2;

public interface ElementContext {
    Object fold(Object initial, Function2 operation);

    ContextElement get(ContextKey key);

    ElementContext minusKey(ContextKey key);

    ElementContext plus(ElementContext context);
}
