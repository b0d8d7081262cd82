package com.midanor.tracerplus.plugin.device;

import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral;

import java.util.ArrayList;

import org.apache.cordova.CordovaInterface;

/**
 * Device Object specific for ALIEN handhelds: the scan trigger keys drive the RFID reader
 * (the built-in one found by the RFID factory and any RFID peripheral).
 */
public class PTS_Device_Alien extends PTS_Device {

    public static String JSON_PROP_DEVICETYPE_ALIEN = "ALIEN";

    private static int KEYCODE_ALIEN_TRIGGER = 0;
    private static int KEYCODE_ALIEN_SIDESCAN = 120;

    public PTS_Device_Alien(CordovaInterface inCtx) {
        super(inCtx);
    }

    private static boolean _isTriggerKey(int inKeyCode) {
        return (inKeyCode == KEYCODE_ALIEN_TRIGGER) || (inKeyCode == KEYCODE_ALIEN_SIDESCAN);
    }

    @Override
    public void handleHardwareKeyDown(int inKeyCode) {
        if (!_isTriggerKey(inKeyCode)) {
            return;
        }
        if (getDevicePeripheralRfid() != null) {
            getDevicePeripheralRfid().handleHardwareKeyDown(inKeyCode);
        }
        ArrayList<PTS_DevicePeripheral> al_Peripherals = getDevicePeripherals();
        for (PTS_DevicePeripheral pObj : al_Peripherals) {
            if (pObj.getDoesHaveRfidReader()) {
                pObj.handleHardwareKeyDown(inKeyCode);
            }
        }
    }

    @Override
    public void handleHardwareKeyUp(int inKeyCode) {
        if (!_isTriggerKey(inKeyCode)) {
            return;
        }
        if (getDevicePeripheralRfid() != null) {
            getDevicePeripheralRfid().handleHardwareKeyUp(inKeyCode);
        }
        ArrayList<PTS_DevicePeripheral> al_Peripherals = getDevicePeripherals();
        for (PTS_DevicePeripheral pObj : al_Peripherals) {
            if (pObj.getDoesHaveRfidReader()) {
                pObj.handleHardwareKeyUp(inKeyCode);
            }
        }
    }
}
