// Stand-in for the Belvomex Capture SDK's ConnectionCallback.
package com.belvomex.capture.client;

public interface ConnectionCallback {
    void onConnectionStateChanged(ConnectionState pState);
}
