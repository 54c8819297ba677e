// Stand-in for the billing SDK, which is not rebuilt.
package safiap.framework.auth;

public interface SafCheckListener {
    void onInit();

    void onResult(int result);
}
