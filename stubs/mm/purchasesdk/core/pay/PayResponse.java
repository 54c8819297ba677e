// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.pay;

public class PayResponse {
    public String getAppId() {
        return null;
    }

    public String getPayCode() {
        return null;
    }

    public String getVerifyKey() {
        return null;
    }
}
