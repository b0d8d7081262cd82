package com.renvovia.pts.tracerplus.data;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterOperator;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterType;

import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

public class PTS_TPDB {
	static String STR_LOG_TAG = "PTS_TP_DB";

	public static String STR_FIELDNAME_RECID = "rec_id";
	static String STR_FIELDNAME_DBVALUE = "DBValue";
	static String STR_FIELDNAME_DISPLAYVALUE = "DisplayValue";
	static String STR_FIELDNAME_FILTERVALUE1 = "FilterValue";

	private SQLiteDatabase m_pDBWriter = null;
	
	private String _getSQLWhereClause(Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType, Boolean bWithWhere,
			String strFromTable, Boolean bUnqualifiedFieldNames) {
		String strWhere = "";
		String strNextOperator = "";

		try {
			if (vWhereFields == null || vWhereFields.size() <= 0)
				return strWhere;

			if (eAndOrType == eFilterType.eftOr)
				strNextOperator = " OR ";
			else
				strNextOperator = " AND ";

			String strTemp;
			String strUnqualifiedName = (bUnqualifiedFieldNames ? strFromTable + "." : "");
			Boolean bFirst = true;
			String strHaving = "";

			for (PTS_DBFilterField pWhere : vWhereFields) {
				if (pWhere == null)
					continue;

				if (pWhere.getAndWithAllOtherFilters())
					strHaving += " (";

				strTemp = "";
				if (!bFirst && !pWhere.getAndWithAllOtherFilters())
					strTemp += strNextOperator;
				String strFieldName = pWhere.getName();
				eFilterOperator eOperator = pWhere.getFilterOperator();

				if (eOperator.equals(eFilterOperator.efoIn) || eOperator.equals(eFilterOperator.efoNotIn)) {
					strTemp += strUnqualifiedName + strFieldName + eFilterOperator.toSQLString(eOperator) + "(";
					int nValueCount = pWhere.getValues().size();
					for (int iValueNum = 0; iValueNum < nValueCount; iValueNum++) {
						if (iValueNum > 0)
							strTemp += ",";
						strTemp += pWhere.getValues().get(iValueNum);
					}
					strTemp += ")"; // closed 
				} else {
					String strValue = (pWhere.getValue() != null ? pWhere.getValue() : "");
					int nValueLength = (strValue != null ? strValue.length() : 0);
					boolean bNotEqualWithValue = (nValueLength > 0 && eOperator == eFilterOperator.efoNotEqual);
					boolean bBlankAndEqual = (nValueLength <= 0 && eOperator == eFilterOperator.efoEqual);
					// NULL never matches a comparison, so it is added explicitly
					boolean bOrIsNeeded = (bNotEqualWithValue || bBlankAndEqual);
					boolean bNotAndIsNeeded = (nValueLength <= 0 && eOperator == eFilterOperator.efoNotEqual);
					
					if (bOrIsNeeded || bNotAndIsNeeded)
						strTemp += "(";
					strTemp += strUnqualifiedName + strFieldName + " " + eFilterOperator.toSQLString(eOperator) + " " + DatabaseUtils.sqlEscapeString(strValue);
					
					if (bOrIsNeeded)
						strTemp += " OR " + strUnqualifiedName + strFieldName + " IS NULL)";
					else if (bNotAndIsNeeded)
						strTemp += " AND " + strUnqualifiedName + strFieldName + " IS NOT NULL)";
				}

				if (!pWhere.getAndWithAllOtherFilters())
					strWhere += strTemp;
				else
					strHaving += strTemp + ")"; // closed having

				bFirst = false;
			}

			Boolean bAdded = false;
			if (!bFirst && strWhere.length() > 0) {
				strWhere = "(" + strWhere + ")";
				bAdded = true;
			}
			if (bAdded == true && strHaving.length() > 0) {
				strHaving = " AND " + strHaving;
			}

			strWhere += strHaving;
			if (bWithWhere == true)
				strWhere = " WHERE " + strWhere;
		} catch (Exception e) {
			Log.e(STR_LOG_TAG, "_getSQLWhereClause: Exception: " + e.getMessage(), e);
			strWhere = "";
		}

		return strWhere;
	}
	
