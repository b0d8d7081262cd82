package com.renvovia.pts.tracerplus.data;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import com.renvovia.pts.data.PTS_DBFilterField;
import com.midanor.tpconnect.TPC_SyncClient;
import com.midanor.tpconnect.TPC_SyncMgr;

import java.util.Iterator;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

public class PTS_TPDB
{

	static String STR_LOG_TAG = "PTS_TP_DB";
    public static String STR_FIELDNAME_BLOBKEY = "key_id";
    public static String STR_FIELDNAME_BLOBFIELDINDEX = "field_index";
    public static String STR_FIELDNAME_LIVEROWSTATE = "RowState";
    public static String STR_FIELDNAME_LIVEROW_KEYDATA = "TPCLive_KeyData";
    public static String STR_ROWSTATE_EDITED = "EDITED";
 
    public Boolean updateSessionData (Integer nSessionID, Vector<PTS_DBField>aFields, Vector<PTS_DBFilterField> aWhereList, PTS_DBFilterField.eFilterType efwhere, Boolean bLiveData, int nSyncField, int nySyncOp, String strSessionPrefix, Vector<Vector<PTS_DBField>>aBlob, Boolean bLiveOnly, Boolean bPostLiveCopy)
    {
        Boolean bRet = false;
        TPC_SyncMgr ptLiveSyncMgr = null;
        TPC_SyncClient ptLiveSyncClient = null;

        try
        {
            long nLiveRecID = -1;

            if (bLiveOnly)
            {
                bRet = postData(_getSessionTableName(nSessionID, true, ""), aFields) >= 0;
            }
            else
            {
                if (bPostLiveCopy)
                    nLiveRecID = postData(_getSessionTableName(nSessionID, true, strSessionPrefix), aFields);
                bRet = updateData(_getSessionTableName(nSessionID, bLiveData, strSessionPrefix), aFields, aWhereList, efwhere, bLiveData);
            }

            if (bRet)
            {
                Boolean bDeleteBlobs = true;

                if (aBlob != null && aWhereList.size() > 0)
                {
                    int nBlobCount = aBlob.size();

                    if (nBlobCount > 0)
                    {
                        bDeleteBlobs = false;
                        createSessionBlobTable(nSessionID.intValue(), bLiveData);

                        // does the blob data already carry its record key?
                        Boolean bHasBlobKey = false;
                        Vector<PTS_DBField> vFirstBlob = aBlob.get(0);
                        if (vFirstBlob != null)
                        {
                            for (int n = 0; n < vFirstBlob.size(); n++)
                            {
                                PTS_DBField tField = vFirstBlob.get(n);
                                if (tField != null && tField.getName().equals(STR_FIELDNAME_BLOBKEY))
                                {
                                    bHasBlobKey = true;
                                    break;
                                }
                            }
                        }

                        PTS_DBFilterField fKey = new PTS_DBFilterField();
                        fKey.setName(STR_FIELDNAME_BLOBKEY);
                        fKey.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);
                        int nRecID = selectRecIdForWhereList(_getSessionTableName(nSessionID, bLiveData, strSessionPrefix), aWhereList, efwhere);
                        if (nRecID < 0)
                            nRecID = (int) nLiveRecID;
                        fKey.setValue(nRecID);

                        PTS_DBFilterField fIndex = new PTS_DBFilterField();
                        fIndex.setName(STR_FIELDNAME_BLOBFIELDINDEX);
                        fIndex.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);

                        Vector<PTS_DBFilterField> vBlobWhere = new Vector<PTS_DBFilterField>();
                        vBlobWhere.add(fKey);
                        vBlobWhere.add(fIndex);

                        for (int n = 0; n < nBlobCount; n++)
                        {
                            Vector<PTS_DBField> vBlobFields = aBlob.get(n);
                            if (vBlobFields != null)
                            {
                                int nFieldCount = vBlobFields.size();
                                for (int f = 0; f < nFieldCount; f++)
                                {
                                    PTS_DBField tField = vBlobFields.get(f);
                                    if (tField != null)
                                    {
                                        if (tField.getName().equals(STR_FIELDNAME_BLOBFIELDINDEX))
                                            fIndex.setValue(tField.getValue());
                                        else if (tField.getName().equals(STR_FIELDNAME_BLOBKEY) && !bHasBlobKey)
                                            tField.setValue(nRecID);
                                    }
                                }

                                PTS_DBField tKeyField = new PTS_DBField();
                                tKeyField.setName(STR_FIELDNAME_BLOBKEY);
                                tKeyField.setValue(nRecID);
                                vBlobFields.add(tKeyField);

                                // insert the blob if not stored yet, otherwise update it
                                if (getRecordCount(_getSessionBlobTableName(nSessionID, bLiveData), vBlobWhere, efwhere).intValue() <= 0)
                                    bRet = postBlobData(nSessionID, vBlobFields, bLiveData);
                                else
                                    bRet = updateBlobData(nSessionID, vBlobFields, vBlobWhere, efwhere, bLiveData);
                            }
                        }
                    }
                }

                if (bDeleteBlobs)
                {
                    // no blob data supplied: remove the blobs stored for this record
                    PTS_DBFilterField fKey = new PTS_DBFilterField();
                    fKey.setName(STR_FIELDNAME_BLOBKEY);
                    fKey.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);
                    fKey.setValue(aWhereList.get(0).getValue());

                    PTS_DBFilterField fIndex = new PTS_DBFilterField();
                    fIndex.setName(STR_FIELDNAME_BLOBFIELDINDEX);
                    fIndex.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);

