/*
 * Sends a payment with the entered captcha and password, like PayConfirmClickListener but with no
 * event tracking and always with pay type code "3". A failed input check shows a toast and returns
 * before anything is sent.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import mm.purchasesdk.core.util.Logger;
import mm.purchasesdk.core.util.PurchaseUtil;

final class SubmitPayClickListener implements View.OnClickListener {

	final PurchaseDialog purchaseDialog;
	SubmitPayClickListener(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final void onClick(View view) {
        if (purchaseDialog.payData.needInput()) {
            // Trimming writes back to the field, so input made only of spaces is rejected and the
            // trimmed text stays in the field.
            String str = purchaseDialog.captchaField.getText().toString();
            purchaseDialog.captchaField.setText(str.trim());
            if (purchaseDialog.captchaField != null && purchaseDialog.captchaField.getText().toString().length() == 0) {
                Toast.makeText(purchaseDialog.context, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (purchaseDialog.payData.needPassword()) {
            // A password is demanded only while its field exists and is on screen.
            if (purchaseDialog.passwordField != null && purchaseDialog.passwordField.isShown() && purchaseDialog.passwordField.getText().toString().length() == 0) {
                Toast.makeText(purchaseDialog.context, "请输入支付密码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String dyMark = purchaseDialog.payResponse.getDyMark();
        if (dyMark == null) {
            dyMark = "";
        }
        // Nothing is changed or sent while the activity is finishing, including the pay type code,
        // which is set only after this check.
        if (((Activity) purchaseDialog.context).isFinishing()) {
            Logger.info("PurchaseDialog", "Activity is finished!");
            return;
        }
        // This fixed code "3" is the same one PayConfirmClickListener uses for pay type 1.
        PurchaseUtil.setPayTypeCode("3");
        purchaseDialog.dialogManager.showLoadingDialog(purchaseDialog.context);
        Bundle bundle = new Bundle();
        bundle.putString("dyMark", dyMark);
        bundle.putString("CheckAnswer", purchaseDialog.getCheckAnswer());
        bundle.putString("CheckId", purchaseDialog.payData.getCheckId());
        bundle.putString("Password", purchaseDialog.getPassword());
        bundle.putString("SessionId", purchaseDialog.payData.getSessionId());
        bundle.putInt("OrderCount", purchaseDialog.payData.getOrderCount());
        bundle.putBoolean("multiSubs", purchaseDialog.payData.isMultiSubs());
        bundle.putBoolean("NeedPasswd", purchaseDialog.payData.needPassword());
        bundle.putBoolean("NeedInput", purchaseDialog.payData.needInput());
        bundle.putString("RandomPwd", purchaseDialog.getRandomPwd());
        // Same message shape as the confirm path: what 2, arg1 1, the request as obj and the input
        // bundle as data, delivered to resultHandler.
        Message message = purchaseDialog.resultHandler.obtainMessage();
        message.what = 2;
        message.obj = purchaseDialog.request;
        message.arg1 = 1;
        message.setData(bundle);
        message.sendToTarget();
    }
}
