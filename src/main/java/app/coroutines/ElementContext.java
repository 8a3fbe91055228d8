package app.coroutines;

import app.functions.TwoArgFunction;

/**
 * Elements are read with get by ContextKey. minusKey and plus each return an ElementContext.
 */
public interface ElementContext {
    Object fold(Object initial, TwoArgFunction operation);

    ContextElement get(ContextKey key);

    ElementContext minusKey(ContextKey key);

    ElementContext plus(ElementContext context);
}
