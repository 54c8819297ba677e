/*
 * Repaints the input fields' backgrounds when focus changes: the field picked by the view id gets
 * the focused drawable and the others the normal one.
 */
package mm.purchasesdk.ui;

import android.view.View;

final class FocusHighlightListener implements View.OnFocusChangeListener
{
	final PurchaseDialog purchaseDialog;

  FocusHighlightListener(PurchaseDialog purchaseDialog)
  {
    this.purchaseDialog = purchaseDialog;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    // The hasFocus flag is not read. Ids 0, 1 and 2 highlight the captcha, password and account
    // field whether the view gained or lost focus. Any other id leaves every background unchanged,
    // and null fields are skipped.
    switch (view.getId())
    {
    default:
      return;
    case 0:
      if (purchaseDialog.passwordField != null)
    	  purchaseDialog.passwordField.setBackgroundDrawable(purchaseDialog.normalBackground);
      if (purchaseDialog.captchaField != null)
    	  purchaseDialog.captchaField.setBackgroundDrawable(purchaseDialog.focusedBackground);
      if (purchaseDialog.accountField != null)
    	  purchaseDialog.accountField.setBackgroundDrawable(purchaseDialog.normalBackground);
      break;
    case 1:
      if (purchaseDialog.passwordField != null)
    	  purchaseDialog.passwordField.setBackgroundDrawable(purchaseDialog.focusedBackground);
      if (purchaseDialog.captchaField != null)
    	  purchaseDialog.captchaField.setBackgroundDrawable(purchaseDialog.normalBackground);
      if (purchaseDialog.accountField != null)
    	  purchaseDialog.accountField.setBackgroundDrawable(purchaseDialog.normalBackground);
      break;
    case 2:
      if (purchaseDialog.accountField != null)
    	  purchaseDialog.accountField.setBackgroundDrawable(purchaseDialog.focusedBackground);
      if (purchaseDialog.captchaField != null)
    	  purchaseDialog.captchaField.setBackgroundDrawable(purchaseDialog.normalBackground);
      if (purchaseDialog.passwordField != null)
    	  purchaseDialog.passwordField.setBackgroundDrawable(purchaseDialog.normalBackground);
    }
  }
}
