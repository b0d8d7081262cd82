// Shared part of the stand-ins for the TSL ASCII SDK's transponder commands (InventoryCommand, ReadTransponderCommand, WriteTransponderCommand, LockCommand):
// the query, select, power and response switches on the command line, and the transponders of the response handed to the delegate.
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.enumerations.Databank;
import com.uk.tsl.rfid.asciiprotocol.enumerations.EnumerationBase;
import com.uk.tsl.rfid.asciiprotocol.enumerations.QuerySelect;
import com.uk.tsl.rfid.asciiprotocol.enumerations.QuerySession;
import com.uk.tsl.rfid.asciiprotocol.enumerations.QueryTarget;
import com.uk.tsl.rfid.asciiprotocol.enumerations.SelectAction;
import com.uk.tsl.rfid.asciiprotocol.enumerations.SelectTarget;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.parameters.AntennaParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.CommandParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.IAntennaParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.ICommandParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.IResponseParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.ISelectMaskParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.ResponseParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.SelectMaskParameters;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;
import com.uk.tsl.rfid.asciiprotocol.responders.ITransponderReceivedDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.TransponderData;
import com.uk.tsl.rfid.asciiprotocol.responders.TransponderResponder;

public abstract class TransponderCommandBase extends AsciiSelfResponderCommandBase
        implements IAntennaParameters, ICommandParameters, IResponseParameters, ISelectMaskParameters, ITransponderReceivedDelegate
{
    private int outputPower;
    private TriState readParameters, resetParameters, takeNoAction, includeDateTime, useAlert;
    private Databank selectBank;
    private String selectData;
    private int selectLength, selectOffset;
    private SelectAction selectAction = SelectAction.NOT_SPECIFIED;
    private SelectTarget selectTarget = SelectTarget.NOT_SPECIFIED;
    private QuerySelect querySelect = QuerySelect.NOT_SPECIFIED;
    private QuerySession querySession = QuerySession.NOT_SPECIFIED;
    private QueryTarget queryTarget = QueryTarget.NOT_SPECIFIED;
    private String accessPassword;
    private TriState inventoryOnly = TriState.NOT_SPECIFIED;
    private TriState includeTransponderRssi = TriState.NOT_SPECIFIED;
    private ITransponderReceivedDelegate transponderReceivedDelegate;
    private final TransponderResponder transponderResponder = new TransponderResponder();

    protected TransponderCommandBase(String commandIdentifier)
    {
        super(commandIdentifier);
        AntennaParameters.setDefaultParametersFor(this);
        CommandParameters.setDefaultParametersFor(this);
        ResponseParameters.setDefaultParametersFor(this);
        SelectMaskParameters.setDefaultParametersFor(this);
        transponderResponder.setTransponderReceivedHandler(this);
    }

    @Override
    protected void buildCommandLine(StringBuilder builder)
    {
        super.buildCommandLine(builder);
        AntennaParameters.appendToCommandLine(this, builder);
        CommandParameters.appendToCommandLine(this, builder);
        ResponseParameters.appendToCommandLine(this, builder, true);
        SelectMaskParameters.appendToCommandLine(this, builder);
        append(builder, "-sa", selectAction);
        append(builder, "-sg", selectTarget);
        append(builder, "-ql", querySelect);
        append(builder, "-qs", querySession);
        append(builder, "-qt", queryTarget);
        append(builder, "-io", inventoryOnly);
        append(builder, "-r", includeTransponderRssi);
        if (accessPassword != null && !accessPassword.isEmpty())
            builder.append("-ap").append(accessPassword);
    }

    protected static void append(StringBuilder builder, String option, EnumerationBase value)
    {
        if (value != null)
            builder.append(option).append(value.getArgument());
    }

    protected static void append(StringBuilder builder, String option, int value)
    {
        if (value >= 0)
            builder.append(String.format(Constants.COMMAND_LOCALE, "%s%d", option, value));
    }

    @Override
    public void clearLastResponse()
    {
        super.clearLastResponse();
        transponderResponder.clearLastResponse();
    }

    @Override
    protected boolean processReceivedLine(String line, String tag, String data, boolean moreLinesAvailable) throws Exception
    {
        if (super.processReceivedLine(line, tag, data, moreLinesAvailable))
            return true;
        if (!getResponseStarted() || !transponderResponder.processReceivedLine(tag, data))
            return false;
        appendToResponse(line);
        return true;
    }

    @Override
    protected void responseDidFinish(boolean completedSuccessfully)
    {
        transponderResponder.transponderComplete(false);
        super.responseDidFinish(completedSuccessfully);
    }

    @Override
    protected boolean responseDidReceiveParameter(String parameter)
    {
        return AntennaParameters.parseParameterFor(this, parameter)
                || CommandParameters.parseParameterFor(this, parameter)
                || ResponseParameters.parseParameterFor(this, parameter)
                || SelectMaskParameters.parseParameterFor(this, parameter)
                || super.responseDidReceiveParameter(parameter);
    }

    @Override
    public void transponderReceived(TransponderData transponder, boolean moreAvailable)
    {
        if (transponderReceivedDelegate != null)
            transponderReceivedDelegate.transponderReceived(transponder, moreAvailable);
    }

    public void setTransponderReceivedDelegate(ITransponderReceivedDelegate delegate) { transponderReceivedDelegate = delegate; }

    @Override public int getOutputPower() { return outputPower; }
    @Override public void setOutputPower(int value) { outputPower = value; }
    @Override public TriState getReadParameters() { return readParameters; }
    @Override public void setReadParameters(TriState value) { readParameters = value; }
    @Override public TriState getResetParameters() { return resetParameters; }
    @Override public void setResetParameters(TriState value) { resetParameters = value; }
    @Override public TriState getTakeNoAction() { return takeNoAction; }
    @Override public void setTakeNoAction(TriState value) { takeNoAction = value; }
    @Override public boolean implementsReadParameters() { return true; }
    @Override public boolean implementsResetParameters() { return true; }
    @Override public boolean implementsTakeNoAction() { return true; }
    @Override public TriState getIncludeDateTime() { return includeDateTime; }
    @Override public void setIncludeDateTime(TriState value) { includeDateTime = value; }
    @Override public TriState getUseAlert() { return useAlert; }
    @Override public void setUseAlert(TriState value) { useAlert = value; }
    @Override public Databank getSelectBank() { return selectBank; }
    @Override public void setSelectBank(Databank value) { selectBank = value; }
    @Override public String getSelectData() { return selectData; }
    @Override public void setSelectData(String value) { selectData = value; }
    @Override public int getSelectLength() { return selectLength; }
    @Override public void setSelectLength(int value) { selectLength = value; }
    @Override public int getSelectOffset() { return selectOffset; }
    @Override public void setSelectOffset(int value) { selectOffset = value; }
    public void setSelectAction(SelectAction value) { selectAction = value; }
    public void setSelectTarget(SelectTarget value) { selectTarget = value; }
    public void setQuerySelect(QuerySelect value) { querySelect = value; }
    public void setQuerySession(QuerySession value) { querySession = value; }
    public void setQueryTarget(QueryTarget value) { queryTarget = value; }
    public void setAccessPassword(String value) { accessPassword = value; }
    public void setInventoryOnly(TriState value) { inventoryOnly = value; }
    public void setIncludeTransponderRssi(TriState value) { includeTransponderRssi = value; }
}
