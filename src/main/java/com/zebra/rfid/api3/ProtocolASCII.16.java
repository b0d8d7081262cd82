package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.ASCIIUtil;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_BeginAccessSequence;
import com.zebra.ASCII_SDK.Command_BlockErase;
import com.zebra.ASCII_SDK.Command_BlockPermaLock;
import com.zebra.ASCII_SDK.Command_EndAccessSequence;
import com.zebra.ASCII_SDK.Command_EndpointConfig;
import com.zebra.ASCII_SDK.Command_ExecAccessSequence;
import com.zebra.ASCII_SDK.Command_Kill;
import com.zebra.ASCII_SDK.Command_Lock;
import com.zebra.ASCII_SDK.Command_Read;
import com.zebra.ASCII_SDK.Command_Write;
import com.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;

class ProtocolASCII extends ProtocolAbstract
{
    // -----------------------------------------------------
    // C1G2AccessSequence
    //------------------------------------------------------
    private static  boolean prefilterCheck=false;
    private ArrayList<TagAccess.Sequence.Operation> operationList = new ArrayList<>();
    private int accessSeqInProgress=1;

    private boolean lock = false;

    /**
     * Runs the queued operations as one reader-side sequence: begin, add each operation, end, then
     * execute. The queue is cleared on every return path after the begin status is read, so a
     * failed call never leaves operations for the next one.
     */
    private RFIDResults C1G2AccessSequence(int antennaCount, String epc, AccessOperationParams AccessParams, AccessFilter AccessFilter, AntennaInfo Action, TriggerInfo triggerInfo, TagData tagdata, TAG_DATA tagDataFlags, int timeout_in_ms, boolean bBlocking, RFIDResults Results)
    {
        Command_BeginAccessSequence beginAccessSequence = new Command_BeginAccessSequence();
        try
        {
            // An IOException here is only logged; the outcome is decided by the status read next,
            // and anything but success skips the whole sequence.
            sendCommand(beginAccessSequence);
        }
        catch (IOException e)
        {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
        }
        Results = GetStatus("BeginAccessSequence", null);

        if(Results == RFIDResults.RFID_API_SUCCESS){

            // Adding sequence operations into ASCII layer
            for(int accessindex  = 0; accessindex  < operationList.size () && Results == RFIDResults.RFID_API_SUCCESS; accessindex++ )
            {
                try {
                    // An operation with null parameters for its code sends nothing and leaves
                    // Results unchanged, so it is skipped without failing the sequence.
                    if (!operationList.isEmpty()) {
                        TagAccess.Sequence.Operation ops_entity = operationList.get(accessindex);
                        OP_CODE_PARAMS op_params = new OP_CODE_PARAMS();
                        op_params.opCode = ops_entity.getAccessOperationCode();

                        //Populates read command for ASCII protocol
                        if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                            if (ops_entity.ReadAccessParams != null) {
                                Command_Read c = new Command_Read();
                                // The bank is looked up by the enum's name; if MemoryMatch finds
                                // no match the command is sent without a bank.
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.ReadAccessParams.getMemoryBank().toString());
                                if (memoryBank != null) {
                                    c.setBank(memoryBank);
                                }
                                // Count and offset are narrowed to short, so values above 32767
                                // wrap before they reach the command.
                                c.setLength((short) ops_entity.ReadAccessParams.getCount());
                                c.setOffset((short) ops_entity.ReadAccessParams.getOffset());
                                c.setPassword(ops_entity.ReadAccessParams.getAccessPassword());

                                // Sending read message to ASCII layer
                                sendCommand(c);
                                Results = GetStatus("Read", null);
                            }
                        }

                        //Populates write command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                            if (ops_entity.WriteAccessParams != null) {
                                Command_Write w = new Command_Write();
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.WriteAccessParams.getMemoryBank().toString());
                                if (memoryBank != null) {
                                    w.setBank(memoryBank);
                                }
                                // The write data is sent as a nibble array, not as the raw bytes.
                                w.setData((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(ops_entity.WriteAccessParams.getWriteData()));
                                w.setOffset((short) ops_entity.WriteAccessParams.getOffset());
                                w.setPassword(ops_entity.WriteAccessParams.getAccessPassword());

                                // Sending write message to ASCII layer
                                sendCommand(w);
                                Results = GetStatus("Write", null);
                            }
                        }

                        //Populates lock command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                            // The lock command is built before the null check; with null
                            // parameters it is dropped unsent.
                            Command_Lock command_Lock = new Command_Lock();
                            if (ops_entity.LockAccessParams != null) {
                                command_Lock.setPassword(ops_entity.LockAccessParams.getAccessPassword());
                                // LockMatch fills the lock privileges and fields on the command
                                // from the parameters.
                                LockMatch(command_Lock, ops_entity.LockAccessParams);

                                // Sending lock message to ASCII layer
                                sendCommand(command_Lock);
                                Results = GetStatus("Lock", null);
                            }
                        }

