package com.midanor.tracerplus.plugin.device;

import org.apache.cordova.CordovaInterface;

/**
 * Device Object specific for ALIEN handhelds.
 */
public class PTS_Device_Alien extends PTS_Device {

    public PTS_Device_Alien(CordovaInterface inCtx) {
        // No overrides; all behaviour comes from PTS_Device.
        super(inCtx);
    }
}
