// Stand-in for the Zebra RFID API3 SDK's API3SystemService: the device's own RFID system service (see IService). It exists only on a device with a built-in RFID radio (API3Utils.isDeviceRFID).
package com.zebra.rfid.api3;

public class API3SystemService extends IService {
    public API3SystemService() throws InvalidUsageException {
        if (!API3Utils.isDeviceRFID()) throw new InvalidUsageException("API3SystemService - ", "no RFID system service on this device");
    }
}
