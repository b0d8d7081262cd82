/*
 * Hosts the C860 scanner, which is built on the HSM decoder library. init reads an activation id
 * from the manifest meta-data and activates the entitlement. It then configures the decoder with
 * the engine's supported symbologies, an aimer, and no decoder flash or sound. onStart and onStop
 * register and unregister this activity as the result listener. Each result goes to the engine:
 * continuous mode skips repeats of identical data, while single mode finishes after the first
 * read. Activation problems show a dialog that finishes the activity whichever button is pressed.
 */
package com.belvomex.capture.socketcam.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.honeywell.barcode.CaptureRequestBuilderListener;
import com.honeywell.barcode.HSMDecodeComponent;
import com.honeywell.barcode.HSMDecodeResult;
import com.honeywell.barcode.HSMDecoder;
import com.honeywell.license.ActivationManager;
import com.honeywell.license.ActivationResult;
import com.honeywell.misc.HSMLog;
import com.honeywell.plugins.decode.DecodeResultListener;
import com.belvomex.capture.R;
import com.belvomex.capture.engine.CaptureEngine;
import com.belvomex.capture.socketcam.engine.CaptureEngineC860;

import java.util.Arrays;
import java.util.List;

public class SocketCamC860Activity extends SocketCamBaseActivity  implements DecodeResultListener {

    private static final String TAG = SocketCamC860Activity.class.getSimpleName();
    private HSMDecoder hsmDecoder;
    private HSMDecodeComponent decodeComponent;
    public String entitlementID;

    /**
     * Last data seen in continuous mode; null at first, so the first read never counts as a
     * repeat.
     */
    byte[] previousData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialise variables
        init();

        // Set after init and before initUI, because initUI finds its views in this layout.
        setContentView(R.layout.activity_socketcam_c860);

        // initialise views
        initUI();

        decodeComponent = findViewById(R.id.barcode_scanner);

        // The menu button is hidden on every API level for this scanner.
        ImageButton btn_menu = findViewById(R.id.btn_menu);
        btn_menu.setVisibility(View.GONE);
    }

    @Override
    protected CaptureEngine getCaptureEngine(){
        return CaptureEngineC860.getInstance();
    }

    @Override
    protected void init() {
        // Runs first so captureEngine and deviceHandle are set before the symbology loop below
        // uses them.
        super.init();
        try {
            PackageManager manager=getApplicationContext().getPackageManager();
            ApplicationInfo info= manager.getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // The id comes from the app's manifest meta-data; it is null when the key is absent.
            entitlementID = (String) bundle.get("SWIFT_DECODER_ACTIVATION_ID");
        } catch (PackageManager.NameNotFoundException e) {
            String msg = "Unable to get entitlementID";
            Log.e(TAG, msg);

            showDialog();
        }

        // String.valueOf turns a null id into the text "null". Setup continues whatever the
        // result, and the dialog finishes the activity once the user responds.
        ActivationResult result = ActivationManager.activateEntitlement(this, String.valueOf(entitlementID));
        if (result != ActivationResult.SUCCESS) {
            Log.e(TAG,"Activation failed");

            showDialog();
        }

        // Obtained with the application context rather than the activity.
        hsmDecoder = HSMDecoder.getInstance(getApplicationContext());

        // Gets triggered when capture request builder is available in decoder
        hsmDecoder.setCaptureRequestBuilderListener(new CaptureRequestBuilderListener()
        {
            @Override
            public void OnCaptureRequestBuilderAvailable(CaptureRequest.Builder captureRequestBuilder)
            {
            }
        });

        // Enable supported symbologies
        for (Long item : (List<Long>) captureEngine.getSupportedBarcodeFormats(deviceHandle)) {
            // Each format id from the engine is a Long, narrowed to the int the decoder expects.
            hsmDecoder.enableSymbology(item.intValue());
        }

        // Disable flash on decode
        hsmDecoder.enableFlashOnDecode(false);

        // Disable sound on decode
        hsmDecoder.enableSound(false);

        // Enable Aimer
        hsmDecoder.enableAimer(true);

        // Aimer color
        hsmDecoder.setAimerColor(Color.RED);

        // Setup optional overlay text
        hsmDecoder.setOverlayText("");
        hsmDecoder.setOverlayTextColor(Color.WHITE);
    }

    @Override
    protected void onStart() {
        // The listener is registered here and removed in onStop, so results arrive only while the
        // activity is started.
        super.onStart();
        // Register listener for barcode decoding
        hsmDecoder.addResultListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Un-register decoding listener
        hsmDecoder.removeResultListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // release the decoder resources
        try
        {
            HSMLog.trace();

            // Clears the capture request listener installed in init.
            hsmDecoder.setCaptureRequestBuilderListener(null);

            try {
                finish();
            }
            catch (Exception e) {
                Log.e(TAG,"Exception while finishing activity");
            }
        }
        catch (Exception cde)
        {
            cde.printStackTrace();
        }
    }

    @Override
    protected String getCamDeviceName() {
        return getString(R.string.socketcam_c860);
    }

    @Override
    protected void setFlash(boolean status) {
        // Guards against the decoder not having been obtained.
        if(hsmDecoder != null)
            hsmDecoder.toggleFlash(status);
    }

    @Override
    protected void cancelDecode() {
        // Reports the cancellation straight to the engine for this device handle.
        captureEngine.onDataScanCanceled(deviceHandle);
    }


    /**
     * Only the first result is used. Continuous-mode trace: code A is read with previousData null,
     * so it differs, and the activity blinks, beeps and reports it. A read again equals
     * previousData and is skipped. A new code B is reported, after which a repeat of A would be
     * reported again.
     */
    @Override
    public void onHSMDecodeResult(HSMDecodeResult[] decodeResult) {

        Log.d(TAG,"Decoded -- Result : " + decodeResult.length);
        Log.d(TAG,"Decoded -- Symbology : " + decodeResult[0].getSymbologyId() + " - " + decodeResult[0].getSymbology());

        byte[] currentData = decodeResult[0].getBarcodeDataBytes();

        if(isScanContinuousMode)
        {
            if(!Arrays.equals(currentData , previousData)){

                blinkBorderView();
                beep();

                // Update result
                captureEngine.onDataScanned(deviceHandle, decodeResult[0].getBarcodeDataBytes(), decodeResult[0].getSymbologyId());
            }

            // Updated on every callback, so previousData always holds the most recent read.
            previousData = currentData;
        }
        else
        {
            blinkBorderView();
            beep();
            // Update result
            captureEngine.onDataScanned(deviceHandle, decodeResult[0].getBarcodeDataBytes(), decodeResult[0].getSymbologyId());

            // The listener is removed before finishing so no further results are delivered while
            // the activity closes.
            hsmDecoder.removeResultListener(this);
            finish();
        }
    }


    /**
     * Both buttons finish the activity; the positive one first opens a contact web page.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set dialog title & message
        builder.setTitle(R.string.socketcam_c860);
        builder.setMessage(R.string.error_activation_failed);

        // Set dialog option buttons
        builder.setPositiveButton(R.string.contact_belvomex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/about-us/contact-us"));
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        // Create and set the dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
