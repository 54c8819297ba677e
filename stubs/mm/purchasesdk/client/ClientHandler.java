// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.client;

import android.content.Context;
import android.os.Handler;

import mm.purchasesdk.OnPurchaseListener;

public class ClientHandler extends Handler {
    public ClientHandler(OnPurchaseListener listener, Object data, Context context) {
    }
}
