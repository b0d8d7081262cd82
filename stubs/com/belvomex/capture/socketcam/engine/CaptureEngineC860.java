// Stand-in for the SocketCam SDK's CaptureEngineC860: the one capture engine of the C860 camera scanner.
package com.belvomex.capture.socketcam.engine;

import com.belvomex.capture.engine.CaptureEngine;

public class CaptureEngineC860 extends CaptureEngine {
    private static final CaptureEngineC860 INSTANCE = new CaptureEngineC860();

    public static CaptureEngine getInstance() { return INSTANCE; }
}
