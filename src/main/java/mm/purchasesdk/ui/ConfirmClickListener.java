/*
 * Switches from the purchase dialog to the payment option dialog, tracking the switch first.
 */
package mm.purchasesdk.ui;

import android.view.View;

import mm.purchasesdk.core.report.EventTracker;

final class ConfirmClickListener implements View.OnClickListener {

	final PurchaseDialog purchaseDialog;
	ConfirmClickListener(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final void onClick(View view) {
        EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.OPEN_OPTIONS);
        // Code 0 is not 403, 404 or 115, so showOptionDialog closes a showing loading dialog. It
        // is not 1, so singlePay is left unset. The purchase dialog is dismissed only after the
        // option dialog is shown.
        purchaseDialog.dialogManager.showOptionDialog(purchaseDialog.context, 0, purchaseDialog.request, purchaseDialog.resultHandler, purchaseDialog.callbackHandler, purchaseDialog.payResponse, purchaseDialog.payData);
        purchaseDialog.dismiss();
    }
}
