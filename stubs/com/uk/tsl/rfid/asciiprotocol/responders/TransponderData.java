// Stand-in for the TSL ASCII SDK's TransponderData: what one UHF transponder reported in a response (EPC, PC, CRC, RSSI, read data, TID, access and backscatter errors).
package com.uk.tsl.rfid.asciiprotocol.responders;

import com.uk.tsl.rfid.asciiprotocol.enumerations.EnumerationBase;

public class TransponderData
{
    /** An error code a transponder reported, with a description naming its kind. */
    public static final class ErrorCode extends EnumerationBase
    {
        ErrorCode(String code, String kind)
        {
            super(code, kind + " error " + code);
        }
    }

    private final String epc;
    private final Integer pc;
    private final Integer crc;
    private final Integer rssi;
    private final byte[] readData;
    private final byte[] tidData;
    private final ErrorCode accessErrorCode;
    private final ErrorCode backscatterErrorCode;

    public TransponderData(String epc, Integer pc, Integer crc, Integer rssi, byte[] readData, byte[] tidData,
                           ErrorCode accessErrorCode, ErrorCode backscatterErrorCode)
    {
        this.epc = epc;
        this.pc = pc;
        this.crc = crc;
        this.rssi = rssi;
        this.readData = readData;
        this.tidData = tidData;
        this.accessErrorCode = accessErrorCode;
        this.backscatterErrorCode = backscatterErrorCode;
    }

    public String getEpc() { return epc; }

    public Integer getPc() { return pc; }

    public Integer getCrc() { return crc; }

    public Integer getRssi() { return rssi; }

    public byte[] getReadData() { return readData; }

    public byte[] getTidData() { return tidData; }

    public ErrorCode getAccessErrorCode() { return accessErrorCode; }

    public ErrorCode getBackscatterErrorCode() { return backscatterErrorCode; }
}
