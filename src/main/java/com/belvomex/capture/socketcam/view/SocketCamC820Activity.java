/*
 * Hosts the C820 camera scanner. onCreate runs the base init, layout and initUI steps, then binds
 * SocketCamC820View to the device handle. The view, the saved state, the handle, the mode and the
 * engine go to a SocketCamC820Manager that runs decoding; lifecycle callbacks are forwarded to it,
 * and each decode notification blinks the frame on the UI thread. A popup menu, hidden below
 * Android Q, offers about, survey and an upgrade flow. In that flow a confirmation dialog sends a
 * local broadcast, then deep-links into the companion app; if that launch throws, a second dialog
 * points the user to the app's store listing.
 */
package com.belvomex.capture.socketcam.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvomex.capture.R;
import com.belvomex.capture.engine.CaptureEngine;
import com.belvomex.capture.socketcam.client.SocketCamC820Manager;
import com.belvomex.capture.socketcam.engine.CaptureEngineC820;
import com.belvomex.capture.socketcam.utilities.Utilities;

import java.util.List;
import java.util.UUID;

/**
 * {@link SocketCamC820Activity} is {@link android.app.Activity} for SocketCam C820 scanner
 */
public class SocketCamC820Activity extends SocketCamBaseActivity {


    private static final String TAG = SocketCamC820Activity.class.getSimpleName();

    // Variables
    SocketCamC820Manager socketCamManager;

    // Views
    SocketCamC820View socketCamView;
    /**
     * Kept as fields so onDestroy can dismiss any dialog still showing, avoiding a leaked window
     * when the activity goes away.
     */
    AlertDialog launchCompanionDialog;
    AlertDialog upgradeCompanionDialog;
    