	private String _initSqlWhereClause(JSONObject groups, Boolean bWithWhere) {
		String strGroup = "";
		
		try {
			JSONArray allGroups = (JSONArray) groups.get("groups");
			int iGroupCount = allGroups.length();
			boolean bGroupAdded = false;
			for (int i = 0; i < iGroupCount; i++) {
				JSONObject group = allGroups.getJSONObject(i);
				
				if (bGroupAdded) strGroup += " OR ";
				
				String strExpressions = "(";
				JSONArray allExpressions = (JSONArray) group.get("expressions");
				int iExpressionCount = allExpressions.length();
				boolean bExpressionAdded = false;
				for (int j = 0; j < iExpressionCount; j++) {
					JSONObject expression = allExpressions.getJSONObject(j);
					
					if (bExpressionAdded) strExpressions += " AND ";
					
					String dataType = "STRING";
					String field = (expression.has("field") ? expression.getString("field") : "");
					String operator = (expression.has("operator") ? expression.getString("operator") : "");
					String value = (expression.has("value") ? expression.getString("value") : "");
					
					if (expression.has("datatype")) {
						dataType = expression.getString("datatype");
					}
					
					if (dataType == "INT") {
						strExpressions += (field + operator + value);
					} else if (dataType == "DATETIME") {
						strExpressions += (field + operator + value);
					} else {
						strExpressions += (field + operator + DatabaseUtils.sqlEscapeString(value));
					}
					bExpressionAdded = true;
				}
				strExpressions += ")";
				
				// groups without expressions are skipped
				if (bExpressionAdded) {
					strGroup += strExpressions;
					bGroupAdded = true;
				}
			}
			
			if (!strGroup.isEmpty() && bWithWhere) {
				strGroup = " WHERE (" + strGroup + ")";
			}

		} catch (Exception e) {}
		
		return strGroup;
	}

	private SQLiteDatabase _getDBWriter() {
		try {
			m_pDBWriter = getSQLDatabase().getPTSDBWriter();
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "_getDBWriter: Exception: " + e.getMessage());
		}

