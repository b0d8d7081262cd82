/*
 * Runs the device plugin under Robolectric to check the Socket barcode scanner, the SocketCam
 * screens and the RenraTor RFID reader from end to end. Before each test, start writes a tags file
 * and a scans file to a temporary folder, points system properties at them and at the reader, and
 * resets the static state of the input and service classes. It then registers the message callback
 * and runs initialize. Each event assertion reads the results of that one callback call through
 * events(kind). The read, write and lock helpers build RFID JSON arguments and join status and
 * message into one string, so each check compares a single value. After each test, stop shuts the
 * plugin down and clears the properties.
 */
package com.midanor.tracerplus10;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.belvomex.capture.R;
import com.belvomex.capture.client.CaptureService;
import com.belvomex.capture.socketcam.view.SocketCamC860Activity;
import com.honeywell.barcode.HSMDecoder;
import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.midanor.tracerplus.plugin.device.TPDevice_Plugin;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_Rfid;

import de.renrator.communication.StandinReader;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BarcodeInput;
import standin.RfidField;

/**
 * The Socket peripheral's barcode jobs through the Belvomex Capture service stand-in
 * (belvomex.scanner), the SocketCam screens, and the RFID jobs through the RenraTor reader that
 * the RFID factory picks when no Zebra reader is found (renrator.reader, with the tags of
 * rfid.tags; the first is on its antenna).
 */
@RunWith(RobolectricTestRunner.class)
public class SocketRenraTorTest {

    /**
     * The same address goes into INIT's type 3 peripheral and into the reader property in start,
     * so the configured peripheral and the reader match.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * The scanner name used by every test whose name does not start with socketCam; the first
     * barcode_peripheral event must carry it.
     */
    private static final String SCANNER = "S740 [A1B2C3]";
    /** The scanner of the tests whose names begin with "socketCam". */
    private static final String SOCKETCAM = "SocketCam C820";
    /**
     * The EPC on the first line of the tags file; its bank 2 and bank 3 values are what the reads
     * below return.
     */
    private static final String TAG = "E0040100AABBCCDD";
    /**
     * The second tag of the file; a read of it is expected to fail with "not on the reader".
     */
    private static final String OTHER = "E0040100AABBCC00";
    /**
     * Arguments for initialize: HF mode plus two enabled peripherals, type 3 at ADDRESS and type
     * 9; one test swaps isuhf:false for true to initialize again in UHF.
     */
    private static final String INIT = "[{microsensysrfid_isuhf:false, peripherals:[{type:3, enabled:true, macaddress:'"
            + ADDRESS + "'}, {type:9, enabled:true}]}]";
    /**
     * rfid_enable settings with radio power 30; setPowerSetsTheReadersPower expects this to become
     * 15 afterwards.
     */
    private static final String ENABLE = "[[{rfidenable:{radiopower:30, epcmembanklength:8, usermembanklength:16,"
            + " scanstop:0, tagsession:1, scanallmembanks:false}}]]";

    /**
     * Holds tags.txt and scans.txt; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Gives start the running method's name, so it can pick the scanner name before initialize.
     */
    @Rule
    public TestName test = new TestName();

    /**
     * A new host is built in each start.
     */
    private PluginHost host;
    /**
     * The registermsgcallback call, kept for the whole test; its results collect the events the
     * plugin sends.
     */
    private PluginHost.Call events;

