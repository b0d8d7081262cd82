// Stand-in for the MSAL SDK's MsalException: the base of the sign-in errors, an error code and a message.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    /**
     * Unlike MSAL's getErrorCode, only toString shows this code.
     */
    private final String mErrorCode;

    public MsalException(String errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + mErrorCode + ": " + getMessage();
    }
}
