// Stand-in for the Zebra ASCII SDK's Command_WifiConfig: the "wifi" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_WifiConfig extends ParamCommand {
    public static final String commandName = "wifi";

    public Command_WifiConfig() {
        super(commandName, COMMAND_TYPE.COMMAND_WIFICONFIG);
    }

    public void setwifion() {
        flag("on");
    }

    public void setwifioff() {
        flag("off");
    }
}
