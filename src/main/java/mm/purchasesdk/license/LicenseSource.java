package mm.purchasesdk.license;

import android.content.Context;

import mm.purchasesdk.core.pay.PayResponse;
import mm.purchasesdk.core.pay.PayTool;
import mm.purchasesdk.core.pay.SaveInfo;

/**
 * Supplies cached licenses and order data for a payment request. The implementations here return
 * null, false or -1 when they hold nothing for it.
 */
public abstract interface LicenseSource
{
    public abstract String getOrderId(PayTool paramBase, PayResponse paramPayRequest);

    public abstract String getCompletedOrder(SaveInfo paramSaveInfo, PayTool paramBase, PayResponse paramPayRequest);

    public abstract boolean tryConsumeOrder(SaveInfo paramSaveInfo, PayTool paramBase, PayResponse paramPayRequest);

    public abstract String getPendingOrder(SaveInfo paramSaveInfo, PayTool paramBase, PayResponse paramPayRequest);

    public abstract int getOrderStatus(SaveInfo paramSaveInfo, PayTool paramBase, PayResponse paramPayRequest);

    public abstract String getCopyrightContent(Context paramContext, PayResponse paramPayRequest);
}
