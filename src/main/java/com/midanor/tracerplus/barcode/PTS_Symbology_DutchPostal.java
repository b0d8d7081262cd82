package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_DutchPostal
 *
 * DutchPostal settings: the enabled flag only.
 */
public class PTS_Symbology_DutchPostal extends PTS_Symbology {

    public PTS_Symbology_DutchPostal() {
        // Only the symbology kind is set here; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.DutchPostal);
    }
}
