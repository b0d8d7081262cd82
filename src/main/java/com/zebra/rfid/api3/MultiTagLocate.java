/*
 * Runs a multi-tag locate session on the reader. perform() saves antenna 1's session, tag report
 * fields and transmit power index, forces session S0, adds PEAK_RSSI to the report fields when
 * absent, then starts inventory and a checker thread; stop() halts inventory and restores those
 * settings. An item list of tag ID to RSSI limit, loaded by importItemList, filters reads:
 * filterTagList keeps only listed IDs, tracks their last report time in readTagList and queues
 * them in multiTagLocateTagInfoList, which getMultiTagLocateTagInfo drains. Tags unseen too long
 * are queued once more with peak RSSI 0 and dropped, and the checker thread signals Events
 * whenever something was queued.
 */
package com.zebra.rfid.api3;

import android.os.SystemClock;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;

public class MultiTagLocate {
	/**
	 * importItemList rejects any map with more than 200 entries.
	 */
	final static long MAX_LIST_ITEM_NO = 200;
	/**
	 * In milliseconds of uptime: a tracked tag not reported for over 10 s is queued once more with
	 * peak RSSI 0 and removed from readTagList.
	 */
	final static long MAX_NO_SEEN_TIME = 10 * 1000;
	/**
	 * Maps tag ID to its RSSI limit string; null means no item list is loaded.
	 */
	private TreeMap<String, String> tagIDList = null;
	/**
	 * Holds entries taken out by deleteItem so addItem can restore them; only importItemList
	 * creates it.
	 */
	private TreeMap<String, String> removedItemList = null;
	/**
	 * Listed tags currently seen, each with its last report time; filterTagList reads and changes
	 * it only while holding readListsSemaphore.
	 */
	private ArrayList<ReadTagObjects> readTagList = null;
	/**
	 * Queue of tags waiting for delivery; every access in this class synchronizes on the list
	 * itself.
	 */
	private LinkedList<TagData> multiTagLocateTagInfoList = null;

	private TagStorageSettings tagStorageSettings = null;
    private TAG_FIELD[] tagReportFields = null;
    /**
     * Report fields in effect before perform, written back by stop.
     */
    private TAG_FIELD[] oldTagReportFields = null;
    /**
     * Set by perform and cleared by stop or a failed start; the checker thread loops only while it
     * is true, and filterTagList returns early when it is false.
     */
    private boolean isMultiTagLocatePerformingFlag = false;
	private NotReadTagCheckThread m_noReadTagsEventThread = null;

    int m_hReaderHandle;

	Events m_Events;
	/**
	 * Cleared by the checker thread's finally block, so the next perform starts a new thread.
	 */
	private boolean m_bnoReadTagsEventThread_Running = false;
	private boolean m_ToneThread_Running = false;
	private boolean isToneForTagEvent = false;
	private SESSION old_Session = SESSION.SESSION_S0;
	private int old_BeepVolume = 2;
	private int old_TransmitPowerIndex = 300;
	private boolean isMultiTagLocateTagReadBeepEnabled = true;
	private short m_BeeperVolume = 1;
	private Object multiTagSync = new Object();
	Actions m_Actions;
	public final static IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
	/**
	 * One permit, so at most one filterTagList pass runs at a time, whether from the checker
	 * thread or another caller.
	 */
	private Semaphore readListsSemaphore = new Semaphore(1);


	/**
	 * tagIDList and removedItemList stay null here until importItemList runs.
	 */
	MultiTagLocate(Actions inv) {
		multiTagLocateTagInfoList = new LinkedList<TagData>();
		readTagList = new ArrayList<ReadTagObjects>();
		m_Actions = inv;
	}

	/**
	 * Wakes every LOOP_TIME_OUT ms and on every EVENT_LOOP_COUNT-th wake, 8 × 250 ms = 2 s, runs
	 * filterTagList(true), which only ages out stale tags.
	 */
	private class NotReadTagCheckThread extends Thread {
		final static short EVENT_LOOP_COUNT = 8;
		final static short LOOP_TIME_OUT = 250;
		short eventCheckLoop = 0;

		public NotReadTagCheckThread() {
		}

		public void run() {
			try {
				// stop clears the flag and interrupts the thread; the interrupt ends a pending
				// sleep through InterruptedException, leaving the loop at once.
				while (isMultiTagLocatePerformingFlag) {
					Thread.sleep(LOOP_TIME_OUT);
					eventCheckLoop++;
					if (eventCheckLoop >= EVENT_LOOP_COUNT) {
						if (filterTagList(true) && m_Events != null) {
							m_Events.notifyReadEventSchedule();
						}
						eventCheckLoop = 0;
					}
				}
			} catch (InterruptedException e) {

			} finally {
				m_bnoReadTagsEventThread_Running = false;
				eventCheckLoop = 0;
			}
		}
	}

