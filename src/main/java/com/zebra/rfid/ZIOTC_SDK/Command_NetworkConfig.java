/*
 * Describes a network query that takes no parameters: getCommand supplies the cloud request
 * string, which pairs a GET method with its path, and both JSON methods are empty.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_NetworkConfig extends Command {

    public final static String commandName = "network";
    public final static String cloudCommand = "GET:/cloud/network";
    @Override
    public String getCommand() {
        return cloudCommand;
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_NETWORK;
    }

    @Override
    public void FromJsonString(String commandString) {

    }

    @Override
    public String ToJsonString() {
        return null;
    }
}
