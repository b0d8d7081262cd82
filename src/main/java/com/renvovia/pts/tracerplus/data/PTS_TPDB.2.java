package com.renvovia.pts.tracerplus.data;

import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds table names and creates the fixed-layout tables for users, app state, sessions, drop-down
 * lists and blobs. Every public method catches its own exceptions, logs them and returns false
 * rather than throwing.
 */
public class PTS_TPDB {

    	//DB & Table Names
	static String STR_LOG_TAG = "PTS_TP_DB";
	static String STR_TABLENAME_SESSIONPREFIX = "Session";
        public static String STR_TABLENAME_USERS = "Users";
        public static String STR_TABLENAME_LIVE_SUFFIX = "_Live";
        static String STR_TABLENAME_BLOB_SUFFIX = "_Blob";
        static String STR_TABLENAME_DROPDOWN_PREFIX = "_DD";
        public static String STR_TABLENAME_APPSTATE = "AppState";
        
        //Field Names
        public static String STR_FIELDNAME_RECID = "rec_id";
        public static String STR_FIELDNAME_USERNAME = "username";
        public static String STR_FIELDNAME_PASSWORD = "password";
        public static String STR_FIELDNAME_STATEVARIABLE = "variable";
        public static String STR_FIELDNAME_VALUE = "value";
        public static String STR_FIELDNAME_SESSIONINDEX = "sessionindex";
        public static String STR_FIELDNAME_FIELDINDEX = "fieldindex";
        public static String STR_FIELDNAME_SESSIONDATAFIELDPREFIX = "Field";
        public static String STR_FIELDNAME_SYNCFLAG = "SyncFlag";
        public static String STR_FIELDNAME_SESSIONMASK = "sessionmask";
        public static String STR_FIELDNAME_LIVEROWSTATE = "RowState";
        public static String STR_FIELDNAME_LIVEROW_KEYDATA = "TPCLive_KeyData";
        public static String STR_FIELDNAME_BLOBKEY = "key_id";
        public static String STR_FIELDNAME_BLOBFIELDINDEX = "field_index";
        public static String STR_FIELDNAME_BLOB = "blob";
        
        //Drop Down Field Names
        static String STR_FIELDNAME_DISPLAYVALUE = "DisplayValue";
        static String STR_FIELDNAME_DBVALUE = "DBValue";
        static String STR_FIELDNAME_FILTERVALUE1 = "FilterValue";
        
