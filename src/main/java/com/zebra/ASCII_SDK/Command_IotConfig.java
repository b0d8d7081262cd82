/*
 * Holds up to ten endpoint names for an iotconfig command: an active and a backup one for each of
 * management, management event, control and two data channels. Each value has a presence flag in
 * _paramPresentDict. The setters and FromString both store a value and raise its flag. ToString
 * then appends " .name value" for every flagged field in a fixed order, active fields before
 * backup ones. A field whose flag was never raised is left out, so a fresh object serializes to
 * plain "iotconfig".
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_IotConfig extends Command {

    /**
     * Serves as the first token of ToString and as a case label in CommandFactory, so it must stay
     * a compile-time constant.
     */
    public static final String commandName = "iotconfig";

    /*   Active endpoint for management traffic. */
    private String activemgmtep;

    /*   Active endpoint for management event traffic. */
    private String activemgmtevtep;

    /*   Active endpoint for control traffic. */
    private String activectrlep;

    /*   Active endpoint 1 for data traffic. */
    private String activedat1ep;

    /*   Active endpoint 2 for data traffic. */
    private String activedat2ep;

    /*   Backup endpoint for management traffic. */
    private String backupmgmtep;

    /*   Backup endpoint for management event traffic. */
    private String backupmgmtevtep;

    /*   Backup endpoint for control traffic. */
    private String backupctrlep;

    /*   Backup endpoint 1 for data traffic. */
    private String backupdat1ep;

    /*   Backup endpoint 2 for data traffic. */
    private String backupdat2ep;

    /*   Do not execute the change in configuration */
    private boolean noexec;


    /**
     * Keys are the field names. ToString unboxes get() results directly, so every key it reads
     * must be seeded in the constructor, or it throws NullPointerException. Flags only go from
     * false to true; nothing here clears them, so once a field is set it is always serialized.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();


    @Override
    public COMMAND_TYPE getCommandType() {
        // Reports COMMAND_IOTCONFIG, unlike the NON_CONFIG type of the parameterless query
        // commands.
        return COMMAND_TYPE.COMMAND_IOTCONFIG;
    }

    /**
     * Seeds every key false before any setter runs, which is what makes the unboxing in ToString
     * safe from NullPointerException.
     */
    public Command_IotConfig() {
        this._paramPresentDict.put("activemgmtep", false);
        this._paramPresentDict.put("activemgmtevtep", false);
        this._paramPresentDict.put("activectrlep", false);
        this._paramPresentDict.put("activedat1ep", false);
        this._paramPresentDict.put("activedat2ep", false);
        this._paramPresentDict.put("backupmgmtep", false);
        this._paramPresentDict.put("backupmgmtevtep", false);
        this._paramPresentDict.put("backupctrlep", false);
        this._paramPresentDict.put("backupdat1ep", false);
        this._paramPresentDict.put("backupdat2ep", false);
        this._paramPresentDict.put("noexec", false);
    }

    /**
     * Returns null until setActivemgmtep or FromString supplies a value.
     */
    public String getActivemgmtep() {
        return activemgmtep;
    }

    public void setActivemgmtep(String activemgmtep) {
        // A null argument is ignored, leaving the old value and flag in place. An empty string is
        // accepted and flagged, unlike in FromString, which skips blank values;
        // setActivemgmtep("") therefore emits " .activemgmtep " with nothing after it.
        if (activemgmtep != null) {
            this._paramPresentDict.put("activemgmtep", true);
            this.activemgmtep = activemgmtep;
        }
    }

    public String getActivemgmtevtep() {
        return activemgmtevtep;
    }

    public void setActivemgmtevtep(String activemgmtevtep) {
        if (activemgmtevtep != null) {
            this._paramPresentDict.put("activemgmtevtep", true);
            this.activemgmtevtep = activemgmtevtep;
        }
    }

    public String getActivectrlep() {
        return activectrlep;
    }

    /**
     * Because null is ignored, passing null cannot remove activectrlep from the output once it has
     * been set.
     */
    public void setActivectrlep(String activectrlep) {
        if (activectrlep != null) {
            this._paramPresentDict.put("activectrlep", true);
            this.activectrlep = activectrlep;
        }
    }

    public String getActivedat1ep() {
        return activedat1ep;
    }

    /**
     * The two data endpoints have separate flags, so setting only activedat2ep emits "
     * .activedat2ep value" with no activedat1ep option before it.
     */
    public void setActivedat1ep(String activedat1ep) {
        if (activedat1ep != null) {
            this._paramPresentDict.put("activedat1ep", true);
            this.activedat1ep = activedat1ep;
        }
    }

    public String getActivedat2ep() {
        return activedat2ep;
    }

    public void setActivedat2ep(String activedat2ep) {
        if (activedat2ep != null) {
            this._paramPresentDict.put("activedat2ep", true);
            this.activedat2ep = activedat2ep;
        }
    }

    public String getBackupmgmtep() {
        return backupmgmtep;
    }

    public void setBackupmgmtep(String backupmgmtep) {
        if (backupmgmtep != null) {
            this._paramPresentDict.put("backupmgmtep", true);
            this.backupmgmtep = backupmgmtep;
        }
    }

    public String getBackupmgmtevtep() {
        return backupmgmtevtep;
    }


    /**
     * Same null rule as the other setters; a later non-null call replaces the earlier value, and
     * the flag stays true.
     */
    public void setBackupmgmtevtep(String backupmgmtevtep) {
        if (backupmgmtevtep != null) {
            this._paramPresentDict.put("backupmgmtevtep", true);
            this.backupmgmtevtep = backupmgmtevtep;
        }
    }

    public String getBackupctrlep() {
        return backupctrlep;
    }

    public void setBackupctrlep(String backupctrlep) {
        if (backupctrlep != null) {
            this._paramPresentDict.put("backupctrlep", true);
            this.backupctrlep = backupctrlep;
        }
    }

    public String getBackupdat1ep() {
        return backupdat1ep;
    }

    public void setBackupdat1ep(String backupdat1ep) {
        // Backup setters mirror the active ones; a backup value can be set without its active
        // counterpart and is then emitted alone.
        if (backupdat1ep != null) {
            this._paramPresentDict.put("backupdat1ep", true);
            this.backupdat1ep = backupdat1ep;
        }
    }

    public String getBackupdat2ep() {
        return backupdat2ep;
    }

    public void setBackupdat2ep(String backupdat2ep) {
        if (backupdat2ep != null) {
            this._paramPresentDict.put("backupdat2ep", true);
            this.backupdat2ep = backupdat2ep;
        }
    }

    /**
     * Parsing command and populating object parameters
     *
     * @param inputString
     */
    @Override
    public void FromString(String inputString) {
        String value;
        // Only the text before the first comma is parsed; input without a comma is taken whole.
        String[] pair = inputString.split(",");
        // The dot is escaped because split takes a regex; an unescaped "." matches every character
        // and would leave an empty array.
        String[] nodeArray = pair[0].split("\\.");

        // Parsing activemgmtep
        value = ASCIIUtil.GetNodeValue(nodeArray, "activemgmtep");
        // An absent or blank value leaves both field and flag untouched, so calling FromString on
        // an object that already holds values merges into them rather than replacing them.
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.activemgmtep = value;
            this._paramPresentDict.put("activemgmtep", true);
        }

        // Parsing activemgmtevtep
        value = ASCIIUtil.GetNodeValue(nodeArray, "activemgmtevtep");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.activemgmtevtep = value;
            this._paramPresentDict.put("activemgmtevtep", true);
        }

        // Parsing activectrlep
        value = ASCIIUtil.GetNodeValue(nodeArray, "activectrlep");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.activectrlep = value;
            this._paramPresentDict.put("activectrlep", true);
        }

        // Parsing activedat1ep
        value = ASCIIUtil.GetNodeValue(nodeArray, "activedat1ep");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.activedat1ep = value;
            this._paramPresentDict.put("activedat1ep", true);
        }

        // Parsing activedat2ep
        value = ASCIIUtil.GetNodeValue(nodeArray, "activedat2ep");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.activedat2ep = value;
            this._paramPresentDict.put("activedat2ep", true);
        }

        // Parsing backupmgmtep
        value = ASCIIUtil.GetNodeValue(nodeArray, "backupmgmtep");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.backupmgmtep = value;
            this._paramPresentDict.put("backupmgmtep", true);
        }

        // Parsing backupmgmtevtep
        value = ASCIIUtil.GetNodeValue(nodeArray, "backupmgmtevtep");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.backupmgmtevtep = value;
            this._paramPresentDict.put("backupmgmtevtep", true);
        }

        // Parsing backupctrlep
        value = ASCIIUtil.GetNodeValue(nodeArray, "backupctrlep");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.backupctrlep = value;
            this._paramPresentDict.put("backupctrlep", true);
        }

        // Parsing backupdat1ep
        value = ASCIIUtil.GetNodeValue(nodeArray, "backupdat1ep");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.backupdat1ep = value;
            this._paramPresentDict.put("backupdat1ep", true);
        }

        // Parsing backupdat2ep
        value = ASCIIUtil.GetNodeValue(nodeArray, "backupdat2ep");
        if (!ASCIIUtil.isNullOrBlank(value)) {
            this.backupdat2ep = value;
            this._paramPresentDict.put("backupdat2ep", true);
        }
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

        // Processing activemgmtep
        if (this._paramPresentDict.get("activemgmtep")) {
            // Each option is written as a space, the dot-prefixed key, a space, then the value;
            // the key literals are already lowercase, so toLowerCase leaves them unchanged.
            sb.append(" " + ".activemgmtep".toLowerCase(Locale.ENGLISH) + " ");
            // The value is appended unchanged, so a value containing spaces is not quoted or
            // escaped here.
            sb.append(this.activemgmtep);
        }

        // Processing activemgmtevtep
        if (this._paramPresentDict.get("activemgmtevtep")) {
            sb.append(" " + ".activemgmtevtep".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.activemgmtevtep);
        }

        // Processing activectrlep
        if (this._paramPresentDict.get("activectrlep")) {
            sb.append(" " + ".activectrlep".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.activectrlep);
        }

        // Processing activedat1ep
        if (this._paramPresentDict.get("activedat1ep")) {
            sb.append(" " + ".activedat1ep".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.activedat1ep);
        }

        // Processing activedat2ep
        if (this._paramPresentDict.get("activedat2ep")) {
            sb.append(" " + ".activedat2ep".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.activedat2ep);
        }

        // Processing backupmgmtep
        if (this._paramPresentDict.get("backupmgmtep")) {
            // Backup fields follow all five active ones; output order comes from the order of
            // these checks, not from the order of setter calls.
            sb.append(" " + ".backupmgmtep".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.backupmgmtep);
        }

        // Processing backupmgmtevtep
        if (this._paramPresentDict.get("backupmgmtevtep")) {
            sb.append(" " + ".backupmgmtevtep".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.backupmgmtevtep);
        }

        // Processing backupctrlep
        if (this._paramPresentDict.get("backupctrlep")) {
            sb.append(" " + ".backupctrlep".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.backupctrlep);
        }

        // Processing backupdat1ep
        if (this._paramPresentDict.get("backupdat1ep")) {
            sb.append(" " + ".backupdat1ep".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.backupdat1ep);
        }

        // Processing backupdat2ep
        if (this._paramPresentDict.get("backupdat2ep")) {
            sb.append(" " + ".backupdat2ep".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.backupdat2ep);
        }

        // For example, setBackupctrlep("ep2") followed by setActivemgmtep("ep1") yields "iotconfig
        // .activemgmtep ep1 .backupctrlep ep2".
        return sb.toString();
    }
}
