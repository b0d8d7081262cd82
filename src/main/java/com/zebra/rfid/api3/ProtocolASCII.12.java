package com.zebra.rfid.api3;
import android.os.Build;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command;
import com.zebra.ASCII_SDK.Command_Connect;
import com.zebra.ASCII_SDK.Command_ProtocolConfig;
import com.zebra.ASCII_SDK.Command_Reset;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.Command_abort;
import com.zebra.ASCII_SDK.IMsg;
import com.zebra.ASCII_SDK.ResponseMsg;
import com.zebra.ASCII_SDK.Response_Status;
import com.zebra.ASCII_SDK.Response_TagData;
import com.zebra.ASCII_SDK.Response_TagProximityPercent;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

class ProtocolASCII extends ProtocolAbstract {
    private ERROR_INFO errorInfo;
    private int accessTimeout = 5000;
    private BlockingQueue<IMsg> responseStatusMessages = new LinkedBlockingQueue<>();//Message status queue for commands
    private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<>();//Message response queue

    //region GetStatus
    protected RFIDResults GetStatus(String command, Command cmd) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: GetStatus " + command + " " + cmd);

        // The first reply on the status queue is taken as the answer to this command. A null here
        // means nothing arrived within the per-command wait set in GetResponseDataReceived.
        Object LECResponse = GetResponseDataReceived(command);
        if (LECResponse == null) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "RFIDPROTOAscii: GetStatus: RFID_API_COMMAND_TIMEOUT" + command + " size " + responseStatusMessages.size());
            logError(RFIDResults.RFID_API_COMMAND_TIMEOUT, "Response timeout");
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        } else {
            if (LECResponse instanceof Response_Status) {
                ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: GetStatus:" + command + " status " + ((Response_Status) LECResponse).Status);
                // On a command mismatch, the stale reply is thrown away and one more reply is
                // waited for. There is only one retry; if that reply also mismatches, it falls
                // through to the unknown-error or disconnection branches below.
                if (!command.equalsIgnoreCase(((Response_Status) LECResponse).command.trim())) {

                    ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: Command mismatch " + command + " size " + responseStatusMessages.size()  + " status command " + ((Response_Status) LECResponse).command.trim());
                    LECResponse = GetResponseDataReceived(command);

                    if (LECResponse == null) {
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "RFIDPROTOAscii: GetStatus: RFID_API_COMMAND_TIMEOUT " + command + " size " + responseStatusMessages.size());
                        logError(RFIDResults.RFID_API_COMMAND_TIMEOUT, "Response timeout");
                        return RFIDResults.RFID_API_COMMAND_TIMEOUT;
                    }
                    else if (LECResponse instanceof Response_Status){
                        ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: GetStatus 2nd attempt:" + command + " status 2nd attempt " + ((Response_Status) LECResponse).Status  + " status command " + ((Response_Status) LECResponse).command.trim());
                    }
                    else if(LECResponse instanceof Command){
                        ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: GetStatus 2nd attempt:" + command + " status 2nd attempt " + LECResponse.toString());
                    }
                }
            }


            // A status counts only when its echoed command matches the request, ignoring case and
            // surrounding spaces. A reply left over from an earlier command falls through to the
            // branches below and is not read as this command's result.
            if (LECResponse instanceof Response_Status && command.equalsIgnoreCase(((Response_Status) LECResponse).command.trim())) {
                Response_Status res = (Response_Status) LECResponse;

                if (res.Status.equalsIgnoreCase("OK")) {
                    return RFIDResults.RFID_API_SUCCESS;
                } else if (command.equals("abort") && res.Status.equalsIgnoreCase("No Radio Operation in Progress")) {
                    logError(RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS, res.Status);
                    return RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS;
                } else if (res.Status.equalsIgnoreCase("Command Not Allowed- Region Not Set")) {
                    logError(RFIDResults.RFID_READER_REGION_NOT_CONFIGURED, res.Status);
                    return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                } else if (command.equals("Inventory") && res.Status.equalsIgnoreCase("Inventory Started in Batch Mode")) {
                    logError(RFIDResults.RFID_BATCHMODE_IN_PROGRESS, res.Status);
                    return RFIDResults.RFID_BATCHMODE_IN_PROGRESS;
                } else if (command.equals("Connect") && res.Status.equalsIgnoreCase("Connection Successful")) {
                    return RFIDResults.RFID_API_SUCCESS;
                } else if (command.equals("Connect") && res.Status.equalsIgnoreCase("Password mismatch error")) {
                    logError(RFIDResults.RFID_CONNECTION_PASSWORD_ERROR, res.Status);
                    return RFIDResults.RFID_CONNECTION_PASSWORD_ERROR;
                } else if (res.Status.equalsIgnoreCase("Command Not Allowed if Dynamic Power is Enabled")) {
                    logError(RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR, res.Status);
                    return RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR;
                } else if (res.Status.equalsIgnoreCase("Operation in progress-command not allowed")) {
                    logError(RFIDResults.RFID_OPERATION_IN_PROGRESS, res.Status);
                    return RFIDResults.RFID_OPERATION_IN_PROGRESS;
                } else if (res.Status.equalsIgnoreCase("Max Limit reached for Access Sequence")) {
                    logError(RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED, res.Status);
                    return RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
                } else if (res.Status.equalsIgnoreCase("Charging in Progress-Command Not allowed")) {
                    logError(RFIDResults.RFID_CHARGING_COMMAND_NOT_ALLOWED, res.Status);
                    return RFIDResults.RFID_CHARGING_COMMAND_NOT_ALLOWED;
                } else if (res.Status.equalsIgnoreCase("Option Not Allowed for this Command")) {
                    logError(RFIDResults.RFID_API_OPTION_NOT_ALLOWED, res.Status);
                    return RFIDResults.RFID_API_OPTION_NOT_ALLOWED;
                }
                else if (res.Status.contains("Max Allowed Size Excceded Max characters")) {
                    logError(RFIDResults.RFID_MAX_CHARS_EXCEEDED, res.Status);
                    return RFIDResults.RFID_MAX_CHARS_EXCEEDED;
                }
                else if (res.Status.contains("WIFI Error - SSID count overflow")) {
                    logError(RFIDResults.RFID_WPA_MAX_SAVED_PROFILE_EXCEEDED, res.Status);
                    return RFIDResults.RFID_WPA_MAX_SAVED_PROFILE_EXCEEDED;
                }
                else {
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "GetStatus " + command + " RFID_API_UNKNOWN_ERROR " + res.Status);
                    logError(RFIDResults.RFID_API_UNKNOWN_ERROR, res.Status);
                    return RFIDResults.RFID_API_UNKNOWN_ERROR;
                }
            } else if (LECResponse instanceof Response_Status && (((Response_Status) LECResponse).Status.equalsIgnoreCase("READER_DISCONNECTION"))) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "GetStatus " + command + " RFID_COMM_NO_CONNECTION ");
                logError(RFIDResults.RFID_COMM_NO_CONNECTION, "Reader disconnected");
                return RFIDResults.RFID_COMM_NO_CONNECTION;
            } else if (LECResponse instanceof Command) {
                // With a null cmd, the caller expects no payload, so any Command reply counts as
                // success and its contents are not copied.
                if (cmd == null) {
                    return RFIDResults.RFID_API_SUCCESS;
                }
                if (cmd.getCommandType() == ((Command) LECResponse).getCommandType()) {
                    // A SetSelectRecords reply is copied into cmd only when it carries a
                    // SelectRecord. The call still reports success without one, and cmd is left as
                    // it was sent.
                    if (command.equals("SetSelectRecords") && ((Command_SetSelectRecords) LECResponse).SelectRecord != null) {
                        cmd.FromString(((Command) LECResponse).ToString());
                    } else if (!command.equals("SetSelectRecords") && cmd.getCommandType() == ((Command) LECResponse).getCommandType()) {
                        cmd.FromString(((Command) LECResponse).ToString());
                    }
                    return RFIDResults.RFID_API_SUCCESS;
                } else {
                    Command p_LECResponse = (Command) LECResponse;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "GetStatus " + command + " RFID_API_UNKNOWN_ERROR " + p_LECResponse.ToString());
                    // Both earlier branches have failed here, so LECResponse is a Command. Casting
                    // it to Response_Status would throw ClassCastException, unless the reader's
                    // classes make a Command also a Response_Status.
                    logError(RFIDResults.RFID_API_UNKNOWN_ERROR, ((Response_Status) LECResponse).Status);
                    // The queue is emptied after an unexpected reply so that leftover messages do
                    // not get matched to the next command.
                    responseStatusMessages.clear();
                    return RFIDResults.RFID_API_UNKNOWN_ERROR;
                }
            } else {
                if (LECResponse instanceof Response_Status) {
                    ASCIIProcessor.LOGGER.log(Level.INFO, "RFID_API_UNKNOWN_ERROR " + command + " res " + ((Response_Status) LECResponse).Status  + " size " + responseStatusMessages.size());
                }
                logError(RFIDResults.RFID_API_UNKNOWN_ERROR, "Unknown error");
                ASCIIProcessor.LOGGER.log(Level.WARNING, "GetStatus " + command + " RFID_API_UNKNOWN_ERROR " + cmd);
                // This is the same clearing step for a reply of an unrecognised type, or for a
                // status that neither matched nor signalled disconnection.
                responseStatusMessages.clear();
                return RFIDResults.RFID_API_UNKNOWN_ERROR;
            }
        }
    }
    //endregion

    //region Reset
    @Override
    public RFIDResults Reset(int antennaId) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "Reset " + antennaId);

        RFIDResults apiResult = RFIDResults.RFID_API_SUCCESS;
        try {
            Command_Reset LECreinitializeReaderCmd = new Command_Reset();
            sendCommand(LECreinitializeReaderCmd);
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending Reset command", e);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending Reset command");
            apiResult = RFIDResults.RFID_COMM_SEND_ERROR;
            return apiResult;
        }

        ASCIIProcessor.LOGGER.log(Level.INFO, "Reset result : " + apiResult);
        return apiResult;
    }
    //endregion

    //region logError
    private void logError(RFIDResults rfidResults, String vendorMsg) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "logError " + rfidResults + " " + vendorMsg);
        errorInfo = new ERROR_INFO();
        Calendar errorTimestamp = Calendar.getInstance();
        errorTimestamp.setTimeInMillis(System.currentTimeMillis());

        // The timestamp is built from fixed constants; the Calendar value above is not used here.
        errorInfo.errorTimeStamp = new SYSTEMTIME(((short) 1),
                ((short) 2),
                ((short) 5),
                ((short) 7),
                ((short) 10),
                ((short) 12),
                ((short) 13),
                ((short) 14));
        errorInfo.enumRfidStatusCode = rfidResults.getValue();
        errorInfo.rfidStatusCode = rfidResults;
        errorInfo.statusDesc = rfidResults.toString();
        errorInfo.vendorMessage = vendorMsg;
    }
    //endregion

    //region ParseData
    @Override
    public Object ParseData(String data) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    //endregion

    //region DataFromTransport
    @Override
    public void DataFromTransport(String data) {
        if (data != null && !data.isEmpty()) {

        }
    }
    //endregion

    //region NotificationsFromTransport
    @Override
    public void NotificationsFromTransport(final String code, String reason) {
        // "connection.failed" and "disconnected" are handled the same way. Other codes are only
        // logged.
        ASCIIProcessor.LOGGER.log(Level.INFO, "NotificationsFromTransport: ", code + " " + reason);
        switch (code) {
            case "connection.failed":
                // fall through
            case "disconnected":
                try {
                    if (responseEvent != null) {
                        // A disconnection is queued as two entries, the event type and then the
                        // reason, which readers of responseEvent take in that order. put on this
                        // unbounded queue does not block.
                        responseEvent.put(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
                        responseEvent.put(reason);
                    }
                } catch (InterruptedException e) {
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                } catch (NullPointerException e) {
                    //ignore
                }
        }
    }
    //endregion

    //region Send Command
    private String SerializeData(Command command) {
        String myresult = ASCIIProcessor.getCommandString(command);
        ASCIIProcessor.LOGGER.log(Level.INFO, "SerializeData result : " + myresult);
        return myresult;
    }

    private String SerializeData(COMMAND_TYPE command_type, CONFIG_TYPE config_type) {
        String myresult = ASCIIProcessor.getCommandConfig(command_type, config_type);
        ASCIIProcessor.LOGGER.log(Level.INFO, "SerializeData result : " + myresult);
        return myresult;
    }

    /**
     * The sendCommand overloads are synchronized so that writes from different threads do not
     * interleave on the transport. A write failure is recorded as RFID_COMM_SEND_ERROR and then
     * rethrown to the caller.
     */
    private synchronized void sendCommand(Command command) throws IOException {
        ASCIIProcessor.LOGGER.log(Level.INFO, "sendCommand");
        try {
            API3TransportWrapper.WriteData(SerializeData(command));
        } catch (IOException e) {
            logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
            throw (e);
        }
    }

    private synchronized void sendCommand(String data) throws IOException {
        try {
            API3TransportWrapper.WriteData(data);
        } catch (IOException e) {
            logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
            throw (e);
        }
    }

    private synchronized void sendCommand(COMMAND_TYPE type, CONFIG_TYPE config_type) throws IOException {
        ASCIIProcessor.LOGGER.log(Level.INFO, "sendCommand command_type= " + type + " config_type" + config_type);
        String dataToSend = SerializeData(type, config_type);
        try {
            API3TransportWrapper.WriteData(dataToSend);
        } catch (IOException e) {
            logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
            throw (e);
        }
    }

    //endregion
    private RFIDResults ReaderConnected(String password) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "ReaderConnected");
        RFIDResults apiResult = RFIDResults.RFID_API_SUCCESS;
        // When the lock cannot be taken, nothing is sent and RFID_API_LOCK_ACQUIRE_FAILURE is
        // returned.
        if (lockApi()) {

            // Clear previous errors if any
            logError(RFIDResults.RFID_API_SUCCESS, "");

            try {
                Command_Connect LECconnection_cmd = new Command_Connect();
                // A null password leaves the Connect command without one.
                if (password != null) {
                    LECconnection_cmd.setpassword(password);
                }
                sendCommand(LECconnection_cmd);
                apiResult = GetStatus("Connect", null);
                ASCIIProcessor.LOGGER.log(Level.INFO, "ProtocolASCII: ReaderConnected result = " + apiResult);
                if (apiResult == RFIDResults.RFID_API_SUCCESS) {
                    // Every model except MC33 pauses 200 ms after a successful connect, before the
                    // abort is sent.
                    if (!Build.MODEL.equals("MC33"))
                    {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in connect", e);
                            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                        }
                    }

                    // Stop any running operation, then turn echo off and enable event notifications
                    if (!ASCIIHelper.BatchModeRunning) {
                        sendCommand(new Command_abort());
                        apiResult = GetStatus("abort", null);
                    } else {
                        unLockApi();
                        return RFIDResults.RFID_BATCHMODE_IN_PROGRESS;
                    }

                    // RFID_NO_INVENTORY_IN_PROGRESS only means nothing needed stopping, so
                    // configuration goes ahead as if the abort had succeeded.
                    if (apiResult == RFIDResults.RFID_API_SUCCESS || apiResult == RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS) {
                        Command_ProtocolConfig LECprotocolConfig = new Command_ProtocolConfig();
                        // Echo is turned off so that the reader's replies are not mixed with
                        // copies of the commands sent.
                        LECprotocolConfig.setEchoOff(true);
                        LECprotocolConfig.setIncBatchmodeEventNotify(true);
                        LECprotocolConfig.setIncStartOperationNotify(true);
                        LECprotocolConfig.setIncStopOperationNotify(true);
                        LECprotocolConfig.setIncBatteryEventNotify(true);
                        LECprotocolConfig.setExcOperEndSummaryNotify(true);
                        sendCommand(LECprotocolConfig);
                        apiResult = GetStatus("ProtocolConfig", null);
                    } else {
                        return apiResult;
                    }
                } else {
                    return apiResult;
                }
            } catch (IOException e) {
                // unLockApi runs here and again in finally, so it is called twice on an IO
                // failure.
                unLockApi();
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in processing reader connect", e);
                apiResult = RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }

        } else {
            apiResult = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return apiResult;
    }

    /**
     * This waits on the status queue for the next reply and returns null on timeout or interrupt.
     * The wait is 2000 ms by default, 4000 ms for ".operation new" and 15000 ms for
     * "ChangeConfig". The switch compares case-sensitively.
     */
    private Object GetResponseDataReceived(String inputCmdValue) {
        int responseWaitTimeout = 2000;
        Object receivedValue = null;

        switch (inputCmdValue) {
            case ".operation new":
                responseWaitTimeout = 4000;
                break;
            case "ChangeConfig":
                responseWaitTimeout = 15000;
                break;
            default:
                break;
        }
        try {
            ASCIIProcessor.LOGGER.log(Level.INFO, "GetResponseDataReceived " + inputCmdValue + " tm " + responseWaitTimeout);

            // poll removes the reply it returns, so each reply can be consumed by only one caller.
            receivedValue = responseStatusMessages.poll(responseWaitTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
        }
        return receivedValue;
    }


    /**
     * This copies one reader tag or proximity message into apiTagData. Fields that are null in the
     * message leave the target unchanged. Numeric fields are parsed without a guard, so malformed
     * text throws NumberFormatException.
     */
    private void ConvertTagDataToAPIType(ResponseMsg message, TagData apiTagData, int tagAcessOprations_index, boolean dima) {
        // Convert to local type
        if (message instanceof Response_TagData) {
            Response_TagData LECapiTagData = (Response_TagData) message;
            apiTagData.m_sTagID = LECapiTagData.EPCId;
            if (LECapiTagData.response != null)
                apiTagData.m_ResponseData = LECapiTagData.response;
            if (LECapiTagData.result != null)
                apiTagData.m_eG2v2Status = GEN2V2_OPERATION_STATUS.GetAccessOperationStatusValue(LECapiTagData.result);
            // PC arrives as hexadecimal text; for example, "3000" parses to 12288.
            if (LECapiTagData.PC != null)
                apiTagData.m_PC = Integer.parseInt(LECapiTagData.PC, 16);
            // The antenna ID is always set to 1, whatever the message contains.
            apiTagData.m_AntennaID = 1;
            // When dima is true, first-seen and last-seen times are not copied.
            if (!dima) {
                if (LECapiTagData.Firstseentime != null)
                    apiTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = Long.parseLong(LECapiTagData.Firstseentime);
                if (LECapiTagData.Lastseentime != null)
                    apiTagData.SeenTime.getUpTime().m_LastSeenTimeStamp = Long.parseLong(LECapiTagData.Lastseentime);
            }
            if (LECapiTagData.RSSI != null)
                apiTagData.m_PeakRSSI = Short.parseShort(LECapiTagData.RSSI);
            if (LECapiTagData.Phase != null)
                apiTagData.m_PhaseInfo = Short.parseShort(LECapiTagData.Phase);
            if (LECapiTagData.ChannelIndex != null)
                apiTagData.m_ChannelIndex = Short.parseShort(LECapiTagData.ChannelIndex);
            if (LECapiTagData.TagSeenCount != null)
                apiTagData.m_TagSeenCount = Integer.parseInt(LECapiTagData.TagSeenCount);
            if (LECapiTagData.BrandIdStatus != null) {
                apiTagData.m_brandIDStatus = LECapiTagData.BrandIdStatus.equalsIgnoreCase("true");
            }
            if ("untraceable".equals(LECapiTagData.g2v2Accessoperation)) {
                apiTagData.m_eG2v2OpCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_UNTRACEABLE;
            }
            // tagAcessOprations_index must be within the array's bounds, or
            // ArrayIndexOutOfBoundsException is thrown. Only that one entry is converted.
            if (LECapiTagData.tagAcessOprations != null) {
                apiTagData.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(LECapiTagData.tagAcessOprations[tagAcessOprations_index].opration);
                if (apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
                    apiTagData.m_PermaLockData = LECapiTagData.tagAcessOprations[tagAcessOprations_index].BlockPermaLocakResult;
                }
                if (apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE || apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE || apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE)
                    apiTagData.m_nNumWordsWritten = LECapiTagData.tagAcessOprations[tagAcessOprations_index].wordsOperationSucceeded;
                // A missing operation status is reported as ACCESS_CAUSE_UNKNOWN_ERROR rather than
                // left unset.
                if (LECapiTagData.tagAcessOprations[tagAcessOprations_index].operationStatus != null)
                    apiTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(LECapiTagData.tagAcessOprations[tagAcessOprations_index].operationStatus);
                else
                    apiTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_CAUSE_UNKNOWN_ERROR;
                if (LECapiTagData.tagAcessOprations[tagAcessOprations_index].memoryBank != null)
                    apiTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(LECapiTagData.tagAcessOprations[tagAcessOprations_index].memoryBank);
                if (LECapiTagData.tagAcessOprations[tagAcessOprations_index].memoryBankData != null)
                    apiTagData.m_MemoryBankData = LECapiTagData.tagAcessOprations[tagAcessOprations_index].memoryBankData;
            }
        } else if (message instanceof Response_TagProximityPercent) {
            apiTagData.m_bContainsLocationInfo = true;
            apiTagData.LocationInfo = new LocationInfo();
            // Proximitypercent must be non-null and fit in a short, or parseShort throws.
            apiTagData.LocationInfo.m_RelativeDistance = Short.parseShort(((Response_TagProximityPercent) message).Proximitypercent);
        }

    }

    @Override
    public RFIDResults SetAccessOperationWaitTimeout(int antennaID, int waitTimeout) {
        // The new timeout is stored for all antennas; antennaID is not used.
        accessTimeout = waitTimeout;
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults Login(int[] profile, LoginInfo loginInfo, READER_TYPE readerType) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetTimeZone(int profile, short timeZone) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetTimeZoneList(int profile, String[] arrOfWeekdays, int[] arrOfTimeZoneCodes) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetActiveProfile(int antennaid, String ProfileName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults DeleteProfile(int antennaid, String ProfileName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ExportProfileToReader(int antennaid, String ProfileName, String ExportPasword, boolean Encrypt) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ImportProfileFromReader(int antennaid, String ProfileName, String ImportPasword) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
}
