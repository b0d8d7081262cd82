package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_Ean8
 *
 * EAN8 settings: the enabled flag only.
 */
public class PTS_Symbology_Ean8 extends PTS_Symbology {

    public PTS_Symbology_Ean8() {
        // Only the symbology kind is set here; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.EAN8);
    }
}
