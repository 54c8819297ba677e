/*
 * Holds at most one instance of each purchase-flow dialog and opens, closes and rebuilds them. The
 * show methods for the purchase, progress and option dialogs first copy their arguments into a
 * holder object, and restoreDialogs later replays it to build the same dialog again on demand.
 * Each show method does nothing while the activity is finishing. The purchase dialog always closes
 * the loading dialog, while the result, progress and option dialogs close it for most codes.
 * destroyDialogs closes everything, finishes the activity and drops all dialog references, so
 * later calls start from scratch.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseRequest;
import mm.purchasesdk.core.model.PayData;
import mm.purchasesdk.core.model.PayResponse;
import mm.purchasesdk.core.util.Logger;

public final class DialogManager {
	/**
	 * Arguments of the last showPurchaseDialog call, read by restoreDialogs.
	 */
	private PurchaseDialogParams payRequest;
	/**
	 * Arguments of the last showProgressDialog call, read by restoreDialogs.
	 */
	private PayHandlerMessage payHandlerMessage;
	/**
	 * Arguments of the last showOptionDialog call, read by restoreDialogs.
	 */
	private PayInfo payInfo;
	private LoadingDialog loadingDialog;
	private PurchaseDialog purchaseDialog;
	private ResultDialog resultDialog;
	private PayOptionDialog optionDialog;
	private ProgressDialogView progressDialog;
	private WaitDialog waitDialog;

	public final void showPurchaseDialog(Activity activity, PayData payData, PayResponse payResponse) {
        // The arguments are saved before the finishing check, so restoreDialogs replays the latest
        // call even when this one showed nothing.
        payRequest = new PurchaseDialogParams(this);
        payRequest.payData = payData;
        payRequest.activity = activity;
        payRequest.payResponse = payResponse;
        if (!activity.isFinishing()) {
            // The existing dialog is reused only when it belongs to the same activity, and it is
            // then updated with the new pay data instead of rebuilt. A different activity, or no
            // dialog yet, gets a fresh one.
            if (this.purchaseDialog == null || this.purchaseDialog.getContext() != activity) {
                this.purchaseDialog = new PurchaseDialog(activity, payData, payResponse, this);
            } else {
                this.purchaseDialog.updateRequest(payData);
            }
            this.purchaseDialog.show();
            // The loading dialog is closed only after the purchase dialog has been shown.
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        }
    }

	/**
	 * Requires an earlier showPurchaseDialog; with no dialog created yet the call throws a
	 * NullPointerException.
	 */
	public final void refreshPurchaseDialog(PayData payData) {
		this.purchaseDialog.showRequest(payData);
	}

	public final void dismissPurchaseDialog() {
		if (this.purchaseDialog != null && this.purchaseDialog.isShowing())
			this.purchaseDialog.dismiss();
	}

	/**
	 * The context must be an Activity, as the cast shows. A loading dialog owned by another
	 * activity is replaced, while one for the same activity is reused and shown only if hidden, so
	 * repeated calls do not stack.
	 */
	public final void showLoadingDialog(Context context) {
		if (!((Activity) context).isFinishing()) {
			if (this.loadingDialog == null
					|| this.loadingDialog.getOwnerActivity() != context)
				this.loadingDialog = new LoadingDialog(context);
			if (!this.loadingDialog.isShowing())
				this.loadingDialog.show();
		}
	}

	public final void dismissLoadingDialog() {
		if (this.loadingDialog != null && this.loadingDialog.isShowing())
			this.loadingDialog.dismiss();
	}

	/**
	 * Same reuse rule as the loading dialog, keyed on the owning activity.
	 */
	public final void showWaitDialog(Context context) {
		if (!((Activity) context).isFinishing()) {
			if (this.waitDialog == null
					|| this.waitDialog.getOwnerActivity() != context)
				this.waitDialog = new WaitDialog((Activity) context);
			if (!this.waitDialog.isShowing())
				this.waitDialog.show();
		}
	}

	public final void showResultDialog(Context context, int code,
			String paramString, PurchaseRequest request,
			Handler resultHandler, Handler callbackHandler, HashMap paramHashMap,
			PayResponse payResponse) {

        // A ResultDialog is built anew on each call, and its arguments are not kept for
        // restoreDialogs.
        if (!((Activity) context).isFinishing()) {
            // Codes 403, 404 and 115 leave the loading dialog up. Any other code closes it, if
            // one exists.
            if ((403 != code) && (404 != code) && (115 != code) && (loadingDialog != null)) {
                loadingDialog.dismiss();
            }

            this.resultDialog = new ResultDialog(context, request, resultHandler,
                    callbackHandler, paramString, code, paramHashMap, payResponse,
                    this);
            this.resultDialog.show();
        }
    }

	public final void showProgressDialog(Context context, int code,
			PurchaseRequest request, Handler resultHandler,
			Handler callbackHandler, HashMap map,
			PayResponse payResponse) {

        // As in showPurchaseDialog, the arguments are saved before the finishing check.
        payHandlerMessage = new PayHandlerMessage(this);
        payHandlerMessage.code = code;
        payHandlerMessage.context = context;
        payHandlerMessage.payResponse = payResponse;
        payHandlerMessage.request = request;
        payHandlerMessage.resultHandler = resultHandler;
        payHandlerMessage.callbackHandler = callbackHandler;
        payHandlerMessage.params = map;

        if (!((Activity) context).isFinishing()) {

            // Same rule as showResultDialog: codes 403, 404 and 115 keep a showing loading dialog
            // open.
            if ((403 != code) && (404 != code) && (115 != code)) {
                if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
                    this.loadingDialog.dismiss();
                }
            }
            // The field is pointed at a new progress dialog on every call.
            this.progressDialog = new ProgressDialogView((Activity) context, request,
                    resultHandler, callbackHandler, code, map, payResponse,
                    this);

            this.progressDialog.show();
        }
    }

	public final void showOptionDialog(Context paramContext, int paramInt,
			PurchaseRequest paramRequest, Handler paramHandler1,
			Handler paramHandler2, PayResponse paramPayResponse,
			PayData paramPayData) {

        // The arguments, including the code, are saved first, so a rebuilt option dialog keeps its
        // singlePay setting.
        payInfo = new PayInfo(this);
        payInfo.payData = paramPayData;
        payInfo.code = paramInt;
        payInfo.context = paramContext;
        payInfo.payResponse = paramPayResponse;
        payInfo.request = paramRequest;
        payInfo.resultHandler = paramHandler1;
        payInfo.callbackHandler = paramHandler2;
        if (!((Activity) paramContext).isFinishing()) {

            if ((403 != paramInt) && (404 != paramInt) && (115 != paramInt)) {

                if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
                    this.loadingDialog.dismiss();
                }
            }

            this.optionDialog = new PayOptionDialog((Activity) paramContext, paramHandler1,
                    paramHandler2, paramRequest, paramPayData, paramPayResponse, this);

            // Code 1 marks the dialog as single-payment; any other code leaves singlePay as the
            // dialog set it.
            if (1 == paramInt) {
                this.optionDialog.singlePay = true;
            }

            this.optionDialog.show();
        }
	}

	/**
	 * Dismisses each dialog that is showing and finishes the activity unless it is already
	 * finishing. It then nulls every dialog field so the next show call builds new dialogs. The
	 * saved argument holders are kept.
	 */
	public final void destroyDialogs(Context paramContext) {
		Logger.debug("PurchaseUI", "destoryDialogs context = " + paramContext);
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
		if (this.purchaseDialog != null && this.purchaseDialog.isShowing()) {
			this.purchaseDialog.dismiss();
		}
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		if (this.resultDialog != null && this.resultDialog.isShowing()) {
			this.resultDialog.dismiss();
		}
		if (this.optionDialog != null && this.optionDialog.isShowing()) {
			this.optionDialog.dismiss();
		}
		if (this.waitDialog != null && this.waitDialog.isShowing()) {
			this.waitDialog.dismiss();
		}
		// A null context passes the cast and is stopped by the null check, so only the finish step
		// is skipped.
		Activity localActivity = (Activity) paramContext;
		if ((localActivity != null) && (!localActivity.isFinishing())) {
			localActivity.finish();
			Logger.debug("PurchaseUI", "Activity is finish");
		}

		this.loadingDialog = null;
		this.purchaseDialog = null;
		this.progressDialog = null;
		this.resultDialog = null;
		this.optionDialog = null;
		this.waitDialog = null;
	}

	/**
	 * Rebuilds each showing loading, purchase, progress and option dialog. It dismisses the
	 * dialog, clears its field and calls the matching show method, which builds a new dialog
	 * because the field is now null. Hidden dialogs and the result and wait dialogs are left as
	 * they are.
	 */
	public final void restoreDialogs(Context paramContext) {
		Logger.debug("PurchaseUI", "destoryDialogs context = " + paramContext);
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
			showLoadingDialog(paramContext);
		}
		if (this.purchaseDialog != null && this.purchaseDialog.isShowing()) {
			this.purchaseDialog.dismiss();
			this.purchaseDialog = null;
			// The purchase dialog is rebuilt on paramContext with the saved pay data and response.
			showPurchaseDialog((Activity) paramContext,
					this.payRequest.payData, this.payRequest.payResponse);
		}
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
			// The progress and option dialogs are rebuilt on the context saved when they were
			// first shown, not on paramContext.
			showProgressDialog(this.payHandlerMessage.context,
					this.payHandlerMessage.code, this.payHandlerMessage.request,
					this.payHandlerMessage.resultHandler,
					this.payHandlerMessage.callbackHandler,
					this.payHandlerMessage.params,
					this.payHandlerMessage.payResponse);
		}
		if (this.optionDialog != null && this.optionDialog.isShowing()) {
			this.optionDialog.dismiss();
			this.optionDialog = null;
			showOptionDialog(this.payInfo.context, this.payInfo.code,
					this.payInfo.request, this.payInfo.resultHandler,
					this.payInfo.callbackHandler, this.payInfo.payResponse,
					this.payInfo.payData);
		}
	}
}
