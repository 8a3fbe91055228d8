// Stand-in for the app's crypto.CipherConfig, which the first commit lacks: the cipher settings of
// AppController.decryptString. It holds no key (nor cipher names), so the cipher fallback refuses
// (Cipher.getInstance rejects the empty transformation) and every key must come from native-lib.
package crypto;

public final class CipherConfig {
    public static final byte[] transformation = {};
    public static final byte[] key = {};
    public static final byte[] algorithm = {};

    private CipherConfig() {
    }
}
