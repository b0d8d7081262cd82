package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;
import com.uk.tsl.utils.StringHelper;

/**
 * The System command is used to set system configuration parameters
 * of the reader.
 */
public class SystemCommand extends AsciiSelfResponderCommandBase {

    /**
     * e-PopLoq baud rate 
     */
    private int ePopLoqBaudRate = -1;


    /**
     * Constructs a basic System command
     */
    public SystemCommand() {
        super(".sy");
    }

    // #region Static methods
    /**
     * Builds a synchronous command
     */
    public static SystemCommand synchronousCommand() {
        SystemCommand command = new SystemCommand();
        // The command answers its own responses, so it is registered as its own synchronous
        // responder.
        command.setSynchronousCommandResponder(command);
        return command;
    }

    // #endregion

    /* (non-Javadoc)
     * @see com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase#buildCommandLine(java.lang.StringBuilder)
     */
    @Override
    protected void buildCommandLine(StringBuilder cl) {
        super.buildCommandLine(cl);
        // A negative rate means unset, so the -eb parameter is left off; the default of -1 keeps a
        // new command from sending any rate.
        if (getEPopLoqBaudRate() >= 0) {
            cl.append(String.format(Constants.COMMAND_LOCALE, "-eb%d", getEPopLoqBaudRate()));
        }
    }

    /**
     * Get the e-PopLoq baud rate
     */
    public final int getEPopLoqBaudRate() {
        return this.ePopLoqBaudRate;
    }

    @Override
    protected boolean responseDidReceiveParameter(String parameter) {
        boolean result = false;
        // Empty or null parameters are passed straight to the base class, which decides whether
        // they count as handled.
        if (StringHelper.isNullOrEmpty(parameter)) {
            return super.responseDidReceiveParameter(parameter);
        } else {
            // A reply parameter such as "eb115200" is parsed after its two-letter prefix and goes
            // through the same range check as the setter, so an out-of-range or non-numeric reply
            // throws instead of being stored.
            if (parameter.length() >= 2 && parameter.startsWith("eb")) {
                setEPopLoqBaudRate(Integer.parseInt(parameter.substring(2)
                                                    .trim()));
                result = true;
            } else {
                result = super.responseDidReceiveParameter(parameter);
            }
        }
        return result;
    }

    /**
     * Set the e-PopLoq baud rate
     */
    public final void setEPopLoqBaudRate(int value) {
        // Only rates from 9600 to 1500000 inclusive are stored; anything else throws and leaves
        // the previous value unchanged.
        if ((value < getMinBaudRate()) || (value > getMaxBaudRate())) {
            throw new IllegalArgumentException(
                                               String.format(
                                                             Constants.ERROR_LOCALE,
                                                             "Baud rate (%d) is not in the range of %d to %d baud",
                                                             value,
                                                             getMinBaudRate(),
                                                             getMaxBaudRate()));
        }
        ePopLoqBaudRate = value;
    }

    /**
	 * @return int max baud rate
	 */
    private static final int getMaxBaudRate() {
        return 1500000;
    }

    /**
	 * @return int min baud rate
	 */
    private static final int getMinBaudRate() {
        return 9600;
    }

}
