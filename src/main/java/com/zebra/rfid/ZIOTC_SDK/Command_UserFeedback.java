/*
 * Holds the single optional profile number of a user-feedback command. It fills that number either
 * through setprofile or by parsing dotted text in FromString, and ToString writes it only if one
 * of these has marked it present. The JSON methods and getCommand carry no data.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_UserFeedback extends Command{
    public static final String commandName = "UserFeedback";
    @Override
    public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_USERFEEDBACK;}

    /**
     * ToString unboxes the "profile" entry, so the constructor must seed it with false, or the
     * lookup would return null and throw.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();
    public Command_UserFeedback() {
        _paramPresentDict.put("profile", false);

    }
    private int profile;
    public int getprofile() {return this.profile;}
    public void setprofile(int profile) {this._paramPresentDict.put("profile", true); this.profile = profile;}

    @Override
    public String getCommandName() {return commandName;}

    @Override
    public String getCommand() {return null;}

    @Override
    public void FromJsonString(String JsonString) {}
    public void FromString(String strCmd){
        // Only the text before the first comma is searched. A missing or blank profile node leaves
        // the field and its flag unchanged.
        strCmd = strCmd.split(",")[0];

        String[] nodes = strCmd.split("\\.");
        String profile = ZIOTCUtil.GetNodeValue(nodes, "profile");
        if(!ZIOTCUtil.isNullOrBlank(profile)) {
            this.profile = (int) ZIOTCUtil.ParseValueTypeFromString(profile, "int", "");
            this._paramPresentDict.put("profile", true);
        }
    }

   /**
    * With profile 3 set, this returns "userfeedback .profile 3"; with nothing set, it returns just
    * "userfeedback".
    */
   public String ToString() {
        StringBuilder SB = new StringBuilder();
        SB.append(commandName.toLowerCase(Locale.ENGLISH));

        if(this._paramPresentDict.get("profile")) {
            SB.append(((" " + ".profile").toLowerCase(Locale.ENGLISH) + " "));
            SB.append(this.profile);
        }
        return SB.toString();
    }
    @Override
    public String ToJsonString(){return null;}
}
