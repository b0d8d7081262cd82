/*
 * Checks how the barcode settings given to initialize become objects. A type number is turned into
 * an enum value through fromInt, the factory makes the settings class for that value, and
 * initFromJson fills its fields from the JSON. The two helpers repeat that path and return null
 * when nothing is made, so the tests can check unknown types as well as filled fields, kept
 * defaults and out-of-range mode numbers.
 */
package com.midanor.tracerplus10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midanor.tracerplus.barcode.PTS_Factory_Symbology;
import com.midanor.tracerplus.barcode.PTS_Symbology;
import com.midanor.tracerplus.barcode.PTS_Symbology_Codabar;
import com.midanor.tracerplus.barcode.PTS_Symbology_Ean13;
import com.midanor.tracerplus.barcode.PTS_Symbology_GS1Lim;
import com.midanor.tracerplus.barcode.PTS_Symbology_I2of5;
import com.midanor.tracerplus.barcode.PTS_Symbology_UpcA;
import com.midanor.tracerplus.barcode.PTS_Symbology_UpcE1;
import com.midanor.tracerplus.barcode.PTS_Symbology_WebCode;
import com.midanor.tracerplus.barcode.readerparams.PTS_Factory_BcReaderParams;
import com.midanor.tracerplus.barcode.readerparams.PTS_ReaderParams;
import com.midanor.tracerplus.barcode.readerparams.PTS_ReaderParams_Zebra;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The barcode settings of "initialize": symbology and reader-params JSON made into objects the
 * way TPDevice_Plugin does it (type through fromInt, the factory, then initFromJson).
 */
public class SymbologyTest {

    private static PTS_Symbology symbology(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // For type 43 or -1 this lookup ends in null, and then initFromJson is skipped.
        PTS_Symbology s = PTS_Factory_Symbology.getSymbolgy(PTS_Symbology.ePTS_Symbology.fromInt(o.getInt("type")));
        if (s != null) {
            s.initFromJson(o);
        }
        return s;
    }

    private static PTS_ReaderParams readerParams(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // For type 0 or 7 this gives null, and then initFromJson is skipped.
        PTS_ReaderParams p = PTS_Factory_BcReaderParams.getBcReaderParams(PTS_ReaderParams.ePTS_BarcodeScannerType.fromInt(o.getInt("type")));
        if (p != null) {
            p.initFromJson(o);
        }
        return p;
    }

    // ---- symbologies

    @Test
    public void typeNumberPicksTheSymbologyClass() throws Exception {
        assertTrue(symbology("{type:4}") instanceof PTS_Symbology_Codabar);
        assertTrue(symbology("{type:14}") instanceof PTS_Symbology_Ean13);
        assertTrue(symbology("{type:18}") instanceof PTS_Symbology_GS1Lim);
        assertTrue(symbology("{type:36}") instanceof PTS_Symbology_UpcE1);
        assertTrue(symbology("{type:42}") instanceof PTS_Symbology_WebCode);
        // UPC/EAN params have no settings class of their own but are still kept under their type.
        assertSame(PTS_Symbology.ePTS_Symbology.UPCEANParams, symbology("{type:37}").Symbology);
        // 43 and -1 lie outside the known types and give no object.
        assertNull(symbology("{type:43}"));
        assertNull(symbology("{type:-1}"));
        // every type has a settings object that carries that type
        for (PTS_Symbology.ePTS_Symbology e : PTS_Symbology.ePTS_Symbology.values()) {
            // A null from the factory for any known value would fail here with a
            // NullPointerException.
            assertSame(e, PTS_Factory_Symbology.getSymbolgy(e).Symbology);
        }
    }

