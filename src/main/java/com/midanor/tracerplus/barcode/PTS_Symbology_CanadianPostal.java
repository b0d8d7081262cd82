package com.midanor.tracerplus.barcode;

/**
 * PTS_Symbology_CanadianPostal
 *
 * CanadianPostal settings: the enabled flag only.
 */
public class PTS_Symbology_CanadianPostal extends PTS_Symbology {

    public PTS_Symbology_CanadianPostal() {
        // The type is fixed here; only "enabled" is read, by the base class.
        super(ePTS_Symbology.CanadianPostal);
    }
}
