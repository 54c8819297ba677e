/*
 * When an input field is touched, makes sure the dialog's soft keyboard exists and is attached to
 * the input target. It then hides the keyboard container and moves focus to the touched field by
 * its view id. It never consumes the event.
 */
package mm.purchasesdk.ui;

import android.view.MotionEvent;
import android.view.View;

final class FieldTouchListener implements View.OnTouchListener {
	final PurchaseDialog purchaseDialog;
	FieldTouchListener(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The keyboard is created on the first touch and then kept on the dialog for later
            // touches.
            if (purchaseDialog.keyboard == null) {
                purchaseDialog.keyboard = new SoftKeyboard(purchaseDialog.context, purchaseDialog.keyboardContainer, true);
            }
            // A failure to attach is printed and ignored, and the focus handling below still runs.
            try {
                purchaseDialog.keyboard.attachTo(purchaseDialog.inputTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
            purchaseDialog.keyboardContainer.setVisibility(View.GONE);
            // Id 0 moves focus from the password field to the captcha field, and id 1 from the
            // captcha field to the password field. Id 2 focuses the account field and clears the
            // other two. Any field may be null, so each call is guarded, and any other id changes
            // no focus.
            switch (view.getId()) {
                case 0:
                    if (purchaseDialog.passwordField != null) {
                        purchaseDialog.passwordField.clearFocus();
                    }
                    if (purchaseDialog.captchaField != null) {
                        purchaseDialog.captchaField.requestFocus();
                    }
                    break;
                case 1:
                    if (purchaseDialog.passwordField != null) {
                        purchaseDialog.passwordField.requestFocus();
                    }
                    if (purchaseDialog.captchaField != null) {
                    	purchaseDialog.captchaField.clearFocus();
                    }
                    break;
                case 2:
                    if (purchaseDialog.accountField != null) {
                        purchaseDialog.accountField.requestFocus();
                    }
                    if (purchaseDialog.passwordField != null) {
                        purchaseDialog.passwordField.clearFocus();
                    }
                    if (purchaseDialog.captchaField != null) {
                    	purchaseDialog.captchaField.clearFocus();
                    }
            }
        }
        // Returning false lets the touched field handle the touch as usual.
        return false;
    }
}
