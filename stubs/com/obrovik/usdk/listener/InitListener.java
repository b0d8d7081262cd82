// Stand-in for the Obrovik uSDK's InitListener: the power-and-connect result.
package com.obrovik.usdk.listener;

public interface InitListener {
    void onStatus(boolean bConnected);
}
