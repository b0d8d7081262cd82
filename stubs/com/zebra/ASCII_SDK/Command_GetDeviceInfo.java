// Stand-in for the Zebra ASCII SDK's Command_GetDeviceInfo: the "getdeviceinfo" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_GetDeviceInfo extends ParamCommand {
    public static final String commandName = "getdeviceinfo";

    public Command_GetDeviceInfo() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setCradleStatus(boolean value) {
        set("cradlestatus", value);
    }

    public void setTrigger(boolean value) {
        set("trigger", value);
    }

    public void setbattery(boolean value) {
        set("battery", value);
    }

    public void setpower(boolean value) {
        set("power", value);
    }

    public void settemperature(boolean value) {
        set("temperature", value);
    }
}
