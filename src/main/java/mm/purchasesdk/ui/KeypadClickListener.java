/*
 * Handles taps on the soft keyboard's keys, which are told apart by an Integer tag that every key
 * view must carry.
 */
package mm.purchasesdk.ui;

import android.view.View;
import android.widget.Button;

final class KeypadClickListener implements View.OnClickListener
{
	final SoftKeyboard keyboard;

  KeypadClickListener(SoftKeyboard softKeyboard)
  {
    this.keyboard = softKeyboard;
  }

  public final void onClick(View view)
  {
    Integer tag = (Integer)view.getTag();

    // Tag 0 is a character key whose key code comes from the button's text, and tag 1 sends the
    // "delete" code. Tag 2 closes the keyboard popup, shows the clear key again and scrolls to the
    // top. Any other tag is ignored.
    if ((tag.intValue() == 0) || (tag.intValue() == 1))
    {
      String key = tag.intValue() == 0 ? String.valueOf(((Button)view).getText()) : "delete";
      new Thread(new KeyDispatchTask(this, SoftKeyboard.getKeyCode(keyboard, key))).start();
    }
    else
    {
      if (tag.intValue() != 2)
        return;
      keyboard.popup.dismiss();
      if (keyboard.clearKey != null)
    	  keyboard.clearKey.setVisibility(View.VISIBLE);
      keyboard.scrollView.scrollTo(0, 0);
    }
  }
}
