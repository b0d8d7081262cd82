/*
 * Runs TPReporter_Plugin's print and message jobs against report definitions copied into the app's
 * reports folder. Rows are stored through TPDB_Plugin on the same host. Print output is caught by
 * Listener over a loopback socket or read from Robolectric's shadow Bluetooth socket, and message
 * output is read from the intent the plug-in starts. The args helpers build the seven-object
 * argument array (table, printer, message, fields, where, limits, sort), so each test varies only
 * the table, report and fields. Message jobs answer NO_RESULT first, then a kept-callback MESSAGE
 * SENT result once the started activity returns.
 */
package com.midanor.tracerplus10;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

/**
 * The reporter plug-in's jobs: report definitions from src/test/resources/reports, rows stored
 * through TPDB_Plugin, output read by a printer stand-in listening on 127.0.0.1 or taken from the
 * intent that the mail or messaging app would get. No call says "registered", so every printed
 * value carries the trial mark.
 */
@RunWith(RobolectricTestRunner.class)
public class ReporterPluginTest {

    /**
     * Appended after every printed value, never after literal report text.
     */
    private static final String MARK = "**DEMO MODE**";

    private PluginHost host;

    @Before
    public void start() throws Exception {
        host = new PluginHost();
        // The folder name matches the "/reports/" systemfolder that the printer and message
        // objects send.
        File folder = new File(host.activity.getExternalFilesDir(null), "reports");
        // mkdirs answers false if the folder already exists, so this also checks that the host
        // started clean.
        assertTrue(folder.mkdirs());
        for (String name : new String[] {"sections.xml", "sums.xml", "table.xml", "label.xml", "mail.xml", "note.xml"}) {
            // A missing resource gives null here, and Files.copy then fails the set-up.
            try (InputStream in = getClass().getResourceAsStream("/reports/" + name)) {
                Files.copy(in, new File(folder, name).toPath());
            }
        }
    }

    /** A network printer stand-in: takes one connection on 127.0.0.1 and keeps what it is sent. */
    static class Listener extends Thread {
        final ServerSocket server;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();

        Listener() throws Exception {
            // Port 0 takes any free port, read back through server.getLocalPort(). Backlog 1 and
            // the loopback address suit the single local connection expected.
            server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            // Daemon, so a listener nobody connects to cannot keep the JVM alive.
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            // Closing the resources ends the thread after the first client. transferTo reads until
            // the sender closes, so received is complete only once the plug-in closes its socket.
            try (ServerSocket s = server; Socket client = s.accept(); InputStream in = client.getInputStream()) {
                in.transferTo(received);
            } catch (Exception e) {
                // nothing more comes
            }
        }

        String text() throws Exception {
            // Waits up to 3 s for the sender to finish. Closing the server then ends any accept
            // still waiting, in which case an empty string comes back.
            join(3000);
            server.close();
            return received.toString(StandardCharsets.UTF_8);
        }
    }

    private void storeSessionRow(String item, String qty, String price) throws Exception {
        // Field1 holds the item, Field2 the quantity and Field3 the price.
        PluginHost.Call call = host.call("TPDB_Plugin", "post", "[[{\"table\":{\"sessionindex\":\"0\",\"sessiondata\":true}},"
                + "{\"fields\":[{\"name\":\"Field1\",\"value\":\"" + item + "\"},{\"name\":\"Field2\",\"value\":\"" + qty
                + "\"},{\"name\":\"Field3\",\"value\":\"" + price + "\"}]},{}]]");
        assertEquals("OK", call.status());
    }

    private void storeSessionRows() throws Exception {
        storeSessionRow("A", "2", "1.5");
        storeSessionRow("B", "3", "2");
        storeSessionRow("C", "4", "0.25");
    }

    /** The arguments of print and message: which rows, where to send, which fields. */
    private static String args(String table, String printer, String message, String fields) {
        return args(table, printer, message, fields, "[]");
    }

    private static String args(String table, String printer, String message, String fields, String where) {
        // Sorts by rec_id for session tables and by item for named ones, chosen by whether the
        // table JSON names a sessionindex. limits always ask for the first 10 rows.
        return "[[{\"table\":" + table + "},{\"printer\":" + printer + "},{\"message\":" + message + "},{\"fields\":" + fields
                + "},{\"where\":" + where + ",\"type\":\"0\"},{\"limits\":{\"offset\":\"0\",\"limit\":\"10\"}},"
                + "{\"sort\":[{\"field\":\"" + (table.contains("sessionindex") ? "rec_id" : "item") + "\",\"order\":\"ASC\"}]}]]";
    }

    private static String tcpPrinter(String report, int port) {
        // conntype 1 prints over TCP to ipaddr:port; the Bluetooth test uses conntype 2 with a
        // pairing name instead.
        return "{\"systemfolder\":\"/reports/\",\"report\":\"" + report + "\",\"conntype\":1,\"ipaddr\":\"127.0.0.1\",\"port\":" + port + "}";
    }

