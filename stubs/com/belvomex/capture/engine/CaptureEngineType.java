// Stand-in for the Belvomex Capture SDK's CaptureEngineType: the SocketCam camera scanners, C820 (software decoder)
// and C860 (SwiftDecoder).
package com.belvomex.capture.engine;

public enum CaptureEngineType {
    C820, C860
}
