/*
 * Finds one RFID reader, connects to it and applies management commands to it, reporting results
 * as text lines in a shared static queue. A caller gets the single instance from getRFIDManagerAPI
 * and calls initialize, which searches transports and stores the first reader found in rfidReader.
 * It then calls connect or Connect before the other calls. Write parses space-separated command
 * strings into the persisted antenna and query fields and hands them to SetAntennaConfig or
 * SetQueryParams. Those methods, together with doFirmwareUpdate, GetDeviceInfo, GetVersion and
 * GetCapabilities, push response strings into MgmtData, and ReadData blocks until it can remove
 * the oldest one. Region and channel changes go through configureActiveRegionAndFrequencies, then
 * SetRegulatory, then setActiveRegion and setFrequencySetting.
 */
package com.zebra.rfid.api3;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * All state is kept in one instance shared through getRFIDManagerAPI, so values parsed by one
 * Write call stay in place for later calls.
 */
public class RFIDManagerAPI {

    private static final String TAG = "RFIDManagerAPI";

    /**
     * Created on the first call to getRFIDManagerAPI and reused by every later call.
     */
    private static RFIDManagerAPI mRfidManagerAPI = null;

    /**
     * Status codes returned by the reset, region and frequency methods; SetRegulatory also returns
     * the literal -1, which equals ERROR.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = -1;
    public static final int EXCEPTION = 1;

    /**
     * Replaced on each transport tried in initialize, so it ends up holding the last transport
     * searched.
     */
    private Readers readers;
    /**
     * Set to the first reader of the first non-empty list in initialize. If no list has a reader
     * it keeps its previous value, which is null before any success, and calls that dereference it
     * then throw NullPointerException.
     */
    private RFIDReader rfidReader;

    String region = "";
    boolean isHoppingEnabled = true;
    String[] enabledChannels;

    //region Output Notification Params
    boolean isTemp = false;
    boolean isBattery = false;
    boolean isPower = false;
    //endregion

    //region AntennaConfigParams
    protected short[] antennaList = new short[]{1};
    /**
     * Compared against transmit power table entries after multiplying by 10, so 240 is matched
     * against 2400.
     */
    int powerAnt1 = 240;
    int powerAnt2 = 240;
    /**
     * Last values parsed by Write for setantennaconfiguration. A command that omits a flag reuses
     * the earlier value; for example tari stays 0 until a .ta value arrives.
     */
    int transitPower = 0;
    long tari = 0L;
    int linkProfileIndex = 0;
    //endregion

    //region QueryParams
    int querySelect = 0;
    int session = 0;
    int invState = 0;
    //endregion

    protected static BlockingQueue<String> MgmtData = new LinkedBlockingDeque<String>();
    /**
     * Passed as the handle argument to API3Wrapper.SetFrequencySetting; this class never assigns
     * it, so it stays 0.
     */
    int m_hReaderManagementHandle = 0;

    /**
     * Lazily builds the single instance on first use and returns that same object on every call
     * afterwards.
     */
    public static RFIDManagerAPI getRFIDManagerAPI() {
        if (mRfidManagerAPI == null) {
            mRfidManagerAPI = new RFIDManagerAPI();
        }
        return mRfidManagerAPI;
    }

