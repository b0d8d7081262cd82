// Stand-in for the Zebra ASCII SDK's Command_BrandCheck: the "brandcheck" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_BrandCheck extends ParamCommand {
    public static final String commandName = "brandcheck";

    public Command_BrandCheck() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setbrandid(int value) {
        set("brandid", value);
    }

    public void setepclength(short value) {
        set("epclength", value);
    }
}
