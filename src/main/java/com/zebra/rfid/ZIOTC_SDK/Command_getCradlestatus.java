/*
 * Represents the get-cradle-status command. ToString always produces the same fixed request text,
 * and FromString sets the cradle status from whether a "cradle" node appears in the text, which
 * getCradlestatus then returns.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_getCradlestatus extends Command {

    private boolean cradleStatus;

     public boolean getCradlestatus() { return cradleStatus;}

    public Command_getCradlestatus(){
     }

    public static final String commandName = "getcradlestatus";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();
    @Override
    public String getCommandName() {
        return commandName;
    }
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.CRADLE_STATUS;
    }

    @Override
    public String getCommand() {
        return null;
    }

    /**
     * Takes no parameters: the result is always "getcradlestatus .cradle".
     */
    public String ToString() {
        StringBuilder cmdStr=new StringBuilder();
        cmdStr.append(commandName.toLowerCase(Locale.ENGLISH));
        cmdStr.append(" " + ".cradle".toLowerCase(Locale.ENGLISH));

        return cmdStr.toString();
    }

    /**
     * Only the part before the first comma is checked. The status is true exactly when a cradle
     * node is present there and false otherwise, so each call overwrites the previous result.
     */
    public void FromString(String cmdStr){
        String[] params = cmdStr.split(",");
        String[] metaData = params [0].split("\\.");

        if (ZIOTCUtil.IsNodePresent(metaData, "cradle")){
           cradleStatus= true;
        } else {
           cradleStatus= false;
        }

    }


    @Override
    public String ToJsonString(){
       return null;
    }

   @Override
   public void FromJsonString(String jsonStr){
    }
}
