// Stand-in for the Zebra RFID API3 SDK's ReaderID: the id an NGE radio reports (its kind and value).
package com.zebra.rfid.api3;

public class ReaderID {
    public EIdentificationTypeT eIdType;
    public String readerID;
    public String m_sID;
    public READER_ID_TYPE m_eType;
    public READER_ID_TYPE getReaderIDType() { return m_eType; }
    public void setReaderIDType(READER_ID_TYPE type) { m_eType = type; }
    public String getID() { return m_sID; }
    public void setID(String id) { m_sID = id; }
}
