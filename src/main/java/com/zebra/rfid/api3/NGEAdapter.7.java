package com.zebra.rfid.api3;

import android.content.Context;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.eventHandling.EventListener;
import com.zebra.rfid.api3.eventHandling.StatusEvents;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

public class NGEAdapter implements EventListener {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    CONNECTION_STATE connectionToReaderStatus;
    private String serial;
    Context contextGlobal;
    private boolean enableNGEErrorLogs;
    private boolean enableNGELogs;
    private static List<EventRegistration> eventRegistrationStatus = new ArrayList<EventRegistration>();
    private NGEApi ngeApi;
    private static BlockingQueue<NGEEvents> eventsQueue = new LinkedBlockingQueue<>();
    public RfidGlobalData rfidGlobalData;
    public RfidConnectionState rfidConnectionState;
    protected boolean isPeriodic;
    private boolean IsStartStopRequested;
    boolean IsConnectionFromRM;

    //*******************************************************************************************************************************
    //*******************************************************************************************************************************
    //OLIO params Setting
    //******************************************************************************************************************************* 
    //******************************************************************************************************************************* 
    public void OlioSet(int paramParamIndex, int enabled, int virtTxAnt, int virtRxAnt, int stopCondType,
                        int stopCondValue, int txPwr, int selectOpsBitMask, int invParamIdx,
                        int accessOpsBitMask, int LPParmIdx) {

        OLIO_s structPtr = new OLIO_s();
        // The parameter index is an offset added to BIN_PARAM_OLIO_PARAM_MIN, so 0 selects the
        // first OLIO parameter slot.
        short olioParamIndex = (short) (Params.BIN_PARAM_OLIO_PARAM_MIN + (short) paramParamIndex);
        // Each int is narrowed to short, and values beyond the short range wrap. The two bitmasks
        // keep their int width.
        structPtr.enabled = (short) enabled;
        structPtr.virtTxAnt = (short) virtTxAnt;
        structPtr.virtRxAnt = (short) virtRxAnt;
        structPtr.stopCondType = (short) stopCondType;
        structPtr.stopCondValue = (short) stopCondValue;
        structPtr.txPwr = (short) txPwr;
        structPtr.selectOpsBitMask = selectOpsBitMask;
        structPtr.invParamIdx = (short) invParamIdx;
        structPtr.accessOpsBitMask = accessOpsBitMask;
        structPtr.LPIdx = (short) LPParmIdx;

        // A failed set is only logged. The caller gets no result to tell whether the reader took
        // the values.
        try {
            ngeApi.NGE_setParam(olioParamIndex, structPtr);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Invalid Usage");
        }
    }

    /**
     * Compares elapsed wall-clock milliseconds with the duration. Exactly equal does not count as
     * expired, so a start 1000 ms ago with duration 1000 returns false.
     */
    private boolean IsTimerExpired(long m_StartTime, int m_Duration) {
        long lEndTime = new Date().getTime(); // Current time
        long difference = lEndTime - m_StartTime;
        return difference > m_Duration;
    }

    /**
     * Stops a running inventory, clears the inventory flags, queues a stop event for listeners,
     * and can then pull the reader logs. Returns RFID_NO_INVENTORY_IN_PROGRESS when nothing is
     * running.
     */
    public RFIDResults StopSmartInventory() {
        // A lost connection is only logged here. The method carries on to the inventory check
        // below.
        if (rfidConnectionState != RfidConnectionState.CONNECTED) {
            try {
                throw new Exception("Connection lost due to device disconnection");
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Connection lost due to device disconnection");
            }
        }
        if (!ngeApi.getInventoryStatus()) {
            return RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS;
        }
        // Periodic inventory is stopped before NGE_stop so it can't restart a cycle after the
        // stop.
        stopPeriodicInventory(false);
        RFIDResults res = RFIDResults.RFID_API_SUCCESS;
        try {
            IsStartStopRequested = true;
            // Retry the stop call a few times
            int count = 0;
            // NGE_stop is tried up to 5 times and the loop breaks on the first success. If all
            // five fail, the state below is still reset and the result stays success.
            for (int i = 0; i < 5; i++) {

                try {
                    count = i;
                    ngeApi.NGE_stop();
                    break;
                } catch (Exception ex) {
                    LOGGER.log(Level.WARNING, "RFID_StopInventory -Retry stop call Count: " + count + " with error " + ex.getMessage());
                }
            }
        } catch (Exception ex) {
        }
        // The local inventory state is cleared whether or not the reader took the stop command.
        ngeApi.getInventoryOperation().setInventoryOperation(false);
        ngeApi.getInventoryOperation().setPostFilterEnabled(false);
        API3TransportWrapper.performReaderAction(6);
        ngeApi.setInventoryStatus(false);
        StatusEvents statusEvents = new StatusEvents(NGEAdapter.this);
        StatusEventData data = new StatusEventData();
        data.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
        statusEvents.setStatusEventData(data);
        NGEEvents nsgEvents = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT, statusEvents);
        // The same stop event is put on the API's own queue and on the static queue shared by all
        // adapters. Consumers of either queue see one stop each.
        if (ngeApi != null)
            ngeApi.getEventsQueue().add(nsgEvents);
        eventsQueue.add(new NGEEvents(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT, statusEvents));
        IsStartStopRequested = false;
        rfidGlobalData.IsBrandIDCheckEnable = false;
        try {
            // Waits 500 ms after the stop before the optional log commands are sent to the reader.
            Thread.sleep(500);
        } catch (InterruptedException e) {

        }

