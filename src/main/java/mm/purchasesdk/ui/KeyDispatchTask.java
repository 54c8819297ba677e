/*
 * Injects one key down/up pair for a keypad key. KeypadClickListener starts it on a new thread
 * because Instrumentation's synchronous key injection cannot run on the main thread.
 */
package mm.purchasesdk.ui;

import android.app.Instrumentation;

final class KeyDispatchTask implements Runnable
{
	final KeypadClickListener owner;

	final int keyCode;

  KeyDispatchTask(KeypadClickListener keypadClickListener, int keyCode)
  {
    owner = keypadClickListener;
    this.keyCode = keyCode;
  }

  public final void run()
  {
    new Instrumentation().sendKeyDownUpSync(keyCode);
  }
}
