package com.renvovia.pts.tracerplus.data;
import android.database.Cursor;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import com.renvovia.pts.data.PTS_DBFilterField;
import com.midanor.tpconnect.TPC_SyncClient;
import com.midanor.tpconnect.TPC_SyncFilter;
import com.midanor.tpconnect.TPC_SyncMgr;
import com.midanor.tpconnect.TPC_SyncSession;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

public class PTS_TPDB
{
	public static String STR_FIELDNAME_LIVEROW_KEYDATA = "TPCLive_KeyData";
	
	public static String STR_FIELDNAME_LIVEROWSTATE = "RowState";
	public static String STR_FIELDNAME_RECID = "rec_id";

	public static String STR_FIELDNAME_BLOB = "blob";
	public static String STR_FIELDNAME_BLOBFIELDINDEX = "field_index";
	
	
	static String STR_LOG_TAG = "PTS_TP_DB";
	
	private Boolean m_bPostingLocal = false;
	
	public Boolean deleteSessionData(Integer nSessionIndex, JSONArray whereClause,PTS_DBFilterField.eFilterType joinType, Boolean bPostImmediately, Boolean bLiveRemoval, int nTPCClientIndexToUse, int nTPCClientProfileID, String sSessionSyncTableSuffix)
	{
		Boolean bRet = false;

		try
		{
			if(bLiveRemoval)
			{
				// This is a live server delete, the where clause should contain the data used to build the keyData for live table delete if using live data.
				// the whereClause	should be the original where clause used in the selectCall if it was a selectCall
				//                  or a direct reference to the rec_id if using linear navigation.
				TPC_SyncMgr syncMgr = getTPCLiveSyncMgr();
				
				// Set the sync filters, if filters were supplied in the whereClause
				int nTPCSyncFormID = nSessionIndex + 1;

				TPC_SyncClient tpcClient = null;
				JSONArray keyDataWhere = null;
				Vector<PTS_DBFilterField> liveSessionDeleteWhereFields = null;

				try
				{
					if (syncMgr != null)
					{
						if(bPostImmediately)
						{
							// Make sure we have the required keydata field
							int nLiveSessionResultSetID = -1;

							try
							{
								String[] requiredFields = new String[2];
								requiredFields[0] = STR_FIELDNAME_RECID;
								requiredFields[1] = STR_FIELDNAME_LIVEROW_KEYDATA;
								Vector<PTS_DBFilterField> vWhereClause =  _convertJSONWhereToVectorWhere(whereClause);
								nLiveSessionResultSetID = selectData(_getSessionTableName(nSessionIndex,bLiveRemoval,sSessionSyncTableSuffix),
										requiredFields,vWhereClause,PTS_DBFilterField.eFilterType.eftAnd);
								Cursor c = getResultSet(nLiveSessionResultSetID);
								
								if (c != null)
								{
									// Move to the first row within the result set
									c.moveToFirst();
									// We should only ever get one row back
										String s = c.getString(c.getColumnIndex(STR_FIELDNAME_LIVEROW_KEYDATA));
										if (s != null)
										{
											keyDataWhere = new JSONArray(s);
											liveSessionDeleteWhereFields = _convertJSONWhereToVectorWhere(keyDataWhere);
											syncMgr.setSyncFilters(nTPCClientProfileID,nTPCSyncFormID,keyDataWhere,joinType);
										}
								}
							}
							catch (Exception e)
							{
								Log.d(STR_LOG_TAG,"deleteSessionData(live delete): Exception:" + e.getMessage());
							}
							finally 
							{
								if(nLiveSessionResultSetID >= 0)
								{
									// be sure to release the resultset and remove it from the vector.
									releaseResultSet(nLiveSessionResultSetID);
								}
							}
						}
						else
						{
							// Set the sync filters before sending the delete request to the server.
							if (whereClause != null && whereClause.length() > 0)
							{
								syncMgr.clearAllSyncFilters();
								syncMgr.setSyncFilters(nTPCClientProfileID,nTPCSyncFormID,whereClause,joinType);
							}
							else
							{
								// No fileds in the filter field - delete with no wehere clause
								TPC_SyncFilter eliminateAll = new TPC_SyncFilter();
								eliminateAll.setProfileId(nTPCClientProfileID);
								eliminateAll.setProcessId(nTPCSyncFormID);
								eliminateAll.setFieldIndex(-1); // match any
								eliminateAll.setValue("");
								syncMgr.addSyncFilterToList(eliminateAll);
							}
						}
					}

					tpcClient = _getTPCLiveSyncClient(nTPCClientIndexToUse);

					// Set the sync filters, if filters were supplied in the whereClause
					if (keyDataWhere != null)
					{
						tpcClient.setSyncFilters(nTPCClientProfileID,nTPCSyncFormID,keyDataWhere,joinType);
					}
					tpcClient.setDBFilters(liveSessionDeleteWhereFields);
					tpcClient.deleteLiveData(nSessionIndex,nTPCClientProfileID,sSessionSyncTableSuffix);

				}
				finally
				{
					// Remove all fitters after we're done to prevent issues
					syncMgr.clearAllSyncFilters();
					tpcClient.clearAllDBFilters();
				}

			}	
			else 
			{
				// This can be a non live server delete or a NON LIVE SESSION DELETE
				// Expected input, no keydata required.
				Vector<PTS_DBFilterField> vWhereClause =  _convertJSONWhereToVectorWhere(whereClause);
				bRet = deleteSessionData(nSessionIndex,vWhereClause,joinType,bRet,null);
			}
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteSessionData: Exception: " + e.getMessage());
		}
		
		return bRet;
	}
	
