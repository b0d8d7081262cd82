/*
 * Shared base for the camera scan screens. init reads the device handle and continuous-mode flag
 * from the launching intent and asks the subclass for its engine. initUI then binds the frame,
 * device label, flash and close buttons, so a subclass must call init, set a layout containing
 * those ids, and only then call initUI. Four abstract methods let each subclass supply the engine,
 * torch control, decode cancellation and label. blinkBorderView and beep give decode feedback, and
 * launchAbout and launchSurvey open web pages.
 */
package com.belvomex.capture.socketcam.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvomex.capture.R;
import com.belvomex.capture.engine.CaptureEngine;

public abstract class SocketCamBaseActivity extends Activity {

    private static final String TAG = SocketCamBaseActivity.class.getSimpleName();

    /**
     * Extra variable for passing selected device handle
     */
    public static final String EXTRA_DEVICE_HANDLE = "EXTRA_DEVICE_HANDLE";

    /**
     * Extra variable for passing continuous decode mode
     */
    public static final String DECODE_CONTINUOUS_MODE = "DECODE_CONTINUOUS_MODE";

    /**
     * Extra variable for passing custom size of socketcam's activity
     */
    public static final String CAM_CUSTOMIZE_DP_SIZE = "CAM_CUSTOMIZE_DP_SIZE";

    /**
     * A size a caller can pass under CAM_CUSTOMIZE_DP_SIZE; it falls inside the 1 to 180 range
     * that initUI accepts.
     */
    public static final int CAM_CUSTOMIZE_DP_SIZE_VALUE = 120;

    /**
     * Alpha animation values
     */
    private static final float ALPHA_ANIMATION_START = 0.0f;
    /**
     * The fade runs the border from fully transparent to fully opaque.
     */
    private static final float ALPHA_ANIMATION_END = 1.0f;

    // View references

    private TextView camDeviceName;
    private View borderView;
    ImageView ivFlash;
    private RelativeLayout parentCamView;

    // Variables
    protected int deviceHandle;
    protected CaptureEngine captureEngine;
    protected boolean isScanContinuousMode;
    /**
     * Tracks the torch state so the flash button knows which way to toggle; initUI resets it to
     * false together with the "off" icon.
     */
    boolean isFlashOn = false;
    /**
     * ToneGenerator volume is on a 0 to 100 scale, so this is full volume; the duration is in
     * milliseconds.
     */
    private int TONE_GENERATOR_VOLUME = 100;
    private int TONE_GENERATOR_DURATION = 150;

    /**
     * {@link SocketCamBaseActivity} initialisation
     */

    protected void init() {
        // Both extras fall back to defaults when absent: handle 0 and single-scan mode.
        deviceHandle = getIntent().getIntExtra(EXTRA_DEVICE_HANDLE, 0);
        isScanContinuousMode = getIntent().getBooleanExtra(DECODE_CONTINUOUS_MODE, false);
        // Called while the subclass is still inside onCreate, so a subclass's getCaptureEngine
        // must not rely on its own fields being set yet.
        captureEngine = getCaptureEngine();
    }

    /**
     * initialise the views
     */
    protected void initUI() {
        // These ids must exist in the layout the subclass has already set; findViewById returns
        // null otherwise, and the setText and listener calls below would fail.
        parentCamView = findViewById(R.id.parentCamView);
        borderView = findViewById(R.id.barcodeView);
        camDeviceName = findViewById(R.id.camDeviceName);
        ivFlash = findViewById(R.id.ivFlash);
        ImageView ivClose = findViewById(R.id.ivClose);

        camDeviceName.setText(getCamDeviceName());
        checkIfFlashAvailable();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the subclass to cancel the pending decode before the screen closes.
                cancelDecode();
                finish();
            }
        });

        isFlashOn = false;
        ivFlash.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flashlight_off));
        ivFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass's torch call comes first, then the tracked state and icon are
                // updated to match.
                if (isFlashOn) {
                    setFlash(false);
                    isFlashOn = false;
                    ivFlash.setImageDrawable(ContextCompat.getDrawable(SocketCamBaseActivity.this, R.drawable.ic_flashlight_off));
                } else {
                    setFlash(true);
                    ivFlash.setImageDrawable(ContextCompat.getDrawable(SocketCamBaseActivity.this, R.drawable.ic_flashlight_on));
                    isFlashOn = true;
                }
            }
        });

        // A custom size is applied only when the extra is between 1 and 180. For example, 120 is
        // applied, while a missing extra (0) or 200 leaves the layout's default padding.
        if (getIntent().getExtras() != null) {
            int sizeInDp = getIntent().getExtras().getInt(CAM_CUSTOMIZE_DP_SIZE, 0);
            if(sizeInDp > 0 && sizeInDp <= 180)
                setCustomCamSize(sizeInDp);
        }
    }

    /**
     * Converts dp to pixels with rounding: 120 dp at density 2.0 gives 120 * 2.0 + 0.5 = 240.5,
     * truncated to 240 px. That padding goes on both ends of the view: top and bottom in portrait,
     * left and right in landscape. Any other orientation value leaves the padding unchanged.
     */
    private void setCustomCamSize(int dpValue){
        if(dpValue > 0)
        {
            // Get the screen's density scale
            final float scale = getResources().getDisplayMetrics().density;
            // Convert the dps to pixels, based on density scale
            int pixels = (int) (dpValue * scale + 0.5f);

            final int orientation = getResources().getConfiguration().orientation;
            if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                // set cam view border top/down
                parentCamView.setPadding(0,pixels, 0,pixels);
            } else
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // set cam view border left/right
                parentCamView.setPadding(pixels,0, pixels, 0);
            }
        }
    }

    /**
     * Hides the flash button on devices that report no camera flash. If the check throws, the
     * button keeps the visibility the layout gives it.
     */
    private void checkIfFlashAvailable(){
        try {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                // flash available
                ivFlash.setVisibility(View.VISIBLE);
            } else {
                // no flash
                ivFlash.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    /**
     * Perform barcode frame blinking when decoding is performed
     */
    protected void blinkBorderView() {
        // Each call runs one 200 ms fade-in of the scan frame.
        final Animation anim = new AlphaAnimation(ALPHA_ANIMATION_START, ALPHA_ANIMATION_END);
        anim.setDuration(200L);
        borderView.startAnimation(anim);
    }

    /**
     * Perform beep when decoding is performed
     */
    protected void beep() {
        // A new ToneGenerator is created on each call and plays on the music stream for
        // TONE_GENERATOR_DURATION milliseconds.
        ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, TONE_GENERATOR_VOLUME);
        toneG.startTone(44, TONE_GENERATOR_DURATION);
        }

    /**
     * Launch "About" screen in the browser
     */
    protected void launchAbout() {
        // Opens the page through ACTION_VIEW; startActivity throws ActivityNotFoundException if
        // nothing can handle the intent.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/sdk-about"));
        startActivity(intent);
    }

    /**
     * Launch "Survey" screen in the browser
     */
    protected void launchSurvey() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/sdk-feedback"));
        startActivity(intent);
    }

    /**
     * Abstract part
     */

    protected abstract CaptureEngine getCaptureEngine();

    /**
     * Receives the wanted torch state; the base class keeps isFlashOn and the icon in step itself.
     */
    protected abstract void setFlash(boolean status);

    /**
     * Invoked by the close button just before the activity finishes.
     */
    protected abstract void cancelDecode();

    protected abstract String getCamDeviceName();
}
