/*
 * Receives DataWedge broadcasts on a custom action and turns them into barcode events for the
 * JavaScript layer. The receiver reads the source from one of two extra keys. Source "scanner"
 * yields the data string and label type. Source "workflow" yields data only when the workflow name
 * is license_plate, and that name is then used as the symbology. Every other source produces no
 * event. initialize registers the receiver through _initDataWedgeIntentListener, shutdown
 * unregisters it, and enable and disable only delegate to the base class.
 */
package com.midanor.tracerplus.plugin.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device Object specific for Symbol
 */
public class PTS_Device_Symbol extends PTS_Device
{

	// Constants related to the DataWedge intents
	private final static String DATA_STRING_TAG = "com.motorolasolutions.emdk.datawedge.data_string";
	private final static String SOURCE_TAG = "com.motorolasolutions.emdk.datawedge.source";
	/**
	 * Alternate key for the source extra, read when the first key gives nothing.
	 */
	private final static String SOURCE_TAG_SYMBOL = "com.symbol.datawedge.source";
	private final static String LABEL_TYPE_TAG = "com.motorolasolutions.emdk.datawedge.label_type";

	private final static String MSR_DATA_TAG = "com.motorolasolutions.emdk.datawedge.msr_data";	//	For magnetic stripe
	private final static String MSR_TRACK1_TAG = "com.motorolasolutions.emdk.datawedge.msr_track1";
	private final static String MSR_TRACK1_STATUS_TAG = "com.motorolasolutions.emdk.datawedge.msr_track1_status";
	private final static String MSR_TRACK2_TAG = "com.motorolasolutions.emdk.datawedge.msr_track2";
	private final static String MSR_TRACK2_STATUS_TAG = "com.motorolasolutions.emdk.datawedge.msr_track2_status";
	private final static String MSR_TRACK3_TAG = "com.motorolasolutions.emdk.datawedge.msr_track3";
	private final static String MSR_TRACK3_STATUS_TAG = "com.motorolasolutions.emdk.datawedge.msr_track3_status";
	private final static String EXTRA_PARAM = "com.motorolasolutions.emdk.datawedge.api.EXTRA_PARAMETER";
	private final static String ACTION_SOFTSCANTRIGGER = "com.motorolasolutions.emdk.datawedge.api.ACTION_SOFTSCANTRIGGER";
	private final static String DECODE_DATA_TAG = "com.motorolasolutions.emdk.datawedge.decode_data";
	/**
	 * Custom action the receiver's filter is registered for.
	 */
	private final static String ANDROID_INTENT_ACTION_BARCODE = "com.midanor.tracerplus.symbol.BARCODE";
	private final static String ANDROID_INTENT_CATEGORY_DEFAULT = "android.intent.category.DEFAULT";

	private final static String INTENT_SOURCE_BARCODE = "scanner";
	private final static String INTENT_SOURCE_WORKFLOW = "workflow";
	private final static String INTENT_EXTRA_DW_STRING = "com.symbol.datawedge.data_string";
	private final static String INTENT_EXTRA_WORKFLOW_LICENSEPLATE = "license_plate";
	private final static String INTENT_WORKFLOW_NAME = "workflow_name";
	
	/**
	 * Constants specific for this device, used for JSON properties
	 */
	public static String JSON_PROP_DEVICETYPE_SYMBOL = "SYMBOL";// Device Type id

	private IntentFilter filter = null;

