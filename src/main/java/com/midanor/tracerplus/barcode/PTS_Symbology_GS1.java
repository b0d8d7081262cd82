package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_GS1
 *
 * GS1DataBarLimited settings: the enabled flag only.
 */
public class PTS_Symbology_GS1 extends PTS_Symbology {

    public PTS_Symbology_GS1() {
        // The kind is GS1DataBarLimited; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.GS1DataBarLimited);
    }
}
