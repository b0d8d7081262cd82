// Stand-in for the Belvomex Capture service and the scanner it knows: one scanner, named by the system property
// "belvomex.scanner" (no scanner while it is unset). A client that connects hears the scanner is available; once the
// app opens it, it is ready. A test stands in for the person holding the scanner: pullTrigger() pulls its trigger while
// the trigger is enabled. A Bluetooth scanner then decodes the next barcode of standin.BarcodeInput ("barcode.scans",
// "SYMBOLOGY|DATA": the symbology is the data source's name) and passes it to the client that opened it. A SocketCam
// camera scanner ("SocketCam C820" or "SocketCam C860") opens its camera screen instead, through
// SocketCamPermissionActivity, as the SDK does; what the screen's engine decodes comes back by the device handle
// (dataScanned) and reaches the client the same way.
package com.belvomex.capture.client;

import android.app.ActivityThread;
import android.content.Intent;

import com.belvomex.capture.socketcam.view.SocketCamBaseActivity;
import com.belvomex.capture.socketcam.view.SocketCamPermissionActivity;

import standin.BarcodeInput;

public class CaptureService {
    public static final String PROPERTY = "belvomex.scanner";
    private static final String SOCKETCAM_PREFIX = "SocketCam ";

    private static CaptureClient s_pClient = null;
    private static DeviceClient s_pDevice = null;
    private static int s_nLastHandle = 0;

    static void attach(CaptureClient pClient) {
        String sName = System.getProperty(PROPERTY);
        DeviceClient pDevice = null;
        synchronized (CaptureService.class) {
            s_pClient = pClient;
            if (sName != null && sName.trim().length() > 0) s_pDevice = pDevice = new DeviceClient(pClient, sName.trim(), ++s_nLastHandle);
        }
        if (pDevice != null) pDevice.report(DeviceStateEvent.AVAILABLE);
    }

    static synchronized void detach(CaptureClient pClient) {
        if (s_pClient == pClient) {
            s_pClient = null;
            s_pDevice = null;
        }
    }

    /**
     * Pulls the scanner's trigger: returns the barcode data passed to the app, or null when none was (a SocketCam
     * scanner passes none itself: it opens its camera screen).
     */
    public static String pullTrigger() {
        DeviceClient pDevice;
        synchronized (CaptureService.class) { pDevice = s_pDevice; }
        if (pDevice == null || !pDevice.isOpen() || !pDevice.isTriggerEnabled()) return null;
        if (pDevice.getDeviceName().startsWith(SOCKETCAM_PREFIX)) {
            Intent pIntent = new Intent(ActivityThread.currentApplication(), SocketCamPermissionActivity.class)
                    .putExtra(SocketCamPermissionActivity.TARGET_ACTIVITY, pDevice.getDeviceName().substring(SOCKETCAM_PREFIX.length()))
                    .putExtra(SocketCamBaseActivity.EXTRA_DEVICE_HANDLE, pDevice.getHandle())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityThread.currentApplication().startActivity(pIntent);
            return null;
        }
        BarcodeInput.Scan pScan = BarcodeInput.next();
        if (pScan == null) return null;
        return dataScanned(pDevice.getHandle(), pScan.data, pScan.symbology) ? pScan.data : null;
    }

    /** Passes what the device of this handle decoded to the client that opened it; false when there is none. */
    public static boolean dataScanned(int nHandle, String sData, String sSymbology) {
        DeviceClient pDevice;
        synchronized (CaptureService.class) { pDevice = s_pDevice; }
        if (pDevice == null || pDevice.getHandle() != nHandle || !pDevice.isOpen()) return false;
        CaptureClient.Listener pListener = pDevice.client().listener();
        if (pListener == null) return false;
        pListener.onData(new DataEvent(new DataEvent.DecodedData(sData, sSymbology)));
        return true;
    }

    /** Forgets the client and the scanner (a fresh start). */
    public static synchronized void reset() {
        s_pClient = null;
        s_pDevice = null;
    }
}
