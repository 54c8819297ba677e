// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core;

public class PurchaseBase {
    public static void setResultCode(int code) {
    }
}
