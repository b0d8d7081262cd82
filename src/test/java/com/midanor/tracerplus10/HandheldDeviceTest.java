/*
 * Drives TPDevice_Plugin through a PluginHost the way a web page would, after setting
 * Build.MANUFACTURER and Build.DEVICE so that initialize picks a given PTS_Device subclass. Each
 * test then checks the class that was picked and what reaches the registered message callback.
 * Barcodes come from a temporary file named by the barcode.scans property, one scan per line,
 * written as a type and data split by '|'. A test that needs barcodes must call scans before
 * start, and start before any other plugin action. clear removes both properties after each test,
 * so the next test starts with no leftover scans or intent action.
 */
package com.midanor.tracerplus10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.midanor.tracerplus.plugin.device.PTS_Device_Alien;
import com.midanor.tracerplus.plugin.device.PTS_Device_EltaLia;
import com.midanor.tracerplus.plugin.device.PTS_Device_Janam;
import com.midanor.tracerplus.plugin.device.PTS_Device_Symbol;
import com.midanor.tracerplus.plugin.device.PTS_Device_Symbol_EMDK;
import com.midanor.tracerplus.plugin.device.TPDevice_Plugin;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_AlienRFID;
import com.symbol.datawedge.DataWedge;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BarcodeInput;

/**
 * Barcode jobs on the handhelds whose built-in scanner TPDevice_Plugin picks by Build.MANUFACTURER
 * and Build.DEVICE: Zebra through DataWedge intents or the EMDK, EltaLia, Janam, and Alien.
 */
@RunWith(RobolectricTestRunner.class)
public class HandheldDeviceTest {

    /**
     * With device MC32N0 this maker string makes initialize pick PTS_Device_Symbol, and with TC52
     * it picks PTS_Device_Symbol_EMDK, as the first two tests assert.
     */
    private static final String ZEBRA = "Zebra Technologies";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both are set by start; callback is the registermsgcallback call, and its later results carry
     * the device events.
     */
    private PluginHost host;
    private PluginHost.Call callback;

    @After
    public void clear() {
        System.clearProperty("barcode.scans");
        System.clearProperty("datawedge.intent.action");
        // Reset after the properties are cleared, so the next test's input cannot come from this
        // test's file.
        BarcodeInput.reset();
    }

    /** The barcodes in front of the scanner. */
    private void scans(String... lines) throws Exception {
        File file = tmp.newFile();
        // Files.write puts each argument on its own line, so scans("A|1", "B|2") makes a two-line
        // file.
        Files.write(file.toPath(), Arrays.asList(lines));
        System.setProperty("barcode.scans", file.getPath());
        // Reset after the property is set, so BarcodeInput picks up this file rather than one it
        // read before.
        BarcodeInput.reset();
    }

    /** Starts the app on this maker's device, registers the message callback and runs initialize. */
    private PluginHost.Call start(String manufacturer, String device, String init) throws Exception {
        // Build fields are static finals, so reflection sets them; this must happen before
        // initialize, where the plugin picks its device class from them.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", device);
        host = new PluginHost();
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        // Registered before initialize so that events sent during setup are caught; events skips
        // this call's first result by counting from index 1.
        callback = call("registermsgcallback", "[]");
        // The last argument is how long to wait for the answer in ms, as in quiet.
        return host.call("TPDevice_Plugin", "initialize", new JSONArray(init), 1000);
    }

    private PluginHost.Call call(String action, String args) throws Exception {
        return host.call("TPDevice_Plugin", action, args);
    }

    /** A call that sends no result: waits only briefly. */
    private PluginHost.Call quiet(String action, String args) throws Exception {
        return host.call("TPDevice_Plugin", action, new JSONArray(args), 300);
    }

    private PTS_Device device() {
        // The device object the plugin built in initialize, so tests can assert its class and
        // reach its private fields.
        return ((TPDevice_Plugin) host.plugins.getPlugin("TPDevice_Plugin")).getDevice();
    }

