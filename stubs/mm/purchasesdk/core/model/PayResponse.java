// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.model;

public class PayResponse {
    public String getDyMark() {
        return null;
    }

    public void setTradeId(String tradeId) {
    }
}
