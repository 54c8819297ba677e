// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.iapservice;

import android.os.Handler;

class IncomingHandler extends Handler {
    IncomingHandler(PurchaseService service) {
    }
}