	public void perform() throws InvalidUsageException, OperationFailureException {
		// Holding multiTagSync keeps perform and stop from interleaving their save and restore of
		// reader settings.
		synchronized (multiTagSync) {
			short i;
			Antennas antennas = new Antennas(m_hReaderHandle,1);
			boolean isPeakRssiInclude = true;
			Antennas.SingulationControl singulationCfg = antennas.getSingulationControl((short)1);
			// stop writes this session back.
			old_Session = singulationCfg.getSession();
			//set session to S0
			singulationCfg.setSession(SESSION.SESSION_S0);
			antennas.setSingulationControl((short) 1,singulationCfg);

			tagStorageSettings = new TagStorageSettings();
            API3Wrapper.GetTagStorageSettings(m_hReaderHandle, tagStorageSettings);
            tagReportFields = tagStorageSettings.getTagFields();

			java.util.ArrayList<TAG_FIELD> tmpTagReportFields;
			tmpTagReportFields = new java.util.ArrayList<TAG_FIELD>();
			// The flag starts true and is cleared when PEAK_RSSI is already reported, so true here
			// means the field must be added.
			for (i = 0; i < tagReportFields.length; i++) {
				tmpTagReportFields.add(tagReportFields[i]);
				if (tagReportFields[i].toString().equals("PEAK_RSSI")) {
					isPeakRssiInclude = false;
				}
			}
			TAG_FIELD[] temp_fields_array = new TAG_FIELD[tmpTagReportFields.size()];
			// Saved before any change, so stop restores the caller's fields even when PEAK_RSSI is
			// added below.
			oldTagReportFields = tagReportFields;
			if (isPeakRssiInclude) {
				tmpTagReportFields.add(TAG_FIELD.PEAK_RSSI);
				tagStorageSettings.setTagFields(tmpTagReportFields.toArray(new TAG_FIELD[tmpTagReportFields.size()]));
                API3ProtocolWrapper.SetTagStorageSettings(m_hReaderHandle, tagStorageSettings);
			}

			Antennas.AntennaRfConfig antennaRfCfg = antennas.getAntennaRfConfig((short)1);
			// Only the power index is saved; the configuration is written back unchanged.
			old_TransmitPowerIndex = antennaRfCfg.getTransmitPowerIndex();
			antennas.setAntennaRfConfig((short)1,antennaRfCfg);

			synchronized (multiTagLocateTagInfoList) {
				// Drops results queued by an earlier run.
				multiTagLocateTagInfoList.clear();
			}

			isMultiTagLocatePerformingFlag = true;
			//start the scheulde to notify with in timer thread
			if (!m_bnoReadTagsEventThread_Running) {
				m_noReadTagsEventThread = new NotReadTagCheckThread();
				m_noReadTagsEventThread.start();
				m_bnoReadTagsEventThread_Running = true;
			}
            // Purged before inventory starts, so tags read earlier are not filtered into this run.
            API3Wrapper.PurgeTags(m_hReaderHandle);
            final RFIDResults performResult = API3Wrapper.PerformInventory(m_hReaderHandle, null, null, null);
            // On failure the flag is cleared and the checker thread interrupted before the result
            // is turned into an exception.
            if (RFIDResults.RFID_API_SUCCESS != performResult) {
				isMultiTagLocatePerformingFlag = false;
				if (m_bnoReadTagsEventThread_Running) {
					m_noReadTagsEventThread.interrupt();
					m_bnoReadTagsEventThread_Running = false;
				}
				ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformMultiTagLocate", performResult, true);
			}
		}
	}

	/**
	 * The stop result is held until after the settings are restored, so the session, power index
	 * and report fields go back even when stopping fails.
	 */
	public void stop() throws InvalidUsageException, OperationFailureException {
	    final RFIDResults stopResult = API3Wrapper.StopInventory(m_hReaderHandle);
		synchronized (multiTagSync) {
			short i;

			// for stopping the thread for sending the read event
			isMultiTagLocatePerformingFlag = false;
			if (m_noReadTagsEventThread != null) m_noReadTagsEventThread.interrupt();

			for (i = 0; (m_bnoReadTagsEventThread_Running
					&& m_ToneThread_Running) && (i < 3); i++) {
			}

			// to assure all thread s are completly finished
			try {
                // Gives the interrupted checker thread time to leave its loop before the reader
                // settings change.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO,e.getMessage());
            }
			Antennas antennas = new Antennas(m_hReaderHandle,1);

			Antennas.AntennaRfConfig antennaRfCfg = antennas.getAntennaRfConfig((short)1);
			antennaRfCfg.setTransmitPowerIndex(old_TransmitPowerIndex);
			antennas.setAntennaRfConfig((short)1,antennaRfCfg);

			// Null only when perform has never run.
			if (oldTagReportFields != null) {
				tagStorageSettings = new TagStorageSettings();
				API3Wrapper.GetTagStorageSettings(m_hReaderHandle, tagStorageSettings);
				tagStorageSettings.setTagFields(oldTagReportFields);
				API3ProtocolWrapper.SetTagStorageSettings(m_hReaderHandle, tagStorageSettings);
			}

			Antennas.SingulationControl singulationCfg = antennas.getSingulationControl((short)1);
			singulationCfg.setSession(old_Session);
			antennas.setSingulationControl((short)1,singulationCfg);

			// RFID_NO_INVENTORY_IN_PROGRESS is accepted, so calling stop with no inventory running
			// does not throw.
			if (RFIDResults.RFID_API_SUCCESS != stopResult
					&& RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS != stopResult) {
				ProcessErrorCode.ThrowException(m_hReaderHandle, "StopMultiTagLocate", stopResult, true);
			}
		}
	}

