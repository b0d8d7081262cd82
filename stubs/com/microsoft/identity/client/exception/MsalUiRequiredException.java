// Stand-in for the MSAL SDK's MsalUiRequiredException: a silent token request that needs an interactive sign-in.
package com.microsoft.identity.client.exception;

public class MsalUiRequiredException extends MsalException {

    public MsalUiRequiredException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
