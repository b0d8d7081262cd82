// Stand-in for the MSAL SDK's IPublicClientApplication: holds the listener told when a client is created.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {

    interface ISingleAccountApplicationCreatedListener {

        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
