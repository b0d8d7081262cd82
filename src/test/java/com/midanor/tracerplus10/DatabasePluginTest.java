/*
 * Drives TPDB_Plugin through PluginHost with JSON argument arrays shaped as the front end sends
 * them, then checks what landed in SQLite by reading it back through the plugin's own executeSql
 * action. Each test builds a new PluginHost in start(), and every helper goes through db(), which
 * names the action and parses the argument text. Session index 0 is the table Session1, as
 * getTableName shows with 4 giving Session5. Most payloads are a doubly nested array of table,
 * fields, where and further parts, while post_massinsert, select_v2, delete_v2, recordcount and
 * create_app_table take a single-level array.
 */
package com.midanor.tracerplus10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midanor.tracerplus.licensing.TPDeviceMgr;
import com.renvovia.tracerplus.plugin.database.TPDB_Plugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TPDB_Plugin's local-data jobs, run as the web front end calls them, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabasePluginTest {

    /**
     * Replaced before every test, so no plugin instance carries over between tests.
     */
    private PluginHost host;

    @Before
    public void start() throws Exception {
        host = new PluginHost();
    }

    private PluginHost.Call db(String action, String args) throws Exception {
        // The fourth argument is how long the host waits for the result; 10000 leaves room for
        // slow database jobs, whereas other callers pass 0 for jobs that answer later.
        return host.call("TPDB_Plugin", action, new JSONArray(args), 10000);
    }

    private String sql(String sql) throws Exception {
        // executeSql takes a single-level array holding one {"sql": ...} object; its message is
        // the first field of the first row, the count of changed rows, or "" when the statement
        // fails, as the executeSql test shows.
        return db("executeSql", new JSONArray().put(new JSONObject().put("sql", sql)).toString()).message();
    }

    /** Field1|Field2 of every Session1 row in rec_id order, ";"-separated. */
    private String sessionRows() throws Exception {
        // The inner ORDER BY makes the concatenation follow rec_id, so rows posted A/2 then B/3
        // read back as "A|2;B|3".
        return sql("SELECT group_concat(Field1 || '|' || Field2, ';') FROM (SELECT * FROM Session1 ORDER BY rec_id)");
    }

    /** A long result: Cordova sends it as a float. */
    private static long number(PluginHost.Call call) {
        // Parsing as a double and casting truncates, so a message such as "2.0" becomes 2.
        return (long) Double.parseDouble(call.message());
    }

    private static String fields(String item, String qty) {
        // Values are pasted into the JSON text unescaped, so item and qty must hold no double
        // quote or backslash.
        return "{\"fields\":[{\"name\":\"Field1\",\"value\":\"" + item + "\"},{\"name\":\"Field2\",\"value\":\"" + qty + "\"}]}";
    }

    private PluginHost.Call post(String item, String qty) throws Exception {
        // The third, empty object fills the slot that the update payload uses for its where list;
        // the numbers returned rise 1, 2 as rows are added to an empty table.
        return db("post", "[[{\"table\":{\"sessionindex\":\"0\",\"sessiondata\":true}}," + fields(item, qty) + ",{}]]");
    }

    private void postRows(String... itemQty) throws Exception {
        // Arguments come in item/qty pairs; an odd count makes itemQty[i + 1] throw
        // ArrayIndexOutOfBoundsException on the last step.
        for (int i = 0; i < itemQty.length; i += 2) {
            // Failing on the first post that is not OK keeps later asserts from running against a
            // partly filled table.
            assertEquals("OK", post(itemQty[i], itemQty[i + 1]).status());
        }
    }

    /** Selects Field1 of Session1: where list, where type, limits and sort as the front end sends them. */
    private String selectItems(String where, String type, String limits, String sort) throws Exception {
        // Asks only for Field1, so each returned row has one name/value object; type "0" joins the
        // where list with AND and "1" with OR, as the where-list test shows.
        PluginHost.Call call = db("select", "[[{\"table\":{\"sessionindex\":0}},{\"fields\":[{\"name\":\"Field1\"}]},"
                + "{\"where\":[" + where + "],\"type\":\"" + type + "\"},{\"limits\":{" + limits + "}},{\"sort\":[" + sort + "]}]]");
        assertEquals("OK", call.status());
        // The rowset holds one JSON array per row, each array listing name/value objects in the
        // order the fields were asked for.
        JSONArray rows = new JSONObject(call.message()).getJSONArray("rowset");
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            // The comma goes before every item but the first, so an empty rowset gives "" and
            // three rows give "A,B,C".
            items.append(i > 0 ? "," : "").append(rows.getJSONArray(i).getJSONObject(0).getString("value"));
        }
        return items.toString();
    }

    /**
     * A limit of 10 is above the most rows any test posts (four), so this page holds every row.
     */
    private static final String ALL = "\"offset\":\"0\",\"limit\":\"10\"";

    private PluginHost.Call update(String where, String item, String qty, boolean appendIfNotFound) throws Exception {
        // Unlike selectItems, the where type is fixed at "0", so several conditions here would all
        // have to match.
        return db("update", "[[{\"table\":{\"sessionindex\":\"0\",\"sessiondata\":true,\"appendifnotfound\":" + appendIfNotFound + "}},"
                + fields(item, qty) + ",{\"where\":[" + where + "],\"type\":\"0\"}]]");
    }

    private TPDeviceMgr deviceMgr() {
        // Reaches through the plugin registry into TPDB_Plugin's database to read the device
        // manager that init and refreshdevicemgr fill; the cast fails if another class is
        // registered under that name.
        return ((TPDB_Plugin) host.plugins.getPlugin("TPDB_Plugin")).getTPDatabase().getTPDeviceMgr();
    }

    @Test
    public void initSetsTheDeviceAndCreatesTheListedSessionTables() throws Exception {
        // The five parts are device info, host list, an empty object, the sessions to create and
        // the tpcconfig options; session index 2 should create table Session3.
        PluginHost.Call call = db("init", "[[{\"deviceinfo\":{\"device_id\":\"D1\",\"device_ostype\":\"Android\"}},"
                + "{\"hosts\":[]},{},{\"sessions\":[{\"session\":[{\"sessionindex\":2}]}]},{\"tpcconfig\":{}}]]");
        assertEquals("OK", call.status());
        // A successful init answers "0" as its message.
        assertEquals("0", call.message());
        // sqlite_master lists every table, so a count of 1 proves Session3 exists.
        assertEquals("1", sql("SELECT count(*) FROM sqlite_master WHERE name = 'Session3'"));
        assertEquals("D1", deviceMgr().getDeviceID());
        assertEquals("Android", deviceMgr().getDeviceOSType());
    }

    @Test
    public void anInitThatStopsBeforeTheSessionTablesAnswersError() throws Exception {
        // Without the live sync options the session tables are never made, so the init failed.
        PluginHost.Call call = db("init", "[[{\"deviceinfo\":{\"device_id\":\"D1\"}},"
                + "{\"hosts\":[]},{},{\"sessions\":[{\"session\":[{\"sessionindex\":2}]}]}]]");
        // This payload has four parts and no tpcconfig, and the call answers ERROR.
        assertEquals("ERROR", call.status());
        // Count 0 proves the session table was not created by the failed init.
        assertEquals("0", sql("SELECT count(*) FROM sqlite_master WHERE name = 'Session3'"));
    }

    @Test
    public void refreshDeviceMgrReloadsTheStoredOperatingMode() throws Exception {
        // An init with no registration row leaves the device manager in professional mode.
        db("init", "[[{\"deviceinfo\":{\"device_id\":\"D1\"}},{\"hosts\":[]},{},{},{\"tpcconfig\":{}}]]");
        assertEquals(TPDeviceMgr.eTP_OperatingMode.eomProfessional, deviceMgr().getOperatingMode());
        // OpMode '0' for this device ID is what the test expects to read back as standard mode.
        sql("INSERT INTO Registration (DeviceId, OpMode) VALUES ('D1', '0')");
        // A wait of 0 returns at once, so the reload is then polled for rather than assumed done.
        host.call("TPDB_Plugin", "refreshdevicemgr", new JSONArray(), 0);
        // Polls every 20 ms for at most 5000 ms; if the mode never changes, the assert below fails
        // instead of the test hanging.
        long deadline = System.currentTimeMillis() + 5000;
        while (deviceMgr().getOperatingMode() != TPDeviceMgr.eTP_OperatingMode.eomStandard
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(TPDeviceMgr.eTP_OperatingMode.eomStandard, deviceMgr().getOperatingMode());
    }

    @Test
    public void postWritesSessionBlobAppStateAndNamedTableRows() throws Exception {
        // The first two posts into the empty session table answer 1 and 2.
        assertEquals(1, number(post("A", "2")));
        assertEquals(2, number(post("B", "3")));
        assertEquals("A|2;B|3", sessionRows());

        // Blob posts go to Session1_Blob with key_id, field_index and the blob text stored just as
        // sent.
        db("post", "[[{\"table\":{\"sessionindex\":\"0\",\"blobdata\":true}},{\"fields\":[{\"name\":\"key_id\",\"value\":\"2\"},"
                + "{\"name\":\"field_index\",\"value\":\"4\"},{\"name\":\"blob\",\"value\":\"QUJD\"}]},{}]]");
        assertEquals("2|4|QUJD", sql("SELECT key_id || '|' || field_index || '|' || blob FROM Session1_Blob"));

        // appstatedata posts go to the AppState table as a variable/value pair and need no session
        // index.
        assertEquals(1, number(db("post", "[[{\"table\":{\"appstatedata\":true}},{\"fields\":[{\"name\":\"variable\",\"value\":\"Shift\"},"
                + "{\"name\":\"value\",\"value\":\"Late\"}]},{}]]")));
        assertEquals("Late", sql("SELECT value FROM AppState WHERE variable = 'Shift'"));

        // A named table takes its rows as given; a null rec_id becomes 1 on the first row, as the
        // query below checks.
        assertEquals(1, number(db("post", "[[{\"table\":{\"name\":\"Items\"}},{\"fields\":[{\"name\":\"rec_id\",\"value\":null},"
                + "{\"name\":\"Code\",\"value\":\"X9\"}]},{}]]")));
        assertEquals("X9", sql("SELECT Code FROM Items WHERE rec_id = 1"));
    }

    @Test
    public void postMassInsertCreatesTheTableAndInsertsEveryRow() throws Exception {
        // The rows are positional: each inner array matches the field list, so ["1","A","5"] is
        // rec_id 1, Code A, Qty 5; create:true makes the Stock table first.
        PluginHost.Call call = db("post_massinsert", "[{\"table\":{\"name\":\"Stock\",\"create\":true},"
                + "\"fields\":[{\"name\":\"rec_id\"},{\"name\":\"Code\"},{\"name\":\"Qty\"}],"
                + "\"rows\":[[\"1\",\"A\",\"5\"],[\"2\",\"B\",\"7\"]]}]");
        // The answer is the number of rows inserted, here 2.
        assertEquals(2, number(call));
        assertEquals("A5,B7", sql("SELECT group_concat(Code || Qty) FROM (SELECT * FROM Stock ORDER BY rec_id)"));
    }

    @Test
    public void updateChangesTheMatchingSessionRows() throws Exception {
        postRows("A", "2", "B", "3");
        // Only the row with Field1 = B matches, so A|2 is untouched and B's Field2 goes from 3 to
        // 9.
        assertEquals("OK", update("{\"name\":\"Field1\",\"value\":\"B\"}", "B", "9", false).status());
        assertEquals("A|2;B|9", sessionRows());
    }

    @Test
    public void selectReturnsTheRowsetOfASessionOrNamedTable() throws Exception {
        postRows("A", "2", "B", "3");
        // No where type and no sort are sent; the single condition Field1 = B matches one row.
        PluginHost.Call call = db("select", "[[{\"table\":{\"sessionindex\":0}},{\"fields\":[{\"name\":\"Field1\"},{\"name\":\"Field2\"}]},"
                + "{\"where\":[{\"name\":\"Field1\",\"value\":\"B\"}]},{\"limits\":{\"offset\":\"0\",\"limit\":\"10\"}}]]");
        JSONObject result = new JSONObject(call.message());
        assertEquals("[[{\"name\":\"Field1\",\"value\":\"B\"},{\"name\":\"Field2\",\"value\":\"3\"}]]",
                result.getJSONArray("rowset").toString());
        // currentoffset echoes the offset of the page returned, here 0.
        assertEquals(0, result.getJSONObject("table").getInt("currentoffset"));
        assertEquals(false, result.getJSONObject("table").getBoolean("istpclive"));

        // A table that does not exist, with create:false, makes select answer ERROR.
        call = db("select", "[[{\"table\":{\"name\":\"Nothing\",\"create\":false}},{\"fields\":[{\"name\":\"rec_id\"}]},"
                + "{\"where\":[]},{\"limits\":{}}]]");
        assertEquals("ERROR", call.status());
    }

    @Test
    public void selectV2FiltersANamedTableByGroupsAndReportsTheTotal() throws Exception {
        db("post_massinsert", "[{\"table\":{\"name\":\"Stock\",\"create\":true},\"fields\":[{\"name\":\"rec_id\"},{\"name\":\"Code\"},"
                + "{\"name\":\"Qty\"}],\"rows\":[[\"1\",\"A\",\"5\"],[\"2\",\"B\",\"7\"],[\"3\",\"C\",\"9\"]]}]");
        // The two groups are joined with OR: Qty > 5 matches B and C, Code = A matches A, so all
        // three qualify; sorted by Code descending they run C, B, A, and offset 1 skips C, leaving
        // B, A.
        PluginHost.Call call = db("select_v2", "[{\"table\":{\"name\":\"Stock\"},\"fields\":[{\"name\":\"Code\"}],"
                + "\"filters\":{\"groups\":[{\"expressions\":[{\"field\":\"Qty\",\"operator\":\">\",\"value\":\"5\"}]},"
                + "{\"expressions\":[{\"field\":\"Code\",\"operator\":\"=\",\"value\":\"A\"}]}]},"
                + "\"limits\":{\"offset\":\"1\",\"limit\":\"5\"},\"sort\":[{\"field\":\"Code\",\"order\":\"desc\"}]}]");
        JSONObject result = new JSONObject(call.message());
        assertEquals("[[{\"name\":\"Code\",\"value\":\"B\"}],[{\"name\":\"Code\",\"value\":\"A\"}]]",
                result.getJSONArray("rowset").toString());
        // totalcount counts every matching row before paging (3), not the 2 rows returned.
        assertEquals(3, result.getJSONObject("table").getInt("totalcount"));
        assertEquals(1, result.getJSONObject("table").getInt("currentoffset"));
    }

    @Test
    public void selectV2FilterValuesOfTypeDateTimeAreSqlExpressions() throws Exception {
        db("post_massinsert", "[{\"table\":{\"name\":\"Visits\",\"create\":true},\"fields\":[{\"name\":\"rec_id\"},{\"name\":\"Stamp\"}],"
                + "\"rows\":[[\"1\",\"2000-01-01 00:00:00\"],[\"2\",\"2999-01-01 00:00:00\"]]}]");
        // With datatype DATETIME, datetime('now') is run as SQL rather than compared as text; as
        // text, the digit-led stamps would sort below the letter d and neither row would match,
        // while as SQL only the year-2999 row is later than now.
        PluginHost.Call call = db("select_v2", "[{\"table\":{\"name\":\"Visits\"},\"fields\":[{\"name\":\"rec_id\"}],"
                + "\"filters\":{\"groups\":[{\"expressions\":[{\"field\":\"Stamp\",\"operator\":\">\",\"value\":\"datetime('now')\","
                + "\"datatype\":\"DATETIME\"}]}]},\"limits\":{\"offset\":\"0\",\"limit\":\"5\"}}]");
        assertEquals("[[{\"name\":\"rec_id\",\"value\":\"2\"}]]", new JSONObject(call.message()).getJSONArray("rowset").toString());
    }

    @Test
    public void deleteRemovesTheMatchingRowsOfASessionOrNamedTable() throws Exception {
        postRows("A", "2", "B", "3");
        // The middle empty object stands in the fields slot, which delete does not use; the where
        // list alone picks the rows.
        assertEquals("OK", db("delete", "[[{\"table\":{\"sessionindex\":0}},{},{\"where\":[{\"name\":\"Field1\",\"value\":\"A\"}]}]]").status());
        assertEquals("B|3", sessionRows());

        db("post_massinsert", "[{\"table\":{\"name\":\"Stock\",\"create\":true},\"fields\":[{\"name\":\"rec_id\"},{\"name\":\"Code\"}],"
                + "\"rows\":[[\"1\",\"A\"],[\"2\",\"B\"]]}]");
        // Named tables are deleted from the same way as session tables.
        db("delete", "[[{\"table\":{\"name\":\"Stock\"}},{},{\"where\":[{\"name\":\"Code\",\"value\":\"B\"}]}]]");
        assertEquals("A", sql("SELECT group_concat(Code) FROM Stock"));
    }

    @Test
    public void aSessionRowsBlobFieldsAreStoredApartAndDeletedWithTheRow() throws Exception {
        for (String item : new String[] {"A", "B"}) {
            // Field2 carries blob:1 and field_index "1", so its value is stored in Session1_Blob
            // and not in the session row.
            db("post", "[[{\"table\":{\"sessionindex\":\"0\",\"sessiondata\":true}},{\"fields\":[{\"name\":\"Field1\",\"value\":\"" + item
                    + "\"},{\"name\":\"Field2\",\"value\":\"img" + item + "\",\"blob\":1,\"field_index\":\"1\"}]},{}]]");
        }
        String blobs = "SELECT group_concat(key_id || '|' || field_index || '|' || blob, ';') FROM Session1_Blob";
        // The session row keeps only the marker [*BLOB*] in place of the value.
        assertEquals("A|[*BLOB*];B|[*BLOB*]", sessionRows());
        // key_id matches the owning row's rec_id, 1 for A and 2 for B, and field_index is the 1
        // sent with the post.
        assertEquals("1|1|imgA;2|1|imgB", sql(blobs));
        db("delete", "[[{\"table\":{\"sessionindex\":0}},{},{\"where\":[{\"name\":\"Field1\",\"value\":\"A\"}]}]]");
        // Deleting row A also removed blob key 1, leaving only B's blob.
        assertEquals("2|1|imgB", sql(blobs));
    }

    @Test
    public void deleteV2RemovesTheRowsTheFilterGroupsMatch() throws Exception {
        db("post_massinsert", "[{\"table\":{\"name\":\"Stock\",\"create\":true},\"fields\":[{\"name\":\"rec_id\"},{\"name\":\"Code\"},"
                + "{\"name\":\"Qty\"}],\"rows\":[[\"1\",\"A\",\"5\"],[\"2\",\"B\",\"7\"],[\"3\",\"C\",\"9\"]]}]");
        // Expressions inside one group are joined with AND: Qty >= 7 matches B and C, and Code <>
        // C leaves only B to delete.
        PluginHost.Call call = db("delete_v2", "[{\"table\":{\"name\":\"Stock\"},\"filters\":{\"groups\":[{\"expressions\":["
                + "{\"field\":\"Qty\",\"operator\":\">=\",\"value\":\"7\"},{\"field\":\"Code\",\"operator\":\"<>\",\"value\":\"C\"}]}]}}]");
        assertEquals("OK", call.status());
        assertEquals("A,C", sql("SELECT group_concat(Code) FROM (SELECT * FROM Stock ORDER BY rec_id)"));

        call = db("delete_v2", "[{\"table\":{\"name\":\"Stock\"},\"filters\":{\"groups\":[{\"expressions\":["
                + "{\"field\":\"Colour\",\"operator\":\"=\",\"value\":\"Red\"}]}]}}]");
        // A filter on a column the table does not have answers ERROR.
        assertEquals("ERROR", call.status());
    }

    @Test
    public void recordCountCountsTheSessionRowsTheWhereListMatches() throws Exception {
        postRows("A", "2", "B", "3", "A", "4");
        // recordcount takes a single-level array of table and where; an empty where list counts
        // all three rows.
        assertEquals("3", db("recordcount", "[{\"table\":{\"sessionindex\":\"0\"}},{\"where\":[]}]").message());
        // Field1 = A matches the first and third posts, so the count is 2.
        assertEquals("2", db("recordcount", "[{\"table\":{\"sessionindex\":\"0\"}},{\"where\":[{\"name\":\"Field1\",\"value\":\"A\"}],"
                + "\"type\":\"0\"}]").message());
    }

    @Test
    public void getTableNameGivesTheOneBasedSessionTable() throws Exception {
        // Session index "4" names Session5, so names are the index plus one.
        assertEquals("Session5", db("getTableName", "[[{\"table\":{\"sessionindex\":\"4\"}}]]").message());
    }

    @Test
    public void nextRecIdAddsTheIncrementToTheLastRowId() throws Exception {
        postRows("A", "2", "B", "3");
        // The last rec_id is 2: the default increment of 1 gives 3 and an increment of 5 gives 7;
        // the second answer is not 8, so the first call reserved nothing.
        assertEquals("3", db("nextrecid", "[[{\"table\":{\"sessionindex\":\"0\"}}]]").message());
        assertEquals("7", db("nextrecid", "[[{\"table\":{\"sessionindex\":\"0\",\"incrementamount\":\"5\"}}]]").message());
    }

    @Test
    public void createAppTableMakesATableOfTheGivenKind() throws Exception {
        // The drop-down kind is made with the fixed columns rec_id, DisplayValue, DBValue and
        // FilterValue, in that order.
        assertEquals("OK", db("create_app_table", "[{\"name\":\"Lookup_DD\",\"IsFieldDropDownTable\":true}]").status());
        assertEquals("rec_id,DisplayValue,DBValue,FilterValue",
                sql("SELECT group_concat(name) FROM pragma_table_info('Lookup_DD')"));
        // Asking again for Lookup_DD as a session table, with the name already taken, still
        // answers OK.
        assertEquals("OK", db("create_app_table", "[{\"name\":\"Lookup_DD\",\"IsSessionTable\":true}]").status());
        // A request with neither kind flag answers ERROR.
        assertEquals("ERROR", db("create_app_table", "[{\"name\":\"Plain\"}]").status());
    }

    @Test
    public void executeSqlReturnsTheFirstFieldOrTheChangedRowCount() throws Exception {
        postRows("A", "2", "B", "3");
        assertEquals("B", sql("SELECT Field1 FROM Session1 WHERE Field2 = '3'"));
        assertEquals("2", sql("UPDATE Session1 SET Field2 = '0'"));
        // A statement that does not parse answers an empty message rather than an error status.
        assertEquals("", sql("SELECT nonsense FROM"));
    }

    @Test
    public void whereListsJoinWithAndOrOrAndTakeAnOperator() throws Exception {
        postRows("A", "2", "B", "3", "C", "3");
        // Under AND no row has both Field1 = A and Field2 = 3; under OR, A matches the first
        // condition and B and C the second.
        String where = "{\"name\":\"Field1\",\"value\":\"A\"},{\"name\":\"Field2\",\"value\":\"3\"}";
        assertEquals("", selectItems(where, "0", ALL, ""));
        assertEquals("A,B,C", selectItems(where, "1", ALL, ""));
        // An explicit operator replaces the default equality, so <> A keeps B and C.
        assertEquals("B,C", selectItems("{\"name\":\"Field1\",\"operator\":\"<>\",\"value\":\"A\"}", "0", ALL, ""));
    }

    @Test
    public void sortOrdersByTextOrByNumber() throws Exception {
        postRows("A", "10", "B", "9", "C", "100");
        // As text, descending order puts "9" above "100" above "10", giving B, C, A.
        assertEquals("B,C,A", selectItems("", "0", ALL, "{\"field\":\"Field2\",\"order\":\"desc\"}"));
        // datatype Number compares the values as numbers: 100, 10, 9 gives C, A, B.
        assertEquals("C,A,B", selectItems("", "0", ALL, "{\"field\":\"Field2\",\"order\":\"desc\",\"datatype\":\"Number\"}"));
    }

    @Test
    public void offsetLimitAndRequestedRecIdPickAPageOfRows() throws Exception {
        postRows("A", "1", "B", "2", "C", "3", "D", "4");
        String byRecId = "{\"field\":\"rec_id\",\"order\":\"asc\"}";
        // With rec_ids 1 to 4, offset 1 and limit 2 give the second and third rows.
        assertEquals("B,C", selectItems("", "0", "\"offset\":\"1\",\"limit\":\"2\"", byRecId));
        // Offset 3 leaves only one row, so the page is shorter than the limit.
        assertEquals("D", selectItems("", "0", "\"offset\":\"3\",\"limit\":\"2\"", byRecId));
        // req_recid 3 starts the page at the row with rec_id 3 even though the offset is 0, giving
        // C and D.
        assertEquals("C,D", selectItems("", "0", "\"offset\":\"0\",\"limit\":\"2\",\"req_recid\":\"3\"", byRecId));
    }

    @Test
    public void appendIfNotFoundPostsOnlyWhenNoRowMatches() throws Exception {
        postRows("A", "2");
        // A row matches, so it is updated in place and nothing is appended.
        update("{\"name\":\"Field1\",\"value\":\"A\"}", "A", "5", true);
        assertEquals("A|5", sessionRows());
        // No row has Field1 = Z, so the fields are posted as a new row after A.
        update("{\"name\":\"Field1\",\"value\":\"Z\"}", "Z", "1", true);
        assertEquals("A|5;Z|1", sessionRows());
        // With appendifnotfound false, a where list that matches nothing changes no row.
        update("{\"name\":\"Field1\",\"value\":\"Q\"}", "Q", "1", false);
        assertEquals("A|5;Z|1", sessionRows());
    }
}
