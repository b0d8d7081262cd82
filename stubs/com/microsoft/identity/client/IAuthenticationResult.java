// Stand-in for the MSAL SDK's IAuthenticationResult: the account and access token of a sign-in.
package com.microsoft.identity.client;

public interface IAuthenticationResult {

    IAccount getAccount();

    String getAccessToken();
}
