// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.fingerprint;

public class DeviceFingerprint {
    public static String getFingerprint() {
        return null;
    }

    // Never 0: no fingerprint is vouched for.
    public static int getResultCode() {
        return -1;
    }
}
