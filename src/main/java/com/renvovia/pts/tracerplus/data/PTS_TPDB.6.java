package com.renvovia.pts.tracerplus.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import com.renvovia.pts.data.PTS_DBFilterField;
import com.midanor.tpconnect.TPC_SyncMgr;
import com.midanor.tpconnect.TPC_SyncSession;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// ****************************************************************************************************
// **** Class: PTS_TPDB                                                                            ****
// **** Desc:  This class handles database functionality.  It maintains the                       ****
// ****        database tables and methods related to that.                                        ****
// ****************************************************************************************************

public class PTS_TPDB {

    // *****************************
    // **** Member Variables    ****
    // *****************************
	static String STR_LOG_TAG = "PTS_TP_DB";
	public static String STR_FIELDNAME_RECID = "rec_id";
	public static String STR_FIELDNAME_SYNCFLAG = "SyncFlag";
	public static String STR_FIELDNAME_LIVEROWSTATE = "RowState";
    public static String STR_FIELDNAME_LIVEROW_KEYDATA = "TPCLive_KeyData";
	
	public static String STR_ROWSTATE_INSERTED = "INSERTED";
	public static String STR_ROWSTATE_EDITED = "EDITED";
	public static String STR_ROWSTATE_SUCCESS = "SUCCESS";
	
    public static String STR_SYNCFLAG_SYNC = "1";
    public static String STR_SYNCFLAG_DONOTSYNC = "0";
    	
	public static String STR_FIELDNAME_BLOB = "blob";
	
	public final static Integer INT_DB_MAX_SESSIONFIELDS = 100;

    private Boolean m_bPostingLocal = false;

    /**
     * Writes one row of name/value pairs into the app state table, without creating the table
     * first. Returns the insert result, or -1 on any exception.
     */
    public long postAppStateData(JSONArray jsonArray){
        long nReturn = -1;

        try{

            ContentValues cv = new ContentValues();

            Integer nFieldCount = 0;

            if( jsonArray != null ){
                nFieldCount = jsonArray.length();
            }

            for(int i=0; i < nFieldCount; i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if((jsonObj!= null) && jsonObj.has("name") && jsonObj.has("value")){
                    String sValue = jsonObj.getString("value");
                    cv.put(jsonObj.getString("name"), sValue);
                }
            }

            PTS_SQLDBHelper db = this.getSQLDatabase();

            nReturn = db.doInsert(_getAppStateTableName(), cv);

        }catch(Exception ex){
            Log.d(STR_LOG_TAG,"postAppStateData: Exception: " + ex.getMessage());
            nReturn = -1;
        }

        return nReturn;
    }

	public long postSessionData(Integer nSessionIndex,Vector<PTS_DBField> vFieldData,
                                Boolean bImportedSession,String sReportID){
		long nReturn = -1;
		try{					
			String sTableName = _getSessionTableName(nSessionIndex,bImportedSession,sReportID);
			nReturn = this.postData(sTableName, vFieldData);

        }catch(Exception ex){
			Log.d(STR_LOG_TAG,"postSessionData(Integer nSessionIndex,Vector vFieldData): Exception: " + ex.getMessage());
			nReturn = -1;
		}
		return nReturn;
	}
    public long postDropDownData(Integer nSessionIndex,Integer nFieldIndex,Vector<PTS_DBField> vFieldData,
                                 Boolean bImportedSession){
		long nReturn = -1;
		try{			
			String sTableName = _getSessionDropDownTableName(nSessionIndex,nFieldIndex,bImportedSession);
			nReturn = this.postData(sTableName, vFieldData);

        }catch(Exception ex){
			Log.d(STR_LOG_TAG,"postDropDownData(Integer nSessionIndex,Vector vFieldData): Exception: " + ex.getMessage());
			nReturn = -1;
		}
		return nReturn;
	}						
    public Boolean postBlobData(Integer nSessionIndex,Vector<PTS_DBField> vFieldData,
                                Boolean bImportedSession){
		Boolean bReturn = false;		
		try{					
			Long nReturn = 0L;
			
			nReturn = this.postData(_getSessionBlobTableName(nSessionIndex,bImportedSession), vFieldData);			
							
			// postData reports failure as -1, so any other result, including 0, counts as success.
			if( nReturn != -1L ){
				bReturn = true;
			}					

		}catch(Exception ex){
			Log.d(STR_LOG_TAG,"postBlobData(Integer nSessionIndex,Vector vFieldData): Exception: " + ex.getMessage());			
			bReturn = false;
		}		
		return bReturn;
	}

