package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_CertificateConfig;
import com.zebra.ASCII_SDK.Command_FriendlyName;
import com.zebra.ASCII_SDK.Command_NetworkConfig;
import com.zebra.ASCII_SDK.Command_PurgeTags;
import com.zebra.ASCII_SDK.Command_getCradlestatus;
import com.zebra.ASCII_SDK.Command_setuniquereport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

class ProtocolASCII extends ProtocolAbstract {

    /**
     * Tag operations added to the access sequence.
     */
    private ArrayList<TagAccess.Sequence.Operation> operationList = new ArrayList<TagAccess.Sequence.Operation>();

    /**
     * Performs set of operations on the certificates contained in host.
     * @param cmdType Command to be performed on certificate in the host.
     * @param certFilePath Certificate file path for add, certificate name for remove.
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE cmdType, String certFilePath){
        ASCIIProcessor.LOGGER.log(Level.INFO,"CertificateManagement" + cmdType);
        RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
        Command_CertificateConfig Cmd = new Command_CertificateConfig();
        // Every command in this method runs while holding the API lock, and the finally block
        // releases it on every path, including exceptions. If the lock cannot be acquired, no
        // command is sent.
        if(lockApi()) {
            String certCmd = "";
            try {
                // Any command type not listed here falls through the switch without sending
                // anything, and the method returns RFID_API_SUCCESS.
                switch (cmdType) {
                    case CERTIFICATE_LIST:
                        Cmd.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_LIST);
                        sendCommand(Cmd);
                        certCmd = Cmd.cert_cmdmap.get(cmdType);
                        rfidStatusCode = GetStatus(certCmd, null);
                        break;
                    case CERTIFICATE_ADD:
                        Cmd.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_ADD);
                        // The reader is given only the file name, with no directory. Adding two
                        // files with the same name from different folders therefore targets the
                        // same certificate name.
                        String name = new File(certFilePath).getName();
                        Cmd.set_paramCertConfig(name);
                        certCmd = Cmd.cert_cmdmap.get(cmdType);
                        // The whole file is read before anything is sent. If the path is missing
                        // or unreadable, the IOException is raised here, no add command reaches
                        // the reader, and the result is RFID_COMM_SEND_ERROR.
                        byte[] fileBytes = Files.readAllBytes(Paths.get(certFilePath));
                        sendCommand(Cmd);
                        rfidStatusCode = GetStatus(certCmd, null);

                        if (rfidStatusCode == RFIDResults.RFID_API_COMMAND_TIMEOUT) {
                            // When the add command times out, the reader is taken to be waiting
                            // for the certificate body, so the file is streamed raw over the
                            // transport and the status is read again afterwards. For example, a
                            // 1000-byte file goes out in three writes of 480, 480 and 40 bytes.
                            int size = 480;
                           //iterate through the certificate and send chunk by chunk
                           for (int i = 0; i < fileBytes.length; i+=size)
                           {
                               // The last chunk is clamped to the file length, so a file whose
                               // size is not a multiple of 480 never reads past the end of the
                               // array. An empty file sends no chunks at all.
                               int end = Math.min((i+size), fileBytes.length);
                               byte[] fileByte = Arrays.copyOfRange(fileBytes, i, end);
                               // Each chunk is decoded as UTF-8 before writing, so the certificate
                               // file is expected to be text. A multi-byte character split across
                               // a 480-byte boundary would not decode to its original bytes.
                               API3TransportWrapper.WriteData(new String(fileByte, StandardCharsets.UTF_8));
                               // There is a 200 ms pause after every chunk, including the last
                               // one, so streaming takes about 200 ms for each 480 bytes before
                               // the final status is read.
                               Thread.sleep(200);
                           }
                           rfidStatusCode = GetStatus(certCmd, null);
                        }
                        // The save command follows only a successful add, so a failed or timed-out
                        // add leaves the reader's stored certificates unchanged. The returned
                        // status is the save result, not the add result.
                        if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                            Command_CertificateConfig Certcmd_save = new Command_CertificateConfig();
                            Certcmd_save.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            certCmd = Certcmd_save.cert_cmdmap.get(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            sendCommand(Certcmd_save);
                            rfidStatusCode = GetStatus(certCmd, null);
                        }
                        break;
                    case CERTIFICATE_REMOVE:
                        Cmd.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE);
                        // For removal the argument is passed through as the certificate name, not
                        // as a file path.
                        Cmd.set_paramCertConfig(certFilePath);
                        certCmd = Cmd.cert_cmdmap.get(cmdType);
                        sendCommand(Cmd);
                        rfidStatusCode = GetStatus(certCmd, null);
                        // The removal is persisted with a separate save command, and only after
                        // the removal itself succeeds.
                        if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                            Command_CertificateConfig Certcmd_save = new Command_CertificateConfig();
                            Certcmd_save.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            certCmd = Certcmd_save.cert_cmdmap.get(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            sendCommand(Certcmd_save);
                            rfidStatusCode = GetStatus(certCmd, null);
                        }
                        break;
                    case CERTIFICATE_REMOVE_ALL:
                        Cmd.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE_ALL);
                        certCmd = Cmd.cert_cmdmap.get(cmdType);
                        sendCommand(Cmd);
                        rfidStatusCode = GetStatus(certCmd, null);
                        // As with single removal, the remove-all is persisted only if its own
                        // status is success.
                        if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                            Command_CertificateConfig Certcmd_save = new Command_CertificateConfig();
                            Certcmd_save.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            certCmd = Certcmd_save.cert_cmdmap.get(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            sendCommand(Certcmd_save);
                            rfidStatusCode = GetStatus(certCmd, null);
                        }
                        break;
                }
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(rfidStatusCode, "IO Error occurred in CertificateManagement");
            } catch (InterruptedException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "Interrupted Error occurred in CertificateManagement");
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
            }finally{
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in CertificateManagement");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;

    }

    /**
     * Performs DHCP Mode by Disabling static IP.
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults SetDHCPEnable() {
        ASCIIProcessor.LOGGER.log(Level.INFO,"setDHCPEnable");
        if(lockApi()) {
            RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
            try  {
                Command_NetworkConfig networkCommand = new Command_NetworkConfig();
                networkCommand.setipaddress("0.0.0.0");
                sendCommand(networkCommand);
                rfidStatusCode = GetStatus("network",null);
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in setDHCPEnables",ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in setDHCPEnable");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Performs Static IP Mode by sending user defined Network_IPConfig parameters.
     * @param networkSettings Static IP Configuration parameters.
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults SetStaticIP(Network_IPConfig networkSettings){
        ASCIIProcessor.LOGGER.log(Level.INFO,"setstaticIP");
        RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
        // A null argument is rejected before the lock is taken, so no lock is held and no command
        // is sent.
        if (null == networkSettings) {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
        if(lockApi()) {
            try  {
                Command_NetworkConfig networkCommand = new Command_NetworkConfig();
                // Only the fields that are non-null are set on the command. Null fields are simply
                // left out of the command.
                if (null != networkSettings.getipaddress()) {
                    networkCommand.setipaddress(networkSettings.getipaddress());
                }
                if (null != networkSettings.getdns()) {
                    networkCommand.setdns(networkSettings.getdns());
                }
                if (null != networkSettings.getgateway()) {
                    networkCommand.setgateway(networkSettings.getgateway());
                }
                if (null != networkSettings.getnetmask()) {
                    networkCommand.setnetmask(networkSettings.getnetmask());
                }
                sendCommand(networkCommand);
                rfidStatusCode = GetStatus("network",null);
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in setstaticIP",ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in setstaticIP");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }

    /**
     * provides the current advanced network settings.
     * @param networkSettings Network Configuration response.
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults GetNetworkStatus(Network_IPConfig networkSettings) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"getNetworkStatus");
        RFIDResults rfidStatusCode ;
        if(null == networkSettings) {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
        if (lockApi()) {
            try {
                // The shared response map is cleared before the query is sent, so keys left over
                // from an earlier query cannot be copied into this result.
                ASCIIHelper.NetworkStatusResponse.clear();
                Command_NetworkConfig networkCommand = new Command_NetworkConfig();
                networkCommand.setstatus(true);
                sendCommand(networkCommand);
                rfidStatusCode = GetStatus("network",null);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
                    // The map is copied before it is read, so later updates to the shared response
                    // map do not affect the fields set below. Keys that are absent leave the
                    // caller's fields untouched.
                    HashMap<String,String> networkstatusMap = new HashMap<String, String>(ASCIIHelper.NetworkStatusResponse);
                    if (networkstatusMap.containsKey("ipaddr")) {
                        networkSettings.setipaddress(networkstatusMap.get("ipaddr"));
                    }
                    if (networkstatusMap.containsKey("gateway")) {
                        networkSettings.setgateway(networkstatusMap.get("gateway"));
                    }
                    if (networkstatusMap.containsKey("dns")) {
                        networkSettings.setdns(networkstatusMap.get("dns"));
                    }
                    if (networkstatusMap.containsKey("netmask")) {
                        networkSettings.setnetmask(networkstatusMap.get("netmask"));
                    }
                }
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in getNetworkStatus",ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in getNetworkStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Performs GetDhcpStatus Network by getting current status of DHCP
     * whether Disabled/ Enabled.
     * @param dhcpstatus parameter True/False is returned 
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults GetDhcpStatus(DhcpStatus dhcpstatus) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetDhcpStatus");
        RFIDResults rfidStatusCode;
        if (lockApi()) {
            try {
                // Unlike GetNetworkStatus, this method does not clear the shared response map
                // first. A "dhcp" value from an earlier response may therefore still be present
                // here.
                Command_NetworkConfig networkCommand = new Command_NetworkConfig();
                networkCommand.setstatus(true);
                sendCommand(networkCommand);
                rfidStatusCode = GetStatus("network",null);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
                    // dhcpstatus is written only on success and must be non-null at that point.
                    HashMap<String, String> networkstatusMap = new HashMap<String, String>(ASCIIHelper.NetworkStatusResponse);
                    if (networkstatusMap.containsKey("dhcp")) {
                        // Only the exact values "enable" and "disable" change the flag. Any other
                        // value leaves the caller's object as it was.
                        if(networkstatusMap.get("dhcp").equals("enable")){
                            dhcpstatus.dhcpstatus = true;
                        }
                        if(networkstatusMap.get("dhcp").equals("disable")){
                            dhcpstatus.dhcpstatus = false;
                        }
                    }
                }
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in GetDhcpStatus",ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in GetDhcpStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Always reports success and sends nothing to the reader.
     */
    @Override
    public RFIDResults SetLogLevel(int readerID, Level eLogLevel) {
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults SetFriendlyName(String newFriendlyName){
        ASCIIProcessor.LOGGER.log(Level.INFO,"SetFriendlyName");
        RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
        if(lockApi()) {
            logError(rfidStatusCode, "");
            try {
                Command_FriendlyName setFriendlyName = new Command_FriendlyName();
                setFriendlyName.setFriendlyName(newFriendlyName);
                sendCommand(setFriendlyName);

                // The status is read under the "cmfriendlyname" key, the same key used by
                // GetFriendlyName.
                rfidStatusCode = GetStatus("cmfriendlyname", null);
                ASCIIProcessor.LOGGER.log(Level.INFO,"SetFriendlyName results : "+rfidStatusCode);
            } catch (IOException io) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending SetFriendlyName command", io);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(rfidStatusCode, "IO Error occurred in sending SetFriendlyName command");
            } finally {
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in SetFriendlyNname");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }
    @Override
    public  RFIDResults GetFriendlyName(String[] friendlyName){
        ASCIIProcessor.LOGGER.log(Level.INFO,"");
        RFIDResults rfidStatusCode;
        if(lockApi()) {
            try {
                Command_FriendlyName getFriendlyname = new Command_FriendlyName();
                sendCommand(getFriendlyname);
                rfidStatusCode = GetStatus("cmfriendlyname", null);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS ) {
                    if (null != ASCIIHelper.response_readerFriendlyName) {
                        friendlyName[0] = ASCIIHelper.response_readerFriendlyName.FriendlyName;
                    }
                }
            } catch (IOException io) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetFriendlyName command", io);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(rfidStatusCode, "IO Error occurred in sending GetFriendlyName command");

            } finally {
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in GetFriendlyname");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }
    @Override
    public RFIDResults GetCradleStatus(String cradleStatus){
        ASCIIProcessor.LOGGER.log(Level.INFO,"");
        RFIDResults rfidStatusCode;
        if(lockApi()) {
            try{
                Command_getCradlestatus getcradleStatus = new Command_getCradlestatus();
                sendCommand(getcradleStatus);
                rfidStatusCode = GetStatus("getcradlestatus",null);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                    // This assignment changes only the local parameter, so the caller's String is
                    // not updated. Only the returned status reaches the caller.
                    cradleStatus = ASCIIHelper.response_cradleStatus.cradleStatus;
                }
            } catch (IOException io) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetCradleStatus command", io);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(rfidStatusCode, "IO Error occurred in sending GetCradleStatus command");
            } finally {
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in GetCradleStatus");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }

    @Override
    public RFIDResults GetUniqueTagReport(int readerID, UNIQUE_TAG_REPORT_SETTING[]uniqueTagSetting) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetUniqueTagReport");
        RFIDResults rfidStatusCode ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                // The query is sent as a command type with the CURRENT configuration, and the
                // reply is parsed into uniqueTagReport by GetStatus.
                sendCommand(COMMAND_TYPE.COMMAND_SETUNIQUEREPORT, CONFIG_TYPE.CURRENT);
                Command_setuniquereport uniqueTagReport = new Command_setuniquereport();
                rfidStatusCode = GetStatus("setuniquereport", uniqueTagReport);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                    // Enable is checked first. If neither flag is set, element 0 of the caller's
                    // array is left unchanged.
                    if(uniqueTagReport.getenable()){
                        uniqueTagSetting[0] = UNIQUE_TAG_REPORT_SETTING.ENABLE;
                    }else if(uniqueTagReport.getdisable()){
                        uniqueTagSetting[0] = UNIQUE_TAG_REPORT_SETTING.DISABLE;
                    }
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"GetUniqueTagReport result : "+rfidStatusCode);
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in fetching uniqueReport settings", ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in GetUniqueTagReport");
            rfidStatusCode =  RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }


    @Override
    public RFIDResults SetTriggerMode(int readerID, ENUM_TRIGGER_MODE enum_trigger_mode) {
        // Only readers whose MODEL_NAME contains "RFD8500" get the attribute write. Every other
        // model, or one with no MODEL_NAME capability, returns success without sending anything.
        if(ASCIIHelper.capabilities.containsKey("MODEL_NAME") && ASCIIHelper.capabilities.get("MODEL_NAME").contains("RFD8500")) {
            SetAttribute settrigger = new SetAttribute();
            // The trigger mode is written as a single byte-type attribute: "1" selects barcode and
            // every other mode selects "0".
            settrigger.setAttnum(1664); //setting attnum value for SetAttribute command
            settrigger.setAtttype("B"); //setting attType value for SetAttribute command
            if (enum_trigger_mode == ENUM_TRIGGER_MODE.BARCODE_MODE) {
                settrigger.setAttvalue("1"); // if barcode change trigger to barcode
            } else {
                settrigger.setAttvalue("0"); // if rfid change trigger to rfid mode
            }
            settrigger.setOffset(0);
            return SetAttribute(readerID, settrigger);
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public  RFIDResults SetUniqueTagReport(int readerID, boolean enable) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"SetUniqueTagReport");
        RFIDResults rfidStatusCode ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                if (enable) {
                    Command_setuniquereport uniqueTagReportCommand = new Command_setuniquereport();
                    uniqueTagReportCommand.setenable(true);
                    sendCommand(uniqueTagReportCommand);
                    rfidStatusCode = GetStatus("setuniquereport", null);
                } else {
                    Command_setuniquereport uniqueTagReportCommand = new Command_setuniquereport();
                    // Disabling also purges tags, but only if the disable command succeeded, and
                    // the result returned is the purge status. Enabling sends no purge.
                    uniqueTagReportCommand.setdisable(true);
                    sendCommand(uniqueTagReportCommand);
                    rfidStatusCode = GetStatus("setuniquereport", null);
                    if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
                        Command_PurgeTags purgetags = new Command_PurgeTags();
                        sendCommand(purgetags);
                        rfidStatusCode = GetStatus("PurgeTags", null);
                    }
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"SetUniqueTagReport result : "+rfidStatusCode);
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending command", ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally {
                unLockApi();
            }
        }else{
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(rfidStatusCode,"LOCK_ACQUIRE_FAILURE in SetUniqueTagReport");
        }
        return rfidStatusCode;
    }


    @Override
    protected RFIDResults AddOperationToAccessSequence(int antenna, TagAccess.Sequence.Operation op){
        ASCIIProcessor.LOGGER.log(Level.INFO,"AddOperationToAccessSequence");
        RFIDResults rfidStatusCode ;
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS,"");
            rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
            try {
                // The list holds at most 10 operations. An eleventh is refused with
                // RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED and the list is not changed.
                if(operationList.size() < 10) {
                    operationList.add(op);
                }else{
                    rfidStatusCode = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"AddOperationToAccessSequence result : "+rfidStatusCode);
            }catch (Exception ioe){
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in adding operation to access sequence operationlist", ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            } finally {
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in AddOperationToAccessSequence");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }

    }


    @Override
    protected RFIDResults DeleteOperationFromAccessSequence(int antenna, int opIndex){
        ASCIIProcessor.LOGGER.log(Level.INFO,"DeleteOperationFromAccessSequence");
        RFIDResults rfidStatusCode ;
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS,"");
            rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
            try {
                // An index of -1 clears the whole list. Any other negative index is ignored and
                // still reports success.
                if(opIndex == -1) {
                    clearSequenceOpList();
                }else if(opIndex >= 0){
                    // An index at or past the list size throws, and the catch turns that into
                    // RFID_COMM_SEND_ERROR.
                    operationList.remove(opIndex);
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"DeleteOperationFromAccessSequence result : "+rfidStatusCode);
            }catch (Exception ioe){
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in deleting operation from access sequence operationlist", ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally {
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in DeleteOperationFromAccessSequence");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }
    
    /**
     * Clears all items in the list.
     */
    private void clearSequenceOpList(){
        if(!operationList.isEmpty()) {
            // Removing from the end keeps the remaining indices valid and avoids shifting elements
            // on each removal.
            for (int i = operationList.size() - 1; i >= 0; i--) {
                operationList.remove(i);
            }
        }
    }

}
