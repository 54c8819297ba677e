// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core;

import java.util.HashMap;

public class PurchaseRequest {
    public void setResultCode(int code) {
    }

    public void setResultMap(HashMap result) {
    }
}
