package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.enumerations.DeleteConfirmation;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.parameters.CommandParameters;
import com.uk.tsl.rfid.asciiprotocol.parameters.ICommandParameters;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;
import com.uk.tsl.rfid.asciiprotocol.responders.IFileLineReceivedDelegate;

/**
 * A command that manages the Autorun file.
 */
public class AutorunCommand extends AsciiSelfResponderCommandBase implements ICommandParameters
{
  // Static properties
  public static int FILE_INDEX_INTERNAL = 0;
  public static int FILE_INDEX_SD_CARD = 1;

  /**
   * Upper bound used by the file index check when building the command line.
   */
  private static int    maxFileIndex            = 1;

  // Properties
  private TriState  readParameters;
  private TriState  resetParameters;
  private TriState  takeNoAction;
  private TriState        readAutorun;
  private TriState        executeAutorun;
  private Integer         fileIndex;
  private DeleteConfirmation  deleteFile;
  private IFileLineReceivedDelegate fileLineReceivedDelegate;
  private boolean                   receivingFile;
  private String                    autorunText;
  private IAsciiCommand             autorunCommand;

  // Constructor

  /**
   * Default Constructor
   * Initialise and set to defaults. See the property definitions for default values.
   */
  public AutorunCommand()
  {
    super(".ar");
    // Defaults are applied before the fields below, so these assignments override anything the
    // shared defaults set for them.
    CommandParameters.setDefaultParametersFor(this);
    // Null means no file index is sent and the reader's own choice applies.
    this.fileIndex = null; // Not selected
    this.deleteFile = DeleteConfirmation.NOT_SPECIFIED;

    this.fileLineReceivedDelegate = null;
    this.receivingFile = false;
    this.autorunText = null;
    this.autorunCommand = null;
  }

  /**
   * Create a synchronous AutorunCommand. The command has itself set as the responder so it can be easily used independently of a CommandProcessor.
   * @return a new <b>synchronous</b> AutorunCommand
   */
  public static AutorunCommand synchronousCommand()
  {
    // The command answers its own responses, so it can be run without a CommandProcessor.
    AutorunCommand result = new AutorunCommand();
    result.setSynchronousCommandResponder(result);
    return result;
  }

  // Methods
  @Override
  protected void buildCommandLine(StringBuilder builder)
  {
    super.buildCommandLine(builder);
    CommandParameters.appendToCommandLine(this, builder);

    if(getFileIndex() != null)
    {
      Integer index = getFileIndex();
      // Only indexes 0 to maxFileIndex are accepted, e.g. 0 internal or 1 SD card; anything else
      // throws while the command line is built, so the error surfaces when the command is sent,
      // not when the index is set.
      if(index < 0 || index > maxFileIndex)
      {
        String msg = String.format(Constants.ERROR_LOCALE, "File index out of range (%d). Should be in [0 - %d]", index, maxFileIndex);
        throw new IllegalArgumentException(msg);
      }
      builder.append(String.format(Constants.COMMAND_LOCALE, "-fi%d", index));
    }

    // Only an explicit YES adds the delete argument; NOT_SPECIFIED and any other value send
    // nothing.
    if(getDeleteFile() == DeleteConfirmation.YES)
    {
      builder.append(String.format("-d%s", getDeleteFile().getArgument()));
    }

    // Read and execute are sent only for YES; NOT_SPECIFIED and NO both leave the option off the
    // command line.
    if(getReadAutorun() == TriState.YES)
    {
      builder.append("-ra");
    }

    if(getExecuteAutorun() == TriState.YES)
    {
      builder.append("-ea");
    }

    // Build WriteAutorun
    String payload = getAutorunCommand() != null ? "-wa\"" + getAutorunCommand().getCommandLine() + "\"" :
                     getValue() != null ? "-wa\"" + getValue() + "\"" :
                                          "";

    builder.append(payload);
  }

  @Override
  public void clearLastResponse()
  {
    // Resetting file mode here keeps a response that ended mid-file from sending the next
    // response's lines to the delegate.
    super.clearLastResponse();
    receivingFile = false;
  }

  /**
   * The autorun command to write
   *
   * @return the autorun command to write
   */
  public IAsciiCommand getAutorunCommand()
  {
    return autorunCommand;
  }

  /**
   * The delete file setting
   *
   * @return the delete file setting
   */
  public DeleteConfirmation getDeleteFile()
  {
    return deleteFile;
  }

  /**
   * The execute autorun setting
   *
   * @return the execute autorun setting
   */
  public TriState getExecuteAutorun()
  {
    return executeAutorun;
  }

  /**
   * The file index setting
   *
   * @return the file index setting
   */
  public Integer getFileIndex()
  {
    return fileIndex;
  }

