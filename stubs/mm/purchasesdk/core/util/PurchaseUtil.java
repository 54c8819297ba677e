// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.util;

import android.os.Message;

public class PurchaseUtil {
    /**
     * Every check here gives a fixed false, and the setters store nothing.
     */
    public static Boolean getOverrideFlag() {
        return Boolean.FALSE;
    }

    public static boolean isPrimaryMode() {
        return false;
    }

    public static boolean isFallbackMode() {
        return false;
    }

    public static boolean isOrderReported() {
        return false;
    }

    public static void setOrderFlag(Boolean flag) {
    }

    public static void setPayTypeCode(String code) {
    }

    public static void setAppId(String appId) {
    }

    public static String getImsi() {
        return null;
    }

    public static void setPhoneNum(String phoneNum) {
    }

    public static void logMessage(Message message) {
    }

    public static void cleanUp() {
    }
}
