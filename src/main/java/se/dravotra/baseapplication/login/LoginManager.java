package se.dravotra.baseapplication.login;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.swagger.client.RetrofitException;

import se.dravotra.baseapplication.ChildActivity;
import se.dravotra.baseapplication.R;
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.analytics.AnalyticsUserHelper;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.model.CreatePlayerSessionReply;
import se.dravotra.swagger.model.CreatePlayerSessionRequest;
import se.dravotra.swagger.model.EndPlayerSessionReply;
import se.dravotra.swagger.model.ErrorPayload;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.logging.Logger;

/**
 * Handles email and password login, logout, and showing the BankID login screen. Login outcomes
 * reach LoginCallback on the main thread.
 */
public class LoginManager {

    /**
     * showLoginFragment and removeLoginFragment both look the fragment up by this tag, so they
     * must keep using the same value.
     */
    private static final String LOGIN_TAG = "login_tag";
    private final PlayerApi sessionApi;
    private final LoginState loginState;
    private final DeviceInfo deviceInfo;
    private final RequestManager requestManager;
    private final LoginUserSettingsManager loginInteractor;
    private final AnalyticsUserHelper analyticsTracker;
    private final AnalyticsEventHelper eventHelper;
    private final Logger logger;

    public LoginManager(PlayerApi sessionApi,
                        LoginState loginState,
                        DeviceInfo deviceInfo,
                        RequestManager requestManager,
                        LoginUserSettingsManager loginInteractor,
                        AnalyticsUserHelper analyticsTracker,
                        AnalyticsEventHelper eventHelper,
                        Logger logger) {
        this.sessionApi = sessionApi;
        this.loginState = loginState;
        this.deviceInfo = deviceInfo;
        this.requestManager = requestManager;
        this.loginInteractor = loginInteractor;
        this.analyticsTracker = analyticsTracker;
        this.eventHelper = eventHelper;
        this.logger = logger;
    }

