// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.report;

import android.content.Context;

import mm.purchasesdk.core.model.PayResponse;

public class EventTracker {
    public static final int CANCEL_DEFAULT = 0;
    public static final int CANCEL_PRIMARY = 1;
    public static final int CANCEL_WITH_PASSWORD = 2;
    public static final int CANCEL_WITH_PAY_TYPE = 3;
    public static final int CONFIRM_DEFAULT = 4;
    public static final int CONFIRM_ALTERNATE = 5;
    public static final int CONFIRM_EXTRA = 6;
    public static final int CONFIRM_WITH_INPUT = 7;
    public static final int CONFIRM_WITH_PASSWORD = 8;
    public static final int OPEN_OPTIONS = 9;
    public static final int ORDER_DEFAULT = 10;
    public static final int ORDER_PRIMARY = 11;
    public static final int REFRESH_DEFAULT = 12;
    public static final int REFRESH_PRIMARY = 13;
    public static int actionType;

    public static void reset() {
    }

    /**
     * Does nothing in this stub, so no event is recorded.
     */
    public static void track(Context context, PayResponse response, int event) {
    }
}