    @Before
    public void start() throws Exception {
        // Each line holds the EPC, the bank 2 value and then the bank 3 (user) value; OTHER has no
        // user memory value.
        File tags = folder.newFile("tags.txt");
        Files.write(tags.toPath(), Arrays.asList(TAG + ",1122334455667788,00112233445566778899AABBCCDDEEFF",
                OTHER + ",1122334455667799"), StandardCharsets.UTF_8);
        File scans = folder.newFile("scans.txt");
        // Barcodes in symbology|data form; SOCKET-001 comes first, and the barcode tests expect
        // it.
        Files.write(scans.toPath(), Arrays.asList("CODE128|SOCKET-001", "EAN13|4006381333931"), StandardCharsets.UTF_8);
        System.setProperty("rfid.tags", tags.getPath());
        System.setProperty("barcode.scans", scans.getPath());
        // The reader address, then after the comma the number that ends the reader's name, as in
        // RENRATOR HF 4660.
        System.setProperty(StandinReader.PROPERTY, ADDRESS + ",4660");
        // Tests named socketCam... get the SocketCam scanner name; the others get SCANNER.
        System.setProperty(CaptureService.PROPERTY, test.getMethodName().startsWith("socketCam") ? SOCKETCAM : SCANNER);
        // Clears the static state left by an earlier test, so scans and tags start from the
        // beginning again.
        RfidField.reset();
        BarcodeInput.reset();
        CaptureService.reset();
        HSMDecoder.reset();

        host = new PluginHost();
        // Grants the Bluetooth permissions before initialize runs.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        // Registered first: events(kind) skips this call's first result and reads each later
        // result as events.
        events = call("registermsgcallback", "[]");
        assertEquals("OK", call("initialize", INIT).status());
        // Initialize completes asynchronously, so this waits up to three seconds for both the RFID
        // peripheral and exactly one barcode_peripheral event.
        assertTrue(waitUntil(() -> device().getDevicePeripheralRfid() != null && events("barcode_peripheral").size() == 1));
    }

    @After
    public void stop() throws Exception {
        // Goes through quiet, with its result unused, because a test may leave the plugin in any
        // state.
        quiet("shutdown", "[]");
        System.clearProperty("rfid.tags");
        System.clearProperty("barcode.scans");
        System.clearProperty(StandinReader.PROPERTY);
        System.clearProperty(CaptureService.PROPERTY);
        // Reset again once its property has been cleared.
        CaptureService.reset();
    }

    private PluginHost.Call call(String action, String args) throws Exception {
        return host.call("TPDevice_Plugin", action, args);
    }

    /**
     * Passes parsed arguments and 300 to the host; used for actions whose answer the test does not
     * check.
     */
    private PluginHost.Call quiet(String action, String args) throws Exception {
        return host.call("TPDevice_Plugin", action, new JSONArray(args), 300);
    }

    /**
     * Reaches the device object that the plugin holds, for state that no event reports, such as
     * radio power.
     */
    private PTS_Device device() {
        return ((TPDevice_Plugin) host.plugins.getPlugin("TPDevice_Plugin")).getDevice();
    }

    /**
     * Polls every 10 ms for up to 3 s and idles the main looper each round, so posted work and
     * broadcasts get delivered; returning false lets the caller's assertTrue fail.
     */
    private boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** The callback's events of one kind, tag events taken out of their batches. */
    private List<JSONObject> events(String kind) {
        List<JSONObject> found = new ArrayList<>();
        try {
            // Works on a copy, because the results may keep growing while this loop runs.
            List<PluginResult> results = new ArrayList<>(events.results);
            // The first result is left out. With no results at all, subList(1, 0) throws and the
            // test fails through the IllegalStateException below.
            for (PluginResult r : results.subList(1, results.size())) {
                String text = r.getMessage();
                // A message is either an array (a batch of tag events) or a single event object;
                // both become one array here.
                JSONArray batch = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
                for (int i = 0; i < batch.length(); i++) {
                    if (kind.equals(batch.getJSONObject(i).getString("event"))) {
                        found.add(batch.getJSONObject(i));
                    }
                }
            }
        } catch (Exception e) {
            // A parse error fails the test at once instead of returning a partial list.
            throw new IllegalStateException(e);
        }
        return found;
    }

    private String read(String epc, int bank, String more) throws Exception {
        // membank picks the bank: 0 reserved, 1 the EPC, 2 and 3 the two values from the tags
        // file; more adds keys such as wordoffset and wordcount.
        PluginHost.Call c = call("rfid_readtag", "[[{read:{epc:'" + epc + "', resultcontrolid:'c1', membank:" + bank + more + "}}]]");
        JSONObject result = new JSONObject(c.message());
        // Success answers carry value and errors carry message; for example, a bank 3 read of TAG
        // gives "OK 00112233445566778899AABBCCDDEEFF".
        return c.status() + " " + (result.has("value") ? result.getString("value") : result.getString("message"));
    }

