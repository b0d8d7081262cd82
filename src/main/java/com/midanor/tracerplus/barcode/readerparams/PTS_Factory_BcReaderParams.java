package com.midanor.tracerplus.barcode.readerparams;

import com.midanor.tracerplus.barcode.readerparams.PTS_ReaderParams.ePTS_BarcodeScannerType;

/**
 * PTS_Factory_BcReaderParams
 *
 * Creates the reader settings object for a scanner type; types without settings give null.
 */
public class PTS_Factory_BcReaderParams {

    public static PTS_ReaderParams getBcReaderParams(ePTS_BarcodeScannerType eType) {
        // Only Zebra has a settings class; every other type gives null, which callers must check
        // for.
        if (eType == ePTS_BarcodeScannerType.Zebra) {
            return new PTS_ReaderParams_Zebra();
        }
        return null;
    }
}
