package com.renvovia.pts.tracerplus.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.renvovia.pts.data.PTS_DBFilterField;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

public class PTS_TPDB {
   public static String STR_FIELDNAME_RECID = "rec_id";
   static String STR_LOG_TAG = "PTS_TP_DB";

   public JSONObject selectData(String jsTableName, JSONArray jsFields, JSONArray jsWhereClauses, PTS_DBFilterField.eFilterType eFilterType,
                                JSONArray jsSortWithDesc, Integer iLimit, Integer iOffset, Boolean bFlags, Boolean bWantIndexFlags, Integer lMaxRecID) {
      Cursor cursor = null;
      SQLiteDatabase db = null;
      JSONObject data = null;

      try {
         db = _getDBWriter();
         if (bFlags || this.getSQLDatabase().doesTableExist(jsTableName)) {
            if (bFlags) {
               this.createTable(jsTableName, jsFields);
            }

            Integer currentRowNum;
            if (lMaxRecID>=0) {
               // Find row number corresponding to provided max recID
               String mWhereClause = this._getSQLWhereClause(jsWhereClauses, eFilterType, false);
               String mWhereClausePlusLimit = mWhereClause + " AND " + STR_FIELDNAME_RECID + "<=" + lMaxRecID.toString();
               currentRowNum = this.getRecordCount(jsTableName, mWhereClausePlusLimit);
               currentRowNum -= 1;  // Record count turned into a zero-based row number
            }
            else {
               currentRowNum = iLimit;
            }

            Integer nFields = 0;
            if (jsFields != null) {
               nFields = jsFields.length();
            }

            try {
               String sFieldList[] = new String[nFields.intValue()];
               String sNotFoundValuesList[] = new String[nFields.intValue()];
               String sStaticFoundValuesList[] = new String[nFields.intValue()];
               int iReturnFieldList[] = new int[nFields.intValue()];
               boolean bDoNothingFound = false;

               for (int i = 0; i < nFields; i++) {
                  JSONObject jsTemp = jsFields.getJSONObject(i);
                  sFieldList[i] = jsTemp.getString("name");
                  if (jsTemp.has("notfound")) {
                     sNotFoundValuesList[i] = jsTemp.getString("notfound");
                     bDoNothingFound = true;
                  }

                  if (jsTemp.has("staticfound")) {
                     sStaticFoundValuesList[i] = jsTemp.getString("staticfound");
                  }

                  if (jsTemp.has("returnfield")) {
                     iReturnFieldList[i] = jsTemp.getInt("returnfield");
                  }
                  else {
                     iReturnFieldList[i] = -1;
                  }
               }

               String whereClause = this._getSQLWhereClause(jsWhereClauses, eFilterType, false);
               String sortClause = this._getSQLSortClause(jsSortWithDesc, false);
               Log.d(STR_LOG_TAG, "ORDER BY: " + sortClause);

               // fill in the limit param
               String limit = null;
               if (currentRowNum>=0 && iOffset>=0) {
                  limit = currentRowNum.toString() + ", " + iOffset.toString();
               }


               cursor = db.query(jsTableName, sFieldList, whereClause, null, null, null, sortClause, limit);
               cursor.moveToFirst();
               int nRows = cursor.getCount();
               String[] currentValueList = new String[nFields.intValue()];
               data = new JSONObject();
               JSONArray jsRowSet = new JSONArray();
               if (nRows > 0) {
                  for (int rowNum = 0; rowNum < nRows; rowNum += 1) {
                     JSONArray jsOneRow = new JSONArray();

                     for (int colNum = 0; colNum < nFields.intValue(); colNum += 1) {
                        JSONObject jsFieldInfo = new JSONObject();
                        currentValueList[colNum] = cursor.getString(cursor.getColumnIndex(sFieldList[colNum]));
                        jsFieldInfo.put("name", cursor.getColumnName(colNum));
                        // Include current row index in result
                        if (bWantIndexFlags && cursor.getColumnName(colNum).equals(STR_FIELDNAME_RECID)) {
                           String recID = currentValueList[colNum];
                           Vector<PTS_DBFilterField> filters = new Vector<>();
                           PTS_DBFilterField filter = new PTS_DBFilterField();
                           filter.setName(STR_FIELDNAME_RECID);
                           filter.setValue(recID);
                           filter.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoLessThanOrEqual);
                           filters.add(filter);
                           int rowIndex = this.getRecordCount(jsTableName, filters, PTS_DBFilterField.eFilterType.eftAnd).intValue();
                           rowIndex -= 1;
                           Cursor rowCursor = db.query(jsTableName, sFieldList, null, null, null, null, null, null);
                           if (rowCursor.moveToPosition(rowIndex)) {
                              int returnedRecID = rowCursor.getInt(rowCursor.getColumnIndex(STR_FIELDNAME_RECID));
                              int actualRecId = Integer.parseInt(recID);
                              if (returnedRecID == actualRecId) {
                                 jsFieldInfo.put("rowindex", rowIndex);
                              }
                              else {
                                 jsFieldInfo.put("rowindex", 0);
                              }
                           }
                           else {
                              jsFieldInfo.put("rowindex", -1);
                           }
                           rowCursor.close();
                        }
                        String value = "";
                        if (sStaticFoundValuesList[colNum] != null) {
                           value = sStaticFoundValuesList[colNum];
                        }
                        else if (currentValueList[colNum] != null) {
                           value = currentValueList[colNum];
                        }

                        int nReturnFieldVal = iReturnFieldList[colNum];
                        if (nReturnFieldVal != -1) {
                           jsFieldInfo.put("returnfield", nReturnFieldVal);
                        }

                        jsFieldInfo.put("value", value);
                        jsOneRow.put(jsFieldInfo);
                     }

                     jsRowSet.put(jsOneRow);
                     cursor.moveToNext();
                  }
               }
               else if (bDoNothingFound) {
                  JSONArray jsOneRow = new JSONArray();

                  for (int colx = 0; colx < nFields.intValue(); colx += 1) {
                     String value = sNotFoundValuesList[colx];
                     if (value != null && value.equals("DO_NOTHING")) {
                        continue;
                     }

                     JSONObject jsFieldInfo = new JSONObject();
                     jsFieldInfo.put("name", sFieldList[colx]);
                     value = "";
                     if (sNotFoundValuesList[colx] != null) {
                        value = sNotFoundValuesList[colx];
                     }

                     int nReturnFieldVal = iReturnFieldList[colx];
                     if (nReturnFieldVal != -1) {
                        jsFieldInfo.put("returnfield", nReturnFieldVal);
                     }

                     jsFieldInfo.put("value", value);
                     jsOneRow.put(jsFieldInfo);
                  }

                  jsRowSet.put(jsOneRow);
               }

               data.put("rowset", jsRowSet);
            } catch (Exception ex) {
               data = null;
               Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: " + ex.getMessage());
            }

            return data; // Complete Result
         } else {
            return null;
         }
      } catch (Exception ex) {
         data = null;
         Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: " + ex.getMessage());
      } finally {
         if (cursor != null) {
            cursor.close();
         }

         if (db != null) {
            this._closeDBWriter();
         }

      }

