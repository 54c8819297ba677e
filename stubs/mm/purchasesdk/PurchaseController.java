// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk;

import android.content.Context;
import android.os.Messenger;

import mm.purchasesdk.core.data.PayResponse;

public class PurchaseController {
    static final String TAG = "PurchaseController";
    static String sessionId;
    static boolean authRunning;
    Context context;
    PayParams payParams = new PayParams();
    OnPurchaseListener payListener;
    OnPurchaseListener clientListener;
    Object clientData;
    Messenger serviceMessenger;
    Messenger clientMessenger;
    boolean bound;

    static void setPackageName(String packageName) {
    }

    /**
     * Gives a fixed 0 in this stub, whatever state the controller holds.
     */
    int getRequestType() {
        return 0;
    }

    void loadSessionId() {
    }

    void handlePayResponse(PayResponse response) {
    }

    void finish() {
    }

    void onServiceBound() {
    }

    void onAuthChecked(Context context) {
    }

    static class PayParams {
        private String sessionId;

        String getSessionId() {
            return sessionId;
        }

        void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * Ignores the server info here, so nothing is stored.
         */
        void setServerInfo(String serverInfo) {
        }
    }
}
