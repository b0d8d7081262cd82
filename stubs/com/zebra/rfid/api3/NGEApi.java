// Stand-in for the Zebra RFID API3 SDK's NGEApi: the command layer over an NGE radio's link, with its packet queues. No radio is connected to the stand-in, so its commands fail.
package com.zebra.rfid.api3;

public class NGEApi {
    public final QueuingPackets queuingPackets = new QueuingPackets();

    public NGE_API_STATUS wakeUp(int nTimeout) {
        return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED;
    }
}
