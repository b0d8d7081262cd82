// Stand-in for the TSL ASCII SDK's TransponderResponder: collects the lines of one transponder (EP epc, PC, CR crc, RI rssi, RD read data, TI tid, EA/EB errors) and hands a TransponderData to its handler when a code repeats (next transponder) or the response ends.
package com.uk.tsl.rfid.asciiprotocol.responders;

import com.uk.tsl.utils.HexEncoding;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TransponderResponder
{
    private static final List<String> CODES = Arrays.asList("EP", "PC", "CR", "RI", "RD", "TI", "EA", "EB");

    private ITransponderReceivedDelegate transponderReceivedHandler;
    private final HashMap<String, String> values = new HashMap<>();

    public void setTransponderReceivedHandler(ITransponderReceivedDelegate handler)
    {
        transponderReceivedHandler = handler;
    }

    public void clearLastResponse()
    {
        values.clear();
    }

    public boolean processReceivedLine(String code, String value)
    {
        if (!CODES.contains(code))
            return false;
        if (values.containsKey(code))
            transponderComplete(true);
        values.put(code, value);
        return true;
    }

    public void transponderComplete(boolean moreAvailable)
    {
        if (!values.isEmpty() && transponderReceivedHandler != null)
        {
            TransponderData data = new TransponderData(values.get("EP"), hex("PC"), hex("CR"),
                    values.containsKey("RI") ? Integer.valueOf(values.get("RI").trim()) : null,
                    bytes("RD"), bytes("TI"),
                    values.containsKey("EA") ? new TransponderData.ErrorCode(values.get("EA"), "Access") : null,
                    values.containsKey("EB") ? new TransponderData.ErrorCode(values.get("EB"), "Backscatter") : null);
            transponderReceivedHandler.transponderReceived(data, moreAvailable);
        }
        values.clear();
    }

    private Integer hex(String code)
    {
        return values.containsKey(code) ? Integer.valueOf(values.get(code).trim(), 16) : null;
    }

    private byte[] bytes(String code)
    {
        return values.containsKey(code) ? HexEncoding.stringToBytes(values.get(code)) : null;
    }
}
