// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk;

import android.content.Context;

public class PayRequest {
    PayRequest(PurchaseController controller, PurchaseController.PayParams params) {
    }

    void send(Context context, OnPurchaseListener listener) {
    }
}
