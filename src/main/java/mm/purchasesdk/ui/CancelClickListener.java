/*
 * Handles the purchase dialog's cancel button. It first records which cancel event applies. Then,
 * unless the activity is finishing, it closes the dialog and reports a cancelled result of 401
 * through the dialog's callback handler. Tracking happens even when the activity is finishing and
 * the rest is skipped.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

import mm.purchasesdk.core.report.EventTracker;
import mm.purchasesdk.core.util.Logger;
import mm.purchasesdk.core.util.PurchaseUtil;

final class CancelClickListener implements View.OnClickListener {
	final PurchaseDialog purchaseDialog;
	CancelClickListener(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final void onClick(View view) {
        // Password takes precedence: when a password is needed and hasPayType is also set, only
        // the password event is tracked.
        if (purchaseDialog.payData.needPassword()) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CANCEL_WITH_PASSWORD);
        } else if (purchaseDialog.hasPayType) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CANCEL_WITH_PAY_TYPE);
        }

        // Example: override false, primary mode on and fallback off gives CANCEL_PRIMARY. Any one
        // of override true, primary off or fallback on gives CANCEL_DEFAULT.
        if (true == PurchaseUtil.getOverrideFlag().booleanValue() || !PurchaseUtil.isPrimaryMode() || PurchaseUtil.isFallbackMode()) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CANCEL_DEFAULT);
        } else {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CANCEL_PRIMARY);
        }

        if (((Activity) purchaseDialog.context).isFinishing()) {
            Logger.info("PurchaseDialog", "Activity is finished!");
            return;
        }
        // The request's result map and the response's trade id are cleared before the message goes
        // out, so the callback sees code 401 with a null map.
        purchaseDialog.dismiss();
        purchaseDialog.request.setResultCode(401);
        purchaseDialog.request.setResultMap((HashMap) null);
        purchaseDialog.payResponse.setTradeId(null);
        // obtainMessage binds the message to callbackHandler, so sendToTarget delivers it there
        // with what 5 and the request as obj.
        Message message = purchaseDialog.callbackHandler.obtainMessage();
        message.what = 5;
        message.arg1 = 401;
        message.obj = purchaseDialog.request;
        message.arg1 = 401;
        message.sendToTarget();
    }
}
