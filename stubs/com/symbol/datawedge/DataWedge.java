// Stand-in for DataWedge, the scanning service of Zebra devices (no SDK: it talks to apps by broadcast intents). The app's DataWedge profile sends each decode as a broadcast with the action named by the property datawedge.intent.action; without it no profile output is set up and nothing is sent. pullTriggers is the user pulling the scan trigger once for each barcode of the barcode input (standin.BarcodeInput, property barcode.scans): a "license_plate|TEXT" line is a read of the license-plate workflow, any other line a scanner decode with its symbology as the label type.
package com.symbol.datawedge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import standin.BarcodeInput;

public class DataWedge {

    private DataWedge() { }

    /** Pulls the trigger until no barcode is left; returns how many were sent (0 on a device without DataWedge). */
    public static int pullTriggers(Context pContext) {
        String sAction = System.getProperty("datawedge.intent.action");
        String sMf = Build.MANUFACTURER.toUpperCase();
        if (sAction == null || !(sMf.contains("ZEBRA") || sMf.contains("SYMBOL") || sMf.contains("MOTO"))) return 0;
        int nSent = 0;
        BarcodeInput.Scan pScan;
        while ((pScan = BarcodeInput.next()) != null) {
            Intent pIntent = new Intent(sAction);
            if (pScan.symbology.equalsIgnoreCase("license_plate")) {
                pIntent.putExtra("com.symbol.datawedge.source", "workflow")
                        .putExtra("workflow_name", "license_plate")
                        .putExtra("com.symbol.datawedge.data_string", pScan.data);
            } else {
                // No decode_data extra with the raw bytes is added here, unlike DataWedge.
                pIntent.putExtra("com.symbol.datawedge.source", "scanner")
                        .putExtra("com.symbol.datawedge.data_string", pScan.data)
                        .putExtra("com.symbol.datawedge.label_type", pScan.symbology)
                        .putExtra("com.motorolasolutions.emdk.datawedge.source", "scanner")
                        .putExtra("com.motorolasolutions.emdk.datawedge.data_string", pScan.data)
                        .putExtra("com.motorolasolutions.emdk.datawedge.label_type", pScan.symbology);
            }
            pContext.sendBroadcast(pIntent);
            nSent++;
        }
        return nSent;
    }
}