    /** The events on the callback, after waiting for count of them, as "event type data devicetype". */
    private List<String> events(int count) throws Exception {
        // Waits for count events plus the callback's first result, for up to 2000 ms.
        host.waitFor(callback, count + 1, 2000);
        List<String> found = new ArrayList<>();
        // Every result after the first is returned, not just count of them, so an extra event
        // makes an equality check fail.
        for (int i = 1; i < callback.results.size(); i++) {
            JSONObject json = new JSONObject(callback.results.get(i).getMessage());
            // A missing type or data gives an empty string between the spaces; softtrigger adds "
            // soft", so a soft scan of "Code93|A:1" becomes "barcode Code93 A:1 ELTALIA soft".
            found.add(json.getString("event") + " " + json.optString("type") + " " + json.optString("data") + " "
                    + json.getString("devicetype") + (json.optBoolean("softtrigger") ? " soft" : ""));
        }
        return found;
    }

    private String isEnabled() throws Exception {
        // The plugin answers with the text "true" or "false", which the tests compare as strings.
        return call("barcode_isenabled", "[]").message();
    }

    @Test
    public void symbolDataWedgeScansAndLicensePlatesReachTheCallback() throws Exception {
        // The second line's type is license_plate rather than a symbology, yet it reaches the
        // callback like a barcode.
        scans("LABEL-TYPE-CODE128|0123", "license_plate|AB 123");
        assertEquals("OK", start(ZEBRA, "MC32N0", "[{}]").status());
        assertSame(PTS_Device_Symbol.class, device().getClass());

        // Set only after initialize; pullTriggers is expected to return 2, one per line of the
        // scan file.
        System.setProperty("datawedge.intent.action", "com.midanor.tracerplus.symbol.BARCODE");
        assertEquals(2, DataWedge.pullTriggers(host.activity));
        assertEquals(Arrays.asList("barcode LABEL-TYPE-CODE128 0123 SYMBOL", "barcode license_plate AB 123 SYMBOL"), events(2));
    }

    @Test
    public void emdkInitializeAppliesReaderParamsAndSymbologiesToTheScannerConfig() throws Exception {
        // Per the assertions, aimtype 1 becomes TIMED_HOLD, picklisttype 1 becomes SOFTWARE and
        // inverse1dmode 2 becomes AUTO, while aimtimer and samesymboltimeout pass through as
        // numbers. Symbology type 6 with enabled false turns off code128 only, which the i2of5
        // check confirms.
        start(ZEBRA, "TC52", "[{barcode:{readerparams:[{type:1, aimtype:1, aimtimer:500, picklisttype:1,"
                + " inverse1dmode:2, samesymboltimeout:300}], symbologies:[{type:6, enabled:false}]}}]");
        assertSame(PTS_Device_Symbol_EMDK.class, device().getClass());
        // The config is read only after barcode_enable, when the scanner exists and has been
        // configured.
        assertEquals("OK", call("barcode_enable", "[]").status());

        // m_pScanner is private, so reflection is used to reach the scanner that the device
        // configured.
        Scanner scanner = ReflectionHelpers.getField(device(), "m_pScanner");
        ScannerConfig config = scanner.getConfig();
        assertEquals(ScannerConfig.AimType.TIMED_HOLD, config.readerParams.readerSpecific.laserSpecific.aimType);
        assertEquals(500, config.readerParams.readerSpecific.imagerSpecific.aimTimer);
        assertEquals(ScannerConfig.PicklistEx.SOFTWARE, config.readerParams.readerSpecific.cameraSpecific.picklistEx);
        assertEquals(ScannerConfig.Inverse1DMode.AUTO, config.readerParams.readerSpecific.imagerSpecific.inverse1DMode);
        assertEquals(300, config.readerParams.readerSpecific.cameraSpecific.sameSymbolTimeout);
        assertFalse(config.decoderParams.code128.enabled);
        assertTrue(config.decoderParams.i2of5.enabled);
    }

