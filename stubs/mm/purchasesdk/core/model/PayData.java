// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.model;

import android.graphics.Bitmap;

public class PayData {
    /**
     * Every getter here gives a fixed false, null or zero.
     */
    public boolean needInput() {
        return false;
    }

    public boolean needPassword() {
        return false;
    }

    public boolean isMultiSubs() {
        return false;
    }

    public Bitmap getCaptchaBitmap() {
        return null;
    }

    public String getCheckId() {
        return null;
    }

    public String getSessionId() {
        return null;
    }

    public int getOrderCount() {
        return 0;
    }

    public Object getResponse() {
        return null;
    }
}
