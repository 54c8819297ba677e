/*
 * Requests a new captcha. It tracks the refresh, switches the captcha area to its loading state
 * and posts message 4 with the request to resultHandler. CaptchaUpdateTask is the code that leaves
 * this state, showing either the image or the error view.
 */
package mm.purchasesdk.ui;

import android.os.Message;
import android.view.View;

import mm.purchasesdk.core.report.EventTracker;
import mm.purchasesdk.core.util.PurchaseUtil;

final class RetryClickListener implements View.OnClickListener {
	final PurchaseDialog purchaseDialog;
	RetryClickListener(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final void onClick(View view) {
        // The primary event is tracked only with primary mode on and fallback mode off.
        if (PurchaseUtil.isPrimaryMode() && !PurchaseUtil.isFallbackMode()) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.REFRESH_PRIMARY);
        } else {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.REFRESH_DEFAULT);
        }
        // Only the spinner stays visible, with the error view and the old image hidden.
        purchaseDialog.loadingIndicator.setVisibility(View.VISIBLE);
        purchaseDialog.errorView.setVisibility(View.GONE);
        purchaseDialog.captchaImage.setVisibility(View.GONE);
        Message message = purchaseDialog.resultHandler.obtainMessage();
        message.what = 4;
        message.obj = purchaseDialog.request;
        message.sendToTarget();
    }
}
