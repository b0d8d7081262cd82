// Stand-in for the SwiftDecoder SDK's CaptureRequestBuilderListener: told when the decoder's camera request builder is
// ready (the stand-in decoder has no camera, so it never is).
package com.honeywell.barcode;

import android.hardware.camera2.CaptureRequest;

public interface CaptureRequestBuilderListener {
    void OnCaptureRequestBuilderAvailable(CaptureRequest.Builder pBuilder);
}
