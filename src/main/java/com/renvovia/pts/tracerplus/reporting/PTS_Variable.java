package com.renvovia.pts.tracerplus.reporting;

import android.database.Cursor;
import android.util.Log;

import com.renvovia.pts.tracerplus.data.PTS_TPDB;
import com.renvovia.pts.tracerplus.reporting.PTS_ReportFormat.eTP_FormatState;
import com.midanor.lib.general.PTS_GenLib;

import java.util.Locale;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**********************************************************
 * 
 * A report variable, defined by a var element of the definevars section:
 * 
 *   <var name="total" datatype="double" formatstring="%.2f" reseton="pageheader" value="0">
 *       <formula>total + qty</formula>
 *   </var>
 * 
 * Its value comes from its formula when it has one, else from its source field (the current row
 * of the database cursor, or the field values passed as JSON), else it keeps its value attribute.
 * A value is worked out again each time it is read with bUpdate set; otherwise the value held
 * since the last update is returned. reseton names the section (formatheader, pageheader,
 * record, pagefooter, formatfooter) whose start puts the value back to its initial one.
 * 
 * A formula is an expression of numbers, quoted strings, variable names and the current row's
 * field names with + - * / and brackets; + joins text when either side is text. A variable named
 * in a formula gives its held value when it is the variable itself or has a formula of its own
 * (so running sums are not counted twice), else its value for the current row.
 * 
 **********************************************************/

public class PTS_Variable {
	// Log tag
	static final String STR_LOG_TAG = "PTS_Variable";
	
	/**
	 * The type fixes how m_sValue is held: text as given, int as whole-number text ("3"), double
	 * as Double.toString text ("3.0").
	 */
	public enum eTP_VarDataType {
		eString, eInt, eDouble
	}
	
	// The calling context
	protected CordovaInterface m_pContext = null;
	// The manager holding the report's other variables
	private PTS_VariableMgr m_pVarMgr = null;
	
	private String m_sName = "";
	private eTP_VarDataType m_eDataType = eTP_VarDataType.eString;
	private String m_sSourceFieldName = "";
	private String m_sFormatString = "";
	/**
	 * Null means no section ever resets the variable; an unknown reseton word also leaves it null.
	 */
	private eTP_FormatState m_eResetOn = null;
	private String m_sInitialValue = null;
	private String m_sFormula = "";
	
	// The value held since the last update
	private String m_sValue = "";
	
	// Where the values come from
	private Cursor m_pDatabaseCursor = null;
	private JSONArray m_jsonFieldValues = null;
	private String m_sBlobTableName = null;
	
	// Binary (blob) values are written to a file whose full path is the value
	private boolean m_bIsBinaryValue = false;
	private String m_sBinaryDataPath = "";
	private String m_sBinaryExtension = "";
	
	public PTS_Variable(CordovaInterface context, PTS_VariableMgr pVarMgr) {
		m_pContext = context;
		m_pVarMgr = pVarMgr;
	}
	
