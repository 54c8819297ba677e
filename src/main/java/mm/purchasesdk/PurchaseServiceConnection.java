/*
 * Tracks the binding to the purchase service for the controller. On connect, it wraps the binder
 * in an outgoing Messenger, creates a reply Messenger around a ClientHandler, marks the controller
 * bound and then calls onServiceBound. On disconnect, it clears the outgoing messenger and the
 * bound flag.
 */
package mm.purchasesdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import mm.purchasesdk.client.ClientHandler;
import mm.purchasesdk.core.util.Logger;

final class PurchaseServiceConnection implements ServiceConnection {
    final PurchaseController controller;

    PurchaseServiceConnection(PurchaseController controller) {

        this.controller = controller;
    }

    public final void onServiceConnected(ComponentName name,
            IBinder binder) {

        this.controller.serviceMessenger = null;

        this.controller.serviceMessenger = new Messenger(binder);

        this.controller.clientMessenger = new Messenger(new ClientHandler(
                this.controller.clientListener, this.controller.clientData,
                this.controller.context));

        // Both messengers and the flag are set before onServiceBound runs, so that callback can
        // already send.
        this.controller.bound = true;

        this.controller.onServiceBound();
    }

    public final void onServiceDisconnected(ComponentName name) {

        // clientMessenger is left in place; only the service side is dropped.
        this.controller.serviceMessenger = null;

        this.controller.bound = false;

        Logger.debug(PurchaseController.TAG, "Service disconnected!!");
    }
}
