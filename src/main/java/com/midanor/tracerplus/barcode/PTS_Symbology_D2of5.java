package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_D2of5
 *
 * D2of5 settings: the enabled flag only.
 */
public class PTS_Symbology_D2of5 extends PTS_Symbology {

    public PTS_Symbology_D2of5() {
        // Only the symbology kind is set here; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.D2of5);
    }
}
