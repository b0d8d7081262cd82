/*
 * Runs RFID jobs on TPDevice_Plugin for peripheral types 7 and 8, against SDK classes that read
 * their tags from a file named by the rfid.tags property. start resets the SDK singletons and
 * Build.MANUFACTURER, registers the message callback, initializes with one enabled peripheral and
 * waits for the connection. Every test calls start first, and each type 7 test has a type 8 twin
 * with the same steps. Tag reads, writes and locks answer on their own call, while trigger
 * presses, releases and tag reads arrive on the callback, sometimes batched in arrays. Where the
 * expected messages, RSSI values or event counts differ, the two peripherals behave differently.
 */
package com.midanor.tracerplus10;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;

import com.eltalia.rfid.SessionSettings;
import com.eltalia.rfidapi.RfidManager;
import com.eltalia.rfidbaseclass.StandinRfidService;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_JanamRfid;
import com.obrovik.usdk.RFIDSDKManager;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.RfidField;

/**
 * RFID jobs through the Janam peripheral (type 7: the Obrovik UHF module of a Janam handheld, whose
 * trigger reaches the app as keydown/keyup code 0) and the EltaLia RFID peripheral (type 8: the
 * handheld's RFID service, bound by the SDK), both working from the tags of rfid.tags.
 */
@RunWith(RobolectricTestRunner.class)
public class JanamEltaLiaTest {

    /**
     * Each line of the tags file holds an EPC, a second hex field, the user memory and, for TAG1
     * only, the access password that the lock and password-read tests use.
     */
    private static final String TAG1 = "E2000017221101441890AB01"; // access password 0000ABCD
    private static final String TAG2 = "E2000017221101441890AB02";
    /**
     * Formatted with the session and a flag for scanning all banks; rfidenable sits inside an
     * array inside an array, which is the shape rfid_enable takes.
     */
    private static final String ENABLE = "[[{rfidenable:{radiopower:30, epcmembanklength:12, usermembanklength:4,"
            + " scanstop:0, tagsession:%d, scanallmembanks:%b}}]]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PluginHost host;
    private PluginHost.Call events;
    /**
     * Set by start, so that stop, tagCall and pullTrigger take the type 8 path.
     */
    private boolean eltalia;

    /** Starts the app on a Janam handheld (type 7) or on a device with the EltaLia RFID service (type 8) and connects. */
    private void start(boolean bEltalia) throws Exception {
        eltalia = bEltalia;
        File tags = folder.newFile("tags.txt");
        Files.write(tags.toPath(), Arrays.asList(
                TAG1 + ",E2801160200074CF,00112233445566778899AABBCCDDEEFF,0000ABCD",
                TAG2 + ",E2801160200074D0,CAFE0000"));
        System.setProperty("rfid.tags", tags.getPath());
        // Reset after the property is set, so the tags in this file take effect.
        RfidField.reset();
        // A fresh handheld: the SDKs' managers are process-wide.
        RFIDSDKManager.getInstance().power(false);
        // Cleared so that moduleConnected can see only the manager made by this test's initialize.
        ReflectionHelpers.setStaticField(PTS_DevicePeripheral_JanamRfid.class, "m_pRfidManager", null);
        ReflectionHelpers.setStaticField(RfidManager.class, "_manager", null);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", bEltalia ? "unknown" : "Janam");

        host = new PluginHost();
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        events = call("registermsgcallback", "[]");
        // The peripheral type is 8 or 7; initialize must answer OK before the wait for the
        // connection starts.
        assertEquals("OK", call("initialize", "[{peripherals:[{type:" + (bEltalia ? 8 : 7) + ", enabled:true}]}]").status());
        // The connection completes later, so it is polled for up to 3000 ms while the main looper
        // runs between checks.
        assertTrue(waitUntil(bEltalia ? this::serviceConnected : this::moduleConnected));
    }

    @After
    public void stop() {
        System.clearProperty("rfid.tags");
        // The trigger is released after type 8 tests because a test may leave it pressed, as the
        // trigger-depressed test does; host is non-null only if start ran.
        if (host != null && eltalia) StandinRfidService.releaseTrigger();
    }

    private boolean moduleConnected() {
        Object manager = ReflectionHelpers.getStaticField(PTS_DevicePeripheral_JanamRfid.class, "m_pRfidManager");
        // Connected means the plugin's static manager is the very instance that the SDK singleton
        // hands out.
        return manager != null && manager == RFIDSDKManager.getInstance().getRfidManager();
    }

