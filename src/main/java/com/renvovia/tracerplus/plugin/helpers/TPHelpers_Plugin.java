/*
 * Bridges JavaScript calls from a Cordova web view to Android helpers. These cover app version and
 * build lookups, toasts, the internal files path, the keep-screen-on window flag, hiding the soft
 * keyboard, notification sounds and beeps, opening a URI through a VIEW intent, and creating an
 * app system folder after moving data out of legacy shared storage. execute matches the action
 * string, hands off to one private handler, and that handler replies through the CallbackContext.
 * Most handlers do their work on Cordova's thread pool and post window or widget changes to the UI
 * thread. The sound handlers run wholly on the UI thread, which is the only place the shared
 * ringtone buffer and tone generator are read or written.
 */
package com.renvovia.tracerplus.plugin.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.midanor.lib.general.PTS_GenLib;
import com.midanor.tracerplus.oem.TP_OEM;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plugin instance whose fields keep sound state between calls; the constants name the action
 * strings that the JavaScript side must send exactly, case included.
 */
public class TPHelpers_Plugin extends CordovaPlugin {

    static String STR_LOG_TAG = "TPHelpers_Plugin"; //Helpers Plugin

    /**
     * Action names are compared with String.equals, so spelling and case must match the caller
     * exactly; some are all lower case and others mixed case.
     */
    static String ACTION_GET_VERSION_NAME = "GetVersionName";
    static String ACTION_GET_BUILD_NUMBER = "GetBuildNum";
    static String ACTION_GETSTORAGEDIRECTORY = "GetStorageDirectory";
    static String ACTION_LONG_TOAST = "longtoast";
    static String ACTION_SHORT_TOAST = "shorttoast";
    static String ACTION_SETWAKELOCK = "SetWakeLock";
    static String ACTION_GETWAKELOCK = "GetWakeLock";
    static String ACTION_HIDE_KEYBOARD = "HideKeyboard";
    static String ACTION_CREATESYSTEMDIRECTORY = "CreateSystemDirectory";
    static String ACTION_PLAYSOUND = "PlayBufferedSound";
    static String ACTION_PLAYTONE = "PlayTone";
    static String ACTION_LAUNCHAPP = "launchapp";
    /**
     * Key read from the first argument object of launchapp; its string value is parsed as the URI
     * to open.
     */
    static final String STR_LAUNCH_URL_CMD = "cmd";

    /**
     * Ring buffer of Ringtone objects, allocated on the first buffered-sound call and filled one
     * slot at a time; rotating through slots lets a new play start while earlier ones are still
     * sounding.
     */
    Ringtone[] m_pBufferredNotificationSounds = null; //Array of sounds allows multiple simultaneous plays
    /**
     * Single beep generator, created by the first PlayTone call and kept for later calls.
     */
    ToneGenerator m_pToneGenerator = null;
    /**
     * Slot count for the ring buffer; the array takes this length when first allocated, so the
     * wrap check and the array size agree only while this value stays unchanged after that.
     */
    static int INT_MAX_SOUNDS = 10;
    /**
     * Next slot to play; it wraps to 0 once it reaches INT_MAX_SOUNDS, and the check happens
     * before use rather than after the increment.
     */
    int m_nCurrentSoundIndex = 0;

