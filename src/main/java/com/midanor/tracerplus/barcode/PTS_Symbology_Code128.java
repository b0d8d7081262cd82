package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_Code128
 *
 * Code128 settings: the enabled flag only.
 */
public class PTS_Symbology_Code128 extends PTS_Symbology {

    public PTS_Symbology_Code128() {
        // The type is fixed here; only "enabled" is read, by the base class.
        super(ePTS_Symbology.Code128);
    }
}