                    Vector<PTS_DBFilterField> vBlobWhere = new Vector<PTS_DBFilterField>();
                    vBlobWhere.add(fKey);
                    vBlobWhere.add(fIndex);
                    deleteSessionBlobData(nSessionID, vBlobWhere, efwhere, bLiveData, false);
                }
            }

            if (!bRet || !bLiveData)
                return bRet;

            ptLiveSyncMgr = getTPCLiveSyncMgr();
            try
            {
                ptLiveSyncClient = _getTPCLiveSyncClient(nSyncField);
                int nSyncSessionID = nSessionID.intValue() + 1;

                if (ptLiveSyncClient != null)
                {
                    ptLiveSyncClient.clearAllDBFilters();
                    ptLiveSyncClient.setLiveSyncFields(aFields);
                    ptLiveSyncClient.setDBFilters(aWhereList);
                    ptLiveSyncClient.setSyncFilters(nySyncOp, nSyncSessionID, aWhereList, efwhere);
                }
                else
                    bRet = false;

                if (bRet)
                {
                    ptLiveSyncClient.setSessionMgr(getTPCLiveSyncMgr().getSessionSyncMgr());
                    bRet = ptLiveSyncClient.updateLiveData(nSessionID, nySyncOp, strSessionPrefix, bLiveOnly);
                }

                if (!bRet && !bLiveOnly)
                {
                    // live update failed: keep the record in the local table for a later send
                    int nResultSet = -1;

                    try
                    {
                        nResultSet = selectData(_getSessionTableName(nSessionID, bLiveData, strSessionPrefix), null, aWhereList, PTS_DBFilterField.eFilterType.eftAnd);
                        Cursor cursor = getResultSet(nResultSet);

                        if (cursor != null)
                        {
                            cursor.getColumnCount();
                            if (cursor.getCount() > 1)
                                Log.d(STR_LOG_TAG, "More than 1 row found during update post for offline doSendPendingRecords.  Updating only first row.");

                            if (cursor.moveToFirst())
                            {
                                String strKeyData = cursor.getString(cursor.getColumnIndex(STR_FIELDNAME_LIVEROW_KEYDATA));

                                if (strKeyData != null)
                                {
                                    PTS_DBField tStateField = new PTS_DBField();
                                    tStateField.setName(STR_FIELDNAME_LIVEROWSTATE);
                                    tStateField.setValue(STR_ROWSTATE_EDITED);

                                    PTS_DBField tKeyField = new PTS_DBField();
                                    tKeyField.setName(STR_FIELDNAME_LIVEROW_KEYDATA);
                                    tKeyField.setValue(strKeyData);

                                    aFields.add(tStateField);
                                    aFields.add(tKeyField);
                                    postSessionData(nSessionID, aFields, false, "");
                                }
                                else
                                    bRet = updateData(_getSessionTableName(nSessionID, false, strSessionPrefix), aFields, aWhereList, efwhere, false);
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        Log.d(STR_LOG_TAG, "Unexpected exception posting live data to local for later send- Exception: " + ex.getMessage());
                    }
                    finally
                    {
                        if (nResultSet >= 0)
                            releaseResultSet(nResultSet);
                    }
                }
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "postSessionData-Exception: " + ex.getMessage());
                bRet = false;
            }
            finally
            {
                ptLiveSyncClient.clearAllDBFilters();
                if (ptLiveSyncMgr != null)
                    ptLiveSyncMgr.clearAllSyncFilters();
                deleteAllSessionData(nSessionID, true, strSessionPrefix);
            }
        }
        catch (Exception ex)
        {
            bRet = false;
        }

        return bRet;
    }

    public Boolean updateBlobData (Integer nSessionID, JSONArray aFields, JSONArray aWhereList, PTS_DBFilterField.eFilterType efwhere, Boolean bLiveData)
    {
        Boolean bret = false;

        try
        {
            Vector<PTS_DBField> vFields = new Vector <PTS_DBField>();
            PTS_DBField tField = null;
            JSONObject obj = null;
            Integer nLength = aFields.length();

            for (int n = 0; n < nLength; n++)
            {
                obj = aFields.getJSONObject(n);
                if (obj != null)
                {
                    tField = new PTS_DBField(obj);
                    vFields.add(tField);
                    tField = null;
                }
            }

            bret = updateBlobData(nSessionID, vFields, _convertJSONWhereToVectorWhere(aWhereList), efwhere, bLiveData);
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "updateBlobData: Exception: " + ex.getMessage());
        }

        return bret;
    }
 
    public Boolean updateBlobData (Integer nSessionID, Vector<PTS_DBField>aFields, Vector<PTS_DBFilterField> aWhereList, PTS_DBFilterField.eFilterType efwhere, Boolean bLiveData)
    {
        Boolean bRet = false;
        String strTableName = "";

        try
        {
            strTableName = _getSessionBlobTableName(nSessionID, bLiveData);
            bRet = updateData(strTableName, aFields, aWhereList, efwhere, false);
        }
        catch (Exception ex)
        {
            bRet = false;
        }

        return bRet;
    }

    public Boolean updateDropDownData (Integer nSessionID, Integer nDropDownID, Vector<PTS_DBField>aFields, Vector<PTS_DBFilterField> aWhereList, PTS_DBFilterField.eFilterType efwhere, Boolean bLiveData)
    {
        Boolean bRet = false;
        String strTableName = "";

        try
        {
            strTableName = _getSessionDropDownTableName(nSessionID, nDropDownID, bLiveData);
            bRet = updateData(strTableName, aFields, aWhereList, efwhere, false);
        }
        catch (Exception ex)
        {
            bRet = false;
        }

        return bRet;
    }

    public Boolean updateData (String strTableName, Vector<PTS_DBField>aFields, Vector<PTS_DBFilterField> aWhereList, PTS_DBFilterField.eFilterType efwhere, boolean bLiveData)
    {
        Boolean bRet = false;
        Boolean bFirst = false;

        try
        {
            String strSQL = "";
            String strSQLValues = "";

            bFirst = true;
            strSQL = "UPDATE " + strTableName + " SET ";

            Iterator<PTS_DBField> itFields = aFields.iterator();

            if (itFields != null)
            {
                PTS_DBField tDBField;

                while (itFields.hasNext())
                {
                    tDBField = itFields.next();
                    if (tDBField != null)
                    {
                        if (!bFirst)
                            strSQLValues = strSQLValues  + ",";
                        if (tDBField.getValue() != null)
                            strSQLValues = strSQLValues + tDBField.getName() + "=" + DatabaseUtils.sqlEscapeString(tDBField.getValue());
                        else
                            strSQLValues = strSQLValues + tDBField.getName() + "= NULL";

                        bFirst = false;
                    }
                }
            }

            if (bLiveData)
                strSQLValues = strSQLValues + "," + STR_FIELDNAME_LIVEROWSTATE + "=" + DatabaseUtils.sqlEscapeString(STR_ROWSTATE_EDITED);
            strSQL = strSQL + strSQLValues;
            strSQL = strSQL + _getSQLWhereClause(aWhereList, efwhere, true, strTableName, false);
            Log.d( STR_LOG_TAG, "UPDATE DATA: " + strSQL);
            bRet = getSQLDatabase().doSQL(strSQL);
            Log.d( STR_LOG_TAG, "UPDATE DATA result: " + bRet.toString() );
            bRet = true;
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "updateData(String sTablename...): Exception: " + ex.getMessage());
            bRet= false;
        }

        return bRet;
    }
 
    private String _getSQLSortClause (JSONArray aSortFields, Boolean bIncludeSort)
    {
        String strRet = "";
        int nWhereIndex = 0;
        Boolean bFirst = false;
        JSONObject sf = null;

        try
        {
            Integer nNumSortFields = 0;

            if (aSortFields != null)
                nNumSortFields = aSortFields.length();
            if (nNumSortFields <= 0)
                return "";

            if (bIncludeSort)
                strRet = " ORDER BY ";
            else
                strRet = "";
            bFirst = true;
            for (nWhereIndex = 0; nWhereIndex < nNumSortFields ; nWhereIndex++)
            {
                sf = aSortFields.getJSONObject(nWhereIndex);
                if (!bFirst)
                    strRet = strRet + ", ";

                if (sf.has("datatype"))
                {
                    if(sf.getString("datatype").equalsIgnoreCase("Number"))
                    {
                        strRet += "CAST(" + sf.getString("field") + " AS NUMBER) " + sf.getString("order");
                    }
                    else
                        strRet += sf.getString("field") + " " + sf.getString("order");
                }
                else
                    strRet += sf.getString("field") + " " + sf.getString("order");

                bFirst = false;
            }
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "_getSQLSortClause(JSON): Exception: " + ex.getMessage());
            strRet = "";
        }

        return strRet;
    }

    private String _getSQLWhereClause (JSONArray aWhereFields, PTS_DBFilterField.eFilterType efwhere, Boolean bIncludeWhere)
    {
        String strRet = "";
        int nWhereIndex = 0;
        String strConditional = "";
        Boolean bFirst = false;
        JSONObject wf = null;
        String fieldName = "";
        String fieldValue = "";
        String fieldOperator = "";
        Integer nNumWhereFields = 0;
        Boolean bNotEqual = false;
        Boolean bLike = false;
        Boolean sNoCompare = false;
        int nValueLength = 0;

        try
        {
            if (aWhereFields != null)
                nNumWhereFields = aWhereFields.length();
            if (nNumWhereFields <= 0)
                return "";
            if (bIncludeWhere)
                strRet = " WHERE ";
            else
                strRet = "";
            strConditional = " AND ";
            if (efwhere == PTS_DBFilterField.eFilterType.eftOr)
                strConditional = " OR ";

            bFirst = true;
            for (nWhereIndex = 0; nWhereIndex < nNumWhereFields ; nWhereIndex++)
            {
                wf = aWhereFields.getJSONObject(nWhereIndex);
                if (!bFirst)
                    strRet = strRet + strConditional;

                fieldOperator = "=";
                if (wf.has("operator"))
                    fieldOperator = wf.getString("operator");
                fieldValue = wf.getString("value");
                if (fieldValue != null)
                    nValueLength = fieldValue.length();
                else
                    nValueLength = 0;

                bNotEqual = ( (fieldOperator.equalsIgnoreCase("<>") && nValueLength > 0) || (fieldOperator.equalsIgnoreCase("!=") && nValueLength > 0 ) || (fieldOperator.equalsIgnoreCase("=") && nValueLength<= 0) );
                sNoCompare = ( (fieldOperator.equalsIgnoreCase("<>") && nValueLength <= 0) || (fieldOperator.equalsIgnoreCase("!=") && nValueLength <= 0));
                bLike = fieldOperator.equalsIgnoreCase("LIKE");

                if (bNotEqual || sNoCompare)
                    strRet = strRet + '(';
                fieldName = wf.getString("name");
                strRet = strRet + fieldName + " " + fieldOperator + " " + DatabaseUtils.sqlEscapeString(fieldValue);
                if (bNotEqual)
                    strRet = strRet + " OR " + fieldName + " IS NULL" + ')';
                else
                    if (sNoCompare)
                        strRet = strRet + " AND " + fieldName + " IS NOT NULL" + ')';

                bFirst = false;
            }
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "_getSQLWhereClause(JSON): Exception: " + ex.getMessage());
            strRet = "";
        }

        return strRet;
    }
}