    /**
     * Initializes the rfidReader object with the first available reader.
     * TC22R/TC27R devices search all transports; other devices try USB,
     * Bluetooth, serial and RE serial in turn until a reader is found.
     */
    public void initialize(Context context, ENUM_TRANSPORT mCurTransport) throws InvalidUsageException {
        ArrayList<ReaderDevice> availableRFIDReaderList = null;
        Log.d(TAG, "Fetching Readers");
        // On these two products one search over ENUM_TRANSPORT.ALL is done, with no per-transport
        // fallback.
        if (Build.PRODUCT.equals("TC27R") || Build.PRODUCT.equals("TC22R")) {//TC2
            readers = new Readers(context, ENUM_TRANSPORT.ALL);
            availableRFIDReaderList = readers.GetAvailableRFIDReaderList();
            if (availableRFIDReaderList != null && availableRFIDReaderList.size() > 0) {
                rfidReader = availableRFIDReaderList.get(0).getRFIDReader();
            }
        } else {
            // Transports are tried in order: USB, Bluetooth, serial, RE serial. For example, if
            // USB returns an empty list and Bluetooth returns one device, rfidReader comes from
            // Bluetooth, and the serial steps are skipped because the list size is then 1.
            readers = new Readers(context, ENUM_TRANSPORT.SERVICE_USB);
            availableRFIDReaderList = readers.GetAvailableRFIDReaderList();
            if (availableRFIDReaderList != null && availableRFIDReaderList.size() > 0) {
                rfidReader = availableRFIDReaderList.get(0).getRFIDReader();
            }
            // Each fallback runs only when the previous list is non-null and empty; a null list
            // skips all remaining transports.
            if (availableRFIDReaderList != null && availableRFIDReaderList.size() == 0) {
                readers = new Readers(context, ENUM_TRANSPORT.BLUETOOTH);
                availableRFIDReaderList = readers.GetAvailableRFIDReaderList();
                if (availableRFIDReaderList != null && availableRFIDReaderList.size() > 0) {
                    rfidReader = availableRFIDReaderList.get(0).getRFIDReader();
                }
            }
            if (availableRFIDReaderList != null && availableRFIDReaderList.size() == 0) {
                readers = new Readers(context, ENUM_TRANSPORT.SERVICE_SERIAL);
                availableRFIDReaderList = readers.GetAvailableRFIDReaderList();
                if (availableRFIDReaderList != null && availableRFIDReaderList.size() > 0) {
                    rfidReader = availableRFIDReaderList.get(0).getRFIDReader();
                }
            }
            if (availableRFIDReaderList != null && availableRFIDReaderList.size() == 0) {
                readers = new Readers(context, ENUM_TRANSPORT.RE_SERIAL);
                availableRFIDReaderList = readers.GetAvailableRFIDReaderList();
                if (availableRFIDReaderList != null && availableRFIDReaderList.size() > 0) {
                    rfidReader = availableRFIDReaderList.get(0).getRFIDReader();
                }
            }
        }
    }

    /**
     * Connects to reader
     *
     * @return true if connection was successful
     */
    public boolean connect() throws InvalidUsageException, OperationFailureException {
        boolean isConnected = false;
        try {
            Log.d(TAG, "Connecting to reader");
            // Connection success is judged by isConnected after cspConnect returns, not by
            // cspConnect itself.
            rfidReader.cspConnect();
            if (rfidReader.isConnected()) {
                Log.d(TAG, "connected to reader");
                isConnected = true;
            }
        } catch (InvalidUsageException invEx) {
            // A failure broadcast is sent before rethrowing so broadcast listeners learn of the
            // failure as well as the caller. A successful connect sends no broadcast here.
            sendBroadCast(isConnected);
            throw invEx;
        } catch (OperationFailureException opFEx) {
            sendBroadCast(isConnected);
            throw opFEx;
        }
        return isConnected;
    }

    /**
     * Chooses the action string from the status and sends it through LocalBroadcastManager, using
     * the static context held by Readers rather than a parameter.
     */
    private void sendBroadCast(boolean status) {
        Log.i(TAG, "Connect Status = " + status);
        String action = "status_ReaderConnected";
        Intent _intent = new Intent();
        if (!status) {
            action = "status_ReaderConnectFail";
        }
        _intent.setAction(action);
        _intent.putExtra(Constants.EXTRA_DEVICE, "RFD2000");
        LocalBroadcastManager.getInstance(Readers.m_scontext).sendBroadcast(_intent);
    }

