// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.order;

import android.content.Context;

import mm.purchasesdk.core.model.PayResponse;

public class OrderReporter {
    public OrderReporter(Context context, String sessionId, PayResponse response) {
    }

    public void report(Context context, PayResponse response) {
    }
}
