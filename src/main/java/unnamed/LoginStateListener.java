/*
 * Callbacks for a change to a new login status and for logout.
 */
package unnamed;

public interface LoginStateListener {
    void onStatusChanged(int newStatus);

    void onLogout();
}
