/*
 * Receives the SafChecker result and decides whether the purchase continues. A result of 0 sets
 * the static checkPassed flag and runs checkCert. Certificate codes -300, -400 and -500 clear the
 * flag and report an error chosen by the controller's request type. -200 stops silently, and any
 * other code continues through onAuthChecked. Results 0 and 2 release the checker at the end;
 * every other result returns first.
 */
package mm.purchasesdk;

import android.content.Context;

import mm.purchasesdk.core.util.Logger;
import safiap.framework.auth.SafCheckListener;
import safiap.framework.auth.SafChecker;
import safiap.framework.config.SafConfig;

/**
 * FileName: SafResultListener.java
 */

public final class SafResultListener implements SafCheckListener {
    /**
     * 鉴权成功与否的标志
     */
    public static boolean checkPassed = false;

    /**
     * Used in onResult to read the package name, save the version, check the certificate and
     * release.
     */
    private SafChecker checker;

    private PayCallback callback;

    private Context context;

    private PurchaseController host;

    private PayRequest payRequest;

    public SafResultListener(Context mContext, PurchaseController mHost,
            PayCallback mCallback, SafChecker mChecker, PayRequest mPayRequest) {

        this.context = mContext;
        this.callback = mCallback;
        this.checker = mChecker;
        this.payRequest = mPayRequest;
        this.host = mHost;

    }

    /**
     * 通知鉴权的错误信息
     * <p>
     * 设置鉴权的状态
     * 
     * @param type
     *            请求类型
     */
    private void reportCheckError(int type) {

        // The auth-running flag is cleared before any callback, for every request type.
        PurchaseController.authRunning = false;

        // Types 2 and 4 report through reportFinish, type 3 through reportResult, and type 1 or
        // any unknown type through reportError.
        switch (type) {
            case 4 :
                this.callback.reportFinish(470, null);
                break;

            case 3 :
                this.callback.reportResult(435, null);
                break;

            case 2 :
                this.callback.reportFinish(514, null);
                break;

            case 1 :
            default :
                this.callback.reportError(223);
                break;
        }
    }

    @Override
    public final void onInit() {

    }

    @Override
    public final void onResult(int result) {

        // Recorded on the controller before the switch, so it is stored whatever the result.
        String packageName = this.checker.getPackageName();
        PurchaseController.setPackageName(packageName);

        switch (result) {
            // Unlisted results return before checker.release() is reached.
            default :
                return;

            // Result 2 skips all checks but still releases the checker.
            case 2 :
                break;

            case 0 :
                // 保存鉴权服务的版本
                SafResultListener.checkPassed = true;
                if (this.checker != null) {
                    this.checker.saveVersion(SafConfig.VERSION);
                }
                int type = this.host.getRequestType();
                // 进行鉴权检查
                int checkResult = this.checker.checkCert(SafConfig.VERSION);
                Logger.debug("SAFListener", "checkresult=" + checkResult);
                if (checkResult == 0) {
                    // 记录包名
                    Logger.debug("SAFListener", "package name="
                            + packageName);

                } else {
                    // Each listed failure code leaves the switch without calling onAuthChecked.
                    if (checkResult == -300) {
                        SafResultListener.checkPassed = false;
                        reportCheckError(type);
                        break;
                    }
                    else if (checkResult == -500) {
                        SafResultListener.checkPassed = false;
                        reportCheckError(type);
                        break;
                    }
                    // -200：不通知错误，也不继续
                    else if (checkResult == -200) {
                        // checkPassed stays true here, because it was set just above and is not
                        // cleared.
                        break;
                    }
                    else if (checkResult == -400) {
                        SafResultListener.checkPassed = false;
                        reportCheckError(type);
                        break;
                    }
                }
                // Reached for result 0 and for any checkResult not matched above, such as 0 itself
                // or -100.
                this.host.onAuthChecked(this.context);
                break;
        }
        // Runs after every break in the switch, so it runs for results 0 and 2.
        this.checker.release();
    }

}
