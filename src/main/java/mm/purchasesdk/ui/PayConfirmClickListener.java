/*
 * Handles the pay confirmation tap. It checks the captcha and password inputs, tracks events and
 * maps the chosen pay type to a pay type code. It then shows the loading dialog and sends the
 * entered data to resultHandler as message 2. A failed check returns early with a toast and sends
 * nothing.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import mm.purchasesdk.core.report.EventTracker;
import mm.purchasesdk.core.util.Logger;
import mm.purchasesdk.core.util.PurchaseUtil;

final class PayConfirmClickListener implements View.OnClickListener {
	final PurchaseDialog purchaseDialog;
	PayConfirmClickListener(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final void onClick(View view) {
        // The tracker is reset and given action type 3 before anything else, even when the dialog
        // is locked.
        EventTracker.reset();
        EventTracker.actionType = 3;
        // A locked dialog records one event and otherwise ignores the tap.
        if (purchaseDialog.locked) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CONFIRM_DEFAULT);
            return;
        }
        if (purchaseDialog.payData.needInput()) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CONFIRM_WITH_INPUT);
            // The captcha is trimmed and written back into the field, so the value sent later is
            // the trimmed one and input made only of spaces counts as empty.
            String str = purchaseDialog.captchaField.getText().toString();
            purchaseDialog.captchaField.setText(str.trim());
            if (purchaseDialog.captchaField != null && purchaseDialog.captchaField.getText().toString().length() == 0) {
                Toast.makeText(purchaseDialog.context, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (purchaseDialog.payData.needPassword()) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CONFIRM_WITH_PASSWORD);
            // The password is required only while its field is on screen; a hidden or absent field
            // passes.
            if (purchaseDialog.passwordField != null && purchaseDialog.passwordField.isShown()
                    && purchaseDialog.passwordField.getText().toString().length() == 0) {
                Toast.makeText(purchaseDialog.context, "请输入支付密码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String dyMark = purchaseDialog.payResponse.getDyMark();
        // A missing dyMark is sent as an empty string.
        if (dyMark == null) {
            dyMark = "";
        }
        // && binds before ||, so the extra event is tracked when fallback mode is off, or when
        // override and primary mode both hold. Example: override false, primary on and fallback
        // off tracks CONFIRM_EXTRA here and CONFIRM_DEFAULT below, which is two events for one
        // tap.
        if (true == PurchaseUtil.getOverrideFlag().booleanValue() && PurchaseUtil.isPrimaryMode() || !PurchaseUtil.isFallbackMode()) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CONFIRM_EXTRA);
        }
        // The alternate event is tracked when fallback mode is on, or when override holds and
        // primary mode is off; otherwise the default one is.
        if (true == PurchaseUtil.getOverrideFlag().booleanValue() && !PurchaseUtil.isPrimaryMode() || PurchaseUtil.isFallbackMode()) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CONFIRM_ALTERNATE);
        } else {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.CONFIRM_DEFAULT);
        }

        // The finishing check comes after tracking, so events are recorded even when nothing is
        // sent.
        if (((Activity) purchaseDialog.context).isFinishing()) {
            Logger.info("PurchaseDialog", "Activity is finished!");
            return;
        }
        // Pay types 0 and 2 both map to code "1" and type 1 maps to "3"; any other type leaves the
        // previous code unchanged.
        if (0 == PurchaseDialog.getPayType()) {
            Logger.info("PurchaseDialog", "getPayType = 0");
            PurchaseUtil.setPayTypeCode("1");
        } else if (1 == PurchaseDialog.getPayType()) {
            Logger.info("PurchaseDialog", "getPayType = 1");
            PurchaseUtil.setPayTypeCode("3");
        } else if (2 == PurchaseDialog.getPayType()) {
            Logger.info("PurchaseDialog", "getPayType = 2");
            PurchaseUtil.setPayTypeCode("1");
        }
        // The loading dialog is shown before the message is posted.
        purchaseDialog.dialogManager.showLoadingDialog(purchaseDialog.context);
        // The bundle carries the entered answer, password and random password with the session
        // data, plus the NeedPasswd and NeedInput flags that tell the receiver which inputs apply.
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
        // Message 2 with arg1 1 and the request as obj goes to resultHandler, the same shape
        // SubmitPayClickListener sends.
        Message message = purchaseDialog.resultHandler.obtainMessage();
        message.what = 2;
        message.obj = purchaseDialog.request;
        message.arg1 = 1;
        message.setData(bundle);
        message.sendToTarget();
    }
}
