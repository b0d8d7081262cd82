package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_DataMatrix
 *
 * DataMatrix settings: the enabled flag only.
 */
public class PTS_Symbology_DataMatrix extends PTS_Symbology {

    public PTS_Symbology_DataMatrix() {
        // Only the symbology kind is set here; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.DataMatrix);
    }
}
