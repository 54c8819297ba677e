// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import mm.purchasesdk.core.PurchaseRequest;
import mm.purchasesdk.core.model.PayData;
import mm.purchasesdk.core.model.PayResponse;

public class PayOptionDialog extends Dialog {
    boolean singlePay;

    public PayOptionDialog(Activity activity, Handler resultHandler, Handler callbackHandler, PurchaseRequest request,
            PayData payData, PayResponse payResponse, DialogManager dialogManager) {
        // Only the activity is used; the other arguments are dropped.
        super(activity);
    }
}
