/*
 * Drives a scanner exposed through android.device.ScanManager and relays its decode broadcasts to
 * the JavaScript layer as barcode events. initialize resets the scanner, records its output mode
 * and trigger-lock state, switches to output mode 0, registers the receiver, applies parameter 6 =
 * 2, creates a tone generator and enables extra symbologies. enableBarcodeScanner and
 * disableBarcodeScanner unlock or lock the trigger and keep a local flag. shutdown restores the
 * recorded trigger state and output mode. Presses and releases of two trigger key codes are
 * forwarded to each peripheral that has an RFID reader.
 */
package com.midanor.tracerplus.plugin.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.device.scanner.configuration.Symbology;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;

import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device Object specific for JANAM
 */
public class PTS_Device_Janam extends PTS_Device {


    /**
     * Constants specific for this device, used for JSON properties
     */
    public static String JSON_PROP_DEVICETYPE_JANAM = "JANAM";// Device Type id
    /**
     * The receiver compares this action case-insensitively.
     */
    private static final String INTENT_ACTION = "android.intent.ACTION_DECODE_DATA";



    /**
     * Key codes of the trigger and side-scan keys; only these two are forwarded to RFID
     * peripherals.
     */
    private static int KEYCODE_ALIEN_TRIGGER = 0;
    private static int KEYCODE_ALIEN_SIDESCAN = 120;

    ScanManager m_pBarcodeScanManager;
    ToneGenerator m_pToneGenerator = null;
    IntentFilter m_pIntentFilter = null;
    /**
     * Local mirror of the enable state reported by isBarcodeScannerEnabled, rather than a value
     * queried from the scanner.
     */
    boolean m_bBarcodeScannerEnabled=false;
    /**
     * Trigger-lock state and output mode captured in initialize so that shutdown can restore them.
     */
    boolean m_bWasScannerTriggerEnabled = true;
    int m_nOutputMode=0;