    /**
     * Sends the credentials as a create-session request. Success ends in
     * callback.onLoginSuccess(), and any error in the chain ends in handleLoginError.
     */
    public void login(String email, String password, final LoginCallback callback) {
        CreatePlayerSessionRequest requestBody = new CreatePlayerSessionRequest();
        requestBody.setUserName(email);
        requestBody.setPassword(password);
        requestBody.setSource(deviceInfo.getScreenSize());

        // checkReplyError runs before onSessionCreated. An error reply is tracked only as a login
        // result, never as a login, and its exception skips the flatMap and goes straight to
        // onLoginFailure.
        sessionApi.createPlayerSession(requestBody)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::checkReplyError)
                .doOnNext(this::onSessionCreated)
                .flatMap(loginInteractor::createSessionFromPlayerSession)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        sessionData -> this.onLoginResult(callback, sessionData),
                        throwable -> this.onLoginFailure(callback, throwable));
    }

    /**
     * A reply that is null or has no error payload passes on unchanged. An error reply is tracked
     * with its code and then turned into a plain IllegalStateException, which handleLoginError
     * reports as GENERIC_ERROR.
     */
    private void checkReplyError(CreatePlayerSessionReply reply) throws Exception {
        if (reply != null && reply.getError() != null) {
            eventHelper.trackLoginResult(AnalyticsEventHelper.AppLoginMethod.MANUAL, reply.getError().getCode());
            throw new IllegalStateException("Create session request returned error code: " + reply.getError()
                    .getCode());
        }
    }

    private void onSessionCreated(CreatePlayerSessionReply reply) throws Exception {
        analyticsTracker.trackPlayerSession(reply);
        eventHelper.trackLogin(AnalyticsEventHelper.AppLoginMethod.MANUAL);
    }

    /**
     * Runs on the main thread. Login state is updated from the session data before deposit limits
     * and bank card info are refreshed, and before the callback hears of success.
     */
    private void onLoginResult(LoginCallback callback, LoginUserSettingsManager.SessionData sessionData) throws Exception {
        loginState.updateFromUserSettings(sessionData);
        loginInteractor.updateDepositLimits();
        loginInteractor.updateBankCardInfo();
        // onLoginSuccess carries no data, so callers read the result from loginState.
        callback.onLoginSuccess();
    }

    private void onLoginFailure(LoginCallback callback, Throwable throwable) throws Exception {
        handleLoginError(throwable, callback);
    }

    /**
     * Sends the end-session request and ignores both its result and its empty case. Local state is
     * logged out straight away, without waiting for the server.
     */
    public void logout() {
        requestManager.manageRequestWithoutCache(sessionApi.endPlayerSession(), new RequestManager.RequestHandler<EndPlayerSessionReply>() {
            @Override
            public void onResult(EndPlayerSessionReply reply) {

            }

            @Override
            public void onEmpty() {

            }
        }, null);
        loginState.logout(1);
    }

    /**
     * A RetrofitException goes to onServerError, tracked with code -1 when the payload or its code
     * is missing. TermsNotAcceptedException goes to NEW_TOS_NOT_ACCEPTED with verbose logging.
     * Everything else goes to GENERIC_ERROR with fatal logging.
     */
    private void handleLoginError(Throwable t, LoginCallback callback) {
        if (t instanceof RetrofitException) {
            RetrofitException retrofitException = (RetrofitException) t;
            ErrorPayload errorPayload = retrofitException.getErrorPayload();
            int errorCode = -1;
            if (errorPayload != null && errorPayload.getCode() != null) {
                errorCode = errorPayload.getCode();
            }
            eventHelper.trackLoginResult(AnalyticsEventHelper.AppLoginMethod.MANUAL, errorCode);
            // The payload passed here may be null.
            callback.onServerError(errorPayload);

        } else if (t instanceof TermsNotAcceptedException) {
            logger.verbose("LoginManager.onLoginError", t);
            callback.onLoginError(LoginError.NEW_TOS_NOT_ACCEPTED);
        } else {
            logger.fatal("LoginManager.onLoginError", t);

            callback.onLoginError(LoginError.GENERIC_ERROR);
        }
    }

    /**
     * Starts {@link BankIDLoginFragment} as a separate activity.
     *
     * @param activity The activity to start login fragment activity from.
     */
    public void showLogin(Activity activity) {
        ChildActivity.start(
                activity,
                BankIDLoginFragment.fragmentBundle(R.style.loginTheme),
                true,
                0);

        // Called right after the start so it applies to that transition: fade in on enter, and 0
        // for no exit animation.
        activity.overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * Opens login page as a fragment. To be used when presenting login embedded in a current fragment. Note that an
     * already presented login fragment is reused instead of creating a new one, so it is safe to call this method
     * multiple times.
     *
     * @param activity      The current activity presenting the login fragment. Used to fetch the {@link FragmentManager}.
     * @param containerView The view whose id hosts the login fragment.
     * @param resourceValue The theme style resource for the login fragment.
     */
    public void showLoginFragment(AppCompatActivity activity, ViewGroup containerView, @StyleRes int resourceValue) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // Reuse an already presented login fragment instead of creating a new one
        Fragment loginFragment = fragmentManager.findFragmentByTag(LOGIN_TAG);
        // An already presented fragment is left as it is. A new one is added under LOGIN_TAG so a
        // later lookup finds it again.
        if (loginFragment != null) {
            return;
        } else {
            // A new fragment is built only when none is registered under LOGIN_TAG, themed with
            // the given style resource.
            loginFragment = BankIDLoginFragment.fragmentBundle(resourceValue).newFragment();
        }

        fragmentManager.beginTransaction()
                .replace(containerView.getId(), loginFragment, LOGIN_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Removes a presented login fragment and returns the result. This method is associated with the
     * {@link #showLoginFragment} method.
     *
     * @param activity The activity presenting the login fragment.
     * @return True if the login fragment was found and removed, false otherwise.
     */
    public boolean removeLoginFragment(AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment loginFragment = fragmentManager.findFragmentByTag(LOGIN_TAG);
        // Returns true only when a tagged fragment exists and the transaction call does not throw.
        // A thrown exception is recorded and gives false.
        if (loginFragment != null) {
            try {
                fragmentManager.beginTransaction().remove(loginFragment).commitNow();
                return true;
            } catch (Exception e) {
                logger.recordException("Could not remove login fragment", e);
            }
        }

        return false;
    }

    // region: enums and interfaces ----------------------------------------------------------------

    private class TermsNotAcceptedException extends IllegalStateException {
    }

    public enum LoginError {
        NEW_TOS_NOT_ACCEPTED,
        GENERIC_ERROR;
    }

    /**
     * Success is reported through onLoginSuccess. Failures come through onLoginError for local
     * cases, or onServerError with a payload that may be null.
     */
    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginError(LoginError error);

        void onServerError(ErrorPayload errorPayload);
    }
    // endregion: enums and interfaces -------------------------------------------------------------
}