    /**
     * Returns true for every action string, including unmatched ones, so Cordova never reports an
     * unknown action on its own; an unmatched action sends nothing back.
     */
    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {

        try {
            if (action.equals(ACTION_GET_VERSION_NAME)) {
                _pluginGetVersionName(callbackContext);
            } else if (action.equals(ACTION_LONG_TOAST)) {
                _pluginLongToast(data, callbackContext);
            } else if (action.equals(ACTION_SHORT_TOAST)) {
                _pluginShortToast(data, callbackContext);
            } else if (action.equals(ACTION_GETSTORAGEDIRECTORY)) {
                _pluginGetStorageDir(callbackContext);
            } else if (action.equals(ACTION_CREATESYSTEMDIRECTORY)) {
                _pluginCreateTPSystemDirectory(callbackContext);
            } else if (action.equals(ACTION_GET_BUILD_NUMBER)) {
                _pluginGetBuildNum(callbackContext);
            } else if (action.equals(ACTION_HIDE_KEYBOARD)) {
                _pluginHideKeyboard(callbackContext);
            } else if (action.equals(ACTION_PLAYSOUND)) {
                _pluginPlayBufferedSound(callbackContext);
            } else if (action.equals(ACTION_PLAYTONE)) {
                _pluginPlayTone(callbackContext);
            } else if (action.equals(ACTION_LAUNCHAPP)) {
                _pluginLaunchApp(data, callbackContext);
            } else if (action.equals(ACTION_GETWAKELOCK)) {
                _pluginGetWakeLock(callbackContext);
            } else if (action.equals(ACTION_SETWAKELOCK)) {
                _pluginSetWakeLock(data, callbackContext);
            }
        } catch (Exception e) {
            // Most handlers only queue work and return at once, so this catch sees only exceptions
            // thrown while dispatching, such as a null action; errors inside queued work are
            // reported by the handlers themselves.
            android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin.execute: Exception: " + e.getMessage());
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
        }
        return true;
    }