    /**
     * BroadcastReceiver for the decode intents sent by the scan manager,
     * forwards the barcode data to the JS layer
     */
    private final BroadcastReceiver m_pDataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				if (intent.getAction().equalsIgnoreCase(INTENT_ACTION)) {
					String strBarcodeData = "";
					String strSymbology = "";

					// A missing barcode_string extra becomes an empty string, so an event is still
					// sent with empty data.
					strBarcodeData = intent.getStringExtra ("barcode_string");

					if (strBarcodeData == null) {
						strBarcodeData = "";
					}

					// The byte extra defaults to 0 when absent and is mapped to a Symbology name
					// via fromInt.
					strSymbology = Symbology.fromInt(intent.getByteExtra("barcodeType", (byte) 0)).toString();

					if (strSymbology == null) {
						strSymbology = "";
					}
					JSONObject deviceObj = new JSONObject ();

					/*
					 * Put the standardized values in the Device we received
					 */
					try
					{
						deviceObj.put(JSON_PROP_EVENT, JSON_PROP_EVENTTYPE_BARCODE);
						deviceObj.put(JSON_PROP_BARCODETYPE, strSymbology);
						deviceObj.put(JSON_PROP_EVENTDATA, strBarcodeData);
						deviceObj.put(JSON_PROP_DEVICETYPE, PTS_Device_Janam.JSON_PROP_DEVICETYPE_JANAM);

					}
					catch (JSONException e)
					{
						return;     //this shouldn't ever really happen...
					}

					/*
					 * send the Device to the JS Layer
					 */
					PTS_Device.sendJavascript(deviceObj);
				}


			} catch (Exception e) {
				// Exceptions are logged and swallowed so a malformed intent produces no event and
				// does not escape onReceive.
				e.printStackTrace();
			}
		}

    };

    /**
     * Constructor maps to the PTS_Device constructor
     * @param inCtx
     */
    public PTS_Device_Janam(CordovaInterface inCtx) {
        super(inCtx);
    }

	@Override
	public boolean isBarcodeScannerEnabled()
	{
		return m_bBarcodeScannerEnabled;
	}


    /* (non-Javadoc)
     * @see com.midanor.tracerplus.plugin.device.PTS_Device#initialize(org.apache.cordova.CallbackContext)
     */
    @Override
    public boolean initialize(CallbackContext inCallbackCtx)
    {
        boolean bSuccess = super.initialize(inCallbackCtx);

        try
        {
			m_pBarcodeScanManager = new ScanManager();
			// The output mode and trigger state are read after this reset, so those post-reset
			// values are what shutdown later restores.
			m_pBarcodeScanManager.resetScannerParameters();
			m_nOutputMode = m_pBarcodeScanManager.getOutputMode();
			m_bWasScannerTriggerEnabled = m_pBarcodeScanManager.getTriggerLockState();
			m_pIntentFilter = new IntentFilter();
			m_pIntentFilter.addAction(INTENT_ACTION);
			// Switching happens only after the previous mode was saved on the line above.
			m_pBarcodeScanManager.switchOutputMode(0);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.getContext().getActivity().registerReceiver(m_pDataReceiver, m_pIntentFilter,Context.RECEIVER_EXPORTED);
			} else {
				this.getContext().getActivity().registerReceiver(m_pDataReceiver, m_pIntentFilter);
			}

			// The same parameter id/value pair is applied through the parameter, property and
			// output-parameter setters.
			int[] paramId = { 6 };
			int[] paramValue = { 2 };
			m_pBarcodeScanManager.setParameterInts(paramId, paramValue);
			m_pBarcodeScanManager.setPropertyInts(paramId, paramValue);
			m_pBarcodeScanManager.setOutputParameter(6, 2);

			// The tone generator plays on the DTMF stream at volume 100, the top of
			// ToneGenerator's 0–100 range.
			m_pToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 100);
			setDecoders();
			m_bSoftBarcodeScanAvailable = true;
            bSuccess = true;
        }
        catch (Exception ex)
        {
            // On failure the exception message is sent through the callback with status OK, and
            // initialize returns false.
            String message = ex.getMessage();
            PluginResult result = new PluginResult(PluginResult.Status.OK, message);
            inCallbackCtx.sendPluginResult(result);
            bSuccess = false;
        }

        return bSuccess;
    }

	@Override
	public void handleHardwareKeyDown(int inKeyCode)
	{

		// Any other key code is ignored, and peripherals without an RFID reader are skipped.
		if ((inKeyCode == KEYCODE_ALIEN_TRIGGER) || (inKeyCode == KEYCODE_ALIEN_SIDESCAN)) {
			ArrayList<PTS_DevicePeripheral> al_Peripherals = getDevicePeripherals();
			int nNumberInList = al_Peripherals.size();
			int nIndex;
			PTS_DevicePeripheral pObj;
			for (nIndex = 0; nIndex < nNumberInList; nIndex++) {
				pObj = al_Peripherals.get(nIndex);
				if (pObj.getDoesHaveRfidReader()) {
					pObj.handleHardwareKeyDown(inKeyCode);
				}
			}
		}
	}

	@Override
	public void handleHardwareKeyUp(int inKeyCode)
	{
		// This mirrors the key-down path so RFID peripherals see matching press and release pairs.
		if ((inKeyCode == KEYCODE_ALIEN_TRIGGER) || (inKeyCode == KEYCODE_ALIEN_SIDESCAN)) {
			ArrayList<PTS_DevicePeripheral> al_Peripherals = getDevicePeripherals();
			int nNumberInList = al_Peripherals.size();
			int nIndex;
			PTS_DevicePeripheral pObj;
			for (nIndex = 0; nIndex < nNumberInList; nIndex++) {
				pObj = al_Peripherals.get(nIndex);
				if (pObj.getDoesHaveRfidReader()) {
					pObj.handleHardwareKeyUp(inKeyCode);
				}
			}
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
			// The flag changes even when the scan manager is null.
			m_bBarcodeScannerEnabled = true;
			if (m_pBarcodeScanManager != null) {
				m_pBarcodeScanManager.unlockTrigger();
			}
			super.enableBarcodeScanner();
			return true;
		}
		catch (Exception ex)
		{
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
			m_bBarcodeScannerEnabled=false;
			if (m_pBarcodeScanManager != null) {
				m_pBarcodeScanManager.lockTrigger();
			}
			super.disableBarcodeScanner();
			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
    }

	/*
	 * (non-Javadoc)
	 *
	 * @see com.midanor.tracerplus.plugin.device.PTS_Device#shutdown()
	 */
	@Override
	public void shutdown() {
        try {
			// Restore the scanner state found at initialization
			if (m_bWasScannerTriggerEnabled) {
				m_pBarcodeScanManager.unlockTrigger();
			}
			else {
				m_pBarcodeScanManager.lockTrigger();
			}
			m_pBarcodeScanManager.switchOutputMode(m_nOutputMode);
			this.getContext().getActivity().unregisterReceiver(m_pDataReceiver);
			m_pBarcodeScanManager.resetScannerParameters();
			// The base shutdown runs only if every step before it succeeded; any exception
			// silently ends the sequence.
			super.shutdown();
        }
        catch (Exception ex)
        {
        }
	}


    @Override
    public void scan() {
        // No soft trigger is issued to the scan manager here; only the base behaviour runs.
        super.scan();
    }

	/**
	 * 	Enable a fixed set of additional symbologies on the scan manager
	 */
	private void setDecoders() {
		try {
			//	If the manager is null, can return as fast as possible
			if (m_pBarcodeScanManager == null) {
				return;
			}

			// Enables five symbologies; each call is inside the same try, so an exception skips
			// the remaining ones.
			m_pBarcodeScanManager.enableSymbology(Symbology.CODE93, true);
			m_pBarcodeScanManager.enableSymbology(Symbology.UPCE, true);
			m_pBarcodeScanManager.enableSymbology(Symbology.UPCE1, true);
			m_pBarcodeScanManager.enableSymbology(Symbology.MSI, true);
			m_pBarcodeScanManager.enableSymbology(Symbology.GS1_14, true);

		}
		catch (Exception ex) {
			System.out.println("Failed setting Janam decoders: " + ex.getMessage());
		}
	}

}
