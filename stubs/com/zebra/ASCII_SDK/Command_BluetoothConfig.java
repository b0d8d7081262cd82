// Stand-in for the Zebra ASCII SDK's Command_BluetoothConfig: the "bluetoothconfig" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_BluetoothConfig extends ParamCommand {
    public static final String commandName = "bluetoothconfig";

    public Command_BluetoothConfig() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setmode(String value) {
        set("mode", value);
    }
}
