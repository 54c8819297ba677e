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

  /**
   * Tag 0 sends the button's label as a key, tag 1 sends "delete", tag 2 closes the popup and
   * scrolls to the top.
   */
  public final void onClick(View paramView)
  {
    Integer localInteger = (Integer)paramView.getTag();

    if ((localInteger.intValue() == 0) || (localInteger.intValue() == 1))
    {
      String localString = localInteger.intValue() == 0 ? String.valueOf(((Button)paramView).getText()) : "delete";
      new Thread(new KeyDispatchTask(this, SoftKeyboard.getKeyCode(keyboard, localString))).start();
    }
    else
    {
      if (localInteger.intValue() != 2)
        return;
      keyboard.popup.dismiss();
      if (keyboard.clearKey != null)
    	  keyboard.clearKey.setVisibility(0);
      keyboard.scrollView.scrollTo(0, 0);
    }
  }
}
