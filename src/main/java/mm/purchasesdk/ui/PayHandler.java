/*
 * Reacts to message 1 by closing the loading dialog and, when the pay data still has no response,
 * showing a short toast. Other message codes are ignored.
 */
package mm.purchasesdk.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PayHandler extends Handler {
	final PurchaseDialog purchaseDialog;
	PayHandler(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                purchaseDialog.dialogManager.dismissLoadingDialog();
                if (purchaseDialog.payData.getResponse() == null) {
                    Toast.makeText(purchaseDialog.context, "连接超时,请稍后再试", Toast.LENGTH_SHORT).show();
                    purchaseDialog.dialogManager.dismissLoadingDialog();
                }
        }
    }
}
