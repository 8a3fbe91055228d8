// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package pools;

public interface ObjectPool {
    boolean release(Object instance);

    Object acquire();
}