    private String printOverTcp(String table, String report, String fields) throws Exception {
        return printOverTcp(table, report, fields, "[]");
    }

    private String printOverTcp(String table, String report, String fields, String where) throws Exception {
        // Started before the call, so the port is already accepting when the plug-in connects.
        Listener printer = new Listener();
        PluginHost.Call call = host.call("TPReporter_Plugin", "print",
                args(table, tcpPrinter(report, printer.server.getLocalPort()), "{}", fields, where));
        assertEquals("OK", call.status());
        // print answers "true"; the text is read only after that.
        assertEquals("true", call.message());
        return printer.text();
    }

    private static final String PEN = "[{\"name\":\"item\",\"value\":\"Pen\"},{\"name\":\"code\",\"value\":\"42\"}]";

    /** Sends a message job; returns its call once the mail or messaging app has been started. */
    private PluginHost.Call message(String message) throws Exception {
        // The fields are always PEN and there is no table, so the report text is built from the
        // passed values.
        PluginHost.Call call = host.call("TPReporter_Plugin", "message", args("{}", "{}", message, PEN));
        assertEquals("NO_RESULT", call.status());
        long deadline = System.currentTimeMillis() + PluginHost.DEFAULT_WAIT_MS;
        // Idles the main looper so queued work can run, until an activity start is recorded or
        // DEFAULT_WAIT_MS passes.
        while (shadowOf(host.activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return call;
    }

    /** The started app returns: the message call gets its MESSAGE SENT event. */
    private void returnFrom(Intent started, PluginHost.Call call) throws Exception {
        // Hands RESULT_OK back for the started intent, which must produce the call's second
        // result.
        shadowOf(host.activity).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(host.waitFor(call, 2, PluginHost.DEFAULT_WAIT_MS));
        assertEquals("OK", PluginHost.statusName(call.results.get(1)));
        // The callback is kept, so the same call can still deliver later results.
        assertTrue(call.results.get(1).getKeepCallback());
        assertEquals("MESSAGE SENT", new JSONObject(call.results.get(1).getMessage()).getString("EVENT"));
    }

    @Test
    public void printsSessionRowsOverTcpIpPageByPage() throws Exception {
        storeSessionRows();
        storeSessionRow("D", "1", "1");
        storeSessionRow("E", "1", "1");
        // The report's filter leaves D out, the caller's where leaves E out: both apply.
        String where = "[{\"name\":\"Field1\",\"operator\":\"<>\",\"value\":\"E\"}]";
        String v = MARK;
        // sections.xml holds two records per page, so A and B share the first page and C is alone
        // on the second. Each page is framed by -- and == lines ending in CRLF.
        assertEquals("STOCK\r\n"
                + "--\r\nA" + v + ":2" + v + "\r\nB" + v + ":3" + v + "\r\n==\r\n"
                + "--\r\nC" + v + ":4" + v + "\r\n==\r\n"
                + "END", printOverTcp("{\"sessionindex\":0}", "sections.xml", "[]", where));
    }

    @Test
    public void printsTheNamedTableRowsThatTheReportFilters() throws Exception {
        for (String[] row : new String[][] {{"Pen", "B1"}, {"Ink", "B2"}, {"Pad", "B1"}}) {
            // A named table takes its columns from the fields after the first (the key).
            assertEquals("OK", host.call("TPDB_Plugin", "post", "[[{\"table\":{\"name\":\"Stock\"}},{\"fields\":["
                    + "{\"name\":\"rec_id\",\"value\":null},{\"name\":\"item\",\"value\":\""
                    + row[0] + "\"},{\"name\":\"bin\",\"value\":\"" + row[1] + "\"}]},{}]]").status());
        }
        // Ink is the only row the report leaves out; Pad comes before Pen through the item ASC
        // sort that args adds.
        assertEquals("Pad" + MARK + ";Pen" + MARK + ";", printOverTcp("{\"name\":\"Stock\"}", "table.xml", "[]"));
    }

    @Test
    public void printsPassedFieldsWithTheTrialMarkAfterEachValue() throws Exception {
        // The asc element's hex 1B40 gives the printer's ESC @; text gets no mark, values do.
        assertEquals("\u001b@ITEM Pen" + MARK + " CODE 42" + MARK, printOverTcp("{}", "label.xml", PEN));
    }

    @Test
    public void printsOverBluetoothToABondedPrinterFoundByName() throws Exception {
        // Both permissions are granted first; the printer is then found by its name among the
        // bonded devices.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("Label printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        PluginHost.Call call = host.call("TPReporter_Plugin", "print", args("{}",
                "{\"systemfolder\":\"/reports/\",\"report\":\"note.xml\",\"conntype\":2,\"btpairname\":\"Label printer\"}", "{}", PEN));
        assertEquals("OK", call.status());
        // The stand-in device hands out one socket: what the report wrote to it waits in its sink.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // Read in one go, since the whole report was written before the call answered.
        byte[] sent = new byte[sink.available()];
        assertEquals(sent.length, sink.read(sent));
        assertEquals("Item Pen" + MARK, new String(sent, StandardCharsets.UTF_8));
    }

