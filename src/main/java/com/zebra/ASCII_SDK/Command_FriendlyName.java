package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sets the friendly name with ".sn <name>" when one was given, otherwise asks for it with ".gn".
 */
public class Command_FriendlyName extends Command {
    // fields
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    public static final String commandName = "cmfriendlyname";
    /**
     * Friendly Name of the Default Service.
     */
    private String friendlyName;

    public String getFriendlyName() {
        return friendlyName;
    }

    /**
     * Set Friendly name of the service.
     *
     * @param friendlyName
     */
    public void setFriendlyName(String friendlyName) {
        this._paramPresentDict.put("friendlyName", true);
        this.friendlyName = friendlyName;
    }

    public Command_FriendlyName() {
        this._paramPresentDict.put("friendlyName", false);
    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    /**
     * Converting command to String
     *
     * @return
     */
    @Override
    public String ToString() {
        StringBuilder sb = new StringBuilder();

        // Add attribute name
        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        // Set friendly name in ASCII command based on param available
        if (this._paramPresentDict.get("friendlyName")) {
            // The name is appended as given, so a null name sent with setFriendlyName is written
            // as "null".
            sb.append(" " + ".sn".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.friendlyName);
        } else {
            sb.append(" " + ".gn".toLowerCase(Locale.ENGLISH) + " ");
        }
        return sb.toString();
    }

    /**
     * Parsing command and populating object parameters
     *
     * @param inputCmd
     */
    @Override
    public void FromString(String inputCmd) {
        String value;

        String[] cmdPairs = inputCmd.split(",");
        String[] nodeArray = cmdPairs[0].split("\\.");

        value = ASCIIUtil.GetNodeValue(nodeArray,"setcmfriendlyname");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this._paramPresentDict.put("friendlyName", true);
            this.friendlyName = value;
        }

        // A get reply updates the name but, unlike a set reply, does not flag it present, so
        // re-serialising still produces a ".gn" query.
        value = ASCIIUtil.GetNodeValue(nodeArray,"getcmfriendlyname");
        if (!ASCIIUtil.isNullOrBlank(value))
            this.friendlyName = value;
    }
}
