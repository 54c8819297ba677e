// Stand-in for the billing SDK, which is not rebuilt.
package safiap.framework.auth;

public class SafChecker {
    public String getPackageName() {
        return null;
    }

    public void saveVersion(String version) {
    }

    // Refuses: -300 is a failed check that SafResultListener reports as an error.
    public int checkCert(String version) {
        return -300;
    }

    public void release() {
    }
}
