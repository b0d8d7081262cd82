// Stand-in for the SocketCam SDK's CaptureEngineC820: the one capture engine of the C820 camera scanner.
package com.belvomex.capture.socketcam.engine;

import com.belvomex.capture.engine.CaptureEngine;

public class CaptureEngineC820 extends CaptureEngine {
    private static final CaptureEngineC820 INSTANCE = new CaptureEngineC820();

    public static CaptureEngine getInstance() { return INSTANCE; }
}
