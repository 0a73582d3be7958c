/*
 * Session hooks for expiry checks, login, refresh and logout.
 */
package se.dravotra.debounce;

public interface SessionListener {
    boolean isSessionExpired(Throwable error);
    void showLogin(androidx.fragment.app.FragmentActivity activity);
    void refreshSession();
    void logout();
}
