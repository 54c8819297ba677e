// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.protocol;

import android.os.Bundle;

public class PayResponse {
    /**
     * Ignores the bundle; the getters stay null or zero.
     */
    public void readBundle(Bundle bundle) {
    }

    public Bundle toBundle() {
        return new Bundle();
    }

    public String getAppId() {
        return null;
    }

    public String getRequestId() {
        return null;
    }

    public String getSessionId() {
        return null;
    }

    public String getPaycode() {
        return null;
    }

    public int getQuantity() {
        return 0;
    }
}
