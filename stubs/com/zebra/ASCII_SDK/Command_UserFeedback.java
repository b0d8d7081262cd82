// Stand-in for the Zebra ASCII SDK's Command_UserFeedback: the "userfeedback" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_UserFeedback extends ParamCommand {
    public static final String commandName = "userfeedback";

    public Command_UserFeedback() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setprofile(int value) {
        set("profile", value);
    }
}
