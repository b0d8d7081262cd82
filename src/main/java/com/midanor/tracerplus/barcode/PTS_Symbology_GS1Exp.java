package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_GS1Exp
 *
 * GS1DataBarLimitedExp settings: the enabled flag only.
 */
public class PTS_Symbology_GS1Exp extends PTS_Symbology {

    public PTS_Symbology_GS1Exp() {
        // The kind is GS1DataBarLimitedExp; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.GS1DataBarLimitedExp);
    }
}
