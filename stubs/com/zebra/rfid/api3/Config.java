// Stand-in for the Zebra RFID API3 SDK's Config: the reader's settings, kept as set; the stand-in reader (StandinReader) works by the stop trigger and antenna 1's power.
package com.zebra.rfid.api3;

public class Config {
    public int m_hReaderHandle;
    public ReaderCapabilities m_ReaderCaps;
    public Antennas Antennas = new Antennas();

    private DYNAMIC_POWER_OPTIMIZATION m_eDPO = DYNAMIC_POWER_OPTIMIZATION.DISABLE;
    private BEEPER_VOLUME m_eBeeperVolume = BEEPER_VOLUME.MEDIUM_BEEP;
    private StartTrigger m_pStartTrigger = null;
    private StopTrigger m_pStopTrigger = null;
    private TagStorageSettings m_pTagStorageSettings = new TagStorageSettings(4096, 64, 64);
    private TRACE_LEVEL m_eTraceLevel = TRACE_LEVEL.TRACE_LEVEL_OFF;

    /**
     * The stub's setters only store the value. The SDK's Config sends each setting to the
     * connected reader, which can fail with the declared exceptions. None of these setters ever
     * throws here.
     */
    public void setDPOState(DYNAMIC_POWER_OPTIMIZATION eState) throws InvalidUsageException, OperationFailureException { m_eDPO = eState; }

    public void setBeeperVolume(BEEPER_VOLUME eVolume) throws InvalidUsageException, OperationFailureException { m_eBeeperVolume = eVolume; }

    public BEEPER_VOLUME getBeeperVolume() throws InvalidUsageException, OperationFailureException { return m_eBeeperVolume; }

    public void setStartTrigger(StartTrigger pTrigger) throws InvalidUsageException, OperationFailureException { m_pStartTrigger = pTrigger; }

    public void setStopTrigger(StopTrigger pTrigger) throws InvalidUsageException, OperationFailureException { m_pStopTrigger = pTrigger; }

    StopTrigger getStopTrigger() { return m_pStopTrigger; }

    public TagStorageSettings getTagStorageSettings() throws InvalidUsageException, OperationFailureException { return m_pTagStorageSettings; }

    public void setTagStorageSettings(TagStorageSettings pSettings) throws InvalidUsageException, OperationFailureException { m_pTagStorageSettings = pSettings; }

    /** The reader's battery: the stand-in reader reports none, so its statistics stay empty. */
    public BatteryStatistics getBatteryStats() throws InvalidUsageException, OperationFailureException {
        StandinReader.check(m_hReaderHandle, "getBatteryStats");
        return new BatteryStatistics();
    }

    /** Puts the reader's settings back to how a new connection finds them. */
    public void resetFactoryDefaults() throws InvalidUsageException, OperationFailureException {
        StandinReader.check(m_hReaderHandle, "resetFactoryDefaults");
        Antennas = new Antennas();
        m_eDPO = DYNAMIC_POWER_OPTIMIZATION.DISABLE;
        m_eBeeperVolume = BEEPER_VOLUME.MEDIUM_BEEP;
        m_pStartTrigger = null;
        m_pStopTrigger = null;
        m_pTagStorageSettings = new TagStorageSettings(4096, 64, 64);
    }

    public void setTraceLevel(TRACE_LEVEL eLevel) { m_eTraceLevel = eLevel; }

    public void init(NativeLibParams pParams) { StandinReader.register(m_hReaderHandle, this); }

    public void dispose() { StandinReader.unregister(this); }
}
