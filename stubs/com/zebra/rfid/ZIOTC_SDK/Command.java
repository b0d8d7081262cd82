// Stand-in for the Zebra ZIOTC SDK's Command: the base of every Command_* class, which supplies its
// type, name, REST command text and JSON payload.
package com.zebra.rfid.ZIOTC_SDK;

public abstract class Command implements IMsg {
    public abstract COMMAND_TYPE getCommandType();

    public abstract String getCommandName();

    public abstract String getCommand();

    public abstract void FromJsonString(String jsonResponse);

    public abstract String ToJsonString();
}
