package com.midanor.tracerplus10;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belvomex.capture.client.CaptureService;
import com.symbol.datawedge.DataWedge;
import com.zebra.scannercontrol.StandinScanner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The console: starts MainActivity and runs the calls of the file named by -Dcalls, one a line
 * ("Service action json-args", "#" starts a comment), printing each result and every later
 * keep-callback event. -Dcalls.wait sets how long each call waits for its answer (ms);
 * -Ddevice.manufacturer and -Ddevice.device set the handheld (Build.MANUFACTURER, Build.DEVICE).
 * Run: mvn -B test -Dtest=Console -Dcalls=FILE (outside the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Console {

    /** How long the app must ask nothing after a call's answer before the next call (ms). */
    private static final long SETTLE_MS = 300;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("calls");
        if (file == null) {
            System.out.println("Console: name a calls file with -Dcalls=FILE");
            return;
        }
        // A non-numeric calls.wait throws before any call runs.
        long waitMs = Long.parseLong(System.getProperty("calls.wait", String.valueOf(PluginHost.DEFAULT_WAIT_MS)));
        // The handheld the app runs on (TPDevice_Plugin picks its device class by these two).
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", System.getProperty("device.manufacturer", Build.MANUFACTURER));
        // Both are set before the host is made and any call runs.
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", System.getProperty("device.device", Build.DEVICE));
        PluginHost host = new PluginHost();
        host.onBridgeThread = true;
        host.user = () -> answerUser(host);
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // At most three parts, so the JSON args may contain spaces. A line with a single word
            // fails at parts[1].
            String[] parts = line.split("\\s+", 3);
            // With no args, the call gets an empty array.
            JSONArray args = new JSONArray(parts.length > 2 ? parts[2] : "[]");
            System.out.println("> " + line);
            PluginHost.Call call = host.call(parts[0], parts[1], args, waitMs);
            // As a user reads the screen before the next step: the app's own threads may still ask.
            for (long quietUntil = System.currentTimeMillis() + SETTLE_MS; System.currentTimeMillis() < quietUntil; Thread.sleep(10)) {
                if (answerUser(host) > 0) {
                    quietUntil = System.currentTimeMillis() + SETTLE_MS;
                }
                // Runs queued main-thread work so answers and results are delivered.
                shadowOf(getMainLooper()).idle();
            }
            if (call.results.isEmpty()) {
                System.out.println("  (no result)");
            }
            for (String result : host.newResults()) {
                System.out.println("  " + result);
            }
        }
        // The user pulls the scan trigger of a DataWedge (Zebra) handheld for each barcode left.
        DataWedge.pullTriggers(host.activity);
        // ... and of an attached Zebra or Socket scanner.
        while (StandinScanner.pullTrigger() != null || CaptureService.pullTrigger() != null) {
            host.idle();
        }
        // Later keep-callback events.
        long end = System.currentTimeMillis() + waitMs;
        while (System.currentTimeMillis() < end) {
            host.idle();
            for (String result : host.newResults()) {
                System.out.println("  event " + result);
            }
            Thread.sleep(20);
        }
    }

    static int answerUser(PluginHost host) {
        return answerUser(host.activity);
    }

    /**
     * Answers, oldest first, what the app has asked of the user since the last look, taking the
     * asker to be this screen: each permission request is allowed, as the system's dialog does;
     * each screen that the app starts runs (and answers what it asks in turn), and one started for
     * a result hands its result back; another app's screen (mail, messages) returns OK. Gives how
     * many it answered.
     */
    static int answerUser(Activity asker) {
        int answered = 0;
        // Loops again after a batch, because answering may start more screens.
        for (List<ShadowActivity.IntentForResult> asked; !(asked = takeStarted(asker)).isEmpty(); ) {
            for (ShadowActivity.IntentForResult screen : asked) {
                int resultCode = Activity.RESULT_OK;
                Intent resultData = null;
                // The all-zero results array means every requested permission is reported as
                // granted (PERMISSION_GRANTED is 0).
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(screen.intent.getAction())) {
                    String[] names = screen.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    shadowOf(asker.getApplication()).grantPermissions(names);
                    resultData = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
                } else if (screen.intent.getComponent() != null) {
                    // The started screen is created, started and resumed, and what it asks is
                    // answered before its result is read.
                    Activity opened = Robolectric.buildActivity(ReflectionHelpers.loadClass(Console.class.getClassLoader(),
                            screen.intent.getComponent().getClassName()).asSubclass(Activity.class), screen.intent).setup().get();
                    answerUser(opened);
                    resultCode = shadowOf(opened).getResultCode();
                    resultData = shadowOf(opened).getResultIntent();
                }
                // A negative request code means a plain start with no result, so nothing is handed
                // back.
                if (screen.requestCode >= 0) {
                    shadowOf(asker).receiveResult(screen.intent, resultCode, resultData);
                }
                shadowOf(getMainLooper()).idle();
                answered++;
            }
        }
        return answered;
    }

    /** Every activity start not yet taken, oldest first (Robolectric keeps them newest first). */
    private static List<ShadowActivity.IntentForResult> takeStarted(Activity asker) {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult screen; (screen = shadowOf(asker).getNextStartedActivityForResult()) != null; ) {
            // Inserting at the front reverses Robolectric's newest-first order.
            started.add(0, screen);
        }
        return started;
    }
}
