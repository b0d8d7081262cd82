// Stand-in for the Zebra ASCII SDK's Command_NetworkConfig: the "networkconfig" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_NetworkConfig extends ParamCommand {
    public static final String commandName = "networkconfig";

    public Command_NetworkConfig() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setipaddress(String value) {
        set("ipaddress", value);
    }

    public void setstatus(boolean value) {
        set("status", value);
    }

    public void setdns(String value) {
        set("dns", value);
    }

    public void setgateway(String value) {
        set("gateway", value);
    }

    public void setnetmask(String value) {
        set("netmask", value);
    }
}
