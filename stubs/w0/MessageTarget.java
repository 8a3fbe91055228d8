// Stand-in for a library-internal type the code reaches only through a field (it has no name in the code); no served package has it.
package w0;

public interface MessageTarget {
    void c(int messageType, Object message) throws k_2;
}
