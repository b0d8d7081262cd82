// Stand-in for the Zebra RFID API3 SDK's Config: the reader's settings, kept as set; the stand-in reader (StandinReader) works by the stop trigger and antenna 1's power.
package com.zebra.rfid.api3;

public class Config {
    public int m_hReaderHandle;
    public ReaderCapabilities m_ReaderCaps;
    public final Antennas Antennas = new Antennas();

    private DYNAMIC_POWER_OPTIMIZATION m_eDPO = DYNAMIC_POWER_OPTIMIZATION.DISABLE;
    private BEEPER_VOLUME m_eBeeperVolume = BEEPER_VOLUME.MEDIUM_BEEP;
    private TriggerInfo.StartTrigger m_pStartTrigger = null;
    private TriggerInfo.StopTrigger m_pStopTrigger = null;
    private TagStorageSettings m_pTagStorageSettings = new TagStorageSettings(4096, 64, 64);
    private TRACE_LEVEL m_eTraceLevel = TRACE_LEVEL.TRACE_LEVEL_OFF;

    public void setDPOState(DYNAMIC_POWER_OPTIMIZATION eState) throws InvalidUsageException, OperationFailureException { m_eDPO = eState; }

    public DYNAMIC_POWER_OPTIMIZATION getDPOState() { return m_eDPO; }

    public void setBeeperVolume(BEEPER_VOLUME eVolume) throws InvalidUsageException, OperationFailureException { m_eBeeperVolume = eVolume; }

    public BEEPER_VOLUME getBeeperVolume() throws InvalidUsageException, OperationFailureException { return m_eBeeperVolume; }

    public void setStartTrigger(TriggerInfo.StartTrigger pTrigger) throws InvalidUsageException, OperationFailureException { m_pStartTrigger = pTrigger; }

    public void setStopTrigger(TriggerInfo.StopTrigger pTrigger) throws InvalidUsageException, OperationFailureException { m_pStopTrigger = pTrigger; }

    TriggerInfo.StopTrigger getStopTrigger() { return m_pStopTrigger; }

    public TagStorageSettings getTagStorageSettings() throws InvalidUsageException, OperationFailureException { return m_pTagStorageSettings; }

    public void setTagStorageSettings(TagStorageSettings pSettings) throws InvalidUsageException, OperationFailureException { m_pTagStorageSettings = pSettings; }

    public void setTraceLevel(TRACE_LEVEL eLevel) { m_eTraceLevel = eLevel; }

    public void init(NativeLibParams pParams) { StandinReader.register(m_hReaderHandle, this); }

    public void dispose() { StandinReader.unregister(this); }
}
