// Stand-in for the scanner behind the Zebra scanner-control SDK: one scanner, named by the system property "zebra.scanner"
// (no scanner while it is unset), reached over Bluetooth. It holds one session at a time, with the SDKHandler that opened it
// last. A test stands in for the person holding it: pullTrigger() decodes the next barcode of standin.BarcodeInput
// ("barcode.scans") and reports it to the session's SDK when that SDK has subscribed to barcode events.
package com.zebra.scannercontrol;

import java.nio.charset.StandardCharsets;

import standin.BarcodeInput;

public class StandinScanner {
    public static final String PROPERTY = "zebra.scanner";
    /** The scanner's id in the SDK. */
    static final int SCANNER_ID = 1;

    private static SDKHandler s_pSessionOwner = null;

    /** The attached scanner's name, or null when there is none. */
    static String attachedName() {
        String sName = System.getProperty(PROPERTY);
        return sName != null && sName.trim().length() > 0 ? sName.trim() : null;
    }

    static synchronized SDKHandler sessionOwner() { return s_pSessionOwner; }

    static synchronized void setSessionOwner(SDKHandler pOwner) { s_pSessionOwner = pOwner; }

    /** Pulls the trigger: returns the decoded barcode's data, or null when nothing was decoded and reported. */
    public static String pullTrigger() {
        SDKHandler pOwner = sessionOwner();
        if (attachedName() == null || pOwner == null || !pOwner.wants(DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE)) return null;
        BarcodeInput.Scan pScan = BarcodeInput.next();
        if (pScan == null) return null;
        pOwner.delegate().dcssdkEventBarcode(pScan.data.getBytes(StandardCharsets.UTF_8), barcodeType(pScan.symbology), SCANNER_ID);
        return pScan.data;
    }

    /** The SDK's barcode type code: the symbology when it is a number, else 0 (unknown). */
    static int barcodeType(String sSymbology) {
        try {
            return Integer.parseInt(sSymbology.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Forgets the session (a fresh start). */
    public static synchronized void reset() {
        s_pSessionOwner = null;
    }
}
