package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

/**
 * The LinkProfileCommand stores the result from a ".LP" command.
 * 
 */
public class LinkProfileCommand extends AsciiSelfResponderCommandBase {
    // A negative value means no profile is sent with the command
    private int profile = -1;

    /**
     * Constructs a default LinkProfileCommand.
     */
    public LinkProfileCommand() {
        super(".lp");
    }

    /**
     * Constructs a default LinkProfileCommand and sets it as its own response handler. To enable use in a synchronous mode.
     */
    public static LinkProfileCommand synchronousCommand() {
        LinkProfileCommand command = new LinkProfileCommand();
        // The command handles its own response lines, so its fields are filled in by the time a
        // synchronous execution returns.
        command.setSynchronousCommandResponder(command);
        return command;
    }

    @Override
    protected void buildCommandLine(StringBuilder builder) {
        super.buildCommandLine(builder);

        // Zero is a valid profile and is sent; only a negative value leaves out the "-s"
        // parameter.
        if (getProfile() >= 0) {
            builder.append(String.format(Constants.COMMAND_LOCALE, "-s%d",
                    getProfile()));
        }
    }

    /**
     * Returns the link profile number from the RFID reader.
     * 
     * @return The link profile number, or a negative value when not set.
     */
    public final int getProfile() {
        return profile;
    }

    @Override
    protected boolean processReceivedLine(String line, String tag,
                                          String data, boolean isChecksumOK) throws Exception {
        // The base class handles the lines it recognises first, so only lines it did not consume
        // are checked for the "LP" tag.
        if (super.processReceivedLine(line, tag, data, isChecksumOK)) {
            return true;
        } else if ("LP".equals(tag)) {
            // Parsing the received "LP" value also overwrites the profile set for sending, so
            // reusing this command later sends the profile the reader last reported. A non-numeric
            // value throws NumberFormatException out of this method.
            setProfile(Integer.parseInt(data.trim()));
            appendToResponse(line);
            return true;
        } else {
            return false;
        }
    }

    public final void setProfile(int profile) {
        this.profile = profile;
    }
}
