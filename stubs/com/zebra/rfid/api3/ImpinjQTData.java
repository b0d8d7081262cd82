// Stand-in for the Zebra RFID API3 SDK's ImpinjQTData: the QT control word an Impinj QT access read from a tag.
package com.zebra.rfid.api3;

public class ImpinjQTData {
    public short m_QTControlData;
}
