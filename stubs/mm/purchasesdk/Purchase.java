// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {
    private static final Purchase instance = new Purchase();

    private Purchase() {
    }

    public static Purchase getInstance() {
        return instance;
    }

    public static String getReason(int code) {
        switch (code) {
            case 100:
                return "初始化成功";
            case 102:
            case 104:
                return "订购成功";
            case 401:
                return "未订购";
            default:
                return "错误 " + code;
        }
    }

    public void setAppInfo(String appId, String appKey) {
    }

    // Reports on the main looper, as the SDK does: 100 is init success.
    public void init(Context context, final OnPurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(100));
    }

    // Billing is not rebuilt: every order answers 401 (not ordered), so nothing is granted.
    public void pay(Context context, String payCode, int count, final OnPurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(401, null));
    }
}
