/*
 * Builds a chargeterminal command whose optional .en argument is 1 after setEnable or 0 after
 * setDisable. The last setter called wins, and FromString does nothing.
 */
package com.zebra.ASCII_SDK;

import java.util.Locale;

public class Command_ChargeTerminal extends Command {

    public static final String commandName = "chargeterminal";

    public Command_ChargeTerminal() {
    }

    private final int DISABLE_CHARGE_TERMINAL = 0;
    private final int ENABLE_CHARGE_TERMINAL = 1;
    /**
     * -1 means no state was chosen; neither branch in ToString matches it, so the output is just
     * "chargeterminal".
     */
    private int setStatus = -1;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_CHARGETERMINAL;
    }

    public void setEnable() {
        setStatus = ENABLE_CHARGE_TERMINAL;
    }

    public void setDisable() {
        setStatus = DISABLE_CHARGE_TERMINAL;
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

        // Add enable state only if one was set
        if (setStatus == 1) {
            // The comparisons use the literals 1 and 0, which equal ENABLE_CHARGE_TERMINAL and
            // DISABLE_CHARGE_TERMINAL; after setEnable the output is "chargeterminal .en 1".
            sb.append(" .en 1".toLowerCase(Locale.ENGLISH));
        }
        if (setStatus == 0) {
            sb.append(" .en 0".toLowerCase(Locale.ENGLISH));
        }
        return sb.toString();
    }

    /**
     * Nothing to parse for this command
     *
     * @param inputString
     */
    @Override
    public void FromString(String inputString) {
        return;
    }
}
