// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.timer;

public class CountdownTimer {
    public static int remaining;
}
