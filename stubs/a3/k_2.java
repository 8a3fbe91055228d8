// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package a3;

public class k_2 {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public byte[] b;

        public void m(String backendName) {
        }

        public void n(Object priority) {
        }

        public k_2 d() {
            return null;
        }
    }
}
