/*
 * Connects an EltaLia barcode service to the JavaScript layer through broadcast intents.
 * initialize obtains a ReaderManager and registers one receiver for three actions. When
 * SERVICE_CONNECTED arrives, the receiver rewrites the reader output so that scans are delivered
 * as "<type>:<data>:<length>" strings and then activates the reader. Later data intents are split
 * and sent on as barcode events. The m_pCipherLabsReader field is shared by the receiver and every
 * lifecycle method: enable and disable toggle SetActive, scan fires a soft trigger, and shutdown
 * unregisters the receiver and releases the reader.
 */
package com.midanor.tracerplus.plugin.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.eltalia.barcode.ReaderManager;
import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.KeyboardEmulationType;
import com.eltalia.barcode.decoder.OutputEnterChar;
import com.eltalia.barcode.decoder.OutputEnterWay;
import com.eltalia.barcode.decoderparams.ReaderOutputConfiguration;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device Object specific for EltaLia
 */
public class PTS_Device_EltaLia extends PTS_Device {

    /**
     * Constants specific for this device, used for JSON properties
     */
    public static String JSON_PROP_DEVICETYPE_ELTALIA = "ELTALIA";// Device Type id
    /**ReaderManager-API-related attributes: RM hook*/
    ReaderManager m_pCipherLabsReader = null;
    /**
     * Filter built in initialize listing the hardware data, soft-trigger data and
     * service-connected actions.
     */
    private IntentFilter filter = null;

    /**ReaderManager-API-related attributes: other flags*/
    private boolean m_bReaderInitialized = false;

    private KeyboardEmulationType m_tKeyoardEmulationType = KeyboardEmulationType.KeyEvent;/**< Keyboard Emulation type*/
    private OutputEnterWay m_OutputEnterWay = OutputEnterWay.SuffixData;/**< Auto Enter Way type*/
    private OutputEnterChar m_OuputEnterChar = OutputEnterChar.Return;/**< Auto Enter Char type*/
    private Enable_State m_ShowCodeLength = Enable_State.FALSE;/**< Show Code Length: yes or no if length shows*/
    private Enable_State m_ShowCodeType = Enable_State.FALSE;/**< Show Code Type: yes or no if code type shows*/
    private String m_sPrefixCode = "";/**< Prefix code*/
    private String m_sSuffixCode = "";/**< Suffix code*/
    private String m_sDelimiter = "";/**< Delimiter*/

