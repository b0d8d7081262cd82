package com.midanor.tracerplus10;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.honeywell.rfidservice.StandinHoneywellReader;
import com.uk.tsl.rfid.DeviceListActivity;
import com.uk.tsl.rfid.asciiprotocol.AsciiCommander;
import com.uk.tsl.rfid.asciiprotocol.device.ReaderManager;
import com.uk.tsl.rfid.asciiprotocol.device.StandinTslReader;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.RfidField;

/**
 * RFID jobs through the TSL (type 5) and Honeywell (type 6) peripherals on a generic device: each reader is a
 * bonded Bluetooth device whose stand-in answers from the tags of rfid.tags; the user's choice of reader is
 * tsl.reader.index (TSL's chooser) or a bt_device_selected call (Honeywell).
 */
@RunWith(RobolectricTestRunner.class)
public class TslHoneywellTest {

    /**
     * Bonded in start() with the names 1128-TSL01 and IH25-01. The TSL reader is picked by chooser
     * index, and the Honeywell reader by passing this MAC to bt_device_selected.
     */
    private static final String TSL = "00:11:22:33:44:51";
    private static final String HONEYWELL = "00:11:22:33:44:52";
    /**
     * First line of the tags file; the trigger tests expect it as the first rfid event.
     */
    private static final String TAG1 = "E2000017221101441890AB01"; // access password 0000ABCD
    private static final String TAG2 = "E2000017221101441890AB02";
    /**
     * Settings every test sends before tag work; the array of arrays is the argument form that the
     * RFID actions here all use.
     */
    private static final String ENABLE = "[[{rfidenable:{radiopower:20, epcmembanklength:12, usermembanklength:16,"
            + " scanstop:0, tagsession:1, scanallmembanks:false}}]]";

    /**
     * Gives each test its own tags file, so a test's writes to it never reach the next test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PluginHost host;
    /**
     * The registermsgcallback call; its results list grows with every event the plugin sends, and
     * events() reads it.
     */
    private PluginHost.Call events;

    @Before
    public void start() throws Exception {
        File tags = folder.newFile("tags.txt");
        // Each line holds the EPC, then the bank 2 data, then the user memory, then an optional
        // access password. For example, reading bank 2 of TAG1 with wordcount 4 gives
        // E2801160200074CF.
        Files.write(tags.toPath(), Arrays.asList(
                TAG1 + ",E2801160200074CF,00112233445566778899AABBCCDDEEFF,0000ABCD",
                TAG2 + ",E2801160200074D0,00000000000000000000000000000000"), StandardCharsets.UTF_8);
        System.setProperty("rfid.tags", tags.getPath());
        RfidField.reset();
        // the SDK's process-wide commander and reader manager belong to the app run that made them
        ReflectionHelpers.setStaticField(AsciiCommander.class, "sharedCommander", null);
        ReflectionHelpers.setStaticField(ReaderManager.class, "sharedInstance", null);

        host = new PluginHost();
        // Makes checkSelfPermission report these permissions as granted before initialize runs.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Pairs of name=MAC separated by commas. get_peripheral_names later returns the name for
        // TSL but the MAC for Honeywell.
        PluginHost.bondDevices("1128-TSL01=" + TSL + ",IH25-01=" + HONEYWELL);
        // Registered before initialize, so the connection events are caught.
        events = call("registermsgcallback", "[]");
    }

    @After
    public void stop() throws Exception {
        // quiet passes the argument array and 300 to the other call overload; the tests use it
        // only for actions whose result they never read.
        quiet("shutdown", "[]");
        System.clearProperty("rfid.tags");
        // Cleared so later tests in the same JVM don't inherit this test's reader choice or field.
        System.clearProperty("tsl.reader.index");
    }

    private PluginHost.Call call(String action, String args) throws Exception {
        return host.call("TPDevice_Plugin", action, args);
    }

    private PluginHost.Call quiet(String action, String args) throws Exception {
        return host.call("TPDevice_Plugin", action, new JSONArray(args), 300);
    }

