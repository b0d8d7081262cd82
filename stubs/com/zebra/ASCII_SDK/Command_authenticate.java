// Stand-in for the Zebra ASCII SDK's Command_authenticate: the "authenticate" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_authenticate extends ParamCommand {
    public static final String commandName = "authenticate";

    public Command_authenticate() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public void setMsgData(String value) {
        set("msgdata", value);
    }

    public void setMsgLen(int value) {
        set("msglen", value);
    }

    public void setRespLength(int value) {
        set("resplength", value);
    }

    public void setcsi(short value) {
        set("csi", value);
    }

    public void setSentResp(boolean value) {
        set("sentresp", value);
    }

    public void setStoreResp(boolean value) {
        set("storeresp", value);
    }

    public void setIncrespLen(boolean value) {
        set("incresplen", value);
    }

    public void setExcrespLen(boolean value) {
        set("excresplen", value);
    }
}
