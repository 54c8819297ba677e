/*
 * Gives a touched view the pressed background on ACTION_DOWN and the default background on every
 * other action, including moves. The background therefore flips back as soon as the finger moves.
 * Returning false leaves click handling to the view.
 */
package mm.purchasesdk.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchBackgroundListener implements View.OnTouchListener
{
	final PurchaseDialog purchaseDialog;

  TouchBackgroundListener(PurchaseDialog purchaseDialog)
  {
    this.purchaseDialog = purchaseDialog;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      view.setBackgroundDrawable(purchaseDialog.pressedBackground);
    else
      view.setBackgroundDrawable(purchaseDialog.defaultBackground);
    return false;
  }
}