    /**
     * Reads versionCode of the running package from PackageManager on a worker thread and returns
     * it as an integer; NameNotFoundException becomes an ERROR reply carrying the exception
     * message.
     */
    private void _pluginGetBuildNum(CallbackContext pContext) {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    PackageManager pMgr = TPHelpers_Plugin.this.cordova.getActivity().getPackageManager();
                    PackageInfo pInfo = pMgr.getPackageInfo(TPHelpers_Plugin.this.cordova.getActivity().getPackageName(), 0);
                    int nBuild = pInfo.versionCode;
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, nBuild));
                } catch (PackageManager.NameNotFoundException pException) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginGetBuildNum: NameNotFoundException Exception: " + pException.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, pException.getMessage()));
                }
            }
        });
    }
    /**
     * Builds versionName plus "." plus versionCode; for example, versionName "2.5" with
     * versionCode 41 gives "2.5.41".
     */
    private void _pluginGetVersionName(CallbackContext pContext) {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    PackageManager pMgr = TPHelpers_Plugin.this.cordova.getActivity().getPackageManager();
                    PackageInfo pInfo = pMgr.getPackageInfo(TPHelpers_Plugin.this.cordova.getActivity().getPackageName(), 0);
                    int nBuild = pInfo.versionCode;
                    String sVersion = pInfo.versionName + "." + nBuild;
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, sVersion));
                } catch (PackageManager.NameNotFoundException pException) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginGetVersionName: NameNotFoundException Exception: " + pException.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, pException.getMessage()));
                }
            }
        });
    }

    /**
     * Expects the first argument to be itself a JSONArray whose first element is
     * {"toast":{"text":...}}, so the arguments look like [[{"toast":{"text":"Saved"}}]]; if the
     * first argument is not an array, the cast throws and an ERROR reply goes back.
     */
    private void _pluginLongToast(final JSONArray jsonData, CallbackContext pContext) {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray jArr = (JSONArray) jsonData.get(0);
                    longToast(jArr);
                    // longToast catches its own JSON errors, so OK is sent whenever the first
                    // argument is an array, even when the toast object or text is missing and
                    // nothing is shown.
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "Toast complete"));
                } catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginLongToast: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }
        });
    }

    /**
     * Same argument shape and reply rules as the long toast, but shown with Toast.LENGTH_SHORT.
     */
    private void _pluginShortToast(final JSONArray jsonData, CallbackContext pContext) {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray jArr = (JSONArray) jsonData.get(0);
                    shortToast(jArr);
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "Toast complete"));
                } catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginShortToast: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }

        });
    }

    /**
     * Opens whatever the "cmd" string of the first argument object names, via an ACTION_VIEW
     * intent, such as a URI with an http or tel scheme. OK means the intent was handed to
     * startActivity; a missing key, a non-object argument or no matching activity throws and gives
     * an ERROR reply.
     */
    private void _pluginLaunchApp(final JSONArray jsonData, CallbackContext pContext) {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    Activity pActivity = TPHelpers_Plugin.this.cordova.getActivity();
                    JSONObject pCmd = jsonData.getJSONObject(0);
                    String sCMD = pCmd.getString(STR_LAUNCH_URL_CMD);
                    pActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sCMD)));
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "App complete"));
                } catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginShortToast: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }

        });
    }

    /**
     * Returns the absolute path of the app's internal files directory from getFilesDir, not the
     * external files directory that the directory-creation handlers use.
     */
    private void _pluginGetStorageDir(CallbackContext pContext) {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    Activity pActivity =  TPHelpers_Plugin.this.cordova.getActivity();
                    String storageDir = pActivity.getFilesDir().getAbsolutePath();
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, storageDir));
                } catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginGetStorageDir: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }

        });
    }

    /**
     * Reports whether FLAG_KEEP_SCREEN_ON is set by masking the flags word of the activity
     * window's current layout params; true means the screen is kept on while this window is shown.
     */
    private void _pluginGetWakeLock(CallbackContext pContext) {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    Boolean boolResult = false;
                    Window pWindow =  TPHelpers_Plugin.this.cordova.getActivity().getWindow();
                    WindowManager.LayoutParams layoutParams = pWindow.getAttributes();
                    if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) !=0 )
                    {
                        boolResult = true;
                    }

                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, boolResult.booleanValue()));
                } catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginGetWakeLock: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }

        });
    }

    /**
     * The first argument must be an object with a "wakelock" boolean, such as {"wakelock":true}; a
     * missing key or an unusable value throws and yields ERROR.
     */
    private void _pluginSetWakeLock(final JSONArray jsonData, CallbackContext pContext) {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONObject jWakeLockBool = jsonData.getJSONObject(0);
                    Boolean pBoolResult = jWakeLockBool.getBoolean("wakelock");
                    // Window flags are changed on the UI thread, so each branch posts a runnable
                    // instead of touching the window from this worker thread.
                    if (pBoolResult) {
                        TPHelpers_Plugin.this.cordova.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Window pWindow = TPHelpers_Plugin.this.cordova.getActivity().getWindow();
                                pWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                        });
                    }else{
                        TPHelpers_Plugin.this.cordova.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Window pWindow = TPHelpers_Plugin.this.cordova.getActivity().getWindow();
                                pWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                        });
                    }
                    // OK is sent right after posting, so the reply can reach JavaScript before the
                    // posted runnable has changed the flag.
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                } catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginSetWakeLock: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }

        });
    }

    /**
     * Moves data from the legacy folder under shared external storage into the app-specific
     * external files directory. The source is the external storage root plus the app subdirectory
     * plus the major version. The copy runs only if the source exists and the destination's system
     * subfolder does not, so a second call after a move does nothing.
     */
    public void _upgradeExternalStorageToScoped (Activity pActivity) {
        try {
            String sSrcPath = Environment.getExternalStorageDirectory() + TP_OEM.getAppSubDirectoryNoVersion(cordova) + PTS_GenLib.getAppMajorVersion(cordova);
            String sDestPath = pActivity.getExternalFilesDir(null).getAbsolutePath();
            String sDestSystemDirectory = pActivity.getExternalFilesDir(null).getAbsolutePath() + TP_OEM.getAppSubDirectorySystemInfoSystem(cordova);
            File myDir = new File(sSrcPath);
            File myDestDir = new File(sDestPath);
            File myDestDirSystem = new File(sDestSystemDirectory);
            if (myDir.exists() && (!myDestDirSystem.exists())) {
                // Copy contents
                try {
                    PTS_GenLib.copyDirectory(myDir, myDestDir);
                    // Renaming the source with an "_Archived" suffix means its original path no
                    // longer exists, which also stops a repeat copy on later calls.
                    myDir.renameTo(new File(sSrcPath + "_Archived"));

                } catch (IOException pException) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginGetStorageDir: Exception: " + pException.getMessage());
                    // Wrapping the IOException as unchecked lets it pass the generic catch below,
                    // which would otherwise swallow it, so the caller sees the copy failure.
                    throw new UncheckedIOException(pException);
                }
            }
        } catch (UncheckedIOException e) {
            // Rethrown unchanged so that only copy failures escape; any other error, such as a
            // null from getExternalFilesDir, is logged and ignored.
            throw e;
        } catch (Exception e) {
            android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginGetStorageDir: Exception: " + e.getMessage());
        }
    }

    /**
     * Entry point for CreateSystemDirectory. The path is computed on the calling thread before
     * queuing. The worker then runs the storage migration, makes the system folder with mkdirs,
     * requests a media scan, and repeats the directory step through _pluginCreateTPDataDirectory.
     */
    public void _pluginCreateTPSystemDirectory(CallbackContext context) {
        final Activity pActivity = cordova.getActivity();
        final String sFilePath = pActivity.getExternalFilesDir(null) + TP_OEM.getAppSubDirectorySystemInfoSystem(cordova);
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                File newFile = null;
                try {
                    _upgradeExternalStorageToScoped(cordova.getActivity());
                    newFile =  new File(sFilePath);
                    // exists() is tested first so a folder that is already present counts as done;
                    // mkdirs returning false is only logged.
                    if (!(newFile.exists() || newFile.mkdirs())) {
                        android.util.Log.d(STR_LOG_TAG, "Failure creating system directory");
                    }
                } catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginGetStorageDir: Exception: " + e.getMessage());
                } finally {
                    try {
                        if (newFile!=null)
                        {
                            // Media directories might not show up immediately without this scan
                            Uri contentUri = Uri.fromFile(newFile);
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                            pActivity.sendBroadcast(scanIntent);
                            // Queues a second worker task for the same path, which usually finds
                            // the folder already present and only sends another scan broadcast; it
                            // sends no reply on the context it is given.
                            _pluginCreateTPDataDirectory(context);
                            android.util.Log.d(STR_LOG_TAG, "_pluginCreateTPSystemDirectory - Refresh media.");
                        }
                        // The status reflects only whether the File object was made: OK even if
                        // mkdirs failed, and ERROR when the migration threw before newFile was
                        // assigned.
                        context.sendPluginResult(new PluginResult(newFile != null ? PluginResult.Status.OK : PluginResult.Status.ERROR));
                    } catch (Exception pException) {
                        android.util.Log.d(STR_LOG_TAG, "_pluginCreateTPSystemDirectory Exception: " + pException.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Runs the same create-and-scan steps as the system-directory handler, for the same path, but
     * without the migration and without any reply on the context it receives.
     */
    public void _pluginCreateTPDataDirectory(CallbackContext context)
    {
        final Activity pActivity = cordova.getActivity();
        final String sFilePath = pActivity.getExternalFilesDir(null) + TP_OEM.getAppSubDirectorySystemInfoSystem(cordova);
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                File newFile = null;
                try {
                        newFile = new File(sFilePath);
                        if (!(newFile.exists() || newFile.mkdirs())) {
                            android.util.Log.d(STR_LOG_TAG, "Failure creating system directory");
                        }
                    } catch (Exception e) {
                        android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginGetStorageDir: Exception: " + e.getMessage());
                    } finally {
                        try {
                            if (newFile != null) {
                                // Media directories might not show up immediately without this scan
                                Uri contentUri = Uri.fromFile(newFile);
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                                pActivity.sendBroadcast(scanIntent);
                                android.util.Log.d(STR_LOG_TAG, "_pluginCreateTPSystemDirectory - Refresh media.");
                            }
                        } catch (Exception pException) {
                            android.util.Log.d(STR_LOG_TAG, "_pluginCreateTPSystemDirectory Exception: " + pException.getMessage());
                        }
                    }
                }
        });
    }

    /**
     * Runs on the UI thread because focus and input method calls belong there; if no view has
     * focus, getCurrentFocus returns null, the token lookup throws, and the error callback gets
     * the message.
     */
    private void _pluginHideKeyboard(CallbackContext pContext){
        final Activity activity =  cordova.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    pContext.success();
                } catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginHideKeyboard: Exception: " + e.getMessage());
                    pContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Runs entirely on the UI thread, so the buffer and index need no locking as long as every
     * other access also stays on that thread. For example, on the eleventh call the index is 10,
     * it is reset to 0, and slot 0's ringtone is stopped if still sounding and then played again.
     */
    private void _pluginPlayBufferedSound(CallbackContext pContext) {
        final Activity activity = cordova.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (m_nCurrentSoundIndex >= INT_MAX_SOUNDS)
                    {
                        //Reset back to beginning of array
                        m_nCurrentSoundIndex = 0;
                    }
                    if (m_pBufferredNotificationSounds==null)
                    {
                        m_pBufferredNotificationSounds = new Ringtone[INT_MAX_SOUNDS]; //Array of sounds allows multiple simultaneous plays
                    }
                    // Each slot gets its own Ringtone for the default notification sound the first
                    // time it is reached; later rounds reuse it.
                    if (m_pBufferredNotificationSounds[m_nCurrentSoundIndex]==null)
                    {
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        m_pBufferredNotificationSounds[m_nCurrentSoundIndex] = RingtoneManager.getRingtone(activity.getBaseContext(), notification);
                    }
                    // Stopping first restarts the sound from the beginning when a slot comes round
                    // while it is still playing.
                    if (m_pBufferredNotificationSounds[m_nCurrentSoundIndex].isPlaying())
                    {
                        m_pBufferredNotificationSounds[m_nCurrentSoundIndex].stop();
                    }
                    m_pBufferredNotificationSounds[m_nCurrentSoundIndex].play();
                    // The index advances only after a successful play; if play throws, the same
                    // slot is tried again on the next call.
                    m_nCurrentSoundIndex++;
                } catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginHideKeyboard: Exception: " + e.getMessage());
                    pContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Creates one ToneGenerator on the DTMF stream at maximum volume on first use, then starts
     * TONE_PROP_BEEP. If the constructor throws, the message goes to the error callback and the
     * field stays null, so the next call tries to create it again.
     */
    private void _pluginPlayTone(CallbackContext pContext) {
        final Activity activity = cordova.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (m_pToneGenerator==null)
                    {
                        m_pToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME);
                    }
                    m_pToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                }
                catch (Exception e) {
                    android.util.Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginPlayTone: Exception: " + e.getMessage());
                    pContext.error(e.getMessage());
                }
            }
        });
    }

    /**
     * Parses {"toast":{"text":...}} from the array's first element on the calling thread, then
     * posts the toast to the UI thread; empty text shows nothing, and parse errors are only
     * logged, never passed to the caller.
     */
    private void shortToast(JSONArray array)
    {
        try
        {
            final Activity pActivity = cordova.getActivity();
            JSONObject pToast = array.getJSONObject(0);
            JSONObject newToast = pToast.getJSONObject("toast");
            final String sMessage = newToast.getString("text");

            // Posting needs the activity; when it is null, nothing is queued and no toast appears.
            if (pActivity != null) {
                pActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (sMessage != null && sMessage.length() > 0) {
                            Toast.makeText(pActivity, sMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            android.util.Log.d(STR_LOG_TAG, "PTS_Dialog constructor exception: " + e.getMessage());
        }
    }

    /**
     * Long-duration twin of shortToast, with the same parsing, the same null-activity check and
     * the same empty-text handling.
     */
    private void longToast(JSONArray array) {
        try {
            final Activity pActivity = cordova.getActivity();
            JSONObject pToast = array.getJSONObject(0);
            JSONObject newToast = pToast.getJSONObject("toast");
            final String sMessage = newToast.getString("text");
            if (pActivity != null) {
                pActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (sMessage != null && sMessage.length() > 0) {
                            Toast.makeText(pActivity, sMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            android.util.Log.d(STR_LOG_TAG, "PTS_Dialog constructor exception: " + e.getMessage());
        }
    }

}
