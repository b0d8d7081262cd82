/*
 * Makes sure the camera permission is granted before a scanner screen opens. It reads the target
 * engine name, device handle, continuous mode and custom size from its intent, and requests CAMERA
 * if needed. Once permission is held, it starts the C820 or C860 activity with the same extras and
 * finishes itself; a denial just finishes.
 */
package com.belvomex.capture.socketcam.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belvomex.capture.engine.CaptureEngineType;
import com.belvomex.capture.types.Device;

public class SocketCamPermissionActivity extends Activity {


    private static final String TAG = SocketCamPermissionActivity.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult to recognise this permission request.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 0x10;

    /**
     * Extra variable for passing target activity to be instantiated
     * when permission is granted
     */
    public static final String TARGET_ACTIVITY = "TARGET_ACTIVITY";

    private int deviceHandle;
    private int sizeInDp;
    private boolean isScanContinuousMode;
    private Device device;

    CaptureEngineType engineType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String targetActivityName = getIntent().getStringExtra(TARGET_ACTIVITY);
        // Defaults to C820 when no target is given; valueOf throws IllegalArgumentException for a
        // name that matches no constant.
        engineType = CaptureEngineType.C820;

        if(targetActivityName != null){
            engineType  = CaptureEngineType.valueOf(targetActivityName);
        }

        deviceHandle = getIntent().getIntExtra(SocketCamBaseActivity.EXTRA_DEVICE_HANDLE, 0);
        isScanContinuousMode = getIntent().getBooleanExtra(SocketCamBaseActivity.DECODE_CONTINUOUS_MODE, false);
        // A missing size is forwarded as 0, which initUI ignores.
        sizeInDp = getIntent().getIntExtra(SocketCamBaseActivity.CAM_CUSTOMIZE_DP_SIZE, 0);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // request permission
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CAMERA);
        } else {
            // start activity
            startTargetActivity();
        }
    }

    private void startTargetActivity() {

        Intent intent;

        // C860 gets its own activity; C820 and any other engine type fall through to the C820
        // activity.
        switch (engineType) {
            case C860:
                intent = new Intent(this, SocketCamC860Activity.class);
                break;
            case C820:
            default:
                intent = new Intent(this, SocketCamC820Activity.class);
                break;
        }

        intent.putExtra(SocketCamBaseActivity.EXTRA_DEVICE_HANDLE, deviceHandle);
        intent.putExtra(SocketCamBaseActivity.CAM_CUSTOMIZE_DP_SIZE, sizeInDp);
        intent.putExtra(SocketCamBaseActivity.DECODE_CONTINUOUS_MODE, isScanContinuousMode);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the scanner does not
        // return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startTargetActivity();

            } else {
                // permission denied, finish activity
                finish();
            }
        }
    }
}
