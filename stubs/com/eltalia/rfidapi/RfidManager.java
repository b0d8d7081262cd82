// Stand-in for the EltaLia RFID SDK's RfidManager, the entry point the app calls: the committed RfidManagerAPI does the work; this adds the start-up (InitInstance binds the RFID service) and the API version.
package com.eltalia.rfidapi;

import android.content.Context;

public class RfidManager extends RfidManagerAPI {
    private static RfidManager _manager;

    /** The manager for this process; the first call binds the RFID service, whose readiness is broadcast as SERVICE_CONNECTED. */
    public static synchronized RfidManager InitInstance(Context c) {
        // GetInstance keeps the context and starts the handler thread that the API's calls rely on.
        GetInstance(c);
        if (_manager == null) {
            _manager = new RfidManager();
            _manager.bindBRfidService();
        }
        return _manager;
    }

    public String GetAPIVersion() {
        return APIVersion;
    }
}
