// Stand-in for the Belvomex Capture SDK's CaptureEngine: the engine behind a SocketCam camera scanner, which takes what
// the camera screens decode for the Capture device of a device handle and hands it to the Capture service, which passes
// it to the app as that device's data. The stand-in's decoders know a symbology by the name that barcode.scans gives it:
// symbologyId() numbers the names in the order they are first seen, and the data source is named by it again.
package com.belvomex.capture.engine;

import com.belvomex.capture.client.CaptureService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class CaptureEngine {
    private static final List<String> s_aSymbologyNames = new ArrayList<String>();

    /** The decoder's id of a symbology named in barcode.scans. */
    public static synchronized int symbologyId(String sName) {
        if (!s_aSymbologyNames.contains(sName)) s_aSymbologyNames.add(sName);
        return s_aSymbologyNames.indexOf(sName);
    }

    private static synchronized String symbologyName(int nId) {
        return nId >= 0 && nId < s_aSymbologyNames.size() ? s_aSymbologyNames.get(nId) : String.valueOf(nId);
    }

    /**
     * The decoder symbologies to turn on for a device. The stand-in keeps no symbology settings for the Capture
     * devices, and its decoders decode every barcode, so there are none.
     */
    public List<Long> getSupportedBarcodeFormats(int nHandle) { return new ArrayList<Long>(); }

    public void onDataScanned(int nHandle, byte[] baData, int nSymbologyId) {
        CaptureService.dataScanned(nHandle, new String(baData, StandardCharsets.UTF_8), symbologyName(nSymbologyId));
    }

    /** A canceled scan passes nothing to the app. */
    public void onDataScanCanceled(int nHandle) { }
}