    /**
     * Dispatches on substrings in the order shown, and the first matching branch wins. A string
     * containing "gr" anywhere goes to the first branch even if it also holds another command
     * word.
     */
    public void Write(String data) {
        Log.d(TAG, data);
        if (data.contains("gr")) {
            Log.d(TAG, data);
            /*geting region and channel*/
        } else if (data.contains(".gd ") || data.contains("getdevicestatus")) {
            Log.d(TAG, "get device status requested");
           /*geting device info*/
        } else if (data.contains(".gv ") || data.contains("getversion")) {
            Log.d(TAG, "get version requested");
           /*geting version*/
        } else if (data.contains(".gc ") || data.contains("getcapabilities")) {
            Log.d(TAG, "geting capabilites requested");
            /*geting capabilities*/
        } else if (data.contains("restorefactorydefaults")) {
            Log.d(TAG, "resetting reader");
            ResetReaderToFactoryDefaults();
        } else if (data.contains("reset")) {
            ResetReader();
        } else if (data.contains("sg") || data.contains("setregulatory")) {
            /*setting regulatory and channels*/
        } else if (data.contains("setantennaconfiguration")) {
            Log.d(TAG, "setting antenna config");
            // Tokens come from splitting on single spaces, and each value is the token right after
            // its flag. A flag that is the last token makes cmd_parms[i + 1] throw
            // ArrayIndexOutOfBoundsException.
            String[] cmd_parms = data.split(" ");
            if (data.contains(".p") || data.contains(".power")) {
                String smap = "";
                for (int i = 0; i < cmd_parms.length; i++) {
                    String cmdList = cmd_parms[i];
                    // A token matches if it equals a flag or contains "power". The loop does not
                    // break, so the last match wins. If nothing matches, smap stays empty and
                    // parseInt throws NumberFormatException, which Write does not catch.
                    if (".p".equals(cmdList.trim()) || ".power".equals(cmdList.trim()) || cmdList.trim().contains("power")) {
                        smap = cmd_parms[i + 1].trim();
                    }
                }
                // Example: "setantennaconfiguration .p 270 .lx 3" sets transitPower to 270 and
                // linkProfileIndex to 3. Tari keeps its earlier value because ".ta " is absent,
                // and SetAntennaConfig(270, tari, 3) follows.
                transitPower = Integer.parseInt(smap);
            }
            if (data.contains(".lx") || data.contains(".linkprofileindex")) {
                String smap = "";
                for (int i = 0; i < cmd_parms.length; i++) {
                    String cmdList = cmd_parms[i];
                    if (".lx".equals(cmdList.trim()) || ".linkprofileindex".equals(cmdList.trim()) || cmdList.trim().contains("linkprofileindex")) {
                        smap = cmd_parms[i + 1].trim();
                    }
                }
                linkProfileIndex = Integer.parseInt(smap);
            }

            // Unlike the power and link profile checks, the tari check needs a space after the
            // flag.
            if (data.contains(".ta ") || data.contains(".tari ")) {
                String smap = "";
                for (int i = 0; i < cmd_parms.length; i++) {
                    String cmdList = cmd_parms[i];
                    if (".ta".equals(cmdList.trim()) || ".tari".equals(cmdList.trim()) || cmdList.trim().contains("tari")) {
                        smap = cmd_parms[i + 1].trim();
                    }
                }
                tari = Long.parseLong(smap);
            }
            Log.d(TAG, "API call to set antenna config");
            SetAntennaConfig(transitPower, tari, linkProfileIndex);
        } else if (data.contains("qp ") || data.contains("setqueryparams")) {
            Log.d(TAG, "setting query params-3.0.0.5");
            // The query loops below stop at the first matching token, unlike the antenna loops,
            // which take the last.
            String[] cmd_parms = data.split(" ");

            Log.d(TAG, "setting query params-New-2");

            if (data.contains(".e") || data.contains(".queryselect")) {
                Log.d(TAG, "setting query params-New-3");
                Log.d(TAG, "length->" + cmd_parms.length);
                String smap = "";
                for (int i = 0; i < cmd_parms.length; i++) {
                    String cmdList = cmd_parms[i];
                    Log.d("parseQueryString: ", cmd_parms[i]);
                    if (".e".equals(cmdList.trim()) || ".queryselect".equals(cmdList.trim()) || cmdList.trim().contains("queryselect")) {
                        // The .e and .i values are passed to parseInt untrimmed, while the .j
                        // value is trimmed first.
                        smap = cmd_parms[i + 1];
                        Log.d("queryselect: ", cmd_parms[i + 1]);
                        break;
                    }
                }
                querySelect = Integer.parseInt(smap);
            }
            Log.d(TAG, "setting query params-New-4");
            if (data.contains(".i") || data.contains(".querysession")) {
                String smap = "";
                for (int i = 0; i < cmd_parms.length; i++) {
                    String cmdList = cmd_parms[i];
                    Log.d("parseQueryString: ", cmd_parms[i]);
                    // ".i" is compared to the raw token, while the other flags are compared to
                    // trimmed tokens.
                    if (".i".equals(cmdList) || ".querysession".equals(cmdList.trim()) || cmdList.trim().contains("querysession")) {
                        smap = cmd_parms[i + 1];
                        Log.d("querysession: ", cmd_parms[i + 1]);
                        break;
                    }
                }
                session = Integer.parseInt(smap);
            }
            Log.d(TAG, "setting query params-New-5");
            if (data.contains(".j") || data.contains(".querytarget")) {
                String smap = "";
                for (int i = 0; i < cmd_parms.length; i++) {
                    String cmdList = cmd_parms[i];
                    Log.d("parseQueryString: ", cmd_parms[i]);
                    if (".j".equals(cmdList.trim()) || ".querytarget".equals(cmdList.trim()) || cmdList.trim().contains("querytarget")) {
                        smap = cmd_parms[i + 1];
                        Log.d("querytarget: ", smap);
                        break;
                    }
                    Log.d("querytarget: ", "1");

                }
                Log.d("querytarget: ", smap);
                // Both branches produce the same result as Integer.parseInt(smap.trim()).
                invState = ("0".equals(smap.trim()) ? Integer.parseInt("0") : Integer.parseInt(smap.trim()));
                Log.d("querytarget: ", "3");
            }
            Log.d(TAG, "API call to set query params");
            // Example: "setqueryparams .e 2 .i 1 .j 0" gives querySelect 2, session 1 and invState
            // 0, then calls SetQueryParams(1, 0, 2).
            SetQueryParams(session, invState, querySelect);
        }
    }