    public long postData(String sTableName,JSONArray jsonArray){
        long nReturn = -1;
        try{

            ContentValues cv = new ContentValues();

            Integer nFieldCount = 0;

            if( jsonArray != null ){
                nFieldCount = jsonArray.length();
            }

            for(int i=0; i < nFieldCount; i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if((jsonObj!= null) && jsonObj.has("name") && jsonObj.has("value")){
                    String sValue = null;
                    // A JSON null is stored as a database NULL; getString alone would turn it into
                    // a text value.
                    if( !jsonObj.isNull("value") ){
                        sValue = jsonObj.getString("value");
                    }
                    cv.put(jsonObj.getString("name"), sValue);
                }
            }

            // The table is created from the same name/value array before the insert, so every
            // posted name becomes a column.
            this.createTable(sTableName, jsonArray);

            PTS_SQLDBHelper db = this.getSQLDatabase();

            nReturn = db.doInsert(sTableName, cv);

        }catch(Exception ex){
            Log.d(STR_LOG_TAG,"postData: Exception: " + ex.getMessage());
            nReturn = -1;
        }

        return nReturn;
    }

    public long postData(String sTableName,JSONArray jsonArrayFields,JSONArray jsonArrayTableData,
                         boolean bCreateTable){
        long nReturn = -1;
        try{

            Vector<ContentValues> vTableData = new Vector<ContentValues>();

            Integer nFieldCount = 0;
            Integer nRowCount = 0;

            if( jsonArrayFields != null ){
                nFieldCount = jsonArrayFields.length();
            }
            if( jsonArrayTableData != null ){
                nRowCount = jsonArrayTableData.length();
            }

            // Null row arrays are skipped and produce no ContentValues, so they are not counted in
            // the returned total.
            for(int nRowIndex=0; nRowIndex < nRowCount; nRowIndex++){

                JSONArray jsonArrayRowData = jsonArrayTableData.getJSONArray(nRowIndex);

                if( jsonArrayRowData != null ){                    

                    ContentValues cv = new ContentValues();

                    for(int nFieldIndex=0; nFieldIndex < nFieldCount; nFieldIndex++){
                        JSONObject jsonObj = jsonArrayFields.getJSONObject(nFieldIndex);
                        if(jsonObj != null){
                            String sValue = jsonArrayRowData.getString(nFieldIndex);
                            if( (sValue != null) && (sValue != "null") && jsonObj.has("name") ){
                                cv.put(jsonObj.getString("name"), sValue);
                            }
                        }
                    }

                    vTableData.add(cv);
                }
            }

            // When bCreateTable is false the table must already exist with columns matching the
            // field names.
            if( bCreateTable ){
                this.createTable(sTableName, jsonArrayFields);
            }

            this.getSQLDatabase().doInsert(sTableName, vTableData);

            // The returned value is the number of rows handed to the insert, not a row id, and 0
            // when there is no row data.
            nReturn = vTableData.size();

        }catch(Exception ex){
            Log.d(STR_LOG_TAG,"postData: Exception: " + ex.getMessage());
            nReturn = -1;
        }

        return nReturn;
    }

