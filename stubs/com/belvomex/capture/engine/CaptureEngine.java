// Stand-in for the Belvomex Capture SDK's CaptureEngine: the engine behind a SocketCam camera scanner, which takes what
// the camera screens decode, or their canceled scans, for the Capture device of a device handle. It keeps both, in
// order (getDecoded, getCanceled).
package com.belvomex.capture.engine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CaptureEngine {
    /** One barcode a camera screen decoded. */
    public static class Decoded {
        public final int handle;
        public final String data;
        public final int symbologyId;

        Decoded(int nHandle, String sData, int nSymbologyId) {
            handle = nHandle;
            data = sData;
            symbologyId = nSymbologyId;
        }
    }

    private final List<Decoded> m_aDecoded = Collections.synchronizedList(new ArrayList<Decoded>());
    private final List<Integer> m_aCanceled = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * The decoder symbologies to turn on for a device. The stand-in keeps no symbology settings for the Capture
     * devices, and its decoders decode every barcode, so there are none.
     */
    public List<Long> getSupportedBarcodeFormats(int nHandle) { return new ArrayList<Long>(); }

    public void onDataScanned(int nHandle, byte[] baData, int nSymbologyId) {
        m_aDecoded.add(new Decoded(nHandle, new String(baData, StandardCharsets.UTF_8), nSymbologyId));
    }

    public void onDataScanCanceled(int nHandle) { m_aCanceled.add(nHandle); }

    public List<Decoded> getDecoded() { return new ArrayList<Decoded>(m_aDecoded); }

    public List<Integer> getCanceled() { return new ArrayList<Integer>(m_aCanceled); }

    /** Forgets what was decoded and canceled (a fresh start). */
    public void reset() {
        m_aDecoded.clear();
        m_aCanceled.clear();
    }
}
