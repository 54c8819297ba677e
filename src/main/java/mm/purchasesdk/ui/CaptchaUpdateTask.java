package mm.purchasesdk.ui;

final class CaptchaUpdateTask implements Runnable {
	final PurchaseDialog purchaseDialog;
	CaptchaUpdateTask(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    /**
     * Shows the captcha image when payData has a bitmap, otherwise the error view. The loading
     * indicator is hidden either way.
     */
    public final void run() {
        if (purchaseDialog.payData != null && purchaseDialog.payData.getCaptchaBitmap() != null) {
            purchaseDialog.captchaBitmap = purchaseDialog.payData.getCaptchaBitmap();
            purchaseDialog.captchaImage.setImageBitmap(purchaseDialog.captchaBitmap);
            purchaseDialog.loadingIndicator.setVisibility(8);
            purchaseDialog.errorView.setVisibility(8);
            purchaseDialog.captchaImage.setVisibility(0);
        } else {
            purchaseDialog.loadingIndicator.setVisibility(8);
            purchaseDialog.errorView.setVisibility(0);
            purchaseDialog.captchaImage.setVisibility(8);
        }
	}
}