    /*setting antenna config*/
    public void SetAntennaConfig(int txPower, long m_tari, int m_linkProfileIndex) {
        try {
            Log.d(TAG, "setting antenna config method");
            antennaList = rfidReader.Config.Antennas.getAvailableAntennas();
            for (short antennaId : antennaList) {
                // antennaList was just loaded from the same available list, so each antenna finds
                // itself here and the break below ends the search after configuring it.
                for (short availableId : rfidReader.Config.Antennas.getAvailableAntennas()) {
                    if (availableId != antennaId) {
                        continue;
                    }
                    for (int index = 0; index < rfidReader.ReaderCapabilities.getTransmitPowerLevelValues().length; index++) {
                        int actualPower = antennaId == 1 ? powerAnt1 : powerAnt2;
                        if (rfidReader.ReaderCapabilities.getTransmitPowerLevelValues()[index] == actualPower * 10)
                            break;
                    }
                    // Configure Power, Link Profile & Tari
                    Antennas.AntennaRfConfig config = rfidReader.Config.Antennas.getAntennaRfConfig(antennaId);
                    // txPower goes in as an index into the reader's power table, not as a power
                    // level.
                    config.setTransmitPowerIndex(txPower);
                    config.setrfModeTableIndex(m_linkProfileIndex);
                    config.setTari(m_tari);
                    Log.d(TAG, "set antenna config API called");
                    rfidReader.Config.Antennas.setAntennaRfConfig(antennaId, config);
                    Log.d(TAG, "setting antenna config successfully completed");
                    break;
                }
            }
            MgmtData.add("Command: setantennaconfiguration,Status:OK");
        } catch (InvalidUsageException invalidUsageException) {
            Log.d(TAG, "Error in setting antenna config");
        } catch (OperationFailureException operationFailureException) {
            Log.d(TAG, "Error in setting antenna config");
        }
    }