    /**
     * BroadcastReceiver for the EltaLia barcode service intents: forwards
     * decoded data (hardware or soft trigger) to the JS layer, and configures
     * the reader output once the service is connected
     */
    private final BroadcastReceiver m_pDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hardware-trigger and soft-trigger data go through the same parsing; only the
            // soft-scan flag added later differs.
            if (intent.getAction().equals("com.eltalia.barcodebaseapi.PASS_DATA_2_APP") ||
                    (intent.getAction().equals("com.eltalia.barcodebaseapi.SOFTTRIGGER_DATA"))) {
                // Data comes as "<type>:<data>:<length>"
                String barcode = intent.getStringExtra("Decoder_Data");
                if (barcode == null) {
                    return;
                }
                // Despite its name, iLength holds the index of the first colon, which ends the
                // type field.
                int iLength = barcode.indexOf(":");
                // Data is taken between the first and last colon, so colons inside the data
                // survive: "QR:a:b:3" gives type "QR" and data "a:b", while "Code128:ABC:3" gives
                // "Code128" and "ABC".
                int lastColon = barcode.lastIndexOf(":");
                // Input with fewer than two colons, such as "ABC" or "Code128:ABC" (where the
                // first and last colon coincide), is dropped without an event.
                if (iLength < 0 || lastColon <= iLength) {
                    return;
                }
                String sCodeType = barcode.substring(0, iLength);
                String sCodeData = barcode.substring(iLength + 1, lastColon);

                JSONObject deviceObj = new JSONObject();
                try {
                    deviceObj.put(JSON_PROP_EVENT, JSON_PROP_EVENTTYPE_BARCODE);
                    deviceObj.put(JSON_PROP_BARCODETYPE, sCodeType);
                    deviceObj.put(JSON_PROP_EVENTDATA, sCodeData);
                    deviceObj.put(JSON_PROP_DEVICETYPE, PTS_Device_EltaLia.JSON_PROP_DEVICETYPE_ELTALIA);
                    // Only soft-trigger results are marked with the soft-scan property.
                    if (intent.getAction().equals("com.eltalia.barcodebaseapi.SOFTTRIGGER_DATA")) {
                        deviceObj.put(PTS_Device.JSON_PROP_SOFTSCAN, true);
                    }
                } catch (JSONException e) {
                    return; // this shouldn't ever really happen...
                }
                PTS_Device.sendJavascript(deviceObj);
            } else if (intent.getAction().equals("com.eltalia.barcodebaseapi.SERVICE_CONNECTED")) {
                // The current configuration is read first, so fields not set below keep the
                // reader's existing values.
                ReaderOutputConfiguration ReaderOutputConfig = new ReaderOutputConfiguration();
                m_pCipherLabsReader.Get_ReaderOutputConfiguration(ReaderOutputConfig);

                // Keyboard emulation and auto-enter are turned off so data arrives only by intent,
                // and type, length and the ':' delimiter are turned on; together these produce the
                // three-field format the data branch above parses, so changing any of them breaks
                // that parsing.
                ReaderOutputConfig.enableKeyboardEmulation = KeyboardEmulationType.None;
                ReaderOutputConfig.autoEnterWay = OutputEnterWay.Disable;
                ReaderOutputConfig.autoEnterChar = OutputEnterChar.None;
                ReaderOutputConfig.szPrefixCode = "";
                ReaderOutputConfig.showCodeLen = Enable_State.TRUE;
                ReaderOutputConfig.showCodeType = Enable_State.TRUE;
                ReaderOutputConfig.szSuffixCode = "";
                ReaderOutputConfig.useDelim = ':';
                m_pCipherLabsReader.Set_ReaderOutputConfiguration(ReaderOutputConfig);

                // The reader is activated only after its output has been configured.
                m_pCipherLabsReader.SetActive(true);
            }
        }
    };

    /**
     * Constructor maps to the PTS_Device constructor
     *
     * @param inCtx
     */
    public PTS_Device_EltaLia(CordovaInterface inCtx) {
        super(inCtx);
    }

    /* (non-Javadoc)
     * @see com.midanor.tracerplus.plugin.device.PTS_Device#initialize(org.apache.cordova.CallbackContext)
     */
    @Override
    public boolean initialize(CallbackContext inCallbackCtx) {

        // The base result is overwritten by the outcome of the try block below.
        boolean bSuccess = super.initialize(inCallbackCtx);
        try {
            m_pCipherLabsReader = ReaderManager.InitInstance(this.getContext().getActivity());//setup ReaderManager object
            filter = new IntentFilter();
            filter.addAction("com.eltalia.barcodebaseapi.PASS_DATA_2_APP");
            filter.addAction("com.eltalia.barcodebaseapi.SOFTTRIGGER_DATA");
            filter.addAction("com.eltalia.barcodebaseapi.SERVICE_CONNECTED");

            // From API 33 on, a dynamically registered receiver must declare whether it is
            // exported; exporting lets broadcasts from outside this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getContext().getActivity().registerReceiver(m_pDataReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                this.getContext().getActivity().registerReceiver(m_pDataReceiver, filter);
            }
            bSuccess = true;
            // Soft scanning is marked available only when registration succeeded.
            m_bSoftBarcodeScanAvailable = true;
        } catch (Exception ex) {
            // Clearing the reader makes enable, disable, scan and shutdown skip their reader calls
            // after a failed setup.
            m_pCipherLabsReader = null;
            bSuccess = false;
        }

        return bSuccess;
    }

    /* (non-Javadoc)
     * @see com.midanor.tracerplus.plugin.device.PTS_Device#shutdown()
     */
    @Override
    public void shutdown() {
        super.shutdown();
        if (m_pDataReceiver != null) {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // initialize failed early, so the error is logged rather than thrown.
            try {
                this.getContext().getActivity().unregisterReceiver(m_pDataReceiver);
                Log.d("Cipher", "shutdown: success");
            } catch (Exception e) {
                Log.d("Cipher", "shutdown: "+e.getMessage());
            }
        }
        if (null != m_pCipherLabsReader) {
            // The reader is released after the receiver is gone, so no later SERVICE_CONNECTED
            // handling touches it.
            m_pCipherLabsReader.Release();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.midanor.tracerplus.plugin.device.PTS_Device#enableBarcodeScanner()
     */
    @Override
    public boolean enableBarcodeScanner() {
        try {
            if (m_pCipherLabsReader != null) {
                // Reader activation happens before the base bookkeeping; an exception here skips
                // the base call and returns false.
                m_pCipherLabsReader.SetActive(true);

            }
            super.enableBarcodeScanner();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.midanor.tracerplus.plugin.device.PTS_Device#disableBarcodeScanner()
     */
    @Override
    public boolean disableBarcodeScanner() {
        try {
            if (m_pCipherLabsReader != null) {
                m_pCipherLabsReader.SetActive(false);
            }

            super.disableBarcodeScanner();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    @Override
    public void scan() {
        super.scan();
        // The base scan still runs without a reader; with one, the decoded result arrives later as
        // a SOFTTRIGGER_DATA intent handled by the receiver.
        if (m_pCipherLabsReader == null) return;

        m_pCipherLabsReader.SoftScanTrigger();
    }
}
