/*
 * Routes purchase-flow messages to the controller according to message.what, on the thread of this
 * handler's looper. Code 8 shows a toast, code 9 starts a PayRequest, code 2 adjusts a PayResponse
 * and passes it on, and codes 0, 1, 3 and 5 end the flow; the other codes are ignored.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import mm.purchasesdk.core.data.PayResponse;
import mm.purchasesdk.core.util.PurchaseUtil;
import mm.purchasesdk.fingerprint.DeviceFingerprint;

final class PurchaseHandler extends Handler {

    final PurchaseController controller;

    PurchaseHandler(PurchaseController controller) {

        this.controller = controller;
    }

    public final void handleMessage(Message message) {

        switch (message.what) {
            // The payload must be a String, since the cast fails on any other type.
            case 8 :

                Toast.makeText(this.controller.context,
                        (String) message.obj, Toast.LENGTH_SHORT).show();

                return;

            case 9 :

                // Server info is copied before the request is built, so the PayRequest created
                // below sees it in payParams.
                this.controller.payParams.setServerInfo(
                        ((PayResponse) message.obj).getServerInfo());
                // A null, empty or all-whitespace id such as "  " (trimmed length 0) counts as
                // missing. Otherwise the request's id replaces the static
                // PurchaseController.sessionId, so the two values agree before sending.
                if (this.controller.payParams.getSessionId() == null
                        || this.controller.payParams.getSessionId().trim().length() <= 0) {
                    // No session id in the request: load the cached one
                    this.controller.loadSessionId();
                    this.controller.payParams.setSessionId(
                            PurchaseController.sessionId);
                } else {
                    PurchaseController.sessionId = this.controller.payParams
                            .getSessionId();
                }

                new PayRequest(this.controller, this.controller.payParams)
                        .send(this.controller.context,
                                this.controller.payListener);

                return;

            case 2 :

                PayResponse response = (PayResponse) message.obj;
                // Only a response that already carries a non-blank fingerprint is changed. Its
                // fingerprint code is always set to the device result; on result 0 the device
                // fingerprint replaces the value, and on any other result the response's result
                // code becomes 400.
                if ((response.getFingerprint() != null)
                        && (response.getFingerprint().trim().length() > 0)) {
                    String fingerprint = DeviceFingerprint.getFingerprint();
                    int resultCode = DeviceFingerprint.getResultCode();
                    response.setFingerprintCode(resultCode);
                    if (resultCode == 0) {
                        response.setFingerprint(fingerprint);
                    } else {
                        response.setResultCode(400);
                    }
                }
                this.controller.handlePayResponse(response);

                return;

            // These codes finish the controller before the shared utility state is cleaned up.
            case 0 :
            case 5 :
            case 1 :
            case 3 :
                this.controller.finish();
                PurchaseUtil.cleanUp();
                return;

            // These codes are consumed with no action.
            case 4 :
            case 6 :
            case 7 :
            default :
                return;
        }
    }
}
