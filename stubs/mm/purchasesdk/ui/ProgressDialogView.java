// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseRequest;
import mm.purchasesdk.core.model.PayResponse;

public class ProgressDialogView extends Dialog {
    public ProgressDialogView(Activity activity, PurchaseRequest request, Handler resultHandler, Handler callbackHandler,
            int code, HashMap params, PayResponse payResponse, DialogManager dialogManager) {
        // Only the activity is kept; the others are dropped.
        super(activity);
    }
}
