/*
 * Callback for login outcomes, logout and access-token updates.
 */
package unnamed;

public interface LoginCallback {
    void onLoginSuccess();

    void onLoginCancel();

    void onLoginFailed(int errorCode, String errorMsg);

    void onLogout();

    void onAccessTokenUpdate(String account, String openId);
}
