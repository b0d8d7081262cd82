// Stand-in for the Zebra ASCII SDK's Command_SetQueryParams: the "setqueryparams" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetQueryParams extends ParamCommand {
    public static final String commandName = "setqueryparams";

    public Command_SetQueryParams() {
        super(commandName, COMMAND_TYPE.COMMAND_SETQUERYPARAMS);
    }

    public void setPopulation(short value) {
        set("population", value);
    }

    public void setQuerySelect(ENUM_SL_FLAG value) {
        set("queryselect", value);
    }

    public void setQuerySession(ENUM_SESSION value) {
        set("querysession", value);
    }

    public void setQueryTarget(ENUM_STATE value) {
        set("querytarget", value);
    }

    public short getPopulation() {
        return getShort("population");
    }

    public ENUM_SL_FLAG getQuerySelect() {
        return get("queryselect", ENUM_SL_FLAG.class);
    }

    public ENUM_SESSION getQuerySession() {
        return get("querysession", ENUM_SESSION.class);
    }

    public ENUM_STATE getQueryTarget() {
        return get("querytarget", ENUM_STATE.class);
    }
}
