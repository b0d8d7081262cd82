// Stand-in for the Zebra ASCII SDK's Command_SetRegulatory: the "setregulatory" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetRegulatory extends ParamCommand {
    public static final String commandName = "setregulatory";

    public Command_SetRegulatory() {
        super(commandName, COMMAND_TYPE.COMMAND_SETREGULATORY);
    }

    public void setenabledchannels(String value) {
        set("enabledchannels", value);
    }

    public void sethoppingoff(boolean value) {
        set("hoppingoff", value);
    }

    public void sethoppingon(boolean value) {
        set("hoppingon", value);
    }

    public String getenabledchannels() {
        return getString("enabledchannels");
    }

    public boolean gethoppingon() {
        return getBool("hoppingon");
    }

    public String getregion() {
        return getString("region");
    }

    public void setregion(String value) {
        set("region", value);
    }
}
