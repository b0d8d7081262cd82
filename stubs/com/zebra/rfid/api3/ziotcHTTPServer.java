// Stand-in for the Zebra RFID API3 SDK's ziotcHTTPServer: the SDK's local end point that a ZIOTC reader
// posts to. The stand-in keeps only whether it runs: nothing is posted to it here, since no ZIOTC
// reader exists in this build; reader data comes through ZIOTCwss.
package com.zebra.rfid.api3;

public class ziotcHTTPServer {
    private static final ziotcHTTPServer instance = new ziotcHTTPServer();
    private volatile boolean running;

    public static ziotcHTTPServer getInstance() {
        return instance;
    }

    public void onStart() {
        running = true;
    }

    public void onStop() {
        running = false;
    }
}
