package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_Aztec
 *
 * Aztec settings: the enabled flag only.
 */
public class PTS_Symbology_Aztec extends PTS_Symbology {

    public PTS_Symbology_Aztec() {
        // The type is fixed here; only "enabled" is read, by the base class.
        super(ePTS_Symbology.Aztec);
    }
}