    /**
     * Inserts one row built from the field vector, skipping null entries; later entries with the
     * same name overwrite earlier ones.
     */
    public long postData(String sTableName,Vector<PTS_DBField> vFieldData){
		long nReturn = -1;
		try{		
			
			ContentValues cv = new ContentValues();
			
			for(PTS_DBField dbField : vFieldData){
				
				if(dbField == null){
					continue;
				}
				
				cv.put(dbField.getName(), dbField.getValue());
			}
			
			nReturn = this.getSQLDatabase().doInsert(sTableName, cv);
					
        }catch(Exception ex){
			Log.d(STR_LOG_TAG,"postData(String sTablename,Vector vFieldData): Exception: " + ex.getMessage());
			nReturn = -1;
		}		
		return nReturn;
	}

    /**
     * Sets SyncFlag to the sync value on rows of the non-imported session table, using a null
     * filter in the update call, and returns the update result.
     */
    public boolean flagRecordsForSync(int nSessionIndex,Vector<PTS_DBFilterField> vFilters){
		
		boolean bReturn = false;
		
		try{

            JSONArray jsonSetFields = new JSONArray();

            JSONObject jsonSetField1 = new JSONObject();
            jsonSetField1.put("name",STR_FIELDNAME_SYNCFLAG);
            jsonSetField1.put("value",STR_SYNCFLAG_SYNC);

            jsonSetFields.put(jsonSetField1);
			
			if( (vFilters != null) && (vFilters.size() > 0) ){

                JSONArray jsonExceptionFields = new JSONArray();

                JSONObject jsonExceptionField1 = new JSONObject();
                jsonExceptionField1.put("name",STR_FIELDNAME_SYNCFLAG);
                jsonExceptionField1.put("value",STR_SYNCFLAG_DONOTSYNC);

                jsonExceptionFields.put(jsonExceptionField1);
			}
			
			bReturn = updateData(_getSessionTableName(nSessionIndex, false,""),jsonSetFields,null, 
								 PTS_DBFilterField.eFilterType.eftAnd,false);
			
		}
        catch(JSONException jEx){

        }

		return bReturn;
	}
			
