// Stand-in for the Zebra RFID API3 SDK's NGEApi: the command layer over an NGE radio's link, with its packet queues. No radio is connected to the stand-in, so its commands fail.
package com.zebra.rfid.api3;

import com.zebra.rfid.api3.eventHandling.Events;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class NGEApi {
    public final QueuingPackets queuingPackets = new QueuingPackets();
    /** Where the inventory (InventoryOperations) reports its status and read events. */
    public Events events = new Events();
    /** Whether the radio's serial link is up: no radio is connected. */
    public boolean mSerialHostConnected = false;
    /** Set while a temperature reading runs, whose end is no inventory's end. */
    public boolean isTemperatureCall = false;
    private BlockingQueue<NGEEvents> m_aEventsQueue = new LinkedBlockingQueue<NGEEvents>();

    /** The inventory's events, waiting for the SDK. */
    public BlockingQueue<NGEEvents> getEventsQueue() { return m_aEventsQueue; }

    /** Turns the radio's olios (antenna ports) off. */
    public NGE_API_STATUS DisableOlios() {
        return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED;
    }

    public NGE_API_STATUS wakeUp(int nTimeout) {
        return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED;
    }

    /** Set while an inventory started by a GPI trigger runs. */
    public boolean IsGpiStart = false;
    private final String m_sPort;
    private final int m_nBaudRate;
    private final String m_sTransport;
    private boolean m_bInventoryStatus = false;
    private boolean m_bTagsOnInventoryStopDiscarded = false;
    private InventoryOperations m_pInventoryOperation;
    private DatFileFwUpdate m_pFirmwareUpdate;

    /** The radio's link: its port, baud rate and transport name (kept; no radio answers on it). */
    public NGEApi(String sPort, int nBaudRate, String sTransport) {
        m_sPort = sPort;
        m_nBaudRate = nBaudRate;
        m_sTransport = sTransport;
    }

    /** Opens the link to the radio: no NGE radio is connected to the stand-in, so it fails. */
    public void Connect(android.content.Context context) {
        throw new IllegalStateException("No NGE radio on " + m_sTransport + " port '" + m_sPort + "' (" + m_nBaudRate + " baud)");
    }

    public NGE_API_STATUS TryReconnect(android.content.Context context, int nBaudRate) { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS NGE_Disconnect() {
        m_bInventoryStatus = false;
        return NGE_API_STATUS.NGE_API_STATUS_SUCCESS;
    }

    /** Lets the SDK's adapter take the inventory's events from its own queue. */
    public void setEventsQueue(BlockingQueue<NGEEvents> aQueue) { m_aEventsQueue = aQueue; }

    public InventoryOperations getInventoryOperation() {
        if (m_pInventoryOperation == null) m_pInventoryOperation = new InventoryOperations(queuingPackets, this);
        return m_pInventoryOperation;
    }

    public DatFileFwUpdate getFirmwareUpdate() {
        if (m_pFirmwareUpdate == null) m_pFirmwareUpdate = new DatFileFwUpdate(queuingPackets, null, "", this);
        return m_pFirmwareUpdate;
    }

    /** Starts flashing the named firmware file: no radio takes it. */
    public NGE_API_STATUS StartFirmwareUpdateThread(String sFileName) {
        getFirmwareUpdate().setFilename(sFileName);
        return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED;
    }

    public boolean getInventoryStatus() { return m_bInventoryStatus; }

    public void setInventoryStatus(boolean bStatus) { m_bInventoryStatus = bStatus; }

    public void setIsTagsOnInventoryStopDiscarded(boolean bDiscard) { m_bTagsOnInventoryStopDiscarded = bDiscard; }

    /** Writes a parameter block (or value) to the radio: none is connected. */
    public NGE_API_STATUS NGE_setParam(short nParamId, Object pValue) throws InvalidUsageException, OperationFailureException { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    /** Reads a parameter block from the radio into pValue: none is connected, so pValue stays as it is. */
    public NGE_API_STATUS NGE_getParam(short nParamId, Object pValue) throws InvalidUsageException, OperationFailureException { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS NGE_setNVMParam(short nParamId, Object pValue) { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS NGE_getNVMParam(short nParamId, Object pValue) { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS NGE_GetTemperature(Sensor pSensor) { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS NGE_start() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS NGE_stop() {
        m_bInventoryStatus = false;
        return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED;
    }

    public NGE_API_STATUS NGE_resetDb() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS ResetToDefault() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS DisableAccessCritHandler() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS DisableAccessParams() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS DisableSelectParams() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS DisableInvHandler() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS Sleep() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS txtGetLogCmd() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }

    public NGE_API_STATUS txtGetErrLogCmd() { return NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED; }
}
