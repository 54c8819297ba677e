// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk;

import java.util.HashMap;

public interface PayCallback {
    void reportFinish(int code, HashMap result);

    void reportResult(int code, HashMap result);

    void reportError(int code);
}
