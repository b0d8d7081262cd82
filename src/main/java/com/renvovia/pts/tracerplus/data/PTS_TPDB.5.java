package com.renvovia.pts.tracerplus.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterType;
import com.midanor.tpconnect.TPC_SyncClient;
import com.midanor.tpconnect.TPC_SyncMgr;
import com.midanor.tpconnect.TPC_SyncSession;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

public class PTS_TPDB {

	static String STR_LOG_TAG = "PTS_TP_DB";
	
	
    static public String STR_FIELDNAME_BLOB = "blob";
    static public String STR_FIELDNAME_BLOBKEY = "key_id";
    static public String STR_FIELDNAME_BLOBFIELDINDEX = "field_index";
	
    //Live Sync only: records inserted into a live session table are flagged with this row state
    static public String STR_FIELDNAME_LIVEROWSTATE = "RowState";
    static public String STR_ROWSTATE_INSERTED = "INSERTED";

    public Cursor selectData_GetCursor(String aTableName, JSONArray aFields, JSONArray aFilters, eFilterType aFilterType, String aOrderBy, Integer aRowOffset, Integer aRowLimit, Boolean createIfNotExist){
        String[] lstFields;
        SQLiteDatabase db = null;
        Cursor result = null;

        try{
            db = this._getDBWriter();
            Integer iFieldIndex;
            Integer iFieldCount = 0;

            if(createIfNotExist){
                this.createTable(aTableName, aFields);
            }else{
                if(!this.getSQLDatabase().doesTableExist(aTableName) == true){
                    return null;
                }
            }

            //Need to obtain array of field names from indexed JSON objects  so we can pass into the Db query
            if(aFields != null){
                iFieldCount = aFields.length();
            }
            lstFields = new String[iFieldCount];
            for(iFieldIndex = 0; iFieldIndex < iFieldCount; iFieldIndex++){
                JSONObject jsonObj = aFields.getJSONObject(iFieldIndex);
                String fieldName = jsonObj.getString("name");
                lstFields[iFieldIndex] = fieldName;
            }

            String sLimitStr = null;
            if(aRowOffset >= 0 && aRowLimit >= 0){
                sLimitStr = aRowOffset.toString() +", "+ aRowLimit.toString();
            }

            //db.query returns a 'cursor' that we move through with a command like cursor.moveToFirst()
            result = db.query(aTableName, lstFields, this._getSQLWhereClause(aFilters, aFilterType, false), null, null, null, aOrderBy, sLimitStr);
            result.moveToFirst();

        }catch(Exception err){
            Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: "+ err.getMessage());
        }finally{
            if(db != null){
                this._closeDBWriter();
            }
        }

        return result;
    }
    
    public String getBlobForKeyAndField(String aTableName, String aKeyValueStr, int aFieldIndex){
        String sValue = "";
        SQLiteDatabase db = null;
        Cursor c = null;

        try{

            db = this._getDBWriter();
            String whereStr = "key_id=?" +
                              " AND " +
                              "field_index="+ aFieldIndex + 
                              " AND blob IS NOT NULL";

            String[] lstFields = new String[1];
            lstFields[0] = STR_FIELDNAME_BLOB;
            
            c = db.query(aTableName, lstFields, whereStr, new String[]{ aKeyValueStr }, null, null, null, "0, 1");
            int rowCount = c.getCount();
            if(rowCount > 0){
            	c.moveToFirst();
            	sValue = c.getString( c.getColumnIndex(lstFields[0]));
            }

        }catch(Exception err){
            Log.d(STR_LOG_TAG, "getBlobForKey: Exception: "+ err.getMessage());
        }finally{
            if(c != null){
            	c.close();
            }
            if(db != null){
                this._closeDBWriter();
            }
        }

        return sValue;
    }