  /**
   * A FileLineReceivedDelegate that will be notified as lines of the autorun file are returned.
   *
   * @return A FileLineReceivedDelegate that will be notified as lines of the autorun file are returned.
   */
  public IFileLineReceivedDelegate getFileLineReceivedDelegate()
  {
    return fileLineReceivedDelegate;
  }

  /**
   * The read autorun setting
   *
   * @return the read autorun setting
   */
  public TriState getReadAutorun()
  {
    return readAutorun;
  }

  @Override
  public final TriState getReadParameters()
  {
    return readParameters;
  }

  @Override
  public final TriState getResetParameters()
  {
    return resetParameters;
  }

  @Override
  public final TriState getTakeNoAction()
  {
    return takeNoAction;
  }

  /**
   * The value
   *
   * @return the value
   */
  public String getValue()
  {
    return autorunText;
  }

  @Override
  protected boolean processReceivedLine(String line,
                                        String parsed_line_prefix,
                                        String parsed_line,
                                        boolean success)
          throws Exception
  {
    // While the file body is streaming, every line is claimed here before the base class sees it,
    // so file lines are never parsed as ordinary responses; only an "AE" line ends the stream and
    // it is not passed to the delegate.
    if(getResponseStarted() && receivingFile)
    {
      if("AE".equals(parsed_line_prefix))
      {
        receivingFile = false;
      }
      // An Autorun file line
      else if(getFileLineReceivedDelegate() != null)
      {
        getFileLineReceivedDelegate().fileLineReceived(line, success);
      }
      return true;
    }

    if(super.processReceivedLine(line, parsed_line_prefix, parsed_line, success))
    {
      return true;
    }

    // "AB" is checked only after the base class declines the line, and only once a response has
    // started; it switches later lines into file mode.
    if(getResponseStarted() && "AB".equals(parsed_line_prefix))
    {
      receivingFile = true;
      return true;
    }

    return false;
  }

  @Override
  protected void responseDidFinish(boolean completedSuccessfully)
  {
    // The delegate always gets a final call with a null line and false, whether or not a file was
    // read or the response succeeded, so a listener can treat null as end of file.
    if(getFileLineReceivedDelegate() != null)
    {
      // Mark the end of the file
      getFileLineReceivedDelegate().fileLineReceived(null,  false);
    }

    super.responseDidFinish(completedSuccessfully);
  }

  /**
   * The autorun command to write
   *
   * @param autorunCommand
   *          the autorun command to write
   */
  public void setAutorunCommand(IAsciiCommand autorunCommand)
  {
    this.autorunCommand = autorunCommand;
  }

  /**
   * The delete file setting
   *
   * @param deleteFile
   *          the delete file setting
   */
  public void setDeleteFile(DeleteConfirmation deleteFile)
  {
    this.deleteFile = deleteFile;
  }

  /**
   * The execute autorun setting
   *
   * @param executeAutorun
   *          the execute autorun setting
   */
  public void setExecuteAutorun(TriState executeAutorun)
  {
    this.executeAutorun = executeAutorun;
  }

  /**
   * The file index setting
   *
   * @param fileIndex
   *          the file index setting
   */
  public void setFileIndex(Integer fileIndex)
  {
    this.fileIndex = fileIndex;
  }

  /**
   * A FileLineReceivedDelegate that will be notified as lines of the autorun file are returned.
   *
   * @param fileLineReceivedDelegate
   *          A FileLineReceivedDelegate that will be notified as lines of the file are returned.
   */
  public void setFileLineReceivedDelegate(IFileLineReceivedDelegate fileLineReceivedDelegate)
  {
    this.fileLineReceivedDelegate = fileLineReceivedDelegate;
  }

  /**
   * The read autorun setting
   *
   * @param readAutorun
   *          the read autorun setting
   */
  public void setReadAutorun(TriState readAutorun)
  {
    this.readAutorun = readAutorun;
  }

  @Override
  public final void setReadParameters(TriState readParameters)
  {
    this.readParameters = readParameters;
  }

  @Override
  public final void setResetParameters(TriState resetParameters)
  {
    this.resetParameters = resetParameters;
  }

  @Override
  public final void setTakeNoAction(TriState takeNoAction)
  {
    this.takeNoAction = takeNoAction;
  }

  /**
   * The value
   *
   * @param autorunText
   *          the value
   */
  public void setValue(String autorunText)
  {
    this.autorunText = autorunText;
  }

  /**
   * Only reset parameters is supported, so read-parameters and take-no-action values are kept but
   * never affect the command line.
   */
  @Override
  public final boolean implementsReadParameters()
  {
    return false;
  }

  @Override
  public final boolean implementsResetParameters()
  {
    return true;
  }

  @Override
  public final boolean implementsTakeNoAction()
  {
    return false;
  }
}
