// Stand-in for the TSL ASCII SDK's WriteTransponderCommand: writes words to a memory bank of the selected transponders (.wr; -db bank, -do word offset, -dl word length, -da hex data).
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.enumerations.Databank;
import com.uk.tsl.utils.HexEncoding;

public class WriteTransponderCommand extends TransponderCommandBase
{
    private Databank bank = Databank.NOT_SPECIFIED;
    private int offset = -1;
    private int length = -1;
    private byte[] data;

    public WriteTransponderCommand()
    {
        super(".wr");
    }

    public static WriteTransponderCommand synchronousCommand()
    {
        WriteTransponderCommand command = new WriteTransponderCommand();
        command.setSynchronousCommandResponder(command);
        return command;
    }

    public void setBank(Databank value) { bank = value; }

    public void setOffset(int value) { offset = value; }

    public void setLength(int value) { length = value; }

    public byte[] getData() { return data; }

    public void setData(byte[] value) { data = value; }

    @Override
    protected void buildCommandLine(StringBuilder builder)
    {
        super.buildCommandLine(builder);
        append(builder, "-db", bank);
        append(builder, "-do", offset);
        append(builder, "-dl", length);
        if (data != null)
            builder.append("-da").append(HexEncoding.bytesToString(data));
    }
}
