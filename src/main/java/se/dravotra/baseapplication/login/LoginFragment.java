/*
 * Shows an email and password sign-in form and runs the login through an injected LoginManager,
 * with this fragment as the callback. Arguments built by createArguments carry a dialog flag.
 * onCreate injects the dependencies, onCreateView finds the views, and onViewCreated and
 * onActivityCreated wire their listeners. The view fields are usable only between onCreateView and
 * onDestroyView, which sets them back to null. A login attempt checks that both fields are filled,
 * swaps the form for a progress view and then waits for onLoginSuccess, onServerError or
 * onLoginError. Closing finishes a DialogActivity with RESULT_OK, or otherwise hands dismissal to
 * the coordinator.
 */
package se.dravotra.baseapplication.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.di.InjectorProvider;
import se.dravotra.baseapplication.dialogs.DialogActivity;
import se.dravotra.baseapplication.endpointchooser.EndpointChooser;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.model.ErrorPayload;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.logging.Logger;

/**
 * A login screen that offers login via email/password.
 */
public class LoginFragment extends BaseFragment implements LoginManager.LoginCallback {

    /**
     * Bundle key for the flag that says whether the login is shown as a dialog.
     */
    private static final String IS_DIALOG = "arg_is_dialog";

    private View closeButton;
    private View switchButton;
    private View endpointChooserView;

    private TextInputLayout emailLayout;
    private TextView emailField;
    private TextInputLayout passwordLayout;
    private EditText passwordField;
    private View progressView;
    private View formView;
    private TextView signInButton;
    private TextView abortButton;

    /**
     * Not assigned anywhere in this class; onCreate passes the fragment to the injector to fill
     * these fields.
     */
    LoginManager loginManager;
    Logger logger;
    String savedEmail;
    PlayerApi apiService;
    LoginState loginState;
    DeviceUtil keyboardHelper;
    LoginUserSettingsManager loginHelper;

    SharedPreferences preferences;
    /**
     * Used as the getBoolean default, so it stays false when the arguments lack the flag.
     */
    private boolean isDialog = false;