    private String write(int bank, String value, String more) throws Exception {
        // Always writes to TAG with userbankformat 1; bank and extra keys come from the caller.
        PluginHost.Call c = call("rfid_writetag", "[[{write:{epc:'" + TAG + "', valuetowrite:'" + value + "', membank:" + bank + ", userbankformat:1" + more + "}}]]");
        return c.status() + " " + new JSONObject(c.message()).getString("message");
    }

    private String lock(int bank) throws Exception {
        // Uses lockaction 0 on TAG; only the bank varies.
        PluginHost.Call c = call("rfid_locktag", "[[{lock:{epc:'" + TAG + "', lockbank:" + bank + ", lockaction:0}}]]");
        return c.status() + " " + new JSONObject(c.message()).getString("message");
    }

    // ---------------------------------------------------------------- Socket

    @Test
    public void socketScannerConnectsAndItsBarcodesReachTheCallback() throws Exception {
        // The name comes from CaptureService.PROPERTY, which was set to SCANNER in start.
        assertEquals(SCANNER, events("barcode_peripheral").get(0).getString("name"));
        assertEquals("OK", call("barcode_enable", "[]").status());
        // pullTrigger returns the data of the scan it produced, here the first line of scans.txt.
        assertEquals("SOCKET-001", CaptureService.pullTrigger());
        JSONObject barcode = events("barcode").get(0);
        assertEquals("SOCKET-001", barcode.getString("data"));
        assertEquals("CODE128", barcode.getString("type"));
        assertEquals("SOCKET", barcode.getString("devicetype"));
    }

    @Test
    public void barcodeDisableTurnsTheSocketTriggerOff() throws Exception {
        // After the disable, the trigger produces no scan and no barcode event arrives.
        quiet("barcode_disable", "[]");
        assertNull(CaptureService.pullTrigger());
        assertEquals(0, events("barcode").size());
    }

    // ---------------------------------------------------------------- SocketCam screens

    @Test
    public void socketCamC820TriggerOpensItsScreenWhoseBarcodeReachesTheCallback() throws Exception {
        assertEquals(SOCKETCAM, events("barcode_peripheral").get(0).getString("name"));
        call("barcode_enable", "[]");
        assertNull(CaptureService.pullTrigger()); // the camera screen decodes, not the trigger
        // The user allows the camera on the permission screen, which opens the C820 screen.
        assertTrue(waitUntil(() -> Console.answerUser(host) >= 0 && events("barcode").size() == 1));
        JSONObject barcode = events("barcode").get(0);
        assertEquals("SOCKET-001", barcode.getString("data"));
        assertEquals("CODE128", barcode.getString("type"));
        assertEquals("SOCKET", barcode.getString("devicetype"));
    }

