/*
 * Shows the captcha image held in the dialog's pay data, or the error view when no bitmap is
 * available, and hides the loading indicator in both cases. It undoes the loading state that
 * RetryClickListener sets, and because it touches views it has to run on the UI thread.
 */
package mm.purchasesdk.ui;

import android.view.View;

final class CaptchaUpdateTask implements Runnable {
	final PurchaseDialog purchaseDialog;
	CaptchaUpdateTask(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final void run() {
        // A null payData and a null bitmap are treated alike: both fall to the error branch.
        if (purchaseDialog.payData != null && purchaseDialog.payData.getCaptchaBitmap() != null) {
            purchaseDialog.captchaBitmap = purchaseDialog.payData.getCaptchaBitmap();
            purchaseDialog.captchaImage.setImageBitmap(purchaseDialog.captchaBitmap);
            purchaseDialog.loadingIndicator.setVisibility(View.GONE);
            purchaseDialog.errorView.setVisibility(View.GONE);
            purchaseDialog.captchaImage.setVisibility(View.VISIBLE);
        } else {
            purchaseDialog.loadingIndicator.setVisibility(View.GONE);
            purchaseDialog.errorView.setVisibility(View.VISIBLE);
            purchaseDialog.captchaImage.setVisibility(View.GONE);
        }
	}
}