	public Boolean deleteBlobData(Integer nSessionIndex, JSONArray joWhereClause,PTS_DBFilterField.eFilterType eftJoinType, Boolean bLiveRemoval)
	{
		Boolean bSuccess = false;
		try
		{
			Vector<PTS_DBFilterField> vWhereClause =  _convertJSONWhereToVectorWhere(joWhereClause);
			bSuccess = deleteSessionBlobData(nSessionIndex,vWhereClause,eftJoinType,bLiveRemoval,bSuccess);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteBlobData: Exception: " + e.getMessage());				
		}
		return bSuccess;
	}
	
	public Boolean deleteUserData()
	{
		Boolean bSuccess = false;
		try
		{
			bSuccess = deleteData(_getUsersTableName(),(Vector<PTS_DBFilterField>)null,PTS_DBFilterField.eFilterType.eftAnd);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteUserData: Exception: " + e.getMessage());				
		}
		return bSuccess;
	}
	
	public Boolean deleteData(String sTableName,JSONArray joWhereClause,PTS_DBFilterField.eFilterType eftJoinType)
	{
		Boolean b = false;
		
		try
		{
			b = deleteData(sTableName,_convertJSONWhereToVectorWhere(joWhereClause),eftJoinType);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData: Exception: " + e.getMessage());
		}
		
		return b;
		
	}
	
	public Boolean deleteData(String sTableName,JSONObject joWhereClause)
	{
		Boolean b = false;
		
		try
		{
			b = deleteData(sTableName,_initSqlWhereClause(joWhereClause, true));			
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData: Exception: " + e.getMessage());
		}
		
		return b;
	}
	
	public Boolean deleteSessionData(Integer nSessionIndex,Vector<PTS_DBFilterField> vFieldData,PTS_DBFilterField.eFilterType eftJoinType, Boolean bLiveRemoval,String sSessionSyncTableSuffix)
	{
		Boolean b=false;

		try
		{
			createSessionTable(nSessionIndex,bLiveRemoval,sSessionSyncTableSuffix);
			b = deleteData(_getSessionTableName(nSessionIndex,bLiveRemoval,sSessionSyncTableSuffix), vFieldData,eftJoinType);
			if(b)
			{
				// Remove data from the associated blob table
				createSessionBlobTable(nSessionIndex,bLiveRemoval);
				b = deleteSessionBlobData(nSessionIndex, vFieldData, eftJoinType, bLiveRemoval, true);
			}
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteSessionData(Integer nSessionIndex,Vector vFieldData): Excpetion: " + e.getMessage());
		}
		
		return b;
	}	
	
