package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_PDF417
 *
 * PDF417 settings: the enabled flag only.
 */
public class PTS_Symbology_PDF417 extends PTS_Symbology {

    public PTS_Symbology_PDF417() {
        // Only the symbology kind is set here; everything else is inherited from PTS_Symbology.
        super(ePTS_Symbology.PDF417);
    }
}
