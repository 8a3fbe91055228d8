// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package Z3;

public interface d_2<V> extends java.util.concurrent.Future<V> {
}
