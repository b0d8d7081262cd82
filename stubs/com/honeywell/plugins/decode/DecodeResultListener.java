// Stand-in for the SwiftDecoder SDK's DecodeResultListener: takes the barcodes the decoder decoded.
package com.honeywell.plugins.decode;

import com.honeywell.barcode.HSMDecodeResult;

public interface DecodeResultListener {
    void onHSMDecodeResult(HSMDecodeResult[] aResults);
}
