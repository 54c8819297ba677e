/*
 * Handles the order button. It tracks which mode the order came from and reports the order through
 * OrderReporter when PurchaseUtil says it has not been reported yet. It then clears the order flag
 * and the dialog's fields and hands the tap to PurchaseDialog.handleOrder.
 */
package mm.purchasesdk.ui;

import android.view.View;

import mm.purchasesdk.core.order.OrderReporter;
import mm.purchasesdk.core.report.EventTracker;
import mm.purchasesdk.core.util.PurchaseUtil;

final class OrderClickListener implements View.OnClickListener {
	final PurchaseDialog purchaseDialog;
	OrderClickListener(PurchaseDialog purchaseDialog) {
		this.purchaseDialog = purchaseDialog;
	}

    public final void onClick(View view) {
        // The primary event is tracked only when primary mode is on and fallback mode is off;
        // every other mix tracks ORDER_DEFAULT.
        if (PurchaseUtil.isPrimaryMode() && !PurchaseUtil.isFallbackMode()) {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.ORDER_PRIMARY);
        } else {
            EventTracker.track(purchaseDialog.context, purchaseDialog.payResponse, EventTracker.ORDER_DEFAULT);
        }
        if (!PurchaseUtil.isOrderReported()) {
            new OrderReporter(purchaseDialog.context, purchaseDialog.payData.getSessionId(), purchaseDialog.payResponse).report(purchaseDialog.context, purchaseDialog.payResponse);
        }
        // The flag clear and the field reset run whether or not a report was sent.
        PurchaseUtil.setOrderFlag(Boolean.valueOf(false));
        purchaseDialog.resetFields();
        PurchaseDialog.handleOrder(purchaseDialog, view);
    }
}
