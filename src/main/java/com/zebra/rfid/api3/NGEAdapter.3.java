package com.zebra.rfid.api3;

import android.content.Context;
import android.util.Log;
import com.zebra.rfid.api3.common.GpioDir;
import com.zebra.rfid.api3.common.GpioReadWrite;
import com.zebra.rfid.api3.common.UserNVM;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;

public class NGEAdapter implements EventListener {

    private NGEApi ngeApi;
    private static List<EventRegistration> eventRegistrationStatus = new ArrayList<EventRegistration>();
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    private boolean IsStartStopRequested;
    public RfidGlobalData rfidGlobalData;
    Context contextGlobal;
    short maxNumberofAntennas;
    short maxNumberofGPI;

    //Post reader connect init - on successful startup
    public RFIDResults PostConnectInitialize()
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        LOGGER.log(Level.INFO,"post connect initialize");

        // Listeners are added before the try, so they stay attached even when region loading
        // fails. Each call adds this adapter again.
        ngeApi.events.addEventsListener(this);
        ngeApi.getInventoryOperation().events.addEventsListener(this);
        ngeApi.getFirmwareUpdate().events.addEventsListener(this);
        // Replaces the static list, so the registration state is shared by every adapter and reset
        // on each connect. Every NGE_EVENT_TYPE starts out unregistered.
        eventRegistrationStatus = new ArrayList<EventRegistration>();
        for (NGE_EVENT_TYPE event_type : NGE_EVENT_TYPE.values()) {
            EventRegistration eventRegistration = new EventRegistration();
            eventRegistration.setIsRegistered(false);
            eventRegistration.setEVENT_TYPE(event_type);
            eventRegistrationStatus.add(eventRegistration);
        }
        try {
            rfidGlobalData.setActiveRegionInfo(new ActiveRegionInfo());
            PopulateSupportedRegionList();
            SetBoardAndModelType();
            GetCapabilitiesFromNge();
            updateReaderCapabilities();
            rfidResult = LoadRegionConfig();
            LOGGER.log(Level.INFO,"load region config - 1: " + rfidResult);
        }
        catch (Exception ex)
        {
            rfidResult  = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED ;
            LOGGER.log(Level.WARNING,"PostConnectInitialize exception: " + ex);
        }

        // Here the middle condition only matters when the region is not configured. It returns
        // early without InitAllCapabilities, and setActiveRegionInfo has already run, so any
        // exception in the try ends up here.
        if(rfidResult != RFIDResults.RFID_API_SUCCESS && rfidGlobalData.activeRegionInfo != null && rfidResult == RFIDResults.RFID_READER_REGION_NOT_CONFIGURED){
            return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        }

