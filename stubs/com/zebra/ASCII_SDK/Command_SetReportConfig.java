// Stand-in for the Zebra ASCII SDK's Command_SetReportConfig: the "setreportconfig" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetReportConfig extends ParamCommand {
    public static final String commandName = "setreportconfig";

    public Command_SetReportConfig() {
        super(commandName, COMMAND_TYPE.COMMAND_SETREPORTCONFIG);
    }

    public Param_ReportConfig ReportConfig;
}
