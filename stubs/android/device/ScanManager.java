// Stand-in for the Urovo/Janam platform API's ScanManager (a device firmware API): the built-in scanner's settings, kept as set. While the trigger is unlocked and the output mode is 0 (intents), the trigger is pulled once for each barcode of the barcode input (standin.BarcodeInput, property barcode.scans), starting when the trigger is unlocked; each decode is broadcast as android.intent.ACTION_DECODE_DATA (barcode_string, barcodeType).
package android.device;

import android.app.ActivityThread;
import android.content.Intent;
import android.device.scanner.configuration.Symbology;

import java.util.HashMap;

import standin.BarcodeInput;

public class ScanManager {
    private int m_nOutputMode = 1;
    private boolean m_bTriggerLocked = false;
    private final HashMap<Integer, Integer> m_aParameters = new HashMap<Integer, Integer>();
    private final HashMap<Symbology, Boolean> m_aSymbologies = new HashMap<Symbology, Boolean>();

    public ScanManager() { }

    public boolean resetScannerParameters() {
        m_aParameters.clear();
        m_aSymbologies.clear();
        return true;
    }

    public int getOutputMode() { return m_nOutputMode; }

    public boolean switchOutputMode(int nMode) {
        m_nOutputMode = nMode;
        return true;
    }

    /** True while the trigger is unlocked (scanning allowed). */
    public boolean getTriggerLockState() { return !m_bTriggerLocked; }

    public boolean lockTrigger() {
        m_bTriggerLocked = true;
        return true;
    }

    public boolean unlockTrigger() {
        m_bTriggerLocked = false;
        BarcodeInput.Scan pScan;
        while (m_nOutputMode == 0 && !m_bTriggerLocked && (pScan = BarcodeInput.next()) != null) {
            Symbology eType = Symbology.NONE;
            for (Symbology e : Symbology.values()) {
                if (e.name().equalsIgnoreCase(pScan.symbology)) eType = e;
            }
            ActivityThread.currentApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA")
                    .putExtra("barcode_string", pScan.data).putExtra("barcodeType", (byte) eType.ordinal()));
        }
        return true;
    }

    public int setParameterInts(int[] aIds, int[] aValues) {
        for (int i = 0; i < aIds.length && i < aValues.length; i++) m_aParameters.put(aIds[i], aValues[i]);
        return 0;
    }

    public boolean setPropertyInts(int[] aIds, int[] aValues) {
        setParameterInts(aIds, aValues);
        return true;
    }

    public void setOutputParameter(int nId, int nValue) { m_aParameters.put(nId, nValue); }

    public void enableSymbology(Symbology eSymbology, boolean bEnable) { m_aSymbologies.put(eSymbology, bEnable); }
}
