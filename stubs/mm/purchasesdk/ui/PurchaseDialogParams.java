// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.ui;

import android.app.Activity;

import mm.purchasesdk.core.model.PayData;
import mm.purchasesdk.core.model.PayResponse;

final class PurchaseDialogParams {
    PayData payData;
    Activity activity;
    PayResponse payResponse;

    PurchaseDialogParams(DialogManager dialogManager) {
    }
}
