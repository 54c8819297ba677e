// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseRequest;
import mm.purchasesdk.core.model.PayResponse;

public class ResultDialog extends Dialog {
    public ResultDialog(Context context, PurchaseRequest request, Handler resultHandler, Handler callbackHandler,
            String message, int code, HashMap result, PayResponse payResponse, DialogManager dialogManager) {
        // Drops the message, code and result here.
        super(context);
    }
}
