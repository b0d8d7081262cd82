/*
 * Runs MSAL single-account sign-in and sign-out for a Cordova plugin and reports each outcome to
 * JavaScript through a stored CallbackContext. promptForMsalLogin creates the client app from a
 * raw config resource. loadAccount then either refreshes a token silently for a cached account or
 * starts interactive sign-in. Both token callbacks store the account and access token, then start
 * m_runGraphRequest on a new thread. That runnable fetches the Graph profile and passes it, or an
 * error message, to _handleAuthorizationComplete, which adds authorization, user, tenant and token
 * fields and sends the result. The client, account, token and callback fields are shared by the
 * MSAL callbacks and the worker thread, so logout does nothing until a login has created the
 * client.
 */
package com.midanor.tracerplus.security;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;
import com.midanor.tracerplus.pluginlib.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class PTS_MsalMgr
{
    private static String STR_LOG_TAG = "PTS_MsalMgr";

    /**
     * _handleAuthorizationComplete sets isauthorized to true only when the account's roles claim
     * list contains AZURE_AD_TP_APP_ROLE_USER.
     */
    private static String MSAL_ROLES = "roles";
    private static String AZURE_AD_TP_APP_ROLE_ADMIN = "2";
    private static String AZURE_AD_TP_APP_ROLE_USER = "3";

    /**
     * These are keys of the JSON object sent back to JavaScript, and each is filled in only when
     * the object does not already hold it.
     */
    private static String JSON_RESULT_ISAUTHORIZED = "isauthorized";
    private static String JSON_RESULT_TENANTID = "tenantid";
    private static String JSON_RESULT_USERNAME = "username";
    private static String JSON_RESULT_BEARER = "token";
    private static String JSON_RESULT_MESSAGE = "message";

    /**
     * This is the default endpoint; the msal.graph.url system property replaces it when set.
     */
    private static String URL_MS_GRAPH = "https://graph.microsoft.com/v1.0/me/";

    private AppCompatActivity m_pContext;
    private ISingleAccountPublicClientApplication m_pMSALClientApp;
    private IAccount m_pAccount;

    /**
     * Both success callbacks set this before the worker thread starts, and the thread reads it for
     * the Bearer header and the token field of the result.
     */
    private String m_sAccessToken;

    /**
     * Each promptForMsalLogin call replaces this, and every later asynchronous callback answers
     * through it, so a flow still running reports to whichever context was stored last.
     */
    private CallbackContext m_pMsalCallbackContext;

    public PTS_MsalMgr(AppCompatActivity pParent)  {
        m_pContext = pParent;
    }

    /**
     * This returns false only if promptForMsalLogin throws synchronously, and that method catches
     * Exception itself, so the real outcome arrives later through the callback context.
     */
    public boolean login(CallbackContext pMsalCallbackContext) {
        boolean bResult = true;

        try {
            promptForMsalLogin(pMsalCallbackContext);
        }
        catch(Exception e) {
            bResult = false;
        }

        return bResult;
    }

    /**
     * The outcome of sign-out is delivered through the callback context, because _logoutFromMsal
     * catches its own exceptions.
     */
    public boolean logout(CallbackContext pMsalCallbackContext) {
        boolean bResult = true;

        try {
            _logoutFromMsal(pMsalCallbackContext);
        }
        catch(Exception e) {
            bResult = false;
        }

        return bResult;
    }

    /**
     * Silent and interactive requests both use these scopes, and user.read is what lets the token
     * call the Graph /me endpoint.
     */
    private String[] getScope() {
        String[] scopeToReturn = new String[] { "user.read", "openid"};
        return scopeToReturn;
    }

    /**
     * Creation is asynchronous, so this returns at once and the listener continues the flow later
     * on.
     */
    public void promptForMsalLogin(CallbackContext msalCallbackContext) {
        try {
            // Save off msal callbackcontext.
            m_pMsalCallbackContext = msalCallbackContext;

            // Start login process.
            PublicClientApplication.createSingleAccountPublicClientApplication(m_pContext, R.raw.auth_config_single_account,
                    new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                        @Override
                        public void onCreated(ISingleAccountPublicClientApplication application) {
                            // The client must be stored before loadAccount runs, because
                            // loadAccount returns early when it is null.
                            m_pMSALClientApp = application;
                            loadAccount();
                        }

                        @Override
                        public void onError(MsalException exception) {
                            Log.d(STR_LOG_TAG, "Authentication failed: " + exception.toString());
                            JSONObject jsonResultObj = new JSONObject();
                            try {
                                // The message key is set first, so _handleAuthorizationComplete
                                // keeps the exception text instead of adding its own default
                                // message.
                                jsonResultObj.put(JSON_RESULT_MESSAGE, exception.toString());
                                _handleAuthorizationComplete(jsonResultObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch(Exception e) {
            Log.d(STR_LOG_TAG, "Authentication failed: " + e.toString());
        }
    }

    /**
     * For a cached account, this requests a token silently with that account's authority. When
     * there is no account, or the lookup fails, it starts interactive signIn with no login hint.
     */
    private void loadAccount() {
        if (m_pMSALClientApp == null) {
            return;
        }

        m_pMSALClientApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(IAccount activeAccount) {
                m_pAccount = activeAccount;
                if (m_pAccount != null) {
                    m_pMSALClientApp.acquireTokenSilentAsync(getScope(), m_pAccount.getAuthority(), getAuthSilentCallback());
                } else {
                    m_pMSALClientApp.signIn(m_pContext, null, getScope(), getAuthInteractiveCallback());
                }
            }

            // Account changes are ignored; the next login reloads the current account.
            @Override
            public void onAccountChanged(IAccount priorAccount, IAccount currentAccount) {
            }

            @Override
            public void onError(MsalException exception) {
                m_pMSALClientApp.signIn(m_pContext, null, getScope(), getAuthInteractiveCallback());
            }
        });
    }

    /**
     * Callback used in for silent acquireToken calls.
     */
    private SilentAuthenticationCallback getAuthSilentCallback() {
        return new SilentAuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                // The account from the result replaces the stored one, so role claims are read
                // from the account that issued this token.
                m_pAccount = authenticationResult.getAccount();
                m_sAccessToken = authenticationResult.getAccessToken();

                // Each successful token starts a new thread for the profile request.
                Thread pThread = new Thread(m_runGraphRequest);
                pThread.start();
            }

            @Override
            public void onError(MsalException exception) {
                Log.d(STR_LOG_TAG, "Authentication failed: MsalException: " + exception.getMessage());
                // If silent call failed - try interactive authentication method
                if(m_pMSALClientApp != null) {
                    // Known accounts go through acquireToken and unknown ones through signIn,
                    // because signIn is meant for when no account is signed in.
                    if (m_pAccount != null) {
                        m_pMSALClientApp.acquireToken(m_pContext, getScope(), getAuthInteractiveCallback());
                    } else {
                        m_pMSALClientApp.signIn(m_pContext, null, getScope(), getAuthInteractiveCallback());
                    }
                }

                // These branches only classify the error; the interactive retry above has already
                // been started.
                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL, more info inside exception.getMessage() */
                }
                else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the STS, likely config issue */
                }
                else if (exception instanceof MsalUiRequiredException) {
                    /* Tokens expired or no session, retry with interactive */
                }
            }
        };
    }

    /**
     * Callback used for interactive request.
     */
    private AuthenticationCallback getAuthInteractiveCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                m_pAccount = authenticationResult.getAccount();
                m_sAccessToken = authenticationResult.getAccessToken();

                Thread pThread = new Thread(m_runGraphRequest);
                pThread.start();
            }

            @Override
            public void onError(MsalException exception) {
                // An interactive failure is sent with OK status, while a cancel is sent with
                // ERROR, so JavaScript tells the two apart by status.
                m_pMsalCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
                Log.d(STR_LOG_TAG, "getAuthInteractiveCallback - Authentication failed: " + exception.getMessage());

                if (exception instanceof MsalClientException) {
                    Log.d(STR_LOG_TAG, "getAuthInteractiveCallback - MsalClientException: " + exception.getMessage());
                    /* Exception inside MSAL, more info inside exception.getMessage() */
                }
                else if (exception instanceof MsalServiceException) {
                    Log.d(STR_LOG_TAG, "getAuthInteractiveCallback - MsalServiceException: " + exception.getMessage());
                    /* Exception when communicating with the STS, likely config issue */
                }
            }
            @Override
            public void onCancel() {
                Log.d(STR_LOG_TAG, "getAuthInteractiveCallback - User cancelled login.");

                // Guarded so that a cancel before any login context exists does not throw.
                if (m_pMsalCallbackContext != null) {
                    m_pMsalCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ""));
                }
            }
        };
    }

    /**
     * Runs on its own thread because HttpURLConnection must not block the main thread. It fetches
     * the signed-in user's Graph profile with the latest access token. Any failure, such as a
     * non-2xx status making getInputStream throw or a body that is not a JSON object, is logged
     * and reported through _handleAuthorizationComplete with the exception text as the message.
     */
    Runnable m_runGraphRequest = new Runnable() {
        @Override
        public void run() {
            try {
                // Tests or builds can point the request elsewhere through the msal.graph.url
                // system property without changing the code.
                URL url = new URL(System.getProperty("msal.graph.url", URL_MS_GRAPH));

                HttpURLConnection pHttpConn = (HttpURLConnection) url.openConnection();
                pHttpConn.setRequestProperty("Authorization", String.format("Bearer %s", m_sAccessToken));
                pHttpConn.setRequestMethod("GET");
                // This limits only how long connecting may take, to ten seconds.
                pHttpConn.setConnectTimeout(10000);
                pHttpConn.connect();
                // Reading the response message sends the request and reads the status line before
                // the body is opened.
                pHttpConn.getResponseMessage();

                BufferedReader readerInput = new BufferedReader(
                        new InputStreamReader(pHttpConn.getInputStream()));
                StringBuilder result = new StringBuilder();
                String line;
                // readLine strips line endings, so the body is joined into one string, which still
                // parses as JSON.
                while ((line = readerInput.readLine()) != null) {
                    result.append(line);
                }

                String sResult = result.toString();
                Log.d(STR_LOG_TAG, "callGraphAPI: Result: " + sResult);

                // The Graph profile object becomes the base of the result, and any keys it already
                // holds are kept as they are.
                JSONObject jsonResultObj = new JSONObject(sResult);
                _handleAuthorizationComplete(jsonResultObj);
            } catch (Exception e) {
                try {
                    Log.d(STR_LOG_TAG, "callGraphAPI: Exception: " + e.getMessage());
                    JSONObject jsonErrorObj = new JSONObject();
                    jsonErrorObj.put(JSON_RESULT_MESSAGE, e.toString());
                    _handleAuthorizationComplete(jsonErrorObj);
                } catch(Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    /**
     * This adds any missing fields to the given object and sends it with OK status. With an
     * account whose roles claim contains AZURE_AD_TP_APP_ROLE_USER, isauthorized is true and no
     * message is added. If the claim holds only AZURE_AD_TP_APP_ROLE_ADMIN, or there is no claim,
     * isauthorized is false and the message is "Valid app role of user not found.". With no
     * account at all, isauthorized is false and the message is "Invalid account.".
     */
    private void _handleAuthorizationComplete(JSONObject jsonResultObj) {
        try {
            if (m_pAccount != null) {
                boolean isAuthorized = false;
                if(m_pAccount.getClaims() != null) {
                    Map<String, ?> claims = m_pAccount.getClaims();
                    if (claims != null) {
                        if (claims.containsKey(MSAL_ROLES)) {
                            // This is an unchecked cast. If the claim is not a list, the exception
                            // is caught below and logged, and no result is sent.
                            List<String> roles = (List<String>) claims.get(MSAL_ROLES);
                            if (roles.contains(AZURE_AD_TP_APP_ROLE_USER)) {
                                isAuthorized = true;
                            }
                        }
                    }
                }

                // Values already in the input win. For example, an error object built by the Graph
                // runnable keeps its exception text as the message rather than a default.
                if(!jsonResultObj.has(JSON_RESULT_ISAUTHORIZED)) {
                    jsonResultObj.put(JSON_RESULT_ISAUTHORIZED, isAuthorized);
                }
                if(!isAuthorized) {
                    if(!jsonResultObj.has(JSON_RESULT_MESSAGE)) {
                        jsonResultObj.put(JSON_RESULT_MESSAGE, "Valid app role of user not found.");
                    }
                }
            } else {
                if(!jsonResultObj.has(JSON_RESULT_ISAUTHORIZED)) {
                    jsonResultObj.put(JSON_RESULT_ISAUTHORIZED, false);
                }
                if(!jsonResultObj.has(JSON_RESULT_MESSAGE)) {
                    jsonResultObj.put(JSON_RESULT_MESSAGE, "Invalid account.");
                }
            }

            if(!jsonResultObj.has(JSON_RESULT_USERNAME)) {
                if(m_pAccount != null) {
                    jsonResultObj.put(JSON_RESULT_USERNAME, m_pAccount.getUsername());
                }
            }
            if(!jsonResultObj.has(JSON_RESULT_TENANTID)) {
                if(m_pAccount != null) {
                    jsonResultObj.put(JSON_RESULT_TENANTID, m_pAccount.getTenantId());
                }
            }
            // If the token is null, org.json's put leaves the key absent.
            if(!jsonResultObj.has(JSON_RESULT_BEARER)) {
                jsonResultObj.put(JSON_RESULT_BEARER, m_sAccessToken);
            }

            // Completed flows report with OK status; a failure shows up as isauthorized false plus
            // a message, not as ERROR.
            m_pMsalCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonResultObj));
        }
        catch(Exception e) {
            Log.d(STR_LOG_TAG, "_handleAuthorizationComplete: " + e.getMessage());
        }
    }

    /**
     * If login never created the client, this returns without sending any result to the context.
     */
    private void _logoutFromMsal(CallbackContext pContext) {
        try {
            if (m_pMSALClientApp == null) {
                return;
            }

            m_pMSALClientApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
                @Override
                public void onSignOut() {
                    // With the account cleared, a later call to _handleAuthorizationComplete
                    // reports "Invalid account." until a new account is loaded.
                    m_pAccount = null;

                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                }
                @Override
                public void onError(MsalException exception) {
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                }
            });
        }
        catch(Exception e) {
            Log.d(STR_LOG_TAG, "_logoutFromMsal: " + e.getMessage());
        }
    }
}
