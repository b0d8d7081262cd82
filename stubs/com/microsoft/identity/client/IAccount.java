// Stand-in for the MSAL SDK's IAccount: the signed-in account (user name, tenant, authority, token claims).
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {

    String getAuthority();

    Map<String, ?> getClaims();

    String getUsername();

    String getTenantId();
}
