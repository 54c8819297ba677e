// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.data;

public class PayResponse {
    public String getServerInfo() {
        return null;
    }

    public String getFingerprint() {
        return null;
    }

    public void setFingerprint(String fingerprint) {
    }

    public void setFingerprintCode(int code) {
    }

    public void setResultCode(int code) {
    }
}