    /** The app's EltaLia manager, once InitInstance made it. */
    private RfidManager manager() {
        return ReflectionHelpers.getStaticField(RfidManager.class, "_manager");
    }

    private boolean serviceConnected() {
        // bindServiceFlag becomes true once the binding to the service has gone through.
        return manager() != null && manager().bindServiceFlag;
    }

    private PluginHost.Call call(String action, String args) throws Exception {
        return host.call("TPDevice_Plugin", action, args);
    }

    /** A call that sends no result: waits only briefly. */
    private PluginHost.Call quiet(String action, String args) throws Exception {
        return host.call("TPDevice_Plugin", action, new JSONArray(args), 300);
    }

    private PluginHost.Call tagCall(String action, String args) throws Exception {
        host.onBridgeThread = eltalia; // EltaLia's reader answers by broadcast, on the UI thread
        try {
            return call(action, args);
        } finally {
            // Reset in finally, so later calls such as quiet ones run as usual even if this call
            // throws.
            host.onBridgeThread = false;
        }
    }

    private void enable(int session, boolean allBanks) throws Exception {
        assertEquals("OK", call("rfid_enable", String.format(ENABLE, session, allBanks)).status());
    }

    private String read(String epc, int bank, String more) throws Exception {
        // The bank and any extra JSON, such as wordcount, are spliced into the read object. The
        // answer holds value on success or message on failure, so reading 6 words of bank 1 of
        // TAG1 gives "OK " followed by TAG1.
        PluginHost.Call c = tagCall("rfid_readtag", "[[{read:{epc:'" + epc + "', resultcontrolid:'c1', membank:" + bank + more + "}}]]");
        JSONObject result = new JSONObject(c.message());
        return c.status() + " " + (result.has("value") ? result.getString("value") : result.getString("message"));
    }

    private String write(String epc, int bank, String value, String more) throws Exception {
        // Every write sends userbankformat 1; extra fields such as wordoffset or password are
        // appended after it.
        PluginHost.Call c = tagCall("rfid_writetag", "[[{write:{epc:'" + epc + "', valuetowrite:'" + value + "', membank:" + bank
                + ", userbankformat:1" + more + "}}]]");
        return c.status() + " " + new JSONObject(c.message()).getString("message");
    }

    private String lock(String epc, String password) throws Exception {
        // Every lock uses lockbank 2 and lockaction 0, so only the password varies between calls.
        PluginHost.Call c = tagCall("rfid_locktag", "[[{lock:{epc:'" + epc + "', lockbank:2, lockaction:0, password:'" + password + "'}}]]");
        return c.status() + " " + new JSONObject(c.message()).getString("message");
    }

    /** The handheld's RFID trigger: held for a moment, then let go. */
    private void pullTrigger() throws Exception {
        if (eltalia) {
            StandinRfidService.pressTrigger();
        } else {
            quiet("keydown", "[{code:0, repeatcount:0}]");
        }
        // A condition that never holds turns waitUntil into a 700 ms pause that keeps the main
        // looper running, so the trigger stays down long enough for tags to be reported.
        waitUntil(() -> false, 700);
        if (eltalia) {
            StandinRfidService.releaseTrigger();
        } else {
            quiet("keyup", "[{code:0}]");
        }
        // A further 300 ms lets events from the release reach the callback before tags or events
        // are read.
        waitUntil(() -> false, 300);
    }

