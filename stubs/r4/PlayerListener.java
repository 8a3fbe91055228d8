// Stand-in for a library-internal type the code reaches only through a field (it has no name in the code); no served package has it.
package r4;

public interface PlayerListener {
    void j(Object player, String videoId);
}