    /*setting query params*/
    public void SetQueryParams(int session, int invState, int onlySelected) {
        try {
            Log.d(TAG, "setting query params entered");
            antennaList = rfidReader.Config.Antennas.getAvailableAntennas();
            Log.d(TAG, Integer.toString(antennaList.length));
            for (short antennaId : antennaList) {
                Log.d(TAG, ":AntID-" + Integer.toString(antennaId));
                Log.d(TAG, "get singulation control");
                Antennas.SingulationControl config = rfidReader.Config.Antennas.getSingulationControl(antennaId);
                Log.d(TAG, "SS " + config.getSession().getValue());
                Log.d(TAG, "invs " + config.Action.getInventoryState().getValue());
                Log.d(TAG, "Slt" + config.Action.getSLFlag().getValue());
                Log.d(TAG, "pop" + Integer.toString(config.getTagPopulation()));

                config.setSession(com.zebra.rfid.api3.SESSION.GetSession(session));
                config.Action.setInventoryState(com.zebra.rfid.api3.INVENTORY_STATE.GetInventoryState((invState)));
                //Specifies to singulate only those tags that have their SL flag asserted vs. those that have it deasserted.
                if ((onlySelected == 0) || (onlySelected == 1)) {
                    onlySelected = 2;
                } else if (onlySelected == 2) {
                    onlySelected = 1;
                } else if (onlySelected == 3) {
                    onlySelected = 0;
                }
                config.Action.setSLFlag(com.zebra.rfid.api3.SL_FLAG.GetSLFlag(onlySelected));
                // Writes back the value just read, so the tag population is left as it was.
                config.setTagPopulation(config.getTagPopulation());
                rfidReader.Config.Antennas.setSingulationControl(antennaId, config);
            }
            MgmtData.add("Command: setqueryparams,Status:OK");
        } catch (InvalidUsageException invEx) {
            Log.d(TAG, "Error in setting singulation control - query params");
        } catch (OperationFailureException opFEx) {
            Log.d(TAG, "Error in setting singulation control - query params");
        }
    }

    /**
     * Resets the reader to its factory defaults.
     *
     * @return SUCCESS if successful, ERROR if not connected, EXCEPTION on failure.
     */
    public int ResetReaderToFactoryDefaults() {
        // Connection is checked through API3TransportWrapper rather than rfidReader. Both
        // exception types map to EXCEPTION, and the not-connected case maps to ERROR.
        if (API3TransportWrapper.isConnected()) {
            try {
                Log.d(TAG, "ResetReader - reset factory defaults");
                rfidReader.Config.resetFactoryDefaults();
                Log.d(TAG, "ResetReader call completed - reset factory defaults completed");
                return SUCCESS;
            } catch (InvalidUsageException ignored) {
            } catch (OperationFailureException e) {
            }
            return EXCEPTION;
        }
        return ERROR;
    }

    /**
     * Resets the reader.
     *
     * @return SUCCESS if successful, ERROR if not connected, EXCEPTION on failure.
     */
    public int ResetReader() {
        // Same result mapping as ResetReaderToFactoryDefaults, but it performs an action reset
        // instead of a configuration reset.
        if (API3TransportWrapper.isConnected()) {
            try {
                rfidReader.Actions.reset();
                return SUCCESS;
            } catch (InvalidUsageException ignored) {
            } catch (OperationFailureException e) {
            }
            return EXCEPTION;
        }
        return ERROR;
    }

    /*read return*/
    public String ReadData() {
        String output = null;
        try {
            output = MgmtData.take();
        } catch (InterruptedException e) {
        }
        return output;
    }

