// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import mm.purchasesdk.core.PurchaseRequest;
import mm.purchasesdk.core.model.PayData;
import mm.purchasesdk.core.model.PayResponse;

public class PurchaseDialog extends Dialog {
    Context context;
    DialogManager dialogManager;
    PayData payData;
    PayResponse payResponse;
    PurchaseRequest request;
    Handler resultHandler;
    Handler callbackHandler;
    Handler timerHandler;
    boolean hasPayType;
    boolean locked;
    Bitmap captchaBitmap;
    ImageView captchaImage;
    View loadingIndicator;
    View errorView;
    SoftKeyboard keyboard;
    View keyboardContainer;
    View inputTarget;
    EditText captchaField;
    EditText passwordField;
    EditText accountField;
    Drawable normalBackground;
    Drawable focusedBackground;
    Drawable pressedBackground;
    Drawable defaultBackground;

    public PurchaseDialog(Activity activity, PayData payData, PayResponse payResponse, DialogManager dialogManager) {
        super(activity);
        this.context = activity;
        this.payData = payData;
        this.payResponse = payResponse;
        this.dialogManager = dialogManager;
    }

    /**
     * Gives a fixed 0 here.
     */
    static int getPayType() {
        return 0;
    }

    /**
     * Empty here, so the dialog places no order.
     */
    static void handleOrder(PurchaseDialog dialog, View view) {
    }

    void updateRequest(PayData payData) {
        this.payData = payData;
    }

    void showRequest(PayData payData) {
        this.payData = payData;
    }

    void resetFields() {
    }

    /**
     * The input getters all give null in this stub.
     */
    String getCheckAnswer() {
        return null;
    }

    String getPassword() {
        return null;
    }

    String getRandomPwd() {
        return null;
    }
}
