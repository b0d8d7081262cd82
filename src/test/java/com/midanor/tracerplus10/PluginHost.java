package com.midanor.tracerplus10;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.eltalia.rfidbaseclass.StandinRfidService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Does the web front end's part: starts MainActivity and runs plug-in calls through Cordova's
 * PluginManager, capturing every result that a call's CallbackContext is sent.
 * The host's Bluetooth radio is on; -Dbt.bonded lists its bonded devices ("NAME=MAC,NAME=MAC") and
 * -Dbt.serial names a file of what a Bluetooth serial device answers (Robolectric has one socket
 * for every device: once closed, it stays closed).
 */
public class PluginHost {

    public static final long DEFAULT_WAIT_MS = 3000;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final CordovaWebView webView;
    public final PluginManager plugins;
    /** Runs each call's execute on a thread of its own, as Cordova's bridge does (else on the UI thread). */
    public boolean onBridgeThread;
    /** Runs at each step of a wait, on the UI thread: the console answers there what the app asks of the user. */
    public Runnable user;
    /**
     * Every call in order, for newResults and for unique callback IDs.
     */
    private final List<Call> calls = new ArrayList<>();

    /** One call's callback context: keeps what the plug-in sends, first result to last event. */
    public static class Call extends CallbackContext {
        public final String service;
        public final String action;
        /**
         * Synchronized because plug-ins send results from their own threads.
         */
        public final List<PluginResult> results = Collections.synchronizedList(new ArrayList<>());
        /**
         * How many results newResults has already returned.
         */
        int printed;

        Call(String id, String service, String action, CordovaWebView webView) {
            super(id, webView);
            this.service = service;
            this.action = action;
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            // Results are kept, not sent to the web view; keep-callback events land here too.
            results.add(pluginResult);
        }

        /** The first result, or null when none came. */
        public PluginResult result() {
            return results.isEmpty() ? null : results.get(0);
        }

        public String status() {
            PluginResult r = result();
            return r == null ? null : statusName(r);
        }

        public String message() {
            PluginResult r = result();
            return r == null ? null : text(r);
        }
    }

    public PluginHost() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // appView is not public, so it is read by reflection.
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        webView = (CordovaWebView) field.get(activity);
        plugins = webView.getPluginManager();
        // The start page finishes loading, as in a browser, which ends Cordova's page-load timeout.
        android.webkit.WebView page = (android.webkit.WebView) webView.getView();
        shadowOf(page).getWebViewClient().onPageStarted(page, page.getUrl(), null);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // The EltaLia handheld's RFID service answers a bind to its component (a stand-in working from rfid.tags).
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(
                StandinRfidService.COMPONENT), StandinRfidService.COMPONENT, StandinRfidService.attach(activity));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the host's radio is on
        // An empty list bonds nothing: the single entry "" has no '=' and is skipped.
        bondDevices(System.getProperty("bt.bonded", ""));
        if (System.getProperty("bt.serial") != null) { // what a Bluetooth serial device answers (up to 1 KB)
            // Robolectric shares one socket among devices, so filling it through this address
            // feeds whichever device the app opens.
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:00:00:00:00:00").createRfcommSocketToServiceRecord(
                    UUID.randomUUID())).getInputStreamFeeder().write(Files.readAllBytes(Paths.get(System.getProperty("bt.serial"))));
        }
    }

    /** Bonds the host's Bluetooth radio to each device of a "NAME=MAC,NAME=MAC" list (-Dbt.bonded). */
    public static void bondDevices(String list) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Starts from the bonds already there, so repeated calls add devices.
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        for (String entry : list.split(",")) {
            // Limit 2 keeps any further '=' in the MAC part; entries without '=' are skipped.
            String[] nameMac = entry.trim().split("=", 2);
            if (nameMac.length == 2) {
                // getRemoteDevice accepts only upper-case addresses and throws on others.
                BluetoothDevice device = adapter.getRemoteDevice(nameMac[1].trim().toUpperCase());
                shadowOf(device).setName(nameMac[0].trim());
                shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
                bonded.add(device);
            }
        }
        shadowOf(adapter).setBondedDevices(bonded);
    }

    public Call call(String service, String action, String jsonArgs) throws JSONException {
        return call(service, action, new JSONArray(jsonArgs), DEFAULT_WAIT_MS);
    }

    /** Runs one call as Cordova's bridge does, then waits up to waitMs for its first result. */
    public Call call(String service, String action, JSONArray args, long waitMs) {
        // The ID is the service plus a per-host index, so it never repeats within a host.
        Call call = new Call(service + calls.size(), service, action, webView);
        calls.add(call);
        CordovaPlugin plugin = plugins.getPlugin(service);
        if (plugin == null) {
            // An unknown service answers at once and nothing runs.
            call.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return call;
        }
        Runnable exec = () -> {
            try {
                // Cordova's answer to an action the plug-in does not take.
                if (!plugin.execute(action, args.toString(), call)) {
                    call.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
                }
            } catch (JSONException e) {
                call.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
            }
        };
        if (onBridgeThread) {
            // As Cordova's bridge does: the call runs on a thread of its own while the UI thread goes on.
            Thread bridge = new Thread(exec, "JavaBridge");
            bridge.start();
            // The UI looper keeps running while the bridge thread works, so what the plug-in posts
            // there runs.
            while (bridge.isAlive()) {
                idle();
                try {
                    bridge.join(5);
                } catch (InterruptedException e) {
                    // Stops waiting; the bridge thread may still be running.
                    break;
                }
            }
        } else {
            exec.run();
        }
        // The wait result is ignored; a call with no result reads status() and message() as null.
        waitFor(call, 1, waitMs);
        return call;
    }

    /** Idles the main looper until the call holds count results or waitMs has passed. */
    public boolean waitFor(Call call, int count, long waitMs) {
        long deadline = System.currentTimeMillis() + waitMs;
        while (true) {
            idle();
            if (call.results.size() >= count) {
                // Idled once more, so work posted as the result arrived runs too.
                idle();
                return true;
            }
            // Checked after a look, so even a wait of 0 ms sees results that are already there.
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Idles the main looper, then lets the user answer. */
    public void idle() {
        shadowOf(getMainLooper()).idle();
        if (user != null) {
            user.run();
        }
    }

    /** Each result that a call was sent since the last look, as "Service action: STATUS message". */
    public List<String> newResults() {
        List<String> lines = new ArrayList<>();
        for (Call call : calls) {
            while (call.printed < call.results.size()) {
                PluginResult r = call.results.get(call.printed++);
                lines.add(call.service + " " + call.action + ": " + statusName(r) + " " + text(r)
                        + (r.getKeepCallback() ? " (keep)" : ""));
            }
        }
        return lines;
    }

    static String statusName(PluginResult r) {
        // getStatus() is the ordinal of the Status constant.
        return PluginResult.Status.values()[r.getStatus()].name();
    }

    static String text(PluginResult r) {
        // String results come back unquoted; other kinds as their JSON text.
        return r.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? r.getStrMessage() : r.getMessage();
    }
}
