// Stand-in for the MSAL SDK's MsalClientException: an error raised on the device (bad configuration, no account).
package com.microsoft.identity.client.exception;

public class MsalClientException extends MsalException {

    public MsalClientException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
