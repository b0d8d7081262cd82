package com.zebra.rfid.api3;
import com.zebra.rfid.ZIOTC_SDK.Command_GetAllSupportedRegions;
import com.zebra.rfid.ZIOTC_SDK.Command_GetCableCompensation;
import com.zebra.rfid.ZIOTC_SDK.Command_GetRegion;
import com.zebra.rfid.ZIOTC_SDK.Command_NetworkConfig;
import com.zebra.rfid.ZIOTC_SDK.Command_SetCableCompensation;
import com.zebra.rfid.ZIOTC_SDK.Response_RegulatoryConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;
import org.json.JSONException;
import org.json.JSONObject;

/*
Protocol implementation of ZIOTC Protocol
 */
public class ProtocolZIOTC extends ProtocolAbstract {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");
    /**
     * Static, so the flag is shared by all instances; DeleteAllPreFilters resets it.
     */
    private static boolean prefilterCheck = false;
    /**
     * This queue is static, so its ten slots are shared by every instance of this protocol, and
     * DeleteAllPreFilters on any instance empties it for all.
     */
    public static BlockingQueue<AccessReqInfo> accessInfoQ = new ArrayBlockingQueue<AccessReqInfo>(10);

    private SetModeCache mSetModeCache = new SetModeCache(8);