    /* Reader firmware update*/
    public boolean doFirmwareUpdate(String dataURL, Boolean noFScheck, Boolean restoreFactorySettings){
        boolean retval = false;
        String returnStr = "";

        try {
            Log.e(TAG, "Call to firmware update api");
            if (FirmwareUpdate(dataURL, noFScheck, restoreFactorySettings)) {
                returnStr = "Command:updatefirmware,Status:" + SUCCESS;
                retval = true;
            } else {
                returnStr = "Command:updatefirmware,Status:" + EXCEPTION;
            }
            Log.e(TAG, "firmware update done");
            MgmtData.add(returnStr);
        } catch (Exception e) {
            MgmtData.add("Command:updatefirmware,Status:" + EXCEPTION);
            Log.e(TAG, "Firmware Update failed due to the following error: " + e);
        }
        return retval;
    }

    /**
     * Returns false without trying when the reader is not connected. Otherwise it returns the
     * SoftwareUpdate status, or false if any exception is thrown during the update.
     */
    public boolean FirmwareUpdate(String dataURL, boolean noFScheck, boolean restoreFactorySettings){
        SoftwareUpdateInfo softwareUpdateInfo;
        Log.e(TAG, "fw update path-"+dataURL+", resetFactoryDefaults="+restoreFactorySettings);
        if(rfidReader.isConnected()) {
            try{
                softwareUpdateInfo = new SoftwareUpdateInfo(dataURL, null,
                        null, restoreFactorySettings);
                Log.e(TAG, "begin fw update");
                SoftwareUpdate swObj = new SoftwareUpdate();
                swObj.Update(softwareUpdateInfo);
                return swObj.getUpdateStatus();
            } catch (Exception e) {
                Log.d(TAG, "Update failed "+e.getMessage());
            }
        }
        return false;
    }

    /*Frequency and channel settings*/
    public int configureActiveRegionAndFrequencies(String region, boolean index, String[] enabledChannels) {
         /*setting regulatory and channels*/
        int lastOperationStatus = 0;
        try {
            Log.e(TAG, "Setting regulatory call with rfidreader connection check");
            if (rfidReader.isConnected()) {
                Log.e(TAG, "Set frequency");
                lastOperationStatus = SetRegulatory(region, index, enabledChannels);
                return lastOperationStatus;
            } else {
                Log.e(TAG, "failed to connect with reader");
                return ERROR;
            }
        }catch (NullPointerException e) {
            Log.e(TAG, "Failed to set region! " + e.getMessage());
            return EXCEPTION;
        }
    }