      return data;
   }

   public JSONObject selectData(String jsTableName, JSONArray jsFields, JSONObject jsWhereClauses, JSONArray jsSortWithDesc, Integer iLimit, Integer iOffset, Boolean bFlags) {
      Cursor cursor = null;
      SQLiteDatabase db = null;
      JSONObject data = null;

      try {
         db = _getDBWriter();
         if (bFlags || this.getSQLDatabase().doesTableExist(jsTableName)) {
            if (bFlags) {
               this.createTable(jsTableName, jsFields);
            }

            Integer nFields = 0;
            if (jsFields != null) {
               nFields = jsFields.length();
            }

            try {
               String sFieldList[] = new String[nFields.intValue()];
               String sNotFoundValuesList[] = new String[nFields.intValue()];
               String sStaticFoundValuesList[] = new String[nFields.intValue()];
               int iReturnFieldList[] = new int[nFields.intValue()];
               boolean bBlobField[] = new boolean[nFields.intValue()];
               int iBLOBFieldIndexList[] = new int[nFields.intValue()];
               int iBLOBSessionIndexList[] = new int[nFields.intValue()];
               boolean bDoNothingFound = false;
               boolean isBlob = false;
               int nFieldIndex = -1;
               int nSessionIndex = -1;

               for (int i = 0; i < nFields; i += 1) {
                  JSONObject jsTemp = jsFields.getJSONObject(i);
                  sFieldList[i] = jsTemp.getString("name");
                  bBlobField[i] = false;
                  if (jsTemp.has("notfound")) {
                     sNotFoundValuesList[i] = jsTemp.getString("notfound");
                     bDoNothingFound = true;
                  }

                  if (jsTemp.has("staticfound")) {
                     sStaticFoundValuesList[i] = jsTemp.getString("staticfound");
                  }

                  if (jsTemp.has("returnfield")) {
                     iReturnFieldList[i] = jsTemp.getInt("returnfield");
                  }
                  else {
                     iReturnFieldList[i] = -1;
                  }

                  if (jsTemp.has("blob")) { // Dealing with a BLOB field
                     JSONObject jsblobinfo = jsTemp.getJSONObject("blob");
                     if (jsblobinfo != null) {
                        if (jsblobinfo.has("isblob")) {
                           isBlob = jsblobinfo.getBoolean("isblob");
                        }

                        if (isBlob) {
                           if (jsblobinfo.has("sessionindex")) {
                              nSessionIndex = jsblobinfo.getInt("sessionindex");
                           }

                           if (jsblobinfo.has("fieldindex")) {
                              nFieldIndex = jsblobinfo.getInt("fieldindex");
                           }

                           bBlobField[i] = true;
                           iBLOBFieldIndexList[i] = nFieldIndex; // Field definition index
                           iBLOBSessionIndexList[i] = nSessionIndex;
                        }
                     }
                  }
               }

               String whereClause = this._initSqlWhereClause(jsWhereClauses, false);
               String sortClause = this._getSQLSortClause(jsSortWithDesc, false);

               // fill in the limit param
               String limit = null;
               if (iLimit>=0 && iOffset>=0) {
                  limit = iLimit.toString() + ", " + iOffset.toString();
               }

               cursor = db.query(jsTableName, sFieldList, whereClause, null, null, null, sortClause, limit);
               cursor.moveToFirst();
               int nRows = cursor.getCount();
               String[] currentValueList = new String[nFields.intValue()];
               data = new JSONObject();
               JSONArray jsRowSet = new JSONArray();
               if (nRows > 0) {

                  // Process each row
                  for (int rowNum = 0; rowNum < nRows; rowNum += 1) {
                     JSONArray jsOneRow = new JSONArray();

                     // Process each field / column within a row
                     for (int colNum = 0; colNum < nFields.intValue(); colNum += 1) {
                        JSONObject jsFieldInfo = new JSONObject();
                        currentValueList[colNum] = cursor.getString(cursor.getColumnIndex(sFieldList[colNum]));
                        jsFieldInfo.put("name", cursor.getColumnName(colNum));
                        String value = "";
                        if (sStaticFoundValuesList[colNum] != null) {
                           value = sStaticFoundValuesList[colNum];
                        }
                        else if (currentValueList[colNum] != null) {
                           value = currentValueList[colNum];
                        }

                        int nReturnFieldVal = iReturnFieldList[colNum];
                        if (nReturnFieldVal != -1) {
                           jsFieldInfo.put("returnfield", nReturnFieldVal);
                        }

                        // Populate BLOB value if our current field is a BLOB type
                        if (bBlobField[colNum] && iBLOBSessionIndexList[colNum]>=0 && iBLOBFieldIndexList[colNum]>=0) {
                           String keyId = "";
                           try {
                              keyId = cursor.getString(cursor.getColumnIndex(STR_FIELDNAME_RECID));
                              String blobTableName = this._getSessionBlobTableName(iBLOBSessionIndexList[colNum], false);
                              value = getBlobForKeyAndField(blobTableName, keyId, iBLOBFieldIndexList[colNum]);
                           }
                           catch (Exception ex) {
                              value = "";
                           }
                        }

                        jsFieldInfo.put("value", value);
                        jsOneRow.put(jsFieldInfo);
                     }
                     jsRowSet.put(jsOneRow);
                     cursor.moveToNext();
                  }
               }
               else if (bDoNothingFound) {
                  JSONArray jsOneRow = new JSONArray();

                  for (int colNum = 0; colNum < nFields.intValue(); colNum += 1) {
                     String value = sNotFoundValuesList[colNum];
                     if (value != null && value.equals("DO_NOTHING")) {
                        continue;
                     }

                     JSONObject jsFieldInfo = new JSONObject();
                     jsFieldInfo.put("name", sFieldList[colNum]);
                     value = "";
                     if (sNotFoundValuesList[colNum] != null) {
                        value = sNotFoundValuesList[colNum];
                     }

                     int nReturnFieldVal = iReturnFieldList[colNum];
                     if (nReturnFieldVal != -1) {
                        jsFieldInfo.put("returnfield", nReturnFieldVal);
                     }

                     jsFieldInfo.put("value", value);
                     jsOneRow.put(jsFieldInfo);
                  }

                  jsRowSet.put(jsOneRow);
               }

               data.put("rowset", jsRowSet);
            } catch (Exception ex) {
               data = null;
               Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: " + ex.getMessage());
            }
         } else {
            return null;
         }
      } catch (Exception ex) {
         data = null;
         Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: " + ex.getMessage());
      } finally {
         if (cursor != null) {
            cursor.close();
         }

         if (db != null) {
            this._closeDBWriter();
         }

      }

      return data;
   }
}
