/*
 * Builds a certificateconfig command from an operation chosen by ENUM_CERTIFICATE_COMMAND_TYPE and
 * an optional certificate name. The constructor fills cert_cmdmap with the operation text for each
 * type, and set_certConfigCommand looks that text up. Each setter marks its key in
 * _paramPresentDict, so ToString appends only what was set, with the operation before the name.
 * For example, CERTIFICATE_ADD with name "ca1" gives "certificateconfig .operation new .name ca1".
 */
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.ENUM_CERTIFICATE_COMMAND_TYPE;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_CertificateConfig extends Command {

    public static final String commandName = "certificateconfig";

    /**
     * Presence flags under the keys "Command" and "config", seeded false in the constructor.
     * ToString checks them with Boolean.TRUE.equals, so a missing key counts as absent.
     */
    private Map<String, Boolean> _paramPresentDict = null;

    /* Certificate name to be operated on */
    public String paramCertConfig;


    public Command_CertificateConfig() {
        _paramPresentDict = new HashMap<String, Boolean>();
        _paramPresentDict.put("Command", false);
        _paramPresentDict.put("config", false);
        this.paramCertConfig = null;
        cert_cmdmap = new EnumMap<ENUM_CERTIFICATE_COMMAND_TYPE, String>(ENUM_CERTIFICATE_COMMAND_TYPE.class);
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_LIST, ".operation list");
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_ADD, ".operation new");
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE, ".operation delete");
        // Shares ".operation delete" with CERTIFICATE_REMOVE, so these two serialize differently
        // only through whether a name is appended.
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE_ALL, ".operation delete");
        cert_cmdmap.put(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE, ".operation save");
    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WPACONFIG;
    }

    /* Operation argument for the requested certificate operation, taken from cert_cmdmap:
     * CERTIFICATE_LIST
     * CERTIFICATE_ADD
     * CERTIFICATE_REMOVE
     * CERTIFICATE_REMOVE_ALL
     * CERTIFICATE_SAVE */

    private String Command;
    public EnumMap<ENUM_CERTIFICATE_COMMAND_TYPE, String> cert_cmdmap;

    /**
     * Returns the operation text, such as ".operation list", not the enum; it is null before any
     * operation is set.
     */
    public String get_certConfigCommand() {
        return Command;
    }

    public void set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE command) {
        this._paramPresentDict.put("Command", true);
        // The flag is set before this check, so if cert_cmdmap has been emptied, the flag is true
        // while Command keeps its earlier value, and ToString appends whatever Command holds.
        if (!cert_cmdmap.isEmpty())
            this.Command = cert_cmdmap.get(command);
    }

    public void set_paramCertConfig(String paramCertConfig) {
        _paramPresentDict.put("config", true);
        this.paramCertConfig = paramCertConfig;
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


        // Processing operation
        if (Boolean.TRUE.equals(_paramPresentDict.get("Command"))) {
            sb.append(" " + Command);
        }


        // Processing certificate name
        if (Boolean.TRUE.equals(_paramPresentDict.get("config"))) {
            // set_paramCertConfig(null) still sets the flag, but this null check keeps ".name" out
            // of the output.
            if (this.paramCertConfig != null) {
                sb.append(" " + ".name" + " " + paramCertConfig);
            }
        }

        return sb.toString();
    }

    /**
     * Parsing command and populating object parameters
     *
     * @param inputString
     */
    @Override
    public void FromString(String inputString) {
        String[] inputCommandArray = inputString.split(",");
        String[] nodeArray = inputCommandArray[0].split("\\.");
        String value;

        // Parsing operation
        value = ASCIIUtil.GetNodeValue(nodeArray, "Command");
        // A parsed value is stored as read, not mapped through cert_cmdmap, so ToString echoes
        // exactly the text that was parsed.
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.Command = value;
            this._paramPresentDict.put("Command", true);

        }

    }
}
