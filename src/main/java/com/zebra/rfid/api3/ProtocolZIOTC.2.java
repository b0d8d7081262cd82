package com.zebra.rfid.api3;
import android.util.Log;
import com.zebra.rfid.ZIOTC_SDK.Command_Connect;
import com.zebra.rfid.ZIOTC_SDK.Command_GetAllSupportedRegions;
import com.zebra.rfid.ZIOTC_SDK.Command_GetAllSupportedStandardList;
import com.zebra.rfid.ZIOTC_SDK.Command_GetGpiState;
import com.zebra.rfid.ZIOTC_SDK.Command_GetGpoState;
import com.zebra.rfid.ZIOTC_SDK.Command_GetMode;
import com.zebra.rfid.ZIOTC_SDK.Command_GetReaderStatus;
import com.zebra.rfid.ZIOTC_SDK.Command_GetSupportedLinkprofiles;
import com.zebra.rfid.ZIOTC_SDK.Command_GetVersionInfo;
import com.zebra.rfid.ZIOTC_SDK.ResponseMsg;
import com.zebra.rfid.ZIOTC_SDK.Response_SupportedLinkProfiles;
import com.zebra.rfid.ZIOTC_SDK.Response_TagData;
import com.zebra.rfid.ZIOTC_SDK.Response_TagProximityPercent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

public class ProtocolZIOTC extends ProtocolAbstract {

	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");
	private BlockingQueue<ResponseMsg> responseTagDataMessages = new ArrayBlockingQueue(1000);
	private ZIOTCHelper mZIOTCHelper;
	private int accessSeqInProgress = 1;
	private ReaderCapabilities reader_Caps;
	private SetModeCache mSetModeCache = new SetModeCache(8);

