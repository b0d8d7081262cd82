// Stand-in for the Belvomex Capture SDK's Device: a Capture device (the SocketCam permission screen keeps a field of
// it and uses no member).
package com.belvomex.capture.types;

public class Device {
}
