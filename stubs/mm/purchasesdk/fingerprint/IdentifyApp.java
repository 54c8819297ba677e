// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.fingerprint;

public class IdentifyApp {
    public static String getSignature() {
        return null;
    }

    // Never 0: no stored signature matches.
    public static int checkSignature(String signature) {
        return -1;
    }
}