    private boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        return waitUntil(condition, 3000);
    }

    /**
     * Polls every 10 ms and runs pending main looper tasks each time, until the condition holds or
     * the deadline passes; it returns false on timeout, which pullTrigger ignores.
     */
    private boolean waitUntil(BooleanSupplier condition, long waitMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + waitMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) return false;
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** The callback's events of one kind, tag events taken out of their batches. */
    private List<JSONObject> events(String kind) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // Copied first, since results may still be added while this loop runs; subList(1, ...)
        // skips the callback's first result.
        List<PluginResult> results = new ArrayList<>(events.results);
        for (PluginResult r : results.subList(1, results.size())) {
            String text = r.getMessage();
            // A message starting with '[' is a batch of events; any other message is one event,
            // wrapped so both shapes are walked the same way.
            JSONArray batch = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
            for (int i = 0; i < batch.length(); i++) {
                if (kind.equals(batch.getJSONObject(i).getString("event"))) found.add(batch.getJSONObject(i));
            }
        }
        return found;
    }

    /** The tag events so far, as "EPC USERMEMBANK RSSI". */
    private List<String> tags() throws Exception {
        List<String> found = new ArrayList<>();
        for (JSONObject event : events("rfid")) {
            // usermembank is empty when scanallmembanks was false, hence the double space in
            // expected strings such as TAG1 + "  -40".
            found.add(event.getString("data") + " " + event.optString("usermembank") + " " + event.getInt("rssi"));
        }
        return found;
    }

    // ---------------------------------------------------------------- Janam

    @Test
    public void janamInitializePowersAndConnectsTheModule() throws Exception {
        start(false);
    }

    @Test
    public void janamEnableSetsTheSessionAndReadsUserMemoryWithEachTag() throws Exception {
        start(false);
        enable(2, true);
        // The session given to rfid_enable shows up in the module's inventory parameters.
        assertEquals(2, RFIDSDKManager.getInstance().getRfidManager().getInventoryParameter().Session);
        pullTrigger();
        // containsAll allows repeated or extra tag events from one trigger pull; with all banks
        // on, each tag carries the first eight hex digits of its user memory.
        assertTrue(tags().containsAll(Arrays.asList(TAG1 + " 00112233 -40", TAG2 + " CAFE0000 -40")));
    }

    @Test
    public void janamReadTagReadsAMemoryBank() throws Exception {
        start(false);
        assertEquals("OK " + TAG1, read(TAG1, 1, ", wordcount:6"));
        assertEquals("OK 0000ABCD", read(TAG1, 0, ", wordoffset:2, wordcount:2, password:'0000ABCD'"));
        // An EPC that is not in the tags file fails the read with a fixed message.
        assertEquals("ERROR Failed reading tag memory bank.", read("3000AAAA0000000000000001", 2, ""));
    }

    @Test
    public void janamWriteTagWritesAMemoryBank() throws Exception {
        start(false);
        // Writing BEEF at word offset 1 over user memory CAFE0000 leaves CAFEBEEF, which is then
        // read back as two words.
        assertEquals("OK Tag write successful", write(TAG2, 3, "BEEF", ", wordoffset:1"));
        assertEquals("OK CAFEBEEF", read(TAG2, 3, ", wordcount:2"));
    }

    @Test
    public void janamLockTagNeedsThePasswordAndThenGuardsWrites() throws Exception {
        start(false);
        // A wrong password fails the lock; after a successful lock, a write to the user bank also
        // needs the password.
        assertTrue(lock(TAG1, "12345678").startsWith("ERROR Failed to lock tag"));
        assertEquals("OK Tag lock successful", lock(TAG1, "0000ABCD"));
        assertTrue(write(TAG1, 3, "BEEF", "").startsWith("ERROR Failed writing to tag"));
        assertEquals("OK Tag write successful", write(TAG1, 3, "BEEF", ", password:'0000ABCD'"));
    }

    @Test
    public void janamSetPowerClampsToTheModulesRange() throws Exception {
        start(false);
        enable(1, false);
        // Power 50 is above the module's range and sends no result; afterwards the RSSI is -37
        // instead of the -40 seen at enable's power of 30.
        quiet("rfid_setpower", "[[{rfidpower:{power:50}}]]");
        pullTrigger();
        assertTrue(tags().contains(TAG1 + "  -37"));
    }

    @Test
    public void janamTriggerSendsTagEventsAndToggleScanLeavesThePeripheral() throws Exception {
        start(false);
        enable(1, false);
        // rfid_togglescan sends no result, and after 700 ms still no tag event has come.
        quiet("rfid_togglescan", "[]");
        waitUntil(() -> false, 700);
        assertEquals(0, tags().size());

        pullTrigger();
        assertTrue(tags().containsAll(Arrays.asList(TAG1 + "  -40", TAG2 + "  -40")));
        // One pull gives exactly one press event and one release event.
        assertEquals(1, events("triggerpress").size());
        assertEquals(1, events("triggerrelease").size());
    }

    @Test
    public void janamIsTriggerDepressedAnswersForTheMainReaderOnly() throws Exception {
        start(false);
        enable(1, false);
        // Even with the trigger down, the answer is "false".
        quiet("keydown", "[{code:0, repeatcount:0}]");
        assertEquals("false", call("rfid_istriggerdepressed", "[]").message());
        quiet("keyup", "[{code:0}]");
    }

    @Test
    public void janamDisableStopsTheTrigger() throws Exception {
        start(false);
        enable(1, false);
        // After rfid_disable a pull gives neither tags nor a triggerpress event.
        quiet("rfid_disable", "[]");
        pullTrigger();
        assertEquals(0, tags().size());
        assertEquals(0, events("triggerpress").size());
    }

    // ---------------------------------------------------------------- EltaLia

    @Test
    public void eltaliaInitializeBindsTheRfidService() throws Exception {
        start(true);
        // Exactly one bound service connection on the application shows that initialize bound the
        // RFID service.
        assertEquals(1, shadowOf(host.activity.getApplication()).getBoundServiceConnections().size());
        assertTrue(manager().GetConnectionStatus());
    }

    @Test
    public void eltaliaEnableSetsTheSessionAndReadsUserMemoryWithEachTag() throws Exception {
        start(true);
        enable(2, true);
        // Session 2 from rfid_enable arrives at the service as SessionSettings.S2.
        assertEquals(SessionSettings.S2, StandinRfidService.session());
        pullTrigger();
        assertTrue(tags().containsAll(Arrays.asList(TAG1 + " 00112233 -40", TAG2 + " CAFE0000 -40")));
    }

    @Test
    public void eltaliaReadTagReadsAMemoryBank() throws Exception {
        start(true);
        assertEquals("OK " + TAG1, read(TAG1, 1, ", wordcount:6"));
        assertEquals("OK 0000ABCD", read(TAG1, 0, ", wordoffset:2, wordcount:2, password:'0000ABCD'"));
        // Unlike type 7, the failure message carries the SDK's error detail after the fixed text.
        assertEquals("ERROR Failed reading tag memory bank: 1 - Read failed: response 2", read("3000AAAA0000000000000001", 2, ""));
    }

    @Test
    public void eltaliaWriteTagWritesAMemoryBank() throws Exception {
        start(true);
        assertEquals("OK Tag write successful", write(TAG2, 3, "BEEF", ", wordoffset:1"));
        assertEquals("OK CAFEBEEF", read(TAG2, 3, ", wordcount:2"));
    }

    @Test
    public void eltaliaLockTagNeedsThePasswordAndThenGuardsWrites() throws Exception {
        start(true);
        assertEquals("ERROR Tag lock failed", lock(TAG1, "12345678"));
        assertEquals("OK Tag lock successful", lock(TAG1, "0000ABCD"));
        // Unlike type 7, the lock failure and the guarded write return these exact messages, the
        // write naming the wrong password.
        assertEquals("ERROR Tag write failed: Incorrect Password.", write(TAG1, 3, "BEEF", ""));
        assertEquals("OK Tag write successful", write(TAG1, 3, "BEEF", ", password:'0000ABCD'"));
    }

    @Test
    public void eltaliaSetPowerClampsToTheReadersRange() throws Exception {
        start(true);
        enable(1, false);
        // Power 3 is below the reader's range; tags then report -65 instead of -40.
        quiet("rfid_setpower", "[[{rfidpower:{power:3}}]]");
        pullTrigger();
        assertTrue(tags().contains(TAG1 + "  -65"));
    }

    @Test
    public void eltaliaTriggerSendsTagEventsAndToggleScanLeavesThePeripheral() throws Exception {
        start(true);
        enable(1, false);
        quiet("rfid_togglescan", "[]");
        waitUntil(() -> false, 700);
        assertEquals(0, tags().size());

        pullTrigger();
        assertTrue(tags().containsAll(Arrays.asList(TAG1 + "  -40", TAG2 + "  -40")));
        assertEquals(1, events("triggerpress").size());
        assertEquals(1, events("triggerrelease").size());
    }

    @Test
    public void eltaliaIsTriggerDepressedAnswersForTheMainReaderOnly() throws Exception {
        start(true);
        enable(1, false);
        StandinRfidService.pressTrigger();
        // The press is left held here; stop releases it after the test.
        assertEquals("false", call("rfid_istriggerdepressed", "[]").message());
    }

    @Test
    public void eltaliaDisableSwitchesTheReaderOff() throws Exception {
        start(true);
        enable(1, false);
        quiet("rfid_disable", "[]");
        pullTrigger();
        assertEquals(0, tags().size());
        // Unlike type 7, after rfid_disable the trigger still sends a triggerpress event, but no
        // tags come.
        assertEquals(1, events("triggerpress").size());
    }
}
