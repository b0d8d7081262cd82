// Stand-in for the Zebra ASCII SDK's Command_ProtocolConfig: the "protocolconfig" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_ProtocolConfig extends ParamCommand {
    public static final String commandName = "protocolconfig";

    public Command_ProtocolConfig() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setEchoOff(boolean value) {
        set("echooff", value);
    }

    public void setExcDatabaseEventNotify(boolean value) {
        set("excdatabaseeventnotify", value);
    }

    public void setExcOperEndSummaryNotify(boolean value) {
        set("excoperendsummarynotify", value);
    }

    public void setExcPowerEventNotify(boolean value) {
        set("excpowereventnotify", value);
    }

    public void setExcRadioerrorEventNotify(boolean value) {
        set("excradioerroreventnotify", value);
    }

    public void setExcTemperatureEventNotify(boolean value) {
        set("exctemperatureeventnotify", value);
    }

    public void setExcWpaEventNotify(boolean value) {
        set("excwpaeventnotify", value);
    }

    public void setExctriggereventnotify(boolean value) {
        set("exctriggereventnotify", value);
    }

    public void setIncBatchmodeEventNotify(boolean value) {
        set("incbatchmodeeventnotify", value);
    }

    public void setIncBatteryEventNotify(boolean value) {
        set("incbatteryeventnotify", value);
    }

    public void setIncDatabaseEventNotify(boolean value) {
        set("incdatabaseeventnotify", value);
    }

    public void setIncOperEndSummaryNotify(boolean value) {
        set("incoperendsummarynotify", value);
    }

    public void setIncPowerEventNotify(boolean value) {
        set("incpowereventnotify", value);
    }

    public void setIncRadioerrorEventNotify(boolean value) {
        set("incradioerroreventnotify", value);
    }

    public void setIncStartOperationNotify(boolean value) {
        set("incstartoperationnotify", value);
    }

    public void setIncStopOperationNotify(boolean value) {
        set("incstopoperationnotify", value);
    }

    public void setIncTemperatureEventNotify(boolean value) {
        set("inctemperatureeventnotify", value);
    }

    public void setIncWpaEventNotify(boolean value) {
        set("incwpaeventnotify", value);
    }

    public void setInctriggereventnotify(boolean value) {
        set("inctriggereventnotify", value);
    }
}
