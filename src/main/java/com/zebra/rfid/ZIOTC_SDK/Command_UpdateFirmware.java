/*
 * Builds the JSON body for the "PUT:/cloud/os" cloud command, which points the device at a
 * firmware file served over HTTP on port 1080 of the stored IP. setPath and setIp should be called
 * before ToJsonString, because an unset field is written into the URL as the text "null". The
 * text-parsing methods do nothing.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Command_UpdateFirmware extends Command {

    public static final String commandName = "UpdateFirmware";
    public static final String cloudCommand = "PUT:/cloud/os";
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_UPDATEFIRMWARE;
    }
    public Command_UpdateFirmware() {
    }
    private String path;
    // Maps a document-provider path onto the device's primary storage path
    public void setPath(String path) {
        File currentPath = new File(path);
        // For example, "/document/primary:Download/fw.bin" becomes
        // "/storage/emulated/0/Download/fw.bin". Passing it back through File gives it File's
        // normalized path form.
        this.path = new File(currentPath.toString().replace("/document/primary:", "/storage/emulated/0/")).getPath();
    }
    private String ip;
    public void setIp(String ip) {
        this.ip = ip;
    }
    @Override
    public String getCommandName() {
        return commandName;
    }

    @Override
    public String getCommand() {
        return cloudCommand;
    }
    @Override
    public void FromJsonString(String JsonString) {
    }
    public void FromString(String strCmd) {
    }
    @Override
    public String ToJsonString() {
        JSONObject root = new JSONObject();
        try{
            // The stored path begins with a slash, so it is added straight after the port to form
            // the URL path. Authentication is off and peer and host checks are disabled in the
            // request.
            root.put("url", "http://" + this.ip + ":1080" + this.path);
            root.put("authenticationType", "NONE");
            root.put("verifyPeer", false);
            root.put("verifyHost", false);

        }catch (JSONException e) {
            // The checked JSON exception is rethrown unchecked, so callers need no handler.
            throw new RuntimeException(e);
        }
        return root.toString();
    }
}
