package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_US4StateFics
 *
 * US4StateFics settings: the enabled flag only.
 */
public class PTS_Symbology_US4StateFics extends PTS_Symbology {

    public PTS_Symbology_US4StateFics() {
        // Only the symbology kind is set here; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.US4StateFics);
    }
}
