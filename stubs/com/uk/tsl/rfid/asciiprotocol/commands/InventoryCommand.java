// Stand-in for the TSL ASCII SDK's InventoryCommand: an inventory of the transponders in the field (.iv; -ck checksum, -pc PC word, -fs strongest only, plus the shared transponder switches).
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

public class InventoryCommand extends TransponderCommandBase
{
    private TriState includeChecksum = TriState.NOT_SPECIFIED;
    private TriState includePC = TriState.NOT_SPECIFIED;
    private TriState filterStrongest = TriState.NOT_SPECIFIED;

    public InventoryCommand()
    {
        super(".iv");
    }

    public static InventoryCommand synchronousCommand()
    {
        InventoryCommand command = new InventoryCommand();
        command.setSynchronousCommandResponder(command);
        return command;
    }

    public void setIncludeChecksum(TriState value) { includeChecksum = value; }

    public void setIncludePC(TriState value) { includePC = value; }

    public void setFilterStrongest(TriState value) { filterStrongest = value; }

    @Override
    protected void buildCommandLine(StringBuilder builder)
    {
        super.buildCommandLine(builder);
        append(builder, "-ck", includeChecksum);
        append(builder, "-pc", includePC);
        append(builder, "-fs", filterStrongest);
    }
}