	@Override
	protected RFIDResults GetReaderCaps(int timeout , ReaderCapabilities results){
		RFIDResults lastResult = RFIDResults.RFID_API_SUCCESS;
		// Inventory is stopped before taking the API lock so that capability queries are not
		// interleaved with streamed tag data.
		StopInventory(1);

		if(lockApi()) {
			try {
				// Each query clears the shared helper collection first, then reads back what
				// GetStatus filled in; skipping the clear would mix in results from an earlier
				// call.
				ZIOTCHelper.supportedRegions.clear();
				sendCommand(new Command_GetAllSupportedRegions());
				lastResult = GetStatus("GetAllSupportedRegions", (Object) null);
				if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
					results.SupportedRegions.m_SupportedRegions = new ArrayList();

					int index;
					for (index = 0; index < ZIOTCHelper.supportedRegions.size(); ++index) {
						RegionInfo count = new RegionInfo();
						count.m_sName = ZIOTCHelper.supportedRegions.get(index);
						results.SupportedRegions.m_SupportedRegions.add(count);
					}

					// One standard-list query per region, each overwriting the single shared
					// regulatoryConfigResponse, so its fields must be copied into the region
					// before the next query is sent.
					for (index = 0; index < ZIOTCHelper.supportedRegions.size(); ++index) {
						RegionInfo regionInfo = results.SupportedRegions.getRegionInfo(index);
						sendCommand(new Command_GetAllSupportedStandardList(regionInfo.getName()));
						lastResult = GetStatus("GetAllSupportedStandardList", (Object) null);
						if (!lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
							logError(lastResult, "GetAllSupportedStandardList failed");
							return lastResult;
						}

						regionInfo.m_bHoppingConfigurable = ZIOTCHelper.regulatoryConfigResponse.HoppingConfigurable;
						regionInfo.m_SupportedChannels = ZIOTCHelper.regulatoryConfigResponse.SupportedChannels;
						regionInfo.isChannelSelectable = ZIOTCHelper.regulatoryConfigResponse.isChannelSelectable;
						regionInfo.setStandardName(ZIOTCHelper.regulatoryConfigResponse.StandardName);
						regionInfo.setLBTConfigurable(ZIOTCHelper.regulatoryConfigResponse.isLBTConfigurable);
						results.SupportedRegions.m_SupportedRegions.set(index, regionInfo);
						// A 50 ms pause between per-region queries; with many regions this adds
						// up, e.g. 20 regions take at least one second.
						Thread.sleep(50L);
					}

					ZIOTCHelper.versionInfo.clear();
					sendCommand(new Command_GetVersionInfo());
					lastResult = GetStatus("GetVersionInfo", (Object) null);
					if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
						results.m_sSerialNumber = ZIOTCHelper.versionInfo.get("serialNumber");
						results.m_sModelName = ZIOTCHelper.versionInfo.get("model");
						results.m_sFirwareVersion = ZIOTCHelper.versionInfo.get("readerApplication");
						ZIOTCHelper.linkedProfiles.clear();
						sendCommand(new Command_GetSupportedLinkprofiles());
						lastResult = GetStatus("GetSupportedLinkprofiles", (Object) null);
						if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
							Iterator profiles = ZIOTCHelper.linkedProfiles.iterator();

							// Each profile overwrites the manufacturer name, so the last profile
							// in the list wins; with no profiles the name is left unchanged.
							while (profiles.hasNext()) {
								Response_SupportedLinkProfiles profile = (Response_SupportedLinkProfiles) profiles.next();
								results.m_sManufacturerName = profile.contact;
							}

							Network_IPConfig networkConfig = new Network_IPConfig();
							networkConfig.setType(NETWORK_CONFIG.ENET);
							lastResult = GetNetworkStatus(networkConfig);
							if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
								results.ReaderID.m_sID = networkConfig.getMacAddress();
								results.ReaderID.m_eType = READER_ID_TYPE.MAC_ADDRESS;
								ZIOTCHelper.readerStatus.clear();
								sendCommand(new Command_GetReaderStatus());
								lastResult = GetStatus("GetStatus", (Object) null);
								if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
									// If the status lacks the antenna count, the antenna count and
									// the mode cache are left as they were.
									if (ZIOTCHelper.readerStatus.containsKey("numAntennasSupported")) {
										results.m_nNumAntennaSupported = Integer.parseInt(ZIOTCHelper.readerStatus.get("numAntennasSupported"));
										this.mSetModeCache.setNumAntennasSupported(results.m_nNumAntennaSupported);
										// Trim or extend the per-antenna mode cache to the reported antenna count
										if (results.m_nNumAntennaSupported < this.mSetModeCache.setModeList.size()) {
											this.mSetModeCache.setModeList.subList(results.m_nNumAntennaSupported, this.mSetModeCache.setModeList.size()).clear();
										} else {
											for(int rfidResult = this.mSetModeCache.setModeList.size(); rfidResult < results.m_nNumAntennaSupported; ++rfidResult) {
												// Antenna ids are 1-based, so cache slot n holds
												// antenna n+1.
												this.mSetModeCache.setModeList.add((new SetMOdeObject()).build(rfidResult + 1));
											}
										}

										// Starts at 1 and stops before the count, so only antennas
										// 1 to count-1 are logged; the loop only logs and changes
										// no state.
										for(int antenna = 1; antenna < results.m_nNumAntennaSupported; ++antenna) {
											String antennaState = (String)ZIOTCHelper.readerStatus.get("Antenna_" + antenna);
											Log.d("AntennaID", "ANtenna " + antenna + " state : " + antennaState);
										}
									}

									sendCommand(new Command_GetGpiState());
									lastResult = GetStatus("GetGpiState", (Object) null);
									if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
										// A null GPI response leaves the port count unchanged but
										// is not treated as failure, unlike the GPO response
										// below.
										if (ZIOTCHelper.responseGpiState != null) {
											results.m_nNumGPIPorts = ZIOTCHelper.responseGpiState.GpiState.size();
										}

										sendCommand(new Command_GetGpoState());
										lastResult = GetStatus("GetGpoState", (Object) null);
										if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
											if (ZIOTCHelper.responseGpoState != null) {
												results.m_nNumGPOPorts = ZIOTCHelper.responseGpoState.GpoState.size();
												Command_GetMode mode = new Command_GetMode();
												mode.setVerbose();
												sendCommand(mode);
												lastResult = GetStatus("Getmode", null);
												if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
													this.mSetModeCache.updateReaderDefault(this.mZIOTCHelper.getResponseReaderMode().getreaderMode());
													RegulatoryConfig config = new RegulatoryConfig();
													if (this.fetchRegulatoryConfig(1, config) == RFIDResults.RFID_API_SUCCESS) {
														results.m_eCommunicationStandard = new COMMUNICATION_STANDARD(config.getStandardName());
														// The power table is every integer from min to max
														// inclusive, e.g. min 10 and max 300 give 291
														// entries 10, 11, ..., 300; max below min makes a
														// negative size and throws.
														results.m_TransmitPowerLevelValues = new int[config.maxTransmitPowerLevelValue - config.minTransmitPowerLevelValue + 1];
														results.m_TransmitPowerLevelValues[0] = config.minTransmitPowerLevelValue;

														for(int index2 = 0; index2 < results.m_TransmitPowerLevelValues.length; ++index2) {
															if (index2 > 0) {
																results.m_TransmitPowerLevelValues[index2] = results.m_TransmitPowerLevelValues[index2 - 1] + 1;
															}
														}

														// The capabilities are cached only after every query
														// succeeded.
														this.reader_Caps = results;
														return RFIDResults.RFID_API_SUCCESS;
													} else {
														this.logError(RFIDResults.RFID_API_UNKNOWN_ERROR, "RegulatoryConfig failed");
														return RFIDResults.RFID_API_UNKNOWN_ERROR;
													}
												} else {
													this.logError(lastResult, "GetMode failed");
													return lastResult;
												}
											} else {
												this.logError(lastResult, "GetGpoState failed");
												return RFIDResults.RFID_API_UNKNOWN_ERROR;
											}
										} else {
											this.logError(lastResult, "GetGpoState failed");
											return RFIDResults.RFID_API_UNKNOWN_ERROR;
										}
									} else {
										this.logError(lastResult, "GetGpiState failed");
										return lastResult;
									}
								} else {
									this.logError(lastResult, "GetReaderStatus failed");
									return lastResult;
								}
							} else {
								this.logError(RFIDResults.RFID_API_UNKNOWN_ERROR, "GetNetworkStatus failed");
								return RFIDResults.RFID_API_UNKNOWN_ERROR;
							}
						} else {
							this.logError(lastResult, "GetSupportedLinkprofiles failed");
							return lastResult;
						}
					} else {
						this.logError(lastResult, "GetVersionInfo failed");
						return lastResult;
					}
				} else {
					this.logError(lastResult, "GetAllSupportedRegions failed");
					return lastResult;
				}
			} catch (IOException e) {
				lastResult = RFIDResults.RFID_COMM_SEND_ERROR;
			} catch (InterruptedException e) {
				lastResult = RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {
				this.unLockApi();
			}

			return lastResult;
		} else {
			this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetReaderCaps");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	@Override
	protected TagData[] GetReadTags(int timeout, TAG_DATA[] tagData, int maxCount, boolean resetToDefaults) {
		TagData[] tags = null;
		LOGGER.log(Level.INFO, "GetReadTags");

		if (!this.responseTagDataMessages.isEmpty()) {
			int ops = accessSeqInProgress;
			int size = responseTagDataMessages.size();
			// At most maxCount messages are taken, e.g. 5 queued with maxCount 3 takes 3 and
			// leaves 2.
			int capacity = ((size > maxCount) ? maxCount : size);

			// With a single access sequence each queued message maps to one tag; with more, each
			// message can expand into one tag per access operation.
			if (ops == 1) {
				tags = new TagData[capacity];

				for (int i = 0; i < capacity; i++) {
					tags[i] = new TagData();

					try {
						ConvertTagDataToAPIType(responseTagDataMessages.take(), tags[i], 0, resetToDefaults);
					} catch (InterruptedException e) {
						LOGGER.log(Level.INFO, e.getMessage());
					}
				}
			} else if (ops > 1) {
				java.util.ArrayList<TagData> tagDatas = new ArrayList<>(1);
				Response_TagData response = null;
				int index = 0;

				// Drains the whole queue regardless of maxCount and stops at the first empty
				// check. Messages without access operations are consumed but produce no tag.
				do {
					try {
						if (!responseTagDataMessages.isEmpty())
							response = (Response_TagData) responseTagDataMessages.take();
						else
							response = null;
					} catch (InterruptedException e) {
						LOGGER.log(Level.INFO, e.getMessage());
					}

					if (response != null && (response.tagAcessOprations != null)) {
						for (int i = 0; i < response.tagAcessOprations.length; i++) {
							tagDatas.add(new TagData());
							ConvertTagDataToAPIType(response, tagDatas.get(index), i, resetToDefaults);
							index++;
						}
					}
				} while (response != null);

				tags = tagDatas.toArray(new TagData[tagDatas.size()]);
			}
		}

		if (tags != null) {
			LOGGER.log(Level.INFO, "GetReadTags tagData : " + tags.length);
		}

		return tags;
	}

	/**
	 * index selects which access operation of the message fills this tag, and must be below the
	 * length of tagAcessOprations when that array is present.
	 */
	private void ConvertTagDataToAPIType(ResponseMsg tagData, TagData apiTagData, int index, boolean resetToDefaults) {
		if (tagData instanceof Response_TagData) {
			Response_TagData zIoTC_tagData = (Response_TagData) tagData;

			apiTagData.m_sTagID = zIoTC_tagData.EPCId;
			if (zIoTC_tagData.response != null)
				apiTagData.m_ResponseData = zIoTC_tagData.response;
			if (zIoTC_tagData.result != null)
				apiTagData.m_eG2v2Status = GEN2V2_OPERATION_STATUS.GetAccessOperationStatusValue(zIoTC_tagData.result);
			if (zIoTC_tagData.PC != null)
				apiTagData.m_PC = Integer.parseInt(zIoTC_tagData.PC, 16);
			if (zIoTC_tagData.CRC != null)
				apiTagData.m_sCRC = zIoTC_tagData.CRC;
			// An antenna id of 0 is treated as absent and leaves the previous value in place.
			if (zIoTC_tagData.antennaId != 0)
				apiTagData.m_AntennaID = (short) zIoTC_tagData.antennaId;

			// Seen timestamps are copied only when not resetting to defaults.
			if (resetToDefaults != true) {
				if (zIoTC_tagData.Firstseentime != null) {
					apiTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = Long.parseLong(zIoTC_tagData.Firstseentime);
				}
				if (zIoTC_tagData.Lastseentime != null) {
					apiTagData.SeenTime.getUpTime().m_LastSeenTimeStamp = Long.parseLong(zIoTC_tagData.Lastseentime);
				}
			}

			if (zIoTC_tagData.RSSI != null)
				apiTagData.m_PeakRSSI = Short.parseShort(zIoTC_tagData.RSSI);
			if (zIoTC_tagData.Phase != null)
				apiTagData.m_PhaseInfo = (short) Float.parseFloat(zIoTC_tagData.Phase);
			if (zIoTC_tagData.Channel != null)
				apiTagData.m_Channel = zIoTC_tagData.Channel;
			if (zIoTC_tagData.TagSeenCount != null)
				apiTagData.m_TagSeenCount = Integer.parseInt(zIoTC_tagData.TagSeenCount);
			apiTagData.m_TID = zIoTC_tagData.TID;
			apiTagData.m_User = zIoTC_tagData.USER;
			if (zIoTC_tagData.BrandIdStatus != null)
				apiTagData.m_brandIDStatus = zIoTC_tagData.BrandIdStatus.equalsIgnoreCase("true") ? true : false;
			if ("untraceable".equals(zIoTC_tagData.g2v2Accessoperation))
				apiTagData.m_eG2v2OpCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_UNTRACEABLE;

			if (zIoTC_tagData.tagAcessOprations != null) {
				apiTagData.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(zIoTC_tagData.tagAcessOprations[index].opration);

				if (apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK)
					apiTagData.m_PermaLockData = zIoTC_tagData.tagAcessOprations[index].BlockPermaLocakResult;

				if (apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE
						|| apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE
						|| apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
					apiTagData.m_nNumWordsWritten = zIoTC_tagData.tagAcessOprations[index].wordsOperationSucceeded;
				}
				if (zIoTC_tagData.tagAcessOprations[index].operationStatus != null) {
					apiTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(zIoTC_tagData.tagAcessOprations[index].operationStatus);
				}
				if (zIoTC_tagData.tagAcessOprations[index].memoryBank != null) {
					apiTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(zIoTC_tagData.tagAcessOprations[index].memoryBank);
				}
				if (zIoTC_tagData.tagAcessOprations[index].memoryBankData != null) {
					apiTagData.m_MemoryBankData = zIoTC_tagData.tagAcessOprations[index].memoryBankData;
				}
			}
		} else if (tagData instanceof Response_TagProximityPercent) {
			apiTagData.m_bContainsLocationInfo = true;
			apiTagData.LocationInfo = new LocationInfo();
			apiTagData.LocationInfo.m_RelativeDistance =
					Short.parseShort(((Response_TagProximityPercent) tagData).Proximitypercent);
		}
	}

	@Override
	public RFIDResults GetReadTag(int timeout, TagData tagData, int maxCount, boolean resetToDefaults) {
		LOGGER.log(Level.INFO, "GetReadTag");
		// Returns success even if the take is interrupted, in which case tagData is left
		// unchanged.
		if(!this.responseTagDataMessages.isEmpty()) {
			try {
				ConvertTagDataToAPIType(responseTagDataMessages.take(), tagData, 0, resetToDefaults);
			} catch (InterruptedException e) {
				LOGGER.log(Level.INFO, e.getMessage());
			}
			return RFIDResults.RFID_API_SUCCESS;
		}
		return RFIDResults.RFID_NO_READ_TAGS;
	}

	@Override
	public int GetReadTags(int timeout, TAG_DATA[] pTagData, int maxCount, boolean resetToDefaults, TagData[] removeOnRead) {

		int numberOfTags = 0;
		LOGGER.log(Level.INFO, "GetReadTags");
		if(responseTagDataMessages.size() > maxCount){
			numberOfTags = maxCount;
		}else{
			numberOfTags = responseTagDataMessages.size();
		}

		// Nothing is taken unless the caller's array has room for at least maxCount tags, so a
		// short array returns 0 and leaves the queue intact.
		if((numberOfTags == 0) || (removeOnRead.length < maxCount)) {
			return 0;
		}

		for(int index = 0; index < numberOfTags ; index++) {
			try {
				ConvertTagDataToAPIType(responseTagDataMessages.take(), removeOnRead[index], 0, resetToDefaults);
			} catch (InterruptedException e) {
				LOGGER.log(Level.INFO, e.getMessage());
			}
		}
		return numberOfTags;
	}

	@Override
	public RFIDResults Connect(String ipAddress, int port) {
			try {
				API3TransportWrapper.WriteData(ipAddress);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		return RFIDResults.RFID_API_SUCCESS;
	}

	@Override
	public RFIDResults ConnectForCSP(String s, int i) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	/**
	 * I/O failures are rethrown unchecked, so the IOException handlers in GetReaderCaps do not see
	 * failures raised here.
	 */
	private void sendCommand(Command_Connect command){
		try {
			API3TransportWrapper.WriteData(command.ToJsonString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	public void Disconnect() {
		// Disconnect errors are ignored; only the lock is guaranteed to be released.
		if (lockApi()) {
			try {
				API3TransportWrapper.Disconnect();
			} catch (Exception ex) {

			} finally {
				unLockApi();
			}
		} else {
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in Disconnect");
		}
	}

	@Override
	public RFIDResults PerformTagLocationing(int timeout, String tagID, String tagMask, AntennaInfo antennaInfo) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults StopTagLocationing(int timeout) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
}