	public Boolean doSendPendingRecords(int nSessionIndex,int nRecordSyncWaitDialogDelayInSeconds,
                                        int nRecordSyncWaitDialogRepeatDelayInSeconds){
		
		Boolean bReturn = true;
				
		Cursor cRecords = null;
		
		SQLiteDatabase dbWriter = null;
				
		try{
			// When auto-send on reconnect is turned off, pending rows are left in place and the
			// call reports success.
			if( !this.getTPCLiveSyncMgr().getAutoSendRecsOnReconnect() ){
				return true;
			}
								
			dbWriter = this._getDBWriter();
						
			String sSessionTableName = _getSessionTableName(nSessionIndex, false, null);
			
			// Without a session table there are no pending rows to send, so this returns false.
			if( !this.getSQLDatabase().doesTableExist(sSessionTableName) ){
				return false;
			}
						
			// Only rows still waiting to be sent, whether new or changed offline, are selected;
			// rows already marked SUCCESS are left out.
			String sSelection = STR_FIELDNAME_LIVEROWSTATE + "='" + STR_ROWSTATE_INSERTED + "' OR " + STR_FIELDNAME_LIVEROWSTATE + "='" + STR_ROWSTATE_EDITED + "'";
			
			cRecords = dbWriter.query(sSessionTableName, null, sSelection, null, null, null, null, null);
			
			int nCount = 0;
			
			if( cRecords != null ){
				nCount = cRecords.getCount();
			}
						
			if( nCount > 0 ){				

				try{
	                TPC_SyncSession session = null;

					TPC_SyncMgr tpcSyncMgr = this.getTPCLiveSyncMgr();	
				
					if( tpcSyncMgr != null ){
						session = tpcSyncMgr.getSessionSyncMgr().getSessionByIndex(nSessionIndex);	
						if( session != null ){
							// Every field is marked for inclusion so that a resent record carries
							// all of its columns.
							session.setAllFieldsIncludedInSubmit();
						}
					}
												
					cRecords.moveToFirst();
				
					for(int nRecordIndex=0;nRecordIndex < nCount;nRecordIndex++){					
						
						JSONArray jsonFields = new JSONArray();
							
						String sRecId = cRecords.getString(cRecords.getColumnIndex(STR_FIELDNAME_RECID));
							
						// **** collect the session field columns, then send the record once past the last one
						for(Integer i = 0; ; i++) {
								
							// Columns 0 through INT_DB_MAX_SESSIONFIELDS are collected first; once
							// the index passes that limit the gathered record is sent and the
							// cursor moves to the next row.
							if( i > INT_DB_MAX_SESSIONFIELDS ){
								
								Boolean bInsertProcessed = false;
								String sRowState = cRecords.getString(cRecords.getColumnIndex(STR_FIELDNAME_LIVEROWSTATE));								
								// INSERTED rows are resent as new records, while EDITED rows are
								// sent as updates keyed by the JSON stored in the key data column
								// when the row was saved.
								if( sRowState.equals(STR_ROWSTATE_INSERTED) ){
									// **** a new record has been inserted, so insert the new row					
									if( this.postSessionData(nSessionIndex, jsonFields, true, nRecordSyncWaitDialogDelayInSeconds,
                                                             nRecordSyncWaitDialogRepeatDelayInSeconds, null, true, false) >= 0 ){
										bInsertProcessed = true;
									}
								}
								else if( sRowState.equals(STR_ROWSTATE_EDITED) ){
									String sKeyData = cRecords.getString(cRecords.getColumnIndex(STR_FIELDNAME_LIVEROW_KEYDATA));
                                    JSONArray jsonKeyFields = new JSONArray(sKeyData);
									bInsertProcessed = this.updateSessionData(nSessionIndex, jsonFields, jsonKeyFields, PTS_DBFilterField.eFilterType.eftAnd, true,
                                                                              nRecordSyncWaitDialogDelayInSeconds, nRecordSyncWaitDialogRepeatDelayInSeconds,
                                                                              null, true, false, false);
								}
								// After the send succeeds, the local row is marked SUCCESS by
								// rec_id so that the cleanup step below removes it; a failed send
								// keeps its pending state and is retried on the next call.
								if( bInsertProcessed ){
									JSONObject jsonField = new JSONObject();
									jsonField.put("name", STR_FIELDNAME_LIVEROWSTATE);
									jsonField.put("value", STR_ROWSTATE_SUCCESS);
									jsonFields.put(jsonField);
									
									JSONArray jsonKeyFields = new JSONArray();									
									JSONObject jsonKeyField = new JSONObject();
									jsonKeyField.put("name", STR_FIELDNAME_RECID);
									jsonKeyField.put("value", sRecId);
									jsonKeyFields.put(jsonKeyField);
									
									// **** update the record, setting the RowState to success
									this.updateSessionData(nSessionIndex,jsonFields,jsonKeyFields,PTS_DBFilterField.eFilterType.eftAnd, 
								   						   false,-1,-1,null,false,false,false);
									
								}
								cRecords.moveToNext();
								break;
							}							
															
							// rec_id is a local key and is not sent as a field.
							if( !cRecords.getColumnName(i).equals(STR_FIELDNAME_RECID) ){
								
								JSONObject jsonField = new JSONObject();							
								jsonField.put("name", cRecords.getColumnName(i));
								// The session field index is the column index minus one, so column
								// 3 maps to field_index 2.
								jsonField.put("field_index", i-1);								
								String sValue = cRecords.getString(cRecords.getColumnIndex(cRecords.getColumnName(i)));
								
								int nBlob = 0;
								
								if( sValue == null ){
									sValue = "";
								}
								
								PTS_TPDBField tpField = session.getFieldByFieldIndex(i - 1);
								
								if(tpField != null){									
									// Signature and image fields send the blob stored for this
									// record and field index in place of the column text, and are
									// flagged with blob = 1.
									if( (tpField.getTPFieldType() == PTS_TPDBField.eTPDBFieldType.ftSignature) ||
										(tpField.getTPFieldType() == PTS_TPDBField.eTPDBFieldType.ftImage) ){

										// **** executing the getBlobForKeyAndField funtion to retrieve a blob from the 
										// **** tpBlob data table
										jsonField.put("value", this.getBlobForKeyAndField(_getSessionBlobTableName(nSessionIndex,false),
																						  sRecId,i-1));
										nBlob = 1;
										
									}
									else{
										jsonField.put("value", sValue);
									}
								}
								else{
									jsonField.put("value", sValue);
								}
								
								jsonField.put(STR_FIELDNAME_BLOB, nBlob);
								jsonFields.put(jsonField);
							}
						
						}
					}
				}catch(Exception ex){
					Log.d(STR_LOG_TAG,"doSendPendingRecords(): Exception during insert/update of pending records: " + ex.getMessage());
				}
				
				// This cleanup runs in its own try block, so rows that were confirmed before a
				// failure later in the loop are still deleted.
				try{
					
					Vector<PTS_DBFilterField> vDeleteSelection = new Vector<PTS_DBFilterField>();
					PTS_DBFilterField dbSuccess = new PTS_DBFilterField();
					dbSuccess.setName(STR_FIELDNAME_LIVEROWSTATE);
					dbSuccess.setValue(PTS_TPDB.STR_ROWSTATE_SUCCESS);
					vDeleteSelection.add(dbSuccess);
					this.deleteData(sSessionTableName, vDeleteSelection, PTS_DBFilterField.eFilterType.eftAnd);
				
				}catch(Exception ex){
					Log.d(STR_LOG_TAG,"doSendPendingRecords(): Exception during delete of successfully sent records: " + ex.getMessage());
				}
				
			}		

		}catch(Exception ex){
			
			Log.d(STR_LOG_TAG,"doSendPendingRecords(): Exception: " + ex.getMessage());						
						
		}finally{
			// Both the cursor and the writer are released on every exit path, including the early
			// returns above.
			if( cRecords != null ){
				cRecords.close();
			}
			if( dbWriter != null ){
				_closeDBWriter();
			}
		}
		
		return bReturn;
	}
	public Boolean deleteAllSessionData(int nSessionIndex,String sTableName,
                                        Boolean bImportedSession){
		Boolean bReturn = false;
		try{
			// **** delete the session data
			bReturn = deleteData(sTableName, (Vector<PTS_DBFilterField>) null, PTS_DBFilterField.eFilterType.eftAnd);

			// Blob rows are removed only after the session rows are deleted, so a failed session
			// delete leaves the blobs in place and returns false.
			if( bReturn == true ){
				// **** delete any blob data
				bReturn = deleteSessionBlobData(nSessionIndex, null, PTS_DBFilterField.eFilterType.eftAnd, 
                                                bImportedSession,true);
			}
		}catch(Exception ex){
			Log.d(STR_LOG_TAG,"deleteAllSessionData: Exception: " + ex.getMessage());
		}
		return bReturn;		
	}
    /**
     * Resolves the session table from the index, the imported flag and the report id, then deletes
     * its rows and its blob data in the same order as the overload above.
     */
    public Boolean deleteAllSessionData(Integer nSessionIndex,Boolean bImportedSession,
                                        String sReportID){
    	Boolean bReturn = false;
    	try{
	    	// **** delete the session data
	    	String sTableName = _getSessionTableName(nSessionIndex, bImportedSession,sReportID);

	    	bReturn = deleteData(sTableName, (Vector<PTS_DBFilterField>) null, PTS_DBFilterField.eFilterType.eftAnd);

	    	if( bReturn == true ){
	    		// **** delete any blob data
	    		bReturn = deleteSessionBlobData(nSessionIndex, null, PTS_DBFilterField.eFilterType.eftAnd,
                                                bImportedSession,true);
	    	}
    	}catch(Exception ex){
    		Log.d(STR_LOG_TAG,"deleteAllSessionData: Exception: " + ex.getMessage());
    	}
    	return bReturn;		
    }
}
