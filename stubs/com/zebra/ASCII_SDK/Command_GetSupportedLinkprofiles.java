// Stand-in for the Zebra ASCII SDK's Command_GetSupportedLinkprofiles: the "getsupportedlinkprofiles" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_GetSupportedLinkprofiles extends ParamCommand {
    public static final String commandName = "getsupportedlinkprofiles";

    public Command_GetSupportedLinkprofiles() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
