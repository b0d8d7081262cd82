package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.enumerations.Databank;
import com.uk.tsl.rfid.asciiprotocol.enumerations.StartStop;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.enumerations.VolumeLevel;
import com.uk.tsl.rfid.asciiprotocol.parameters.AntennaParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.CommandParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.IAntennaParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.ICommandParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.IResponseParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.ISelectMaskParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.IStopConditionParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.ResponseParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.SelectMaskParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.StopConditionParameters;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;
import com.uk.tsl.rfid.asciiprotocol.responders.ITransponderReceivedDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.TransponderData;
import com.uk.tsl.rfid.asciiprotocol.responders.TransponderResponder;

/**
 * The findtag command (.ft)
 */
public class FindTagCommand extends AsciiSelfResponderCommandBase implements IAntennaParameters, ICommandParameters, IResponseParameters,
        ISelectMaskParameters, IStopConditionParameters, ITransponderReceivedDelegate {

    private int alertVolume;

    private TriState readParameters;

    private TriState resetParameters;

    private TriState takeNoAction;

    private int outputPower;

    private TriState includeDateTime;

    private TriState useAlert;

    private Databank selectBank;

    private String selectData;

    private int selectLength;

    private int selectOffset;

    private int haltOnTags = -1;

    private int haltOnRounds = -1;

    private int haltOnDuration = -1;

    private TriState includeTransponderRssi;

    private TriState includeTransponderRssiPercent;

    private TriState includeEpc;

    private VolumeLevel volumeLevel;

    private StartStop triggerOverride;

    private TriState matchExact;

    private TriState useVisualFeedback;

    private TriState useVariableToneFrequency;

    private int soundPercentageThresholdOne;

    private int soundPercentageThresholdTwo;

    private int soundPercentageThresholdThree;

    private ITransponderReceivedDelegate transponderReceivedDelegate;

    private TransponderResponder transponderResponder;

    /**
     * Default constructor
     */
    public FindTagCommand() {
        // ".ft" is the command identifier that buildCommandLine writes first through the base
        // class.
        super(".ft");

        // Set defaults

        AntennaParameters.setDefaultParametersFor(this);
        // The helpers assign the defaults for the interface-backed fields. The -1 initialisers on
        // the halt fields apply only if StopConditionParameters leaves them untouched.
        CommandParameters.setDefaultParametersFor(this);
        ResponseParameters.setDefaultParametersFor(this);
        SelectMaskParameters.setDefaultParametersFor(this);
        StopConditionParameters.setDefaultParametersFor(this);

        includeTransponderRssi = TriState.NOT_SPECIFIED;
        includeTransponderRssiPercent = TriState.NOT_SPECIFIED;
        includeEpc = TriState.NOT_SPECIFIED;
        volumeLevel = VolumeLevel.NOT_SPECIFIED;
        triggerOverride = StartStop.NOT_SPECIFIED;
        matchExact = TriState.NOT_SPECIFIED;
        useVisualFeedback = TriState.NOT_SPECIFIED;
        useVariableToneFrequency = TriState.NOT_SPECIFIED;
        // -1 marks a threshold as not specified, so buildCommandLine omits it.
        soundPercentageThresholdOne = -1;
        soundPercentageThresholdTwo = -1;
        soundPercentageThresholdThree = -1;
        // -1 leaves the alert volume off the command line, because only values above 0 are
        // emitted.
        alertVolume = -1;
        transponderReceivedDelegate = null;

        // The responder reports each parsed transponder back to this object, which forwards it to
        // transponderReceivedDelegate.
        transponderResponder = new TransponderResponder();
        transponderResponder.setTransponderReceivedHandler(this);
    }

    /**
     * Static factory method to return a suitably configured FindTagCommand object for synchronous execution
     * 
     * @return a FindTagCommand that acts as its own synchronous command responder
     */
    public static FindTagCommand synchronousCommand() {
        // The command acts as its own synchronous responder, so no separate responder object needs
        // to be set up.
        FindTagCommand command = new FindTagCommand();
        command.setSynchronousCommandResponder(command);
        return command;
    }

    /**
     * Builds the command line from the current settings
     */
    @Override
    protected void buildCommandLine(StringBuilder commandLine) {
        // The shared parameter groups are appended before the command-specific options, so this
        // order fixes the layout of the generated line.
        super.buildCommandLine(commandLine);
        AntennaParameters.appendToCommandLine(this, commandLine);
        CommandParameters.appendToCommandLine(this, commandLine);
        ResponseParameters.appendToCommandLine(this, commandLine, true);
        SelectMaskParameters.appendToCommandLine(this, commandLine);
        StopConditionParameters.appendToCommandLine(this, commandLine);

        // Every NOT_SPECIFIED option is left off entirely, so the reader applies its own setting
        // for it.
        if (getIncludeTransponderRssi() != TriState.NOT_SPECIFIED) {
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-r%s", getIncludeTransponderRssi().getArgument()));
        }
        if (getIncludeTransponderRssiPercent() != TriState.NOT_SPECIFIED) {
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-ip%s", getIncludeTransponderRssiPercent().getArgument()));
        }
        if (getIncludeEpc() != TriState.NOT_SPECIFIED) {
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-ie%s", getIncludeEpc().getArgument()));
        }
        if (getVolumeLevel() != VolumeLevel.NOT_SPECIFIED) {
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-l%s", getVolumeLevel().getArgument()));
        }
        // Only strictly positive volumes are sent, so both 0 and the default of -1 omit -av.
        if (getAlertVolume() > 0) {
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-av%d", getAlertVolume()));
        }
        if (getTriggerOverride() != StartStop.NOT_SPECIFIED) {
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-st%s", getTriggerOverride().getArgument()));
        }
        if (getMatchExact() != TriState.NOT_SPECIFIED) {
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-me%s", getMatchExact().getArgument()));
        }
        if (getUseVisualFeedback() != TriState.NOT_SPECIFIED) {
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-gl%s", getUseVisualFeedback().getArgument()));
        }
        if (getUseVariableToneFrequency() != TriState.NOT_SPECIFIED) {
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-to%s", getUseVariableToneFrequency().getArgument()));
        }
        // A negative threshold means "not specified" and is left off the line. Values 0 to 90 are
        // emitted and anything above 90 throws. For example, 45 produces "-t145", with the option
        // letters and digits run together.
        if (getSoundPercentageThresholdOne() >= 0) {
            if (getSoundPercentageThresholdOne() > 90) {
                throw new IllegalArgumentException(String.format("SoundPercentageThresholdOne argument (%s) is invalid",
                        getSoundPercentageThresholdOne()));
            }
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-t1%d", getSoundPercentageThresholdOne()));
        }
        if (getSoundPercentageThresholdTwo() >= 0) {
            if (getSoundPercentageThresholdTwo() > 90) {
                throw new IllegalArgumentException(String.format("SoundPercentageThresholdTwo argument (%s) is invalid",
                        getSoundPercentageThresholdTwo()));
            }
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-t2%d", getSoundPercentageThresholdTwo()));
        }
        if (getSoundPercentageThresholdThree() >= 0) {
            if (getSoundPercentageThresholdThree() > 90) {
                throw new IllegalArgumentException(String.format("SoundPercentageThresholdThree argument (%s) is invalid",
                        getSoundPercentageThresholdThree()));
            }
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-t3%d", getSoundPercentageThresholdThree()));
        }
    }

    /**
     * Clears any temporary cached values to ensure that they are reloaded from the response as required
     */
    @Override
    public void clearLastResponse() {
        super.clearLastResponse();
        // The transponder responder keeps its own cached state, so it must be cleared together
        // with the base response.
        transponderResponder.clearLastResponse();
    }

    /**
     * Determines whether alert sounds are generated for RFID devices that support an internal audio output
     * <p>
     * <b>Setting:</b> command only<br>
     * <b>Valid values:</b> greater than 0<br>
     * <b>Default:</b> negative value (not specified)
     */
    public final int getAlertVolume() {
        return alertVolume;
    }

    /**
     * Gets the duration to run the command before halting
     */
    @Override
    public int getHaltOnDuration() {
        return haltOnDuration;
    }

    /**
     * Gets the number of inventory rounds to perform before halting
     */
    @Override
    public int getHaltOnRounds() {
        return haltOnRounds;
    }

    /**
     * Gets the number of tags to read before halting
     */
    @Override
    public int getHaltOnTags() {
        return haltOnTags;
    }

    /**
     * @see IResponseParameters#getIncludeDateTime()
     */
    @Override
    public final TriState getIncludeDateTime() {
        return includeDateTime;
    }

    /**
     * Determines whether the EPC is included in the output
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final TriState getIncludeEpc() {
        return includeEpc;
    }

    /**
     * Determines whether to include the RSSI reading at the end of the response data
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final TriState getIncludeTransponderRssi() {
        return includeTransponderRssi;
    }

    /**
     * Determines whether to include the RSSI reading as a percentage at the end of the response data
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final TriState getIncludeTransponderRssiPercent() {
        return includeTransponderRssiPercent;
    }

    /**
     * Determines whether the command, when used to locate transponders with a particular EPC, only returns EPCs that
     * exactly match the specified EPC
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final TriState getMatchExact() {
        return matchExact;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getOutputPower() {
        return outputPower;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final TriState getReadParameters() {
        return readParameters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final TriState getResetParameters() {
        return resetParameters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Databank getSelectBank() {
        return selectBank;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getSelectData() {
        return selectData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getSelectLength() {
        return selectLength;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getSelectOffset() {
        return selectOffset;
    }

    /**
     * The RSSI threshold for the first short tone
     * <p>
     * <b>Valid values:</b> 0-90<br>
     * <b>Default:</b> negative value (not specified)
     */
    public final int getSoundPercentageThresholdOne() {
        return soundPercentageThresholdOne;
    }

    /**
     * The RSSI threshold for the third short tone
     * <p>
     * <b>Valid values:</b> 0-90<br>
     * <b>Default:</b> negative value (not specified)
     */
    public final int getSoundPercentageThresholdThree() {
        return soundPercentageThresholdThree;
    }

    /**
     * The RSSI threshold for the second short tone.
     * <p>
     * <b>Valid values:</b> 0-90<br>
     * <b>Default:</b> negative value (not specified)
     */
    public final int getSoundPercentageThresholdTwo() {
        return soundPercentageThresholdTwo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final TriState getTakeNoAction() {
        return takeNoAction;
    }

    /**
     * The delegate to be called when a transponder has been found
     * <p>
     * <b>Valid values:</b> the delegate to receive transponder information<br>
     * <b>Default:</b> NULL
     * <p>
     * To activate the receipt of transponder information, set this to a delegate that will receive the transponder data.
     */
    public final ITransponderReceivedDelegate getTransponderReceivedDelegate() {
        return transponderReceivedDelegate;
    }

    /**
     * The trigger override for the command
     * <p>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final StartStop getTriggerOverride() {
        return triggerOverride;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final TriState getUseAlert() {
        return useAlert;
    }

    /**
     * Whether to use a variable tone frequency or two fixed tone frequencies
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final TriState getUseVariableToneFrequency() {
        return useVariableToneFrequency;
    }

    /**
     * Whether to use visual or sound feedback for a commands search indication.
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final TriState getUseVisualFeedback() {
        return useVisualFeedback;
    }

    /**
     * Determines the tone volume output by the short tone when searching for transponders.
     * <p>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final VolumeLevel getVolumeLevel() {
        return volumeLevel;
    }

    /**
     * Passes lines not handled by the base class to the transponder responder once the response has started
     */
    @Override
    protected boolean processReceivedLine(String response, String tagType, String tagData, boolean moreComing) throws Exception {

        // The base class gets the first chance at each line. Transponder lines are accepted only
        // after the response has started, so stray lines arriving earlier are not taken as tag
        // data.
        if (super.processReceivedLine(response, tagType, tagData, moreComing) == true) {
            return true;
        } else if (getResponseStarted() && transponderResponder.processReceivedLine(tagType, tagData)) {
            // Lines consumed by the transponder responder are still added to the response text, so
            // the full response keeps them.
            appendToResponse(response);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Signal that the reception of a response has completed either by finding the terminator or if an error occurred
     */
    @Override
    protected void responseDidFinish(boolean success) {
        // The transponder responder is completed before the base class finishes the response. Any
        // pending transponder therefore reaches the delegate before completion is signalled.
        transponderResponder.transponderComplete(false);
        super.responseDidFinish(success);
    }

    /**
     * @return true if the parameter has been recognized
     */
    @Override
    protected boolean responseDidReceiveParameter(String parameterString) {

        // Each shared parameter helper is asked first and consumes the prefixes it owns. The empty
        // branches mean "already handled" and fall through to return true. So a prefix claimed by
        // a helper can never reach the command-specific tests below.
        if (AntennaParameters.parseParameterFor(this, parameterString)) {
        } else if (CommandParameters.parseParameterFor(this, parameterString)) {
        } else if (ResponseParameters.parseParameterFor(this, parameterString)) {
        } else if (SelectMaskParameters.parseParameterFor(this, parameterString)) {
        } else if (StopConditionParameters.parseParameterFor(this, parameterString)) {
        } else if (parameterString.length() >= 2 && parameterString.startsWith("ie")) {
            setIncludeEpc(TriState.Parse(parameterString.substring(2)));
        } else if (parameterString.length() >= 2 && parameterString.startsWith("ip")) {
            setIncludeTransponderRssiPercent(TriState.Parse(parameterString.substring(2)));
        } else if (parameterString.length() >= 2 && parameterString.startsWith("st")) {
            setTriggerOverride(StartStop.Parse(parameterString.substring(2)));
        } else if (parameterString.length() >= 2 && parameterString.startsWith("me")) {
            setMatchExact(TriState.Parse(parameterString.substring(2)));
        } else if (parameterString.length() >= 2 && parameterString.startsWith("gl")) {
            setUseVisualFeedback(TriState.Parse(parameterString.substring(2)));
        } else if (parameterString.length() >= 2 && parameterString.startsWith("to")) {
            setUseVariableToneFrequency(TriState.Parse(parameterString.substring(2)));
        } else if (parameterString.length() >= 2 && parameterString.startsWith("t1")) {
            // The value is trimmed before parsing. A non-numeric value makes Integer.parseInt
            // throw NumberFormatException out of this method. The range 0-90 is not checked here,
            // only when the command line is built.
            setSoundPercentageThresholdOne(Integer.parseInt(parameterString.substring(2).trim()));
        } else if (parameterString.length() >= 2 && parameterString.startsWith("t2")) {
            setSoundPercentageThresholdTwo(Integer.parseInt(parameterString.substring(2).trim()));
        } else if (parameterString.length() >= 2 && parameterString.startsWith("t3")) {
            setSoundPercentageThresholdThree(Integer.parseInt(parameterString.substring(2).trim()));
        } else if (parameterString.length() >= 1 && parameterString.startsWith("r")) {
            setIncludeTransponderRssi(TriState.Parse(parameterString.substring(1)));
        } else if (parameterString.length() >= 1 && parameterString.startsWith("l")) {
            setVolumeLevel(VolumeLevel.Parse(parameterString.substring(1)));
        } else if (parameterString.length() >= 2 && parameterString.startsWith("av")) {
            setAlertVolume(Integer.parseInt(parameterString.substring(2).trim()));
        } else {
            // Unrecognised parameters go to the base class, whose result tells the caller whether
            // the parameter was recognised.
            return super.responseDidReceiveParameter(parameterString);
        }

        return true;
    }

    /**
     * Determines whether alert sounds are generated for RFID devices that support an internal audio output
     * <p>
     * <b>Setting:</b> command only<br>
     * <b>Valid values:</b> greater than 0<br>
     * <b>Default:</b> negative value (not specified)
     */
    public final void setAlertVolume(int value) {
        // The value is not checked here. Values of 0 or below are simply not sent.
        alertVolume = value;
    }

    /**
     * Sets the duration to run the command before halting
     */
    @Override
    public void setHaltOnDuration(int value) {
        haltOnDuration = value;
    }

    /**
     * Sets the number of inventory rounds to perform before halting
     */
    @Override
    public void setHaltOnRounds(int value) {
        haltOnRounds = value;
    }

    /**
     * Sets the number of tags to read before halting
     */
    @Override
    public void setHaltOnTags(int value) {
        haltOnTags = value;
    }

    /**
     * @see IResponseParameters#setIncludeDateTime(TriState)
     */
    @Override
    public final void setIncludeDateTime(TriState value) {
        includeDateTime = value;
    }

    /**
     * Determines whether the EPC is included in the output
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final void setIncludeEpc(TriState value) {
        includeEpc = value;
    }

    /**
     * Determines whether to include the RSSI reading at the end of the response data
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final void setIncludeTransponderRssi(TriState value) {
        includeTransponderRssi = value;
    }

    /**
     * Determines whether to include the RSSI reading as a percentage at the end of the response data
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final void setIncludeTransponderRssiPercent(TriState value) {
        includeTransponderRssiPercent = value;
    }

    /**
     * Determines whether the command, when used to locate transponders with a particular EPC, only returns EPCs that
     * exactly match the specified EPC
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final void setMatchExact(TriState value) {
        matchExact = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setOutputPower(int value) {
        outputPower = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setReadParameters(TriState value) {
        readParameters = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setResetParameters(TriState value) {
        resetParameters = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setSelectBank(Databank value) {
        selectBank = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setSelectData(String value) {
        selectData = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setSelectLength(int value) {
        selectLength = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setSelectOffset(int value) {
        selectOffset = value;
    }

    /**
     * The RSSI threshold for the first short tone
     * <p>
     * <b>Valid values:</b> 0-90<br>
     * <b>Default:</b> negative value (not specified)
     */
    public final void setSoundPercentageThresholdOne(int value) {
        // The value is stored unchecked. A value above 90 makes buildCommandLine throw
        // IllegalArgumentException.
        soundPercentageThresholdOne = value;
    }

    /**
     * The RSSI threshold for the third short tone
     * <p>
     * <b>Valid values:</b> 0-90<br>
     * <b>Default:</b> negative value (not specified)
     */
    public final void setSoundPercentageThresholdThree(int value) {
        // The value is stored unchecked. A value above 90 makes buildCommandLine throw
        // IllegalArgumentException.
        soundPercentageThresholdThree = value;
    }

    /**
     * The RSSI threshold for the second short tone.
     * <p>
     * <b>Valid values:</b> 0-90<br>
     * <b>Default:</b> negative value (not specified)
     */
    public final void setSoundPercentageThresholdTwo(int value) {
        // The value is stored unchecked. A value above 90 makes buildCommandLine throw
        // IllegalArgumentException.
        soundPercentageThresholdTwo = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setTakeNoAction(TriState value) {
        takeNoAction = value;
    }

    /**
     * The delegate to be called when a transponder has been found
     * <p>
     * <b>Valid values:</b> the delegate to receive transponder information<br>
     * <b>Default:</b> NULL
     * <p>
     * To activate the receipt of transponder information, set this to a delegate that will receive the transponder data.
     */
    public final void setTransponderReceivedDelegate(ITransponderReceivedDelegate transponderDelegate) {
        // Passing null stops forwarding but leaves parsing active.
        transponderReceivedDelegate = transponderDelegate;
    }

    /**
     * The trigger override for the command
     * <p>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final void setTriggerOverride(StartStop value) {
        triggerOverride = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setUseAlert(TriState value) {
        useAlert = value;
    }

    /**
     * Whether to use a variable tone frequency or two fixed tone frequencies
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final void setUseVariableToneFrequency(TriState value) {
        useVariableToneFrequency = value;
    }

    /**
     * Whether to use visual or sound feedback for a commands search indication.
     * <p>
     * <b>Valid values:</b> FALSE, TRUE<br>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final void setUseVisualFeedback(TriState value) {
        useVisualFeedback = value;
    }

    /**
     * Determines the tone volume output by the short tone when searching for transponders.
     * <p>
     * <b>Default:</b> NOT_SPECIFIED
     */
    public final void setVolumeLevel(VolumeLevel value) {
        volumeLevel = value;
    }

    /**
     * The delegate method called when a transponder has been received
     * <p>
     * This method forwards the call to the registered delegate
     */
    @Override
    public void transponderReceived(TransponderData transponderData, boolean moreAvailable) {

        // With no delegate set, transponders are parsed but dropped. moreAvailable is passed
        // through unchanged.
        if (transponderReceivedDelegate != null) {
            transponderReceivedDelegate.transponderReceived(transponderData, moreAvailable);
        }
    }

    /**
     * Reporting true tells the shared parameter helpers that this command supports the
     * read-parameters option.
     */
    @Override
    public final boolean implementsReadParameters() {
        return true;
    }

    /**
     * Reporting true tells the shared parameter helpers that this command supports the
     * reset-parameters option.
     */
    @Override
    public final boolean implementsResetParameters() {
        return true;
    }

    /**
     * Reporting true tells the shared parameter helpers that this command supports the
     * take-no-action option.
     */
    @Override
    public final boolean implementsTakeNoAction() {
        return true;
    }
}
