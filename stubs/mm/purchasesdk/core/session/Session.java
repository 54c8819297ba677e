// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.core.session;

public class Session {
    private static final Session instance = new Session();
    public final Config config = new Config();

    public static Session getInstance() {
        return instance;
    }

    public static class Config {
        public String verifyKey;
    }
}