		return m_pDBWriter;
	}

	private void _closeDBWriter() {
		getSQLDatabase().closePTSDBWriter();
	}

	public SQLiteStatement getCompiledInsertStatement(String pzTable, int nfields) {
		SQLiteStatement sqLiteStatement;
		String pzSql = "";
		int i;
		
		pzSql = "INSERT INTO " + pzTable + " (";
		for (i = 0; i < nfields; i++) {
			if (i > 0)
				pzSql += ",";
			pzSql += "field" + (i + 1);
		}
		pzSql += ") values (";
		for (i = 0; i < nfields; i++) {
			if (i > 0)
				pzSql += ",";
			pzSql += "?";
		}
		pzSql += ")";
		Log.d(STR_LOG_TAG, "getCompiledInsertStatement:: " + pzSql);
		sqLiteStatement = _getDBWriter().compileStatement(pzSql);
		return sqLiteStatement;
	}

	public SQLiteStatement getCompiledInsertStatement_ForDropDown(String pzTable, int nfields) {
		SQLiteStatement sqLiteStatement = null;
		String pzSql = "";
		
		pzSql = "INSERT INTO " + pzTable + " (";
		for (int i = 0; i < nfields; i++) {
			if (i > 0)
				pzSql += ",";
			if (i == 0)
				pzSql += STR_FIELDNAME_DISPLAYVALUE;
			else if (i == 1)
				pzSql += STR_FIELDNAME_FILTERVALUE1;
			else if (i == 2)
				pzSql += STR_FIELDNAME_DBVALUE;
			
		}
		pzSql += ") values (";
		for (int i = 0; i < nfields; i++) {
			if (i > 0)
				pzSql += ",";
			pzSql += "?";
		}
		pzSql += ")";
		Log.d(STR_LOG_TAG, "getCompiledInsertStatement:: " + pzSql);
		sqLiteStatement = _getDBWriter().compileStatement(pzSql);
		return sqLiteStatement;
	}

	public void startTransaction() {
		try {
			_getDBWriter().beginTransaction();
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "commitTransaction: Exception: " + e.getMessage());
		}
		
	}

	public void commitTransaction() {

		try {
			
			_getDBWriter().setTransactionSuccessful();
			_getDBWriter().endTransaction();
			
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "commitTransaction: Exception: " + e.getMessage());
		}

	}

	public int selectData(String strTableName, String[] aSelectFields,
						   Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType) {

		int nCursorIndex = -1;
		try {

			Cursor pCursor = _getDBWriter().query(strTableName, aSelectFields, _getSQLWhereClause(vWhereFields, eAndOrType, false, strTableName, false),
					null, null, null, null, null);

			if (_getResultSets() != null) {
				if (_getResultSets().add(pCursor) == true)
					nCursorIndex = _getResultSets().size() - 1;
			}
		} catch (Exception e) {
			Log.d(STR_LOG_TAG,
					"selectData(using vectors): Exception: " + e.getMessage());
		}

		return nCursorIndex;
	}

	public int selectRecIdForWhereList(String strTableName,
			Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType) {
		String[] aSelectFields = new String[1];
		int nRecID = -1;

		try {
			SQLiteDatabase pDB = _getDBWriter();
			aSelectFields[0] = STR_FIELDNAME_RECID;
			Cursor pCursor = pDB.query(strTableName,
					aSelectFields, _getSQLWhereClause(vWhereFields,
									eAndOrType, false, strTableName, false),
					null, null, null, null, null);
			int nFoundRecID = -1;
			if (pCursor != null) {
				pCursor.moveToFirst();
				nFoundRecID = pCursor.getInt(0);
				pCursor.close();
			}
			
			_closeDBWriter();
			nRecID = nFoundRecID;
		} catch (Exception e) {
			Log.d(STR_LOG_TAG,
					"selectData(using vectors): Exception: " + e.getMessage());
		}

		return nRecID;
	}
	
	public int selectSessionData(Integer nSession, String[] aSelectFields, Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType, Boolean bDuringLogout, String strDropDownID) 
	{
		int nCursionIndex = -1;
		
		try {
			nCursionIndex = selectData(_getSessionTableName(nSession, bDuringLogout, strDropDownID), aSelectFields, vWhereFields, eAndOrType);
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "selectSessionData(nSession,aSelectFields,vWhereFields,eAndOrType: Exception: " + e.getMessage());
		}
		
		return nCursionIndex;
	}

	public int selectSessionDropDownData(Integer nSession, Integer nFieldNo, String[] aSelectFields, Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType, Boolean bDuringLogout) {
		
		int nCursionIndex = -1;
		
		try {
			nCursionIndex = selectData(_getSessionDropDownTableName(nSession, nFieldNo, bDuringLogout), aSelectFields, vWhereFields, eAndOrType);
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "selectSessionData(nSession,aSelectFields,vWhereFields,eAndOrType: Exception: " + e.getMessage());
		}
		
		return nCursionIndex;
	}

	public static long queryNumEntries(SQLiteDatabase db, String table, String selection, String[] selectionArgs) {
        String s = (TextUtils.isEmpty(selection)) ? "" : " where " + selection;
        return DatabaseUtils.longForQuery(db, "select count(*) from " + table + s, selectionArgs);
    }
	
	private Vector<PTS_DBFilterField> _convertJSONWhereToVectorWhere(JSONArray jsonWhere) {
		Vector<PTS_DBFilterField> vWhere = null;
		
		if (jsonWhere != null && jsonWhere.length() > 0) {
			int iCount;

			try {

				iCount = jsonWhere.length();

				if (iCount > 0) {
					vWhere = new Vector<PTS_DBFilterField>();
				}

				for (int i = 0; i < iCount; i++) {
					JSONObject jsonObject = jsonWhere.getJSONObject(i);

					if (jsonObject != null) {
						PTS_DBFilterField where = new PTS_DBFilterField(jsonObject);

						if ((where.getFilterOperator().equals(eFilterOperator.efoIn) || where.getFilterOperator().equals(eFilterOperator.efoNotIn)) == true && jsonObject.has("values")) {
							JSONArray jsonArray = jsonObject.getJSONArray("values");

							if (jsonArray != null) {
								int iValueCount = jsonArray.length();
								for (int j = 0; j < iValueCount; j++) {
									where.addValue(Integer.toString(jsonArray.getInt(j)));
								}
							}
						}

						vWhere.add(where);
					}
				}
			} catch (Exception e) {
				Log.d(STR_LOG_TAG,
						"_convertJSONWhereToVectorWhere: Exception: " + e.getMessage());
			}
		}

		return vWhere;	
	}
	
	public int getCursorForRecId(int nRecID,
			JSONArray jsonWhere, JSONArray jsonSorts,
			eFilterType eAndOrType,
			JSONObject groupObjForListFilteringAndSorting) {
		
		int nCursorIndex = -1;
		return nCursorIndex;
	}
}
