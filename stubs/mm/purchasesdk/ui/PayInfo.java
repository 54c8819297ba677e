// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.ui;

import android.content.Context;
import android.os.Handler;

import mm.purchasesdk.core.PurchaseRequest;
import mm.purchasesdk.core.model.PayData;
import mm.purchasesdk.core.model.PayResponse;

final class PayInfo {
    int code;
    Context context;
    PurchaseRequest request;
    Handler resultHandler;
    Handler callbackHandler;
    PayData payData;
    PayResponse payResponse;

    /**
     * Ignores its argument; all fields stay at their defaults.
     */
    PayInfo(DialogManager dialogManager) {
    }
}
