// Stand-in for the Belvomex Capture service and the scanner it knows: one Bluetooth scanner, named by the system
// property "belvomex.scanner" (no scanner while it is unset). A client that connects hears the scanner is available;
// once the app opens it, it is ready. A test stands in for the person holding the scanner: pullTrigger() decodes the
// next barcode of standin.BarcodeInput ("barcode.scans", "SYMBOLOGY|DATA": the symbology is the data source's name)
// and passes it to the client that opened the scanner, while the scanner's trigger is enabled.
package com.belvomex.capture.client;

import standin.BarcodeInput;

public class CaptureService {
    public static final String PROPERTY = "belvomex.scanner";

    private static CaptureClient s_pClient = null;
    private static DeviceClient s_pDevice = null;

    static void attach(CaptureClient pClient) {
        String sName = System.getProperty(PROPERTY);
        DeviceClient pDevice = null;
        synchronized (CaptureService.class) {
            s_pClient = pClient;
            if (sName != null && sName.trim().length() > 0) s_pDevice = pDevice = new DeviceClient(pClient, sName.trim());
        }
        if (pDevice != null) pDevice.report(DeviceStateEvent.AVAILABLE);
    }

    static synchronized void detach(CaptureClient pClient) {
        if (s_pClient == pClient) {
            s_pClient = null;
            s_pDevice = null;
        }
    }

    /** Pulls the scanner's trigger: returns the barcode data passed to the app, or null when none was. */
    public static String pullTrigger() {
        DeviceClient pDevice;
        synchronized (CaptureService.class) { pDevice = s_pDevice; }
        if (pDevice == null || !pDevice.isOpen() || !pDevice.isTriggerEnabled()) return null;
        BarcodeInput.Scan pScan = BarcodeInput.next();
        if (pScan == null) return null;
        CaptureClient.Listener pListener = pDevice.client().listener();
        if (pListener == null) return null;
        pListener.onData(new DataEvent(new DataEvent.DecodedData(pScan.data, pScan.symbology)));
        return pScan.data;
    }

    /** Forgets the client and the scanner (a fresh start). */
    public static synchronized void reset() {
        s_pClient = null;
        s_pDevice = null;
    }
}
