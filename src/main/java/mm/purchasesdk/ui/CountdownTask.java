/*
 * Drives the dialog's countdown display by sending message 30001 to timerHandler and, when the
 * count is done, message 30002.
 */
package mm.purchasesdk.ui;

import android.os.Message;

import mm.purchasesdk.core.timer.CountdownTimer;

final class CountdownTask implements Runnable {
	final PurchaseDialog purchaseDialog;
	CountdownTask(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final void run() {
        // Posts a tick every second while the countdown runs, then a final message.
        while (CountdownTimer.remaining > 0) {
            Message message = new Message();
            message.what = 30001;
            purchaseDialog.timerHandler.sendMessage(message);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            	e.printStackTrace();
            }
        }
        Message message = purchaseDialog.timerHandler.obtainMessage();
        message.what = 30002;
        message.sendToTarget();
	}
}
