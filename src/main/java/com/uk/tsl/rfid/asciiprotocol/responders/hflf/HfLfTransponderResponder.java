package com.uk.tsl.rfid.asciiprotocol.responders.hflf;

import com.uk.tsl.rfid.asciiprotocol.Constants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

/**
 * Responder and &quot;dispatcher&quot; which handles the extraction of data from Inventory events.
 * Events are dispatched to a registered IHfLfTransponderReceivedDelegate that handles the coherent data.
 * 
 * This class handles the TT and ID events work together to provide the relevant data together.
 */
public class HfLfTransponderResponder {

    private IHfLfTransponderReceivedDelegate transponderReceivedHandler;

    // The captured data
    private Date timestamp;
    private String identifier;
    private String tagTypeDescription;
    private String data;

    // Support for detecting duplicated codes
    private final HashSet<String> seenCodes = new HashSet<String>();

    /**
     * Constructor
     */
    public HfLfTransponderResponder() {
        clearLastResponse();
    }

    /** The timestamp as a date or null if not set */
    private void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The identifier associated with the last response.
     */
    private void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * The description of the TagType associated with the last response.
     */
    private void setTagTypeDescription(String tagTypeDescription) {
        this.tagTypeDescription = tagTypeDescription;
    }

    /**
     * Clears the current values.
     * <p>
     * Called after a tag is completed.
     */
    public final void clearLastResponse() {
        // The identifier resets to an empty string, not null, so delivered data always has a
        // non-null identifier even when no ID arrived.
        setIdentifier("");
        setTagTypeDescription(null);
        setData((String) null);

        seenCodes.clear();
    }

    /** The data of the last response or null if inventory only */
    public String getData() {
        return data;
    }

    /**
     * The identifier associated with the last response.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * The description of the TagType associated with the last response.
     */
    public String getTagTypeDescription() {
        return tagTypeDescription;
    }

    /**
     * The timestamp as a Date or null if not available.
     */
    public final Date getTimestamp() {
        return timestamp;
    }

    public IHfLfTransponderReceivedDelegate getTransponderReceivedHandler() {
        return transponderReceivedHandler;
    }

    /**
     * Handles a received line of ASCII.
     * This method collates the response for a tag and calls the transponderReceivedHandler
     * when all responses for a single tag have been received.
     * @param code The 2 character code of the response
     * @param value The value of the response
     * @return true if the code is handled by the Responder
     */
    public final boolean processReceivedLine(String code, String value) {

        // Only codes accepted below are recorded, so an unknown code neither starts a new tag nor
        // makes transponderComplete deliver anything.
        boolean result = false;

        // Check for duplicate code
        if (seenCodes.contains(code)) {
            // New tag (missing OK)
            transponderComplete(true);
        }

        // OK and ER both close the current tag; the timestamp is then cleared, because no further
        // tag follows at once.
        if ("OK".equals(code)) {
            transponderComplete(false);
        } else if ("ER".equals(code)) {
            transponderComplete(false);
        } else if ("DT".equals(code)) {
            // We have the timestamp
            // Parse the date in the form YYYY-MM-DDTHH:MM:SS
            // No time zone information is available or expected
            String format = "yyyy-MM-dd'T'HH:mm:ss";
            // A new formatter is built on each call, so nothing is shared between threads here; a
            // value that fails to parse leaves the timestamp null instead of throwing.
            DateFormat dateFormat = new SimpleDateFormat(format, Constants.COMMAND_LOCALE);
            try {
                Date date = dateFormat.parse(value);
                setTimestamp(date);
            } catch (ParseException e) {
                setTimestamp(null);
            }
            // The timestamp code is not recorded as seen
            return true;
        } else if ("ID".equals(code)) {
            result = true;
            setIdentifier(value);
        } else if ("TT".equals(code)) {
            result = true;
            setTagTypeDescription(value);
        } else if ("RM".equals(code) || "DE".equals(code)) {
            result = true;
            setData(value);
        }

        if (result) {
            // Record we have seen the code
            seenCodes.add(code);
        }

        return result;
    }

    public void setTransponderReceivedHandler(IHfLfTransponderReceivedDelegate transponderReceivedHandler) {
        this.transponderReceivedHandler = transponderReceivedHandler;
    }

    public final void transponderComplete(boolean isMissingOK) {
        // With nothing recorded yet (for example an OK straight after a previous OK) no data is
        // delivered, but the state is still cleared.
        if ((seenCodes.isEmpty() == false) && (transponderReceivedHandler != null)) {
            HfLfTransponderData transponderData = new HfLfTransponderData(getIdentifier(), getTagTypeDescription(), getTimestamp(), getData());

            transponderReceivedHandler.transponderReceived(transponderData, isMissingOK);
        }
        // This clears seenCodes as well, so the code that triggered completion is counted again as
        // the first code of the next tag.
        clearLastResponse();

        // Clear the timestamp unless a new tag is immediately starting
        if (!isMissingOK) {
            setTimestamp(null);
        }
    }

    private void setData(String data) {
        this.data = data;
    }
}