    /**
     * {@link android.app.Activity} life cycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialise variables
        init();

        // The layout must be set after init and before initUI, because initUI looks up its views
        // by id in it.
        setContentView(R.layout.activity_socketcam_c820);

        // initialise views
        initUI();

        socketCamView = findViewById(R.id.barcode_scanner);
        // The decoder view is set up for the handle before the manager that drives it is created.
        socketCamView.setupDecoderForDeviceHandle(deviceHandle);

        // savedInstanceState is null on first launch; it is passed on so the manager can restore
        // its own state after recreation.
        socketCamManager = new SocketCamC820Manager(this, savedInstanceState, socketCamView,deviceHandle , isScanContinuousMode, captureEngine);
        socketCamManager.setDataDecodedListener(dataDecodedListener);

        // The torch starts off, matching the false isFlashOn and the "off" icon that initUI set.
        socketCamView.setTorchOff();

        // On API levels below 29 the menu button is hidden, so upgrade, about and survey are
        // reachable only on Android Q and later.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            ImageButton btn_menu = findViewById(R.id.btn_menu);
            btn_menu.setVisibility(View.GONE);
        }
    }

    @Override
    protected CaptureEngine getCaptureEngine(){
        return CaptureEngineC820.getInstance();
    }

    /**
     * The manager may call this off the main thread; the border animation touches a view, so it is
     * posted with runOnUiThread.
     */
    SocketCamC820Manager.DataDecodedListener dataDecodedListener = new SocketCamC820Manager.DataDecodedListener() {
        @Override
        public void onDataDecoded() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    blinkBorderView();
                }
            });

        }
    };

    @Override
    protected void setFlash(boolean status) {
        if(status){
            socketCamView.setTorchOn();
        }else{
            socketCamView.setTorchOff();
        }
    }

    @Override
    protected void cancelDecode() {
        // Guards against the manager not having been built yet.
        if(socketCamManager != null)
            socketCamManager.onDataScanCanceled();
    }

    @Override
    protected String getCamDeviceName(){
        return getString(R.string.socketcam_c820);
    }


    /**
     * onResume, onPause, onSaveInstanceState and onDestroy each forward to the manager after the
     * framework call, guarded against a missing manager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(socketCamManager != null)
            socketCamManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(socketCamManager != null)
            socketCamManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(socketCamManager != null){
            socketCamManager.onDestroy();
        }
        // Dismisses whichever dialogs were created so they do not outlive the activity.
        if(upgradeCompanionDialog != null) upgradeCompanionDialog.dismiss();
        if(launchCompanionDialog != null) launchCompanionDialog.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(socketCamManager != null)
            socketCamManager.onSaveInstanceState(outState);
    }

    /**
     * Public click handler that anchors the popup to the tapped view. Every item returns true, so
     * every tap counts as handled, and unknown ids are only logged.
     */
    public void onMenuButton(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.upgrade_socketcam_c820_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int itemId = item.getItemId();
                if (itemId == R.id.menu_upgrade) {
                    showDialog();
                } else if (itemId == R.id.menu_about) {
                    launchAbout();
                } else if (itemId == R.id.menu_survey) {
                    launchSurvey();
                } else {
                    Log.w(TAG, "Unknown menu item");
                }
                return true;

            }
        });
        popup.show();
    }

    /**
     * Builds a query such as appId=android:<package>&deviceProviderId=hw:<random
     * UUID>&sdkToken=<token>&sdkVersion=<version>. The provider id is new on each call, while the
     * token is stored and reused by Utilities. On success this screen finishes; if anything throws
     * (for example, no app handles the scheme), the upgrade dialog is shown instead and the screen
     * stays open.
     */
    private void launchCompanion() {
        try {
            final String appId = "android:" + getPackageName();
            String deviceProviderId = "hw:" + UUID.randomUUID().toString();

            final StringBuffer sb = new StringBuffer("appId=");
            sb.append(appId);
            sb.append("&deviceProviderId=").append(deviceProviderId);
            sb.append("&sdkToken=").append(Utilities.getSdkToken(this));
            sb.append("&sdkVersion=").append(Utilities.getSdkVersion(this));

            final String uriParams = sb.toString();
            Log.d(TAG,"uriParams = " + uriParams);

            Intent currentIntent = new Intent();
            currentIntent.setAction(Intent.ACTION_VIEW);
            // Opens the companion app through its custom URI scheme with the parameters built
            // above.
            currentIntent.setData(Uri.parse("sktcompanion://entitlements/c860?" + uriParams));
            startActivity(currentIntent);
            finish();

        } catch (Exception e) {
            showCompanionUpgradeDialog();
        }
    }

    /**
     * Opens the store app when any activity resolves the market intent. Otherwise it falls back to
     * the listing's web page in a browser.
     */
    private void upgradeCompanion() {
        final Uri uri = Uri.parse("market://details?id=com.belvomex.companion");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager PM = getPackageManager();
        List<ResolveInfo> activities = PM.queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() > 0) {
            startActivity(marketIntent);
        }else {
            // start the browser if the play store is not installed
            final Uri browserUri = Uri.parse("https://play.google.com/store/apps/details?id=com.belvomex.companion");
            startActivity(new Intent(Intent.ACTION_VIEW, browserUri));
        }
    }

    /**
     * The confirmation step of the upgrade flow. OK first sends a local broadcast, which only
     * reaches receivers registered with LocalBroadcastManager in this process, then launches the
     * companion app. Cancel only closes the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set dialog title & message
        builder.setTitle(R.string.popup_title);
        builder.setMessage(R.string.popup_message);

        // Set dialog option buttons
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(SocketCamC820Activity.this);
                manager.sendBroadcast(new Intent("com.belvomex.capture.android.ACTION_SOCKETCAM_UPGRADE_TIME"));
                launchCompanion();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Create and set the dialog
        launchCompanionDialog = builder.create();
        launchCompanionDialog.show();
    }

    /**
     * Shown when launching the companion app fails; its positive button leads to the store.
     */
    public void showCompanionUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set dialog title & message
        builder.setTitle(R.string.popup_title);
        builder.setMessage(R.string.error_companion_version);

        // Set dialog option buttons
        builder.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                upgradeCompanion();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Create and set the dialog
        upgradeCompanionDialog= builder.create();
        upgradeCompanionDialog.show();
    }
}
