// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.pay;

public class SaveInfo {
}