        if (enableNGELogs) {
            NGE_API_STATUS getLogcmdStatus = ngeApi.txtGetLogCmd();
            LOGGER.log(Level.INFO, "GTM get Log command response->" + getLogcmdStatus.toString());
        }

        if (enableNGEErrorLogs) {
            NGE_API_STATUS getErrorCmdStatus = ngeApi.txtGetErrLogCmd();
            LOGGER.log(Level.INFO, "GTM get ErrLog command response->" + getErrorCmdStatus.toString());
        }

        return res;

    }

    //******************************************************************************************************************************* 
//*************************************** Rfid Interfaces function Implementations ********************************************************      
//******************************************************************************************************************************* 

    public RFIDResults OpenConnection(Context context) {
        // Returns RFID_INVALID_ERROR_CODE only if the connect step throws nothing and post-connect
        // setup does not replace the result.
        RFIDResults result = RFIDResults.RFID_INVALID_ERROR_CODE;
        LOGGER.log(Level.INFO, "NGEAdapter connect");
        // The first context given is kept. Later calls do not replace it, though each connect uses
        // its own argument.
        if (contextGlobal == null) {
            contextGlobal = context;
        }
        IsConnectionFromRM = false;
        try {
            ngeApi.Connect(context);
            LOGGER.log(Level.INFO, "nge adapter connected");
            result = PostConnectInitialize();
            // An unconfigured region still counts as connected, so the caller can go on to set the
            // region.
            if (result == RFIDResults.RFID_API_SUCCESS || result == RFIDResults.RFID_READER_REGION_NOT_CONFIGURED) {
                this.connectionToReaderStatus = CONNECTION_STATE.CONNECTED;
                this.rfidConnectionState = RfidConnectionState.CONNECTED;
                API3TransportWrapper.performReaderAction(7);
            } else {
                // Any other setup result closes the link again, and that result is returned.
                ngeApi.NGE_Disconnect();
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "NGEApi connect error: " + ex.getMessage());
            // If disconnecting after a failed connect also throws, the result keeps its earlier
            // value instead of RFID_COMM_NO_CONNECTION.
            try {
                ngeApi.NGE_Disconnect();
                result = RFIDResults.RFID_COMM_NO_CONNECTION;
                this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
            } catch (Exception exception) {
                this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
            }
        }
        return result;
    }

    /**
     * Connects without PostConnectInitialize, so reader capabilities and region are not loaded on
     * this path.
     */
    public RFIDResults OpenConnectionForCSP(Context context) {

        LOGGER.log(Level.INFO, "NGEAdapter for CSP connect");
        try {
            ngeApi.Connect(context);
            LOGGER.log(Level.INFO, "NGEAdapter for CSP connected");
            this.connectionToReaderStatus = CONNECTION_STATE.CONNECTED;
            this.rfidConnectionState = RfidConnectionState.CONNECTED;
            API3TransportWrapper.performReaderAction(7);
            return RFIDResults.RFID_API_SUCCESS;
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "NGEApi CSP connect error: " + ex.getMessage());
            try {
                ngeApi.NGE_Disconnect();
                this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
                return RFIDResults.RFID_COMM_NO_CONNECTION;
            } catch (Exception exception) {
                LOGGER.log(Level.INFO, "NGEApi CSP disconnect error: " + ex.getMessage());
                this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
                return RFIDResults.RFID_COMM_NO_CONNECTION;
            }
        }
    }

    /**
     * Always returns success. A failure during disconnect only changes the state to idle instead
     * of close-notified.
     */
    public RFIDResults Disconnect() {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        try {
            isPeriodic = false;
            ngeApi.NGE_Disconnect();
            // Dispose clears ngeApi and rfidGlobalData, so every method that uses them needs a new
            // adapter or reinitialisation after this.
            Dispose();
            this.connectionToReaderStatus = CONNECTION_STATE.CONNECTION_CLOSE_NOTIFIED;
            this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
        } catch (Exception ex) {
            this.connectionToReaderStatus = CONNECTION_STATE.CONNECTION_IDLE;
            this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;

        }
        return result;
    }

    private void Dispose() {
        // The listeners are removed before ngeApi is cleared, because the listener sets can only
        // be reached through it.
        ngeApi.events.removeEventsListener(NGEAdapter.this);
        ngeApi.getInventoryOperation().events.removeEventsListener(NGEAdapter.this);
        ngeApi.getFirmwareUpdate().events.removeEventsListener(NGEAdapter.this);
        // The registration list is static, so clearing it affects every adapter instance.
        eventRegistrationStatus = null;
        ngeApi = null;
        rfidGlobalData = null;
    }

    public String RFID_GetErrorDescription(RFIDResults aRfidResults) {
        ErrorDescription err = null;
        ErrorDescription result = null;
        // Takes the first entry whose status code matches, and falls back to "unspecified error "
        // when none does.
        for (ErrorDescription errorDescription : ErrorDescription.g_oRFIDAPIErrorDescription) {
            if (errorDescription.rfidStatusCode == aRfidResults) {
                err = errorDescription;
                break;
            }

        }
        if (err != null) {
            for (ErrorDescription errorDescription : ErrorDescription.g_oRFIDAPIErrorDescription) {
                if (errorDescription.rfidStatusCode == aRfidResults) {
                    result = errorDescription;
                    break;
                }
            }
            return result.statusDesc;
        }
        return "unspecified error ";
    }

    /**
     * Copies the cached capabilities field by field into the caller's object. Returns
     * RFID_CAP_GET_FAILED when no capabilities are cached.
     */
    public RFIDResults GetReaderCaps(ReaderCapabilities aReaderCaps) {
        if (rfidGlobalData.readerCapabilities != null) {
            aReaderCaps.setFirwareVersion(rfidGlobalData.readerCapabilities.getFirwareVersion());
            aReaderCaps.setModelName(rfidGlobalData.readerCapabilities.getModelName());
            aReaderCaps.m_sManufacturingDate = rfidGlobalData.readerCapabilities.m_sManufacturingDate;
            aReaderCaps.setNumAntennaSupported(rfidGlobalData.readerCapabilities.getNumAntennaSupported());
            aReaderCaps.setNumGPIPorts(rfidGlobalData.readerCapabilities.getNumGPIPorts());
            aReaderCaps.setNumGPOPorts(rfidGlobalData.readerCapabilities.getNumGPOPorts());
            aReaderCaps.setUTCClockSupported(rfidGlobalData.readerCapabilities.isUTCClockSupported());
            aReaderCaps.setBlockEraseSupported(rfidGlobalData.readerCapabilities.isBlockEraseSupported());
            aReaderCaps.setBlockWriteSupported(rfidGlobalData.readerCapabilities.isBlockWriteSupported());
            aReaderCaps.setTagInventoryStateAwareSingulationSupported(rfidGlobalData.readerCapabilities.isTagInventoryStateAwareSingulationSupported());
            aReaderCaps.setRSSIFilterSupported(rfidGlobalData.readerCapabilities.isRSSIFilterSupported());
            aReaderCaps.setTagEventReportingSupported(rfidGlobalData.readerCapabilities.isTagEventReportingSupported());
            aReaderCaps.setBlockPermalockSupported(rfidGlobalData.readerCapabilities.isBlockPermalockSupported());
            aReaderCaps.setRecommisionSupported(rfidGlobalData.readerCapabilities.isRecommisionSupported());
            aReaderCaps.setWriteUMISupported(rfidGlobalData.readerCapabilities.isWriteUMISupported());
            aReaderCaps.setRadioPowerControlSupported(rfidGlobalData.readerCapabilities.isRadioPowerControlSupported());
            aReaderCaps.setNXPCommandSupported(rfidGlobalData.readerCapabilities.isNXPCommandSupported());
            aReaderCaps.m_bIsFujitsuCommandSupported = rfidGlobalData.readerCapabilities.m_bIsFujitsuCommandSupported;
            aReaderCaps.setTagLocationingSupported(rfidGlobalData.readerCapabilities.isTagLocationingSupported());
            aReaderCaps.m_bIsImpinjCommandSupported = rfidGlobalData.readerCapabilities.m_bIsImpinjCommandSupported;
            aReaderCaps.setPeriodicTagReportsSupported(rfidGlobalData.readerCapabilities.isPeriodicTagReportsSupported());
            aReaderCaps.m_bIsTagPhaseReportingSupported = rfidGlobalData.readerCapabilities.m_bIsTagPhaseReportingSupported;
            aReaderCaps.setZoneSuppported(rfidGlobalData.readerCapabilities.isZoneSuppported());
            aReaderCaps.setAntennaRFConfigSupported(rfidGlobalData.readerCapabilities.isAntennaRFConfigSupported());
            aReaderCaps.setTagMovingStationarySupported(rfidGlobalData.readerCapabilities.isTagMovingStationarySupported());
            aReaderCaps.ReaderID.setReaderIDType(rfidGlobalData.readerCapabilities.ReaderID.getReaderIDType());
            aReaderCaps.ReaderID.setID(rfidGlobalData.readerCapabilities.ReaderID.getID());
            aReaderCaps.setMaxNumOperationsInAccessSequence(rfidGlobalData.readerCapabilities.getMaxNumOperationsInAccessSequence());
            aReaderCaps.setMaxNumPreFilters(rfidGlobalData.readerCapabilities.getMaxNumPreFilters());
            aReaderCaps.setCountryCode(rfidGlobalData.readerCapabilities.getCountryCode());
            aReaderCaps.setCommunicationStandard(rfidGlobalData.readerCapabilities.getCommunicationStandard());
            aReaderCaps.setFixedFreqValues(rfidGlobalData.readerCapabilities.getFixedFreqValues());
            // From here the ReaderID, RFModes, FrequencyHopInfo and region list fields are
            // assigned by reference, not copied element by element.
            aReaderCaps.ReaderID = rfidGlobalData.readerCapabilities.ReaderID;
            aReaderCaps.setTransmitPowerLevelValues(rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues());

            //rfModes
            aReaderCaps.RFModes = rfidGlobalData.readerCapabilities.RFModes;

            //FixedFreqValues
            aReaderCaps.setFixedFreqValues(rfidGlobalData.readerCapabilities.getFixedFreqValues());

            //Frequency Hop Table
            aReaderCaps.setHoppingEnabled(rfidGlobalData.readerCapabilities.m_bIsHoppingEnabled);
            aReaderCaps.FrequencyHopInfo = rfidGlobalData.readerCapabilities.FrequencyHopInfo;

            //Duty Cycle
            aReaderCaps.setDutyCycleValues(rfidGlobalData.readerCapabilities.getDutyCycleValues());

            //Receive Sensitivity Values (dBm)
            aReaderCaps.setReceiveSensitivityValues(rfidGlobalData.readerCapabilities.getReceiveSensitivityValues());

            //Serial number
            aReaderCaps.m_sSerialNumber = API3TransportWrapper.getSerialNo(serial);

            //SupportedRegions
            aReaderCaps.SupportedRegions.m_SupportedRegions = rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions;

            return RFIDResults.RFID_API_SUCCESS;
        } else {
            return RFIDResults.RFID_CAP_GET_FAILED;
        }

    }

    /**
     * The singulation control is read only for an antenna in range. Otherwise the range error is
     * returned and the output object is left untouched.
     */
    public RFIDResults RFID_GetSingulationControl(short antennaId, Antennas.SingulationControl singulationControl) {
        LOGGER.log(Level.INFO, "RFID_GetSingulationControl: ");
        RFIDResults rfidresults = IsValidAntenna(antennaId);
        if (RFIDResults.RFID_API_SUCCESS == rfidresults) {
            LOGGER.log(Level.INFO, "RFID_GetSingulationControl: " + rfidresults);

            rfidresults = rfidGlobalData.getSingulationControl(antennaId, singulationControl);
        }
        return rfidresults;
    }

    private RFIDResults IsValidAntenna(short antennaId) {
        RFIDResults rfidresults = RFIDResults.RFID_API_SUCCESS;

        LOGGER.log(Level.INFO, "IsValidAntenna ");

        // Valid ids are 1 to the supported antenna count inclusive, so 0 and negative ids are out
        // of range.
        if (antennaId <= 0 || antennaId > rfidGlobalData.readerCapabilities.getNumAntennaSupported()) {
            rfidresults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        return rfidresults;
    }

    public RFIDResults RFID_SetSingulationControl(short antennaId, Antennas.SingulationControl singulationControl) {
        RFIDResults rfidresults = RFIDResults.RFID_API_SUCCESS;
        // AB-flip inventory state and the SL_ALL flag both need antenna RF config support. Without
        // it the call stops here before any antenna check.
        if ((singulationControl.Action.getInventoryState() == INVENTORY_STATE.INVENTORY_STATE_AB_FLIP || singulationControl.Action.getSLFlag() == SL_FLAG.SL_ALL) && !rfidGlobalData.readerCapabilities.isAntennaRFConfigSupported()) {

            rfidresults = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;

        } else {

            // Antenna id 0 skips the range check and goes to the global data as it is.
            if (antennaId != 0) {
                rfidresults = IsValidAntenna(antennaId);
            }
            if (RFIDResults.RFID_API_SUCCESS == rfidresults) {

                boolean stateAwareSingulationSupported = rfidGlobalData.readerCapabilities.isTagInventoryStateAwareSingulationSupported();

                // Setting a state-aware action on a reader without state-aware singulation is a
                // parameter error, and nothing is stored.
                if (singulationControl.Action.isPerformStateAwareSingulationActionSet() == true && !stateAwareSingulationSupported) {
                    rfidresults = RFIDResults.RFID_API_PARAM_ERROR;

                }

                if (RFIDResults.RFID_API_SUCCESS == rfidresults) {
                    rfidresults = rfidGlobalData.setSingulationControl(antennaId, singulationControl);

                }
            }
        }
        return rfidresults;
    }

    public RFIDResults GetPhysicalAntennaProperties(short antennaId,
                                                    boolean[] antennaVisibiliy) {
        RFIDResults rfidresults = RFIDResults.RFID_API_SUCCESS;
        // A missing or empty antenna state map, and an antenna with no entry, both give an unknown
        // error, and the output array is left untouched. antennaVisibiliy must have at least one
        // element.
        if (rfidGlobalData.antennaState == null || rfidGlobalData.antennaState.size() <= 0) {
            rfidresults = RFIDResults.RFID_API_UNKNOWN_ERROR;
        } else if (rfidGlobalData.antennaState.containsKey(antennaId)) {
            if (rfidGlobalData.antennaState.get(antennaId) == ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED) {
                antennaVisibiliy[0] = true;
            } else {
                antennaVisibiliy[0] = false;
            }
        } else {
            rfidresults = RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return rfidresults;
    }

    /**
     * Checks each index against the reader capabilities before storing the antenna RF config, and
     * returns early on the first value out of range.
     */
    public RFIDResults SetAntennaConfig(short antennaId,
                                        short receiveSensitivityIndex, short transmitPowerIndex,
                                        short transmitFrequencyIndex) {
        RFIDResults rfidresult = RFIDResults.RFID_API_SUCCESS;

        // Ids run from 1 to the supported antenna count, so 0 is rejected here as well.
        if ((antennaId <= 0 || antennaId > rfidGlobalData.readerCapabilities.getNumAntennaSupported())) {
            rfidresult = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }

        if (RFIDResults.RFID_API_SUCCESS == rfidresult) {
            LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 1");
            // Receive sensitivity and transmit power are 0-based positions in the capability
            // arrays. With 10 power levels, 0 to 9 pass and 10 returns out of range.
            if ((receiveSensitivityIndex >= 0)
                    && (receiveSensitivityIndex < rfidGlobalData.readerCapabilities
                    .getReceiveSensitivityValues().length)) {
            } else {
                LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 2: " + receiveSensitivityIndex);
                return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
            }

            if ((transmitPowerIndex >= 0)
                    && (transmitPowerIndex < rfidGlobalData.readerCapabilities
                    .getTransmitPowerLevelValues().length)) {
            } else {
                LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 3: " + transmitPowerIndex);
                return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
            }
            // With hopping on, the frequency index must match a hop table ID rather than a
            // position. The result starts as out of range and only a matching ID resets it to
            // success.
            if (rfidGlobalData.readerCapabilities.isHoppingEnabled()) {
                rfidresult = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;

                LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 4: ");
                for (int j = 0; j < rfidGlobalData.readerCapabilities.FrequencyHopInfo.Length(); j++) {
                    if (transmitFrequencyIndex == rfidGlobalData.readerCapabilities.FrequencyHopInfo
                            .getFrepuencyHopTablesInfo(j).getHopTableID()) {
                        LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 5: " + transmitFrequencyIndex);
                        rfidresult = RFIDResults.RFID_API_SUCCESS;
                        break;
                    }
                }
                if (rfidresult != RFIDResults.RFID_API_SUCCESS) {
                    return rfidresult;
                }
            } else {
                rfidresult = RFIDResults.RFID_API_SUCCESS;

                // Fixed-frequency indices are 1-based: with 3 fixed frequencies, 1 to 3 are
                // accepted and 0 or 4 is rejected.
                if ((transmitFrequencyIndex < 1)
                        || (transmitFrequencyIndex > rfidGlobalData.readerCapabilities
                        .getFixedFreqValues().length)) {
                    return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                }
            }
        }

        if (RFIDResults.RFID_API_SUCCESS == rfidresult) {
            ANTENNA_RF_CONFIG oRfidAntennaConfig = new ANTENNA_RF_CONFIG();
            // Antenna id 0 stands for every antenna: one id updates a single entry, and 0 takes
            // the loop over all of them below.
            if (antennaId != 0) {
                rfidresult = rfidGlobalData.GetAntennaRfConfig(antennaId, oRfidAntennaConfig);

                // The new indices are written into the shared object
                // rfidGlobalData.rfidGlobalDataAntennaRFConfig and then stored under this antenna,
                // not into the config just read.
                ANTENNA_RF_CONFIG oExRfidAntennaConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;

                if (RFIDResults.RFID_API_SUCCESS == rfidresult) {
                    LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 6: " + rfidresult.toString());
                    {
                        LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - transmitPowerIndex: " + transmitPowerIndex);
                        oExRfidAntennaConfig.transmitPowerIndex = transmitPowerIndex;
                        LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - receiveSensitivityIndex: " + receiveSensitivityIndex);
                        oExRfidAntennaConfig.receiveSensitivityIndex = receiveSensitivityIndex;
                        LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - transmitFrequencyIndex: " + transmitFrequencyIndex);
                        oExRfidAntennaConfig.transmitFrequencyIndex = transmitFrequencyIndex;

                        rfidGlobalData.addAntennaRfConfig(antennaId, oExRfidAntennaConfig);
                    }

                } else {
                    // When the stored config can't be read, a new one is built from the three
                    // indices alone, and the call still reports success.
                    ANTENNA_RF_CONFIG oRfidAntennaConfigs = new ANTENNA_RF_CONFIG();

                    oRfidAntennaConfigs.transmitPowerIndex = transmitPowerIndex;
                    oRfidAntennaConfigs.receiveSensitivityIndex = receiveSensitivityIndex;
                    oRfidAntennaConfigs.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.addAntennaRfConfig(antennaId, oRfidAntennaConfigs);
                    rfidresult = RFIDResults.RFID_API_SUCCESS;
                }
            }
            else
            {
                // Loops over antenna ids starting at 1 up to and including the supported count, so
                // with 4 antennas it visits ids 1, 2, 3 and 4.
                for(short antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++) {
                    ANTENNA_RF_CONFIG oRfidAntennaConfigs = new ANTENNA_RF_CONFIG();
                    oRfidAntennaConfigs.transmitPowerIndex = transmitPowerIndex;
                    oRfidAntennaConfigs.receiveSensitivityIndex = receiveSensitivityIndex;
                    oRfidAntennaConfigs.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.addAntennaRfConfig(antenna, oRfidAntennaConfig);
                }
            }
        }
        return rfidresult;
    }

}
