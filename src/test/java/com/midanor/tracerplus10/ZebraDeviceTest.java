/*
 * Runs TPDevice_Plugin on a generic device whose peripheral type 2 is served by StandinReader and
 * StandinScanner, and checks RFID tag access, inventories, triggers and barcode scans. start()
 * writes the tag and scan files into a TemporaryFolder, points system properties at them, resets
 * the shared state of the RfidField, BarcodeInput, StandinReader and StandinScanner classes,
 * grants the Bluetooth permissions, then registers the message callback before initialize so
 * connection events are caught. The events Call collects every callback result, and events() and
 * tagEvents() parse them into per-kind lists. stop() shuts the plugin down and clears the
 * properties and reader and scanner state so the next test starts clean.
 */
package com.midanor.tracerplus10;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.midanor.tracerplus.barcode.PTS_Symbology;
import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.midanor.tracerplus.plugin.device.TPDevice_Plugin;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_ZebraRFID3;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.SESSION;
import com.zebra.rfid.api3.StandinReader;
import com.zebra.scannercontrol.StandinScanner;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BarcodeInput;
import standin.RfidField;

/**
 * RFID and barcode jobs on a generic device through the Zebra RFID reader and the Zebra Bluetooth
 * scanner: the stand-in reader (property zebra.rfid.reader) with the tags of rfid.tags in its
 * field, the stand-in scanner (zebra.scanner) with the barcodes of barcode.scans.
 */
@RunWith(RobolectricTestRunner.class)
public class ZebraDeviceTest {

    private static final String READER = "RFD8500-0001";
    private static final String SCANNER = "CS4070-0001";
    private static final String TAG1 = "E2000017221101441890AB01"; // access password 0000ABCD
    private static final String TAG2 = "E2000017221101441890AB02";
    /**
     * An EPC that does not begin with E200, so the prefix filter test can show it being dropped.
     */
    private static final String OTHER = "3000AAAA0000000000000001";
    private static final String ASCII_TAG = "544147303031"; // "TAG001"
    /**
     * scanstop 0 keeps an inventory running until it is stopped, unlike the scanstop 1 tried in
     * the enable test.
     */
    private static final String ENABLE = "[[{rfidenable:{radiopower:30, epcmembanklength:12, usermembanklength:16,"
            + " scanstop:0, tagsession:1, scanallmembanks:false}}]]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PluginHost host;
    /**
     * The callback registered in start(); its results list grows as the plugin sends events.
     */
    private PluginHost.Call events;

    @Before
    public void start() throws Exception {
        File tags = folder.newFile("tags.txt");
        // Columns are EPC, bank 2 data, bank 3 data and access password: TAG1's bank 2 read gives
        // E2801160 and its bank 0 words 2-3 give 0000ABCD. Only TAG1 has a password, and OTHER and
        // ASCII_TAG carry no bank 3 data.
        Files.write(tags.toPath(), Arrays.asList(
                TAG1 + ",E2801160200074CF,00112233445566778899AABBCCDDEEFF,0000ABCD",
                TAG2 + ",E2801160200074D0,00000000000000000000000000000000",
                OTHER + ",E2801160200074D1",
                ASCII_TAG + ",E2801160200074D2"), StandardCharsets.UTF_8);
        File scans = folder.newFile("scans.txt");
        // The first scan has no type prefix; the second carries type 3 before the bar.
        Files.write(scans.toPath(), Arrays.asList("0123456789012", "3|CODE128DATA"), StandardCharsets.UTF_8);
        System.setProperty("rfid.tags", tags.getPath());
        System.setProperty("barcode.scans", scans.getPath());
        System.setProperty(StandinReader.PROPERTY, READER);
        System.setProperty(StandinScanner.PROPERTY, SCANNER);
        // These classes keep state between tests, so writes, locks and trigger states from an
        // earlier test are cleared before the host is built.
        RfidField.reset();
        BarcodeInput.reset();
        StandinReader.reset();
        StandinScanner.reset();

        host = new PluginHost();
        // The Bluetooth permissions are granted before initialize runs.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        // Registered first so the peripheral events that initialize sends are not lost.
        events = call("registermsgcallback", "[]");
        assertEquals("OK", call("initialize", "[{peripherals:[{type:2, enabled:true}]}]").status());
        // Both peripherals appear after initialize returns, so the test waits for them before any
        // test body runs.
        assertTrue(waitUntil(() -> device().getDevicePeripheralRfid() != null && device().getDevicePeripheralBarcode() != null));
    }