    public Integer getRecordCount(String aTableName, Vector<PTS_DBFilterField> aFilters, eFilterType aFilterType){
        try {
            int iReturnVal = -1;
            SQLiteDatabase db = null;
            try{

                db = this._getDBWriter();

                if(!this.doesTableExist(aTableName)){
                    return 0;
                }

                long lNumEntries = this.queryNumEntries(db, aTableName, this._getSQLWhereClause(aFilters, aFilterType, false, aTableName, false), null);
                iReturnVal = (int)lNumEntries;

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getRecordCount(String,Vector): Exception: "+ err.getMessage());
            }finally{
                if(db != null){
                this._closeDBWriter();
                }
            }

            return iReturnVal;
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    }

    public Integer getRecordCount(String aTableName, JSONArray aFilters, eFilterType aFilterType){
        try {
            int iReturnVal = -1;
            SQLiteDatabase db = null;
            try{

                db = this._getDBWriter();

                if(!this.doesTableExist(aTableName)){
                    return 0;
                }

                long lNumEntries = this.queryNumEntries(db, aTableName, this._getSQLWhereClause(aFilters, aFilterType, false), null);
                iReturnVal = (int)lNumEntries;

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getRecordCount(String,JSONArray): Exception: "+ err.getMessage());
            }finally{
                if(db != null){
                this._closeDBWriter();
                }
            }

            return iReturnVal;
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    }

    public Integer getRecordCount(String aTableName, String aWhereClause){
        try {
            int iReturnVal = -1;
            SQLiteDatabase db = null;
            try{

                db = this._getDBWriter();

                if(!this.doesTableExist(aTableName)){
                    return 0;
                }

                long lNumEntries = this.queryNumEntries(db, aTableName, aWhereClause, null);
                iReturnVal = (int)lNumEntries;

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getRecordCount(String,String): Exception: "+ err.getMessage());
            }finally{
                if(db != null){
                this._closeDBWriter();
                }
            }

            return iReturnVal;
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    }

    public Integer getRecordCount(String aTableName, JSONObject aFilterObject){
        try {
            int iReturnVal = -1;
            SQLiteDatabase db = null;
            try{

                db = this._getDBWriter();

                if(!this.doesTableExist(aTableName)){
                    return 0;
                }

                long lNumEntries = this.queryNumEntries(db, aTableName, this._initSqlWhereClause(aFilterObject, false), null);
                iReturnVal = (int)lNumEntries;

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getRecordCount(String,String): Exception: "+ err.getMessage());
            }finally{
                if(db != null){
                this._closeDBWriter();
                }
            }

            return iReturnVal;
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    }

    public Integer getSessionRecordCount(Integer aSessionIndex, JSONArray aFilters, eFilterType aFilterType, Boolean aIsLiveSession, int aTPC_SyncClientIndex, int aTPC_SyncGroupIndex, String aTPC_SyncGridID){
        int iReturnVal = 0;
        try{
            //MUST get record count from live host here (via Live Sync)
            if(aIsLiveSession){
            try {

                int iTableIndex = aSessionIndex + 1;
            Boolean bLiveCountOk = false;

            TPC_SyncClient client = null;
            this.getTPCLiveSyncMgr();
            try{
                client = this._getTPCLiveSyncClient(aTPC_SyncClientIndex);
                if(client != null){
                    client.setSyncFilters(aTPC_SyncGroupIndex, iTableIndex, aFilters, eFilterType.eftAnd);
                    client.setFilterType(eFilterType.eftAnd);

                    //turn on 'record count update only' flag
                    //this will ensure that the client is only doing a 'get record count' operation
                    client.setRecordCountUpdateEnabled(true);

                    bLiveCountOk = client.getLiveRecordCount(aSessionIndex, aTPC_SyncGroupIndex, aTPC_SyncGridID);

                //immediately turn this flag off after the record count is updated
                    client.setRecordCountUpdateEnabled(false);
                }

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getSessionRecordCount: Exception: "+ err.getMessage());
            }finally{
                if(client != null){
                    client.setRecordCountUpdateEnabled(false);
                }
            }

            if(bLiveCountOk){
                iReturnVal = this.getLastLiveRecordCount(aSessionIndex, aTPC_SyncGridID);
            }else{
            //live record count not available, count the local session table
            iReturnVal = this.getRecordCount(this._getSessionTableName(aSessionIndex, false, null), aFilters, aFilterType);
            }
            } catch (Exception $ex) {

            }

            }else{
                iReturnVal = this.getRecordCount(this._getSessionTableName(aSessionIndex, Boolean.valueOf(false), null), aFilters, aFilterType);
            }
        } catch (Exception $ex2) {

            Log.d(STR_LOG_TAG, "getSessionRecordCount: "+ this._getSessionTableName(aSessionIndex, aIsLiveSession, aTPC_SyncGridID) +"-Exception: " + $ex2.getMessage());

            return -1;
        }
        return iReturnVal;
    }

    public long postSessionData(Integer aSessionIndex, JSONArray aFields, Boolean aIsLiveSession, int aTPC_SyncClientIndex, int aTPC_SyncGroupIndex, String aTPC_SyncGridID, Boolean aRetainSessionOnError, Boolean aAppendIfNotFoundOnLiveSubmit){
            long lReturnVal = -1;
            boolean fieldIsBlob = false;

            try{
                String sFieldName = "";
                String sFieldVal = "";

                Integer iFieldIndex;
                Integer iFieldCount = 0;

                ContentValues dbFields = new ContentValues();
                Vector dbBlobs = new Vector(); //array of blobs, each blob is an array of objects containing: key_id, fieldIndex, blob


                if(aFields != null){
                    iFieldCount = aFields.length();
                }
                for(iFieldIndex = 0; iFieldIndex < iFieldCount; iFieldIndex++){
                    JSONObject jsonObj = aFields.getJSONObject(iFieldIndex);
                    if(jsonObj != null){
                        fieldIsBlob = jsonObj.has(STR_FIELDNAME_BLOB) ? ((Integer)jsonObj.getInt(STR_FIELDNAME_BLOB)) != 0 : false;
                        if(!fieldIsBlob){
                            if(jsonObj.has("name") && jsonObj.has("value")){
                                sFieldName = jsonObj.getString("name");
                                sFieldVal = jsonObj.getString("value");
                                dbFields.put(sFieldName, sFieldVal);
                            }
                        }else{
                        //field is blob data, add blob data to array for later serialization to database
                            sFieldVal = "[*blob*]";
                            if(jsonObj.has("name") && jsonObj.has("value") && !jsonObj.isNull("value") ){
                                Vector blob = new Vector();

                                PTS_DBField blobKeyVal = new PTS_DBField();
                                blobKeyVal.setName(this.STR_FIELDNAME_BLOB);
                                blobKeyVal.setValue(jsonObj.getString("value"));
                                blob.add(blobKeyVal);

                                PTS_DBField blobFieldIndexVal = new PTS_DBField();
                                blobFieldIndexVal.setName(this.STR_FIELDNAME_BLOBFIELDINDEX);
                                blobFieldIndexVal.setValue(jsonObj.getString(this.STR_FIELDNAME_BLOBFIELDINDEX));
                                blob.add(blobFieldIndexVal);

                                PTS_DBField blobKeyIDVal = new PTS_DBField();
                                blobKeyIDVal.setName(this.STR_FIELDNAME_BLOBKEY);
                                blobKeyIDVal.setValue("");
                                blob.add(blobKeyIDVal);

                                dbBlobs.add(blob);
                                sFieldVal = "[*BLOB*]";
                            }

                            dbFields.put(jsonObj.getString("name"), sFieldVal);
                        }

                    }
                }

                this.createSessionTable(aSessionIndex, aIsLiveSession, aTPC_SyncGridID);

                if(aIsLiveSession){
                dbFields.put(STR_FIELDNAME_LIVEROWSTATE, STR_ROWSTATE_INSERTED);
                this.deleteAllSessionData(aSessionIndex, true, aTPC_SyncGridID);
                }

                lReturnVal = this.getSQLDatabase().doInsert(this._getSessionTableName(aSessionIndex, aIsLiveSession, aTPC_SyncGridID), dbFields);

                this.createSessionBlobTable(aSessionIndex, aIsLiveSession);
                for(int iBlobIndex = 0, blobCount = dbBlobs.size(); iBlobIndex < blobCount; iBlobIndex++){
                    Vector curBlob = (Vector)dbBlobs.get(iBlobIndex);
                    if(curBlob != null){
                        int iBlobFieldCount = curBlob.size();
                        for(int iBlobFIeldIndex = 0; iBlobFIeldIndex < iBlobFieldCount; iBlobFIeldIndex++){
                            if( ((PTS_DBField)curBlob.get(iBlobFIeldIndex)).getName().equals(STR_FIELDNAME_BLOBKEY) ){
                                ((PTS_DBField)curBlob.get(iBlobFIeldIndex)).setValue(lReturnVal);
                            }
                        }

                        this.postBlobData(aSessionIndex, curBlob, aIsLiveSession);
                    }
                }


                //Now try to post data live if needed
                if(lReturnVal >= 0){
                    if(aIsLiveSession){
                        try{
                            TPC_SyncClient client = this._getTPCLiveSyncClient(aTPC_SyncClientIndex);
                            if(client == null){
                                Log.d(STR_LOG_TAG, "Error initializing client for live post. client == null");
                                lReturnVal = -1;
                            }

                            TPC_SyncMgr syncMgr = this.getTPCLiveSyncMgr();
                            if(syncMgr != null){
                                TPC_SyncSession syncSession = syncMgr.getSessionSyncMgr().getSessionByIndex(aSessionIndex);
                                if(syncSession != null){
                                    syncSession.setAllFieldsIncludedInSubmit();
                                    syncSession.setAppendIfNotFoundOnSubmit(aAppendIfNotFoundOnLiveSubmit);
                                }
                            }

                            if(lReturnVal >= 0){
                                //set grid ID
                                client.setTPCLiveGridID(aTPC_SyncGridID);

                                //set fields for live sync!
                                client.setLiveSyncFields(aFields);

                                client.clearAllSyncFilters();
                                if(client.postLiveData(aSessionIndex, aTPC_SyncGroupIndex, aRetainSessionOnError)){
                                    lReturnVal = 1;
                                }else{
                                    lReturnVal = -1;
                                }
                            }

                            //clear the local live session table
                            this.deleteAllSessionData(aSessionIndex, true, aTPC_SyncGridID);
                        }catch(Exception exc){
                            lReturnVal = -1;
                            Log.d(STR_LOG_TAG, "postSessionData-Exception: "+exc.getMessage());
                        }

                        //Live post failed: store the record in the offline session table
                        if(lReturnVal < 0 && !aRetainSessionOnError){
                            this.createSessionTable(aSessionIndex, false, null);
                            lReturnVal = this.getSQLDatabase().doInsert(this._getSessionTableName(aSessionIndex, false, null), dbFields);

                            this.createSessionBlobTable(aSessionIndex, false);
                            for(int iBlobIndex = 0, blobCount = dbBlobs.size(); iBlobIndex < blobCount; iBlobIndex++){
                                Vector curBlob = (Vector)dbBlobs.get(iBlobIndex);
                                    if(curBlob != null){
                                    int iBlobFieldCount = curBlob.size();
                                        for(int iBlobFIeldIndex = 0; iBlobFIeldIndex < iBlobFieldCount; iBlobFIeldIndex++){
                                        if( ((PTS_DBField)curBlob.get(iBlobFIeldIndex)).getName().equals(STR_FIELDNAME_BLOBKEY) ){
                                            ((PTS_DBField)curBlob.get(iBlobFIeldIndex)).setValue(lReturnVal);
                                            }
                                        }

                                    this.postBlobData(aSessionIndex, curBlob, false);
                                }
                            }
                        }
                    }


                }

            }catch(Exception ex){
                Log.d(STR_LOG_TAG, "postSessionData: Exception: "+ ex.getMessage());
                lReturnVal = -1;
            }

        return  lReturnVal;
    }

    public long postBlobData(Integer aSessionIndex, JSONArray aBlobJSONVals, Boolean aIsAppStateTable){

        //example Insert statement: "INSERT INTO (TABLE_NAME) (col1,col2,...,coln) VALUES (val1, val2, ..., valn)";
        try{
            String sInsertStatement = "INSERT INTO "+ this._getSessionBlobTableName(aSessionIndex, aIsAppStateTable) +" ";
            String sColNames = "";
            String sColValues = "";

            Integer iFieldIndex;
            Integer iFieldCount = 0;
            Boolean bFirstField = true;

            String curBlobData = "";

            if(aBlobJSONVals != null){
                iFieldCount = aBlobJSONVals.length();
            }
            for(iFieldIndex = 0; iFieldIndex < iFieldCount; iFieldIndex++){
                JSONObject jsonObj = aBlobJSONVals.getJSONObject(iFieldIndex);
                if(jsonObj != null){

                    if(!bFirstField){
                        sColNames = sColNames +",";
                        sColValues = sColValues +",";
                    }else{
                        sColNames = sColNames +"(";
                        sColValues = sColValues +"(";
                    }

                    //SQL column name
                    sColNames = sColNames + _quoteIdentifier(jsonObj.getString("name"));

                    //SQL insert statement value
                    curBlobData = DatabaseUtils.sqlEscapeString(jsonObj.getString("value"));
                    sColValues = sColValues + curBlobData;
                    bFirstField = false;
                }
            }

            if(iFieldCount > 0){
                sColNames = sColNames +")";
                sColValues = sColValues +")";
            }

            sInsertStatement = sInsertStatement + sColNames;
            sInsertStatement = sInsertStatement + " VALUES ";
            sInsertStatement = sInsertStatement + sColValues;



            this.getSQLDatabase().doSQL(sInsertStatement);

        }catch(Exception ex){
            Log.d(STR_LOG_TAG, "postBlobData: Exception: "+ ex.getMessage());
        }

        return -1;
    }

    private static String _quoteIdentifier(String aName){
        return "\"" + aName.replace("\"", "\"\"") + "\"";
    }

    public long postUserData(JSONArray aFields){
        try{
            ContentValues dbFields = new ContentValues();

            int iFieldIndex;
            java.lang.Integer iFieldCount = 0;
            if(aFields != null){
                iFieldCount = aFields.length();
            }
            for(iFieldIndex = 0; iFieldIndex < iFieldCount; iFieldIndex++){
                JSONObject jsonObj = aFields.getJSONObject(iFieldIndex);
                if(jsonObj != null){
                    if(jsonObj.has("name") && jsonObj.has("value")){
                        dbFields.put(jsonObj.getString("name"), jsonObj.getString("value"));
                    }
                }
            }

            return this.getSQLDatabase().doInsert(this._getUsersTableName(), dbFields);
        }catch(Exception suppressed){
            Log.d(STR_LOG_TAG, "postAppStateData: Exception: "+ suppressed.getMessage());
        }

        return -1;
    }
}
