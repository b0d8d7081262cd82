// Stand-in for the Zebra ASCII SDK's Command_SetAntennaConfiguration: the "setantennaconfiguration" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetAntennaConfiguration extends ParamCommand {
    public static final String commandName = "setantennaconfiguration";

    public Command_SetAntennaConfiguration() {
        super(commandName, COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION);
    }

    public void setLinkProfileIndex(short value) {
        set("linkprofileindex", value);
    }

    public void setPower(short value) {
        set("power", value);
    }

    public void setTari(int value) {
        set("tari", value);
    }

    public short getLinkProfileIndex() {
        return getShort("linkprofileindex");
    }

    public short getPower() {
        return getShort("power");
    }

    public int getTari() {
        return getInt("tari");
    }
}