                        //Populates kill command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                            if (ops_entity.KillAccessParams != null) {
                                Command_Kill command_Kill = new Command_Kill();
                                command_Kill.setPassword(ops_entity.KillAccessParams.getKillPassword());

                                // Sending kill message to ASCII layer
                                sendCommand(command_Kill);
                                Results = GetStatus("Kill", null);
                            }
                        }

                        //Populates blockwrite command for ASCII protocol
                        if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
                            if (ops_entity.BlockWriteAccessParams != null) {
                                Command_Write c = new Command_Write();
                                int offset = ops_entity.BlockWriteAccessParams.getOffset();
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.BlockWriteAccessParams.getMemoryBank().toString());
                                if (memoryBank != null) {
                                    c.setBank(memoryBank);

                                }
                                c.setData((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(ops_entity.BlockWriteAccessParams.getWriteData()));
                                c.setOffset((short) offset);
                                c.setPassword(ops_entity.BlockWriteAccessParams.getAccessPassword());
                                // A block write is a write command with the block flag, so its
                                // status is read under the "Write" name.
                                c.setDoBlockWrite(true);
                                // Criteria index 1 is set only when an access filter was given,
                                // linking the command to that filter's selection.
                                if (AccessFilter != null) {
                                    c.setCriteriaIndex((short) 1);
                                }
                                // Sending blockwrite message to ASCII layer
                                sendCommand(c);
                                Results = GetStatus("Write", null);
                            }
                        }
                        //Populates blockerase command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
                            if (ops_entity.BlockEraseAccessParams != null) {
                                Command_BlockErase c = new Command_BlockErase();
                                if (AccessFilter != null) {
                                    c.setCriteriaIndex((short) 1);
                                }
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.BlockEraseAccessParams.getMemoryBank().toString());

                                if (memoryBank != null) {
                                    c.setBank(memoryBank);
                                }
                                c.setPassword(ops_entity.BlockEraseAccessParams.getAccessPassword());
                                c.setOffset((short) ops_entity.BlockEraseAccessParams.getOffset());
                                c.setLength((short) ops_entity.BlockEraseAccessParams.getCount());

                                sendCommand(c);
                                Results = GetStatus("BlockErase", null);
                            }
                        }
                        //Populates blockpermalock command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
                            if (ops_entity.BlockPermaLockAccessParams != null) {
                                Command_BlockPermaLock cmd_bpl = new Command_BlockPermaLock();
                                // The lock or unlock choice comes from getReadLock, and the block
                                // mask is sent as a nibble array like the write data.
                                cmd_bpl.setDoLock(ops_entity.BlockPermaLockAccessParams.getReadLock());
                                if (AccessFilter != null) {
                                    cmd_bpl.setCriteriaIndex((short) 1);
                                }
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.BlockPermaLockAccessParams.getMemoryBank().toString());

                                if (memoryBank != null) {
                                    cmd_bpl.setBank(memoryBank);
                                }
                                cmd_bpl.setBlockMask((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(ops_entity.BlockPermaLockAccessParams.getMask()));
                                cmd_bpl.setBlockPtr((short)ops_entity.BlockPermaLockAccessParams.getOffset());
                                cmd_bpl.setBlockRange((short) ops_entity.BlockPermaLockAccessParams.getCount());
                                cmd_bpl.setPassword(ops_entity.BlockPermaLockAccessParams.getAccessPassword());

                                // Sending blockpermalock message to ASCII layer
                                sendCommand(cmd_bpl);
                                Results = GetStatus("BlockPermaLock", null);
                            }
                        }
                    }
                } catch (IOException ioex) {
                    // A send failure or a null field while adding marks the sequence as failed and
                    // ends the loop; the sequence is then closed below.
                    Results = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in access sequence addition command", ioex);
                    ASCIIProcessor.LOGGER.log(Level.INFO, ioex.getMessage());

                } catch (NullPointerException npe) {
                    Results = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "Null Pointer Exception occurred in access sequence addition command", npe);
                    ASCIIProcessor.LOGGER.log(Level.INFO, npe.getMessage());
                }
            }

            // On any failure other than max-operations-exceeded, the sequence is closed and not
            // executed. The value returned is then the status of EndAccessSequence, replacing the
            // earlier error.
            if(Results != RFIDResults.RFID_API_SUCCESS && Results != RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED)
            {
                Command_EndAccessSequence endAccessSeq = new Command_EndAccessSequence();
                try
                {
                    sendCommand(endAccessSeq);
                }
                catch (IOException e)
                {
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                }
                Results = GetStatus("EndAccessSequence", null);
            }
            else {
                // Max-operations-exceeded still ends and runs the operations already added. It is
                // kept here so it is returned even when end and execute both succeed.
                RFIDResults OutResults = RFIDResults.RFID_API_SUCCESS;
                if (Results == RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED)
                    OutResults = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;

                Command_EndAccessSequence senddCommandASLPcp = new Command_EndAccessSequence();
                try
                {
                    sendCommand(senddCommandASLPcp);
                }
                catch (IOException ioe)
                {
                    ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
                }
                Results = GetStatus("EndAccessSequence", null);


                // Execute is sent only if the reader accepted the end of the sequence.
                if (Results == RFIDResults.RFID_API_SUCCESS) {
                    Command_ExecAccessSequence command = new Command_ExecAccessSequence();
                    if (AccessFilter != null) {
                        command.setCriteriaIndex((short) 1);
                    }
                    try {
                        // prefilterCheck is static, so its value is shared by every instance of
                        // this class.
                        if(prefilterCheck) {
                            command.setDoSelect(true);
                        } else {
                            command.setDoSelect(false);
                        }

                        sendCommand(command);
                    } catch (IOException ioex) {
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending execute sequence command", ioex);
                        ASCIIProcessor.LOGGER.log(Level.INFO, ioex.getMessage());
                    }
                    Results = GetStatus("ExecAccessSequence", null);
                }
                // Only a fully successful execute gives the saved result; an end or execute error
                // is returned as is.
                if(Results == RFIDResults.RFID_API_SUCCESS)
                    Results = OutResults;
            }

        }

        // The count is recorded before the queue is cleared, since clearing would make it zero.
        accessSeqInProgress = operationList.size();
        clearSequenceOpList();
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessSequence result : " + Results);
        return Results;
    }


    // --------------------------------------------
    // SetEndpointConfiguration
    //---------------------------------------------

    @Override
    public RFIDResults SetEndpointConfiguration(EndpointConfigurationInfo endpointConfigurationInfo) {
        // Builds one endpointconfig command from every field of the info object and sends it,
        // split into parts if it is long. With null info nothing is sent and RFID_COMM_SEND_ERROR
        // is returned.
        ASCIIProcessor.LOGGER.log(Level.INFO, "SetEndpointConfiguration");
        String sendCommandString = "";
        RFIDResults CommandResults = RFIDResults.RFID_COMM_SEND_ERROR;
        if(endpointConfigurationInfo != null){
            Command_EndpointConfig endpointConfig = new Command_EndpointConfig();
            // The endpoint name is sent for every type except SOTI, or for any type when the
            // operation is delete, update or new.
            if(endpointConfigurationInfo.getType() != null && !endpointConfigurationInfo.getType().equals(ENUM_EP_TYPE.SOTI) )
                endpointConfig.setEpname(endpointConfigurationInfo.getEpname());
            if(endpointConfigurationInfo.getOperation() != null && (endpointConfigurationInfo.getOperation().equals(ENUM_EP_OPERATION.DELETE) || endpointConfigurationInfo.getOperation().equals(ENUM_EP_OPERATION.UPDATE) || endpointConfigurationInfo.getOperation().equals(ENUM_EP_OPERATION.NEW)))
                endpointConfig.setEpname(endpointConfigurationInfo.getEpname());

            // An activate operation is remembered so that continuation chunks can repeat the
            // endpoint name.
            boolean activate = endpointConfigurationInfo.getOperation().equals(ENUM_EP_OPERATION.ACTIVATE);
            endpointConfig.setOperation(endpointConfigurationInfo.getOperation());
            endpointConfig.setType(endpointConfigurationInfo.getType());
            endpointConfig.setProtocol(endpointConfigurationInfo.getProtocol());
            endpointConfig.setUrl(endpointConfigurationInfo.getUrl());
            // Port, keepalive, reconnect delays and heartbeat interval are set only when non-null;
            // the other fields are passed through even when null.
            if(endpointConfigurationInfo.getPort() != null) { endpointConfig.setPort(endpointConfigurationInfo.getPort()); }
            if(endpointConfigurationInfo.getKeepalive() != null) { endpointConfig.setKeepalive(endpointConfigurationInfo.getKeepalive()); }
            endpointConfig.setTenantid(endpointConfigurationInfo.getTenantid());
            endpointConfig.setEncleanss(endpointConfigurationInfo.getEncleanss());
            endpointConfig.setDscleanss(endpointConfigurationInfo.getDscleanss());
            if(endpointConfigurationInfo.getRcdelaymin() != null) { endpointConfig.setRcdelaymin(endpointConfigurationInfo.getRcdelaymin());}
            if(endpointConfigurationInfo.getRcdelaymax() != null) { endpointConfig.setRcdelaymax(endpointConfigurationInfo.getRcdelaymax()); }
            endpointConfig.setHostvfy(endpointConfigurationInfo.getHostvfy());
            endpointConfig.setUsername(endpointConfigurationInfo.getUsername());
            endpointConfig.setPassword(endpointConfigurationInfo.getPassword());
            endpointConfig.setClientid(endpointConfigurationInfo.getClientid());
            endpointConfig.setQossub(endpointConfigurationInfo.getQossub());
            endpointConfig.setEnretsub(endpointConfigurationInfo.getEnretsub());
            endpointConfig.setDsretsub(endpointConfigurationInfo.getDsretsub());
            endpointConfig.setSubname(endpointConfigurationInfo.getSubname());
            endpointConfig.setQospub1(endpointConfigurationInfo.getQospub1());
            endpointConfig.setEnretpub1(endpointConfigurationInfo.getEnretpub1());
            endpointConfig.setDsretpub1(endpointConfigurationInfo.getDsretpub1());
            endpointConfig.setPub1name(endpointConfigurationInfo.getPub1name());
            endpointConfig.setQospub2(endpointConfigurationInfo.getQospub2());
            endpointConfig.setEnretpub2(endpointConfigurationInfo.getEnretpub2());
            endpointConfig.setDsretpub2(endpointConfigurationInfo.getDsretpub2());
            endpointConfig.setPub2name(endpointConfigurationInfo.getPub2name());
            endpointConfig.setQoslw(endpointConfigurationInfo.getQoslw());
            endpointConfig.setEnretlw(endpointConfigurationInfo.getEnretlw());
            endpointConfig.setDsretlw(endpointConfigurationInfo.getDsretlw());
            endpointConfig.setLwname(endpointConfigurationInfo.getLwname());
            endpointConfig.setEntermstevt(endpointConfigurationInfo.getEntermstevt());
            endpointConfig.setDstermstevt(endpointConfigurationInfo.getDstermstevt());
            endpointConfig.setEnfwupevt(endpointConfigurationInfo.getEnfwupevt());
            endpointConfig.setDsfwupevt(endpointConfigurationInfo.getDsfwupevt());
            endpointConfig.setEnntwevt(endpointConfigurationInfo.getEnntwevt());
            endpointConfig.setDsntwevt(endpointConfigurationInfo.getDsntwevt());
            endpointConfig.setEnexceptevt(endpointConfigurationInfo.getEnexceptevt());
            endpointConfig.setDsexceptevt(endpointConfigurationInfo.getDsexceptevt());
            endpointConfig.setEnntpevt(endpointConfigurationInfo.getEnntpevt());
            endpointConfig.setDsntpevt(endpointConfigurationInfo.getDsntpevt());
            endpointConfig.setEnpwrevt(endpointConfigurationInfo.getEnpwrevt());
            endpointConfig.setDspwrevt(endpointConfigurationInfo.getDspwrevt());
            endpointConfig.setEnbatstevt(endpointConfigurationInfo.getEnbatstevt());
            endpointConfig.setDsbatstevt(endpointConfigurationInfo.getDsbatstevt());
            endpointConfig.setEntmpevt(endpointConfigurationInfo.getEntmpevt());
            endpointConfig.setDstmpevt(endpointConfigurationInfo.getDstmpevt());
            endpointConfig.setEnfiledlevt(endpointConfigurationInfo.getEnfiledlevt());
            endpointConfig.setDsfiledlevt(endpointConfigurationInfo.getDsfiledlevt());
            endpointConfig.setEnhrtbtevt(endpointConfigurationInfo.getEnhrtbtevt());
            endpointConfig.setDshrtbtevt(endpointConfigurationInfo.getDshrtbtevt());
            if(endpointConfigurationInfo.getHbinterval() != null) { endpointConfig.setHbinterval(endpointConfigurationInfo.getHbinterval()); }
            endpointConfig.setEnhbbtstatevt(endpointConfigurationInfo.getEnhbbtstatevt());
            endpointConfig.setDshbbtstatevt(endpointConfigurationInfo.getDshbbtstatevt());
            endpointConfig.setKeyalg(endpointConfigurationInfo.getKeyalg());
            endpointConfig.setCertname(endpointConfigurationInfo.getCertname());
            endpointConfig.setKeyname(endpointConfigurationInfo.getKeyname());
            endpointConfig.setCacertname(endpointConfigurationInfo.getCacertname());
            sendCommandString = SerializeData(endpointConfig);
            // Long commands are split there, so the size limit is not checked here.
            CommandResults = splitCommandIfNeeded(sendCommandString, activate, endpointConfigurationInfo.getEpname());
        }


        return CommandResults;
    }

    // Sends the serialized command in chunks of at most 1024 characters, split at parameter
    // boundaries; every chunk after the first is sent as an update of the same endpoint.
    private RFIDResults splitCommandIfNeeded(String sendCommandString, boolean activate, String epName) {
        StringBuilder commandBuilder = new StringBuilder();
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // Splits at each space that comes before a dot, so each piece is one ".name value"
        // parameter and the command word stays first. For example, "endpointconfig .operation new
        // .epname a" gives "endpointconfig", ".operation new" and ".epname a".
        String[] split = sendCommandString.split(" (?=\\.)");
        try {
            for(String command : split) {
                // The +1 counts the joining space. A builder at 1000 characters with a
                // 30-character piece would reach 1031 and is sent first.
                if(commandBuilder.length() + command.length() + 1 > 1024) {
                    ASCIIProcessor.LOGGER.log(Level.INFO, "Endpoint configuration command length more than 1024");
                    sendCommand(commandBuilder.toString() + "\n");
                    // Only the status of the most recent chunk is kept in results, which decides
                    // whether the final chunk is sent.
                    results = GetStatus("endpointconfig",null);
                    commandBuilder.setLength(0);
                    // Each continuation starts as a fresh endpointconfig update, so the reader
                    // applies the remaining parameters to the same endpoint rather than creating
                    // one.
                    commandBuilder.append("endpointconfig");
                    commandBuilder.append(" " + ".operation".toLowerCase(Locale.ENGLISH) + " ");
                    commandBuilder.append("update");
                    if(activate) {
                        // For activate, the continuation names the endpoint explicitly, falling
                        // back to SOTI_ACTIVE when no name was given.
                        commandBuilder.append(" "+".epname".toLowerCase(Locale.ENGLISH) + " ");
                        if (epName != null) {
                            commandBuilder.append(epName);
                        } else {
                            commandBuilder.append("SOTI_ACTIVE");
                        }
                    }
                }
                // A space is added only when the builder holds text, so the first piece is not
                // preceded by a space.
                if(commandBuilder.length() > 0)
                    commandBuilder.append(" ");
                commandBuilder.append(command);
            }
            if(results == RFIDResults.RFID_API_SUCCESS) {
                // The last chunk is sent only if the previous status was success, and it ends with
                // a newline like the others.
                sendCommand(commandBuilder.toString() + "\n");
                results = GetStatus("endpointconfig",null);
            }
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            // Any send failure ends the remaining chunks and returns RFID_COMM_SEND_ERROR,
            // whatever earlier chunks reported.
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in SetEndpointConfiguration");
            results = RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return results;
    }

    // ---------------------------------------
    // GetEndpointConfiguration
    //----------------------------------------
    @Override
    public RFIDResults GetEndpointConfiguration(EndpointConfigurationInfo endpointConfigurationInfo,String name) {
        // With no name the reader's current configuration is requested. With a name a noexec
        // endpointconfig asks for that endpoint only, without applying changes.
        RFIDResults CommandResults = RFIDResults.RFID_API_SUCCESS;
        try{
            if(name == null){
                sendCommand(COMMAND_TYPE.COMMAND_ENDPOINTCONFIG, CONFIG_TYPE.CURRENT);
                CommandResults = GetStatus("endpointconfig",null);
            }
            else
            {
                Command_EndpointConfig endpointConfig = new Command_EndpointConfig();
                endpointConfig.setNoexec(true);
                endpointConfig.setEpname(name);
                sendCommand(endpointConfig);
                CommandResults = GetStatus("endpointconfig",null);
            }
            // The reply is read from the shared ASCIIHelper.endpointConfigResponse, so the info
            // object is filled only on success and when that response exists. Otherwise the object
            // is left untouched.
            if(CommandResults ==  RFIDResults.RFID_API_SUCCESS && ASCIIHelper.endpointConfigResponse != null) {
                Command_EndpointConfig responseEndPoint = ASCIIHelper.endpointConfigResponse;
                endpointConfigurationInfo.setOperation(responseEndPoint.getOperation());
                endpointConfigurationInfo.setEpname(responseEndPoint.getEpname());
                endpointConfigurationInfo.setType(responseEndPoint.getType());
                endpointConfigurationInfo.setProtocol(responseEndPoint.getProtocol());
                endpointConfigurationInfo.setUrl(responseEndPoint.getUrl());
                endpointConfigurationInfo.setPort(responseEndPoint.getPort());
                endpointConfigurationInfo.setKeepalive(responseEndPoint.getKeepalive());
                endpointConfigurationInfo.setClientid(responseEndPoint.getClientid());
                endpointConfigurationInfo.setTenantid(responseEndPoint.getTenantid());
                endpointConfigurationInfo.setEncleanss(responseEndPoint.getEncleanss());
                endpointConfigurationInfo.setDscleanss(responseEndPoint.getDscleanss());
                endpointConfigurationInfo.setRcdelaymin(responseEndPoint.getRcdelaymin());
                endpointConfigurationInfo.setRcdelaymax(responseEndPoint.getRcdelaymax());
                endpointConfigurationInfo.setHostvfy(responseEndPoint.getHostvfy());
                endpointConfigurationInfo.setUsername(responseEndPoint.getUsername());
                endpointConfigurationInfo.setPassword(responseEndPoint.getPassword());

                endpointConfigurationInfo.setQossub(responseEndPoint.getQossub());
                endpointConfigurationInfo.setEnretsub(responseEndPoint.getEnretsub());
                endpointConfigurationInfo.setDsretsub(responseEndPoint.getDsretsub());
                endpointConfigurationInfo.setSubname(responseEndPoint.getSubname());

                endpointConfigurationInfo.setQospub1(responseEndPoint.getQospub1());
                endpointConfigurationInfo.setEnretpub1(responseEndPoint.getEnretpub1());
                endpointConfigurationInfo.setDsretpub1(responseEndPoint.getDsretpub1());
                endpointConfigurationInfo.setPub1name(responseEndPoint.getPub1name());

                endpointConfigurationInfo.setQospub2(responseEndPoint.getQospub2());
                endpointConfigurationInfo.setEnretpub2(responseEndPoint.getEnretpub2());
                endpointConfigurationInfo.setDsretpub2(responseEndPoint.getDsretpub2());
                endpointConfigurationInfo.setPub2name(responseEndPoint.getPub2name());

                endpointConfigurationInfo.setQoslw(responseEndPoint.getQoslw());
                endpointConfigurationInfo.setEnretlw(responseEndPoint.getEnretlw());
                endpointConfigurationInfo.setDsretlw(responseEndPoint.getDsretlw());
                endpointConfigurationInfo.setLwname(responseEndPoint.getLwname());

                endpointConfigurationInfo.setEntermstevt(responseEndPoint.getEntermstevt());
                endpointConfigurationInfo.setDstermstevt(responseEndPoint.getDstermstevt());
                endpointConfigurationInfo.setEnfwupevt(responseEndPoint.getEnfwupevt());
                endpointConfigurationInfo.setDsfwupevt(responseEndPoint.getDsfwupevt());
                endpointConfigurationInfo.setEnntwevt(responseEndPoint.getEnntwevt());
                endpointConfigurationInfo.setDsntwevt(responseEndPoint.getDsntwevt());
                endpointConfigurationInfo.setEnexceptevt(responseEndPoint.getEnexceptevt());
                endpointConfigurationInfo.setDsexceptevt(responseEndPoint.getDsexceptevt());
                endpointConfigurationInfo.setEnntpevt(responseEndPoint.getEnntpevt());
                endpointConfigurationInfo.setDsntpevt(responseEndPoint.getDsntpevt());
                endpointConfigurationInfo.setEnpwrevt(responseEndPoint.getEnpwrevt());
                endpointConfigurationInfo.setDspwrevt(responseEndPoint.getDspwrevt());
                endpointConfigurationInfo.setEnbatstevt(responseEndPoint.getEnbatstevt());
                endpointConfigurationInfo.setDsbatstevt(responseEndPoint.getDsbatstevt());
                endpointConfigurationInfo.setEntmpevt(responseEndPoint.getEntmpevt());
                endpointConfigurationInfo.setDstmpevt(responseEndPoint.getDstmpevt());
                endpointConfigurationInfo.setEnfiledlevt(responseEndPoint.getEnfiledlevt());
                endpointConfigurationInfo.setDsfiledlevt(responseEndPoint.getDsfiledlevt());
                endpointConfigurationInfo.setEnhrtbtevt(responseEndPoint.getEnhrtbtevt());
                endpointConfigurationInfo.setDshrtbtevt(responseEndPoint.getDshrtbtevt());
                endpointConfigurationInfo.setHbinterval(responseEndPoint.getHbinterval());
                endpointConfigurationInfo.setEnhbbtstatevt(responseEndPoint.getEnhbbtstatevt());
                endpointConfigurationInfo.setDshbbtstatevt(responseEndPoint.getDshbbtstatevt());

                endpointConfigurationInfo.setKeyalg(responseEndPoint.getKeyalg());
                endpointConfigurationInfo.setCertname(responseEndPoint.getCertname());
                endpointConfigurationInfo.setKeyname(responseEndPoint.getKeyname());
                endpointConfigurationInfo.setCacertname(responseEndPoint.getCacertname());
            }


        }
        catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in GetEndpointConfiguration");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        // Only an IOException gives an error here; a non-success status from the reader still
        // returns RFID_API_SUCCESS.
        return RFIDResults.RFID_API_SUCCESS;
    }

}