    /**
     * The only path in this class that attaches the arguments, including the dialog flag read in
     * onAttach and onCreate.
     */
    public static LoginFragment newInstance(Context context, boolean asDialog, int requestCode) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(createArguments(context, asDialog, requestCode));
        return fragment;
    }

    /**
     * Builds on BaseFragment.newArguments with the title "Login", the colour resolved from the
     * context and the request code, then adds the dialog flag.
     */
    public static Bundle createArguments(Context context, boolean asDialog, int requestCode) {
        Bundle arguments = BaseFragment.newArguments("Login", ContextCompat.getColor(context, AppResources.ColorResources.oddset), requestCode);
        arguments.putBoolean(IS_DIALOG, asDialog);
        return arguments;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((InjectorProvider)getActivity().getApplication()).getInjector().inject(this);
        // getArguments must be non-null here and in onAttach; newInstance and createArguments
        // provide the bundle.
        isDialog = getArguments().getBoolean(IS_DIALOG, isDialog);
    }

    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the flag is first read here, in time to set the
        // activity result.
        isDialog = getArguments().getBoolean(IS_DIALOG, isDialog);
        // In dialog mode the activity result starts as canceled. closeLogin sets OK when it
        // closes a DialogActivity.
        if (isDialog && (context instanceof Activity)) {
            ((Activity) context).setResult(Activity.RESULT_CANCELED);
        }
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through an inflater built from the fragment's context rather than the inflater
        // passed in.
        LayoutInflater myInflater = LayoutInflater.from(getContext());
        View root = myInflater.inflate(AppResources.LayoutResources.login_fragment, container, false);

        closeButton = root.findViewById(AppResources.IdResources.login_fragment_close);
        switchButton = root.findViewById(AppResources.IdResources.login_fragment_switch);
        endpointChooserView = root.findViewById(AppResources.IdResources.login_fragment_endpoint_chooser);
        emailLayout = (TextInputLayout) root.findViewById(AppResources.IdResources.login_fragment_email_layout);
        emailField = (TextView) root.findViewById(AppResources.IdResources.email);
        passwordLayout = (TextInputLayout) root.findViewById(AppResources.IdResources.login_fragment_password_layout);
        passwordField = (EditText) root.findViewById(AppResources.IdResources.password);
        progressView = root.findViewById(AppResources.IdResources.login_progress);
        formView = root.findViewById(AppResources.IdResources.login_form);
        signInButton = (TextView) root.findViewById(AppResources.IdResources.email_sign_in_button);
        abortButton = (TextView) root.findViewById(AppResources.IdResources.abort_button);

        return root;
    }

    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton.setOnClickListener(this::onCloseClicked);

        // The switch button is wired only when the BankID fragment reports switching as enabled;
        // otherwise it is hidden.
        if (BankIDLoginFragment.Companion.isSwitchLoginTypeEnabled()) {
            switchButton.setOnClickListener(this::switchToBankIdLogin);
        } else {
            switchButton.setVisibility(View.GONE);
        }

        // The endpoint chooser is hidden on every creation of the view.
        endpointChooserView.setVisibility(View.GONE);
    }

    
    private void onCloseClicked(View v) {
        closeLogin();
    }

    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references lets late callbacks notice that the view is gone:
        // onServerError checks passwordLayout, onLoginError checks formView, and the animation
        // listeners check their own views.
        closeButton = null;
        switchButton = null;
        endpointChooserView = null;
        emailLayout = null;
        emailField = null;
        passwordLayout = null;
        passwordField = null;
        progressView = null;
        formView = null;
        signInButton = null;
        abortButton = null;
    }

    private void switchToBankIdLogin(View v) {

        // Ignored while a test monkey drives the UI, as attemptLogin is too.
        if(ActivityManager.isUserAMonkey()) {
            return;
        }

        // Replace this fragment with the BankID login in the same container
        BankIDLoginFragment bankId = BankIDLoginFragment.newInstance(getThemeResId());
        // The container is taken from the parent of this fragment's view, so getView must be
        // non-null and that parent must have an id.
        int containerId = ((View)getView().getParent()).getId();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(containerId, bankId, "login_tag")
                .commit();
    }

    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        emailField.setOnEditorActionListener(this::onEmailEditorAction);
        passwordField.setOnEditorActionListener(this::onPasswordEditorAction);

        //User might have removed password, detect this and enable eye icon
        passwordField.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Turns the visibility toggle back on once the field is empty. Nothing in this
                // class turns it off.
                if (TextUtils.isEmpty(s)) {
                    passwordLayout.setPasswordVisibilityToggleEnabled(true);
                }
            }

            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        signInButton.setOnClickListener(this::onSignInClicked);
        abortButton.setOnClickListener(this::onAbortClicked);
    }

    private boolean onEmailEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Next on the email field moves focus to the password field and consumes the action; any
        // other action falls through.
        if (id == EditorInfo.IME_ACTION_NEXT) {
            passwordField.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onPasswordEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Login starts on the custom login action id, on DONE, or on 0, which is
        // EditorInfo.IME_NULL and is what an Enter key press reports.
        if (id == AppResources.IntegerResources.ime_action_id_login || id == 0 || id == EditorInfo.IME_ACTION_DONE) {
            attemptLogin();
            return true;
        }
        return false;
    }

    private void onSignInClicked(View v) {
        attemptLogin();
    }

    private void onAbortClicked(View v) {
        closeLogin();
    }

    private void attemptLogin() {

        if(ActivityManager.isUserAMonkey()){
            return;
        }

        // Reset errors.
        emailLayout.setError(null);
        passwordLayout.setError(null);

        // Store values at the time of the login attempt.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        // Both fields are checked, email last. For example, when both are empty, password sets
        // focusView first and email then overwrites it, so focus lands on the email field.
        boolean cancel = false;
        View focusView = null;

        // Require a password.
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setError(getString(AppResources.Strings.error_field_required));
            focusView = passwordField;
            cancel = true;
        }

        // Require an email address.
        if (TextUtils.isEmpty(email)) {
            emailLayout.setError(getString(AppResources.Strings.error_field_required));
            focusView = emailField;
            cancel = true;
        }


        if (cancel) {
            // There was an error; don't attempt login and focus the first form field with an error.
            focusView.requestFocus();
        } else {
            // Perform the user login attempt.
            performLogin(email, password);
        }
    }

    private void performLogin(String email, String password) {
        // The keyboard is hidden and the progress view shown before the request starts, so the
        // form cannot be submitted twice while it is hidden.
        keyboardHelper.hideKeyboard(passwordField);
        showProgress(true);

        EndpointChooser.INSTANCE.getChosenEndPoint();
        Toast.makeText(
                getContext(),
                "Using old login endpoint",
                Toast.LENGTH_SHORT
        ).show();

        // The outcome arrives through onLoginSuccess, onServerError or onLoginError, all
        // implemented below.
        loginManager.login(email, password, this);
    }

    
    @Override
    public void onLoginSuccess() {
        // A successful login closes the screen the same way as close and abort.
        closeLogin();
    }

    
    @Override
    public void onServerError(ErrorPayload error) {
        // This can be null if the text fields have been removed.
        if(passwordLayout == null) {
            return;
        }

        // Every server error, whatever its payload, is shown as an incorrect password.
        passwordLayout.setError(getString(AppResources.Strings.error_incorrect_password));
        passwordField.requestFocus();
        showProgress(false);
    }

    
    @Override
    public void onLoginError(LoginManager.LoginError error) {
        // The form is restored only while the view still exists, since showProgress uses the view
        // fields.
        if (formView != null) {
            showProgress(false);
        }

        // Only two error kinds show a toast; any other error is silent apart from restoring the
        // form.
        switch (error) {
            case NEW_TOS_NOT_ACCEPTED:
                Toast.makeText(getContext(), "New Terms & Conditions not accepted", Toast.LENGTH_LONG).show();
                break;
            case GENERIC_ERROR:
                Toast.makeText(getContext(), "Någonting gick fel", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    private void showProgress(final boolean show) {
        // Both fades use the platform's short animation duration.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set at once and again when the fade ends. The end listener checks for null
        // because onDestroyView may have cleared the field before the animation finished.
        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        formView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            
            @Override
            public void onAnimationEnd(Animator animation) {
                if(formView != null) {
                    formView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            }
        });

        // The progress view mirrors the form: it is visible exactly when the form is gone.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            
            @Override
            public void onAnimationEnd(Animator animation) {
                if(progressView != null) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void closeLogin() {
        Activity activity = getActivity();

        // Inside a DialogActivity, this replaces any RESULT_CANCELED set in onAttach with
        // RESULT_OK and finishes. Elsewhere, the inherited coordinator dismisses the screen.
        if(activity instanceof DialogActivity){
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            coordinator.onDismiss();
        }
    }

    
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    
    @Override
    public boolean handleBack() {
        return false;
    }
}
