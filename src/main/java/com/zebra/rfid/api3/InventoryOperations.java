/*
 * Runs as a background worker that drains reader packets from QueuingPackets, decodes each one by
 * its packet type, and turns it into tag reads, access-operation results, and antenna,
 * temperature, GPI, operation-end or disconnection events. Each decoded result is announced
 * through Events or the NGEApi events queue and stored in its own blocking queue, which callers
 * drain with the Get… methods. The tag read from the most recent tag-info packet is carried across
 * loop passes, so the access-info packets that follow it fill in that same TagData. Callers set
 * the access flags, the operation list or type, and the expected packet count before the matching
 * packets arrive. The worker stops when the serial link drops or continuePrinting is cleared.
 */
package com.zebra.rfid.api3;

import android.graphics.Color;
import android.util.Log;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE;
import com.zebra.rfid.api3.common.AntennaEventData;
import com.zebra.rfid.api3.common.AntennaInfo;
import com.zebra.rfid.api3.common.DISCONNECTION_EVENT_DATA;
import com.zebra.rfid.api3.common.DISCONNECTION_EVENT_TYPE;
import com.zebra.rfid.api3.common.DisconnectionEventData;
import com.zebra.rfid.api3.common.GPIEventData;
import com.zebra.rfid.api3.common.ReadEventData;
import com.zebra.rfid.api3.common.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.common.TEMPERATURE_SOURCE;
import com.zebra.rfid.api3.common.TemperatureAlarmData;
import com.zebra.rfid.api3.communication.ICommunication;
import com.zebra.rfid.api3.eventHandling.Events;
import com.zebra.rfid.api3.eventHandling.StatusEvents;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class InventoryOperations implements Runnable {

    /**
     * When set, a legacy single read (AccessOperationType 0x01) reports on the first successful
     * access packet instead of waiting for ExpectedAccessPackets. Failures are not reported on
     * that path.
     */
    public boolean IsPostFilterEnabled;
    public short ConfigWord;
    public boolean ImpinjQTRead;
    /**
     * Copied into each legacy read result as its memory-bank data offset, both on success and on
     * failure.
     */
    public int MemoryBankOffSet;
    /**
     * Number of access-info packets one tag must produce before a legacy-mode success is reported.
     * It is compared with numOfAccessPktReveiced, which restarts at 0 for every new tag packet,
     * and it is reset to 0 when an operation-end summary arrives outside a temperature call.
     */
    public int ExpectedAccessPackets;
    public int NumberOfAccessInfoPackets;
    /**
     * Supplies the maximum tag count that sets the buffer-full warning and the overflow point for
     * tagQueue.
     */
    public TagStorageSettings tagStorageSettings;
    /**
     * When true, the operation-end handling for an access operation skips NGEApi.DisableOlios().
     */
    public boolean IsGpiStart;
    /**
     * Routes legacy access results to accessInfoQueue instead of tagQueue and selects ACCESS_STOP
     * over INVENTORY_STOP at operation end. The operation-end handler clears it.
     */
    public boolean IsAccessOperation;
    /**
     * Chooses the branch in legacy mode, which is used only when AccessOptInfo is empty. 0x01
     * read, 0x0B write, 0x03 kill, 0x04 lock, 0x05–0x07 block write, 0x08 block permalock, 0x41
     * Impinj QT.
     */
    public int AccessOperationType;
    /**
     * Static, so the success and failure totals are shared by every InventoryOperations instance
     * even though the getters and setters are instance methods.
     */
    public static int SuccessCount;
    public static int FailureCount;
    /**
     * Gates the final enqueue in handleTagInfoPkt. Parsed tags are dropped when this is false,
     * although tagCount still grows.
     */
    public boolean IsInventoryOperation;
    /**
     * Memory bank code used to label legacy access results and list-mode 0x08 results, passed
     * through MEMORY_BANK.GetMemoryBankValue.
     */
    public int SelectedMemoryBankAccessOperation;
    /**
     * Cleared at the start of every access-info packet and set again only when that packet's
     * result was recorded or queued. Callers can therefore read it as "the last access packet
     * produced a result".
     */
    public boolean IsAccessOperationtagEnqueued;
    /**
     * Configured access operations for list mode. A packet's payload[0] selects an entry by
     * 1-based position, and when the list is non-empty it takes precedence over
     * AccessOperationType. It is cleared when an access operation ends.
     */
    public List<AccessOperations> AccessOptInfo = new ArrayList<>();
    /**
     * When true, handleTagInfoPkt parses tags and still raises the buffer events, but queues
     * nothing.
     */
    public boolean discardTagsOnInventoryStop = false;
    public ICommunication iCommunication;
    public Events events;
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("InventoryOperations");

    /**
     * Source of decoded reader packets. The worker polls it once per loop pass, and PurgeQueue
     * clears its inventory and command queues.
     */
    QueuingPackets queuingPackets;
    private NGEApi NGEApi;
    boolean isStartEventSent;
    SYSTEMTIME systemtime;
    /**
     * Loop condition of the worker. Clearing it ends run() after the current pass, and
     * restartInventory sets it back so a later run() call loops again.
     */
    private boolean continuePrinting = true;
    ConcurrentLinkedQueue commandDataQueue = new ConcurrentLinkedQueue<>();
    private String TAG = "InventoryOperations";

    public boolean isPostFilterEnabled() {
        return IsPostFilterEnabled;
    }

    public void setPostFilterEnabled(boolean postFilterEnabled) {
        IsPostFilterEnabled = postFilterEnabled;
    }

    public short getConfigWord() {
        return ConfigWord;
    }

    public void getConfigWord(short configWord) {
        ConfigWord = configWord;
    }

    public int getMemoryBankOffSet() {
        return MemoryBankOffSet;
    }

    public void setMemoryBankOffSet(int memoryBankOffSet) {
        MemoryBankOffSet = memoryBankOffSet;
    }

    public boolean getContinuePrinting() {
        return continuePrinting;
    }

    public void setContinuePrinting(boolean continuePrinting) {
        this.continuePrinting = continuePrinting;
    }

    public int getExpectedAccessPackets() {
        return ExpectedAccessPackets;
    }

    public void setExpectedAccessPackets(int expectedAccessPackets) {
        ExpectedAccessPackets = expectedAccessPackets;
    }

    public boolean getIsGpiStart() {
        return IsGpiStart;
    }

    public void setIsGpiStart(boolean isGpiStart) {
        IsGpiStart = isGpiStart;
    }

    public void setDiscardTagsOnInventoryStop(boolean discardTagsOnInventoryStop) {
        this.discardTagsOnInventoryStop = discardTagsOnInventoryStop;
    }

    public boolean getDiscardTagsOnInventoryStop() {
        return this.discardTagsOnInventoryStop;
    }

    public int getNumberOfAccessInfoPackets() {
        return NumberOfAccessInfoPackets;
    }

    public void setNumberOfAccessInfoPackets(int numberOfAccessInfoPackets) {
        NumberOfAccessInfoPackets = numberOfAccessInfoPackets;
    }

    public boolean getIsAccessOperation() {
        return IsAccessOperation;
    }

    public void setIsAccessOperation(boolean isAccessOperation) {
        IsAccessOperation = isAccessOperation;
    }

    public TagStorageSettings getTagStorageSettings() {
        return tagStorageSettings;
    }

    public void setTagStorageSettings(TagStorageSettings tagStorageSettings) {
        this.tagStorageSettings = tagStorageSettings;
    }

    public boolean getIsAccessOperationtagEnqueued() {
        return IsAccessOperationtagEnqueued;
    }

    public void setIsAccessOperationtagEnqueued(boolean isAccessOperationtagEnqueued) {
        IsAccessOperationtagEnqueued = isAccessOperationtagEnqueued;
    }

    public int getAccessOperationType() {
        return AccessOperationType;
    }

    public void setAccessOperationType(int accessOperationType) {
        AccessOperationType = accessOperationType;
    }

    public int getSelectedMemoryBankAccessOperation() {
        return SelectedMemoryBankAccessOperation;
    }

    public void setSelectedMemoryBankAccessOperation(int selectedMemoryBankAccessOperation) {
        SelectedMemoryBankAccessOperation = selectedMemoryBankAccessOperation;
    }

    public int getSuccessCount() {
        return SuccessCount;
    }


    public void setSuccessCount(int successCount) {
        SuccessCount = successCount;
    }


    public int getFailureCount() {
        return FailureCount;
    }


    public void setFailureCount(int failureCount) {
        FailureCount = failureCount;
    }

    /**
     * Writes into the existing tagStorageSettings object instead of replacing it, so it depends on
     * the instance the constructor created or one set through setTagStorageSettings.
     */
    public void SetTagStorageSettings(int maximumTagCount, boolean discardOnStop) {
        tagStorageSettings.setMaxTagCount(maximumTagCount);
        tagStorageSettings.discardTagsOnInventoryStop(discardOnStop);
    }

    public boolean isInventoryOperation() {
        return IsInventoryOperation;
    }

    public void setInventoryOperation(boolean inventoryOperation) {
        IsInventoryOperation = inventoryOperation;
    }

    /**
     * Sets the pause flag and wakes any thread waiting on waitObject. It differs from
     * pauseInventory only by this notify.
     */
    public void stopInventory() {
        isPaused = true;
        synchronized (waitObject){
            waitObject.notifyAll();
        }
    }
    /**
     * Clears the pause and re-arms continuePrinting, then notifies waiters. Call it before running
     * the worker again after the loop exited through continuePrinting being false.
     */
    public void restartInventory() {
        continuePrinting=true;
        isPaused = false;
        synchronized (waitObject) {
            waitObject.notifyAll();
        }
    }
    /**
     * Only raises the flag and wakes no waiter; resumeInventory or restartInventory are the calls
     * that notify waitObject.
     */
    public void pauseInventory() {
        LOGGER.log(Level.INFO, "paused inventory");
        isPaused = true;
    }

    public void resumeInventory() {
        isPaused = false;
        LOGGER.log(Level.INFO, "resumed Inventory");
        synchronized (waitObject) {
            waitObject.notifyAll();
        }
    }

    @Override
    public void run() {
        // The whole worker runs on the calling thread until the loop exits, so this is meant to be
        // handed to a Thread or executor.
        backgroundWorkerForInventory();
    }

    /**
     * Volatile because the pause and resume calls come from threads other than the worker.
     */
    private volatile boolean isPaused = false;
    private Object waitObject = new Object();
    /**
     * Unbounded queue; its capacity is enforced by hand in handleTagInfoPkt against
     * tagStorageSettings.getMaxTagCount(), not by the queue itself.
     */
    private BlockingQueue<TagData> tagQueue;
    /**
     * Holds legacy access results while IsAccessOperation is true; getAcccessInfoTag waits on it
     * with a timeout.
     */
    private BlockingQueue<TagData> accessInfoQueue;
    public BlockingQueue<AntennaEventData> AntennaEventDataQueue;
    public BlockingQueue<GPIEventData> GPIEventDataQueue;
    public BlockingQueue<TemperatureAlarmData> TemperatureEventDataQueue;
    public BlockingQueue<DisconnectionEventData> DisconnectEventDataQueue;
    public BlockingQueue<OPERATION_END_SUMMARY> OperationEndSummaryEventDataQueue;

    /**
     * Creates every event queue up front, so the null checks in the getters never fail for an
     * instance built here. It reads nGEApi.events at once, so nGEApi must already have its events
     * set.
     */
    public InventoryOperations(QueuingPackets queuingPackets, NGEApi nGEApi) {
        AntennaEventDataQueue = new LinkedBlockingQueue<AntennaEventData>();
        GPIEventDataQueue = new LinkedBlockingQueue<GPIEventData>();
        TemperatureEventDataQueue = new LinkedBlockingQueue<TemperatureAlarmData>();
        DisconnectEventDataQueue = new LinkedBlockingQueue<DisconnectionEventData>();
        tagQueue = new LinkedBlockingQueue<TagData>();
        accessInfoQueue = new LinkedBlockingQueue<>();
        OperationEndSummaryEventDataQueue = new LinkedBlockingQueue<>();
        this.queuingPackets = queuingPackets;
        this.events = nGEApi.events;
        this.NGEApi = nGEApi;
        tagStorageSettings = new TagStorageSettings();
        systemtime = new SYSTEMTIME();
    }

    /**
     * Clears the reader's inventory and command queues only when tagQueue holds something. With an
     * empty tagQueue, packets still waiting in QueuingPackets are kept.
     */
    public void PurgeQueue() {
        if (!tagQueue.isEmpty()) {
            tagQueue.clear();
            queuingPackets.clearInventoryQueue();
            queuingPackets.clearCommandQueue();

        }

    }

    /**
     * Counts tags that reached the enqueue step with discarding off, whether or not they were
     * actually queued.
     */
    int tagCount = 0;
    int gg = 0;
    /**
     * Set from each access packet and cleared once that packet's result has been counted, so each
     * packet adds to SuccessCount or FailureCount at most once in list mode.
     */
    boolean QueueAccessTag = false;

    /**
     * Dispatches each packet by comparing packet.type with a base code OR'ed with
     * Packets.BIN_PROT_REV. Each event also goes into its queue, so both listeners and polling
     * callers see it. tagDataEntry lives across loop passes, so an access-info packet always
     * refers to the tag from the latest tag-info packet and is null before the first one.
     */
    private void backgroundWorkerForInventory() {
        TagData tagDataEntry = null;
        while (continuePrinting) {
            // Checked before each poll. Once the serial host reports disconnected, one
            // reader-initiated disconnection is announced and queued, and the loop breaks for
            // good; a new run() is needed afterwards.
            if (!NGEApi . mSerialHostConnected)  // check serial port's connection
            {
                LOGGER.log(Level.INFO,"Disconnecting: Calling Disconnect event");

                StatusEventData DisconnectEvent = new StatusEventData ();
                DisconnectEvent.setStatusEventType(STATUS_EVENT_TYPE. DISCONNECTION_EVENT);

                events.notifyStatusEvent(DisconnectEvent);
                LOGGER.log(Level.INFO,"Disconnecting: Creating disconnect event data");

                DISCONNECTION_EVENT_DATA disconnectionEvent = new DISCONNECTION_EVENT_DATA ();
                disconnectionEvent.eventInfo = DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION;

                DisconnectEvent.disconnectionEventData.setDisconnectionEvent(disconnectionEvent);

                // The queued object is the event's own disconnectionEventData, so a poller through
                // GetDisconnectEventData receives the same data the listener saw.
                DisconnectEventDataQueue.add(DisconnectEvent.disconnectionEventData);
                LOGGER.log(Level.INFO,"Disconnect event data queue enqueued with size: " +DisconnectEventDataQueue.size());
                break;
            }
            // A null packet skips the whole dispatch, and the loop goes straight back to the
            // connection check.
            NGE_packet_s packet = queuingPackets.getInventoryDataQueuePacket();
            if (packet != null) {
                if (packet.type == (0x0381 | Packets.BIN_PROT_REV))
                {
                    // Antenna ID is big-endian in the first two payload bytes; for example 0x00,
                    // 0x02 gives antenna 2.
                    short AntennaID =(short)((packet.payload[0] << 8) | packet.payload[1]);
                    StatusEventData StatusEvent = new StatusEventData();
                    StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.ANTENNA_EVENT);
                    StatusEvent.AntennaEventData.SetAntennaEventData(AntennaID, ANTENNA_EVENT_TYPE.ANTENNA_DISCONNECTED);
                    events.notifyStatusEvent(StatusEvent);
                    AntennaEventDataQueue.add(StatusEvent.AntennaEventData);
                }
                else if (packet.type == (0x0391 | Packets.BIN_PROT_REV))
                {
                    // Same two-byte antenna decoding as the disconnect case, reported as
                    // ANTENNA_CONNECTED.
                    short AntennaID = (short)((packet.payload[0] << 8) | packet.payload[1]);

                    StatusEventData StatusEvent = new StatusEventData();
                    StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.ANTENNA_EVENT);
                    StatusEvent.AntennaEventData.SetAntennaEventData(AntennaID, ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED);
                    events.notifyStatusEvent(StatusEvent);
                    AntennaEventDataQueue.add(StatusEvent.AntennaEventData);

                }
                else if (packet.type == (0x386 | Packets.BIN_PROT_REV))
                {
                    // Temperature alarms map by type: 0x385 PA high, 0x386 PA critical, 0x387 PA
                    // low, 0x382 ambient high, 0x383 ambient critical, 0x384 ambient low. Each
                    // takes its current temperature from payload[0].
                    StatusEventData StatusEvent = new StatusEventData();
                    StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);

                    TemperatureAlarmData TemperatureAlarm = new TemperatureAlarmData();
                    TemperatureAlarm.setSourceName(TEMPERATURE_SOURCE.PA);
                    TemperatureAlarm.setAlarmLevel(ALARM_LEVEL.CRITICAL);
                    TemperatureAlarm.setCurrentTemperature((short)packet.payload[0]);
                    StatusEvent.temperatureAlarmData = TemperatureAlarm;
                    events.notifyStatusEvent(StatusEvent);
                    TemperatureEventDataQueue.add(StatusEvent.temperatureAlarmData);


                }
                else if (packet.type == (0x387 | Packets.BIN_PROT_REV))
                {
                    // PA low alarm; the queued object is the same TemperatureAlarmData attached to
                    // the notified event.
                    StatusEventData StatusEvent = new StatusEventData();
                    StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);

                    TemperatureAlarmData TemperatureAlarm = new TemperatureAlarmData();
                    TemperatureAlarm.setSourceName(TEMPERATURE_SOURCE.PA);
                    TemperatureAlarm.setAlarmLevel(ALARM_LEVEL.LOW);
                    TemperatureAlarm.setCurrentTemperature((short)packet.payload[0]);
                    StatusEvent.temperatureAlarmData = TemperatureAlarm;
                    events.notifyStatusEvent(StatusEvent);
                    TemperatureEventDataQueue.add(TemperatureAlarm);

                }
                else if (packet.type == (0x385 | Packets.BIN_PROT_REV))
                {
                    // PA high alarm, built the same way as the other temperature cases.
                    StatusEventData StatusEvent = new StatusEventData();
                    StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);

                    TemperatureAlarmData TemperatureAlarm = new TemperatureAlarmData();
                    TemperatureAlarm.setSourceName(TEMPERATURE_SOURCE.PA);
                    TemperatureAlarm.setAlarmLevel(ALARM_LEVEL.HIGH);
                    TemperatureAlarm.setCurrentTemperature((short)packet.payload[0]);
                    StatusEvent.temperatureAlarmData = TemperatureAlarm;
                    events.notifyStatusEvent(StatusEvent);

                    TemperatureEventDataQueue.add(TemperatureAlarm);
                }
                else if (packet.type == (0x382 | Packets.BIN_PROT_REV))
                {
                    // Ambient high alarm; only the source and level differ from the PA cases.
                    StatusEventData StatusEvent = new StatusEventData();
                    StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);

                    TemperatureAlarmData TemperatureAlarm = new TemperatureAlarmData();
                    TemperatureAlarm.setSourceName(TEMPERATURE_SOURCE.AMBIENT);
                    TemperatureAlarm.setAlarmLevel(ALARM_LEVEL.HIGH);
                    TemperatureAlarm.setCurrentTemperature((short)packet.payload[0]);
                    StatusEvent.temperatureAlarmData = TemperatureAlarm;
                    events.notifyStatusEvent(StatusEvent);
                    TemperatureEventDataQueue.add(TemperatureAlarm);
                }
                else if (packet.type == (0x383 | Packets.BIN_PROT_REV))
                {
                    // Ambient critical alarm.
                    StatusEventData StatusEvent = new StatusEventData();
                    StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);

                    TemperatureAlarmData TemperatureAlarm = new TemperatureAlarmData();
                    TemperatureAlarm.setSourceName(TEMPERATURE_SOURCE.AMBIENT);
                    TemperatureAlarm.setAlarmLevel(ALARM_LEVEL.CRITICAL);
                    TemperatureAlarm.setCurrentTemperature((short)packet.payload[0]);
                    StatusEvent.temperatureAlarmData = TemperatureAlarm;
                    events.notifyStatusEvent(StatusEvent);
                    TemperatureEventDataQueue.add(TemperatureAlarm);
                }
                else if (packet.type == (0x384 | Packets.BIN_PROT_REV))
                {
                    // Ambient low alarm.
                    StatusEventData StatusEvent = new StatusEventData();
                    StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);

                    TemperatureAlarmData TemperatureAlarm = new TemperatureAlarmData();
                    TemperatureAlarm.setSourceName(TEMPERATURE_SOURCE.AMBIENT);
                    TemperatureAlarm.setAlarmLevel(ALARM_LEVEL.LOW);
                    TemperatureAlarm.setCurrentTemperature((short)packet.payload[0]);
                    StatusEvent.temperatureAlarmData = TemperatureAlarm;
                    events.notifyStatusEvent(StatusEvent);
                    TemperatureEventDataQueue.add(TemperatureAlarm);

                }
                else if (packet.type == (0x030e | Packets.BIN_PROT_REV))
                {
                    AntennaInfo antennaInfo = new AntennaInfo();

                    // Four big-endian 16-bit fields at offsets 0, 2, 4 and 6, read by
                    // nGEUtilreadIn16BitValue. They are kept in a local object and not put in any
                    // queue.
                    antennaInfo.olioIdx  = nGEUtilreadIn16BitValue(packet.payload, 0);
                    antennaInfo.phyRxAnt = nGEUtilreadIn16BitValue(packet.payload, 2);
                    antennaInfo.phyTxAnt = nGEUtilreadIn16BitValue(packet.payload, 4);
                    antennaInfo.timeStamp = nGEUtilreadIn16BitValue(packet.payload, 6);
                }
                else if (packet.type == (0x309 | Packets.BIN_PROT_REV))
                {
                    // Inventory begin and end packets are only logged; they raise no event.
                    LOGGER.log(Level.INFO,"INVENTORY_BEGIN: ");

                }
                else if (packet.type == (5 | Packets.BIN_PROT_REV) || packet.type == (7 | Packets.BIN_PROT_REV)
                    || packet.type == (8 | Packets.BIN_PROT_REV) || packet.type == (6 | Packets.BIN_PROT_REV))
                {
                    // Packet types 5 to 8 are tag reads. A new TagData is made per packet and kept
                    // in tagDataEntry so that later access-info packets refer to this tag.
                    tagDataEntry = new TagData();
                    handleTagInfoPkt(packet, tagDataEntry, -1);
                }
                else if (packet.type == (0x30a | Packets.BIN_PROT_REV))
                {
                    LOGGER.log(Level.INFO,"INVENTORY_END: ");
                }
                else if (packet.type == (0x291 | Packets.BIN_PROT_REV))
                {
                    // statusEv is only given a fresh empty StatusEventData afterwards and is never
                    // queued; the listener is notified directly through events.
                    StatusEvents statusEv = new StatusEvents(this);
                    StatusEventData statusEventData = new StatusEventData();
                    statusEventData.setStatusEventType(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
                    OPERATION_END_SUMMARY operationEndSummaryData = new OPERATION_END_SUMMARY();
                    // Layout: total time from bytes 0–7, total tags from bytes 8–11, total rounds
                    // from bytes 12–13, all big-endian. For example, bytes 8–11 of 00 00 01 F4
                    // give 500 tags.
                    operationEndSummaryData.setTotalTimeuS(nGEUtilreadIn64BitValue(packet.payload, 0));
                    operationEndSummaryData.setTotalTags(nGEUtilreadIn32BitValue(packet.payload, 8));
                    operationEndSummaryData.setTotalRounds(nGEUtilreadIn16BitValue(packet.payload, 12));
                    statusEventData.operationEndSummary = operationEndSummaryData;
                    events.notifyStatusEvent(statusEventData);

                    statusEv.setStatusEventData(new StatusEventData());
                    OperationEndSummaryEventDataQueue.add(operationEndSummaryData);

                    int InventoryEndReason = packet.payload[15];
                    // During a temperature call the end summary is still reported, but no stop
                    // event is posted and the access state and ExpectedAccessPackets stay as they
                    // are.
                    if (!NGEApi.isTemperatureCall)
                    {
                        // Ending an access operation clears its flag and the configured operation
                        // list, so the next tag reads are handled as plain inventory unless the
                        // caller configures access again.
                        if (IsAccessOperation)
                        {
                            LOGGER.log(Level.INFO,"IS ACCESS OP");
                            IsAccessOperation = false;
                            AccessOptInfo.clear();
                            StatusEvents AccessStopEv = new StatusEvents(this);
                            StatusEventData AccessEventData = new StatusEventData();
                            AccessEventData.setStatusEventType(STATUS_EVENT_TYPE.ACCESS_STOP_EVENT);
                            AccessStopEv.setStatusEventData(AccessEventData);
                            // Both stop events travel wrapped as INVENTORY_SMART_RESUME_EVENT
                            // through NGEApi's events queue. The inner StatusEventData carries the
                            // real type, ACCESS_STOP or INVENTORY_STOP.
                            NGEEvents AccessStopEvent = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_SMART_RESUME_EVENT, AccessStopEv);
                            NGEApi.getEventsQueue().add(AccessStopEvent);
                            // When the operation was started from a GPI trigger, the olios stay
                            // enabled so the trigger can start it again.
                            if (!IsGpiStart)
                                NGEApi.DisableOlios();
                        }
                        else
                        {
                            StatusEvents invOpEv = new StatusEvents(this);
                            StatusEventData InvEventData = new StatusEventData();
                            InvEventData.setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
                            invOpEv.setStatusEventData(InvEventData);
                            NGEEvents InvOpevent = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_SMART_RESUME_EVENT, invOpEv);
                            NGEApi.getEventsQueue().add(InvOpevent);

                        }

                        // Resetting to 0 means a later legacy access must set
                        // ExpectedAccessPackets again before its results can match.
                        ExpectedAccessPackets = 0;
                    }
                }// end of inventory end event
                else if (packet.type == (0x30c | Packets.BIN_PROT_REV))
                {
                    // Passes the tag from the last tag-info packet, which may be null if no tag
                    // was parsed yet. The -1 makes QueueAccessTag true for every in-range
                    // operation index.
                    handleAccessInfopkt(packet, tagDataEntry, -1);
                }
                else if (packet.type == (0x308 | Packets.BIN_PROT_REV))
                {
                    //Get the event information and notify the same to the user app.
                    StatusEvents GPIEv = new StatusEvents(this);
                    // GPI packet: payload[0] is the port number and payload[1] == 0x01 marks the
                    // state as high.
                    StatusEventData StatusEvent = new StatusEventData();
                    StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.GPI_EVENT);
                    // Port and state are queued for pollers and also posted as a GPI_EVENT through
                    // NGEApi's events queue.
                    StatusEvent.GPIEventData.SetGPIEventData((short)packet.payload[0], (packet.payload[1] == 0x01) ? true : false);
                    GPIEv.setStatusEventData(StatusEvent);
                    GPIEventDataQueue.add(StatusEvent.GPIEventData);

                    NGEEvents GPIEvent = new NGEEvents(NGE_EVENT_TYPE.GPI_EVENT, GPIEv);
                    NGEApi.getEventsQueue().add(GPIEvent);

                    // A high GPI state is also reported as an inventory start, since the GPI is
                    // what starts the operation.
                    if (packet.payload[1] == 0x01)//GPI starts
                    {
                        StatusEventData InvStartEvent = new StatusEventData();
                        InvStartEvent.setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
                        StatusEvents invStart = new StatusEvents(this);
                        invStart.setStatusEventData(InvStartEvent);
                        NGEEvents InvStartEvent1 = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_START_EVENT, invStart);
                        NGEApi.getEventsQueue().add(InvStartEvent1);
                    }

                }
                else if (packet.type == (0x10 | Packets.BIN_PROT_REV))
                {
                    // Diagnostic text frames go only to the Android log in decoded form and have
                    // no other effect.
                    Log.d("RE40 ASCII Logs","< " + NGEFrameViewer.decodeNgePacket(packet));

                }
            }

        }
    }

    /**
     * Decodes one tag-read payload into tagDataEntry: first the tag ID in one of two layouts, then
     * a run of id-prefixed parameters. Next it applies the buffer-full rules, and last it queues
     * the tag if inventory is active. oliohandle is not read.
     */
    private void handleTagInfoPkt(NGE_packet_s packet, TagData tagDataEntry, int oliohandle) {
        int pTagData;
        int i = 0;
        int sTagIDin16 = 0;
        int ntagIDlen = 0;
        int nbanklen = 0;
        String TagIDs = "";
        int temp;

        // A new tag restarts the legacy access-packet count and the one-failure-per-tag latch used
        // by handleAccessInfopkt.
        numOfAccessPktReveiced = 0;
        isFailuerAccessPktQueueed = false;
        pTagData = 0;
        tagDataEntry.setMemoryBankData("");

        sTagIDin16 = 0;
        // Fixed layout: marker 0x8D, then a 12-byte ID rendered as 24 hex characters, with
        // parameters starting at index 13.
        if (packet.payload.length >= 13 && packet.payload[pTagData] == 0x8D) {

            sTagIDin16 = pTagData + 1;

            // Bytes 1..12 become hex text; for example 0xE2, 0x00, … gives "E200…".
            while (i < 12) {
                TagIDs += String.format("%02X", packet.payload[sTagIDin16 + i]);
                i++;
            }
            tagDataEntry.setTagID(TagIDs);
            sTagIDin16 = 13;

        } else if (packet.payload.length >= 6 && packet.payload[1] == 0xF1) {
            // Variable layout marked by 0xF1 in byte 1: bytes 2–3 hold the ID length and bytes 4–5
            // a bit length. Both are read big-endian and cast to short, so values above 0x7FFF
            // turn negative.
            ntagIDlen = (short) ((packet.payload[2] << 8) | packet.payload[3]);
            nbanklen = (short) ((packet.payload[4] << 8) | packet.payload[5]);
            // A bit length that is a multiple of 8 is rendered as ntagIDlen hex bytes from index
            // 6. The copy stops early if the payload is shorter.
            if (nbanklen % 8 == 0) {
                while (i < ntagIDlen && i + 6 < packet.payload.length) {
                     TagIDs += String.format("%02X",packet.payload[i + 6]);
                    i++;
                }
                tagDataEntry.setTagID(TagIDs);
            } else {
                String str = "";
                str = "0b";
                // Otherwise the ID becomes a "0b"-prefixed bit string. Bit i is tested with mask
                // 0x80 >> (i % 8) against payload element (i + 6) / 8, for nbanklen bits.
                while (i < nbanklen && (i + 6) / 8 < packet.payload.length) {
                    if(((byte)(0x80 >> (i % 8)) & packet.payload[(i+6)/8])==0)
                    {
                        str += "0";
                    }
                    else
                    {
                        str += "1";
                    }
                    temp=(nbanklen-i-1) % 4;

                    i++;
                }

                // Upper-casing also turns the prefix into "0B".
                tagDataEntry.setTagID(str.toUpperCase());
            }
            // Parameters start just past the ID bytes. The max guards a negative length from the
            // short cast, so for example a length of 12 gives a start of 18. When neither layout
            // matched, parsing starts at index 0.
            sTagIDin16 = Math.max(ntagIDlen, 0) + 6;
        }
        tagDataEntry.SeenTime = new SeenTime();
        LOGGER.log(Level.INFO," THE TAG ID IS: "+tagDataEntry.getTagID());

        // Parameter parsing stops at the smaller of the declared packet length and the array size,
        // so trailing array slack is ignored.
        int limit = (int) Math.min(packet.length, packet.payload.length);
        while (sTagIDin16 < limit) {
            // Each parameter is one id element followed by data whose size depends on the id.
            int paramId = packet.payload[sTagIDin16++];
            // Stops before reading a parameter whose table length would run past the limit. Ids
            // the table reports as 0 pass this check, and their skips are bounded only by the loop
            // condition on the next pass.
            if (sTagIDin16 + tagParamDataLength(paramId) > limit) {
                break;
            }
            switch (paramId) {
                case 0x03://TRADE MARK
                {
                    // Brand parameter: when the byte after the first is 0x12 and room remains,
                    // three bytes are skipped and the next byte is stored as the brand validity.
                    // Otherwise two bytes are skipped.
                    if (packet.payload[sTagIDin16+1] == 0x12 && sTagIDin16 + 3 < limit) {
                        tagDataEntry.m_brandIDStatus = true;
                        sTagIDin16 += 3;
                        tagDataEntry.setM_brandValid((short) packet.payload[sTagIDin16++]);
                    } else {
                        sTagIDin16 += 2;
                    }

                    break;
                }

                case 0x81://ANGE_PARAM.ANTENNA_ID
                {
                    // Antenna ID as a big-endian pair; for example 0x00, 0x01 gives antenna 1.
                    short sTemp = (short) ((packet.payload[sTagIDin16] * 256) + packet.payload[sTagIDin16 + 1]);
                    tagDataEntry.setAntennaID(sTemp);

                    sTagIDin16 += 2;
                }
                break;
                case 0x83:
                case 0x85:
                {
                    // Params 0x83 and 0x85 carry 8 bytes that are skipped without being stored.
                    sTagIDin16 = sTagIDin16 + 8;
                }
                break;
                case 0x86://ANGE_PARAM.PEAK_RSSI
                {
                    // One byte reinterpreted as signed, so 0xC4 becomes a peak RSSI of -60.
                    tagDataEntry.setPeakRSSI((short)((byte) (packet.payload[sTagIDin16++])));
                }
                break;
                case 0x87:
                {
                    // Channel index as a big-endian 16-bit value.
                    tagDataEntry.setChannelIndex((short)((packet.payload[sTagIDin16] * 256) + packet.payload[sTagIDin16 + 1]));
                    sTagIDin16 = sTagIDin16 + 2;
                }
                break;
                case 0x88:
                {
                    // Seen count as a big-endian 16-bit value; for example 0x00, 0x03 gives 3.
                    tagDataEntry.setTagSeenCount( (short)((packet.payload[sTagIDin16] * 256) + packet.payload[sTagIDin16 + 1]));
                    sTagIDin16 = sTagIDin16 + 2;
                }
                break;
                // Params 0x89 and 0x90 skip 4 bytes, and 0x8A, 0x8E and 0x94 skip 2, without
                // storing anything.
                case 0x89:
                    sTagIDin16 += 4;
                    break;
                case 0x8A:
                    sTagIDin16 += 2;
                    break;
                case 0x8B:
                {
                    tagDataEntry.setCRC((short)((packet.payload[sTagIDin16] * 256) + packet.payload[sTagIDin16 + 1]));
                    sTagIDin16 = sTagIDin16 + 2;
                }
                break;

                case 0x8c://ANGE_PARAM.TAG_PC
                {
                    // The PC word is built as a big-endian int, round-tripped through text and
                    // truncated to short; for example 0x30, 0x00 gives 0x3000.
                    tagDataEntry.setPC( (short) Integer.parseInt(String.valueOf(((packet.payload[sTagIDin16] * 256) + packet.payload[sTagIDin16 + 1]))));
                    sTagIDin16 = sTagIDin16 + 2;
                }
                break;
                case 0x8E:
                    sTagIDin16 += 2;
                    break;
                case 0x90:
                    sTagIDin16 += 4;
                    break;

                case 0x93://ANGE_PARAM.XPC_W1
                {
                    tagDataEntry.setXPCW1((short)((packet.payload[sTagIDin16] * 256) + packet.payload[sTagIDin16 + 1]));
                    sTagIDin16 = sTagIDin16 + 2;
                }
                break;

                case 0x94://ANGE_PARAM.XPC_W2
                {
                    sTagIDin16 = sTagIDin16 + 2;
                }
                break;
                case 0xFF://PHASE_INFO
                {
                    // signed 16-bit phase scaled to degrees
                    short nPhase = (short) ((packet.payload[sTagIDin16] << 8) | packet.payload[sTagIDin16 + 1]);
                    // The cast through int truncates toward zero. A raw value of 0x4000 (16384)
                    // gives 90.0027, stored as 90, and 0xC000 (-16384) gives -90.
                    tagDataEntry.setM_PhaseInfo((short) (int) (nPhase * 0.005493331705679495));
                    sTagIDin16 = sTagIDin16 + 2;
                }
                break;
                default:
                    // unknown parameter: only its id byte is skipped
                    break;
            }
        }

        // Warning band, in integer arithmetic: with a maximum of 1000 it fires for queue sizes 900
        // to 999, and with a maximum of 5 for size 4 only (5·90/100 = 4).
        if (tagQueue != null && tagQueue.size() >= (tagStorageSettings.getMaxTagCount() * 90) / 100 && tagQueue.size()< tagStorageSettings.getMaxTagCount())
        {
            //Notify BUFFER FULL WARNING event to the API layer
            StatusEventData StatusEvent = new StatusEventData();
            StatusEvent.setStatusEventType(STATUS_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
            events.notifyStatusEvent(StatusEvent);
        }

        // At or above the maximum, a buffer-full event is sent and the oldest queued tag is
        // removed so the new one can take its place.
        if (tagQueue != null && tagQueue.size() >= tagStorageSettings.getMaxTagCount())
        {

            //Notify BUFFER FULL EVENT to the API layer
            StatusEventData StatusEvent = new StatusEventData();
            StatusEvent.setStatusEventType(STATUS_EVENT_TYPE. BUFFER_FULL_EVENT);
            events.notifyStatusEvent(StatusEvent);
            TagData discardedTag = new TagData();
            try {
                // take() is only reached with a non-empty queue here, so it does not wait. An
                // interrupt leaves the queue as it was.
                discardedTag = tagQueue.take();
            } catch (InterruptedException e) {

            }
        }
        // add valid tag
        if (!discardTagsOnInventoryStop)
        {
            // tagCount grows for every parsed tag while discarding is off, even outside an
            // inventory operation.
            tagCount++;
            if (IsInventoryOperation)
            {
                // A tag whose brand parameter carried a positive validity byte is queued, with a
                // green LED blink and a beep as feedback.
                if ((tagDataEntry.getM_brandValid() > 0)) {
                    API3TransportWrapper.LedBlink(20, 100, Color.GREEN, 1);
                    API3TransportWrapper.beep(20, 100, 1);
                    tagQueue.add(tagDataEntry);
                    //Tag Read event
                    ReadEventData readEvent = new ReadEventData();
                    events.notifyReadEvent();
                }
                // Tags that carried no brand parameter are also queued. A tag with a brand
                // parameter whose validity byte was 0 or less passes neither check and is dropped.
                if (tagDataEntry.m_brandIDStatus==false) {
                    API3TransportWrapper.LedBlink(20, 100, Color.GREEN, 1);
                    API3TransportWrapper.beep(20,100,1);
                    tagQueue.add(tagDataEntry);
                    //Tag Read event
                    ReadEventData readEvent = new ReadEventData();
                    events.notifyReadEvent();
                }
            }

        }
    }
    /**
     * Works on a copy of the tag: payload[1] == 0 marks it ACCESS_SUCCESS and any other value
     * ACCESS_CAUSE_UNKNOWN_ERROR. The caller queues the copy.
     */
    private TagData parseLockresponse(NGE_packet_s nge_packet_s, TagData tagData) {
        TagData tagObj = GetTagDataForAccessOperation(tagData);
        if (nge_packet_s.payload[1] == 0)
        {
            tagObj.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS;
            tagObj.setAccessOperationStatus(tagObj.m_eOpStatus);
        }
        else
        {
            tagObj.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_CAUSE_UNKNOWN_ERROR;
            tagObj.setAccessOperationStatus(tagObj.m_eOpStatus);
        }
        return tagObj;
    }

    /**
     * Latch so that only the first failing packet for a tag is reported in legacy mode; a new tag
     * packet clears it.
     */
    boolean isFailuerAccessPktQueueed = false;
    /**
     * Counts access-info packets since the last tag packet. Legacy success is reported only when
     * it equals ExpectedAccessPackets, and the count is then reset.
     */
    private int numOfAccessPktReveiced = 0;

    /**
     * payload[0] selects the operation and payload[1] is the status, 0 meaning success. Later
     * bytes hold read data or an error detail. With a configured AccessOptInfo list the packet is
     * matched to an entry (list mode); otherwise AccessOperationType drives a legacy single
     * operation. Results are copied into the queues, because tagObj keeps being changed by later
     * packets.
     */
    private void handleAccessInfopkt(NGE_packet_s nge_packet, TagData tagObj, int i) {

        // parse access command information
        numOfAccessPktReveiced++;

        IsAccessOperationtagEnqueued =false;
        String wrdData = "";

        // List mode. Operation indexes outside 1..size are ignored entirely, apart from the packet
        // count.
        if (AccessOptInfo != null && AccessOptInfo.size() != 0) {

            if (nge_packet.payload[0] > 0 && nge_packet.payload[0] <= AccessOptInfo.size())
            {
                // True whenever payload[0] differs from i. With the -1 passed by the worker, every
                // in-range packet may be counted once.
                QueueAccessTag = i != nge_packet.payload[0];
                // payload[0] is the 1-based index of the configured access operation
                int opIndex = nge_packet.payload[0] - 1;
                // The configured entry's AccessOpType picks the branch, not the packet type.
                byte opType = AccessOptInfo.get(opIndex).AccessOpType;
                switch (opType)
                {
                    //Access Read
                    case 0x01:
                        // Read results need a tag; with no tag parsed yet the packet only bumps
                        // the packet count.
                        if (tagObj != null)
                        {
                            // On success, every byte after the status is read data. For example,
                            // payload {1, 0, 0x30, 0x00} stores "3000", and a copy is queued with
                            // a read event.
                            if ( nge_packet . payload [1] == 0)// Successful Read
                            {
                                for (int j = 2; j < nge_packet . payload . length; j ++)
                                {
                                    wrdData += String.format("%02X", nge_packet.payload[j]);

                                }
                                tagObj.setMemoryBankData(wrdData);
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(opIndex). ReadStruct . membank));
                                tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
                                if(QueueAccessTag) {
                                    TagData objT = GetTagDataForAccessOperation(tagObj);

                                    tagQueue.add(objT);
                                    QueueAccessTag = false;
                                    IsAccessOperationtagEnqueued = true;

                                    ReadEventData readEvent = new ReadEventData();
                                    //Tag Read event
                                    events.notifyReadEvent();
                                    SuccessCount++;
                                }
                            }
                            else{

                                // Failure: the byte after the status, when present, is the detail
                                // passed to GetAccessStatus. The failed read updates tagObj and
                                // the counter but queues nothing.
                                if (nge_packet . payload.length > 2)
                                {
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus( 1, nge_packet.payload[1],nge_packet.payload[2])));
                                }
                                else
                                {
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus( 1, nge_packet.payload[1],0)));
                                }
                                tagObj.AccessOptErrorCode = nge_packet.payload [ 1 ];
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(opIndex).ReadStruct.membank));
                                if(QueueAccessTag) {
                                    QueueAccessTag = false;
                                    FailureCount ++;
                                }

                            }
                            // Set even on a failed read, marking that this packet's result was
                            // recorded on the tag.
                            IsAccessOperationtagEnqueued =true;
                        }
                    break;

                    //Access write
                    case 0x0B:
                        //Access write operation is failed.
                        if (nge_packet.payload[1] != 0)
                        {
                            // Failure of a multi-word write is recorded on tagObj and counted but
                            // not queued. tagObj is used here without a null check.
                            LOGGER.log(Level.INFO,"Write op - 1");
                            if (nge_packet.payload.length > 2)
                            {
                                LOGGER.log(Level.INFO,"Write op 2");
                                RADIO_STATUS returnValue = GetAccessStatus(0x0b, nge_packet.payload[1], nge_packet.payload[2]);
                                LOGGER.log(Level.INFO,"Write op 3, tag is: "+tagObj.getTagID());
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(returnValue));
                                LOGGER.log(Level.INFO,"Write op 4");
                            }
                            else
                            {
                                LOGGER.log(Level.INFO,"Write op 5");
                                RADIO_STATUS returnValue = GetAccessStatus(0x0b, nge_packet.payload[1], 0x00);
                                LOGGER.log(Level.INFO,"Write op 6 tag is: "+tagObj.getTagID());
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(returnValue));
                            }
                            LOGGER.log(Level.INFO,"Write op 7");
                            tagObj.AccessOptErrorCode = (nge_packet.payload[1]);
                            LOGGER.log(Level.INFO,"Write op 8");
                            tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(opIndex).multiWordWriteStruct.membank));
                            LOGGER.log(Level.INFO,"Write op 9");
                            if(QueueAccessTag)
                            {
                                LOGGER.log(Level.INFO,"Write op 10");
                                QueueAccessTag =false;
                                FailureCount++;
                            }

                        }
                        else
                        {
                            LOGGER.log(Level.INFO,"Write op 11");
                            // Success of a write is queued as a copy with the write opcode and the
                            // bank of the configured multiWordWriteStruct.
                            if(QueueAccessTag)
                            {
                                LOGGER.log(Level.INFO,"Write op 12");
                                QueueAccessTag =false;
                                SuccessCount++;
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(opIndex).multiWordWriteStruct.membank));
                                tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
                                LOGGER.log(Level.INFO,"Write op 13");
                                TagData oTagObj = GetTagDataForAccessOperation(tagObj);

                                tagQueue.add(oTagObj);
                                LOGGER.log(Level.INFO,"Write op 14");
                                ReadEventData readEvent = new ReadEventData();
                                //Tag Read event
                                events.notifyReadEvent();
                                IsAccessOperationtagEnqueued = true;
                                LOGGER.log(Level.INFO,"Write op 15");
                            }

                        }
                        break;

                    //Impinj QT
                    case 0x31:
                    case 0x41:
                        // On QT failure the status is set on every failing packet, but the error
                        // code and counter only when QueueAccessTag is still set.
                        if (nge_packet.payload[1] != 0)
                        {
                            if (nge_packet.payload.length > 2)
                            {
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(0x41, nge_packet.payload[1], nge_packet.payload[2])));
                            }
                            else
                            {
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(0x41, nge_packet.payload[1], 0x00)));
                            }
                            if (QueueAccessTag)
                            {
                                QueueAccessTag = false;
                                tagObj.AccessOptErrorCode = nge_packet.payload[1];
                                FailureCount++;
                            }
                        }
                        else
                        {
                            // Control data comes from payload bytes 2–3. ByteBuffer reads
                            // big-endian, so on a little-endian host {p3, p2} gives p3·256 + p2:
                            // bytes 0x12, 0x34 give 0x3412 there and 0x1234 on a big-endian host.
                            if (nge_packet.payload.length >= 4)
                            {
                                if(isLittleEndian())
                                {
                                    ByteBuffer buffer= ByteBuffer.wrap(new byte[]{(byte)nge_packet.payload[3], (byte)nge_packet.payload[2]});
                                    tagObj.setTagControlData(buffer.getShort());
                                }
                                else {
                                    ByteBuffer buffer = ByteBuffer.wrap(new byte[]{(byte) nge_packet.payload[2], (byte) nge_packet.payload[3]});
                                    tagObj.setTagControlData(buffer.getShort());
                                }
                            }
                            // readWrite == 0 in the configured ImpinjQTStruct marks a QT read; any
                            // other value marks a QT write.
                            tagObj.setOpCode(AccessOptInfo.get(opIndex).ImpinjQTStruct.readWrite == 0 ? ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ : ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE);
                            tagObj.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                            SuccessCount ++;
                            TagData objT = GetTagDataForAccessOperation(tagObj);
                            tagQueue.add(objT);
                            IsAccessOperationtagEnqueued =true;
                            ReadEventData readEvent = new ReadEventData();
                            //Tag Read event
                            events.notifyReadEvent();
                        }
                        break;

                    // Ops 0x03, 0x04 and 0x05 share one branch. Failures count on every failing
                    // packet, whatever QueueAccessTag is.
                    case 0x03:
                    case 0x04:
                    case 0x05:
                        if (nge_packet.payload[1] != 0)
                        {
                            if (nge_packet.payload.length > 2)
                            {
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(opType, nge_packet.payload[1], nge_packet.payload[2])));
                            }
                            else
                            {
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(opType, nge_packet.payload[1], 0x00)));
                            }
                            tagObj.AccessOptErrorCode = nge_packet.payload[1];
                            FailureCount++;
                        }
                        else if (QueueAccessTag)
                        {
                            QueueAccessTag = false;
                            SuccessCount++;
                            // Only 0x04 becomes LOCK; both 0x03 and 0x05 are labelled KILL.
                            tagObj.setOpCode(opType == 0x04 ? ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK : ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL);
                            TagData objT = GetTagDataForAccessOperation(tagObj);
                            // A successful 0x05 is counted but not queued, so no read event is
                            // raised for it.
                            if (opType != 0x05)
                            {
                                tagQueue.add(objT);
                                ReadEventData readEvent = new ReadEventData();
                                //Tag Read event
                                events.notifyReadEvent();
                            }
                            IsAccessOperationtagEnqueued = true;
                        }
                        break;

                    //Access Block Write
                    case 0x06:
                        if (nge_packet.payload[1] != 0)
                        {
                            if (nge_packet.payload.length > 2)
                            {
                                RADIO_STATUS returnValue = GetAccessStatus(0x06, nge_packet.payload[1], nge_packet.payload[2]);
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(returnValue));
                                // The converted status is stored both through the setter and in
                                // m_eOpStatus.
                                tagObj.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(returnValue);
                            }
                            else
                            {
                                RADIO_STATUS returnValue = GetAccessStatus(0x06, nge_packet.payload[1], 0x00);
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(returnValue));
                                tagObj.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(returnValue);
                            }
                            if (QueueAccessTag)
                            {
                                FailureCount++;
                                QueueAccessTag = false;
                                tagObj.AccessOptErrorCode=nge_packet.payload[1];
                            }
                        }
                        else if (QueueAccessTag)
                        {
                            QueueAccessTag = false;
                            SuccessCount++;
                            // Success of a block write takes its bank from the configured
                            // blockWriteStruct and is queued as a copy.
                            tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(opIndex).blockWriteStruct.membank));
                            tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE);
                            tagObj.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                            TagData objT = GetTagDataForAccessOperation(tagObj);
                            tagQueue.add(objT);
                            IsAccessOperationtagEnqueued = true;
                        }
                        break;

                    //Access Block Erase
                    case 0x07:
                        if (nge_packet.payload[1] != 0)
                        {
                            if (nge_packet.payload.length > 2)
                            {
                                // GetAccessStatus treats opType only as a password hint when the
                                // status is 0x02 or 0x82, so passing 0x08 here maps the same as
                                // 0x07 would.
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(0x08, nge_packet.payload[1], nge_packet.payload[2])));
                            }
                            else
                            {
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(0x08, nge_packet.payload[1], 0x00)));
                            }
                            tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(opIndex).blockEraseStruct.membank));

                            if(QueueAccessTag)
                            {
                                FailureCount++;
                                QueueAccessTag =false;
                                tagObj.AccessOptErrorCode = nge_packet.payload[1];
                            }
                        }
                        else if (QueueAccessTag)
                        {
                            QueueAccessTag =false;
                            SuccessCount++;
                            tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(opIndex).blockEraseStruct.membank));
                            tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE);
                            TagData objT = GetTagDataForAccessOperation(tagObj);
                            tagQueue.add(objT);
                            IsAccessOperationtagEnqueued =true;
                        }
                        break;

                    case 0x08:
                        // Op 0x08 in list mode: failures are recorded but not queued.
                        if (nge_packet.payload[1] != 0)
                        {
                            if (nge_packet.payload.length > 2)
                            {
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(0x08, nge_packet.payload[1], nge_packet.payload[2])));
                            }
                            else
                            {
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(0x08, nge_packet.payload[1], 0x00)));
                            }
                            if (QueueAccessTag)
                            {
                                FailureCount++;
                                QueueAccessTag = false;
                                tagObj.AccessOptErrorCode = nge_packet.payload[1];
                            }
                        }
                        else if (QueueAccessTag)
                        {
                            QueueAccessTag = false;
                            SuccessCount++;
                            tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                            // Unlike the other list-mode cases, the live tagObj is queued rather
                            // than a copy, so later packets that change tagObj also change this
                            // queued entry.
                            tagQueue.add(tagObj);
                            IsAccessOperationtagEnqueued = true;
                        }
                        break;

                    // Ops 50 and 51 queue the tag on success and on failure alike, and ignore
                    // QueueAccessTag.
                    case 50:
                    case 51:
                        if (nge_packet.payload[1] != 0)
                        {
                            if (nge_packet.payload.length > 2)
                            {
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(51, nge_packet.payload[1], nge_packet.payload[2])));
                            }
                            else
                            {
                                tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(51, nge_packet.payload[1], 0x00)));
                            }
                            tagObj.AccessOptErrorCode = nge_packet.payload[1];
                            FailureCount++;
                        }
                        else
                        {
                            SuccessCount++;
                        }
                        tagQueue.add(tagObj);
                        IsAccessOperationtagEnqueued = true;
                        break;
                    default:
                        break;
                }
            }
        } else {
             // Legacy mode: a reference number of 0 ignores the packet. Success is reported once
             // the expected packet count is reached, and failure at most once per tag through
             // isFailuerAccessPktQueueed.
             if (nge_packet.payload[ 0] != 0)// Linear Search or Sequential search,tag ref num != 0
             {
                 // The default case sits first but still only matches values not listed below.
                 switch (AccessOperationType) {
                    default:
                         break;

                    case 0x41:
                        if (nge_packet . payload[1] != 0)
                        {
                            //Access operation ended with an error,
                            //Param: error code, locations
                            if (!isFailuerAccessPktQueueed)
                            {
                                // First QT failure for this tag: status, error code and opcode
                                // (read or write from ImpinjQTRead) are set, and a copy is always
                                // queued to tagQueue.
                                if (nge_packet.payload.length > 2)
                                {
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(7, nge_packet.payload[1], nge_packet.payload[2])));
                                }
                                else
                                {

                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(7, nge_packet.payload[1], 0x00)));
                                }
                                tagObj.AccessOptErrorCode = nge_packet.payload [ 1 ];
                                tagObj.setOpCode(ImpinjQTRead ? ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ : ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE);
                                isFailuerAccessPktQueueed = true;
                                FailureCount ++;
                                TagData objT = GetTagDataForAccessOperation(tagObj);
                                tagQueue.add(objT);
                                IsAccessOperationtagEnqueued =true;

                                ReadEventData readEvent = new ReadEventData();
                                //Tag Read event
                                events.notifyReadEvent();
                            }
                        }
                        else
                        {
                            // QT success is reported only on the last expected packet. The
                            // byte-order handling of the control data is the same as in list mode.
                            if (numOfAccessPktReveiced == ExpectedAccessPackets)
                            {
                                if (nge_packet.payload.length >= 4)
                                {
                                    if (isLittleEndian()) {
                                        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{(byte) nge_packet.payload[3], (byte) nge_packet.payload[2]});
                                        tagObj.setTagControlData(buffer.getShort());
                                    } else {
                                        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{(byte) nge_packet.payload[2], (byte) nge_packet.payload[3]});
                                        tagObj.setTagControlData(buffer.getShort());
                                    }
                                }
                                tagObj.setOpCode(ImpinjQTRead ? ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ : ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE);
                                tagObj.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                                numOfAccessPktReveiced = 0;
                                SuccessCount ++;
                                TagData objT = GetTagDataForAccessOperation(tagObj);
                                tagQueue.add(objT);
                                IsAccessOperationtagEnqueued =true;

                                ReadEventData readEvent = new ReadEventData();
                                //Tag Read event
                                events.notifyReadEvent();
                            }

                        }
                        break;

                    case 0x01:
                        // Legacy read: before the status is checked, the tag is labelled as a read
                        // and preset to an unknown error.
                        if (tagObj != null)
                        {
                            tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
                            tagObj.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_CAUSE_UNKNOWN_ERROR;
                            tagObj.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_CAUSE_UNKNOWN_ERROR);
                            // With the post filter on, the first successful packet reports
                            // straight away, without counting packets and without setting
                            // memory-bank data. Failing packets report nothing here.
                            if (IsPostFilterEnabled)
                            {
                                if (nge_packet . payload[1] == 0)
                                {

                                    // Outside an access operation the result goes to tagQueue with
                                    // a read event. During one it goes to accessInfoQueue for
                                    // getAcccessInfoTag, signalled by a beep and a red LED.
                                    if (!getIsAccessOperation()) {
                                        tagQueue.add(tagObj);

                                        //Tag Read event
                                        ReadEventData readEvent = new ReadEventData();
                                        events.notifyReadEvent();
                                    }
                                    else
                                    {
                                        API3TransportWrapper.beep(100, 100, 1);
                                        API3TransportWrapper.LedBlink(100, 100, Color.RED, 1);
                                        accessInfoQueue.add(tagObj);
                                    }
                                }
                            }
                            else if (nge_packet . payload[1] == 0)
                            {
                                // Without the post filter, success waits for the last expected
                                // packet. Its payload after the status byte becomes the
                                // memory-bank data; for example bytes {1, 0, 0xAB, 0xCD} give
                                // "ABCD".
                                if (numOfAccessPktReveiced == ExpectedAccessPackets)
                                {
                                    int ddd[] = new int[nge_packet.payload.length - 2];
                                    System.arraycopy(nge_packet.payload, 2, ddd, 0, ddd.length);
                                    for (int j = 0; j < ddd.length; j ++)
                                    {
                                        wrdData += String.format("%02X", ddd[j]);
                                    }
                                    tagObj.setMemoryBankData( wrdData);
                                    tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                    tagObj.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                                    tagObj.m_eOpStatus=ACCESS_OPERATION_STATUS.ACCESS_SUCCESS;
                                    tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ );
                                    tagObj.setM_nMemoryBankDataOffset(MemoryBankOffSet);
                                    numOfAccessPktReveiced = 0;
                                    // The same routing as above, but with green LED feedback.
                                    if(!getIsAccessOperation())
                                    {
                                        API3TransportWrapper.beep(100,100,1);
                                        API3TransportWrapper.LedBlink(100,100, Color.GREEN,1);

                                        tagQueue.add(tagObj);
                                        ReadEventData readEvent = new ReadEventData();
                                        //Tag Read event
                                        events.notifyReadEvent();
                                    }
                                    else
                                    {
                                        API3TransportWrapper.beep(100, 100, 1);
                                        API3TransportWrapper.LedBlink(100, 100, Color.GREEN, 1);
                                        accessInfoQueue.add(tagObj);
                                    }
                                    IsAccessOperationtagEnqueued =true;
                                    SuccessCount ++;
                                }
                            }
                            else if (!isFailuerAccessPktQueueed)
                            {
                                // Any exception thrown while building the status is swallowed, so
                                // the tag keeps the preset unknown-error status and is still
                                // reported below.
                                try {
                                    if (nge_packet.payload.length >= 3) {
                                        ACCESS_OPERATION_STATUS accessOptResult = ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(1, nge_packet.payload[1], nge_packet.payload[3]));

                                        tagObj.setAccessOperationStatus(accessOptResult);
                                        tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
                                        tagObj.m_eOpStatus = accessOptResult;
                                    } else {
                                        ACCESS_OPERATION_STATUS accessOptResult = ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(1, nge_packet.payload[1], 0));

                                        tagObj.setAccessOperationStatus(accessOptResult);
                                        tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
                                        tagObj.m_eOpStatus = accessOptResult;
                                    }
                                }
                                catch (Exception e){

                                }
                                // The failure is reported once per tag, with the selected bank and
                                // offset attached; the latch stops later failing packets from
                                // queuing it again.
                                tagObj.AccessOptErrorCode = nge_packet.payload [ 1 ];
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                tagObj.setM_nMemoryBankDataOffset(MemoryBankOffSet);
                                numOfAccessPktReveiced = 0;
                                if (!getIsAccessOperation())
                                {
                                    API3TransportWrapper.LedBlink(100, 100, Color.RED, 1);
                                    tagQueue.add(tagObj);

                                    ReadEventData readEvent2 = new ReadEventData();
                                    //Tag Read event
                                    events.notifyReadEvent();
                                }
                                else
                                {
                                    API3TransportWrapper.beep(100, 100, 1);
                                    API3TransportWrapper.LedBlink(100, 100, Color.RED, 1);
                                    accessInfoQueue.add(tagObj);
                                }
                                IsAccessOperationtagEnqueued =true;
                                isFailuerAccessPktQueueed = true;
                            }
                        }
                        break;

                    case 0x0B:
                        // Legacy write failure: the detail byte is taken from payload[3] when the
                        // payload has more than three elements, otherwise 0.
                        if (nge_packet . payload[1] != 0)
                        {
                            //Access operation ended with an error,
                            //Param: error code, locations
                            if (!isFailuerAccessPktQueueed)
                            {

                                if (nge_packet.payload.length > 3)
                                {
                                    RADIO_STATUS retValue = GetAccessStatus(11, nge_packet.payload[1], nge_packet.payload [ 3]);
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus( retValue));
                                    tagObj.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus( retValue);
                                }
                                else
                                {
                                    RADIO_STATUS retValue = GetAccessStatus(11, nge_packet.payload[1], 0);
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(retValue));
                                    tagObj.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(retValue);
                                }
                                tagObj.AccessOptErrorCode = (nge_packet.payload[1]);
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                isFailuerAccessPktQueueed = true;
                                tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
                                FailureCount++;
                                LOGGER.log(Level.INFO,"Write op 8, tag is: "+tagObj.getTagID());
                                if(!getIsAccessOperation()) {
                                    tagQueue.add(tagObj);

                                    ReadEventData readEvent = new ReadEventData();
                                    //Tag Read event
                                    events.notifyReadEvent();
                                }
                                else
                                {
                                    API3TransportWrapper.beep(100,100,1);
                                    API3TransportWrapper.LedBlink(100,100, Color.RED,1);
                                    accessInfoQueue.add(tagObj);
                                }
                                IsAccessOperationtagEnqueued =true;
                            }
                        }
                        else
                        {
                            // Legacy write success on the last expected packet. During an access
                            // operation, the live tagObj goes to accessInfoQueue rather than the
                            // copy.
                            if (numOfAccessPktReveiced == ExpectedAccessPackets)
                            {
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));

                                tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE );
                                tagObj.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                                tagObj.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS;
                                numOfAccessPktReveiced = 0;
                                SuccessCount ++;
                                TagData objT = GetTagDataForAccessOperation(tagObj);
                                LOGGER.log(Level.INFO,"Write op 14 tag: "+objT.getTagID());
                                if(!getIsAccessOperation()) {
                                    tagQueue.add(objT);
                                    IsAccessOperationtagEnqueued = true;
                                    LOGGER.log(Level.INFO,"Write op 15");
                                    ReadEventData readEvent = new ReadEventData();
                                    //Tag Read event
                                    events.notifyReadEvent();
                                }
                                else
                                {
                                    API3TransportWrapper.beep(100,100,1);
                                    API3TransportWrapper.LedBlink(100,100, Color.GREEN,1);
                                    accessInfoQueue.add(tagObj);
                                }
                            }
                        }
                        break;

                    //Kill
                    case 0x03:
                        // The kill opcode is set before the status is checked, so both outcomes
                        // carry it.
                        tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL);

                        if (nge_packet . payload[1] != 0)
                        {
                            if (!isFailuerAccessPktQueueed)
                            {
                                if (nge_packet.payload.length > 2)
                                {

                                    RADIO_STATUS returnValue = GetAccessStatus(0x03, nge_packet.payload[1], nge_packet.payload [ 2]);
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus( returnValue));
                                    tagObj.m_eOpStatus =ConvertRadioAccessStatusToAPIAccessStatus( returnValue);

                                }
                                else
                                {
                                    RADIO_STATUS returnValue = GetAccessStatus(0x03, nge_packet.payload[1], 0x00);
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus( returnValue));
                                    tagObj.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(returnValue);
                                }

                                tagObj.AccessOptErrorCode = nge_packet.payload[ 1];
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));

                                isFailuerAccessPktQueueed = true;
                                FailureCount++;
                                TagData objT = GetTagDataForAccessOperation(tagObj);

                                if (!getIsAccessOperation())
                                {
                                    tagQueue.add(objT);
                                    IsAccessOperationtagEnqueued =true;
                                    ReadEventData readEvent = new ReadEventData();
                                    //Tag Read event
                                    events.notifyReadEvent();
                                }
                                else
                                {
                                    API3TransportWrapper.beep(100,100,1);
                                    API3TransportWrapper.LedBlink(100, 100, Color.RED,1);
                                    accessInfoQueue.add(objT);

                                }
                            }
                        }
                        else
                        {
                            // Kill success waits for the expected packet count; parseLockresponse
                            // then builds the copy, marked success because payload[1] is 0 on this
                            // path.
                            if (numOfAccessPktReveiced == ExpectedAccessPackets)
                            {
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                numOfAccessPktReveiced = 0;
                                SuccessCount++;
                                // The copy, not tagObj, is what goes to either queue.
                                TagData objT = parseLockresponse(nge_packet, tagObj);
                                if (!getIsAccessOperation())
                                {
                                    tagQueue.add(objT);
                                    IsAccessOperationtagEnqueued = true;
                                    ReadEventData readEvent = new ReadEventData();
                                    //Tag Read event
                                    events.notifyReadEvent();
                                }
                                else
                                {
                                    API3TransportWrapper.beep(100, 100, 1);
                                    API3TransportWrapper.LedBlink(100, 100, Color.GREEN,1);
                                    accessInfoQueue.add(objT);
                                }
                            }
                        }
                        break;

                    //Lock
                    case 0x04:
                        // Lock results are labelled LOCK before the status is checked.
                        tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK);

                        if (nge_packet.payload[1] != 0)
                        {
                            if (!isFailuerAccessPktQueueed)
                            {
                                if (nge_packet.payload.length > 2)
                                {
                                    RADIO_STATUS returnValue = GetAccessStatus(0x04, nge_packet.payload[1], nge_packet.payload [ 2]);
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus( returnValue));
                                    tagObj.m_eOpStatus =ConvertRadioAccessStatusToAPIAccessStatus( returnValue);

                                }
                                else
                                {
                                    RADIO_STATUS returnValue = GetAccessStatus(0x04, nge_packet.payload[1], 0x00);
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus( returnValue));
                                    tagObj.m_eOpStatus =ConvertRadioAccessStatusToAPIAccessStatus( returnValue);

                                }
                                tagObj.AccessOptErrorCode = nge_packet.payload [ 1 ];
                                // A failed lock reports MEMORY_BANK_ALL rather than the selected
                                // bank.
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_ALL.ordinal));

                                FailureCount++;
                                TagData objT = GetTagDataForAccessOperation(tagObj);

                                if (!getIsAccessOperation())
                                {
                                    tagQueue.add(objT);
                                    IsAccessOperationtagEnqueued = true;

                                    //Tag Read event
                                    ReadEventData readEvent = new ReadEventData();
                                    events.notifyReadEvent();
                                }
                                else {
                                    API3TransportWrapper.beep(100, 100, 1);
                                    API3TransportWrapper.LedBlink(100, 100, Color.RED,1);
                                    accessInfoQueue.add(objT);

                                }
                                isFailuerAccessPktQueueed = true;
                            }
                        }
                        else
                        {
                            // Lock success uses the selected bank and, unlike the other legacy
                            // branches, does not reset the packet count here.
                            if (numOfAccessPktReveiced == ExpectedAccessPackets) {
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                SuccessCount++;
                                TagData objT = parseLockresponse(nge_packet, tagObj);
                                if (!getIsAccessOperation())
                                {
                                    tagQueue.add(objT);
                                    IsAccessOperationtagEnqueued = true;
                                    ReadEventData readEvent = new ReadEventData();
                                    //Tag Read event
                                    events.notifyReadEvent();
                                }
                                else
                                {
                                    API3TransportWrapper.beep(100, 100, 1);
                                    API3TransportWrapper.LedBlink(100, 100, Color.GREEN,1);
                                    accessInfoQueue.add(objT);
                                }
                            }
                        }
                        break;

                    //Access Block Write 1 - 3
                    case 0x05:
                    case 0x06:
                    case 0x07:
                        // Legacy block write, erase and related ops 0x05–0x07 all report
                        // BLOCK_WRITE. Their results always go to tagQueue, ignoring
                        // IsAccessOperation.
                        tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE);

                        if (nge_packet.payload[1] != 0)
                        {
                            if (!isFailuerAccessPktQueueed)
                            {
                                if (nge_packet.payload.length > 3)
                                {
                                    RADIO_STATUS returnValue = GetAccessStatus(0x06, nge_packet.payload[1], nge_packet.payload [ 3]);
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus( returnValue));
                                    tagObj.m_eOpStatus =ConvertRadioAccessStatusToAPIAccessStatus( returnValue);

                                }
                                else
                                {
                                    RADIO_STATUS returnValue = GetAccessStatus(0x06, nge_packet.payload[1], 0x00);
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus( returnValue));
                                    tagObj.m_eOpStatus =ConvertRadioAccessStatusToAPIAccessStatus( returnValue);

                                }
                                tagObj.AccessOptErrorCode = (nge_packet.payload[1]);
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                isFailuerAccessPktQueueed = true;
                                FailureCount ++;

                                TagData objT = GetTagDataForAccessOperation(tagObj);
                                // The failure copy is queued and read listeners are notified once
                                // per tag.
                                tagQueue.add(objT);
                                IsAccessOperationtagEnqueued = true;

                                //Tag Read event
                                ReadEventData readEvent = new ReadEventData();
                                events.notifyReadEvent();
                            }
                        }
                        else
                        {
                            if (numOfAccessPktReveiced == ExpectedAccessPackets)
                            {
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                numOfAccessPktReveiced = 0;
                                SuccessCount ++;
                                tagObj.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                                TagData objT = GetTagDataForAccessOperation(tagObj);
                                tagQueue.add(objT);
                                IsAccessOperationtagEnqueued =true;

                                ReadEventData readEvent = new ReadEventData();
                                //Tag Read event
                                events.notifyReadEvent();
                            }
                        }
                        break;

                    //Access Block Permalock
                    case 0x08:
                        // Legacy block permalock failure: the status, error code, opcode and bank
                        // are set on the first failing packet, and a copy is queued.
                        if (nge_packet . payload[1] != 0)
                        {
                            if (!isFailuerAccessPktQueueed)
                            {
                                if (nge_packet.payload.length > 2)
                                {
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(0x07, nge_packet.payload[1], nge_packet.payload[2])));
                                }
                                else
                                {
                                    tagObj.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(0x07, nge_packet.payload[1], 0x00)));
                                }
                                tagObj.AccessOptErrorCode = (nge_packet.payload[1]);
                                tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK);
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                isFailuerAccessPktQueueed = true;
                                FailureCount++;
                                TagData objT = GetTagDataForAccessOperation(tagObj);
                                tagQueue.add(objT);
                                IsAccessOperationtagEnqueued =true;
                                ReadEventData readEvent = new ReadEventData();
                                //Tag Read event
                                events.notifyReadEvent();
                            }
                        }
                        else
                        {

                            if (numOfAccessPktReveiced == ExpectedAccessPackets)
                            {
                                tagObj.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                tagObj.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK );
                                numOfAccessPktReveiced = 0;
                                // Any bytes after the status on the final successful packet are
                                // kept as the memory-bank data in hex.
                                if (nge_packet.payload.length > 2)
                                {
                                    for (int j = 2; j < nge_packet.payload.length; j ++)
                                    {
                                        wrdData += String.format("%02X", nge_packet.payload[j]);
                                    }
                                    tagObj.setMemoryBankData( wrdData);
                                }
                                SuccessCount++;
                                TagData objT = GetTagDataForAccessOperation(tagObj);
                                tagQueue.add(objT);
                                IsAccessOperationtagEnqueued =true;

                                ReadEventData readEvent = new ReadEventData();
                                //Tag Read event
                                events.notifyReadEvent();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Reports the native byte order of the running JVM; the Impinj QT control-data decode uses it
     * to choose the byte order.
     */
    private boolean isLittleEndian()
    {
        System.getProperty("os.name").toLowerCase();
        // Any order other than BIG_ENDIAN counts as little-endian.
        return !ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Data length used by the bounds check in handleTagInfoPkt. It covers only the ids whose data
     * is actually read; every other id reports 0.
     */
    private static int tagParamDataLength(int paramId) {
        switch (paramId) {
            case 0x86:
                return 1;
            case 0x03:
            case 0x81:
            case 0x87:
            case 0x88:
            case 0x8B:
            case 0x8c:
            case 0x93:
            case 0xFF:
                return 2;
            default:
                return 0;
        }
    }


    /**
     * Snapshot of an access result. Because tagDataEntry keeps being modified by later access
     * packets, queuing a copy keeps the queued entry from changing. SeenTime and the object
     * references are shared, not cloned. Returns null for a null input.
     */
    public TagData GetTagDataForAccessOperation(TagData tagObj) {
        if (tagObj != null) {
            TagData tagData = new TagData();
            tagData.setOpCode(tagObj.getOpCode());

            tagData.AccessOptErrorCode = (tagObj.AccessOptErrorCode);
            tagData.setAccessOperationStatus(tagObj.getAccessOperationStatus());
            tagData.m_eOpStatus = tagObj.getAccessOperationStatus();
            tagData.setChannelIndex(tagObj.getChannelIndex());
            tagData.setCRC(tagObj.getCRC());
            tagData.setMemoryBank(tagObj.getMemoryBank());
            tagData.setMemoryBankData(tagObj.getMemoryBankData());
            tagData.setM_nMemoryBankDataOffset(tagObj.getM_nMemoryBankDataOffset());
            tagData.setAccessOperationStatus(tagObj.getAccessOperationStatus());
            tagData.setAntennaID(tagObj.getAntennaID());
            tagData.setPC(tagObj.getPC());
            tagData.setPeakRSSI(tagObj.getPeakRSSI());
            tagData.setM_PhaseInfo(tagObj.getM_PhaseInfo());
            tagData.setTagID(tagObj.getTagID());
            tagData.setTagEventTimeStamp(tagObj.getTagEventTimeStamp());
            tagData.setTagSeenCount(tagObj.getTagSeenCount());
            tagData.setXPCW1(tagObj.getXPCW1());
            // The same SeenTime instance is used for both SeenTime and the UI seen time.
            tagData.SeenTime=tagObj.SeenTime;
            tagData.setTagSeenCount(tagObj.getTagSeenCount());
            tagData.setUISeenTime(tagObj.SeenTime);
            tagData.setTagControlData(tagObj.getTagControlData());
            return tagData;
        } else {

            return null;
        }


    }

    /**
     * Maps a radio status code, plus a detail value for code 0x01, to RADIO_STATUS. Code 0 gives
     * success. Code 0x01 with detail 4 gives TAG_ACCESS_MEMORY_LOCKED_ERROR. A nonzero code not
     * listed, or code 0x01 with an unlisted detail, leaves the initial success value.
     */
    RADIO_STATUS GetAccessStatus(int opType, int statusCode, int value) {
        RADIO_STATUS Status = RADIO_STATUS.RADIO_STATUS_SUCCESS;

        // Compared with the success code's numeric value, so the switch below only sees nonzero
        // codes.
        if (statusCode != RADIO_STATUS.RADIO_STATUS_SUCCESS.getVal()) {

            switch (statusCode) {
                case 0x01://No Memory

                    // For code 0x01 the detail decides: 0x03 overrun, 0x04 locked, 0x0b
                    // insufficient, 0x00 and 0x0F undefined.
                    switch (value) {
                        case 0x03:
                            Status = RADIO_STATUS.TAG_ACCESS_MEMORY_OVERRUN_ERROR;
                            break;

                        case 0x04:
                            Status = RADIO_STATUS.TAG_ACCESS_MEMORY_LOCKED_ERROR;
                            break;

                        case 0x0b:
                            Status = RADIO_STATUS.TAG_ACCESS_INSUFFICIENT_ERROR;
                            break;

                        case 0x00:
                        case 0x0F:
                            Status = RADIO_STATUS.TAG_ACCESS_UNDEFINED_ERROR;
                            break;

                        default:
                            break;

                    }
                    break;

                case 0x08:
                    Status = RADIO_STATUS.TAG_ACCESS_LENGTH_BIT_PARITY_ERROR;
                    break;
                case 0x07:
                    Status = RADIO_STATUS.TAG_ACCESS_BARKER_ERROR;
                    break;
                case 0x06:
                    Status = RADIO_STATUS.TAG_ACCESS_UNDEFINED_ERROR;
                    break;
                case 0x05:
                    Status = RADIO_STATUS.TAG_ACCESS_NOMATCHING_ERROR;
                    break;
                case 0x04:
                    Status = RADIO_STATUS.TAG_ACCESS_READLENGTH_ERROR;
                    break;
                case 0x03:
                    Status = RADIO_STATUS.TAG_ACCESS_CRC_ERROR;
                    break;
                // Codes 0x02 and 0x82 mean a password error only for opType 0x05, and no response
                // for every other opType.
                case 0x02:
                    //return operation type for No respone Error or Password Error
                    switch (opType) {

                        case 0x05:
                            Status = RADIO_STATUS.TAG_ACCESS_PASSWORD_ERROR;
                            break;

                        default:
                            Status = RADIO_STATUS.TAG_ACCESS_NO_RESPONSE_ERROR;
                            break;
                    }
                    break;
                case 0x82:
                    //return operation type for No respone Error or Password Error
                    switch (opType) {

                        case 0x05:
                            Status = RADIO_STATUS.TAG_ACCESS_PASSWORD_ERROR;
                            break;

                        default:
                            Status = RADIO_STATUS.TAG_ACCESS_NO_RESPONSE_ERROR;
                            break;
                    }
                    break;
                case 0x83:
                    Status = RADIO_STATUS.TAG_ACCESS_CRC_ERROR;
                    break;
                case 0xFC:
                    Status = RADIO_STATUS.TAG_ACCESS_FINAL_ERROR_STORED;
                    break;
                case 0x4F:
                    Status = RADIO_STATUS.TAG_ACCESS_FINAL_ERROR_SEND_LENGTH;
                    break;
                case 0x4E:
                    Status = RADIO_STATUS.TAG_ACCESS_FINAL_ERROR_SEND;
                    break;
                case 0x4D:
                    Status = RADIO_STATUS.TAG_ACCESS_FINAL_ERROR_STORED_LENGTH;
                    break;
                case 0x25:
                    Status = RADIO_STATUS.TAG_ACCESS_UNKNOWN_CAUSE_ERROR;
                    break;
                case 0x24:
                    Status = RADIO_STATUS.TAG_ACCESS_STOP_REQUEST_ERROR;
                    break;
                case 0x23:
                    Status = RADIO_STATUS.TAG_ACCESS_IO_STOP_ERROR;
                    break;
                case 0x22:
                    Status = RADIO_STATUS.TAG_ACCESS_RADIO_DWELL_TIMEOUT_ERROR;
                    break;
                case 0x21:
                    Status = RADIO_STATUS.TAG_ACCESS_OLIO_TIMEOUT_ERROR;
                    break;
                case 0x48:
                    Status = RADIO_STATUS.TAG_ACCESS_FINAL_SUCCESS_STORED;
                    break;
                case 0x49:
                    Status = RADIO_STATUS.TAG_ACCESS_FINAL_SUCCESS_STORED_LENGTH;
                    break;
                case 0x4A:
                    Status = RADIO_STATUS.TAG_ACCESS_FINAL_SUCCESS_SEND;
                    break;
                case 0x4B:
                    Status = RADIO_STATUS.TAG_ACCESS_FINAL_SUCCESS_SEND_LENGTH;
                    break;
                case 0x40:
                    Status = RADIO_STATUS.TAG_ACCESS_IN_PROCESS;
                    break;
            }
        }

        return Status;
    }

    /**
     * Collapses RADIO_STATUS to the API status. Only the listed radio values keep a specific
     * meaning; every other value, for example TAG_ACCESS_CRC_ERROR, becomes
     * ACCESS_READER_NON_SPECIFIC_ERROR.
     */
    private ACCESS_OPERATION_STATUS ConvertRadioAccessStatusToAPIAccessStatus(RADIO_STATUS radioAccessStatus) {
        ACCESS_OPERATION_STATUS accessStatus = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS;
        switch (radioAccessStatus) {
            case RADIO_STATUS_SUCCESS:
                accessStatus = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS;
                break;
            case TAG_ACCESS_PASSWORD_ERROR:
                accessStatus = ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR;
                break;
            case TAG_ACCESS_MEMORY_LOCKED_ERROR:
                accessStatus = ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR;
                break;
            case TAG_ACCESS_INSUFFICIENT_ERROR:
                accessStatus = ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER;
                break;
            case TAG_ACCESS_NO_RESPONSE_ERROR:
                accessStatus = ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG;
                break;
            case TAG_ACCESS_MEMORY_OVERRUN_ERROR:
                accessStatus = ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR;
                break;
            case TAG_ACCESS_RAGULATORY_TIMEOUT_ERROR:
                accessStatus = ACCESS_OPERATION_STATUS.TAG_ACCESS_REGULATORY_TIMEOUT_ERROR;
                break;
            case TAG_ACCESS_UNDEFINED_ERROR:
                accessStatus = ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR;
                break;
            // Covers every RADIO_STATUS not matched above.
            default:
                accessStatus = ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR;
                break;
        }
        return accessStatus;
    }

    /**
     * Reads two elements big-endian from offset; for example {0x01, 0x2C} gives 300. Elements are
     * expected to be 0–255, and the result is truncated to short, so 0xFF, 0xFF gives -1.
     */
    public short nGEUtilreadIn16BitValue(int[] data, int offset) {
        short ret = 0;
        int i;
        for (i = 0; i < 2; i++) {
            // Each pass shifts the previous byte up and adds the next; the cast keeps the low 16
            // bits.
            ret = (short) ((ret << 8) + data[i + offset]);
        }
        return ret;
    }

    /**
     * Reads four elements big-endian; for example {0x00, 0x00, 0x01, 0xF4} gives 500.
     */
    public int nGEUtilreadIn32BitValue(int[] data, int offset) {
        int ret = 0;
        int i;
        for (i = 0; i < 4; i++) {
            ret = ((ret << 8) + data[i + offset]);
        }
        return ret;
    }

    /**
     * Shifts eight elements in big-endian order into an int accumulator, starting at offset.
     */
    public int nGEUtilreadIn64BitValue(int[] data, int offset) {
        int ret = 0;
        int i;
        for (i = 0; i < 8; i++) {
            ret = ((ret << 8) + data[i + offset]);
        }
        return ret;
    }

    /**
     * Drains up to iMaxTagsToReturn tags in arrival order. A limit of 0 returns an empty list, and
     * a negative limit never matches the index, so it drains every queued tag.
     */
    public List<TagData> GetTagData(int iMaxTagsToReturn) {
        List<TagData> tagDataList = new ArrayList<TagData>();
        if (tagQueue == null && tagQueue.size() == 0) return null;

        int index = 0;
        // The size check comes before take(), so a single consumer does not block. On interrupt a
        // blank TagData is added in place of the tag.
        while (tagQueue.size() > 0 && iMaxTagsToReturn != index) {

            TagData tagData = new TagData();
            try {
                tagData = tagQueue.take();
            } catch (InterruptedException e) {
                LOGGER.log(Level.WARNING,"Tag Queue interrupted");
            }
            tagDataList.add(tagData);
            index++;
        }

        return tagDataList;
    }


    /**
     * Removes and returns the oldest queued tag, or null when none is queued. The size check comes
     * first, so take() does not wait.
     */
    public TagData GetTagData() {
        TagData tempTagDataEntry2;
        if (tagQueue == null) {
            LOGGER.log(Level.WARNING,"Tag Queue is null");
            return null;
        }
        else
        {
            tempTagDataEntry2 = null;


            // On an interrupt the blank TagData made just before take() is returned instead of
            // null.
            if (tagQueue.size() > 0){
                LOGGER.log(Level.INFO,"Tag Queue size: "+tagQueue.size());
                tempTagDataEntry2 = new TagData();
                try {
                    tempTagDataEntry2 = tagQueue.take();
                }catch (InterruptedException e){

                }
            }
            else {
                return null;
            }

            return tempTagDataEntry2;
        }
    }
    /**
     * Removes the oldest GPI event, or returns null when none is queued or the take is
     * interrupted.
     */
    public GPIEventData GetgpiEventData()
    {
        GPIEventData tempTagDataEntry;

        tempTagDataEntry = null;

        if (GPIEventDataQueue != null)
        {
            // The size check before take() keeps this call from blocking when the queue is empty.
            if (GPIEventDataQueue.size() > 0)
            {
                try {
                    tempTagDataEntry = GPIEventDataQueue.take();
                }
                catch (InterruptedException e){

                }


            }
            return tempTagDataEntry;
        }
        else
            return tempTagDataEntry;
    }

    /**
     * Same non-blocking pattern for antenna connect and disconnect events: the oldest one, or
     * null.
     */
    public AntennaEventData GetAntennaEventData()
    {
        AntennaEventData tempTagDataEntry;

        tempTagDataEntry = null;

        if (AntennaEventDataQueue != null)
        {
            if (AntennaEventDataQueue.size() > 0)
            {
                try {
                    tempTagDataEntry = AntennaEventDataQueue.take();
                }
                catch (InterruptedException e){

                }


            }

            return tempTagDataEntry;
        }
        else
            return tempTagDataEntry;
    }
    /**
     * Oldest temperature alarm, or null when none is waiting.
     */
    public TemperatureAlarmData GetTemperatureAlarmData()
    {
        TemperatureAlarmData tempTagDataEntry;

        tempTagDataEntry = null;

        if (TemperatureEventDataQueue != null)
        {
            if (TemperatureEventDataQueue.size() > 0)
            {
                try {
                    tempTagDataEntry = TemperatureEventDataQueue.take();
                }
                catch (InterruptedException e){

                }

            }

            return tempTagDataEntry;
        }
        else
            return tempTagDataEntry;
    }
    /**
     * Oldest operation-end summary, queued by the worker in arrival order, or null.
     */
    public OPERATION_END_SUMMARY GetOperationEndSummaryData()
    {
        OPERATION_END_SUMMARY OperationEndSummaryEventData;

        OperationEndSummaryEventData = null;

        if (OperationEndSummaryEventDataQueue != null)
        {
            if (OperationEndSummaryEventDataQueue.size() > 0)
            {
                try {
                    OperationEndSummaryEventData = OperationEndSummaryEventDataQueue.take();
                }
                catch (InterruptedException e){

                }

            }

            return OperationEndSummaryEventData;
        }
        else
            return OperationEndSummaryEventData;
    }
    /**
     * Returns the queued disconnection data, or null. The worker queues at most one per run, just
     * before it exits.
     */
    public DisconnectionEventData GetDisconnectEventData()
    {
        DisconnectionEventData tempDisconnectEventData;

        tempDisconnectEventData = null;

        if (DisconnectEventDataQueue != null)
        {
            if (DisconnectEventDataQueue.size() > 0)
            {
                try {
                    tempDisconnectEventData = DisconnectEventDataQueue.take();
                }
                catch (InterruptedException e){

                }

            }

            return tempDisconnectEventData;
        }
        else
            return tempDisconnectEventData;
    }

    /**
     * Blocks up to 10 seconds for the next access result routed to accessInfoQueue and returns
     * null on timeout. If interrupted, it returns a fresh TagData marked
     * ACCESS_NO_RESPONSE_FROM_TAG instead.
     */
    public TagData getAcccessInfoTag() {
        TagData tagData = null;
        try {

            int size = accessInfoQueue.size();
            tagData = accessInfoQueue.poll(10000, TimeUnit.MILLISECONDS);
            return tagData;
        }catch (InterruptedException e){
            tagData = new TagData();
            tagData.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG;
        }

        return tagData;
    }

    /**
     * Drops pending access results, so a later getAcccessInfoTag only sees results queued after
     * this call.
     */
    public void clearAccessInfo() {
        // Clear the access info queue
        accessInfoQueue.clear();
    }
}
