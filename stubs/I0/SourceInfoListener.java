// Stand-in for a library-internal type the code reaches only through a field (it has no name in the code); no served package has it.
package I0;

public interface SourceInfoListener {
    void u(long durationUs, boolean isSeekable, long marker);
}
