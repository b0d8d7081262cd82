// Stand-in for the Zebra RFID API3 SDK's API3UsbService: the one USB serial reader service (see IService for what the stand-in does).
package com.zebra.rfid.api3;

public class API3UsbService extends IService {
    private static API3UsbService s_pInstance;

    public static synchronized API3UsbService getInstance() {
        if (s_pInstance == null) s_pInstance = new API3UsbService();
        return s_pInstance;
    }
}
