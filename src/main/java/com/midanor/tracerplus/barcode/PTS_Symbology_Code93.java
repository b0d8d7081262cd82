package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_Code93
 *
 * Code93 settings: the enabled flag only.
 */
public class PTS_Symbology_Code93 extends PTS_Symbology {

    public PTS_Symbology_Code93() {
        // The type is fixed here; only "enabled" is read, by the base class.
        super(ePTS_Symbology.Code93);
    }
}