        // Every other non-success result from LoadRegionConfig is mapped to REGION_NOT_CONFIGURED
        // as well, but it skips InitAllCapabilities.
        if (rfidResult == RFIDResults.RFID_API_SUCCESS || rfidResult == RFIDResults.RFID_READER_REGION_NOT_CONFIGURED) {
            //region was loaded correctly or not set at all. Init the rest of the capabilities info and move on
            LOGGER.log(Level.INFO,"load region config - 2: ");
            InitAllCapabilities(true);
        } else {
            rfidResult = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        }
        return rfidResult;
    }

    private void updateReaderCapabilities(){

        LOGGER.log(Level.INFO,"updateReaderCapabilities");
        // fetchRfidConfigValue runs first so that the antenna and GPI counts are set before the
        // per-antenna lists below are sized.
        fetchRfidConfigValue();
        this.rfidGlobalData.m_UserPreFilterAction = new ArrayList<FILTER_ACTION>();
        for (int count = 1; count <= maxNumberofAntennas; count++)
        {
            this.rfidGlobalData.m_UserPreFilterAction.add(FILTER_ACTION.FILTER_ACTION_DEFAULT);
        }


        //Init antenna statuses
        for (int i = 1; i <= maxNumberofAntennas; i++)
        {
            this.rfidGlobalData.antennaState.put((short) i, ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED);
        }

        ArrayList<TreeMap<Integer,PRE_FILTER>> preFilterMapArray = new ArrayList<TreeMap<Integer,PRE_FILTER>>();
        this.rfidGlobalData.setPreFilterList(preFilterMapArray);
        // One TreeMap and one SingulationControlInfo per antenna, kept in antenna order. Index 0
        // belongs to antenna 1.
        for (int i = 1; i <= maxNumberofAntennas; i++)
        {
            this.rfidGlobalData.getPreFilterList().add(new TreeMap<Integer,PRE_FILTER>());
        }
        for (int i = 1; i <= maxNumberofAntennas; i++)
        {
            // This appends to the existing singulation list without clearing it, so a later call
            // adds another maxNumberofAntennas entries.
            this.rfidGlobalData.getSingulationInfoArray().add(new SingulationControlInfo());
        }
        if (this.rfidGlobalData.getGpiPorts() == null)
        {
            this.rfidGlobalData.setGpiPorts(new ArrayList<GPI>());
        }
        // GPI indexes start at 1. RFID_GetGPIState looks ports up by this index, not by list
        // position.
        for (int i = 1; i <= maxNumberofGPI; i++)
        {
            this.rfidGlobalData.getGpiPorts().add(new GPI(i, true, PORT_STATE.GPI_PORT_STATE_HIGH));
        }
        //Reset all configuration
        this.RFID_ResetGlobalDataTable();
        //Init inventory parameters
        initInventoryParams();

    }

    //Reads temperature status
    public RFIDResults RFID_GetTemperatureStatus(TemperatureStatus temperatureStatus)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        Sensor sensor = new Sensor();

        // The immediate-trigger path runs only while an inventory is active. Note that a null
        // ngeApi also enters this branch.
        if (ngeApi == null || ngeApi.getInventoryOperation().isInventoryOperation()) {
            try {
                if(rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE &&
                        rfidGlobalData.getTriggerInfo().StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE){
                    // While a start/stop is pending, nothing is queried and PATemperature is left
                    // unchanged.
                    if(!IsStartStopRequested) {
                        ngeApi.isTemperatureCall = true;
                        ngeApi.NGE_GetTemperature(sensor);
                        temperatureStatus.PATemperature = sensor.Measurement;
                    }
                }
            }
            catch (Exception oe) {
                rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            }
            // Clears the flag even after an exception, so later calls are not treated as
            // temperature requests.
            if (ngeApi != null) {
                ngeApi.isTemperatureCall = false;
            }
        }
        else {
            // Errors here are only logged. The result stays SUCCESS and PATemperature is
            // unchanged.
            try {
                ngeApi.NGE_getParam((short) 8448, sensor);
                temperatureStatus.PATemperature = sensor.Measurement;
            } catch (OperationFailureException e) {
                LOGGER.log(Level.WARNING, "RFID_GetTemperatureStatus: Faild to get temperature statuscustom: " + e.toString());
            } catch (InvalidUsageException e) {
                LOGGER.log(Level.WARNING, "RFID_GetTemperatureStatus: Faild to get temperature statuscustom: " + e.toString());
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "RFID_GetTemperatureStatus: Faild to get temperature statuscustom: " + e.toString());
            }
        }
        return rfidResult;
    }

    //Updates software
    public RFIDResults UpdateSoftware(SoftwareUpdateInfo updateFile)
    {
        // Progress is reset before the update thread starts, so GetUpdateStatus reports in
        // progress until the thread moves it to 100.
        rfidGlobalData.FirmwareUpdateStatus.m_nPercentage = 0;
        rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo = "";
        LOGGER.log(Level.INFO,"ngeAdapter software update ");
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        if(contextGlobal == null)
        {
            LOGGER.log(Level.WARNING,"context global is null");
        }
        else
        {
            LOGGER.log(Level.INFO,"context global is NOT null");
        }
        LOGGER.log(Level.INFO,"ngeAdapter software update begin");
        ngeApi.StartFirmwareUpdateThread(updateFile.getHostName());
        Log.d("ngeAdapter","StartFirmwareUpdateThread");
        return rfidResults;
    }

    //get software update status
    public RFIDResults GetUpdateStatus(UpdateStatus status)
    {
        status.m_nPercentage = rfidGlobalData.FirmwareUpdateStatus.m_nPercentage;
        status.m_sUpdateInfo = rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo;
        // Below 100 counts as in progress whatever the info text says. An error is recognised only
        // once 100 is reached.
        if(status.getPercentage() < 100)
        {
            return RFIDResults.RFID_OPERATION_IN_PROGRESS ;
        }
        if(status.getUpdateInfo().contains("Error:"))
        {
            return RFIDResults.RFID_FIRMWARE_UPDATE_FAILED ;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    //Get GPO status
    protected RFIDResults RFID_GetGPOState(int gpoNumber, boolean[] gpoState)
    {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        // if gpoNumber is out of range, return error
        if (gpoNumber <= 0 || gpoNumber > rfidGlobalData.readerCapabilities.getNumGPOPorts ())
        {
            rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }

        if (rfidResults == RFIDResults.RFID_API_SUCCESS)
        {
            rfidResults = GetPortState(gpoNumber + 2, GPI_PORT_STATE.GPI_PORT_STATE_UNKNOWN);

            // The state arrives through the shared field, not a return value. If the read failed,
            // the field holds UNKNOWN, which maps to false here.
            if (ngeAdapter_getPortState_state == GPI_PORT_STATE.GPI_PORT_STATE_HIGH)
                gpoState[0] = true;
            else
                gpoState[0] = false;
        }

        return rfidResults;
    }

    //Get GPI status
    protected RFIDResults RFID_GetGPIState(int gpiNumber, boolean[] gpiEnabled, GPI_PORT_STATE[] gpiState)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;

        // if gpiNumber is not a known port, return error
        if(rfidGlobalData.getGpiPorts() != null && rfidGlobalData.getGpiPorts().size() >0) {
            GPI gpi = null;

            //searching port whose index is parameter 'gpiNumber'
            for(int iGpi = 0; iGpi < rfidGlobalData.getGpiPorts().size(); iGpi++) {
                // No break, so if indexes repeat, the last matching port wins.
                if (((GPI) rfidGlobalData.getGpiPorts().get(iGpi)).getIndex() == gpiNumber)
                    gpi = (GPI) rfidGlobalData.getGpiPorts().get(iGpi);
            }
            if (gpi != null) {
                gpiEnabled[0] = gpi.getIsEnabled();
                //get current state
                GetPortState(gpiNumber, gpiState[0]);
                gpiState[0] = ngeAdapter_getPortState_state;
            } else
                rfidResult = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        return rfidResult;
    }

    //Get port state
    GPI_PORT_STATE ngeAdapter_getPortState_state;
    private RFIDResults GetPortState(int portNumber, GPI_PORT_STATE gpiState)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        try
        {
            GpioReadWrite readWrite = new GpioReadWrite();
            // Bit (portNumber - 1) of GpioRdWrt holds the level of that port, so port 1 is bit 0
            // and GPO 1 (port 3) is bit 2. The byte cast makes bit 7 come out negative, which then
            // reads as LOW.
            ngeApi.NGE_getParam((short) -12286, readWrite);
            // Set gpio_state variable based on portNumber
            if ((byte) (readWrite.GpioRdWrt & (1 << (portNumber - 1))) > 0)
            {
                // This only rebinds the local parameter. Callers must read the result from
                // ngeAdapter_getPortState_state, which is set after the try so it is written on
                // failure as well.
                gpiState = GPI_PORT_STATE.GPI_PORT_STATE_HIGH;
            }
            else
            {
                gpiState = GPI_PORT_STATE.GPI_PORT_STATE_LOW;
            }

        }
        catch (Exception ex)
        {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
        }
        // If the read threw, this still holds the gpiState value that came in, so a failed read
        // reports whatever the caller passed in.
        ngeAdapter_getPortState_state = gpiState;
        return rfidResult;
    }

    //Set GPO
    protected RFIDResults RFID_SetGPOState(int gpoNumber, byte gpoState)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        // if gpoNumber is out of range, return error
        if (gpoNumber <= 0 || gpoNumber > rfidGlobalData.readerCapabilities.getNumGPOPorts ())
        {
            rfidResult = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }

        // This is computed before the range check but only used when that check passes.
        int gpoNumber_Localized = gpoNumber + 2;
        if (rfidResult == RFIDResults.RFID_API_SUCCESS)
        {
            // Set GPIOs direction to output
            // GPO ports are offset by two in the GPIO numbering
            rfidResult = setGPIODirectionToOutput(gpoNumber_Localized);
            if (rfidResult == RFIDResults.RFID_API_SUCCESS)
            {
                GpioReadWrite readWrite = new GpioReadWrite();
                byte gpo_value = 0;
                // GPO 1 becomes port 3, so gpoState goes into bit 2. A gpoState other than 0 or 1
                // would spill into the bits above it.
                gpo_value = (byte) (gpoState << (gpoNumber_Localized - 1));
                // Sets a second bit four above the value bit, for example bit 6 for GPO 1.
                // setGPIODirectionToOutput uses the same offset.
                gpo_value |= (byte) (1 << (gpoNumber_Localized + 3));

                try
                {
                    readWrite.GpioRdWrt = gpo_value;
                    ngeApi.NGE_setParam((short) -12286, readWrite);
                }
                catch (OperationFailureException ex)
                {
                }
                catch (Exception ex)
                {
                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                }
            }
        }
        return rfidResult;
    }

    //Set GPIO direction to output
    private RFIDResults setGPIODirectionToOutput(int gpoNumber)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        GpioDir gpioDirection = new GpioDir();
        byte gpio_direction = 0;
        // Same +3 offset as the value write. Only this port's bit is set in the direction byte, so
        // the other bits are written as 0.
        gpio_direction = (byte) (1 << (gpoNumber + 3));
        try
        {
            gpioDirection.gpioDir = gpio_direction;
            ngeApi.NGE_setParam((short) -12287, gpioDirection.gpioDir);
        }
        catch (OperationFailureException ex)
        {
            LOGGER.log(Level.WARNING,"Failed to get GPO status. Error: " + ex.toString());
        }
        catch (Exception ex)
        {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            LOGGER.log(Level.WARNING,"Failed to Set  GPIO Direction. " + rfidResult.toString());
        }
        return rfidResult;
    }

    private RFIDResults GetUserNVM(UserNVM value) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // A cached value of 0 or less counts as not cached and is read from the radio again.
        if(rfidGlobalData.getUserNVM() != null && rfidGlobalData.getUserNVM().value > 0)
        {
            LOGGER.log(Level.INFO,"Take user NVM from Global table:" + rfidGlobalData.getUserNVM().value);
            value.value = rfidGlobalData.getUserNVM().value;
        }
        else
        {
            int retryCount = 0;
            while (true)
            {
                try
                {
                    // Spins with no wait until ngeApi is set, logging on every pass.
                    while(ngeApi == null)
                    {
                        LOGGER.log(Level.WARNING,"Get user NVM ERROR!");
                    }
                    LOGGER.log(Level.INFO,"Get user NVM from Radio: 1: " + (value.value));
                    ngeApi.NGE_getNVMParam((short) 1036, value);
                    LOGGER.log(Level.INFO,"Get user NVM from Radio:" + (value.value));
                    rfidGlobalData.setUserNVM(new UserNVM());
                    rfidGlobalData.getUserNVM().value = (value.value);
                    break;
                }
                catch (Exception ex)
                {
                    retryCount++;
                    LOGGER.log(Level.WARNING,"Error while getting saved region configuration from NVRAM or Region not configured." +"Retry Count:" + retryCount);
                    // Gives up after the 10th failed read and reports the region as not
                    // configured. The cached value is left unchanged.
                    if (retryCount == 10)
                    {
                        results = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                        LOGGER.log(Level.WARNING,"Error while getting saved region configuration from NVRAM or Region not configured:" + ex.toString());
                        break;
                    }
                }
            }
        }

        return results;
    }

    private RFIDResults GetUserNVM2(UserNVM value) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if(rfidGlobalData.getUserNVM2() != null && rfidGlobalData.getUserNVM2().value > 0)
        {
            LOGGER.log(Level.INFO,"Take user NVM2 from Global table:" + rfidGlobalData.getUserNVM2().value);
            value.value = rfidGlobalData.getUserNVM2().value;
        }
        else
        {
                try
                {
                    while(ngeApi == null)
                    {
                        LOGGER.log(Level.WARNING,"Get user NVM ERROR!");
                    }
                    LOGGER.log(Level.INFO,"Get user NVM2 from Radio: 1: " + (value.value));
                    ngeApi.NGE_getNVMParam((short) 1046, value);
                    LOGGER.log(Level.INFO,"Get user NVM2 from Radio:" + (value.value));
                    // A value of 0 or less from the radio is replaced with 255, the same default
                    // used on failure, so a cached NVM2 is always greater than 0.
                    if (value.value <= 0)
                        value.value = 255;

                    rfidGlobalData.setUserNVM2(new UserNVM());
                    rfidGlobalData.getUserNVM2().value = (value.value);
                }
                catch (Exception ex)
                {
                    LOGGER.log(Level.WARNING,"Error while getting SKU Id from 2nd NVRAM. " +"Retry Count:" + 1);
                    LOGGER.log(Level.WARNING,"Error while getting SKU Id from 2nd NVRAM.");
                    // Fall back to the default SKU
                    rfidGlobalData.setUserNVM2(new UserNVM());
                    rfidGlobalData.getUserNVM2().value = (255);
                    value.value = 255;
                    results = RFIDResults.RFID_API_SUCCESS;
                }
        }

        return results;
    }

}
