/*
 * Drives TPLicense_Plugin through PluginHost and checks both what each action answers and what
 * lands in the Registration table, which is read straight from the app's SQLite file. Every
 * request goes through license, which builds the five-slot argument. registrationRows reads the
 * table back so that saved state can be compared with the replies. The cases cover a refused
 * ApplyLicense, IsLicensed, GetRegStatus, GetOpMode after SetOpMode and after a refusal,
 * Unregister, and the device ID that the first call pins. One case also shows TPDB_Plugin's device
 * manager picking up a mode saved here.
 */
package com.midanor.tracerplus10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midanor.tracerplus.licensing.TPDeviceMgr;
import com.renvovia.tracerplus.plugin.database.TPDB_Plugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * TPLicense_Plugin with the licence check in force: only refusals and unregistered paths.
 * The registration stand-in refuses every code; WRONG_CODE is any 9-character code.
 */
@RunWith(RobolectricTestRunner.class)
public class LicensePluginTest {

    private static final String WRONG_CODE = "ZZZZZZZZ1";

    private PluginHost host;

    @Before
    public void start() throws Exception {
        // Each test builds its own host, so it gets a new MainActivity and new plug-in instances.
        host = new PluginHost();
    }

    /** The plug-in's argument: [ {DeviceId}, {OpMode}, {RegCode}, {}, {SubscriptionID} ]. */
    private PluginHost.Call license(String action, String deviceId, String opMode, String regCode, String subId) throws Exception {
        // A null subId still fills the fifth slot with an empty object, so the slots keep their
        // positions.
        JSONArray slots = new JSONArray()
                .put(new JSONObject().put("DeviceId", deviceId))
                .put(new JSONObject().put("OpMode", opMode))
                .put(new JSONObject().put("RegCode", regCode))
                .put(new JSONObject())
                .put(subId == null ? new JSONObject() : new JSONObject().put("SubscriptionID", subId));
        // The slots are wrapped once more, so the plug-in receives [[...]], and the call waits up
        // to DEFAULT_WAIT_MS for the first result.
        return host.call("TPLicense_Plugin", action, new JSONArray().put(slots), PluginHost.DEFAULT_WAIT_MS);
    }

    /** The Registration table's rows as "DeviceId|OpMode|RegCode|SubscriptionId". */
    private List<String> registrationRows() {
        // The file name comes from the db_name resource and is resolved in the activity's database
        // directory.
        String name = host.activity.getString(com.midanor.tracerplus.oem.tpoem_plugin.R.string.db_name);
        List<String> rows = new ArrayList<>();
        // Try-with-resources closes the cursor and then the database, whether or not the query
        // succeeds.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(host.activity.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT DeviceId, OpMode, RegCode, SubscriptionId FROM Registration", null)) {
            while (c.moveToNext()) {
                // String concatenation turns a NULL column into "null", so an expected "D1|0||"
                // means the code and subscription columns hold empty strings.
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
            }
        }
        return rows;
    }

    @Test
    public void applyLicenseRefusesAWrongCodeAndSavesNothing() throws Exception {
        PluginHost.Call call = license("ApplyLicense", "D1", "0", WRONG_CODE, null);
        assertEquals("ERROR", call.status());
        assertEquals("Invalid Registration Code.", call.message());
        // Nothing is saved: not even a row for D1 is written.
        assertEquals(List.of(), registrationRows());
    }

    @Test
    public void anUnregisteredDeviceIsNotLicensed() throws Exception {
        // The device answers "false" both before any ApplyLicense and after a refused one.
        assertEquals("false", license("IsLicensed", "D1", "1", "", null).message());
        license("ApplyLicense", "D1", "1", WRONG_CODE, null);
        assertEquals("false", license("IsLicensed", "D1", "1", WRONG_CODE, null).message());
    }

    @Test
    public void regStatusOfAnUnregisteredDevice() throws Exception {
        JSONObject status = new JSONObject(license("GetRegStatus", "D1", "", "", null).message());
        assertFalse(status.getBoolean("registered"));
        // With no row yet, the status reports mode 1 and an empty subscription ID.
        assertEquals(1, status.getInt("mode"));
        assertEquals("", status.getString("subscriptionid"));
    }

    @Test
    public void opModeIsTheStoredModeWithoutACodeAndMinusOneForAWrongCode() throws Exception {
        assertEquals("1", license("GetOpMode", "D1", "", "", null).message());
        license("SetOpMode", "D1", "0", "", null);
        assertEquals("0", license("GetOpMode", "D1", "", "", null).message());
        license("ApplyLicense", "D1", "0", WRONG_CODE, null);
        // After a refused ApplyLicense the mode reads -1, even though this GetOpMode passes no
        // code.
        assertEquals("-1", license("GetOpMode", "D1", "", "", null).message());
    }

    @Test
    public void setOpModeIsSavedAndReadBackByTheDatabasePlugin() throws Exception {
        host.call("TPDB_Plugin", "init", "[[{\"deviceinfo\":{\"device_id\":\"D1\"}},{},{},{},{\"tpcconfig\":{}}]]");
        TPDeviceMgr dbDeviceMgr = ((TPDB_Plugin) host.plugins.getPlugin("TPDB_Plugin")).getTPDatabase().getTPDeviceMgr();
        // Before the licence plug-in writes anything, the database plug-in's manager reports
        // Professional.
        assertEquals(TPDeviceMgr.eTP_OperatingMode.eomProfessional, dbDeviceMgr.getOperatingMode());

        assertEquals("OK", license("SetOpMode", "D1", "0", "", null).status());
        assertEquals(List.of("D1|0||"), registrationRows());

        // refreshdevicemgr waits only 200 ms for its reply, and the new mode may arrive later, so
        // the loop polls up to 100 × 20 ms = 2 s.
        host.call("TPDB_Plugin", "refreshdevicemgr", new JSONArray(), 200);
        for (int i = 0; i < 100 && dbDeviceMgr.getOperatingMode() != TPDeviceMgr.eTP_OperatingMode.eomStandard; i++) {
            Thread.sleep(20);
        }
        assertEquals(TPDeviceMgr.eTP_OperatingMode.eomStandard, dbDeviceMgr.getOperatingMode());
    }

    @Test
    public void unregisterBlanksTheCodeAndKeepsTheOperatingMode() throws Exception {
        license("ApplyLicense", "D1", "0", WRONG_CODE, "S1");
        // SetOpMode saves the code and subscription ID the plug-in holds, unchecked.
        license("SetOpMode", "D1", "0", WRONG_CODE, "S1");
        assertEquals(List.of("D1|0|" + WRONG_CODE + "|S1"), registrationRows());

        // Unregister answers "true" and keeps the row with mode 0, but with the code and
        // subscription blanked.
        assertEquals("true", license("Unregister", "D1", "0", "", null).message());
        assertEquals(List.of("D1|0||"), registrationRows());
    }

    @Test
    public void theDeviceIdIsFixedByTheFirstCall() throws Exception {
        license("IsLicensed", "D1", "", "", null);
        license("SetOpMode", "D2", "0", "", null);
        // One row under D1: the D2 passed to SetOpMode is ignored once D1 has been set.
        assertEquals(List.of("D1|0||"), registrationRows());
    }
}