    @After
    public void stop() throws Exception {
        // A wait of 0: shutdown sends no result.
        run("shutdown", "[]");
        System.clearProperty("rfid.tags");
        System.clearProperty("barcode.scans");
        System.clearProperty(StandinReader.PROPERTY);
        System.clearProperty(StandinScanner.PROPERTY);
        StandinReader.reset();
        StandinScanner.reset();
    }

    private PluginHost.Call call(String action, String args) throws Exception {
        // This host.call overload takes the arguments as text.
        return host.call("TPDevice_Plugin", action, args);
    }

    /** A call that sends no result: waits only briefly. */
    private PluginHost.Call quiet(String action, String args) throws Exception {
        // 300 is long enough to see that no result arrives without slowing the test.
        return host.call("TPDevice_Plugin", action, new JSONArray(args), 300);
    }

    /** A call that does its work before it returns and sends no result. */
    private void run(String action, String args) throws Exception {
        host.call("TPDevice_Plugin", action, new JSONArray(args), 0);
    }

    private PTS_Device device() {
        return ((TPDevice_Plugin) host.plugins.getPlugin("TPDevice_Plugin")).getDevice();
    }

    private RFIDReader reader() {
        // Casts the RFID peripheral to PTS_DevicePeripheral_ZebraRFID3 so tests can read the
        // antenna settings that were applied.
        return ((PTS_DevicePeripheral_ZebraRFID3) device().getDevicePeripheralRfid()).getReaderDevice().getRFIDReader();
    }

