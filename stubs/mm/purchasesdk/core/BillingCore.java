// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Message;

import mm.purchasesdk.core.protocol.PayResponse;

public class BillingCore {
    /**
     * Every method here is empty, so no reply is sent.
     */
    public void init(Context context, Message message, PayResponse response) {
    }

    public void order(Context context, String payCode, int quantity, Message message, PayResponse response) {
    }

    public void query(Context context, String payCode, Message message, PayResponse response) {
    }

    public void handleResult(Message message, PayResponse response) {
    }
}