        //Misc
        public static String STR_SYNCFLAG_SYNC = "1";
        
        
	/**
	 * Number of FieldN data columns created in each session table.
	 */
	public static final Integer INT_DB_MAX_SESSIONFIELDS = 100;
	
	
        /**
         * Returns false both when the table is missing and when name building or the lookup
         * throws, so callers cannot tell the two apart. A live name depends on the calling thread.
         */
        public Boolean doesSessionTableExist(int intSessionIndex,Boolean blForLiveTable,String strId)
	{	
                Boolean blResult = false;
		try
		{
			blResult = doesTableExist(_getSessionTableName(intSessionIndex,blForLiveTable,strId));
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "doesSessionTableExist:" + ex.getMessage());
		}
		return blResult;
        }
	public Boolean createUsersTable()
	{
                Boolean blResult = false;
		try
		{
			blResult = createUsersTable(_getUsersTableName());
		} catch (Exception ex) {
			Log.d(STR_LOG_TAG, "createUsersTable: Exception: " + ex.getMessage());
		}
		return blResult;
	}
        
        public Boolean createAppStateTable()
	{
                Boolean blResult = false;
		try
		{
			blResult = createAppStateTable(_getAppStateTableName());
		} catch (Exception ex) {
			Log.d(STR_LOG_TAG, "createSessionStateTable: Exception: " + ex.getMessage());
		}
		return blResult;
	}
	
	/**
	 * Returns true if the table already exists, false for a null or empty name or on any
	 * exception. Otherwise it returns the result of createTable.
	 */
	public Boolean createUsersTable(String strTableName)
	{
		Boolean blResult = false;
		try
		{
			if ((strTableName != null) && (strTableName.length() > 0))
			{
                                blResult = doesTableExist(strTableName);
                                if (blResult)
                                {
                                    return true;
                                }
			
                                Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
                    
                                PTS_DBField dbField;
                                // Every table starts with an auto-increment integer rec_id, passed
                                // as the key field.
                                dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                                dbField.setAutoIncrement(true);
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_USERNAME, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_PASSWORD, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_SESSIONMASK, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);

                                blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                        }
                } catch (Exception ex) {
                        Log.d(STR_LOG_TAG, "createUsersTable: Exception: " + ex.getMessage());
                }
                return blResult;
	}
        
        /**
         * Same contract as createUsersTable. It holds a variable and value per session and field
         * index, all stored as strings.
         */
        public Boolean createAppStateTable(String strTableName)
	{
		Boolean blResult = false;
		try
		{
			if ((strTableName != null) && (strTableName.length() > 0))
			{
                                blResult = doesTableExist(strTableName);
                                if (blResult)
                                {
                                    return true;
                                }
			
                                Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
                    
                                PTS_DBField dbField;
                                dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                                dbField.setAutoIncrement(true);
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_STATEVARIABLE, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                // Session and field indexes are string columns here, so they are
                                // compared as text.
                                dbField = new PTS_DBField(STR_FIELDNAME_SESSIONINDEX, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_FIELDINDEX, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_VALUE, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);

                                blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                        }
                } catch (Exception ex) {
                        Log.d(STR_LOG_TAG, "createSessionStateTable: Exception: " + ex.getMessage());
                }
                return blResult;
	}
        
	//Create Session Table
	public Boolean createSessionTable(int intSessionIndex,Boolean blForLiveTable,String strId)
	{
		Boolean blResult = false;
		try
		{
			blResult = createSessionTable(_getSessionTableName(Integer.valueOf(intSessionIndex),blForLiveTable,strId));
		} catch (Exception ex) {
			Log.d(STR_LOG_TAG, "createSessionTable: Exception: " + ex.getMessage());
		}
		return blResult;
	}
        
        
	/**
	 * Layout is rec_id, Field1 to Field100, RowState, TPCLive_KeyData and SyncFlag, in that order.
	 */
	public Boolean createSessionTable(String strTableName)
	{
		Boolean blResult = false;
		try
		{
			if ((strTableName != null) && (strTableName.length() > 0))
			{
                                // An existing table counts as success and is never altered, so a
                                // table with an older column layout is kept as it is.
                                blResult = doesTableExist(strTableName);
                                if (blResult)
                                {
                                    return true;
                                }
			
                                Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
                    
                                PTS_DBField dbField;
                                dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                                dbField.setAutoIncrement(true);
                                dbFields.add(dbField);
                    
                                // Data columns run from Field1 to Field100 inclusive, so
                                // INT_DB_MAX_SESSIONFIELDS sets the column count. Changing it
                                // alters the layout only of tables created afterwards, because an
                                // existing table returns early above.
                                for (Integer intIndex=1; intIndex<=INT_DB_MAX_SESSIONFIELDS; intIndex++)
                                {
                                    String strFieldIndex = STR_FIELDNAME_SESSIONDATAFIELDPREFIX + intIndex.toString();
                                    dbField = new PTS_DBField(strFieldIndex, PTS_DBField.eDBFieldType.ftString, false, "");
                                    dbFields.add(dbField);
                                }
                                dbField = new PTS_DBField(STR_FIELDNAME_LIVEROWSTATE, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_LIVEROW_KEYDATA, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                // SyncFlag is the only session column with a default; new rows get
                                // STR_SYNCFLAG_SYNC ("1") unless the insert sets it.
                                dbField = new PTS_DBField(STR_FIELDNAME_SYNCFLAG, PTS_DBField.eDBFieldType.ftInteger, false, STR_SYNCFLAG_SYNC);
                                dbFields.add(dbField);

                                blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                            }
                } catch (Exception ex) {
                        Log.d(STR_LOG_TAG, "createSessionTable: Exception: " + ex.getMessage());
                }
                return blResult;
	}
        
        
        /**
         * Makes a table of string columns named by each array entry's "name" key. An entry without
         * "name" throws, and nothing is created.
         */
        public Boolean createTable(String strTableName, JSONArray arFields)
	{
		Boolean blResult = false;
		try
		{
			if ((strTableName != null) && (strTableName.length() > 0))
			{
                            blResult = doesTableExist(strTableName);
                            if (blResult)
                            {
                                return true;
                            }
                            Integer intFieldCount = 0;
                            if (arFields != null)
                            {
                                intFieldCount = arFields.length();
                            }
                            
                            Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
                    
                            PTS_DBField dbField;
                            dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                            dbField.setAutoIncrement(true);
                            dbFields.add(dbField);
                    
                            // Index 0 of arFields is skipped and never becomes a column; only
                            // entries 1 to length-1 are added as string fields. A null or empty
                            // array yields a table holding only rec_id.
                            for (Integer intIndex=1; intIndex<intFieldCount; intIndex++)
                            {
                                JSONObject arFieldObj = arFields.getJSONObject(intIndex);
                                // Duplicate names are not filtered here, so whether they fail is
                                // left to createTable.
                                String strFieldIndex = arFieldObj.getString("name");
                                dbField = new PTS_DBField(strFieldIndex, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                            }

                            blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                    }
                } catch (Exception ex) {
                        Log.d(STR_LOG_TAG, "createSessionTable: Exception: " + ex.getMessage());
                }
                return blResult;
	}
        
        
        public long getNextRecId(Integer intSessionIndex,int iLogonId)
	{
                // This builds the plain one-based session name with no live suffix, so it matches
                // the non-live table from _getSessionTableName. Session index 0 reads from
                // "Session1".
                String strTableName = PTS_TPDB.STR_TABLENAME_SESSIONPREFIX + Integer.toString((intSessionIndex + 1));
		return getNextRecId(strTableName,iLogonId);
	}
        
        
	/**
	 * Passes the table name and logon id unchanged to the database layer; this class adds no
	 * checks.
	 */
	public long getNextRecId(String strTableName,int iLogonId)
	{
		return this.getSQLDatabase().getNextRecId(strTableName, iLogonId);
	}

	public static String _getUsersTableName()
	{
                String strTableName = STR_TABLENAME_USERS;
		return strTableName;
        }
        public static String _getAppStateTableName()
	{
            String strTableName = STR_TABLENAME_APPSTATE;
            return strTableName;
        }
	
	public static String _getSessionTableName(Integer intSessionIndex,Boolean blForLiveTable,String strId)
	{
            // Session indexes are zero-based but table names are one-based, so index 0 maps to
            // "Session1" and index 4 to "Session5".
            String strTableName = STR_TABLENAME_SESSIONPREFIX + Integer.toString((intSessionIndex + 1));
            if (blForLiveTable)
            {
                // Live tables are per id and per thread
                strTableName = strTableName + STR_TABLENAME_LIVE_SUFFIX;
                if (strId!= null && strId.length() > 0)
                {
                    strTableName = strTableName + "_" + strId;
                }
                // The current thread id is always appended to live tables, so the same session and
                // id give a different table name on each thread. For session index 0, id "A" and
                // thread 12 the name is "Session1_Live_A_12"; with a null or empty id it is
                // "Session1_Live_12".
                Long threadId = Thread.currentThread().getId();
                strTableName = strTableName + "_" + threadId;
            }
            return strTableName;
	}

        public static String _getSessionDropDownTableName(Integer intSessionIndex, Integer intDDDataSetIndex,Boolean blForLiveTable)
        {
            // The drop-down table name is always built from the non-live session name, so it never
            // carries an id or thread id. Both indexes are shifted to one-based; session 0 and
            // data set 2 give "Session1_DD3", plus "_Live" when blForLiveTable is true.
            String strTableName = _getSessionTableName(intSessionIndex,false,null) + STR_TABLENAME_DROPDOWN_PREFIX + Integer.toString((intDDDataSetIndex + 1));
            if (blForLiveTable)
            {
                strTableName = strTableName + STR_TABLENAME_LIVE_SUFFIX;
            }
            return strTableName;
        }

        public static String _getSessionBlobTableName(Integer intSessionIndex, Boolean blForLiveTable)
        {
            // Like drop-down tables, blob tables take the non-live session name and differ only by
            // the "_Live" suffix. Session index 1 gives "Session2_Blob" or "Session2_Blob_Live".
            String strTableName = _getSessionTableName(intSessionIndex,false,null) + STR_TABLENAME_BLOB_SUFFIX;
            if (blForLiveTable)
            {
                strTableName = strTableName + STR_TABLENAME_LIVE_SUFFIX;
            }
            return strTableName;
        }



	/**
	 * Queries getSQLDatabase() directly instead of calling doesTableExist, and returns false on
	 * any exception.
	 */
	public Boolean doesSessionDropDownTableExist(int intSessionIndex,int intDataSetIndex,Boolean blForLiveTable)
        {
            Boolean blResult = false;
            try
            {
              blResult = this.getSQLDatabase().doesTableExist(_getSessionDropDownTableName(intSessionIndex,intDataSetIndex,blForLiveTable));
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "doesSessionDropDownTableExist: Exception: " + ex.getMessage());
            }
            return blResult;
        }


	//Create DD Table
	public Boolean createSessionDropDownTable(int intSessionIndex, int intDDDataSetIndex,Boolean blForLiveTable)
	{
            Boolean blResult = false;
            try
            {
		blResult = createSessionDropDownTable(_getSessionDropDownTableName(Integer.valueOf(intSessionIndex), Integer.valueOf(intDDDataSetIndex),blForLiveTable));
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "createSessionDDTable: Exception: " + ex.getMessage());
            }
            return blResult;
        }

        /**
         * Layout is rec_id, DisplayValue, DBValue and FilterValue, all stored as strings after the
         * key.
         */
        public Boolean createSessionDropDownTable(String strTableName)
        {
            Boolean blResult = false;
            try
            {
                if ((strTableName != null) && (strTableName.length() > 0))
                {
                    // blResult is still false at this point, so only the table lookup decides the
                    // early return.
                    if (!blResult && doesTableExist(strTableName))
                    {
                        return true;
                    }
							
                    Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
					
                    PTS_DBField dbField;
                    dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                    dbField.setAutoIncrement(true);
                    dbFields.add(dbField);
					
                    dbField = new PTS_DBField(STR_FIELDNAME_DISPLAYVALUE, PTS_DBField.eDBFieldType.ftString, false, "");
                    dbFields.add(dbField);
                    dbField = new PTS_DBField(STR_FIELDNAME_DBVALUE, PTS_DBField.eDBFieldType.ftString, false, "");
                    dbFields.add(dbField);
					
                    dbField = new PTS_DBField(STR_FIELDNAME_FILTERVALUE1, PTS_DBField.eDBFieldType.ftString, false, "");
                    dbFields.add(dbField);

                    blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                }
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "createSessionDDTable: Exception: " + ex.getMessage());
            }
            return blResult;
        }
        
        //Create BlobTable

        public Boolean createSessionBlobTable(int intSessionIndex,Boolean blForLiveTable)
        {
            Boolean blResult = false;
            try
            {
                blResult = createSessionBlobTable(_getSessionBlobTableName(Integer.valueOf(intSessionIndex),blForLiveTable));
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "createSessionBlobTable: Exception: " + ex.getMessage());
            }
            return blResult;
        }

        /**
         * Layout is rec_id, then integer key_id and field_index, then blob as a text column.
         */
        public Boolean createSessionBlobTable(String strTableName)
        {
            Boolean blResult = false;
            try
            {
                if ((strTableName != null) && (strTableName.length() > 0))
                {
                    if (!blResult && doesTableExist(strTableName))
                    {
                        return true;
                    }
					
                    Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
					
                    PTS_DBField dbField;
                    dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                    dbField.setAutoIncrement(true);
                    dbFields.add(dbField);
					
                    dbField = new PTS_DBField(STR_FIELDNAME_BLOBKEY, PTS_DBField.eDBFieldType.ftInteger, false, "");
                    dbFields.add(dbField);
                    dbField = new PTS_DBField(STR_FIELDNAME_BLOBFIELDINDEX, PTS_DBField.eDBFieldType.ftInteger, false, "");
                    dbFields.add(dbField);
					
                    dbField = new PTS_DBField(STR_FIELDNAME_BLOB, PTS_DBField.eDBFieldType.ftText, false, "");
                    dbFields.add(dbField);

                    blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                }
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "createSessionBlobTable: Exception: " + ex.getMessage());
            }
            return blResult;
        }

    
    
    
}