    private boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives a condition 3000 ms; on timeout it answers false so the calling assertTrue fails
        // rather than hanging.
        long deadline = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            // Running the paused main looper lets results posted to the main thread reach the
            // callback between checks.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** The callback's events of one kind, tag events taken out of their batches. */
    private List<JSONObject> events(String kind) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // A copy, so results added while this loop runs do not change the list being walked.
        List<PluginResult> results = new ArrayList<>(events.results);
        // The callback's first result is skipped; events are read from the second result on.
        for (PluginResult r : results.subList(1, results.size())) {
            String text = r.getMessage();
            // A message is either a batch array of events or one event object, which is wrapped so
            // both are read the same way.
            JSONArray batch = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
            for (int i = 0; i < batch.length(); i++) {
                if (kind.equals(batch.getJSONObject(i).getString("event"))) {
                    found.add(batch.getJSONObject(i));
                }
            }
        }
        return found;
    }

    /** The EPCs of the tag events so far. */
    private List<String> tagEvents() throws Exception {
        List<String> epcs = new ArrayList<>();
        for (JSONObject event : events("rfid")) {
            epcs.add(event.getString("data"));
        }
        return epcs;
    }

    private String read(String epc, int bank, String more) throws Exception {
        // more is pasted after membank and so must begin with a comma; resultcontrolid is sent
        // with every read.
        PluginHost.Call c = call("rfid_readtag", "[[{read:{epc:'" + epc + "', resultcontrolid:'c1', membank:" + bank + more + "}}]]");
        JSONObject result = new JSONObject(c.message());
        // Gives status and value, such as "OK E2801160", or status and message on failure.
        return c.status() + " " + (result.has("value") ? result.getString("value") : result.getString("message"));
    }

    private PluginHost.Call write(String epc, int bank, String value, String more) throws Exception {
        // epcformat 1 takes the EPC as hex, as the hex/ASCII test shows.
        return call("rfid_writetag", "[[{write:{epc:'" + epc + "', valuetowrite:'" + value + "', membank:" + bank + ", epcformat:1" + more + "}}]]");
    }

    private PluginHost.Call lock(String epc, String password) throws Exception {
        // Every lock request sends lockbank 2 and lockaction 0 and differs only in the password.
        return call("rfid_locktag", "[[{lock:{epc:'" + epc + "', lockbank:2, lockaction:0, password:'" + password + "'}}]]");
    }

    @Test
    public void initializeFindsTheReaderAndTheScanner() throws Exception {
        // The names come scanner first, then reader, comma-joined.
        assertEquals(SCANNER + "," + READER, call("get_peripheral_names", "[]").message());
        assertTrue(reader().isConnected());
        assertTrue(waitUntil(() -> {
            try {
                return events("rfid_peripheral").size() == 1 && events("barcode_peripheral").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(events("rfid_peripheral").get(0).getBoolean("connected"));
    }

    @Test
    public void rfidEnableSetsPowerSessionBankLengthsAndScanStop() throws Exception {
        // Each value differs from ENABLE, so the asserts below can show that every one took
        // effect.
        assertEquals("OK", call("rfid_enable", "[[{rfidenable:{radiopower:20, epcmembanklength:12, usermembanklength:16,"
                + " scanstop:1, tagsession:2, scanallmembanks:false}}]]").status());
        // Full default reads of banks 1 and 3 give 24 and 32 hex digits, that is 12 and 16 bytes
        // as set.
        assertEquals("OK " + TAG1, read(TAG1, 1, ""));
        assertEquals("OK 00112233445566778899AABBCCDDEEFF", read(TAG1, 3, ""));

        // stop on the first tag read
        StandinReader.pressTrigger();
        // With scanstop 1 the inventory ends after the first tag.
        assertTrue(waitUntil(() -> !events.results.isEmpty() && tagCount() == 1));
        // After 600 ms with the trigger still held the count is still 1, so no further tags were
        // reported.
        Thread.sleep(600);
        assertEquals(1, tagCount());
        StandinReader.releaseTrigger();
        // radiopower 20 becomes the antenna's transmit power index and tagsession 2 becomes
        // session S2.
        assertEquals(20, reader().Config.Antennas.getAntennaConfig(1).getTransmitPowerIndex());
        assertEquals(SESSION.SESSION_S2, reader().Config.Antennas.getSingulationControl(1).getSession());
    }

    private int tagCount() {
        try {
            // A parse failure counts as -1 so a waiting condition simply keeps waiting.
            return tagEvents().size();
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void readTagReadsAMemoryBank() throws Exception {
        // A default bank 2 read gives two words (8 hex digits) from the start of that bank.
        assertEquals("OK E2801160", read(TAG1, 2, ""));
        // User data starts 0011 2233 4455, so offset 1 with count 2 gives 2233 and 4455.
        assertEquals("OK 22334455", read(TAG1, 3, ", wordoffset:1, wordcount:2"));
        // Words 2 and 3 of the reserved bank hold the access password 0000ABCD.
        assertEquals("OK 0000ABCD", read(TAG1, 0, ", wordoffset:2, wordcount:2"));
    }

    @Test
    public void aReadAfterAWriteReturnsWhatWasWritten() throws Exception {
        // Writing two words of hex at word 0 replaces 0011 and 2233, so a three-word read gives
        // CAFE, BABE and the untouched 4455.
        PluginHost.Call c = write(TAG1, 3, "CAFEBABE", ", userbankformat:1, wordoffset:0");
        assertEquals("OK", c.status());
        assertEquals("Tag write successful", new JSONObject(c.message()).getString("message"));
        assertEquals("OK CAFEBABE4455", read(TAG1, 3, ", wordoffset:0, wordcount:3"));

        String newEpc = "E2000017221101441890AB99";
        assertEquals("OK", write(TAG2, 1, newEpc, "").status());
        // Writing bank 1 changes TAG2's EPC; the tag is then found by the new EPC and still has
        // its own bank 2 data.
        assertEquals("OK E2801160200074D0", read(newEpc, 2, ", wordcount:4"));
        // The old EPC no longer matches any tag in the field.
        assertTrue(read(TAG2, 2, "").startsWith("ERROR"));
    }

    @Test
    public void lockTagNeedsTheAccessPasswordForLaterWrites() throws Exception {
        PluginHost.Call c = lock(TAG1, "0000ABCD");
        assertEquals("OK", c.status());
        assertEquals("Tag lock successful", new JSONObject(c.message()).getString("message"));

        // After the lock, a write without the password is refused.
        c = write(TAG1, 3, "CAFEBABE", ", userbankformat:1");
        assertEquals("ERROR", c.status());
        assertEquals("The tag is locked: the access needs its access password", new JSONObject(c.message()).getString("message"));
        // The same write succeeds with the access password.
        assertEquals("OK", write(TAG1, 3, "CAFEBABE", ", userbankformat:1, password:'0000ABCD'").status());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // 12345678 is not TAG1's password, so the lock is refused.
        PluginHost.Call c = lock(TAG1, "12345678");
        assertEquals("ERROR", c.status());
        assertEquals("No response from the tag: wrong access password", new JSONObject(c.message()).getString("message"));
        assertEquals("ERROR No response from the tag: wrong access password", read(TAG1, 2, ", password:'12345678'"));
        // The refused lock changed nothing: bank 3 still reads without a password, giving its
        // first two words.
        assertEquals("OK 00112233", read(TAG1, 3, ", wordcount:2"));
    }

    @Test
    public void aTagThatIsNotInTheFieldIsNotFound() throws Exception {
        // No line of the tag file holds this EPC.
        assertEquals("ERROR No tag E2000017221101441890FFFF in the reader's field", read("E2000017221101441890FFFF", 2, ""));
    }

    @Test
    public void epcsAreTakenInHexOrAscii() throws Exception {
        // Hex 544147303031 and ASCII TAG001 name the same tag, so both reads give its bank 2 data.
        assertEquals("OK E2801160200074D2", read(ASCII_TAG, 2, ", epcformat:1, wordcount:4"));
        assertEquals("OK E2801160200074D2", read("TAG001", 2, ", epcformat:0, wordcount:4"));
    }

    @Test
    public void toggleScanStartsAndStopsAnInventory() throws Exception {
        call("rfid_enable", ENABLE);
        // Starting an inventory without the trigger is also reported as a triggerpress event.
        run("rfid_togglescan", "[]");
        assertTrue(waitUntil(() -> tagCount() >= 4));
        // All four tags in the field are reported; a set is compared because tags may arrive in
        // any order and more than once.
        assertEquals(new HashSet<>(Arrays.asList(TAG1, TAG2, OTHER, ASCII_TAG)), new HashSet<>(tagEvents()));
        assertEquals(1, events("triggerpress").size());

        // The second toggle stops the inventory and sends one triggerrelease.
        run("rfid_togglescan", "[]");
        assertEquals(1, events("triggerrelease").size());
        int count = tagCount();
        // After 600 ms the count is unchanged, so no tags arrived once the inventory stopped.
        Thread.sleep(600);
        assertEquals(count, tagCount());
    }

    @Test
    public void anInventoryIsFilteredByTheEpcFilterList() throws Exception {
        call("rfid_enable", ENABLE);
        // % acts as a wildcard, so E200% keeps TAG1 and TAG2 and drops OTHER and ASCII_TAG.
        call("rfid_setepcfilterlist", "[[\"E200%\"]]");
        run("rfid_togglescan", "[]");
        assertTrue(waitUntil(() -> tagCount() >= 2));
        run("rfid_togglescan", "[]");
        assertEquals(new HashSet<>(Arrays.asList(TAG1, TAG2)), new HashSet<>(tagEvents()));
    }

    @Test
    public void anExactEpcFilterInLowerCaseKeepsItsTag() throws Exception {
        call("rfid_enable", ENABLE);
        // The exact EPC is matched regardless of letter case.
        call("rfid_setepcfilterlist", "[[\"" + TAG2.toLowerCase() + "\"]]");
        run("rfid_togglescan", "[]");
        assertTrue(waitUntil(() -> tagCount() >= 1));
        run("rfid_togglescan", "[]");
        assertEquals(new HashSet<>(Arrays.asList(TAG2)), new HashSet<>(tagEvents()));
    }

    @Test
    public void setTagMaskLocatesOneTag() throws Exception {
        call("rfid_enable", ENABLE);
        // The mask limits the inventory to TAG2, and every event for it reports rssi 100.
        run("rfid_settagmask", "[[{mask:{epc:'" + TAG2 + "'}}]]");
        run("rfid_togglescan", "[]");
        assertTrue(waitUntil(() -> tagCount() >= 1));
        run("rfid_togglescan", "[]");
        for (JSONObject event : events("rfid")) {
            assertEquals(TAG2, event.getString("data"));
            assertEquals(100, event.getInt("rssi"));
        }
    }

    @Test
    public void setPowerSetsTheAntennaPowerOfTheNextScan() throws Exception {
        call("rfid_enable", ENABLE);
        // The new power is applied when the next scan starts, so the scan is started and stopped
        // before the antenna is checked.
        run("rfid_setpower", "[[{rfidpower:{power:15}}]]");
        run("rfid_togglescan", "[]");
        run("rfid_togglescan", "[]");
        assertEquals(15, reader().Config.Antennas.getAntennaConfig(1).getTransmitPowerIndex());
    }

    @Test
    public void theTriggerIsReportedDepressedWhileHeld() throws Exception {
        call("rfid_enable", ENABLE);
        assertEquals("false", call("rfid_istriggerdepressed", "[]").message());
        // The depressed state is reported at once, before any tag event arrives.
        StandinReader.pressTrigger();
        assertEquals("true", call("rfid_istriggerdepressed", "[]").message());
        assertTrue(waitUntil(() -> tagCount() >= 4));
        StandinReader.releaseTrigger();
        assertEquals("false", call("rfid_istriggerdepressed", "[]").message());
        // Releasing the trigger sends one triggerrelease event.
        assertEquals(1, events("triggerrelease").size());
    }

    @Test
    public void rfidDisableStopsTheReaderEvents() throws Exception {
        call("rfid_enable", ENABLE);
        // After rfid_disable the trigger starts no inventory: no tags and no triggerpress within
        // 300 ms.
        run("rfid_disable", "[]");
        assertEquals("false", call("rfid_isenabled", "[]").message());
        StandinReader.pressTrigger();
        Thread.sleep(300);
        assertEquals(0, tagCount());
        assertEquals(0, events("triggerpress").size());
    }

    @Test
    public void aReaderThatDisappearsAndComesBackIsReconnected() throws Exception {
        call("rfid_enable", ENABLE);
        StandinReader.unplug();
        // The disconnect event is checked with no wait, so it is sent before unplug returns.
        assertFalse(events("rfid_peripheral").get(events("rfid_peripheral").size() - 1).getBoolean("connected"));
        assertTrue(read(TAG1, 2, "").startsWith("ERROR"));

        // Plugging the reader back in is reported as connected, and an inventory reads all four
        // tags again.
        StandinReader.plugIn();
        assertTrue(events("rfid_peripheral").get(events("rfid_peripheral").size() - 1).getBoolean("connected"));
        run("rfid_togglescan", "[]");
        assertTrue(waitUntil(() -> tagCount() >= 4));
        run("rfid_togglescan", "[]");
    }

    @Test
    public void scannedBarcodesReachTheCallback() throws Exception {
        // Each pull answers the next line of the scan file, without its type prefix.
        assertEquals("0123456789012", StandinScanner.pullTrigger());
        assertEquals("CODE128DATA", StandinScanner.pullTrigger());
        List<JSONObject> barcodes = events("barcode");
        assertEquals(2, barcodes.size());
        assertEquals("0123456789012", barcodes.get(0).getString("data"));
        // The type prefix of the scan line comes through as the event's type.
        assertEquals("3", barcodes.get(1).getString("type"));
    }

    @Test
    public void barcodeDisableStopsScansAndBarcodeEnableTakesSymbologies() throws Exception {
        run("barcode_disable", "[]");
        // While disabled, a pull answers null.
        assertNull(StandinScanner.pullTrigger());

        // Type 20 is the I2of5 symbology, as the device check below shows.
        assertEquals("OK", call("barcode_enable", "[{symbologies:[{type:20, enabled:false}]}]").status());
        assertFalse(device().getSymbologyForType(PTS_Symbology.ePTS_Symbology.I2of5).Enabled);
        StandinScanner.pullTrigger();
        // The first barcode event holds the first scan line, so the pull refused while disabled
        // did not use it up.
        assertEquals("0123456789012", events("barcode").get(0).getString("data"));
    }

    @Test
    public void scanHasNoSoftTriggerOnAGenericDevice() throws Exception {
        // A generic device has no software trigger: scan sends no result within 300 and no barcode
        // event.
        assertTrue(quiet("scan", "[]").results.isEmpty());
        assertEquals(0, events("barcode").size());
    }

    @Test
    public void pairingBarcodeIsAPngImageOfThisDevicesAddress() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        PluginHost.Call c = call("get_pairingbarcode_zebra", "[]");
        assertEquals("OK", c.status());
        // The MIME decoder accepts base64 that is broken into lines.
        byte[] png = Base64.getMimeDecoder().decode(c.message());
        // Bytes 1 to 3 of every PNG file spell PNG in ASCII.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("66:77:88:99:AA:BB");
        // A different adapter address gives a different image, so the barcode encodes the address.
        assertNotEquals(c.message(), call("get_pairingbarcode_zebra", "[]").message());
    }
}
