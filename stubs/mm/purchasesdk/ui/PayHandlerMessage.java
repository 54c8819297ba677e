// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.ui;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseRequest;
import mm.purchasesdk.core.model.PayResponse;

final class PayHandlerMessage {
    int code;
    Context context;
    PurchaseRequest request;
    Handler resultHandler;
    Handler callbackHandler;
    HashMap params;
    PayResponse payResponse;

    /**
     * Ignores the dialog manager; the fields keep their defaults.
     */
    PayHandlerMessage(DialogManager dialogManager) {
    }
}
