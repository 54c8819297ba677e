/*
 * Empties an EditText when the clear key is pressed on it. Because of the cast, the listener must
 * only be set on EditText views.
 */
package mm.purchasesdk.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class KeyClearListener implements View.OnKeyListener {
	final PurchaseDialog purchaseDialog;
	KeyClearListener(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CLEAR) {
            ((EditText) view).setText("");
        }
        // Returning false passes the key event on to the view's own handling after the text is
        // cleared.
        return false;
    }
}
