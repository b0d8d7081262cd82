package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.PixieModelInfo;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.eventHandling.EventListener;
import com.zebra.rfid.api3.eventHandling.ReadEvents;
import com.zebra.rfid.api3.eventHandling.StatusEvents;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

/**
 * Receives read and status events from the reader layer, updates shared reader state, and queues
 * an NGEEvents entry for each event type the application has registered. The registration list and
 * events queue are static, so they are shared by every instance.
 */
public class NGEAdapter implements EventListener{
    public static final IRFIDLogger  LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    private      NGEApi ngeApi;
    public       RfidGlobalData                rfidGlobalData;
    public       TagStorageSettings              ngeAdapter_TagStorageSettings;
    private static List<EventRegistration> eventRegistrationStatus = new ArrayList<>();
    private static BlockingQueue<NGEEvents> eventsQueue             = new LinkedBlockingQueue<>();
    String      firmWareVersion;
    protected boolean                   isPeriodic;
    int retryCount;
    private   IReaders  mReaders;


    /**
     * Port numbers are 1-based and must not exceed the reader's GPI port count; anything else
     * returns RFID_API_PARAM_OUT_OF_RANGE. Only an enablePort value of exactly 1 enables the port;
     * every other value disables it.
     */
    protected RFIDResults RFID_EnableGPIPort(int GPIPortno,byte enablePort)
    {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        if (GPIPortno <= 0 || GPIPortno > rfidGlobalData.readerCapabilities.m_nNumGPIPorts) {
            rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        if(rfidResults == RFIDResults.RFID_API_SUCCESS) {
            try {
                GPI gpiPort1 = null;
                // An empty or null port list means the setting cannot be applied, reported as
                // RFID_CONFIG_SET_FAILED rather than out of range.
                if(rfidGlobalData.getGpiPorts()!=null && rfidGlobalData.getGpiPorts().size()>0) {
                    Iterator<GPI> gpiPorts = rfidGlobalData.getGpiPorts().iterator();
                    while (gpiPorts.hasNext()) {
                        GPI gpi = gpiPorts.next();
                        if (gpi.getIndex() == GPIPortno) {
                            gpiPort1 = gpi;
                            break;
                        }
                    }
                    if (gpiPort1 != null) {
                        if(enablePort == 1){
                            gpiPort1.setIsEnabled(true);
                        } else {
                            gpiPort1.setIsEnabled(false);
                        }
                        // Enabling or disabling resets the known level to UNKNOWN until the next
                        // GPI event reports it.
                        gpiPort1.setPortState(PORT_STATE.GPI_PORT_STATE_UNKNOWN);
                    } else{
                        return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                    }
                }else{
                    rfidResults = RFIDResults.RFID_CONFIG_SET_FAILED;
                }
            }
            catch (Exception ex) {
                rfidResults = RFIDResults.RFID_CONFIG_SET_FAILED;
            }
        }
        return rfidResults;
    }

    @Override
    public void eventReadNotify(ReadEvents arg0) {
        EventRegistration eventRegistration = null;
        for (EventRegistration eventRegObj:eventRegistrationStatus) {
            if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.TAG_READ_EVENT)){
                eventRegistration = eventRegObj;
                break;
            }
        }
        if((eventRegistration != null) && (eventRegistration.IsRegistred)){
            if(eventsQueue != null){
                NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.TAG_READ_EVENT, arg0);
                if(eventsQueue != null)
                    eventsQueue.add(ngeEvents);
            }
        }
    }

    @Override
    public void eventStatusNotify(StatusEvents arg0) {
        if(eventsQueue != null){
            EventRegistration eventRegistration = null;
            switch (arg0.StatusEventData.getStatusEventType()) {
                case FIRMWARE_UPDATE_EVENT:
                    switch (arg0.StatusEventData.FirmwareUpdateEventData.getFirmwareUpdateEventType()) {
                        case Progress:
                            String pre = arg0.StatusEventData.FirmwareUpdateEventData.getMessage();
                            // The progress message is parsed as a decimal and truncated, so "42.7"
                            // gives 42; a non-numeric message throws NumberFormatException out of
                            // this callback.
                            int preint = (int) Double.parseDouble(pre);
                            LOGGER.log(Level.INFO, "GTM Progress data -" + preint);
                            rfidGlobalData.FirmwareUpdateStatus.m_nPercentage = preint;
                            break;
                        case StatusMessage:
                            LOGGER.log(Level.INFO, "GTM " + arg0.StatusEventData.FirmwareUpdateEventData.getMessage());
                            rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo = arg0.StatusEventData.FirmwareUpdateEventData.getMessage();
                            break;
                        case UpdateStatus:
                            retryCount = 0;
                            // Status "0" is treated as success and triggers a reconnect cycle;
                            // "19" only sets an info message; any other value queues a
                            // disconnection event and disconnects.
                            if (arg0.StatusEventData.FirmwareUpdateEventData.getMessage().equals("0")) {
                                LOGGER.log(Level.INFO, "Call to reconnect method.");
                                //reconnect to reader
                                API3TransportWrapper.performReaderAction(0);
                                try {
                                    Thread.sleep(8000);
                                } catch (InterruptedException e) {
                                }
                                API3TransportWrapper.performReaderAction(1);

                                // Packet queuing is switched on before its thread starts, so the
                                // runnable sees queuing enabled from its first pass.
                                ngeApi.queuingPackets.setQueuing(true);
                                new Thread(ngeApi.queuingPackets).start();
                            }else if(arg0.StatusEventData.FirmwareUpdateEventData.getMessage().equals("19")) {
                                rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo = "Error: Firmware image already up-to-date";
                            }
                            else {
                                LOGGER.log(Level.INFO, "GTM Firmware update failed.");
                                NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.DISCONNECTION_EVENT, arg0);
                                eventsQueue.add(ngeEvents);
                                ngeApi.NGE_Disconnect();
                            }
                            // Every UpdateStatus outcome, including failure and the
                            // already-up-to-date case, reports 100 percent so progress polling can
                            // finish.
                            rfidGlobalData.FirmwareUpdateStatus.m_nPercentage = 100;
                            break;
                        default:
                            break;
                    }
                    // The firmware event is forwarded only after the update status above has been
                    // applied, so listeners see the final percentage and info text.
                    if((eventRegistrationStatus != null) && (!eventRegistrationStatus.isEmpty())) {
                        for (EventRegistration eventRegObj : eventRegistrationStatus) {
                            if (eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.FIRMWARE_UPDATE_EVENT)) {
                                eventRegistration = eventRegObj;
                                if (eventRegistration.IsRegistred) {
                                    NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.FIRMWARE_UPDATE_EVENT, arg0);
                                    eventsQueue.add(ngeEvents);
                                }
                                break;
                            }
                        }
                    }
                    break;
                case INVENTORY_START_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_START_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_START_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case INVENTORY_STOP_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT, arg0);
                        LOGGER.log(Level.INFO,"ngeadapter INVENTORY_STOP_EVENT - 2");
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case ACCESS_START_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_START_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.ACCESS_START_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case ACCESS_STOP_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_STOP_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    //If access stopped disable the access commands.
                    ngeApi.DisableAccessCritHandler();
                    ngeApi.DisableAccessParams();
                    ngeApi.DisableSelectParams();
                    disablePerradio();
                    DisableOlios();
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.ACCESS_STOP_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case REINIT_INVENTORY_PARAMS_EVENT:
                    LOGGER.log(Level.INFO, "Inventory params Re-Init on Reader restart event callback");
                    RFIDResults res = RFIDResults.RFID_API_SUCCESS;

                    if (ngeApi != null) {
                        // The reader is woken before querying regions and capabilities again after
                        // a restart.
                        ngeApi.wakeUp(0);
                        try {
                            ActiveRegionInfo activeRegionInfo = new ActiveRegionInfo();
                            // A fresh ActiveRegionInfo replaces the old one, so the region state
                            // is rebuilt from the reader rather than carried over from before the
                            // restart.
                            rfidGlobalData.setActiveRegionInfo(activeRegionInfo);
                            PopulateSupportedRegionList();
                            SetBoardAndModelType();
                            GetCapabilitiesFromNge();
                            updateReaderCapabilities();
                            // Only the result of LoadRegionConfig decides success here; an
                            // exception from any step before it is mapped to
                            // RFID_READER_REGION_NOT_CONFIGURED.
                            res = LoadRegionConfig();

                            LOGGER.log(Level.INFO, "READER Restart - 1: " + res);
                        } catch (Exception e) {
                            res = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                            LOGGER.log(Level.WARNING, "Reader restart exception: " + e);
                        }
                        if (res == RFIDResults.RFID_API_SUCCESS) {
                            LOGGER.log(Level.INFO, "Reader restart config - 2: ");
                            InitAllCapabilities(true);
                        }
                    } else {
                        res = RFIDResults.RFID_API_PARAM_ERROR;
                    }
                    // Any failure, including a null ngeApi, tears the connection down and reports
                    // the device as detached.
                    if (res != RFIDResults.RFID_API_SUCCESS) {
                        Disconnect();
                        mReaders.NGEDeviceDeAttached("NODEVICE");
                    }

                    break;
                case FREQUENCY_BAND_CHANGE_EVENT:
                    LoadRegionConfig();
                    LOGGER.log(Level.INFO, "FREQUENCY_BAND_CHANGE_EVENT is handled");
                    break;
                case READER_SUSPEND_EVENT:
                    // Suspend only acts while an inventory is running; it clears the periodic flag
                    // and inventory state, then queues a synthetic INVENTORY_STOP_EVENT with empty
                    // status data, even when no listener registered for that event.
                    if (ngeApi != null && ngeApi.getInventoryStatus()) {
                        isPeriodic = false;
                        ngeApi.getInventoryOperation().setInventoryOperation(false);
                        ngeApi.getInventoryOperation().setPostFilterEnabled(false);
                        ngeApi.setInventoryStatus(false);
                        //For surfacing the event to application
                        StatusEvents sEvent = new StatusEvents(this);
                        StatusEventData mEvent = new StatusEventData();
                        sEvent.setStatusEventData(mEvent);
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT, sEvent);
                        eventsQueue.add(ngeEvents);
                        LOGGER.log(Level.INFO, "Removed all the Inventory and initiated Stop Callback");
                    }
                    break;
                case HANDHELD_TRIGGER_EVENT:
                    if((eventRegistrationStatus != null)){
                        for (EventRegistration eventRegObj: eventRegistrationStatus) {
                            if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT)){
                                eventRegistration = eventRegObj;
                                LOGGER.log(Level.INFO, "Handheld Trigger Event found");
                                break;
                            }
                        }
                        if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                            NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT, arg0);
                            eventsQueue.add(ngeEvents);
                        }
                    }
                    break;
                case ANTENNA_EVENT:
                    // Antenna state is only updated for antenna IDs already present in the map;
                    // unknown IDs are ignored rather than added.
                    if(arg0.StatusEventData.AntennaEventData != null && rfidGlobalData.AntennaState!=null && rfidGlobalData.AntennaState.size()>0)
                    {
                        if (rfidGlobalData.AntennaState.containsKey(arg0.StatusEventData.AntennaEventData.getAntennaID())) {
                            rfidGlobalData.AntennaState.put(arg0.StatusEventData.AntennaEventData.getAntennaID(), arg0.StatusEventData.AntennaEventData.getAntennaEvent());
                        }
                    }
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.ANTENNA_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.ANTENNA_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case BUFFER_FULL_WARNING_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case BUFFER_FULL_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.BUFFER_FULL_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case GPI_EVENT:
                    if(arg0.StatusEventData.GPIEventData!=null)
                    {
                        GPI gpiPort1 = null;
                        List<GPI> gpiPorts =  rfidGlobalData.getGpiPorts();
                        // getGpiPorts() is iterated without a null check here, unlike
                        // RFID_EnableGPIPort.
                        for (GPI gpi: gpiPorts) {
                            if(gpi.getIndex() == arg0.StatusEventData.GPIEventData.getPortNumber())
                            {
                                gpiPort1 = gpi;
                                break;
                            }
                        }
                        if(gpiPort1!=null){
                            // The event flag maps true to HIGH and false to LOW; a port number not
                            // in the list leaves every port unchanged but the event is still
                            // forwarded.
                            gpiPort1.setPortState(arg0.StatusEventData.GPIEventData.m_bGPIEvent?PORT_STATE.GPI_PORT_STATE_HIGH:PORT_STATE.GPI_PORT_STATE_LOW);
                        }
                    }
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.GPI_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.GPI_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case BATTERY_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.BATTERY_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.BATTERY_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case DISCONNECTION_EVENT:
                    LOGGER.log(Level.INFO, "Disconnect Event");
                    if((eventRegistrationStatus != null)){
                        for (EventRegistration eventRegObj: eventRegistrationStatus) {
                            if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.DISCONNECTION_EVENT)){
                                eventRegistration = eventRegObj;
                                LOGGER.log(Level.INFO, "Disconnect Event found");
                                break;
                            }
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.DISCONNECTION_EVENT, arg0);
                        LOGGER.log(Level.INFO, "Disconnect Event added to events queue");
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case OPERATION_END_SUMMARY_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Tries the model info parameter first; if that throws, falls back to the release version
     * parameter and builds "major.minor.build.flag", for example 2.1.30.0. The fallback sets only
     * firmWareVersion, not the reader capabilities copy.
     */
    public void getFirmwareVersion() {
        try {
            PixieModelInfo pixieModelInfo = new PixieModelInfo();
            ngeApi.NGE_getParam((short) 0x000F,pixieModelInfo);
            firmWareVersion = pixieModelInfo.RevStr;
            if(rfidGlobalData != null && rfidGlobalData.readerCapabilities != null) {
                rfidGlobalData.readerCapabilities.m_sFirwareVersion = pixieModelInfo.RevStr;
                LOGGER.log(Level.INFO,"new firmware version: "+rfidGlobalData.readerCapabilities.getFirwareVersion());
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING,"failure: firmware update status anf try to get via rel version");
            try {
                REL_VERSION_s relVersion = new REL_VERSION_s();
                ngeApi.NGE_getParam((short) 0x1,relVersion);
                firmWareVersion = (int) relVersion.major+"."+(int) relVersion.minor+"."+(int) relVersion.build+"."+(int) relVersion.flag;
            } catch (Exception e2) {
                LOGGER.log(Level.WARNING,"Failed to get Release Version- "+e2.getMessage());
            }
        }
    }

    /**
     * Copies the stored settings into the caller's object and keeps a reference to that object;
     * returns RFID_CONFIG_GET_FAILED when nothing is stored.
     */
    public RFIDResults RFID_GetTagStorageSettings(TagStorageSettings  tagStorageSettings)
    {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        TagStorageSettings tagStorageSettings1 = rfidGlobalData.GetTagStorageSettings();
        if(tagStorageSettings1 != null)
        {
            tagStorageSettings.setMaxTagCount(tagStorageSettings1.getMaxTagCount());
            tagStorageSettings.setMaxTagIDLength(tagStorageSettings1.getMaxTagIDLength());
            tagStorageSettings.setMaxMemoryBankByteCount(tagStorageSettings1.getMaxMemoryBankByteCount());
            tagStorageSettings.setTagFields(tagStorageSettings1.getTagFields());
            ngeAdapter_TagStorageSettings=tagStorageSettings;
        }
        else{
            rfidResults = RFIDResults.RFID_CONFIG_GET_FAILED;
        }
        return rfidResults;
    }
    /**
     * Tag count, tag ID length and memory bank byte count must be positive, and the byte count
     * must be even, for example 64 passes and 63 fails; any rejection returns RFID_API_PARAM_ERROR
     * before state is changed.
     */
    public RFIDResults RFID_SetTagStorageSettings( TagStorageSettings tagStorageSettings)
    {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        if(tagStorageSettings == null)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        if(tagStorageSettings.getMaxTagCount() <= 0)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        if(tagStorageSettings.getMaxMemoryBankByteCount() <= 0)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        if(tagStorageSettings.getMaxMemoryBankByteCount() % 2 != 0)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        if(tagStorageSettings.getMaxTagIDLength() <= 0)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        // The settings are stored globally and then pushed to the inventory operation, so a later
        // inventory uses the new tag count and discard setting.
        rfidGlobalData.SetTagStorageSettings(tagStorageSettings);
        ngeApi.setIsTagsOnInventoryStopDiscarded(tagStorageSettings.isTagsOnInventoryStopDiscarded());
        ngeApi.getInventoryOperation().SetTagStorageSettings(tagStorageSettings.getMaxTagCount(), tagStorageSettings.isTagsOnInventoryStopDiscarded());
        return rfidResults;
    }

    /**
     * Any exception from starting is reported as RFID_API_PARAM_ERROR and logged.
     */
    public RFIDResults StartRadio () {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        try {
            ngeApi.NGE_start();
        } catch ( Exception e ) {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            LOGGER.log(Level.WARNING, "Failed to start: " + e.toString());
        }

        return rfidResults;

    }

}
