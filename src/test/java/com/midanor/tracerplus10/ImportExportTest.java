/*
 * Runs TPDB_Plugin's import and export actions against files in the app's external files
 * directory, under data/for_import and data/exported. Import tests write delimited text there,
 * call import for session 0 and read Session1 back through executeSql. Export tests post rows,
 * call export with a field list giving display names and widths, then compare the written file
 * byte for byte or by fragment. start() makes a new PluginHost and creates the import folder, and
 * any test that writes a file uses write(), which makes parent folders itself.
 */
package com.midanor.tracerplus10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** TPDB_Plugin's import and export jobs, run as the web front end calls them; every import is unregistered. */
@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {

    /**
     * Headers come from displayname, so exports show Item and Qty; the widths 6 and 4 are used
     * only by the FixedWidth format.
     */
    private static final String FIELDS = "{\"fields\":[{\"name\":\"rec_id\"},"
            + "{\"name\":\"Field1\",\"displayname\":\"Item\",\"width\":6},"
            + "{\"name\":\"Field2\",\"displayname\":\"Qty\",\"width\":4}]}";

    private PluginHost host;
    private File importDir;
    private File exportDir;

    @Before
    public void start() throws Exception {
        host = new PluginHost();
        importDir = new File(host.activity.getExternalFilesDir(null), "data/for_import");
        exportDir = new File(host.activity.getExternalFilesDir(null), "data/exported");
        // mkdirs answers true only when it creates the folder, so the test stops if the folder
        // already existed.
        assertTrue(importDir.mkdirs());
    }

    private PluginHost.Call db(String action, String args) throws Exception {
        return host.call("TPDB_Plugin", action, new JSONArray(args), 10000);
    }

    private String sql(String sql) throws Exception {
        return db("executeSql", new JSONArray().put(new JSONObject().put("sql", sql)).toString()).message();
    }

    private String sessionRows() throws Exception {
        return sql("SELECT group_concat(Field1 || '|' || Field2, ';') FROM (SELECT * FROM Session1 ORDER BY rec_id)");
    }

    private static void write(File file, String text) throws Exception {
        // Parent folders are made first so files can go under external storage paths that do not
        // exist yet; the result of mkdirs is ignored because the folder may already be there.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private PluginHost.Call importData(String options) throws Exception {
        // Delimiter 44 is the character code of a comma, matching the test files; session index 0
        // reads files named S01.
        return db("import", "[[{\"importdata\":{\"delimiter\":44,\"sessionindex\":0," + options + "}}]]");
    }

    private void post(String item, String qty) throws Exception {
        assertEquals("OK", db("post", "[[{\"table\":{\"sessionindex\":\"0\",\"sessiondata\":true}},{\"fields\":["
                + "{\"name\":\"Field1\",\"value\":\"" + item + "\"},{\"name\":\"Field2\",\"value\":\"" + qty + "\"}]},{}]]").status());
    }

    private PluginHost.Call export(String options, String where) throws Exception {
        // Uses the Item/Qty field list for the common case.
        return export(options, FIELDS, where);
    }

    private PluginHost.Call export(String options, String fields, String where) throws Exception {
        // The options are placed after the defaults, and tests that pass deleteafterexport true
        // see rows deleted, so a later key overrides the earlier default; appendtoexisting false
        // lets each export in one test rewrite the same file.
        return db("export", "[[{\"exportdata\":{\"sessionindex\":0,\"appendtoexisting\":false,\"fieldnamesinheader\":true,"
                + "\"deleteafterexport\":false,\"respectfilterfordelete\":false,\"wrapinquotes\":false," + options + "}},"
                + fields + ",{\"where\":[" + where + "]}]]");
    }

    @Test
    public void importReadsTheSessionFileIntoTheSessionTableReplacingItsRows() throws Exception {
        post("old", "9");
        // The quoted field keeps its comma, and the doubled quotes inside a quoted field stand for
        // one quote each.
        write(new File(importDir, "S01_data.txt"), "A1,\"2,5\"\r\n\"say \"\"hi\"\"\",3\r\n");

        PluginHost.Call call = importData("\"autoimport\":false,\"archive\":false");

        // The answer names the file as a pattern with a .* extension.
        assertEquals("{\"filename\":\"S01_data.*\"}", call.message());
        // The row posted before the import is gone: the file's two rows replace the table's
        // contents.
        assertEquals("A1|2,5;say \"hi\"|3", sessionRows());
    }

    @Test
    public void anImportThatFailsKeepsTheSessionTablesRows() throws Exception {
        post("old", "9");
        StringBuilder row = new StringBuilder("f1");
        // Builds fields f1 to f101, that is 101 comma-separated fields on one line.
        for (int i = 2; i <= 101; i++) {
            row.append(",f").append(i);
        }
        // one field more than a session table holds
        write(new File(importDir, "S01_data.txt"), row + "\n");

        // A failed import answers an empty message.
        assertEquals("", importData("\"autoimport\":false,\"archive\":false").message());
        // The old row survives, so the table is not emptied unless the import succeeds.
        assertEquals("old|9", sessionRows());
    }

    @Test
    public void unregisteredImportStopsAtTheTrialRowLimitAndDoesNotArchive() throws Exception {
        File file = new File(importDir, "S01_data.txt");
        // Seven rows go in, two more than an unregistered import accepts.
        write(file, "r1,1\nr2,2\nr3,3\nr4,4\nr5,5\nr6,6\nr7,7\n");

        assertEquals("OK", importData("\"autoimport\":false,\"archive\":true,\"registered\":false").status());

        // Only the first five rows were kept.
        assertEquals("5", sql("SELECT count(*) FROM Session1"));
        assertTrue(file.exists());
        // An archived file would be renamed with an OLD prefix; the unregistered import leaves it
        // in place.
        assertFalse(new File(importDir, "OLDS01_data.txt").exists());
    }

    @Test
    public void autoImportTakesOnlyTheAutoFile() throws Exception {
        write(new File(importDir, "S01_data.txt"), "manual,1\n");
        write(new File(importDir, "S01_data_auto.txt"), "auto,2\n");

        // With autoimport set, the file with the _auto suffix is the one read, and the plain
        // S01_data.txt is ignored.
        assertEquals("{\"filename\":\"S01_data_auto.txt\"}", importData("\"autoimport\":true,\"archive\":false").message());
        assertEquals("auto|2", sessionRows());
    }

    @Test
    public void customFileIsImportedFromExternalStorageOnly() throws Exception {
        write(new File(Environment.getExternalStorageDirectory(), "mine/list.csv"), "c1,7\n");
        // This file sits in the parent of external storage, out of reach of any path inside it.
        write(new File(Environment.getExternalStorageDirectory().getParentFile(), "secret.csv"), "s1,8\n");

        // The custom path is taken relative to the external storage root.
        assertEquals("OK", importData("\"autoimport\":false,\"archive\":false,\"customfile\":\"/mine/list.csv\"").status());
        assertEquals("c1|7", sessionRows());

        // A path that climbs out with .. is refused with an empty message, and the rows from the
        // earlier import stay.
        assertEquals("", importData("\"autoimport\":false,\"archive\":false,\"customfile\":\"/../secret.csv\"").message());
        assertEquals("c1|7", sessionRows());
    }

    @Test
    public void dropDownFileIsImportedIntoTheFieldsDropDownTable() throws Exception {
        // The name means session 1, field 2; the columns map to DisplayValue, FilterValue and
        // DBValue in that order.
        write(new File(importDir, "S01F02.txt"), "Red,r,1\nBlue,b,2\n");

        // fieldindex 1 counts from zero, so it selects file S01F02 and table Session1_DD2.
        PluginHost.Call call = importData("\"autoimport\":false,\"archive\":false,\"fieldindex\":1");

        assertEquals("{\"filename\":\"S01F02.txt\"}", call.message());
        assertEquals("Red/r/1;Blue/b/2", sql("SELECT group_concat(DisplayValue || '/' || FilterValue || '/' || DBValue, ';') FROM Session1_DD2"));
    }

    @Test
    public void delimitedExportsWriteTabCommaAndCommaNoQuotesFiles() throws Exception {
        // The comma inside this value shows how each format treats a delimiter within a field.
        post("Nut, M6", "10");
        post("Bolt", "4");
        File file = new File(exportDir, "S01_data.txt");

        assertEquals("{\"filename\":\"S01_data.txt\"}", export("\"fileformat\":\"Tab\"", "").message());
        // Tab format writes no quotes and ends each line with CRLF, the header first.
        assertEquals("Item\tQty\r\nNut, M6\t10\r\nBolt\t4\r\n", read(file));

        assertEquals("OK", export("\"fileformat\":\"Comma\"", "").status());
        // Comma format quotes every field, including the header and the numbers.
        assertEquals("\"Item\",\"Qty\"\r\n\"Nut, M6\",\"10\"\r\n\"Bolt\",\"4\"\r\n", read(file));

        assertEquals("OK", export("\"fileformat\":\"CommaNoQuotes\"", "").status());
        // CommaNoQuotes leaves the embedded comma bare, so this row reads as three fields.
        assertEquals("Item,Qty\r\nNut, M6,10\r\nBolt,4\r\n", read(file));
    }

    @Test
    public void fixedWidthExportPadsAndCutsEachFieldToItsWidth() throws Exception {
        // Washer-XL has 9 characters, 3 more than the width of 6 given for Item.
        post("Washer-XL", "7");

        assertEquals("OK", export("\"fileformat\":\"FixedWidth\"", "").status());

        String nl = System.lineSeparator();
        // Item is cut to "Washer" and padded as "Item  "; Qty is padded from "7" to "7   " and
        // from "Qty" to "Qty "; lines end with the platform separator, unlike the CRLF of the
        // delimited formats.
        assertEquals("Item  Qty " + nl + "Washer7   " + nl, read(new File(exportDir, "S01_data.txt")));
    }

    @Test
    public void xmlExportWritesOneRecordElementPerRow() throws Exception {
        post("Nut", "10");

        assertEquals("{\"filename\":\"S01_data.xml\"}", export("\"fileformat\":\"Xml\"", "").message());

        String xml = read(new File(exportDir, "S01_data.xml"));
        // The Transfer Date attribute changes from run to run, so only the start of the element is
        // checked.
        assertTrue(xml, xml.contains("<TracerPlus><Transfer Date="));
        // Each row becomes a Record whose child elements are named after the display names, after
        // a TotalRecords count.
        assertTrue(xml, xml.contains("<TotalRecords>1</TotalRecords><Record><Item>Nut</Item><Qty>10</Qty></Record></Transfer></TracerPlus>"));
    }

    @Test
    public void htmlExportWritesATableRowPerRecord() throws Exception {
        post("Nut", "10");

        assertEquals("{\"filename\":\"S01_data.html\"}", export("\"fileformat\":\"Html\"", "").message());

        String html = read(new File(exportDir, "S01_data.html"));
        // Header cells are centred on a grey background and each record is a plain table row.
        assertTrue(html, html.contains("<td align=\"center\" bgcolor=\"#b0b0b0\">Qty</td></tr><tr><td>Nut</td><td>10</td></tr></table>"));
    }

    @Test
    public void imageFieldsAreExportedAsFilesInTheBinFolder() throws Exception {
        // field_index 2 puts Field3's base64 value into the blob table and not the session row.
        assertEquals("OK", db("post", "[[{\"table\":{\"sessionindex\":\"0\",\"sessiondata\":true}},{\"fields\":["
                + "{\"name\":\"Field1\",\"value\":\"Nut\"},"
                + "{\"name\":\"Field3\",\"value\":\"SlBFR0RBVEE=\",\"blob\":1,\"field_index\":2}]},{}]]").status());

        // fieldtype Image with f_idx 2 tells export to write that blob out as a file.
        assertEquals("OK", export("\"fileformat\":\"Tab\"", "{\"fields\":[{\"name\":\"rec_id\"},"
                + "{\"name\":\"Field1\",\"displayname\":\"Item\"},"
                + "{\"name\":\"Field3\",\"displayname\":\"Photo\",\"fieldtype\":\"Image\",\"f_idx\":2}]}", "").status());

        // The cell holds a file name built from rec_id 1, session S01 and field F03 (index 2 plus
        // one).
        assertEquals("Item\tPhoto\r\nNut\t1_S01_F03.jpg\r\n", read(new File(exportDir, "S01_data.txt")));
        // The bin subfolder holds the blob decoded from base64, read back here as text.
        assertEquals("JPEGDATA", read(new File(exportDir, "bin/1_S01_F03.jpg")));
    }

    @Test
    public void exportTakesACustomNameExtensionAndPathInsideExternalStorage() throws Exception {
        post("Nut", "10");

        // A filename that is only an extension keeps the default base name S01_data.
        assertEquals("{\"filename\":\"S01_data.csv\"}", export("\"fileformat\":\"CommaNoQuotes\",\"filename\":\".csv\"", "").message());
        assertTrue(new File(exportDir, "S01_data.csv").exists());

        assertEquals("OK", export("\"fileformat\":\"Tab\",\"filename\":\"out.tsv\",\"custompath\":\"/exports/\"", "").status());
        // A custom path is taken relative to the external storage root, and the given file name
        // replaces the default.
        assertEquals("Item\tQty\r\nNut\t10\r\n", read(new File(Environment.getExternalStorageDirectory(), "exports/out.tsv")));

        // A custom path that climbs out with .. is refused with an empty message.
        assertEquals("", export("\"fileformat\":\"Tab\",\"custompath\":\"/../outside/\"", "").message());
    }

    @Test
    public void deleteAfterExportRemovesTheExportedRowsOnly() throws Exception {
        post("Nut", "10");
        post("Bolt", "4");

        // With respectfilterfordelete, only the rows the where list picked are both exported and
        // deleted.
        assertEquals("OK", export("\"fileformat\":\"Tab\",\"deleteafterexport\":true,\"respectfilterfordelete\":true",
                "{\"name\":\"Field1\",\"value\":\"Bolt\"}").status());

        assertEquals("Item\tQty\r\nBolt\t4\r\n", read(new File(exportDir, "S01_data.txt")));
        // Nut was not exported, so it stays in the table.
        assertEquals("Nut|10", sessionRows());

        // With an empty where list every remaining row is exported and then deleted.
        assertEquals("OK", export("\"fileformat\":\"Tab\",\"deleteafterexport\":true", "").status());
        assertEquals("0", sql("SELECT count(*) FROM Session1"));
    }
}
