// Stand-in for the billing SDK, which is not rebuilt.
package safiap.framework.config;

public class SafConfig {
    public static final String VERSION = "";
}