	public Boolean deleteSessionBlobData(Integer nSessionIndex,Vector<PTS_DBFilterField> vFieldData,PTS_DBFilterField.eFilterType eftJoinType, Boolean bLiveRemoval,Boolean bJoinWithSessionTable)
	{
		Boolean b=false;
		try
		{
			String sTableName = _getSessionBlobTableName(nSessionIndex, bLiveRemoval);
			if(!doesTableExist(sTableName))
			{
				// Blob Table not found - not using blobs - form maybe changed, abort
				Log.d(STR_LOG_TAG, "deleteSessionBlobData: Blob table does not exist, blob fields may not be setup. ");
				return true;
			}
			if((vFieldData!=null) && (!vFieldData.isEmpty()))
			{	
				String sSessionTableName = _getSessionTableName(nSessionIndex, bLiveRemoval, null);
				if(!getSQLDatabase().doesTableExist(sTableName))
				{
					b = true;
				}
				else
				{
					// Delete the blob rows whose key_id matches a session row selected by the filter
					String sSQL = "DELETE FROM " + sTableName + " WHERE " + sTableName + ".key_id in (SELECT " + sSessionTableName + "." + STR_FIELDNAME_RECID + " FROM " + sSessionTableName + " INNER JOIN " + sTableName + " ON (" + sSessionTableName + "." + STR_FIELDNAME_RECID + " = " + sTableName + ".key_id) ";
					
					//Build the where clause - Params: Table name to use when generating where clause
					if(vFieldData != null)
					{
						String sTableToUseForWhere; 
						
						if(bJoinWithSessionTable)
						{
							sTableToUseForWhere = sSessionTableName;
						}
						else
						{
							sTableToUseForWhere = sTableName;
						}
						
						sSQL += _getSQLWhereClause(vFieldData, eftJoinType,true,
								sTableToUseForWhere,true);						
	
					}
					sSQL += ")";
					b = doSqlCommand(sSQL);
				}
			}
			else // No filtering specified
			{
				b = deleteData(sTableName, vFieldData,eftJoinType);
			}

			b = true;
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteBlobData(Integer nSessionIndex,Vector vFieldData): Exception: " + e.getMessage());
		}
		
		return b;
	}	
	
	public Boolean deleteDropDownData(Integer nSessionIndex, Integer nDropDownIndex, Vector<PTS_DBFilterField> vFieldData,
			PTS_DBFilterField.eFilterType eftJoinType,	Boolean bLiveRemoval)
	{
		Boolean b = false;
		
		try
		{
			if(m_bPostingLocal)
			{
				// Local posting skips nothing; the delete below still runs.
			}
			
			if(!b)
			{
				b = deleteData(_getSessionDropDownTableName(nSessionIndex,nDropDownIndex,bLiveRemoval),vFieldData,eftJoinType);
			}
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData(Integer nSessionIndex,Vector vFieldData): Exception: " + e.getMessage());
		}
		
		return b;
	}		
	
	public Boolean deleteData(String sTableName,Vector<PTS_DBFilterField> vFieldData,PTS_DBFilterField.eFilterType eftJoinType)
	{
		Boolean b = false;

		try
		{
			if(!doesTableExist(sTableName))
			{
				return true;
			}		
			
			String sSQL = "DELETE FROM " + sTableName;
			
			if (vFieldData != null)
			{
				sSQL +=  _getSQLWhereClause(vFieldData,eftJoinType,true,sTableName,b);
			}
			
            b = doSqlCommand(sSQL);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData(String sTableName,Vector vFieldData): Exception: " + e.getMessage());
		}

		return b;
	}
	
	public Boolean deleteData(String sTableName, String sWhereClause)
	{
		Boolean b = false;

		try
		{
			if(!doesTableExist(sTableName))
			{
				return true;
			}		
			
			String sSQL = "DELETE FROM " + sTableName;
			
			if (sWhereClause!= null && (!sWhereClause.isEmpty()))
			{
				sSQL += sWhereClause ;
			}
			
            b = doSqlCommand(sSQL);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData(String sTableName): Exception: " + e.getMessage());
		}

		return b;
	}

	public Boolean doSqlCommand(String sSQLCommand)
	{
		Boolean b = false;

		try
		{
			Log.d(STR_LOG_TAG, "doSqlCommand(String sSQLCommand): SQL: " + sSQLCommand);
			b = getSQLDatabase().doSQL(sSQLCommand);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "doSqlCommand(String sSQLCommand): Exception: " + e.getMessage());
		}

