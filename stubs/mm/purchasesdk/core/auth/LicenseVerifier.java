// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.auth;

import android.content.Context;

import mm.purchasesdk.core.pay.PayResponse;

public class LicenseVerifier {
    // Never 104: no cached licence is accepted.
    public static int verify(Context context, String content, String verifyKey, String orderId, PayResponse request) {
        return -1;
    }
}
