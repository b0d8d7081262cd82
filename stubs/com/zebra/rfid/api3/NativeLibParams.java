// Stand-in for the Zebra RFID API3 SDK's NativeLibParams: native tag buffer handles (there is no native library here, so none).
package com.zebra.rfid.api3;

public class NativeLibParams {
    public int getTagDataHandle() { return 0; }
}
