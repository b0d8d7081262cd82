package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_GS1Lim
 *
 * GS1DataBarLimitedLim settings: the enabled flag only.
 */
public class PTS_Symbology_GS1Lim extends PTS_Symbology {

    public PTS_Symbology_GS1Lim() {
        // The kind is GS1DataBarLimitedLim; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.GS1DataBarLimitedLim);
    }
}
