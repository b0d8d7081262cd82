package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_AustralianPostal
 *
 * AustralianPostal settings: the enabled flag only.
 */
public class PTS_Symbology_AustralianPostal extends PTS_Symbology {

    public PTS_Symbology_AustralianPostal() {
        // The type is fixed here; only "enabled" is read, by the base class.
        super(ePTS_Symbology.AustralianPostal);
    }
}