    @Test
    public void symbologyJsonFillsItsSettings() throws Exception {
        // Numbers and booleans given as strings, such as length2 "14" and reportcheckdigit "true",
        // are still read as numbers and booleans.
        PTS_Symbology_I2of5 i2of5 = (PTS_Symbology_I2of5) symbology("{type:20, enabled:false, checkdigit:2,"
                + " converttoean13:true, length1:6, length2:\"14\", reducedquietzone:true, redundancy:true,"
                + " reportcheckdigit:\"true\", securitylevel:3}");
        assertFalse(i2of5.Enabled);
        assertEquals(2, i2of5.CheckDigit);
        assertTrue(i2of5.ConvertToEan13 && i2of5.ReducedQuietZone && i2of5.Redundancy && i2of5.ReportCheckDigit);
        assertEquals(6, i2of5.Length1);
        assertEquals(14, i2of5.Length2);
        assertEquals(3, i2of5.SecurityLevel);

        PTS_Symbology_Codabar codabar = (PTS_Symbology_Codabar) symbology("{type:4, clsiediting:true, notisediting:true}");
        assertTrue(codabar.ClsiEditing && codabar.NotisEditing);

        // preamble 2 maps to CountryAndSysChar; an unknown 9 gives None.
        assertEquals(PTS_Symbology_UpcA.ePTS_UpcA_Premable.CountryAndSysChar,
                ((PTS_Symbology_UpcA) symbology("{type:34, preamble:2}")).Preamble);
        assertEquals(PTS_Symbology_UpcA.ePTS_UpcA_Premable.None,
                ((PTS_Symbology_UpcA) symbology("{type:34, preamble:9}")).Preamble);
        assertTrue(((PTS_Symbology_UpcE1) symbology("{type:36, converttoupca:true}")).ConvertToUpcA);
    }

    @Test
    public void absentSymbologyKeysKeepTheDefaults() throws Exception {
        PTS_Symbology_I2of5 i2of5 = (PTS_Symbology_I2of5) symbology("{type:20}");
        assertTrue(i2of5.Enabled);              // a listed symbology is on
        assertEquals(0, i2of5.CheckDigit);
        assertEquals(-1, i2of5.SecurityLevel);  // scanner keeps its own level
        assertFalse(i2of5.Redundancy);
    }

    @Test
    public void aSymbologyValueOfTheWrongKindThrows() throws Exception {
        try {
            // length1 as a non-numeric string makes initFromJson throw a JSONException instead of
            // keeping the default.
            symbology("{type:4, length1:\"long\"}");
            fail();
        } catch (JSONException expected) {
        }
    }

    // ---- reader params

    @Test
    public void onlyZebraReaderParamsAreMade() throws Exception {
        // Type 1 is Zebra, the only reader type for which an object is made here.
        assertTrue(readerParams("{type:1}") instanceof PTS_ReaderParams_Zebra);
        assertSame(PTS_ReaderParams.ePTS_BarcodeScannerType.Zebra, readerParams("{type:1}").BarcodeReaderType);
        assertNull(readerParams("{type:0}"));
        assertNull(readerParams("{type:7}"));
    }

    @Test
    public void zebraJsonFillsTheReaderParams() throws Exception {
        PTS_ReaderParams_Zebra p = (PTS_ReaderParams_Zebra) readerParams("{type:1, emdkenabled:false, readdelay:250,"
                + " aimtype:4, aimtimer:500, picklisttype:2, inverse1dmode:2, diffsymboltimeout:300,"
                + " samesymboltimeout:600}");
        assertFalse(p.getEmdkEnabled());
        assertEquals(250, p.getReadDelay());
        // aimtype 4 maps to ContinuousRead, picklisttype 2 to Hardware and inverse1dmode 2 to
        // Auto.
        assertEquals(PTS_ReaderParams.ePTS_AimType.ContinuousRead, p.getAimType());
        assertEquals(500, p.getAimTimer());
        assertEquals(PTS_ReaderParams.ePTS_Picklist.Hardware, p.getPicklistType());
        assertEquals(PTS_ReaderParams.ePTS_Inverse1DMode.Auto, p.getInverse1DMode());
        assertEquals(300, p.getDiffSymbolTimeout());
        assertEquals(600, p.getSameSymbolTimeout());
    }

    @Test
    public void zebraDefaultsAndUnknownModes() throws Exception {
        // The out-of-range modes 99, -1 and 5 fall back to Trigger, Disabled and Disabled;
        // readdelay is absent, so it stays 100.
        PTS_ReaderParams_Zebra p = (PTS_ReaderParams_Zebra) readerParams("{type:1, aimtype:99, picklisttype:-1, inverse1dmode:5}");
        assertTrue(p.getEmdkEnabled());         // EMDK unless switched off
        assertEquals(100, p.getReadDelay());
        assertEquals(PTS_ReaderParams.ePTS_AimType.Trigger, p.getAimType());
        assertEquals(PTS_ReaderParams.ePTS_Picklist.Disabled, p.getPicklistType());
        assertEquals(PTS_ReaderParams.ePTS_Inverse1DMode.Disabled, p.getInverse1DMode());
    }
}
