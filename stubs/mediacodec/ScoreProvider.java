// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package mediacodec;

public interface ScoreProvider {
    int getScore(Object decoderInfo);
}
