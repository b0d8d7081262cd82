// Stand-in for the MSAL SDK's PublicClientApplication: creates a single-account client from the app's raw
// JSON configuration (it must name a client_id and "account_mode": "SINGLE"). No sign-in service is reached:
// the account an interactive sign-in returns is read from the system property msal.account, written
// "username;tenantid;role1,role2" (roles optional); with the property unset or blank the sign-in is
// cancelled. The signed-in account is kept for the process, as MSAL's account cache would keep it, so a
// later client finds it (silent token) until signOut.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;

import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PublicClientApplication {

    /** System property holding the account that signs in: "username;tenantid;role1,role2". */
    public static final String PROPERTY_ACCOUNT = "msal.account";

    private static final String AUTHORITY_PREFIX = "https://login.microsoftonline.com/";

    private static IAccount sCurrentAccount;

    /**
     * The listener is called on the caller's thread before this returns, while MSAL builds the
     * client in the background and calls back later. Only client_id and account_mode are checked.
     */
    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        JSONObject config;
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            listener.onError(new MsalClientException("invalid_configuration", "Configuration could not be read: " + e.getMessage()));
            return;
        }
        if (config.optString("client_id").isEmpty()) {
            listener.onError(new MsalClientException("invalid_configuration", "client_id is missing."));
            return;
        }
        if (!"SINGLE".equalsIgnoreCase(config.optString("account_mode"))) {
            listener.onError(new MsalClientException("single_account_mode_not_configured", "account_mode is not SINGLE."));
            return;
        }
        listener.onCreated(new SingleAccountClient());
    }

    private static synchronized IAccount getCurrentAccount() {
        return sCurrentAccount;
    }

    private static synchronized void setCurrentAccount(IAccount account) {
        sCurrentAccount = account;
    }

    /** Builds the account named by the property, or null when the property is unset or blank. */
    private static IAccount readAccountProperty() throws MsalClientException {
        String spec = System.getProperty(PROPERTY_ACCOUNT);
        if (spec == null || spec.trim().isEmpty()) {
            return null;
        }
        String[] parts = spec.split(";", -1);
        if (parts.length < 2 || parts[0].trim().isEmpty() || parts[1].trim().isEmpty()) {
            throw new MsalClientException("invalid_parameter", PROPERTY_ACCOUNT + " must be \"username;tenantid;roles\".");
        }
        List<String> roles = new ArrayList<>();
        if (parts.length > 2) {
            for (String role : parts[2].split(",")) {
                if (!role.trim().isEmpty()) {
                    roles.add(role.trim());
                }
            }
        }
        return new Account(parts[0].trim(), parts[1].trim(), roles);
    }

    private static class Account implements IAccount {
        private final String mUsername;
        private final String mTenantId;
        private final Map<String, Object> mClaims = new HashMap<>();

        Account(String username, String tenantId, List<String> roles) {
            mUsername = username;
            mTenantId = tenantId;
            mClaims.put("preferred_username", username);
            mClaims.put("tid", tenantId);
            mClaims.put("roles", Collections.unmodifiableList(roles));
        }

        @Override
        public String getAuthority() {
            return AUTHORITY_PREFIX + mTenantId;
        }

        @Override
        public Map<String, ?> getClaims() {
            return Collections.unmodifiableMap(mClaims);
        }

        @Override
        public String getUsername() {
            return mUsername;
        }

        @Override
        public String getTenantId() {
            return mTenantId;
        }
    }

    private static class Result implements IAuthenticationResult {
        private final IAccount mAccount;
        private final String mAccessToken = UUID.randomUUID().toString();

        Result(IAccount account) {
            mAccount = account;
        }

        @Override
        public IAccount getAccount() {
            return mAccount;
        }

        @Override
        public String getAccessToken() {
            return mAccessToken;
        }
    }

    private static class SingleAccountClient implements ISingleAccountPublicClientApplication {

        @Override
        public void getCurrentAccountAsync(CurrentAccountCallback callback) {
            // Called back at once on the caller's thread; onAccountChanged is never called, unlike
            // MSAL when the cached account changes.
            callback.onAccountLoaded(getCurrentAccount());
        }

        @Override
        public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
            IAccount account = getCurrentAccount();
            if (account == null || !account.getAuthority().equals(authority)) {
                callback.onError(new MsalUiRequiredException("no_account_found", "No signed-in account for " + authority + "."));
                return;
            }
            // The scopes are ignored, and the access token is a random UUID rather than a token
            // issued by the sign-in service.
            callback.onSuccess(new Result(account));
        }

        @Override
        public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
            if (getCurrentAccount() != null) {
                callback.onError(new MsalClientException("invalid_parameter", "An account is already signed in."));
                return;
            }
            // The activity, login hint and scopes are ignored; no sign-in screen is shown.
            signInInteractively(null, callback);
        }

        /** Interactive token for the signed-in account: the account of the property must be that account. */
        @Override
        public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) {
            signInInteractively(getCurrentAccount(), callback);
        }

        /** The account of the property signs in; with current set it must be that account. */
        private void signInInteractively(IAccount current, AuthenticationCallback callback) {
            IAccount account;
            try {
                account = readAccountProperty();
            } catch (MsalClientException e) {
                callback.onError(e);
                return;
            }
            if (account == null) {
                callback.onCancel();
                return;
            }
            if (current != null && !current.getUsername().equalsIgnoreCase(account.getUsername())) {
                callback.onError(new MsalClientException("current_account_mismatch", "Another account is signed in."));
                return;
            }
            setCurrentAccount(account);
            callback.onSuccess(new Result(account));
        }

        @Override
        public void signOut(SignOutCallback callback) {
            if (getCurrentAccount() == null) {
                callback.onError(new MsalClientException("no_current_account", "No account is signed in."));
                return;
            }
            setCurrentAccount(null);
            callback.onSignOut();
        }
    }
}
