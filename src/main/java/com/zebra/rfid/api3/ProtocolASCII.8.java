package com.zebra.rfid.api3;
import android.os.Build;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.Command_WifiConfig;
import com.zebra.ASCII_SDK.Command_Wpaconfig;
import com.zebra.ASCII_SDK.ResponseMsg;
import com.zebra.ASCII_SDK.Response_WPAScan;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

   class ProtocolASCII extends ProtocolAbstract
    {
        private BlockingQueue<Object> wifiResponseMsgQueue = new LinkedBlockingQueue<Object>();

        @Override
        public RFIDResults wifi_power(boolean flag) {
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            ASCIIProcessor.LOGGER.log(Level.INFO, "wifi_power");
            Command_WifiConfig wifiConfig;
            Boolean isLocked = false;
            if (lockApi()) {
                isLocked = true;
            }
            else {
                logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in wifi_power");
                return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            }
            try {
                wifiConfig = new  Command_WifiConfig();
                if(flag)
                {
                    wifiConfig.setwifion();
                }
                else
                {
                    wifiConfig.setwifioff();
                }

                sendCommand(wifiConfig);

                result =  GetStatus("wificonfig",null);
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in wifi_power", e);
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
            return RFIDResults.RFID_COMM_SEND_ERROR;
       } finally {
            if (isLocked) {
                unLockApi();
              }
        }

        return result;

    }

    @Override
    public RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE wifiCmdtype, ArrayList<WifiProfile> list) {
        Command_Wpaconfig wifiCommand = null;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
                logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetListBss");
                return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            // The shared response list is cleared before the command goes out, so after a
            // successful status only entries from this reply are copied into the caller's list.
            ASCIIHelper.wpaListProfileResponse.clear();
            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_lISTBSS);
            sendCommand(wifiCommand);

            // The status key is looked up from the caller's command type, while the command sent
            // is always WIFI_lISTBSS; the caller must pass the type whose response name matches
            // that command.
            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            result = GetStatus(commandResponseMsg,null);
            if(result != RFIDResults.RFID_API_SUCCESS){
                return  result;
            }

            // Entries are appended, so any existing contents of the caller's list are kept.
            list.addAll(ASCIIHelper.wpaListProfileResponse);
        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetListBss");
                return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
            return  result;
    }

    @Override
    public RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE wifiCmdtype, HashMap<String,String> map){

        Command_Wpaconfig wifiCommand = null;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            // Cleared under the lock before sending, so the map holds only keys from this status
            // reply.
            ASCIIHelper.wifistatusmap.clear();

            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS);
            sendCommand(wifiCommand);

            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            result = GetStatus(commandResponseMsg,null);
            if(result != RFIDResults.RFID_API_SUCCESS){
                // On MC33 and RFD8500 models any failed status query is reported as an unsupported
                // function rather than the reader's own result.
                if (Build.MODEL.contains("MC33") || Build.MODEL.contains("RFD8500")){
                    return  RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
                }
                return  result;
            }

            // The caller's map receives every raw key, including those skipped by the loop below,
            // before the derived ChannelListEnum entry is added.
            map.putAll(ASCIIHelper.wifistatusmap);

            List<String> iterateKeys = new ArrayList<>(ASCIIHelper.wifistatusmap.keySet());
            String chnList = "";

            for (int i =0 ; i<iterateKeys.size();i++) {
                String key = iterateKeys.get(i);
                if (key.equals("PreferredSSID") || key.equals("wifi")|| key.equals("WifiRegion")|| key.equals("STATE")) {
                    continue;
                }else if(key.equals("ChannelListMask")){
                    // Only the text from index 2 onward is passed on, so the stored value must be
                    // at least 2 characters long or substring throws
                    // StringIndexOutOfBoundsException, which this method does not catch.
                    chnList = ASCIIHelper.wifistatusmap.get(key).substring(2);
                }else if(key.equals("2_4GHzAllowedChannelListMask")){
                    // The 2.4 GHz mask keeps only what follows index 14, while the two 5 GHz masks
                    // below take indexes 2 to 14; each stored value must be long enough for its
                    // own slice, or the call throws before the lock is released by the finally
                    // block.
                    wifiCommand.set_channelMask2_4Gz((ASCIIHelper.wifistatusmap.get(key).substring(14)));
                }else if(key.equals("5GHzNonDFSAllowedChannelListMask")){
                    wifiCommand.set_channelMask5GzNoDFS((ASCIIHelper.wifistatusmap.get(key).substring(2,14)));
                }else if(key.equals("5GHzDFSAllowedChannelListMask")){
                    wifiCommand.set_channelMask5GzDFS((ASCIIHelper.wifistatusmap.get(key).substring(2,14)));
                }else{
                    continue;
                }
            }

            // chnList stays empty when the status map has no ChannelListMask entry, so
            // Get_channelListMaskEnum can be called with an empty string.
            map.put("ChannelListEnum",String.valueOf(wifiCommand.Get_channelListMaskEnum(chnList)));

        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetStatus");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
            return  result;

    }

    @Override
    public RFIDResults EnableWpaChannelBand(int flag){
        ENUM_WIFI_CHANNELBAND_TYPE chnlMask = null;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // Flag values 1 to 7 choose a band combination; any other value returns a parameter error
        // before anything is sent.
        switch (flag){
            case  1:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ;
                break;
            case  2:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_NODFS;
                break;
            case  3:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_NODFS;
                break;
            case  4:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_DFS;
                break;
            case  5:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_DFS;
                break;
            case  6:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_DFS_NODFS;
                break;
            case  7:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_DFS_NODFS;
                break;
            default:
                return RFIDResults.RFID_API_PARAM_ERROR;
        }

        // Unlike the other commands, this method never takes the API lock, so this send and status
        // read are not serialized with the locked wifi calls.
        Command_Wpaconfig wifiCommand = new Command_Wpaconfig();
        // This reads whatever WpaGetStatus last left in the shared ASCIIHelper.wifistatusmap, so
        // the mask values sent here come from the most recent status query; if no status was
        // fetched, the map may be empty and no masks are set on the command.
        List<String> iterateKeys = new ArrayList<>(ASCIIHelper.wifistatusmap.keySet());
        for (int i =0 ; i<iterateKeys.size();i++) {
            String key = iterateKeys.get(i);
            if (key.equals("PreferredSSID") || key.equals("wifi")|| key.equals("WifiRegion")|| key.equals("STATE")) {
                continue;
            }else if(key.equals("2_4GHzAllowedChannelListMask")){
                wifiCommand.set_channelMask2_4Gz((ASCIIHelper.wifistatusmap.get(key).substring(14)));
            }else if(key.equals("5GHzNonDFSAllowedChannelListMask")){
                wifiCommand.set_channelMask5GzNoDFS((ASCIIHelper.wifistatusmap.get(key).substring(2,14)));
            }else if(key.equals("5GHzDFSAllowedChannelListMask")){
                wifiCommand.set_channelMask5GzDFS((ASCIIHelper.wifistatusmap.get(key).substring(2,14)));
            }else{
                continue;
            }
        }
        try {
            wifiCommand.set_wpachannelband(chnlMask);
            sendCommand(wifiCommand);

            result = GetStatus("wpaconfig", null);
            if(result != RFIDResults.RFID_API_SUCCESS){
                // Same model mapping as in WpaGetStatus: on MC33 and RFD8500 any failure turns
                // into an unsupported function result.
                if (Build.MODEL.contains("MC33") || Build.MODEL.contains("RFD8500")){
                    return  RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
                }
                return  result;
            }
        }catch(IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching EnableWpaChannelBand");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return  result;
    }

    @Override
    public RFIDResults WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE wifiCmdtype, ArrayList<String>list){

        Command_Wpaconfig wifiCommand = null;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetCertificates");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            ASCIIHelper.wpaCertificates.clear();

            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_GET_CERTIFICATES);
            sendCommand(wifiCommand);

            // Certificate listing is matched against the fixed response name "upload" instead of
            // the command map.
            String commandResponseMsg = "upload";
            result = GetStatus(commandResponseMsg,null);
            if(result != RFIDResults.RFID_API_SUCCESS){
                return  result;
            }
            // Entries are appended to the caller's list and are not cleared first.
            list.addAll(ASCIIHelper.wpaCertificates);

        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetCertificates");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
        return  result;

    }

    @Override
    public RFIDResults WpaSet(ENUM_WIFI_COMMAND_TYPE wifiCmdtype, WifiProfile profile) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"WpaSet");

        Command_Wpaconfig wifiCommand;
        Boolean isLocked = false;
        // The command and its parameters are built before the lock is taken, so a null profile or
        // a profile without an SSID still leads to a send with no SSID set.
        com.zebra.ASCII_SDK.Param_WifiConfig param_wifiConfig = new com.zebra.ASCII_SDK.Param_WifiConfig();
        wifiCommand = new Command_Wpaconfig();
        if(profile!= null)
        {
            if(profile.getssid()!= null)
                wifiCommand.set_wifissid("\"" + profile.getssid() + "\"");

                if(profile.getpassword()!= null)
                {
                    // A plain password is set here only when the profile has no enterprise config
                    // and the command is not WIFI_PREFERRED.
                    if(profile.getconfig() == null && (wifiCmdtype != ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED))
                        wifiCommand.set_wifipassword(profile.getpassword());
                }
                // Hidden-profile flags and protocol settings are also left out for WIFI_PREFERRED.
                if(profile.getHiddenProfile() && (wifiCmdtype != ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED))
                    wifiCommand.enableWifiHiddenProfileStatus();
                if(profile.getprotocol()!= null)
                {
                    if (wifiCmdtype != ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED) {
                        switch (profile.getprotocol()) {
                            case UNSUPPORTED:
                            case WPA3_Enterprise_GCMP_256_SHA256:
                            case WPA3_Enterprise_GCMP_256_SUITEB_192:
                            case WPA3_Enterprise_CCMP_256:
                            case WPA3_Enterprise_CCMP:
                            case WPA3_Enterprise_GCMP_128:
                            case WPA2_Enterprise_CCMP:
                                // Enterprise protocols send settings only when a config is
                                // present; otherwise the command goes out with no protocol
                                // parameters.
                                if (profile.getconfig() != null) {
                                    param_wifiConfig.setProtocol(profile.getprotocol());
                                    param_wifiConfig.setEap(profile.getconfig().geteap());
                                    param_wifiConfig.setCaCert(profile.getconfig().getcacert());
                                    param_wifiConfig.setIdentity(profile.getconfig().getidentity());
                                    // geteap() must not be null here, or equals throws a
                                    // NullPointerException that is not caught.
                                    if (profile.getconfig().geteap().equals("TLS")) {
                                        param_wifiConfig.setClientCert(profile.getconfig().getclientcert());
                                        param_wifiConfig.setPrivateKey(profile.getconfig().getPrivateKey());
                                        param_wifiConfig.setPrivatePassword(profile.getconfig().getPrivatePassword());
                                    } else {
                                        param_wifiConfig.setAnonymousIdentity(profile.getconfig().getAnonymousIdentity());
                                        param_wifiConfig.setPassword(profile.getconfig().getPassword());
                                    }
                                    wifiCommand.set_paramwificonfig(param_wifiConfig);
                                }
                                break;
                            case WPA2_Personal_CCMP:
                            case WPA3_Personal_SAE:
                            case WPA_Personal_TKIP:
                                param_wifiConfig.setProtocol(profile.getprotocol());
                                // Personal protocols set the profile password again, this time
                                // even when an enterprise config exists.
                                wifiCommand.set_wifipassword(profile.getpassword());
                                wifiCommand.set_paramwificonfig(param_wifiConfig);
                                break;
                        }
                    }
                }
        }
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaSet");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try{
            // A command type missing from this switch leaves the command type unset and still
            // sends it.
            switch (wifiCmdtype) {
                case WIFI_SETCONFIG:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_SETCONFIG);
                    break;
                case WIFI_ADDBSS:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_ADDBSS);
                    break;
                case WIFI_DELETEBSS:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_DELETEBSS);
                    break;
                case WIFI_SAVEBSS:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS);
                    break;
                case WIFI_CONNECT:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_CONNECT);
                    break;
                case WIFI_DISCONNECT:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_DISCONNECT);
                    break;
                case WIFI_SCAN:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_SCAN);
                    break;
                case WIFI_PREFERRED:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED);
                    break;
                // These types return before sending; the finally block still releases the lock.
                case WIFI_ENABLE:
                case WIFI_DISABLE:
                    return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
            }

            sendCommand(wifiCommand);

            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            return  GetStatus(commandResponseMsg,null);

        }
        catch(IOException e){
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in WpaSet");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if(isLocked){
                unLockApi();
            }
        }
    }

    /**
     * This overload runs the same list command but does not read or copy the response data.
     */
    public RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE wifiCmdtype)
    {
        Command_Wpaconfig wifiCommand;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetListBss");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_lISTBSS);
            sendCommand(wifiCommand);

            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            result = GetStatus(commandResponseMsg,null);
            if( result == RFIDResults.RFID_API_SUCCESS)
            {
                return  result;
            }
            else
                return  result;
        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetListBss");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
    }

    /**
     * This overload only reports the status result and leaves the shared status map uncopied.
     */
    public RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE wifiCmdtype){

        Command_Wpaconfig wifiCommand;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS);
            sendCommand(wifiCommand);

            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            result = GetStatus(commandResponseMsg,null);
            if( result == RFIDResults.RFID_API_SUCCESS)
            {
                return  result;
            }
            else
                return  result;
        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetStatus");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
    }

    @Override
    public RFIDResults GetWifiScanData(int index, WifiScanData wifiScanData) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetWifiScanData");
        ResponseMsg responseMsg;
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // The isEmpty check and take are separate calls, so if another thread drains the queue in
        // between, take blocks until a new message arrives.
        if (!wifiResponseMsgQueue.isEmpty()) {
            try {
                // Every queued item is cast to Response_WPAScan; any other message type throws
                // ClassCastException, which is not caught here.
                responseMsg = (ResponseMsg) wifiResponseMsgQueue.take();
                if (responseMsg != null)
                {
                    final Response_WPAScan responseWPAScan;
                    responseWPAScan = (Response_WPAScan) responseMsg;
                    wifiScanData.setssid(responseWPAScan.ssid);
                    wifiScanData.setMacaddress(responseWPAScan.macaddress);
                    wifiScanData.setProtocol(responseWPAScan.Protocol);
                    wifiScanData.setLevel(responseWPAScan.Level);

                }
            }
            catch (InterruptedException e) {
                // An interrupt is logged and swallowed, and the method still reports success with
                // wifiScanData left unfilled.
                ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
            }

        }
        else
        {
            // An empty queue is reported as an unknown error, so callers can stop reading scan
            // results when they get it.
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return results;
    }
}