	public boolean isMultiTagLocatePerforming() {
		return isMultiTagLocatePerformingFlag;
	}

	// to save the Item list - "TagID = PeakRSSIValue" format
	public int importItemList(ArrayMap<String, String> itemList)
			throws InvalidUsageException, OperationFailureException {
		// Works only when no list is loaded, otherwise it returns -1. A map of 201 entries leaves
		// tagIDList null and returns -1. A map of up to 200 returns the entry count and resets
		// removedItemList and readTagList.
		int retValue = -1;
		if (tagIDList == null) {
			tagIDList = new TreeMap<String, String>(itemList);

			if (tagIDList.size() <= MAX_LIST_ITEM_NO) {
				retValue = 0;
				removedItemList = new TreeMap<String, String>();
				TreeMap<String, String> newTagIDList = new TreeMap<String, String>(tagIDList);
				// clear the tagID List.
				tagIDList.clear();

				for (String tagID : newTagIDList.keySet()) {
					String patternID = newTagIDList.get(tagID);
					tagIDList.put(tagID, patternID) ;
				}
				// set the item No
				retValue = tagIDList.size();
				readTagList.clear();
			} else {
				tagIDList = null;
			}
		}
		return retValue;
	}

	// get the saved Item list
	public TreeMap<String, String> getItemList() throws InvalidUsageException, OperationFailureException {
		// The live map is returned, so changes the caller makes to it change filtering directly.
		if (tagIDList == null) return null;

		return tagIDList;
	}

	//clear the tagIDlist and set tagIDlist to null
	public int purgeItemList() throws InvalidUsageException, OperationFailureException {
		// Returns 0 when a list was dropped and -1 when none was loaded; removedItemList is left
		// as it is.
		int retValue = -1;

		if (tagIDList != null){
			tagIDList.clear();
			tagIDList = null;
			retValue = 0;
		}
		return retValue;
	}

	// delete an entry from tagIDlist
	public int deleteItem(String tagID) throws InvalidUsageException, OperationFailureException {
		// Moves the entry into removedItemList; returns -1 when no list is loaded or the ID is
		// absent.
		boolean isItemDeleted = false;
		String deletedValue = null;
		int retValue = -1;
		if (tagIDList != null) {
			if (tagIDList.containsKey(tagID)) {
				deletedValue = tagIDList.get(tagID);
				tagIDList.remove(tagID);
				isItemDeleted = true;
			}
			if (isItemDeleted) {
				removedItemList.put(tagID, deletedValue);
				retValue = 0; //Success
			}
		}
		return retValue;
	}

	//add tagID Item again with PeakRSSI value
	public int addItem(String tagID, String PeakRSSIvalue) throws InvalidUsageException, OperationFailureException {
		int retValue = -1;
		// Only IDs earlier removed by deleteItem can be added back, and the new RSSI limit
		// replaces the old one.
		if ((tagIDList != null) && (removedItemList.containsKey(tagID))) {
			removedItemList.remove(tagID);
			tagIDList.put(tagID, PeakRSSIvalue);
			retValue = 0;
		}
		return retValue;
	}

	// delete all saved TagID entry from tagIDList
	public int clearItems() throws InvalidUsageException, OperationFailureException {
		// Empties the map but leaves it non-null, so importItemList keeps returning -1 until
		// purgeItemList runs.
		int retValue = -1;
		if (tagIDList != null) {
			tagIDList.clear();
			retValue = 0;
		}
		return retValue;
	}