    @Override
    public RFIDResults SetStaticIP(Network_IPConfig NetConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetNetworkStatus(Network_IPConfig NetStatus) {
        try {
            if (NetStatus.getType() == null) {            // Default type is ENET
                NetStatus.setType(NETWORK_CONFIG.ENET);
            }
            // The shared response map is cleared before sending so that keys left over from an
            // earlier reply cannot be copied into NetStatus.
            ZIOTCHelper.networkStatusResponse.clear();
            sendCommand(new Command_NetworkConfig());

            // GetStatus waits on the reply tagged "network"; the response handler fills
            // networkStatusResponse, so the map is read only after this returns success.
            RFIDResults status = GetStatus("network", null);
            if(status.equals(RFIDResults.RFID_API_SUCCESS)) {
                if (ZIOTCHelper.networkStatusResponse != null) {
                    // Only eth0 keys are read for ENET and only mlan0 keys for WIFI; fields whose
                    // key is absent keep whatever value NetStatus already held.
                    if (NetStatus.getType().equals(NETWORK_CONFIG.ENET)) {
                        if(ZIOTCHelper.networkStatusResponse.containsKey("eth0_ipaddr")) {
                            NetStatus.setipaddress(ZIOTCHelper.networkStatusResponse.get("eth0_ipaddr"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("eth0_gateway")) {
                            NetStatus.setgateway(ZIOTCHelper.networkStatusResponse.get("eth0_gateway"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("eth0_dns")) {
                            NetStatus.setdns(ZIOTCHelper.networkStatusResponse.get("eth0_dns"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("eth0_netmask")) {
                            NetStatus.setnetmask(ZIOTCHelper.networkStatusResponse.get("eth0_netmask"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("eth0_macaddr")) {
                            NetStatus.setMacAddress(ZIOTCHelper.networkStatusResponse.get("eth0_macaddr"));
                        }
                        return RFIDResults.RFID_API_SUCCESS;
                    } else if (NetStatus.getType().equals(NETWORK_CONFIG.WIFI)) {
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_ipaddr")) {
                            NetStatus.setipaddress(ZIOTCHelper.networkStatusResponse.get("mlan0_ipaddr"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_gateway")) {
                            NetStatus.setgateway(ZIOTCHelper.networkStatusResponse.get("mlan0_gateway"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_dns")) {
                            NetStatus.setdns(ZIOTCHelper.networkStatusResponse.get("mlan0_dns"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_netmask")) {
                            NetStatus.setnetmask(ZIOTCHelper.networkStatusResponse.get("mlan0_netmask"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_macaddr")) {
                            NetStatus.setMacAddress(ZIOTCHelper.networkStatusResponse.get("mlan0_macaddr"));
                        }
                        // Any other type falls through to the final return and reports success
                        // without filling any field.
                        return RFIDResults.RFID_API_SUCCESS;
                    }
                }
            } else {
                logError(status, "GetNetworkStatus failed");
                return status;
            }
        }
        catch (IOException e) {
            LOGGER.log(Level.WARNING, "IO Error occurred in sending GetNetworkStatus command", e);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending GetNetworkStatus command");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults SetDHCPEnable() {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetDhcpStatus(DhcpStatus DhcpStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetWifiScanData(int ReaderID, WifiScanData WifiScanData) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE CertCommandType, String HostName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetUniqueTagReport(int readerID, boolean enable) {
        // Every lockApi success path releases the lock in finally, including the early
        // JSONException return.
        if (ProtocolZIOTC.this.lockApi()) {
            try {
                JSONObject reportFt = new JSONObject();
                if (enable) {
                    // The duration 65555 is the marker that GetUniqueTagReport compares against;
                    // changing it here without changing the check there makes enabled reports read
                    // back as disabled.
                    reportFt.put("duration", 65555);
                } else {
                    reportFt.put("duration", 0);
                }
                reportFt.put("type", "RADIO_WIDE");
                // Nothing is sent to the reader here; the filter is only stored in the mode cache,
                // so the call succeeds whether or not a reader is reachable.
                mSetModeCache.setReportFilter(reportFt);
            } catch (JSONException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                ProtocolZIOTC.this.unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetUniqueTagReport");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults GetUniqueTagReport(int readerID, UNIQUE_TAG_REPORT_SETTING[] enable) {
        if (ProtocolZIOTC.this.lockApi()) {
            RFIDResults returnVal = RFIDResults.RFID_API_SUCCESS;
            // The last error is reset to success before the read, so a stale error does not linger
            // after a good call.
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                JSONObject reportFt = mSetModeCache.getReportFilter();
                // getInt and getString throw JSONException if the cached filter lacks either key,
                // which turns into RFID_COMM_SEND_ERROR even though nothing was sent.
                int duration = reportFt.getInt("duration");
                String type = reportFt.getString("type");
                // Uniqueness is reported as enabled only when both values match exactly what
                // SetUniqueTagReport writes for enable; any other duration or type, including a
                // filter set elsewhere, reads back as DISABLE.
                if (type.equals("RADIO_WIDE") && duration == 65555) {
                    // Only the first slot of the caller's array is written, so the array must have
                    // length of at least one.
                    enable[0] = UNIQUE_TAG_REPORT_SETTING.ENABLE;
                } else {
                    enable[0] = UNIQUE_TAG_REPORT_SETTING.DISABLE;
                }
                LOGGER.log(Level.INFO, "GetUniqueTagReport result : " + returnVal);
            } catch (JSONException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                ProtocolZIOTC.this.unLockApi();
            }
            return returnVal;
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetUniqueTagReport");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    //Not supported for ZIOTC protocol
    public RFIDResults SetTriggerMode(int ReaderID, ENUM_TRIGGER_MODE triggerMode){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults Reset(int readerId) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ResetConfigToFactoryDefaults(int readerId) {
        // ZIOTC does not support this function
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetSupportedRegionList(int readerId,  ArrayList<String> regionList)
    {
        RFIDResults returnVal = RFIDResults.RFID_API_SUCCESS;

        if (ProtocolZIOTC.this.lockApi()) {
            try {
                // The shared list is cleared first so regions from a previous call are not
                // appended twice to regionList.
                ZIOTCHelper.supportedRegions.clear();
                sendCommand(new Command_GetAllSupportedRegions());
                returnVal = GetStatus("GetAllSupportedRegions",null);
                if (returnVal.equals(RFIDResults.RFID_API_SUCCESS)) {
                    // Regions are appended to the caller's list, not replacing its contents, so a
                    // non-empty list on entry keeps its old entries.
                    regionList.addAll(ZIOTCHelper.supportedRegions);
                } else {
                    logError(returnVal, "GetSupportedRegionList failed");
                    return returnVal;
                }
            } catch (IOException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                ProtocolZIOTC.this.unLockApi();
            }
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetSupportedRegionList");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return returnVal;
    }

    @Override
    public RFIDResults SetDefaultConfigurations(int readerId,
                                                Antennas.AntennaRfConfig antennaRfConfig,
                                                Antennas.SingulationControl singulationControl,
                                                TagStorageSettings tagStorageSettings,
                                                boolean d4,
                                                boolean d5,
                                                SetAttribute[] setAttributeList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetActiveRegion(String mRegion, String mStandardName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults DeleteAllPreFilters(int readerID) {
        RFIDResults returnVal = RFIDResults.RFID_API_SUCCESS;
        if (ProtocolZIOTC.this.lockApi()) {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                // Clearing the queue drops pending access requests together with the cached
                // prefilters, so both are emptied under the same API lock.
                accessInfoQ.clear();
                mSetModeCache.delAllPrefilter();
                // returnVal is never changed above, so the flag is always reset once the lock is
                // taken.
                if (returnVal == RFIDResults.RFID_API_SUCCESS) {
                    prefilterCheck = false;
                }
            } finally {
                ProtocolZIOTC.this.unLockApi();
            }
            return returnVal;
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in DeleteAllPreFilters");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults SetAccessOperationWaitTimeout(int readerID, int timeout){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    @Override
    public RFIDResults GetProfileList(int readerID, String[] profileNamesList, int[] noOfProfiles){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetPhysicalAntennaProperties(int readerID, short AntennaID,  boolean[] sgtin_96, int[] config)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetActiveProfile(int readerId, String profileNamesList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetLocalTime(int readerID, SYSTEMTIME pSystemTime)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetLocalTime(int readerID, SYSTEMTIME pSystemTime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetNtpServer(int readerID, ArrayList<String> pNtpServers){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetNtpServer(int readerID, String ntpServer){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetReaderInfo(int readerID, ReaderInfo pReaderInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetReaderInfo(int readerID, ReaderInfo pReaderInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetTimeZone(int readerID,  short readerCount)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetTimeZoneList(int readerID, String[] pTimeZoneList, int[] pNoOfTimeZones){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults DeleteProfile(int readerID, String profileName){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ExportProfileToReader(int readerID, String profileName, String fileName, boolean overWriteProfileIfExits){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults Login(int[] readerID, LoginInfo loginInfo, READER_TYPE readerType)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ImportProfileFromReader(int readerID, String profileName, String fileName){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults Logout(int readerID)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetRegionStandardList(int readerID, String regionCode,
                                                ArrayList<CommunicationStandardInfo> StandardInfoList)
    {
        if (ProtocolZIOTC.this.lockApi()) {
            RFIDResults status = RFIDResults.RFID_API_SUCCESS;
            try {
                Command_GetRegion cmd = new Command_GetRegion();
                cmd.setregion(regionCode);
                sendCommand(cmd);
                status = GetStatus("GetRegion", null);
                if(status.equals(RFIDResults.RFID_API_SUCCESS)) {
                    Response_RegulatoryConfig rc = ZIOTCHelper.regulatoryConfigResponse;
                    CommunicationStandardInfo comm = new CommunicationStandardInfo();
                    comm.m_sRregionName = regionCode;
                    comm.m_sStandardName = rc.StandardName;
                    comm.m_bIsHoppingConfigurable = rc.HoppingConfigurable;
                    String[] channels = rc.SupportedChannels;
                    // Channel lists are filled only when hopping is configurable and at least one
                    // channel is reported; otherwise both arrays are left as the default in a new
                    // CommunicationStandardInfo.
                    if(comm.m_bIsHoppingConfigurable && channels.length > 0) {
                        comm.m_ChannelIndexList = new int[channels.length];
                        comm.m_ChannelFrequencyValueList = new int[channels.length];
                        // Channel indexes are 1-based
                        for(int i = 0; i < channels.length; i++) {
                            // For three channels the index list becomes 1, 2, 3, paired by
                            // position with the parsed frequencies.
                            comm.m_ChannelIndexList[i] = i + 1;
                            // Each entry must be a plain decimal integer; anything else makes
                            // parseInt throw NumberFormatException, which this method does not
                            // catch, though the lock is still released by finally.
                            comm.m_ChannelFrequencyValueList[i] = Integer.parseInt(channels[i]);
                        }
                    }
                    // One entry is appended per call, for the requested regionCode only.
                    StandardInfoList.add(comm);
                } else {
                    logError(status, "GetRegionStandardList failed");
                    return status;
                }
            } catch (IOException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                ProtocolZIOTC.this.unLockApi();
            }
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetRegionStandardList");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults GetActiveRegionStandardInfo(int readerID, CommunicationStandardInfo CurrentStandardInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetGPIDebounceTime(int readerID, int[] gpi1,  int[] gpi2)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetGPIDebounceTime(int readerID, int gpiPort, int[] debounceValue)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetUserLED(int readerID, LedInfo userLedInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetCableLossCompensation(int readerID, CableLossCompensation[] pCcableLossCompensation)
    {
        if (ProtocolZIOTC.this.lockApi()) {
            try {
                Command_SetCableCompensation cmd = new Command_SetCableCompensation();
                cmd.setCableLossCompensation(pCcableLossCompensation);
                sendCommand(cmd);
                // The reader's status for the command is returned as is, with no extra logging on
                // failure unlike the getters.
                return GetStatus("cableLossCompensation", null);

            } catch (IOException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                ProtocolZIOTC.this.unLockApi();
            }
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetCableLossCompensation");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected RFIDResults GetCableLossCompensation(int readerID, CableLossCompensation cableLossCompensation)
    {
        Command_GetCableCompensation cmd = new Command_GetCableCompensation();
        RFIDResults returnVal = RFIDResults.RFID_API_SUCCESS;
        if (ProtocolZIOTC.this.lockApi()) {
            try {
                sendCommand(cmd);
                returnVal = GetStatus("cableLossCompensation",null);
                if (returnVal.equals(RFIDResults.RFID_API_SUCCESS)){
                    // The cable-loss map is keyed by the decimal string of readerID, so readerID 1
                    // looks up key "1"; a missing key or field throws JSONException, which is
                    // reported as RFID_COMM_SEND_ERROR.
                    JSONObject cble = ZIOTCHelper.mCableLoss.getCableLoss().getJSONObject(Integer.toString(readerID));
                    // The readerID argument doubles as the antenna ID here, so the same number
                    // selects the map entry and is written back as the antenna.
                    cableLossCompensation.setAntennaID(readerID);
                    cableLossCompensation.setCableLengthInFeet(cble.getInt("cableLength"));
                    cableLossCompensation.setCableLossPer100Feet(cble.getInt("cableLossPerHundredFt"));
                } else {
                    logError(returnVal, "GetCableLossCompensation failed");
                    return returnVal;
                }

            } catch (IOException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } catch (JSONException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                ProtocolZIOTC.this.unLockApi();
            }
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetCableLossCompensation");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return returnVal;
    }

    @Override
    protected RFIDResults Restart(int readerID)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetHealthStatus(int readerID, SERVICE_ID serviceID,
                                          HEALTH_STATUS[] healthStatus,  int[] healthStatusInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetSystemInfo(int readerID, SystemInfo pSystemInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetLLRPConnectionConfig(int readerID, LLRPConnectionConfig llrpConnectionConfig)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetLLRPConnectionConfig(int readerID,LLRPConnectionConfig llrpConnectionConfig)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetReaderStats(int readerID,short cmdID, ReaderStatistics readerStats)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults UpdateSoftware(int readerID, SoftwareUpdateInfo softwareUpdateInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetUpdateStatus(int readerID, UpdateStatus updateStatusInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetFrequencySetting(int readerID, boolean isFccEnabled, int[] frequenciesInKhz)
    {/* This is unsupported in ZIOTC */
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    // Unsupported in IOT-C
    @Override
    public RFIDResults C1G2SpecificFieldWriteAccessOperation(int readerID, String tagID, TagAccess.WriteSpecificFieldAccessParams writeSpecificFieldAccessParams,
                                                              WRITE_FIELD_CODE writeFieldCode,
                                                              AntennaInfo targetAntennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
}