    @Test
    public void emdkScannerIsEnabledAndDisabled() throws Exception {
        start(ZEBRA, "TC52", "[{barcode:{readerparams:[{type:1, readdelay:0}]}}]");
        // After initialize alone the scanner still reads as disabled.
        assertEquals("false", isEnabled());
        assertEquals("OK", call("barcode_enable", "[]").status());
        assertEquals("true", isEnabled());
        // barcode_disable sends no result, so quiet waits only 300 ms and the result list stays
        // empty.
        assertTrue(quiet("barcode_disable", "[]").results.isEmpty());
        assertEquals("false", isEnabled());
    }

    @Test
    public void emdkScannedDataReachesTheCallback() throws Exception {
        scans("CODE128|0123", "EAN13|4006381333931");
        start(ZEBRA, "TC52", "[{barcode:{readerparams:[{type:1, readdelay:0}]}}]");
        call("barcode_enable", "[]");
        // Scanned data arrives only after barcode_enable, one event per line of the scan file, in
        // file order.
        assertEquals(Arrays.asList("barcode CODE128 0123 SYMBOL", "barcode EAN13 4006381333931 SYMBOL"), events(2));
    }

    @Test
    public void eltaLiaSoftTriggerDecodesTheNextBarcode() throws Exception {
        scans("Code93|A:1", "EAN8|96385074");
        assertEquals("OK", start("CipherLab", "RS35", "[{}]").status());
        assertSame(PTS_Device_EltaLia.class, device().getClass());

        // A single scan action decodes only the first of the two barcodes, and the event is
        // flagged soft because the trigger came from the app.
        quiet("scan", "[]");
        assertEquals(Arrays.asList("barcode Code93 A:1 ELTALIA soft"), events(1));
    }

    @Test
    public void janamScannerIsEnabledAndDisabled() throws Exception {
        start("Janam", "XT2", "[{}]");
        assertSame(PTS_Device_Janam.class, device().getClass());
        assertEquals("false", isEnabled());
        assertEquals("OK", call("barcode_enable", "[]").status());
        assertEquals("true", isEnabled());
        assertTrue(quiet("barcode_disable", "[]").results.isEmpty());
        assertEquals("false", isEnabled());
    }

    @Test
    public void janamDecodedDataReachesTheCallback() throws Exception {
        // A line without '|' gives type NONE, as the second expected event shows.
        scans("CODE93|0123", "4711");
        start("Janam", "XT2", "[{}]");
        call("barcode_enable", "[]");
        assertEquals(Arrays.asList("barcode CODE93 0123 JANAM", "barcode NONE 4711 JANAM"), events(2));
    }

    @Test
    public void alienInitializesAfterTheCameraPermission() throws Exception {
        // the answer comes at once; the device is initialized once the permission is granted
        assertEquals("OK", start("Alien Technology", "ALR-H460", "[{}]").status());
        // initialize has already answered OK, but no RFID peripheral exists until the camera
        // permission result comes back.
        assertTrue(device().getDevicePeripheralRfid() == null);
        // The request the plugin made during initialize; its request code is passed back unchanged
        // below.
        ShadowActivity.PermissionsRequest ask = shadowOf(host.activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, ask.requestedPermissions);

        // The permission is granted on the application as well as reported through the result
        // callback, so a later permission check also passes.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Setup may finish after onRequestPermissionsResult returns, so this polls up to 100 times
        // at 20 ms each, about two seconds.
        for (int i = 0; i < 100 && device().getDevicePeripheralRfid() == null; i++) {
            Thread.sleep(20);
        }
        assertSame(PTS_Device_Alien.class, device().getClass());
        assertTrue(device().getDevicePeripheralRfid() instanceof PTS_DevicePeripheral_AlienRFID);
        assertTrue(device().getSoftRfidScanAvailable());
    }

    @Test
    public void alienInitializeIsRefusedWithoutTheCameraPermission() throws Exception {
        PluginHost.Call init = start("Alien Technology", "ALR-H460", "[{}]");
        ShadowActivity.PermissionsRequest ask = shadowOf(host.activity).getLastRequestedPermission();
        host.activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // The first result on the initialize call is the OK sent at once; the refusal follows as
        // an ERROR whose message is 20.
        assertEquals("ERROR", PluginHost.statusName(init.results.get(1)));
        assertEquals("20", PluginHost.text(init.results.get(1)));
    }
}