	// filter read tags - removes tags which are not in the Item list & updates last report time
	protected boolean filterTagList(boolean isCallbackEnabled) {
		// Returns true when anything was queued. With isCallbackEnabled false it fetches up to 100
		// read tags from Actions and matches them; with true, as from the checker thread, it only
		// ages entries. Any exception ends the pass quietly with what was gathered so far.
		boolean isMultiTagLocateEventSchedule = false;
		try {
			readListsSemaphore.acquire();
			// With no locate running, the pass does nothing and reports true.
			if (!isMultiTagLocatePerformingFlag) { return true; }

			boolean isExist = false;
			TagData[] tmptags = null;
			// read tags are only fetched when not called from the check thread
			if (!isCallbackEnabled) {
				tmptags = m_Actions.preGetReadTags(100);
			}

			// search and add the list the readTagList from inventory tag list
			if (tmptags != null) {
				for (int i = 0; i < tmptags.length; i++) {
					if ( tagIDList.containsKey(tmptags[i].getTagID())) {
						isExist = false;
						Iterator<ReadTagObjects> it = readTagList.iterator();
						while (it.hasNext()) {
							ReadTagObjects readTagObjs = it.next();
							// if tagID entry is in readTagList update the last report time
							if (readTagObjs.m_Tag.getTagID().equals(tmptags[i].getTagID())) {
								readTagObjs.m_lastReportTime = SystemClock.uptimeMillis();
								isExist = true;
							}
						}
						if (!isExist) { // if tagID is not in readTagList add
							// time to lastReportTime
							readTagList.add(new ReadTagObjects(tmptags[i], SystemClock.uptimeMillis()));
						}
						// set the m_bContainsMultiTagLocateInfo to true
						tmptags[i].m_bContainsMultiTagLocateInfo = true;
						// set the rssi Item value
						tmptags[i].MultiTagLocateInfo.setRssiValueLimit(tagIDList.get(tmptags[i].getTagID()));
						// add the MultiTagLocateTagInfo List in currentReadTag list
						synchronized (multiTagLocateTagInfoList) {
							multiTagLocateTagInfoList.add(tmptags[i]);
						}

						isMultiTagLocateEventSchedule = true;
					}
				}
			}

			// check last report time for tags in readTagList and remove if it
			// is not reported in last MAX_NO_SEEN_TIME ms
			ArrayList<ReadTagObjects> removedList = new ArrayList<ReadTagObjects>();

			Iterator<ReadTagObjects> it = readTagList.iterator();
			while (it.hasNext()) {
				ReadTagObjects readTagObjs = it.next();

				// Example: last report at uptime 5,000 ms means the tag is queued as lost once
				// uptime passes 15,000 ms.
				if (SystemClock.uptimeMillis() > (readTagObjs.m_lastReportTime + MAX_NO_SEEN_TIME)) {
					// if tag last report time is timeout mark rssi value 0
					// and add it in MultiTagLocateTagInfo list
					readTagObjs.m_Tag.m_PeakRSSI = 0;
					synchronized (multiTagLocateTagInfoList) {
						multiTagLocateTagInfoList.add(readTagObjs.m_Tag);
					}
					removedList.add(readTagObjs);
					isMultiTagLocateEventSchedule = true;
				}
			}
			// Removal happens after the scan, since removing from readTagList while iterating it
			// with a plain iterator would throw ConcurrentModificationException.
			if (removedList.size() > 0) {
				it = removedList.iterator();
				while (it.hasNext()) {
					readTagList.remove(it.next());
				}
			}
		} catch (Exception ex) {
		} finally {
			readListsSemaphore.release();
		}
		return isMultiTagLocateEventSchedule;
	}

	// takes up to length entries from the front of the multiTagLocateTagInfo list
	protected TagData[] getMultiTagLocateTagInfo(int length) {
        // The array shrinks to the queue size: asking for 10 with 3 queued returns 3 tags and
        // empties the queue. It is null only when the list is null or an exception occurs.
        TagData[] result = null;
        try {
            if (multiTagLocateTagInfoList != null) {
                synchronized (multiTagLocateTagInfoList) {
                if (multiTagLocateTagInfoList.size() <= length) {
                    length = multiTagLocateTagInfoList.size();
                }

                result = new TagData[length];
                for (int i = 0; i < length; i++) {
                    result[i] = multiTagLocateTagInfoList.removeFirst();
                }
                }
            }
        } catch (Exception t) {
        }
		return result;
	}

	protected void setEventsObj(Events events) {
		m_Events = events;
	}

	public void setBeeperVolume(short volume){
		// Volumes 0 to 2 enable the tag-read beep at that level; anything else, say 5 or -1,
		// disables it and stores 3.
		if (volume >= 3 || volume < 0) {
			isMultiTagLocateTagReadBeepEnabled = false;
			m_BeeperVolume = 3;
		} else {
			isMultiTagLocateTagReadBeepEnabled = true;
			m_BeeperVolume = volume;
		}
	}
}