	public void loadFromXml(Node nodeVar) {
		if (nodeVar == null || nodeVar.getAttributes() == null)
			return;
		
		try {
			m_sName = _getAttribute(nodeVar, PTS_ReportFormat.XML_ATTRIB_NAME, "");
			m_sSourceFieldName = _getAttribute(nodeVar, PTS_ReportFormat.XML_ATTRIB_SOURCE, "");
			m_sFormatString = _getAttribute(nodeVar, PTS_ReportFormat.XML_ATTRIB_FORMATSTRING, "");
			// The default is null, not "", so reset() can tell a missing value attribute from an
			// empty one.
			m_sInitialValue = _getAttribute(nodeVar, PTS_ReportFormat.XML_ATTRIB_VALUE, null);
			
			String sType = _getAttribute(nodeVar, PTS_ReportFormat.XML_ATTRIB_DATATYPE, "");
			// A missing or unknown datatype makes the variable text.
			if (sType.equalsIgnoreCase("int") || sType.equalsIgnoreCase("integer")) {
				m_eDataType = eTP_VarDataType.eInt;
			}
			else if (sType.equalsIgnoreCase("double") || sType.equalsIgnoreCase("float")) {
				m_eDataType = eTP_VarDataType.eDouble;
			}
			else {
				m_eDataType = eTP_VarDataType.eString;
			}
			
			String sResetOn = _getAttribute(nodeVar, PTS_ReportFormat.XML_ATTRIB_RESETON, "");
			if (sResetOn.equalsIgnoreCase(PTS_ReportFormat.XML_ELE_FORMATHEADER))
				m_eResetOn = eTP_FormatState.eFormatState_FormatHeader;
			else if (sResetOn.equalsIgnoreCase(PTS_ReportFormat.XML_ELE_PAGEHEADER))
				m_eResetOn = eTP_FormatState.eFormatState_PageHeader;
			else if (sResetOn.equalsIgnoreCase(PTS_ReportFormat.XML_ELE_RECORD))
				m_eResetOn = eTP_FormatState.eFormatState_Record;
			else if (sResetOn.equalsIgnoreCase(PTS_ReportFormat.XML_ELE_PAGEFOOTER))
				m_eResetOn = eTP_FormatState.eFormatState_PageFooter;
			else if (sResetOn.equalsIgnoreCase(PTS_ReportFormat.XML_ELE_FORMATFOOTER))
				m_eResetOn = eTP_FormatState.eFormatState_FormatFooter;
			
			NodeList l = nodeVar.getChildNodes();
			// With several formula elements, the last one wins.
			for (int i = 0; l != null && i < l.getLength(); i++) {
				Node n = l.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equalsIgnoreCase(PTS_ReportFormat.XML_ELE_FORMULA)) {
					m_sFormula = n.getTextContent().trim();
				}
			}
			
			// Must follow the datatype read, so the initial value is typed before any update.
			reset();
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "loadFromXml: Exception: " + ex.getMessage());
		}
	}
	
	private static String _getAttribute(Node node, String sName, String sDefault) {
		Node nAttribute = node.getAttributes().getNamedItem(sName);
		return nAttribute == null ? sDefault : nAttribute.getNodeValue();
	}
	
	public String getName() {
		return m_sName;
	}
	
	public String getSourceFieldName() {
		return m_sSourceFieldName;
	}
	
	public eTP_VarDataType getVarDataType() {
		return m_eDataType;
	}
	
	public eTP_FormatState getResetOn() {
		return m_eResetOn;
	}
	
	public void setDatabaseCursor(Cursor newCursor) {
		m_pDatabaseCursor = newCursor;
	}
	
	public void setJsonFieldValues(JSONArray jsonFieldValues) {
		m_jsonFieldValues = jsonFieldValues;
	}
	
	public void setBlobTableName(String sBlobTableName) {
		m_sBlobTableName = sBlobTableName;
	}
	
	public void setIsBinaryValue(boolean bIsBinary) {
		m_bIsBinaryValue = bIsBinary;
	}
	
	public boolean getIsBinaryValue() {
		return m_bIsBinaryValue;
	}
	
	public void setBinaryDataPath(String sPath) {
		m_sBinaryDataPath = sPath;
	}
	
	public void setBinaryExtension(String sExtension) {
		m_sBinaryExtension = sExtension;
	}
	
	/**
	 * Puts the value back to the value attribute, or to "" (text) or 0 (numbers) without one.
	 */
	public void reset() {
		// Examples: int with value "3.9" gives "3"; double without a value gives "0.0"; int with
		// value "" gives "0".
		if (m_sInitialValue != null)
			m_sValue = _toTypedString(m_sInitialValue);
		else
			m_sValue = m_eDataType.equals(eTP_VarDataType.eString) ? "" : _toTypedString(Double.valueOf(0));
	}
	
	/**
	 * The value as text, through formatstring (a java.util.Formatter pattern) when one is given.
	 */
	public String getValue_AsString(boolean bUpdate) {
		if (bUpdate)
			_update();
		
		// Binary values are file paths and are never put through the format string.
		if (m_sFormatString.length() == 0 || m_bIsBinaryValue)
			return m_sValue;
		
		try {
			if (m_eDataType.equals(eTP_VarDataType.eInt))
				return String.format(Locale.US, m_sFormatString, Long.valueOf((long)_parseNumber(m_sValue)));
			if (m_eDataType.equals(eTP_VarDataType.eDouble))
				return String.format(Locale.US, m_sFormatString, Double.valueOf(_parseNumber(m_sValue)));
			return String.format(Locale.US, m_sFormatString, m_sValue);
		}
		catch (Exception ex) {
			// A pattern that doesn't fit the type, such as "%d" on a text variable, falls back to
			// the plain value.
			Log.d(STR_LOG_TAG, "getValue_AsString: bad format string: " + m_sFormatString);
			return m_sValue;
		}
	}
	
	public double getValue_AsDouble(boolean bUpdate) {
		if (bUpdate)
			_update();
		// Empty or non-numeric held text reads as 0.
		return _parseNumber(m_sValue);
	}
	
	public int getValue_AsInt(boolean bUpdate) {
		if (bUpdate)
			_update();
		// The cast truncates toward zero, and values beyond the int range clamp to
		// Integer.MIN_VALUE or MAX_VALUE.
		return (int)_parseNumber(m_sValue);
	}
	
	// The held value as a formula operand: a number, or text for text variables
	Object _getHeldValue() {
		// Numbers go out as Double because the parser's + casts non-text operands to Double.
		return m_eDataType.equals(eTP_VarDataType.eString) ? (Object)m_sValue : (Object)Double.valueOf(_parseNumber(m_sValue));
	}
	
	boolean _hasFormula() {
		return m_sFormula.length() > 0;
	}
	
	private void _update() {
		try {
			// Binary first, then formula, then source field; a variable with none of them keeps
			// its value.
			if (m_bIsBinaryValue) {
				m_sValue = _getBinaryValue();
			}
			else if (_hasFormula()) {
				m_sValue = _toTypedString(new FormulaParser(m_sFormula).parse());
			}
			else if (m_sSourceFieldName.length() > 0) {
				String sField = _getFieldValue(m_sSourceFieldName);
				// A missing field keeps the previous value rather than clearing it.
				if (sField != null)
					m_sValue = _toTypedString(sField);
			}
		}
		catch (Exception ex) {
			// On any failure, such as a bad formula or unknown name, the previously held value
			// stays.
			Log.d(STR_LOG_TAG, "_update: " + m_sName + ": Exception: " + ex.getMessage());
		}
	}
	
	/**
	 * A field of the current row: the cursor's column of that name, else the value of the passed
	 * field of that name. Null when there is no such field.
	 */
	private String _getFieldValue(String sFieldName) {
		try {
			// With a cursor set, the JSON values are never consulted, even when the cursor lacks
			// the column.
			if (m_pDatabaseCursor != null) {
				int nColumn = m_pDatabaseCursor.getColumnIndex(sFieldName);
				if (nColumn >= 0) {
					String sValue = m_pDatabaseCursor.getString(nColumn);
					// An SQL NULL reads as "", so the field still counts as present.
					return sValue == null ? "" : sValue;
				}
			}
			else if (m_jsonFieldValues != null) {
				for (int i = 0; i < m_jsonFieldValues.length(); i++) {
					JSONObject jsonField = m_jsonFieldValues.optJSONObject(i);
					// The first entry whose name matches, ignoring case, wins; entries without
					// both name and value are skipped.
					if (jsonField != null && jsonField.has("name") && jsonField.has("value")
							&& sFieldName.equalsIgnoreCase(jsonField.getString("name"))) {
						return jsonField.getString("value");
					}
				}
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_getFieldValue: Exception: " + ex.getMessage());
		}
		return null;
	}
	
	/**
	 * A blob of the current record is kept base64-encoded in the session's blob table under the
	 * record's rec_id and the field's index (its column index less one). It is written to a file
	 * in the binary data path, whose full path becomes the value.
	 */
	private String _getBinaryValue() throws Exception {
		if (m_pDatabaseCursor == null || m_sBlobTableName == null)
			return "";
		
		int nColumn = m_pDatabaseCursor.getColumnIndex(m_sSourceFieldName);
		// Without a rec_id column in the cursor no blob can be found, so the value is "".
		int nKeyColumn = m_pDatabaseCursor.getColumnIndex(PTS_TPDB.STR_FIELDNAME_RECID);
		if (nColumn < 0 || nKeyColumn < 0)
			return "";
		
		String sKey = m_pDatabaseCursor.getString(nKeyColumn);
		// The field index is the column less one: column 3 looks up field 2.
		String sBlob = new PTS_TPDB(m_pContext).getBlobForKeyAndField(m_sBlobTableName, sKey, nColumn - 1);
		if (sBlob == null || sBlob.length() == 0)
			return "";
		
		// Example: field "photo", rec_id "17", extension ".jpg" gives "photo_17.jpg". The same
		// field and record always map to the same file name.
		String sFileName = m_sSourceFieldName + "_" + sKey + m_sBinaryExtension;
		PTS_GenLib.streamBase64ToFile(sBlob, m_sBinaryDataPath, sFileName);
		return m_sBinaryDataPath + "/" + sFileName;
	}
	
	private static double _parseNumber(String sValue) {
		try {
			// Trimming lets " 5 " parse; anything unparsable, "" included, counts as 0.
			return Double.parseDouble(sValue.trim());
		}
		catch (Exception ex) {
			return 0;
		}
	}
	
	// A value as held for this variable's type: whole numbers for int, numbers for double
	private String _toTypedString(Object value) {
		if (m_eDataType.equals(eTP_VarDataType.eString))
			return _toText(value);
		
		// A formula's Double is used as is; text is parsed, and non-numeric text becomes 0.
		double dValue = (value instanceof Double) ? (Double)value : _parseNumber(value.toString());
		if (m_eDataType.equals(eTP_VarDataType.eInt))
			return Long.toString((long)dValue);
		return Double.toString(dValue);
	}
	
	// A formula result as text: whole numbers without a decimal part
	private static String _toText(Object value) {
		if (value instanceof Double) {
			double d = (Double)value;
			// 3.0 gives "3" and 2.5 gives "2.5". Infinity and NaN keep their Double text, because
			// casting them to long would give a wrong number.
			return (d == Math.rint(d) && !Double.isInfinite(d)) ? Long.toString((long)d) : value.toString();
		}
		return value.toString();
	}
	
	// The value of a name in a formula: a variable first, then a field of the current row
	private Object _getOperand(String sName) {
		PTS_Variable pVar = (m_pVarMgr != null) ? m_pVarMgr.getVariableByName(sName) : null;
		if (pVar != null) {
			// Refreshing a plain variable gives its value for the current row. The variable itself
			// and formula variables give their held value, so "total + qty" inside total adds to
			// the last total instead of recursing.
			if (pVar != this && !pVar._hasFormula())
				pVar._update();
			return pVar._getHeldValue();
		}
		
		String sField = _getFieldValue(sName);
		// An unknown name aborts the whole formula, and _update keeps the old value.
		if (sField == null)
			throw new IllegalArgumentException("Unknown name in formula: " + sName);
		try {
			// Numeric field text becomes a number, so + adds rather than joins; "007" becomes 7.
			return Double.valueOf(Double.parseDouble(sField.trim()));
		}
		catch (NumberFormatException ex) {
			return sField;
		}
	}
	
	/**
	 * Evaluates a formula: expr = term {(+|-) term}, term = factor {(*|/) factor},
	 * factor = number | 'text' | "text" | name | (expr) | -factor.
	 */
	private class FormulaParser {
		/**
		 * One parser per evaluation; m_nPos only moves forward.
		 */
		private final String m_sText;
		private int m_nPos = 0;
		
		FormulaParser(String sText) {
			m_sText = sText;
		}
		
		Object parse() {
			Object result = _expr();
			_skipSpaces();
			// Trailing input is an error: "qty price" stops at "price".
			if (m_nPos < m_sText.length())
				throw new IllegalArgumentException("Unexpected '" + m_sText.charAt(m_nPos) + "' in formula");
			return result;
		}
		
		private void _skipSpaces() {
			while (m_nPos < m_sText.length() && Character.isWhitespace(m_sText.charAt(m_nPos)))
				m_nPos++;
		}
		
		private boolean _take(char c) {
			_skipSpaces();
			if (m_nPos < m_sText.length() && m_sText.charAt(m_nPos) == c) {
				m_nPos++;
				return true;
			}
			return false;
		}
		
		private Object _expr() {
			Object left = _term();
			while (true) {
				if (_take('+')) {
					Object right = _term();
					// One text side makes + join: 'Qty: ' + 5 gives "Qty: 5", and '1' + 2 gives
					// "12" because quoted values are text.
					if (left instanceof String || right instanceof String)
						left = _toText(left) + _toText(right);
					else
						left = (Double)left + (Double)right;
				}
				else if (_take('-')) {
					// Minus is always numeric; non-numeric text counts as 0.
					left = _number(left) - _number(_term());
				}
				else {
					return left;
				}
			}
		}
		
		private Object _term() {
			Object left = _factor();
			while (true) {
				// * and / always work on numbers. Dividing by zero gives Infinity or NaN, not an
				// exception.
				if (_take('*'))
					left = _number(left) * _number(_factor());
				else if (_take('/'))
					left = _number(left) / _number(_factor());
				else
					return left;
			}
		}
		
		private Object _factor() {
			_skipSpaces();
			if (m_nPos >= m_sText.length())
				throw new IllegalArgumentException("Formula ends too soon");
			
			// Read before any _take, which moves only on a match, so the quote and digit tests
			// below see the first non-space character.
			char c = m_sText.charAt(m_nPos);
			if (_take('(')) {
				Object value = _expr();
				if (!_take(')'))
					throw new IllegalArgumentException("Missing ')' in formula");
				return value;
			}
			// Unary minus takes a single factor: -2*3 is (-2)*3.
			if (_take('-'))
				return -_number(_factor());
			if (c == '\'' || c == '"') {
				// There is no escape; the next quote of the same kind closes the text.
				int nEnd = m_sText.indexOf(c, m_nPos + 1);
				if (nEnd < 0)
					throw new IllegalArgumentException("Unclosed text in formula");
				String sText = m_sText.substring(m_nPos + 1, nEnd);
				m_nPos = nEnd + 1;
				return sText;
			}
			int nStart = m_nPos;
			// Digits and dots are taken greedily, so "1.2.3" or a lone "." makes Double.valueOf
			// throw and the formula fail.
			if (Character.isDigit(c) || c == '.') {
				while (m_nPos < m_sText.length() && (Character.isDigit(m_sText.charAt(m_nPos)) || m_sText.charAt(m_nPos) == '.'))
					m_nPos++;
				return Double.valueOf(m_sText.substring(nStart, m_nPos));
			}
			// Names are letters, digits and '_'; one cannot start with a digit because digits are
			// taken as a number above.
			while (m_nPos < m_sText.length() && (Character.isLetterOrDigit(m_sText.charAt(m_nPos)) || m_sText.charAt(m_nPos) == '_'))
				m_nPos++;
			if (m_nPos == nStart)
				throw new IllegalArgumentException("Unexpected '" + c + "' in formula");
			return _getOperand(m_sText.substring(nStart, m_nPos));
		}
		
		private double _number(Object value) {
			// Non-numeric text counts as 0 in arithmetic.
			return (value instanceof Double) ? (Double)value : _parseNumber(value.toString());
		}
		
	}
}