    /**
     * Returns 0 on success, -1 when the region or channels cannot be resolved or applied, and
     * EXCEPTION (1) for any exception, including a region missing from RegionMapping.regionMap.
     */
    private int SetRegulatory(String mSelectedRegion, boolean m_isHoppingEnabled, String[] mEnabledChannelsList){
        Log.e("GTM", "SetFrequency method");
        int lastOperationStatus = -1;
        try {
            int[] enabledChannelsList = null;

            // The mapped value is comma-separated, and only its first field is used as the region
            // code to look up.
            mSelectedRegion  = (RegionMapping.regionMap.get(mSelectedRegion.toString())).split(",")[0];

            Iterator iterator = rfidReader.ReaderCapabilities.SupportedRegions.m_SupportedRegions.iterator();
            RegionInfo regionInformation = null;
            while(iterator.hasNext()) {
                regionInformation = (RegionInfo) iterator.next();
                if (regionInformation.getRegionCode().equals(mSelectedRegion) ) {
                    break;
                }
                // Clearing on every miss means a null after the loop marks a region the reader
                // does not support.
                regionInformation = null;
            }

            if(regionInformation == null) {
                return -1;
            }

            // Channels are set only when the region allows hopping, hopping is requested and a
            // list is given. Otherwise only the region is activated.
            if(regionInformation.isHoppingConfigurable() && m_isHoppingEnabled && mEnabledChannelsList != null) {
                Log.d(TAG, "Index Channel");


                int count = 0;
                /*Dumping in index*/
                while (count < regionInformation.getSupportedChannels().length) {
                    // Prints the supported channels numbered from 1 for diagnostics.
                    System.out.println((count + 1) + " " + regionInformation.getSupportedChannels()[count]);
                    count++;
                }

                if (mEnabledChannelsList.length == 0) {
                    Log.d(TAG,"Channels Not Available to set");
                    return -1;
                }
                enabledChannelsList = new int[(mEnabledChannelsList.length)];
                int channelListIndex = 0;
                for (String listItem : mEnabledChannelsList) {
                    {
                        if (channelListIndex == 0)
                            Log.d(TAG, "Selected Channel index(s)" + listItem);
                        else
                            Log.d(TAG, "," + listItem);

                        try {
                            // Any entry that is not an integer aborts the whole call with -1
                            // before the region is changed.
                            enabledChannelsList[channelListIndex] = Integer.parseInt(listItem);
                        } catch (Exception e) {
                            Log.d(TAG,"Channels list from Stage now is Invalid - " + e.getMessage());
                            return -1;
                        }
                        channelListIndex++;
                    }
                }

                // Example: {"1", "5", "9"} becomes [1, 5, 9] with channelListIndex 3.
                // channelListIndex is always above 0 here, because an empty list or a bad entry
                // returned earlier.
                lastOperationStatus = setActiveRegion(mSelectedRegion, regionInformation.getName());
                if (lastOperationStatus == 0) {
                    Log.d(TAG, "Region activated successful.Setting Channel(s).");
                    lastOperationStatus = setFrequencySetting(channelListIndex > 0, enabledChannelsList);
                }

            } else {
                lastOperationStatus = setActiveRegion(mSelectedRegion, regionInformation.getName());
                Log.d(TAG, "Region activated successful.Setting Channel(s).");

            }
        }catch(Exception e) {
            System.out.println("Failed to set region!");
            lastOperationStatus = EXCEPTION;
        }
        Log.e("GTM", "Regulatory Config Update via CSP -> " + lastOperationStatus);
        return lastOperationStatus;
    }

    /**
     * Unlike connect, this broadcasts the outcome on both success and failure and throws nothing
     * to the caller.
     */
    public  void Connect(String macAddress) {
        /* Connect/disconnect reader */
        boolean status = false;
        try {
            Log.e(TAG, "Connect to reader");
            rfidReader.connect();
            status = true;
        } catch (InvalidUsageException invEx) {
            status = false;
        } catch (OperationFailureException opFEx) {
            status = false;
        }
        sendBroadCast(status);
    }

    /**
     * Failures while disconnecting are ignored, so the caller gets no indication of them.
     */
    public void Disconnect(){
        try {
            Log.e(TAG, "reader disconnect");
            rfidReader.disconnect();
        } catch (InvalidUsageException invEx) {
        } catch (OperationFailureException opFEx) {
        }
    }

    public void deInit(){
        Disconnect();
    }

    /**
     * Closes the transport layer through API3TransportWrapper, separately from the reader
     * disconnect done by deInit.
     */
    public void deInitTransportLayer() {
        API3TransportWrapper.Disconnect();
    }

    /**
     * Returns ERROR when the code or the name is empty or when the wrapper call does not report
     * RFID_API_SUCCESS, and SUCCESS otherwise.
     */
    public int setActiveRegion(String regionCode, String regionName) throws InvalidUsageException, OperationFailureException {
        if(regionCode != null && !TextUtils.isEmpty(regionCode)) {
            if(regionName!= null && !TextUtils.isEmpty(regionName)) {
                Log.e("GTM", "Selected Region -> " + regionCode + ", " + regionName);
                RFIDResults rfidResults = API3Wrapper.SetActiveRegion(regionCode, regionName);
                if( RFIDResults.RFID_API_SUCCESS != rfidResults) {
                    return ERROR;
                }
            } else {
                return ERROR;
            }
        } else {
            return ERROR;
        }
        return SUCCESS;
    }

