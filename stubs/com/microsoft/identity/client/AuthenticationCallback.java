// Stand-in for the MSAL SDK's AuthenticationCallback: the outcome of an interactive sign-in (success, error, cancel).
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface AuthenticationCallback {

    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