    @Test
    public void aFormatOfZeroRecordsPerPagePrintsOneRecordAPage() throws Exception {
        File folder = new File(host.activity.getExternalFilesDir(null), "reports");
        String sections = new String(Files.readAllBytes(new File(folder, "sections.xml").toPath()), StandardCharsets.UTF_8);
        // A copy of sections.xml with max_records_per_page set to 0.
        Files.write(new File(folder, "zero.xml").toPath(),
                sections.replace("max_records_per_page=\"2\"", "max_records_per_page=\"0\"").getBytes(StandardCharsets.UTF_8));
        storeSessionRow("A", "2", "1.5");
        storeSessionRow("B", "3", "2");
        String v = MARK;
        // Each of the two rows gets its own page, framed as before.
        assertEquals("STOCK\r\n--\r\nA" + v + ":2" + v + "\r\n==\r\n--\r\nB" + v + ":3" + v + "\r\n==\r\nEND",
                printOverTcp("{\"sessionindex\":0}", "zero.xml", "[]"));
    }

    @Test
    public void sumsRunOverTheRecordsUnprintedAndResetOnEachPage() throws Exception {
        // Quantities 2, 3 and 4 give page sums of 5 (2 + 3) and 4. The total 10.00 equals 2×1.5 +
        // 3×2 + 4×0.25.
        storeSessionRows();
        // Record values are worked out (disableprint) but not printed; page totals restart per page.
        assertEquals("page 5" + MARK + "\r\npage 4" + MARK + "\r\nrows 3" + MARK + " amount 10.00" + MARK,
                printOverTcp("{\"sessionindex\":0}", "sums.xml", "[]"));
    }

    @Test
    public void anUnreachablePrinterDoesNotHoldTheCall() throws Exception {
        int port;
        // Binding and then closing a socket leaves a local port with nothing listening, so the
        // connect is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        // The send failure is only logged: the job still answers that the report was made.
        PluginHost.Call call = host.call("TPReporter_Plugin", "print", args("{}", tcpPrinter("label.xml", port), "{}", PEN));
        // Only the status is checked, since with no listener there is no text to read.
        assertEquals("OK", call.status());
    }

    @Test
    public void emailCarriesTheReportsOwnRecipientsAndSubjectThenMessageSent() throws Exception {
        // type 0 sends an email. The recipients and subject passed here are replaced by those set
        // in mail.xml.
        PluginHost.Call call = message("{\"systemfolder\":\"/reports/\",\"report\":\"mail.xml\",\"type\":0,"
                + "\"recipients\":\"someone@example.com\",\"subject\":\"Passed\"}");
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertArrayEquals(new String[] {"stores@example.com", "audit@example.com"}, started.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Stock report", started.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Item Pen" + MARK, started.getStringExtra(Intent.EXTRA_TEXT));
        // Only NO_RESULT so far; MESSAGE SENT waits for the app to return.
        assertEquals(1, call.results.size());
        returnFrom(started, call);
    }

    @Test
    public void emailAsAttachmentCarriesTheReportFileWhichInitDeletes() throws Exception {
        // Recipients separated by a comma and a space arrive as two addresses. With asattachment
        // the body is empty and the report goes into a file named by attchfilename.
        PluginHost.Call call = message("{\"systemfolder\":\"/reports/\",\"report\":\"note.xml\",\"type\":0,\"asattachment\":true,"
                + "\"attchfilename\":\"count.txt\",\"recipients\":\"a@example.com, b@example.com\",\"subject\":\"Count\"}");
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertArrayEquals(new String[] {"a@example.com", "b@example.com"}, started.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Count", started.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("", started.getStringExtra(Intent.EXTRA_TEXT));
        Uri attached = started.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(attached.getPath());
        assertEquals("count.txt", file.getName());
        assertEquals("Item Pen" + MARK, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        returnFrom(started, call);

        // init removes the files the last report attached.
        PluginHost.Call init = host.call("TPReporter_Plugin", "init", "[[{\"deviceinfo\":{}},{},{},{\"sessions\":[]}]]");
        assertEquals("OK", init.status());
        assertEquals("0", init.message());
        assertFalse(file.exists());
    }

    @Test
    public void smsCarriesRecipientsAndTextThenMessageSent() throws Exception {
        // type 1 sends an SMS: the recipients go into an smsto: URI and the report text into the
        // sms_body extra.
        PluginHost.Call call = message("{\"systemfolder\":\"/reports/\",\"report\":\"note.xml\",\"type\":1,\"recipients\":\"5550100\"}");
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("smsto:5550100", started.getDataString());
        assertEquals("Item Pen" + MARK, started.getStringExtra("sms_body"));
        returnFrom(started, call);
    }
}
