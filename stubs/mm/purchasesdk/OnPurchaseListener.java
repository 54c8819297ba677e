// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void a(int code);

    void a(int code, HashMap result);

    void b(int code);

    void b(int code, HashMap result);
}
