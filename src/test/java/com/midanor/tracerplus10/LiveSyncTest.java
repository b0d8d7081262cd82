/*
 * Drives TPDB_Plugin's live actions against a TPC Live server that each test starts on a local
 * port. A test first sets which subscriptions the server accepts and then calls init, which binds
 * session 0 to host 1, profile 7 at that port. Post, select, update, delete and recordcount calls
 * then carry a trailing tpclive object. That object sends the work to the host. Without it,
 * recordcount counts local rows, which lets a test tell records held by the host apart from
 * records kept on the device. stop shuts the server down and clears its system property, so the
 * next test starts clean.
 */
package com.midanor.tracerplus10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midanor.tpconnect.server.TPCLiveStandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * TPDB_Plugin's live sync jobs (tpclive enabled), run against the TPC Live stand-in server on
 * 127.0.0.1, which init's host list points at.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSyncTest {

    private static final String LIVE_NOSUB = "{\"tpclive\":{\"enabled\":\"true\",\"hostid\":\"1\",\"profileid\":\"7\",\"livegrid_id\":\"\"}}";
    /**
     * The only "}}" is at the end, so this yields ...,"livegrid_id":"","subscriptionid":"SUB1"}}
     * and the subscription lands inside the tpclive object.
     */
    private static final String LIVE = LIVE_NOSUB.replace("}}", ",\"subscriptionid\":\"SUB1\"}}");

    private TPCLiveStandInServer server;
    private PluginHost host;

    @Before
    public void start() throws Exception {
        host = new PluginHost();
    }

    @After
    public void stop() throws Exception {
        // Every test here calls startServer, so server is set by the time this runs.
        server.stop();
        System.clearProperty(TPCLiveStandInServer.STR_PROP_SUBSCRIPTIONS);
    }

    /** Starts the stand-in; with subscriptions given, it refuses a login under any other one. */
    private void startServer(String subscriptions) throws Exception {
        // Set before the server is built. An empty string lets any subscription log in, as the
        // first test shows.
        System.setProperty(TPCLiveStandInServer.STR_PROP_SUBSCRIPTIONS, subscriptions);
        // Port 0 lets the OS pick a free port, which init reads back through getPort.
        server = new TPCLiveStandInServer(0).start();
    }

    private PluginHost.Call db(String action, String args) throws Exception {
        // Live calls make a round trip to the server, so the wait here is 10 s instead of the
        // default.
        return host.call("TPDB_Plugin", action, new JSONArray(args), 10000);
    }

    /** Session 0 is bound to live host 1, profile 7. */
    private void init() throws Exception {
        init("");
    }

    /** The same, with session 0's field list when fields is ",\"fields\":[...]". */
    private void init(String fields) throws Exception {
        // autosendrecsonreconnect is what makes a record kept locally go out when the last test
        // reconnects.
        db("init", "[[{\"deviceinfo\":{\"device_id\":\"D1\"}},"
                + "{\"hosts\":[{\"hostid\":1,\"host\":\"127.0.0.1\",\"port\":" + server.getPort() + "}]},{},"
                + "{\"sessions\":[{\"session\":[{\"sessionindex\":0,\"tpclive\":{\"enabled\":true,\"hostid\":1,\"profileid\":7}" + fields + "}]}]},"
                + "{\"tpcconfig\":{\"autosendrecsonreconnect\":true}}]]");
    }

    private PluginHost.Call post(String item, String qty) throws Exception {
        return post(item, qty, LIVE);
    }

    private PluginHost.Call post(String item, String qty, String live) throws Exception {
        // The live options go in the fourth slot, after an empty third one.
        return db("post", "[[{\"table\":{\"sessionindex\":\"0\",\"sessiondata\":true}},{\"fields\":["
                + "{\"name\":\"Field1\",\"value\":\"" + item + "\"},{\"name\":\"Field2\",\"value\":\"" + qty + "\"}]},{}," + live + "]]");
    }

    /** The live rows of session 0 as "Field1|Field2;...", and the select's table object. */
    private String[] liveSelect(String where) throws Exception {
        // The sixth slot sends the select to the host, and it asks for at most 10 rows starting at
        // offset 0.
        PluginHost.Call call = db("select", "[[{\"table\":{\"sessionindex\":0}},{\"fields\":[{\"name\":\"Field1\"},{\"name\":\"Field2\"}]},"
                + "{\"where\":[" + where + "]},{\"limits\":{\"offset\":\"0\",\"limit\":\"10\"}},{\"sort\":[]}," + LIVE + "]]");
        // On failure the rows part is "", so an assertion on [0] fails with a mismatch instead of
        // a JSON error.
        if (!"OK".equals(call.status()))
            return new String[] {"", call.message()};
        JSONObject result = new JSONObject(call.message());
        JSONArray rowset = result.getJSONArray("rowset");
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < rowset.length(); i++) {
            JSONArray row = rowset.getJSONArray(i);
            // Cells 0 and 1 are Field1 and Field2, in the order asked for. For example, two rows
            // give "A1|9;B2|4".
            rows.append(i > 0 ? ";" : "").append(row.getJSONObject(0).getString("value")).append('|').append(row.getJSONObject(1).getString("value"));
        }
        return new String[] {rows.toString(), result.getJSONObject("table").toString()};
    }

    private String count(String where, String live) throws Exception {
        // This argument array has no extra wrapper. live is either "" (a local count) or "," plus
        // options added as a third element; for example, count("", "") sends
        // [{"table":...},{"where":[]}].
        return db("recordcount", "[{\"table\":{\"sessionindex\":\"0\"}},{\"where\":[" + where + "]}" + live + "]").message();
    }

    @Test
    public void getconnectionstatusLogsInAndCloseliveconnectionDisconnects() throws Exception {
        startServer("");
        init();
        PluginHost.Call status = db("getconnectionstatus", "[]");
        assertEquals("OK", status.status());
        assertEquals("{\"hosts\":[{\"host\":\"127.0.0.1\",\"connected\":\"true\"}]}", status.message());
        // The server shows one open connection, so getconnectionstatus itself logged in.
        assertEquals(1, server.getOpenConnectionCount());

        assertEquals("OK", db("closeliveconnection", "[]").status());
        // The disconnect reaches the server asynchronously, so the count is polled for up to 5 s.
        long deadline = System.currentTimeMillis() + 5000;
        while (server.getOpenConnectionCount() > 0 && System.currentTimeMillis() < deadline)
            Thread.sleep(10);
        assertEquals(0, server.getOpenConnectionCount());
    }

    @Test
    public void getconnectionstatusReportsARefusedLoginAsNotConnected() throws Exception {
        startServer("SUB1");
        init();
        // The server only accepts SUB1 and init names no subscription, so the refused login is
        // reported as "false".
        assertEquals("{\"hosts\":[{\"host\":\"127.0.0.1\",\"connected\":\"false\"}]}", db("getconnectionstatus", "[]").message());
    }

    @Test
    public void aRecordPostedLiveIsReadBackByALiveSelectAndNotKeptLocally() throws Exception {
        startServer("SUB1");
        init();
        PluginHost.Call posted = post("A1", "3");
        assertEquals("OK", posted.status());
        assertEquals("1.0", posted.message());
        post("B2", "4");

        String[] select = liveSelect("{\"name\":\"Field1\",\"value\":\"A1\"}");
        assertEquals("A1|3", select[0]);
        JSONObject table = new JSONObject(select[1]);
        assertTrue(table.getBoolean("istpclive"));
        assertTrue(table.getBoolean("keydata"));
        assertEquals(1, table.getInt("rowcount"));
        // A local count of "0" shows that the live post left no row on the device.
        assertEquals("0", count("", ""));
    }

    @Test
    public void liveUpdateAndDeleteChangeTheHostsRowsAndRecordcountCountsThem() throws Exception {
        startServer("SUB1");
        init();
        post("A1", "3");
        post("B2", "4");
        // With LIVE appended, recordcount counts the host's rows, and both posts are there.
        assertEquals("2", count("", "," + LIVE));

        db("update", "[[{\"table\":{\"sessionindex\":\"0\",\"sessiondata\":true}},{\"fields\":[{\"name\":\"Field2\",\"value\":\"9\"}]},"
                + "{\"where\":[{\"name\":\"Field1\",\"value\":\"A1\"}]}," + LIVE + "]]");
        assertEquals("A1|9;B2|4", liveSelect("")[0]);

        db("delete", "[[{\"table\":{\"sessionindex\":\"0\"}},{},{\"where\":[{\"name\":\"Field1\",\"value\":\"B2\"}]}," + LIVE + "]]");
        assertEquals("1", count("", "," + LIVE));
        assertEquals("1", count("{\"name\":\"Field1\",\"value\":\"A1\"}", "," + LIVE));
    }

    @Test
    public void aLiveUpdateByFieldNameOnASessionWithAFieldListChangesTheHostsRow() throws Exception {
        startServer("SUB1");
        // This field list maps each name to a column index.
        init(",\"fields\":[{\"name\":\"Field1\",\"index\":0},{\"name\":\"Field2\",\"index\":1}]");
        post("A1", "3");

        assertEquals("OK", db("update", "[[{\"table\":{\"sessionindex\":\"0\",\"sessiondata\":true}},{\"fields\":[{\"name\":\"Field2\",\"value\":\"9\"}]},"
                + "{\"where\":[{\"name\":\"Field1\",\"value\":\"A1\"}]}," + LIVE + "]]").status());
        assertEquals("A1|9", liveSelect("")[0]);
    }

    @Test
    public void aPostTheHostRefusesIsKeptLocallyAndSentWhenTheConnectionComesBack() throws Exception {
        startServer("SUB1");
        init();
        // Without a subscription the server refuses this post, and the next line expects the
        // record to be kept locally.
        post("A1", "3", LIVE_NOSUB);
        // A local count that names the subscription, so that the next login uses it.
        assertEquals("1", count("", ",{\"tpclive\":{\"enabled\":\"false\",\"subscriptionid\":\"SUB1\"}}"));

        assertEquals("{\"hosts\":[{\"host\":\"127.0.0.1\",\"connected\":\"true\"}]}", db("getconnectionstatus", "[]").message());
        // After the reconnect the kept record has been sent, so none is left locally and the host
        // now holds A1|3.
        assertEquals("0", count("", ""));
        assertEquals("A1|3", liveSelect("")[0]);
    }
}
