// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package f2;

public interface b_2<T> {
    void a(T value);
}
