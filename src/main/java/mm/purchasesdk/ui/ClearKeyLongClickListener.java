/*
 * Long-pressing the keyboard key tagged 1, the same tag KeypadClickListener sends "delete" for,
 * injects the "clear" key code on a new thread through ClearKeyTask.
 */
package mm.purchasesdk.ui;

import android.view.View;

final class ClearKeyLongClickListener implements View.OnLongClickListener
{
	final SoftKeyboard keyboard;

  ClearKeyLongClickListener(SoftKeyboard softKeyboard)
  {
    this.keyboard = softKeyboard;
  }

  public final boolean onLongClick(View view)
  {
    if (((Integer)view.getTag()).intValue() == 1)
      new Thread(new ClearKeyTask(this, SoftKeyboard.getKeyCode(this.keyboard, "clear"))).start();
    // Returning true consumes the long press, so no click follows it.
    return true;
  }
}
