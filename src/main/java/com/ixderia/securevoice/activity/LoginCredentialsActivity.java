/*
 * Collects a username and password, validates them and registers the account with the SIP core,
 * then opens the navigation screen once registration succeeds. The fields can be filled from
 * launch extras or from credentials delivered by a profile loader, and both paths lead to
 * attemptLogin. attemptLogin adds this activity as a registration listener, and connectAccount
 * records pendingAccount and builds the proxy configuration, which goes to LoginSuccessAction
 * after a billing domain query on an io thread. onRegistrationStateChanged matches each callback
 * against pendingAccount, clears it and the listener, and routes to success or to an error
 * message.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixderia.billing.api.BillingApi;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.ProxyConfigBuilder;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.RegistrationListener;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.broadcast.Broadcaster;
import com.ixderia.securevoice.contactloader.ProfileLoader;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.devicecontacts.AccountUtils;
import com.ixderia.securevoice.credentials.StoredCredentials;
import biz.brisarex.utils.KeyboardUtils;
import biz.brisarex.utils.ValidationResult;
import biz.brisarex.utils.Validator;
import biz.brisarex.utils.ViewUtils;

import java.util.Arrays;

import java8.util.Optional;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginCredentialsActivity extends BaseMaterialActivity
        implements LoaderManager.LoaderCallbacks, RegistrationListener
{
    public static void launch(Context context, String userName, String password)
    {
        Intent intent = new Intent(context, LoginCredentialsActivity.class);
        intent.putExtra(EXTRA_UPN, userName);
        intent.putExtra(EXTRA_PASSWORD, password);
        context.startActivity(intent);
    }

    /**
     * Same extras as launch plus the immediate-login flag, which onResume acts on by clicking the
     * login button once both fields hold text.
     */
    public static void launchAndLogin(Context context, String userName, String password)
    {
        Intent intent = new Intent(context, LoginCredentialsActivity.class);
        intent.putExtra(EXTRA_UPN, userName);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_LOGIN_IMMEDIATELY, true);
        context.startActivity(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data)
    {
        // The cast assumes the loader yields StoredCredentials; the loader id is checked later in
        // deliverLoadResult.
        final StoredCredentials credentials = (StoredCredentials)data;
        deliverLoadResult(loader, credentials);
    }

    @Override
    public void onLoaderReset(final Loader loader)
    {
    }

    @Override
    protected void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);
        // A relaunch of the running activity replaces both fields and the immediate-login flag
        // with the new intent's extras.
        loadFromIntent(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The flag is only reset by loadFromIntent, so every resume while it is set, not just the
        // first, clicks login again if both fields have text.
        if (loginImmediately)
        {
            if (!TextUtils.isEmpty(usernameField.getText()) && !TextUtils.isEmpty(editTextPassword.getText()))
            {
                loginButton.performClick();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sipManager = AccountManager2.getInstance();
        viewProgress = findViewById(R.id.include_progress);

        usernameField = (EditText)findViewById(R.id.edittext_login);
        editTextPassword = (EditText)findViewById(R.id.edittext_password);
        usernameLayout = (TextInputLayout)findViewById(R.id.textinput_login);
        passwordLayout = (TextInputLayout)findViewById(R.id.textinput_password);
        usernameField.setOnFocusChangeListener(focusListener);
        editTextPassword.setOnFocusChangeListener(focusListener);

        loginButton = findViewById(R.id.button_login);
        loginButton.setOnClickListener(LoginCredentialsLoginClickListener.create(this));
        editTextPassword.setOnEditorActionListener(LoginEditorActionListener.create(this));

        boolean hasAccountInStore = AccountUtils.hasStoredAccount(this);
        View resetPasswordButton = findViewById(R.id.button_reset_password);
        // With a stored account the reset-password button is hidden; otherwise it gets its click
        // listener.
        if (hasAccountInStore)
        {
            resetPasswordButton.setVisibility(View.GONE);
        }
        else
        {
            resetPasswordButton.setOnClickListener(LoginCredentialsRegisterClickListener.create(this));
        }

        // loadFromIntent writes into the text fields, so it must follow the lookups above; the
        // loader starts afterwards, and credentials it delivers can overwrite the extras.
        loadFromIntent(getIntent());
        getSupportLoaderManager().initLoader(LOADER_ID, null, this);
        final Toolbar toolbar = setupToolbar(!hasAccountInStore);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @Override
    public Loader<StoredCredentials> onCreateLoader(final int id, final Bundle args)
    {
        // Only LOADER_ID produces a loader, and creating it also posts LoginUpdateTask to the UI
        // thread; any other id returns null.
        if (id == LOADER_ID)
        {
            runOnUiThread(LoginUpdateTask.create(this));
            return new ProfileLoader(this);
        }

        return null;
    }

    void onResetPasswordClick(View v)
    {
        ResetPasswordActivity.start(this);
    }

    void onLoginButtonClick(View v)
    {
        attemptLogin();
    }

    private void loadFromIntent(Intent intent)
    {
        String preloadedUPN = intent.getStringExtra(EXTRA_UPN);
        String preloadedPassword = intent.getStringExtra(EXTRA_PASSWORD);
        usernameField.setText(preloadedUPN);
        editTextPassword.setText(preloadedPassword);
        loginImmediately = intent.getBooleanExtra(EXTRA_LOGIN_IMMEDIATELY, false);
    }

    /**
     * The progress view is hidden either way; when stored credentials exist they fill both fields
     * and a login is attempted at once.
     */
    void fillStoredCredentials(final StoredCredentials storedCredentials)
    {
        viewProgress.setVisibility(View.GONE);
        if (storedCredentials != null)
        {
            usernameField.setText(storedCredentials.login);
            editTextPassword.setText(storedCredentials.password);
            attemptLogin();
        }
    }

    private void showLoginError(final int errorCode)
    {
        runOnUiThread(LoginCredentialsSyncRunnable.create(this));
    }

    void showProgress()
    {
        viewProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the current text of the field whose focus changed; only the two text fields carry
     * focusListener, so any other view id throws.
     */
    void onFocusChanged(final View view, final boolean hasFocus)
    {
        switch (view.getId())
        {
            case R.id.edittext_login:
                String login = usernameField.getText().toString();
                ViewUtils.setErrorIf(hasFocus, usernameLayout, LoginCredentialsTextRunnable.create(this, login));
                break;

            case R.id.edittext_password:
                String password = editTextPassword.getText().toString();
                ViewUtils.setErrorIf(hasFocus, passwordLayout, LoginCredentialsErrorRunnable.create(this, password));
                break;

            default:
                throw new IllegalArgumentException("unexpected view: " + view);
        }
    }

    private void onLoginSucceeded()
    {
        runOnUiThread(LoginCredentialsLoadRunnable.create(this));
    }

    boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent)
    {
        // Reacts to a hardware Enter key or the keyboard's Done action; keyEvent is null for IME
        // actions, hence the null check. Returning false leaves the event unconsumed, so the
        // editor's default handling still runs.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE)
        {
            attemptLogin();
        }
        return false;
    }

    void checkUsernameField(String username) {
        validateUsername(username);
    }


    void checkPasswordField(String password) {
        validatePassword(password);
    }

    /**
     * Sets the canonical name and registers with this activity as listener. If registration
     * throws, the listener is removed and pendingAccount cleared so later callbacks are ignored,
     * then the failure message is shown.
     */
    void applyProxyConfig(final ProxyConfigBuilder builder, final String sipHost)
    {
        try
        {
            builder.setCanonicalName(sipHost);
            builder.registerAccount(LoginCredentialsActivity.this);
        }
        catch (LinphoneCoreException e)
        {
            Log.e(e);
            CoreManager.removeRegistrationListener(LoginCredentialsActivity.this);
            pendingAccount = null;
            showLoginFailure();
        }
    }

    private void connectAccount(final AccountInfo account, final String password)
    {
        boolean useLinphonePorts = getResources().getBoolean(R.bool.use_linphone_server_ports);
        String username = account.getUsername();
        String domain = account.getDomain();
        // pendingAccount is set before registration starts so onRegistrationStateChanged can
        // recognise callbacks for this account.
        this.pendingAccount = account;

        ProxyConfigBuilder proxyBuilder =
                new ProxyConfigBuilder(CoreManager.getCore())
                        .setUsername(username)
                        .setDomain(domain)
                        .setPassword(password);

        if (useLinphonePorts)
        {
            // Under the server-ports setting, the markets flag selects TCP to the domain on port
            // 5228; otherwise TLS goes to the bare domain.
            if (getResources().getBoolean(R.bool.disable_all_security_features_for_markets))
            {
                proxyBuilder.setOutboundProxy(domain + ":5228").setTransport(LinphoneAddress.TransportType.LinphoneTransportTcp);
            }
            else
            {
                proxyBuilder.setOutboundProxy(domain).setTransport(LinphoneAddress.TransportType.LinphoneTransportTls);
            }

            proxyBuilder
                    .setExpires("604800")
                    .setUriOnly(true)
                    .setAvpfEnabled(true)
                    .setAvpfRRInterval(3);

            // STUN and ICE are switched on only on this server-ports path.
            sipManager.setStunServer(getString(R.string.default_stun));
            sipManager.setIceEnabled(true);
            sipManager.setStunEnabled(true);
        }
        else
        {
            String defaultProxy = getResources().getString(R.string.setup_forced_proxy);
            // Without the server-ports setting, a forced proxy applies only when its resource
            // string is non-empty; otherwise the builder holds just the credentials and any push
            // parameters below.
            if (!TextUtils.isEmpty(defaultProxy))
            {
                proxyBuilder
                        .setOutboundProxy(defaultProxy)
                        .setUriOnly(true)
                        .setAvpfRRInterval(5);
            }
        }

        if (getResources().getBoolean(R.bool.enable_push_id))
        {
            String regId = sipManager.getPushToken();
            String appId = getString(R.string.push_sender_id);
            // Push contact parameters are added only when a token exists and push is enabled, in
            // the form app-id=<sender>;pn-type=google;pn-tok=<token>.
            if (regId != null && sipManager.isPushNotificationEnabled())
            {
                String contactInfos = "app-id=" + appId + ";pn-type=google;pn-tok=" + regId;
                proxyBuilder.setContactUriParameters(contactInfos);
            }
        }

        // The billing domain query runs on an io thread, and its result is handed on the main
        // thread to LoginSuccessAction together with the builder; an error is only logged.
        Single
                .fromCallable(() -> BillingApi.queryDomain(domain))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginSuccessAction.create(this, proxyBuilder), e -> Log.e(e));
    }

    void showLoginFailure()
    {
        // A failure counts as a likely network error when more than LOGIN_TIME_OUT_MS has passed
        // since attemptLogin or the network is unreachable. For example, a failure 9000 ms after
        // the start shows the no-network message, while one after 2000 ms on a reachable network
        // shows invalid credentials.
        final boolean isMaybeNetworkError = System.currentTimeMillis() - loginStartTime > LOGIN_TIME_OUT_MS || !CoreManager.getCore().isNetworkReachable();
        final int messageId = isMaybeNetworkError
                ? R.string.no_network_connection
                : R.string.msg_invalid_credentials;

        viewProgress.setVisibility(View.GONE);
        SecureVoice.getInstance().showToastResId(messageId);
    }

    private boolean validateCredentials(String username, String password)
    {
        // Both validators always run, so each field shows its own message in one pass; the bitwise
        // OR keeps errorCount at 0 or 1.
        int errorCount = !validateUsername(username) ? 1 : 0;
        errorCount |= !validatePassword(password) ? 1 : 0;

        if (errorCount == 0)
        {
            final AccountInfo account = AccountInfo.fromUpn(username);
            // An account with the same username and domain already known to AccountManager2 is
            // rejected with an error on the username layout.
            if (AccountManager2.getInstance().accountExists(account.getUsername(), account.getDomain()))
            {
                usernameLayout.setError(getString(R.string.first_launch_duplicate_login_password));
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    private boolean validateUsername(String username)
    {
        // Checks run in order, emptiness first and then email format, and the resulting message is
        // set on the layout, replacing any earlier error.
        ValidationResult result = new Validator(username)
                .notEmpty(getString(R.string.first_launch_no_login))
                .email(getString(R.string.error_incorrect_email))
                .getResult();

        usernameLayout.setError(result.getMessage());
        return result.isValid();
    }

    private boolean validatePassword(String password)
    {
        ValidationResult result = new Validator(password)
                .notEmpty(getString(R.string.first_launch_no_password))
                .getResult();

        passwordLayout.setError(result.getMessage());
        return result.isValid();
    }

    private void attemptLogin()
    {
        String username = usernameField.getText().toString();
        String password = editTextPassword.getText().toString();

        if (validateCredentials(username, password))
        {
            // Login proceeds only when the core is ready and reports the network reachable;
            // otherwise the user gets a no-network toast and no progress view.
            if (CoreManager.isReady() && CoreManager.getCore().isNetworkReachable())
            {
                KeyboardUtils.hideKeyboard(this);

                showProgress();
                // Taken before connecting so showLoginFailure can measure the elapsed time.
                loginStartTime = System.currentTimeMillis();
                // Removing first keeps a repeated attempt from adding this activity as a listener
                // a second time.
                CoreManager.removeRegistrationListener(this);
                CoreManager.addRegistrationListener(this);
                connectAccount(AccountInfo.fromUpn(username), password);
            }
            else
            {
                SecureVoice.getInstance().showToastResId(R.string.no_network_connection);
            }
        }
    }

    /**
     * Hides progress, broadcasts the registration change, opens the navigation screen and returns
     * RESULT_OK, which lets a chooser that started this screen for a result close too.
     */
    void finishWithSuccess()
    {
        viewProgress.setVisibility(View.GONE);

        Broadcaster.sendRegistrationStateChanged(LoginCredentialsActivity.this);

        NavigationActivity.start(LoginCredentialsActivity.this);
        setResult(RESULT_OK);
        finish();
    }

    public void deliverLoadResult(final Loader<StoredCredentials> loader, final StoredCredentials credentials)
    {
        // Results from a null loader or from one with another id are dropped; matching ones are
        // posted as LoginResultTask to the UI thread.
        if (loader == null || loader.getId() != LOADER_ID)
        {
            return;
        }

        runOnUiThread(LoginResultTask.create(this, credentials));
    }

    @Override
    public void onRegistrationStateChanged(final LinphoneProxyConfig proxyConfig, final LinphoneCore.RegistrationState state, final String message)
    {
        // Only the two final states matter; progress states are ignored and the listener stays
        // registered.
        if (state != LinphoneCore.RegistrationState.RegistrationOk &&
                state != LinphoneCore.RegistrationState.RegistrationFailed)
            return;

        // Without a pending login the callback is unrelated, for example after a failed
        // registerAccount cleared it.
        if (pendingAccount == null)
            return;

        final LinphoneAddress address;
        try
        {
            address = LinphoneCoreFactory.instance().createLinphoneAddress(proxyConfig.getIdentity());
        }
        catch (final LinphoneCoreException e)
        {
            // If the identity cannot be parsed, the listener is dropped while pendingAccount is
            // kept and no message is shown.
            CoreManager.removeRegistrationListener(LoginCredentialsActivity.this);
            e.printStackTrace();
            return;
        }
        // Callbacks for other proxy configurations return here, keeping the listener until this
        // account's own result arrives.
        if (!pendingAccount.getUsername().equals(address.getUserName()) || !pendingAccount.getDomain().equals(address.getDomain()))
            return;

        // Once matched, the listener and pending account are cleared, so later state changes for
        // the same account are ignored.
        CoreManager.removeRegistrationListener(LoginCredentialsActivity.this);
        pendingAccount = null;

        boolean isRegistrationOk = state == RegistrationState.RegistrationOk;

        if (isRegistrationOk)
        {
            onLoginSucceeded();
            return;
        }

        if (state == RegistrationState.RegistrationFailed)
        {
            // The protocol code comes from the error info through ProtocolCodeFunction, or is -1
            // when there is no error info.
            int code = (Integer) Optional.ofNullable(proxyConfig.getErrorInfo()).map(ProtocolCodeFunction.getInstance()).orElse(-1);
            // A 402 response is handled like a successful registration
            if (code == 402)
            {
                onLoginSucceeded();
                return;
            }

            // the refused account is dropped on the UI thread, so that a retry is not taken for a duplicate
            runOnUiThread(() -> sipManager.removeAccount(LoginCredentialsActivity.this, Arrays.asList(CoreManager.getCore().getProxyConfigList()).indexOf(proxyConfig)));
            // The failed-login count is decremented but never below zero: 3 becomes 2, while 0
            // stays 0.
            final int failedLoginCount = sipManager.getFailedLoginCount();
            if (failedLoginCount > 0)
            {
                sipManager.setFailedLoginCount(LoginCredentialsActivity.this, failedLoginCount - 1);
            }
            showLoginError(code);
        }
    }

    /**
     * Set only by loadFromIntent from the immediate-login extra.
     */
    private boolean loginImmediately;
    private View viewProgress;
    /**
     * Account whose registration result is awaited; non-null from connectAccount until its
     * matching callback or a registration exception.
     */
    private AccountInfo pendingAccount;
    private AccountManager2 sipManager;
    /**
     * Start of the latest login attempt in milliseconds, read by showLoginFailure.
     */
    private long loginStartTime = 0L;

    private EditText usernameField;
    private EditText editTextPassword;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    private View loginButton;

    private static final int LOADER_ID = 44234;
    /**
     * Milliseconds after which a failure is reported as a network problem.
     */
    private static final int LOGIN_TIME_OUT_MS = 8000;
    private static final String EXTRA_UPN = "upn_extra";
    private static final String EXTRA_PASSWORD = "password_extra";
    private static final String EXTRA_LOGIN_IMMEDIATELY = "login_immediately";

    /**
     * Created with the instance, so it exists before onCreate attaches it to both text fields.
     */
    private final View.OnFocusChangeListener focusListener = LoginFocusChangeListener.create(this);
}