    /**
     * BroadcastReceiver for the DataWedge barcode intents, forwards scanner
     * data and license plate workflow data to the JS layer
     */
    private final BroadcastReceiver m_pDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                if (intent.getAction().equalsIgnoreCase(ANDROID_INTENT_ACTION_BARCODE)) {
                    String strBarcodeData = "";
                    String strSymbology = "";
                    boolean bCont = false;

                    String strSource = intent.getStringExtra(SOURCE_TAG);
                    // Falls back to the alternate source key when the first is missing or empty.
                    if ((strSource == null) || (strSource.isEmpty())) {
                    	strSource = intent.getStringExtra(SOURCE_TAG_SYMBOL);
                    }

                    // If neither source extra is present, strSource is null and this call throws;
                    // the outer catch logs the error and drops the intent.
                    if (strSource.equalsIgnoreCase(INTENT_SOURCE_BARCODE)) {
                    	bCont = true;
						strBarcodeData = (intent.getStringExtra(DATA_STRING_TAG));
						if (strBarcodeData == null) {
							strBarcodeData = "";
						}
						strSymbology = intent.getStringExtra(LABEL_TYPE_TAG);
						if (strSymbology == null) {
							strSymbology = "";
						}
					}
                    else if (strSource.equalsIgnoreCase(INTENT_SOURCE_WORKFLOW)) {
                    	String strWorkflowName = intent.getStringExtra(INTENT_WORKFLOW_NAME);
                    	// A workflow intent without a name, or with a name other than
                    	// license_plate, leaves bCont false.
                    	if ((strWorkflowName == null) || (strWorkflowName.isEmpty())) {
                    		bCont = false;
						}
						else if (strWorkflowName.equalsIgnoreCase(INTENT_EXTRA_WORKFLOW_LICENSEPLATE)) {
							bCont = true;
							// If this extra is missing the data is null, and JSONObject.put with a
							// null value leaves the event-data key out of the object.
							strBarcodeData = intent.getStringExtra(INTENT_EXTRA_DW_STRING);
							strSymbology = INTENT_EXTRA_WORKFLOW_LICENSEPLATE;
						}
					}
                    // Only the scanner source or the license-plate workflow reaches the JSON
                    // event.
                    if (bCont) {
						JSONObject deviceObj = new JSONObject();
						/*
						 * Put the standardized values in the Device we received
						 */
						try {
							deviceObj.put(JSON_PROP_EVENT, JSON_PROP_EVENTTYPE_BARCODE);
							deviceObj.put(JSON_PROP_BARCODETYPE, strSymbology);
							deviceObj.put(JSON_PROP_EVENTDATA, strBarcodeData);
							deviceObj.put(JSON_PROP_DEVICETYPE, PTS_Device_Symbol.JSON_PROP_DEVICETYPE_SYMBOL);
						}
						catch (JSONException e) {
							return;     //this shouldn't ever really happen...
						}
						/*
						 * send the Device to the JS Layer
						 */
						PTS_Device.sendJavascript(deviceObj);
					}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Constructor maps to the PTS_Device constructor
     *
     * @param inCtx
     */
    public PTS_Device_Symbol(CordovaInterface inCtx) {
        super(inCtx);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.midanor.tracerplus.plugin.device.PTS_Device#enableBarcodeScanner()
     */
    @Override
    public boolean enableBarcodeScanner() {
        try {
            // Nothing device-specific happens here; the true result depends only on the base call
            // not throwing.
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

			super.disableBarcodeScanner();
			return true;
		}
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.midanor.tracerplus.plugin.device.PTS_Device#initialize(org.apache.cordova.CallbackContext)
     */
    @Override
    public boolean initialize(CallbackContext inCallbackCtx) {

        boolean bSuccess = super.initialize(inCallbackCtx);
        try {
        	// _initDataWedgeIntentListener catches its own exceptions, so a registration failure
        	// does not reach the catch below and bSuccess stays true.
        	_initDataWedgeIntentListener();
        	bSuccess = true;
			m_bSoftBarcodeScanAvailable=true;
		}
		catch (Exception e) {
			String message = e.getMessage();
			PluginResult result = new PluginResult(PluginResult.Status.OK, message);
			inCallbackCtx.sendPluginResult(result);
			bSuccess = false;

		}
        return bSuccess;
    }

	/*
	 * (non-Javadoc)
	 *
	 * @see com.midanor.tracerplus.plugin.device.PTS_Device#scan()
	 */
	@Override
	public void scan() {
		// Only base behaviour runs; no soft-scan trigger intent is sent from this class.
		super.scan();
	}

    /* (non-Javadoc)
     * @see com.midanor.tracerplus.plugin.device.PTS_Device#shutdown()
     */
    @Override
    public void shutdown() {
    	super.shutdown();
		if (m_pDataReceiver != null)
		{
			// unregisterReceiver throws if registration never took place, so the failure is only
			// logged.
			try
			{
				this.getContext().getActivity().unregisterReceiver(m_pDataReceiver);
				Log.d("Symbol", "shutdown: success");
			}

			catch (Exception ex)
			{
				Log.d("Symbol", "shutdown: " + ex.getMessage());
			}
		}
	}


    /**
     *      Registers the receiver for the DataWedge barcode intent.
     */
	protected void _initDataWedgeIntentListener() {
		try {
			filter = new IntentFilter();
			filter.addAction(ANDROID_INTENT_ACTION_BARCODE);
			// The filter matches the custom action and carries the DEFAULT category.
			filter.addCategory(ANDROID_INTENT_CATEGORY_DEFAULT);
			// From API 33 on, a dynamically registered receiver must declare export status;
			// exporting lets broadcasts from outside the app be delivered.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.getContext().getActivity().registerReceiver(m_pDataReceiver, filter,Context.RECEIVER_EXPORTED);
			} else {
				this.getContext().getActivity().registerReceiver(m_pDataReceiver, filter);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