    /**
     * Polls every 10 ms for up to 5 s, running main-looper tasks each round so posted callbacks
     * fire. It returns false on timeout, so a wrapping assertTrue fails instead of hanging.
     */
    private boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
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
            // Copied first, so results added while this loops don't change the list being walked.
            List<PluginResult> results = new ArrayList<>(events.results);
            // Result 0 is never read as an event; events come from index 1 on.
            for (PluginResult r : results.subList(1, results.size())) {
                String text = r.getMessage();
                // A message is either a batch, such as [{event:'rfid'},{event:'rfid'}], which
                // gives two entries, or a single object, which is wrapped into a batch of one.
                JSONArray batch = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
                for (int i = 0; i < batch.length(); i++) {
                    if (kind.equals(batch.getJSONObject(i).getString("event"))) {
                        found.add(batch.getJSONObject(i));
                    }
                }
            }
        } catch (Exception e) {
            // Made unchecked so this can run inside BooleanSupplier lambdas, which can't throw
            // checked exceptions.
            throw new IllegalStateException(e);
        }
        return found;
    }

    private boolean connected() {
        List<JSONObject> changes = events("rfid_peripheral");
        // Only the latest rfid_peripheral event counts, so a connect followed by a disconnect
        // gives false. A missing connected key also gives false.
        return !changes.isEmpty() && changes.get(changes.size() - 1).optBoolean("connected");
    }

    /** initialize with a TSL peripheral; the user picks the first reader in TSL's chooser. */
    private void connectTsl() throws Exception {
        // Set before initialize because the chooser opens during initialize and reads it.
        System.setProperty("tsl.reader.index", "0");
        assertEquals("OK", call("initialize", "[{peripherals:[{type:5, enabled:true}]}]").status());
        // initialize must have started the chooser for a result on the host activity; the test
        // takes that request.
        ShadowActivity.IntentForResult request = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), request.intent.getComponent().getClassName());
        // setup() runs the chooser's lifecycle, and there it picks reader 0 and sets its result.
        DeviceListActivity chooser = Robolectric.buildActivity(DeviceListActivity.class, request.intent).setup().get();
        // Hands the chooser's result back to the host activity as its activity result, which lets
        // the connection go on.
        shadowOf(host.activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertTrue(waitUntil(this::connected));
    }

    /** initialize with a Honeywell peripheral; it asks for a Bluetooth reader and the user selects the bonded one. */
    private void connectHoneywell() throws Exception {
        assertEquals("OK", call("initialize", "[{peripherals:[{type:6, enabled:true}]}]").status());
        // The Honeywell peripheral asks for a reader with a select_bt_device event; only then is
        // bt_device_selected answered.
        assertTrue(waitUntil(() -> !events("select_bt_device").isEmpty()));
        assertEquals("OK", call("bt_device_selected", "[{mac:'" + HONEYWELL + "'}]").status());
        assertTrue(waitUntil(this::connected));
    }

    private String read(String epc, int bank, String more) throws Exception {
        // more is added after membank, so it must start with a comma, as in ", wordcount:4".
        PluginHost.Call c = call("rfid_readtag", "[[{read:{epc:'" + epc + "', resultcontrolid:'c1', membank:" + bank + more + "}}]]");
        JSONObject result = new JSONObject(c.message());
        // Gives the status plus the value or the error message, for example "OK 22334455".
        return c.status() + " " + (result.has("value") ? result.getString("value") : result.getString("message"));
    }

    private String write(String epc, int bank, String value, String more) throws Exception {
        // Both formats are always 1; only epc, bank, value and the extra keys change.
        return call("rfid_writetag", "[[{write:{epc:'" + epc + "', valuetowrite:'" + value + "', membank:" + bank
                + ", epcformat:1, userbankformat:1" + more + "}}]]").status();
    }

    private String lock(String epc, String password) throws Exception {
        // lockbank 2 and lockaction 0 are fixed; only the EPC and password change.
        return call("rfid_locktag", "[[{lock:{epc:'" + epc + "', lockbank:2, lockaction:0, password:'" + password + "'}}]]").status();
    }

    /** The reader's trigger is pressed until n tag events have come, then let go. */
    private void pullTrigger(Runnable press, Runnable release, int n) throws Exception {
        press.run();
        // Tags are inventoried only while the trigger is held, so it is held until n events have
        // come. The release must then give exactly one triggerrelease.
        assertTrue(waitUntil(() -> events("rfid").size() >= n));
        release.run();
        assertTrue(waitUntil(() -> events("triggerrelease").size() == 1));
    }

    // ---------------------------------------------------------------- TSL

    @Test
    public void tslConnectsToTheReaderChosenInItsChooser() throws Exception {
        connectTsl();
        assertEquals("1128-TSL01", call("get_peripheral_names", "[]").message());
    }

    @Test
    public void tslEnableMakesTheTriggerRunAnInventory() throws Exception {
        connectTsl();
        assertEquals("OK", call("rfid_enable", ENABLE).status());
        // n is 2 so that both tags in the file are seen.
        pullTrigger(StandinTslReader::pressTrigger, StandinTslReader::releaseTrigger, 2);
        assertEquals(TAG1, events("rfid").get(0).getString("data"));
        assertEquals(1, events("triggerpress").size());
    }

    @Test
    public void tslReadTag() throws Exception {
        connectTsl();
        call("rfid_enable", ENABLE);
        assertEquals("OK " + TAG1, read(TAG1, 1, ""));
        // Offset 1, count 2 skips the word 0011 and returns the next two words, 2233 and 4455.
        assertEquals("OK 22334455", read(TAG1, 3, ", wordoffset:1, wordcount:2"));
        assertEquals("OK E2801160200074CF", read(TAG1, 2, ", wordcount:4"));
        // An EPC not in the file gives an ERROR status.
        assertTrue(read("E2000017221101441890FFFF", 3, "").startsWith("ERROR"));
    }

    @Test
    public void tslWriteTag() throws Exception {
        connectTsl();
        call("rfid_enable", ENABLE);
        assertEquals("OK", write(TAG1, 3, "CAFEBABE", ", wordoffset:1"));
        // The write put CAFE and BABE into words 1 and 2, and word 0 is unchanged, so three words
        // from 0 read back as 0011CAFEBABE.
        assertEquals("OK 0011CAFEBABE", read(TAG1, 3, ", wordcount:3"));
        String newEpc = "E2000017221101441890AB99";
        // Writing bank 1 changes the EPC, and the tag is then found by its new EPC.
        assertEquals("OK", write(TAG2, 1, newEpc, ""));
        assertEquals("OK " + newEpc, read(newEpc, 1, ""));
    }

    @Test
    public void tslLockTag() throws Exception {
        connectTsl();
        call("rfid_enable", ENABLE);
        // A wrong password fails the lock. Once the lock is made with the right one, user-memory
        // writes need that password.
        assertEquals("ERROR", lock(TAG1, "12345678"));
        assertEquals("OK", lock(TAG1, "0000ABCD"));
        assertEquals("ERROR", write(TAG1, 3, "CAFEBABE", ""));
        assertEquals("OK", write(TAG1, 3, "CAFEBABE", ", password:'0000ABCD'"));
    }

    @Test
    public void tslSetPowerSetsThePowerOfTheTriggersInventory() throws Exception {
        connectTsl();
        call("rfid_enable", ENABLE);
        quiet("rfid_setpower", "[[{rfidpower:{power:15}}]]");
        pullTrigger(StandinTslReader::pressTrigger, StandinTslReader::releaseTrigger, 2);
        assertEquals(15 - 70, events("rfid").get(0).getInt("rssi"));
    }

    @Test
    public void tslToggleScanIsNotSupportedOnlyItsTriggerScans() throws Exception {
        connectTsl();
        call("rfid_enable", ENABLE);
        quiet("rfid_togglescan", "[]");
        // TSL refuses togglescan with a toast and reads nothing, but its trigger still works
        // afterwards.
        assertEquals("This action is not supported with TSL devices.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, events("rfid").size());
        pullTrigger(StandinTslReader::pressTrigger, StandinTslReader::releaseTrigger, 2);
    }

    @Test
    public void tslTriggerIsNotReportedDepressed() throws Exception {
        connectTsl();
        call("rfid_enable", ENABLE);
        StandinTslReader.pressTrigger();
        assertTrue(waitUntil(() -> events("triggerpress").size() == 1));
        // only the device's main reader reports its trigger; the peripheral's presses come as events
        assertEquals("false", call("rfid_istriggerdepressed", "[]").message());
        StandinTslReader.releaseTrigger();
    }

    @Test
    public void tslDisableStopsTheTriggersInventory() throws Exception {
        connectTsl();
        call("rfid_enable", ENABLE);
        quiet("rfid_disable", "[]");
        StandinTslReader.pressTrigger();
        assertTrue(waitUntil(() -> events("triggerpress").size() == 1));
        // The trigger is held 400 ms to leave time for any inventory to report tags.
        Thread.sleep(400);
        StandinTslReader.releaseTrigger();
        assertEquals(0, events("rfid").size());
    }

    // ---------------------------------------------------------------- Honeywell

    @Test
    public void honeywellConnectsToTheSelectedReader() throws Exception {
        connectHoneywell();
        assertEquals(HONEYWELL, call("get_peripheral_names", "[]").message());
        // Discovery must not be left running once the reader is connected.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    @Test
    public void honeywellEnableMakesTheTriggerRunAnInventory() throws Exception {
        connectHoneywell();
        assertEquals("OK", call("rfid_enable", ENABLE).status());
        pullTrigger(StandinHoneywellReader::pressTrigger, StandinHoneywellReader::releaseTrigger, 2);
        assertEquals(TAG1, events("rfid").get(0).getString("data"));
        assertEquals(1, events("triggerpress").size());
    }

    @Test
    public void honeywellReadTag() throws Exception {
        connectHoneywell();
        call("rfid_enable", ENABLE);
        assertEquals("OK " + TAG1, read(TAG1, 1, ""));
        // Six words from offset 1 give the 24 hex digits after 0011.
        assertEquals("OK 2233445566778899AABBCCDD", read(TAG1, 3, ", wordoffset:1, wordcount:6"));
        assertEquals("ERROR No tag E2000017221101441890FFFF in the reader's field", read("E2000017221101441890FFFF", 3, ""));
    }

    @Test
    public void honeywellWriteTag() throws Exception {
        connectHoneywell();
        call("rfid_enable", ENABLE);
        assertEquals("OK", write(TAG1, 3, "CAFEBABE", ", wordoffset:1"));
        // With no wordcount, the whole user memory from the file is returned, here 8 words with
        // the written CAFEBABE in words 1 and 2.
        assertEquals("OK 0011CAFEBABE66778899AABBCCDDEEFF", read(TAG1, 3, ", wordoffset:0"));
        String newEpc = "E2000017221101441890AB99";
        assertEquals("OK", write(TAG2, 1, newEpc, ""));
        assertEquals("OK " + newEpc, read(newEpc, 1, ""));
    }

    @Test
    public void honeywellLockTag() throws Exception {
        connectHoneywell();
        call("rfid_enable", ENABLE);
        assertEquals("ERROR", lock(TAG1, "12345678"));
        assertEquals("OK", lock(TAG1, "0000ABCD"));
        assertEquals("ERROR", write(TAG1, 3, "CAFEBABE", ""));
        assertEquals("OK", write(TAG1, 3, "CAFEBABE", ", password:'0000ABCD'"));
    }

    @Test
    public void honeywellSetPowerSetsTheAntennaPower() throws Exception {
        connectHoneywell();
        call("rfid_enable", ENABLE);
        quiet("rfid_setpower", "[[{rfidpower:{power:15}}]]");
        pullTrigger(StandinHoneywellReader::pressTrigger, StandinHoneywellReader::releaseTrigger, 2);
        assertEquals(15 - 70, events("rfid").get(0).getInt("rssi"));
    }

    @Test
    public void honeywellToggleScanDoesNothingOnlyItsTriggerScans() throws Exception {
        connectHoneywell();
        call("rfid_enable", ENABLE);
        quiet("rfid_togglescan", "[]");
        // Waits 400 ms so that a scan started by togglescan would have produced tags.
        Thread.sleep(400);
        assertEquals(0, events("rfid").size());
        pullTrigger(StandinHoneywellReader::pressTrigger, StandinHoneywellReader::releaseTrigger, 2);
    }

    @Test
    public void honeywellTriggerIsNotReportedDepressed() throws Exception {
        connectHoneywell();
        call("rfid_enable", ENABLE);
        StandinHoneywellReader.pressTrigger();
        assertTrue(waitUntil(() -> events("triggerpress").size() == 1));
        assertEquals("false", call("rfid_istriggerdepressed", "[]").message());
        StandinHoneywellReader.releaseTrigger();
    }

    @Test
    public void honeywellDisableStopsTheTriggersInventory() throws Exception {
        connectHoneywell();
        call("rfid_enable", ENABLE);
        quiet("rfid_disable", "[]");
        StandinHoneywellReader.pressTrigger();
        Thread.sleep(400);
        StandinHoneywellReader.releaseTrigger();
        // Unlike TSL, which still reports triggerpress after rfid_disable, the Honeywell reader
        // reports no press at all.
        assertEquals(0, events("triggerpress").size());
        assertEquals(0, events("rfid").size());
    }
}
