// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.util;

public class Logger {
    public static void init() {
    }

    public static void log(String tag, String message) {
    }

    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }
}
