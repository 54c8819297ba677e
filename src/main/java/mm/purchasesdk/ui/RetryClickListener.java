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

    /**
     * Shows only the loading indicator in the captcha area, then sends what 4 with the request to
     * resultHandler. Tracking counts as primary only with primary mode on and fallback off.
     */
    public final void onClick(View paramView) {
        if (PurchaseUtil.isPrimaryMode() && !PurchaseUtil.isFallbackMode()) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.REFRESH_PRIMARY);
        } else {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.REFRESH_DEFAULT);
        }
        purchaseDialog.loadingIndicator.setVisibility(0);
        purchaseDialog.errorView.setVisibility(8);
        purchaseDialog.captchaImage.setVisibility(8);
        Message message = purchaseDialog.resultHandler.obtainMessage();
        message.what = 4;
        message.obj = purchaseDialog.request;
        message.sendToTarget();
    }
}
