package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_Ean13
 *
 * EAN13 settings: the enabled flag only.
 */
public class PTS_Symbology_Ean13 extends PTS_Symbology {

    public PTS_Symbology_Ean13() {
        // Only the symbology kind is set here; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.EAN13);
    }
}
