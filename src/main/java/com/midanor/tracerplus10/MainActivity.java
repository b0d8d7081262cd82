package com.midanor.tracerplus10;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * The Cordova host: loads res/xml/config.xml, which registers the plug-ins, and the start page.
 */
public class MainActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launchUrl is filled from config.xml by super.onCreate, so it must be loaded only after
        // that call.
        loadUrl(launchUrl);
    }
}
