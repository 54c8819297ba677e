/*
 * Sends one key down/up pair for the given key code through Instrumentation. It is started on its
 * own thread because the synchronous injection call cannot run on the main thread.
 */
package mm.purchasesdk.ui;

import android.app.Instrumentation;

final class ClearKeyTask implements Runnable
{
	final ClearKeyLongClickListener owner;

	final int keyCode;

  ClearKeyTask(ClearKeyLongClickListener clearKeyLongClickListener, int keyCode)
  {
    owner = clearKeyLongClickListener;
    this.keyCode = keyCode;
  }

  public final void run()
  {
    new Instrumentation().sendKeyDownUpSync(keyCode);
  }
}