    @Test
    public void c860ScreenDecodesNothingWithoutAnEntitlement() {
        // Started with an empty intent; the screen shows the activation-failed dialog, and its
        // decoder returns no barcode.
        SocketCamC860Activity screen = Robolectric.buildActivity(SocketCamC860Activity.class, new Intent()).setup().get();
        assertEquals(screen.getString(R.string.error_activation_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(HSMDecoder.getInstance(screen).showNextBarcode());
    }

    // ---------------------------------------------------------------- RenraTor

    @Test
    public void renraTorReaderIsFoundWhenNoZebraReaderIs() throws Exception {
        // start already waited for the RFID peripheral, so its connected event is at index 0.
        JSONObject connected = events("rfid_peripheral").get(0);
        assertTrue(connected.getBoolean("connected"));
        assertEquals("RENRATOR HF 4660", connected.getString("name"));

        // Initializing again with isuhf true changes the reader named in the events from HF to
        // UHF.
        call("initialize", INIT.replace("isuhf:false", "isuhf:true"));
        assertTrue(waitUntil(() -> events("rfid_peripheral").size() == 3)); // the HF reader goes, the UHF one comes
        assertEquals("RENRATOR UHF 4660", events("rfid_peripheral").get(2).getString("name"));
    }

    @Test
    public void readTagReadsTheTagOnTheAntenna() throws Exception {
        assertEquals("OK", call("rfid_enable", ENABLE).status());
        // Bank 1 returns the EPC itself.
        assertEquals("OK " + TAG, read(TAG, 1, ""));
        assertEquals("OK 1122334455667788", read(TAG, 2, ""));
        assertEquals("OK 00112233445566778899AABBCCDDEEFF", read(TAG, 3, ""));
        // One word is 2 bytes, so wordoffset 1 and wordcount 2 take bytes 2 to 5 of 0011 2233 4455
        // …, which gives 22334455.
        assertEquals("OK 22334455", read(TAG, 3, ", wordoffset:1, wordcount:2"));
        assertEquals("ERROR Tag " + OTHER + " is not on the reader", read(OTHER, 3, ""));
        assertEquals("ERROR The tag has no reserved memory", read(TAG, 0, ""));
    }

    @Test
    public void aReadAfterAWriteReturnsWhatWasWritten() throws Exception {
        // CAFEBABE at word 1 replaces words 1 and 2: 0011 2233 4455 6677 becomes 0011 CAFE BABE
        // 6677, which the 4-word read returns.
        assertEquals("OK Tag write successful", write(3, "CAFEBABE", ", wordoffset:1"));
        assertEquals("OK 0011CAFEBABE6677", read(TAG, 3, ", wordcount:4"));
        // A write to bank 1 is refused with this message.
        assertEquals("ERROR Only the user memory of the tag can be written", write(1, OTHER, ""));
    }

    @Test
    public void lockTagKeepsTheUserMemoryFromBeingWritten() throws Exception {
        call("rfid_enable", ENABLE);
        // lockbank 0 is refused; lockbank 2 is accepted, after which the bank 3 write fails.
        assertEquals("ERROR Only user memory can be locked, and a lock cannot be undone", lock(0));
        assertEquals("OK Tag lock successful", lock(2));
        assertTrue(write(3, "CAFEBABE", "").startsWith("ERROR Reader error"));
        // The user memory still holds its first two words from the tags file.
        assertEquals("OK 00112233", read(TAG, 3, ", wordcount:2"));
    }

    @Test
    public void setPowerSetsTheReadersPower() throws Exception {
        call("rfid_enable", ENABLE);
        // Power 15 replaces the 30 given in ENABLE and is read back from the device.
        quiet("rfid_setpower", "[[{rfidpower:{power:15}}]]");
        assertEquals(15, ((PTS_DevicePeripheral_Rfid) device().getDevicePeripheralRfid()).getRadioPower());
    }

    @Test
    public void toggleScanReportsTheTagOnTheAntennaOnce() throws Exception {
        call("rfid_enable", ENABLE);
        quiet("rfid_togglescan", "[]");
        // After the first rfid event the scan keeps running for 600 ms more, yet the count must
        // stay at 1 while TAG remains on the antenna.
        assertTrue(waitUntil(() -> events("rfid").size() == 1));
        Thread.sleep(600);
        quiet("rfid_togglescan", "[]");
        assertEquals(1, events("rfid").size());
        assertEquals(TAG, events("rfid").get(0).getString("data"));
    }

    @Test
    public void theSoftTriggerIsDepressedWhileScanning() throws Exception {
        call("rfid_enable", ENABLE);
        // The answer is the text "true" or "false", compared as a string.
        assertEquals("false", call("rfid_istriggerdepressed", "[]").message());
        quiet("rfid_togglescan", "[]");
        assertEquals("true", call("rfid_istriggerdepressed", "[]").message());
        quiet("rfid_togglescan", "[]");
        assertEquals("false", call("rfid_istriggerdepressed", "[]").message());
    }

    @Test
    public void rfidDisableStopsScanning() throws Exception {
        call("rfid_enable", ENABLE);
        quiet("rfid_disable", "[]");
        // After rfid_disable, togglescan neither reports a tag nor presses the soft trigger.
        assertEquals("false", call("rfid_isenabled", "[]").message());
        quiet("rfid_togglescan", "[]");
        Thread.sleep(300);
        assertEquals(0, events("rfid").size());
        assertFalse(device().rfid_istriggerDepressed());
    }
}