    /**
     * With indexPresent false, returns ERROR without calling the wrapper. Otherwise it enables
     * hopping with the given channel list.
     */
    public int setFrequencySetting(boolean indexPresent, int[] indexList) throws InvalidUsageException, OperationFailureException {
        if(indexPresent) {
            RFIDResults rfidResults = API3Wrapper.SetFrequencySetting(m_hReaderManagementHandle, true, indexList);
            if( RFIDResults.RFID_API_SUCCESS != rfidResults) {
                return ERROR;
            }
        } else {
            return ERROR;
        }
        return SUCCESS;
    }

 /* Gettign Version, Capabilities and  Device Info*/

    public void GetDeviceInfo() {
        try {

            BatteryStatistics statistics = rfidReader.Config.getBatteryStats();
            // Charging is true only when the reported state equals "charging", ignoring case. For
            // example, 80 percent while "Charging" yields "Level:80% ,Charging:true".
            boolean isCharging = !TextUtils.isEmpty(statistics.getCurrentState()) && ("charging".equalsIgnoreCase(statistics.getCurrentState()));
            String result = "Notification:BatteryEvent,Cause:User Request,Level:" + statistics.getPercentage() + "% ,Charging:" + isCharging + "\n" +
                    "Notification:PowerEvent,Cause:User Request,Voltage:" + statistics.getVoltage() + ",Current:NA,Power:NA\n" +
                    "Notification:TemperatureEvent,Cause:User Request,STM32 Temp:-1,Radio PA Temp:" + statistics.getTemperature() + "°C";
            // The three notification lines go in as one queue entry. On either exception nothing
            // is queued.
            MgmtData.add(result);
        } catch (OperationFailureException opFEx) {
        } catch (InvalidUsageException invEx) {

        }
    }

    public void GetVersion(){
        try {
            String VersionSTR = rfidReader.versionInfo().getVersion();


            // Fixed rows follow the reader version, and only the model name is read from the
            // reader.
            String fwVersion = VersionSTR + "\n,,CRIMAN_DEVICE,NA\n,,BLUETOOTH,NA\n,,NGE,NA\n,,HARDWARE," + rfidReader.ReaderCapabilities.getModelName() + ",PRE+\n,,WIFI,SD9098---NA\n";

            String result = "Command:getversion ,Status:OK,Device:,Version:" + fwVersion;
            MgmtData.add(result);

        } catch (InvalidUsageException invEx) {
        } catch (OperationFailureException opFEx) {
        }
    }

    /**
     * Builds one capabilities entry with no exception handling. MAX_POWER is the last entry of the
     * transmit power table, so an empty table would throw ArrayIndexOutOfBoundsException.
     */
    public void GetCapabilities(){
        Log.d(TAG, "Getting reader capabilities");
        String mCapabilities = "Command:getcapabilities ,Status:OK," + "Name:," + "Value:\n"
                + ",,SERIAL_NUMBER," + rfidReader.ReaderCapabilities.getSerialNumber() + "\n"
                + ",,MODEL_NAME," + rfidReader.ReaderCapabilities.getModelName() + "\n"
                + ",,MANUFACTURER_NAME,Zebra Tech Inc\n"
                + ",,MANUFACTURING_DATE,NA\n"
                + ",,SCANNER_NAME,NA\n"
                + ",,ASCII_VERSION,NA\n"
                + ",,SELECT_FILTERS," + rfidReader.ReaderCapabilities.getMaxNumPreFilters() + "\n"
                + ",,MIN_POWER,0\n"
                + ",,MAX_POWER," + rfidReader.ReaderCapabilities.getTransmitPowerLevelValues()[rfidReader.ReaderCapabilities.getTransmitPowerLevelValues().length - 1] + "\n"
                + ",,POWER_STEPS,NA\n"
                + ",,AIR_PROTOCOL_VERSION,NA\n"
                + ",,MAX_ACCESS_SEQUENCE," + rfidReader.ReaderCapabilities.getMaxNumOperationsInAccessSequence() + "\n"
                + ",,BD_ADDRESS,NA\n";
        MgmtData.add(mCapabilities);
    }
}
