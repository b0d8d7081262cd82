package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_Chinese2of5
 *
 * Chinese2of5 settings: the enabled flag only.
 */
public class PTS_Symbology_Chinese2of5 extends PTS_Symbology {

    public PTS_Symbology_Chinese2of5() {
        // The type is fixed here; only "enabled" is read, by the base class.
        super(ePTS_Symbology.Chinese2of5);
    }
}
