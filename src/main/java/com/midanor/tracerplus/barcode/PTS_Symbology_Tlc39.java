package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_Tlc39
 *
 * TLC39 settings: the enabled flag only.
 */
public class PTS_Symbology_Tlc39 extends PTS_Symbology {

    public PTS_Symbology_Tlc39() {
        // Only the symbology kind is set here; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.TLC39);
    }
}
