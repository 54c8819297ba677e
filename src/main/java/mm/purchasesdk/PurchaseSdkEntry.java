/*
 * Public entry type that adds nothing to PurchaseBase.
 */
package mm.purchasesdk;

import mm.purchasesdk.core.PurchaseBase;

public class PurchaseSdkEntry extends PurchaseBase {
}
