// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package g3;

public interface WorkScheduler {
    void a(a3.k_2 transportContext, int attempt, boolean force);
}