		return b;
	}

	public String executeCustomSql(String sSQLCommand)
	{
		String sResult;

		try
		{
			sResult = getSQLDatabase().doRawSqlSingleFieldReturn(sSQLCommand);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "executeCustomSql(String sSQLCommand): Exception: " + e.getMessage());
			sResult = "";
		}

		return sResult;
	}

	public Boolean updateData(String sTableName, JSONArray joFields, JSONArray joWhereClause, PTS_DBFilterField.eFilterType eftJoinType,
			boolean bLiveRow)
	{
		int i = 0;
		Boolean b = false;

		try
		{
			Vector<PTS_DBField> vFields = new Vector<>();
			Integer nFieldCount = joFields.length();
			for (; i < nFieldCount; i++)
			{
				JSONObject joField = joFields.getJSONObject(i);
				if (joField != null)
				{
					vFields.add(new PTS_DBField(joField));
				}
			}

			if (bLiveRow)
			{
				// Reset the live row state of the updated rows
				vFields.add(new PTS_DBField(STR_FIELDNAME_LIVEROWSTATE, PTS_DBField.eDBFieldType.ftString, b, ""));
			}

			b = updateData(sTableName, vFields, _convertJSONWhereToVectorWhere(joWhereClause), eftJoinType, bLiveRow);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "updateData: Exception: " + e.getMessage());
		}

		return b;
	}

	public Boolean updateSessionData(Integer nSessionIndex, JSONArray joFields, JSONArray joWhereClause,
			PTS_DBFilterField.eFilterType eftJoinType, Boolean bLiveUpdate, int nTPCClientIndexToUse, int nTPCClientProfileID,
			String sSessionSyncTableSuffix, Boolean bPostImmediately, Boolean bLiveShared, Boolean bAppendIfNotFound)
	{
		int i = 0;
		Boolean b = false;
		TPC_SyncSession syncSession = null;
		TPC_SyncMgr syncMgr = null;

		try
		{
			Vector<PTS_DBField> vFields = new Vector<>();
			Vector<Vector<PTS_DBField>> vBlobFields = new Vector<>();
			Integer nFieldCount = joFields.length();
			syncMgr = getTPCLiveSyncMgr();

			if (syncMgr != null)
			{
				syncSession = syncMgr.getSessionSyncMgr().getSessionByIndex(nSessionIndex);
				if (syncSession != null)
				{
					// Only the fields being updated are included in the submit
					syncSession.setAllFieldsExcludedInSubmit();
					syncSession.setAppendIfNotFoundOnSubmit(bAppendIfNotFound);
				}

				if (bLiveUpdate)
				{
					int nTPCSyncFormID = nSessionIndex + 1;
					syncMgr.clearAllSyncFilters();
					syncMgr.setSyncFilters(nTPCClientProfileID, nTPCSyncFormID, joWhereClause, eftJoinType);
				}
			}

			for (; i < nFieldCount; i++)
			{
				JSONObject joField = joFields.getJSONObject(i);
				if (joField != null)
				{
					if (joField.has(STR_FIELDNAME_BLOB))
					{
						Integer nIsBlob = joField.getInt(STR_FIELDNAME_BLOB);
						if (nIsBlob == 0)
						{
							PTS_DBField field = new PTS_DBField(joField);
							vFields.add(field);
							if (syncSession != null)
							{
								PTS_TPDBField tpField = syncSession.getFieldByFieldIndex(field.getFieldIndex());
								if (tpField != null)
								{
									tpField.setIncludeInSubmit(true);
								}
							}
						}
						else
						{
							// The session row holds a marker, the blob itself goes to the blob table
							String sBlobMarker = "[*blob*]";
							if (joField.has("name") && joField.has("value"))
							{
								if (joField.getString("value").length() > 0)
								{
									sBlobMarker = "[*BLOB*]";
								}

								Vector<PTS_DBField> vBlobRow = new Vector<>();
								PTS_DBField fieldIndexField = new PTS_DBField();
								fieldIndexField.setName(STR_FIELDNAME_BLOBFIELDINDEX);
								fieldIndexField.setValue(joField.getString(STR_FIELDNAME_BLOBFIELDINDEX));
								vBlobRow.add(fieldIndexField);

								PTS_DBField blobField = new PTS_DBField();
								blobField.setName(STR_FIELDNAME_BLOB);
								blobField.setValue(joField.getString("value"));
								vBlobRow.add(blobField);
								vBlobFields.add(vBlobRow);

								PTS_DBField markerField = new PTS_DBField(joField);
								markerField.setValue(sBlobMarker);
								vFields.add(markerField);
								if (syncSession != null)
								{
									PTS_TPDBField tpField = syncSession.getFieldByFieldIndex(markerField.getFieldIndex());
									if (tpField != null)
									{
										tpField.setIncludeInSubmit(true);
									}
								}
							}
						}
					}
					else
					{
						PTS_DBField field = new PTS_DBField(joField);
						if (syncSession != null)
						{
							PTS_TPDBField tpField = syncSession.getFieldByFieldIndex(field.getFieldIndex());
							if (tpField != null)
							{
								tpField.setIncludeInSubmit(true);
							}
						}
						vFields.add(field);
					}
				}
			}

			Vector<PTS_DBFilterField> vWhereClause = _convertJSONWhereToVectorWhere(joWhereClause);
			b = updateSessionData(nSessionIndex, vFields, vWhereClause, eftJoinType, bLiveUpdate, nTPCClientIndexToUse,
					nTPCClientProfileID, sSessionSyncTableSuffix, vBlobFields, bPostImmediately, bLiveShared);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "updateSessionData: Exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (syncMgr != null)
			{
				syncMgr.clearAllSyncFilters();
			}
		}

		return b;
	}

}
