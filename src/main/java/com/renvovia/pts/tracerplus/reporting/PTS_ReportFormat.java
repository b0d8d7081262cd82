package com.renvovia.pts.tracerplus.reporting;

import android.database.Cursor;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.tracerplus.data.PTS_TPDB;
import com.midanor.lib.general.PTS_GenLib;

import java.io.File;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**********************************************************
 * 
 * APEX Report Lib
 * 
 * XML Format Lib
 * 
 **********************************************************/

public class PTS_ReportFormat {
	// Log tag
	static final String STR_LOG_TAG = "PTS_ReportFormat";
	
	// Watermark string
	static final String STR_DEMO_MODE = "**DEMO MODE**";
	
	// The calling context
	protected CordovaInterface m_pContext = null;
	
	// The name of the XML report file to process
	private String m_sXmlReportFileName = "";
	// Reference to the XML document for processing
	private Document m_pXmlDocument = null;
	// Format header section node
	private Node m_pFormatHeaderNode = null;
	// Page header section node
	private Node m_pPageHeaderNode = null;
	// Record section node
	private Node m_pRecordNode = null;
	// Page footer section node
	private Node m_pPageFooterNode = null;
	// Format footer section node
	private Node m_pFormatFooterNode = null;
	
	// Number of records per page as defined in the XML Format doc
	private int m_nRecsPerPage = 1;
	
	// The report output - everything the 'printer' would print
	private StringBuffer m_pReportOutput = null;
	
	// Reference to the open database cursor
	protected Cursor m_pDatabaseCursor = null;
	
	// The blob table name to pull blob data
	private String m_sBlobTableName = null;
	
	// The JSON array of fields, used to replace the database cursor 
	protected JSONArray m_jsonFieldValues = null;
	
	public static final String XML_ATTRIB_NAME = "name";
	public static final String XML_ATTRIB_DOUPDATE = "doupdate";
	
	// State of the process
	public enum eTP_PrintProcessState {
		ePrintProcess_Vars, ePrintProcess_Filters, ePrintProcess_PrinterData
	}
	
	public enum eTP_FormatState {
		eFormatState_FormatHeader, eFormatState_PageHeader, eFormatState_Record, eFormatState_PageFooter, eFormatState_FormatFooter
	}
	
	// Report variable manager
	private PTS_VariableMgr m_pVarMgr = null;
	
	// Report event listeners
	protected Vector<PTS_iReportSendEvent> m_alisteners = null;
	
	private Vector<PTS_ReportAttachment> m_aReportAttachments = null;
	
	// Report attachment filename
	private String m_sAttachmentFilename = null;
	
	// Attachment file list
	private Vector<String> m_aAttachments = null;
	
	// Whether to add watermark data
	private boolean m_bTrialMode = true;
	
	// The encoding to use when reading the Xml File
	private String m_sEncodingToUse = "";
	
	// Whether or not to encode the data - set when a non-empty encoding other than UTF-8 is detected
	private boolean m_bDoEncode = false;
	
	public String getEncodingToUse() {
		return m_sEncodingToUse;
	}
	
	public boolean getDoEncode() {
		return m_bDoEncode;
	}
	
	public void addReportSendEventListener(PTS_iReportSendEvent listener) {
		if (m_alisteners == null) {
			m_alisteners = new Vector<PTS_iReportSendEvent>();
		}
		m_alisteners.addElement(listener);
	}
	
	protected void fireReportSendEvent(ePTS_ReportEvent event) {
		if (m_alisteners != null && !m_alisteners.isEmpty()) {
			Enumeration<PTS_iReportSendEvent> e = m_alisteners.elements();
			while (e.hasMoreElements()) {
				PTS_iReportSendEvent listener = e.nextElement();
				listener.HandleReportEvent(event);
			}
		}
	}
	
	public void fireRecordComplete() {
		fireReportSendEvent(ePTS_ReportEvent.eRecordComplete);
	}
	
	public void fireFormatComplete() {
		fireReportSendEvent(ePTS_ReportEvent.eFormatComplete);
	}
	
	public enum ePTS_ReportEvent {
		eRecordComplete,
		eFormatComplete
	}
	
	// Constructor
	public PTS_ReportFormat(CordovaInterface context) {
		m_pContext = context;
	}
	
	/**
	 * Records which JSON fields hold blob data, so that variables sourced from them are treated as
	 * binary. A field counts as a blob only when both the blob flag and "blobext" are present.
	 */
	public void initBinaryFieldAttachments(JSONArray jsonFields) {
		if (jsonFields == null) {
			return;
		}
		try {
			Integer nNumFields = jsonFields.length();
			if (nNumFields <= 0) {
				return;
			}
			
			for (int nLoop = 0; nLoop < nNumFields; nLoop++) {
				JSONObject jsonField = jsonFields.getJSONObject(nLoop);
				String sFieldName = jsonField.getString("name");
				boolean bBlob = false;
				// This default is never used, because the extension is only kept when "blobext"
				// exists.
				String sBlobExt = ".bmp";
				
				if (jsonField.has(PTS_TPDB.STR_FIELDNAME_BLOB) && jsonField.has("blobext")) {
					bBlob = jsonField.getBoolean(PTS_TPDB.STR_FIELDNAME_BLOB);
					sBlobExt = jsonField.getString("blobext");
				}
				
				if (bBlob) {
					if (m_aReportAttachments == null) {
						m_aReportAttachments = new Vector<PTS_ReportAttachment>();
					}
					
					PTS_ReportAttachment pNewRA = new PTS_ReportAttachment(sFieldName, sBlobExt);
					m_aReportAttachments.add(pNewRA);
				}
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "initBinaryFieldAttachments: Exception: " + ex.getMessage());
		}
	}
	
	public String getAttachmentTempFolder() {
		String sAttachmentTempFolder = "";
		// Determine the proper attachment folder target
		try {
			// Uses the app's external files directory. If it is unavailable, the exception is
			// swallowed and whatever value was assigned so far is returned, possibly an empty
			// string.
			sAttachmentTempFolder = m_pContext.getActivity().getExternalFilesDir(null).getAbsolutePath() + "/data/temp/";
			File df = new File(sAttachmentTempFolder);
			// Should make our folder if it doesn't exist
			if (!df.exists()) {
				if (!df.mkdirs()) {
					Log.d(STR_LOG_TAG, "Failure creating dir: " + sAttachmentTempFolder);
					// An empty string tells callers the folder could not be created.
					return "";
				}
			}
		}
		catch (Exception ex) {}
		
		return sAttachmentTempFolder;
	}
	
	public PTS_ReportAttachment getVarAttachmentByName(String varName) {
		if (m_aReportAttachments == null) {
			return null;
		}
		
		try {
			int nNumAttachments = m_aReportAttachments.size();
			if (nNumAttachments <= 0) {
				return null;
			}
			
			for (int i = 0; i < nNumAttachments; i++) {
				PTS_ReportAttachment pAttachment = m_aReportAttachments.get(i);
				// Matching ignores case. The first attachment with that name wins.
				if (pAttachment.getVariableName().equalsIgnoreCase(varName)) {
					return pAttachment;
				}
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "getVarAttachmentByName: Exception: " + ex.getMessage());
		}
		return null;
	}
	
	public void addAttachmentToList(String sFilename) {
		if (m_aAttachments == null) {
			m_aAttachments = new Vector<String>();
		}
		
		m_aAttachments.add(sFilename);
	}
	
	/**
	 * The XML document is parsed only once per instance, so calling print again reuses the first
	 * document even if the file name changes.
	 */
	public boolean print(String sXmlfileName, Cursor cDatabaseCursor) {
		boolean bSuccess = false;
		try {
			// Save the XML filename
			m_sXmlReportFileName = sXmlfileName;
			
			m_pDatabaseCursor = cDatabaseCursor;
			
			bSuccess = _processDocument();
			if (bSuccess) {
				_doGenerateReport();
			}
			// Fire off report generated event
			fireFormatComplete();
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "print: Exception: " + ex.getMessage());
			bSuccess = false;
		}
		return bSuccess;
	}
	
	public boolean print(String sXmlfileName, JSONArray jsonFieldValues) {
		boolean bSuccess = false;
		try {
			// Save the XML filename
			m_sXmlReportFileName = sXmlfileName;
			
			m_jsonFieldValues = jsonFieldValues;
			
			bSuccess = _processDocument();
			if (bSuccess) {
				_doGenerateReport();
			}
			// Fire off report generated event
			fireFormatComplete();
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "print: Exception: " + ex.getMessage());
			bSuccess = false;
		}
		return bSuccess;
	}
	
	public StringBuffer getReportOutput() {
		return m_pReportOutput;
	}
	
	public Vector<String> getAttachmentList() {
		return m_aAttachments;
	}
	
	// Method to get reference to report variable mgr
	protected PTS_VariableMgr _getVarMgr() {
		if (m_pVarMgr == null) {
			m_pVarMgr = new PTS_VariableMgr(m_pContext);
		}
		
		return m_pVarMgr;
	}
	
	public void setDatabaseCursor(Cursor newCursor) {
		m_pDatabaseCursor = newCursor;
	}
	
	public void setBlobTableName(String newTableName) {
		m_sBlobTableName = newTableName;
	}
	
	public void setTrialMode(boolean bTrialMode) {
		m_bTrialMode = bTrialMode;
	}
	
	public void setAttachmentFileName(String fileName) {
		m_sAttachmentFilename = fileName;
	}
	
	void _detectEncoding(File xmlFile) {
		try {
		    Scanner scan = new Scanner(xmlFile);
		    String line[] = {scan.nextLine()};

		    // Takes the third quoted value on the first line, which in an XML declaration with
		    // version and encoding is the encoding; for example, <?xml version="1.0"
		    // encoding="ISO-8859-1"?> gives "ISO-8859-1".
		    Pattern pattern = Pattern.compile(".*?\".*?\".*?(\".*?\")", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		    Matcher matcher = pattern.matcher(line[0] );

		    // If <?xml ... encoding="<blah>"?> exists then we get the blah part
		    if (matcher.find()) {
		    	// Strips the surrounding quotes that the capture group includes.
		    	m_sEncodingToUse = matcher.group(1).replaceAll("^\"|\"$", "");		
		    }
		    
		    // Encoding is only flagged when a name was found and it differs from "UTF-8" exactly.
		    // The comparison is case-sensitive, so "utf-8" also sets the flag.
		    if (!m_sEncodingToUse.equals("") && !m_sEncodingToUse.equals("UTF-8")) {
		    	m_bDoEncode = true;
		    }
		    
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, ex.getMessage());
		}
	}
	
	protected Document _initXmlReportDocument() {
		try {
			// Get the file accessor to the Xml format file
			File XmlFile = new File(m_sXmlReportFileName);
			// Detect encoding to use
		    _detectEncoding(XmlFile);
		    
			// Init document object
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities where the parser allows turning them off
			try {
				docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (ParserConfigurationException ex) {}
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			m_pXmlDocument = docBuilder.parse(XmlFile);
			
			// Needed to remove extra line breaks when parsing XML
			XPath xp = XPathFactory.newInstance().newXPath();
			NodeList nl = (NodeList) xp.evaluate("//text()[normalize-space(.)='']", m_pXmlDocument, XPathConstants.NODESET);
			
			for (int i=0; i < nl.getLength(); ++i) {
			    Node node = nl.item(i);
			    node.getParentNode().removeChild(node);
			}
			
			m_pXmlDocument.getDocumentElement().normalize();
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_initXmlReportDocument: Exception: " + ex.getMessage());
		}
		
		return m_pXmlDocument;
	}
	
	// Private method to handle process state change
	private void _setProcessState(eTP_FormatState eNewState) {
		m_eFormatState = eNewState;
        
        // Reset all the vars
        if (m_pVarMgr != null) {
        	m_pVarMgr.resetVarsForSection(eNewState);
        }
	}
	
	
	static final String XML_ELE_FORMAT = "format";
	public static final String XML_ATTRIB_TYPE = "type";
	static final String XML_ELE_DEFINEVARS = "definevars";
	static final String XML_ELE_VAR = "var";
	static final String XML_ELE_ASC = "asc";
	static final String XML_ELE_COND = "cond";
	static final String XML_ELE_FORMULA = "formula";
	static final String XML_ELE_FORMATHEADER = "formatheader";
	static final String XML_ELE_PAGEHEADER = "pageheader";
	static final String XML_ELE_RECORD = "record";
	static final String XML_ELE_PAGEFOOTER = "pagefooter";
	static final String XML_ELE_FORMATFOOTER = "formatfooter";
	
	// XML Element defs
	static final String XML_ELE_DEFINEFILTERS = "definefilters";
	static final String XML_ELE_FILTER = "filter";
	
	// Attributes
	public static final String XML_ATTRIB_DATATYPE = "datatype";
	public static final String XML_ATTRIB_SOURCE = "source";
	public static final String XML_ATTRIB_FORMATSTRING = "formatstring";
	public static final String XML_ATTRIB_RESETON = "reseton";
	public static final String XML_ATTRIB_VALUE = "value";
	public static final String XML_ATTRIB_OPERATOR = "operator";
	public static final String XML_ATTRIB_DISABLEPRINT = "disableprint";
	public static final String XML_ATTRIB_DBFIELD = "dbfield";
	public static final String XML_ATTRIB_COND_VAR_LEFT = "var_left";
	public static final String XML_ATTRIB_COND_VAR_RIGHT = "var_right";
	public static final String XML_ATTRIB_COND_OPERATOR = "operator";
	
	// Current filter type
	public PTS_DBFilterField.eFilterType m_eFilterType = PTS_DBFilterField.eFilterType.eftAnd;
	private JSONArray m_pJSONFilters;
	protected eTP_FormatState m_eFormatState = eTP_FormatState.eFormatState_FormatHeader;
	
	/**
	 * Reads the single definefilters section into JSON filters. Returns false if there are no
	 * filters, if there is more than one definefilters section, or if the root element is not
	 * format.
	 */
	public boolean processFilters(String xmlFileName) {
		// Save the XML filename
		m_sXmlReportFileName = xmlFileName;
		
		// Open the definition file
		m_pXmlDocument = _initXmlReportDocument();
		if (m_pXmlDocument == null) {
			return false;
		}
		
		Node nodeToProcess = m_pXmlDocument.getDocumentElement();
		// Null document?
		if (nodeToProcess == null)
			return false;
		// If document root element is not 'format', then we fail
		if (!(nodeToProcess.getNodeName().equalsIgnoreCase(XML_ELE_FORMAT)))
			return false;
		
		// Look for definefilters element
		NodeList l = (NodeList)m_pXmlDocument.getElementsByTagName(XML_ELE_DEFINEFILTERS);
		// Need one and only one definefilters section
		if (l == null || l.getLength() != 1)
			return false;
		
		try {
			Node n = l.item(0);
			String str = n.getAttributes().getNamedItem(XML_ATTRIB_TYPE).getNodeValue();
			// Accepts either the words AND/OR or the numbers 0/1. Any other value leaves the
			// previous filter type in place; a missing type attribute falls back to AND.
			if (str.equalsIgnoreCase("AND") || str.equalsIgnoreCase("0")) {
				m_eFilterType = PTS_DBFilterField.eFilterType.eftAnd;
			}
			else if (str.equalsIgnoreCase("OR") || str.equalsIgnoreCase("1")) {
				m_eFilterType = PTS_DBFilterField.eFilterType.eftOr;
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "processDocument : Exception: " + ex.getMessage());
			m_eFilterType = PTS_DBFilterField.eFilterType.eftAnd;
		}
		
		return _generateJSONFiltersFromXML(l.item(0).getChildNodes());
	}
	
	private boolean _generateJSONFiltersFromXML(NodeList nlFilters) {
		// Set the process state
		m_ePrintProcessState = eTP_PrintProcessState.ePrintProcess_Filters;
		
		JSONArray aFilters = new JSONArray();
		
		try {
			for (int i = 0; i < nlFilters.getLength(); i++) {
				JSONObject jsonFilter = new JSONObject();
				
				// Every child must carry dbfield, operator and value attributes. A missing
				// attribute throws, and the whole filter list is rejected.
				jsonFilter.put("name", nlFilters.item(i).getAttributes().getNamedItem(XML_ATTRIB_DBFIELD).getNodeValue());
				jsonFilter.put("operator", nlFilters.item(i).getAttributes().getNamedItem(XML_ATTRIB_OPERATOR).getNodeValue());
				jsonFilter.put("value", nlFilters.item(i).getAttributes().getNamedItem(XML_ATTRIB_VALUE).getNodeValue());
				
				aFilters.put(jsonFilter);
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_generateDBFiltersFromXML : Exception: " + ex.getMessage());
			return false;
		}
		
		// An empty filter section counts as a failure.
		if (aFilters.length() > 0) {
			m_pJSONFilters = aFilters;
			return true;
		}
		return false;
	}
	
	public JSONArray getJSONFilters() {
		return m_pJSONFilters;
	}
	
	/**
	 * Variables must be defined before printerdata is read, because the printing pass looks up
	 * variables by name. Both definevars and printerdata must appear exactly once.
	 */
	private boolean _processDocument() {
		if (m_pXmlDocument == null) {
			m_pXmlDocument = _initXmlReportDocument();
		}
		if (m_pXmlDocument == null) {
			return false;
		}
		
		try {
			Node nodeToProcess = m_pXmlDocument.getDocumentElement();
			// Null document?
			if (nodeToProcess == null)
				return false;
			// If document root element is not 'format', then we fail
			if (!(nodeToProcess.getNodeName().equalsIgnoreCase(XML_ELE_FORMAT)))
				return false;
			
			// Look for definevars element
			NodeList l = (NodeList)m_pXmlDocument.getElementsByTagName(XML_ELE_DEFINEVARS);
			// Need one and only one definevars section
			if (l == null || (l.getLength() <= 0 || l.getLength() > 1))
				return false;
			
			if (!_processElement_Variables(l.item(0)))
				return false;
			
			// Look for printerdata element
			l = (NodeList)m_pXmlDocument.getElementsByTagName(XML_ELE_PRINTERDATA);
			// Need one and only one printerdata section
			if (l == null || (l.getLength() <= 0 || l.getLength() > 1))
				return false;
			
			if (!_processElement_PrinterData(l.item(0)))
				return false;
			
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processDocument: Exception: " + ex.getMessage());
			return false;
		}
		return true;
	}
	
	private boolean _processElement_Variables(Node nodeToProcess) {
		// Set the process state
		m_ePrintProcessState = eTP_PrintProcessState.ePrintProcess_Vars;
		
		// This should be the first node found
		if (nodeToProcess == null || !nodeToProcess.getNodeName().equalsIgnoreCase(XML_ELE_DEFINEVARS))
			return false;
		
		try {
			NodeList l = nodeToProcess.getChildNodes();
			if (l == null || l.getLength() <= 0)
				return false;
			for (int i = 0; i < l.getLength(); i++) {
				_processElement_Variable(l.item(i));
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processVariablesSection: Exception: " + ex.getMessage());
			return false;
		}
		return true;
	}
	
	private boolean _processElement_Variable(Node nodeToProcess) {
		if (nodeToProcess == null || !nodeToProcess.getNodeName().equalsIgnoreCase(XML_ELE_VAR))
			return false;
		
		try {
			if (nodeToProcess.getAttributes() == null || nodeToProcess.getAttributes().getLength() < 0) {
				return false;
			}
			
			// Required attributes
			Node nName;
			
			// Optional attributes
			boolean bDisablePrint = false;
			boolean bDoUpdate = true;
			
			Node nAttribute;
			
			// Get name
			nName = nodeToProcess.getAttributes().getNamedItem(XML_ATTRIB_NAME);
			
			// Get disableprint
			nAttribute = nodeToProcess.getAttributes().getNamedItem(XML_ATTRIB_DISABLEPRINT);
			if (nAttribute != null && nAttribute.getNodeValue().equalsIgnoreCase("1"))
				bDisablePrint = true;
			
			// Check doUpdate
			nAttribute = nodeToProcess.getAttributes().getNamedItem(XML_ATTRIB_DOUPDATE);
			if (nAttribute != null && nAttribute.getNodeValue().equalsIgnoreCase("0"))
				bDoUpdate = false;
			
			// The same var element means two things. Inside definevars it defines a variable;
			// inside a printer data section it prints that variable's value by name.
			if (m_ePrintProcessState.equals(eTP_PrintProcessState.ePrintProcess_Vars)) {
				// Create new variable and add it to our list
				PTS_Variable newVar = new PTS_Variable(m_pContext, _getVarMgr());
				
				newVar.loadFromXml(nodeToProcess);
				newVar.setDatabaseCursor(m_pDatabaseCursor);
				newVar.setJsonFieldValues(m_jsonFieldValues);
				newVar.setBlobTableName(m_sBlobTableName);
				
				if (m_aReportAttachments != null) {
					PTS_ReportAttachment pAttachment = getVarAttachmentByName(newVar.getSourceFieldName());
					if (pAttachment != null) {
						newVar.setIsBinaryValue(true);
						// Binary data for a cursor-sourced variable is looked up in the folder of
						// the XML report file.
						newVar.setBinaryDataPath(PTS_GenLib.getPathFromFileNameWithPath(m_sXmlReportFileName));
						newVar.setBinaryExtension(pAttachment.getExtension());
					}
				}
				
				_getVarMgr().addVariableToList(newVar);
			}
			else if (m_ePrintProcessState.equals(eTP_PrintProcessState.ePrintProcess_PrinterData)) {
				// No name means no print
				if (nName == null) {
					return false;
				}
				
				String sName = nName.getNodeValue();
				String sData = "";
				
				// A cursor takes priority over JSON values when both are set.
				if (m_pDatabaseCursor != null) {
					PTS_Variable The_Var = _getVarMgr().getVariableByName(sName);
					
					// Only try to use the value if the var ref is good
					if (The_Var != null) {
						// Field update flag prevents some calculated fields from updating:
						// if doUpdate is set to "0", don't calculate, just grab the holding value
						sData = The_Var.getValue_AsString(bDoUpdate);
						// Binary values are files: the full path is recorded as an attachment and
						// only the file name goes into the output.
						if (The_Var.getIsBinaryValue()) {
							addAttachmentToList(sData);
							// Use just the filename - not the path
							sData = PTS_GenLib.getFileNameFromFullPath(sData);
						}
					}
				}
				else if (m_jsonFieldValues != null) {
					Integer nNumFields = 0;
					
					if (m_jsonFieldValues != null)
						nNumFields = m_jsonFieldValues.length();
					
					PTS_Variable The_Var = _getVarMgr().getVariableByName(sName);
					
					// Only try to use the value if the var ref is good
					if (The_Var != null) {
						for (int i = 0; i < nNumFields; i++) {
							JSONObject jsonField = m_jsonFieldValues.getJSONObject(i);
							if (jsonField != null && jsonField.has("name") && jsonField.has("value")) {
								// If source field name matches that in JSON, then use that for formula
								if (The_Var.getSourceFieldName().equalsIgnoreCase(jsonField.getString("name"))) {
									sData = jsonField.getString("value");
									// Handle binary value
									if (jsonField.has("blob") && jsonField.getBoolean("blob") && jsonField.has("blobext")) {
										String sBlobFileNameExt = jsonField.getString("blobext");
										String sBlobFolder = getAttachmentTempFolder();
										// The blob file name comes from the field's index in the
										// array, so each field writes to its own file in the temp
										// folder. Running the report again writes over the same
										// files.
										String sBlobFileName = "IMG_" + i + sBlobFileNameExt;
										String sBlobFileNameWithPath = sBlobFolder+ sBlobFileName;
										
										// Decode base64 to file
										PTS_GenLib.streamBase64ToFile(sData, sBlobFolder, sBlobFileName);
										
										addAttachmentToList(sBlobFileNameWithPath);
										
										// Use just the filename - not the path
										sData = sBlobFileName;
									}											
									break;
								}
							}
						}
					}
				}
				
				// If the disable print attribute is not 1 then we have to print out the data
				if (bDisablePrint != true) {
					// If we are in trial mode, then tack on the watermark at the end
					if (m_bTrialMode == true) {
						sData += STR_DEMO_MODE;
					}
					
					// Do the print
					_doPrintReportData(sData);
				}
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processVariableSection: Exception: " + ex.getMessage());
			return false;
		}
		return true;
	}
	
	protected eTP_PrintProcessState m_ePrintProcessState = eTP_PrintProcessState.ePrintProcess_Vars;
	
	// XML Element defs
	static final String XML_ELE_PRINTERDATA = "printerdata";
		
	/**
	 * This only stores the section nodes. Output is produced later in _doGenerateReport. If a
	 * section appears twice, the later one replaces the earlier one.
	 */
	private boolean _processElement_PrinterData(Node nodeToProcess) {
		// Set the process state
		m_ePrintProcessState = eTP_PrintProcessState.ePrintProcess_PrinterData;
		
		// This should be the first node found
		if (nodeToProcess == null || !nodeToProcess.getNodeName().equalsIgnoreCase(XML_ELE_PRINTERDATA))
			return false;

		try {
			NodeList l = nodeToProcess.getChildNodes();
			if (l == null || l.getLength() <= 0)
				return false;
			for (int i = 0; i < l.getLength(); i++) {
				Node n = (Node)l.item(i);
				if (n == null)
					continue;
				
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					// This should follow the order of the sections and set them in the section property so we can do something when we encounter these tags
					if (n.getNodeName().equalsIgnoreCase(XML_ELE_FORMATHEADER)) {
						m_pFormatHeaderNode = n;
					}
					else if (n.getNodeName().equalsIgnoreCase(XML_ELE_PAGEHEADER)) {
						m_pPageHeaderNode = n;
					}
					else if (n.getNodeName().equalsIgnoreCase(XML_ELE_RECORD)) {
						m_pRecordNode = n;
					}
					else if (n.getNodeName().equalsIgnoreCase(XML_ELE_PAGEFOOTER)) {
						m_pPageFooterNode = n;
					}
					else if (n.getNodeName().equalsIgnoreCase(XML_ELE_FORMATFOOTER)) {
						m_pFormatFooterNode = n;
					}
				}
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_PrinterData: Exception: " + ex.getMessage());
			return false;
		}
		return true;
	}
	
	private boolean _processElement_PrinterData_Section(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			NodeList l = nodeToProcess.getChildNodes();
			if (l == null || l.getLength() <= 0)
				return false;
			for (int i = 0; i < l.getLength(); i++) {
				Node n = (Node)l.item(i);
				if (n == null)
					continue;
				
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					// Process each element of the section by its type
					if (n.getNodeName().equalsIgnoreCase(XML_ELE_VAR)) {
						_processElement_Variable(n);
					}
					else if (n.getNodeName().equalsIgnoreCase(XML_ELE_ASC)) {
						_processElement_Asc(n);
					}
					else if (n.getNodeName().equalsIgnoreCase(XML_ELE_COND)) {
						_processElement_Cond(n);
					}
					else if (n.getNodeName().equalsIgnoreCase(XML_ELE_BR)) {
						_processElement_Br(n);
					}
				}
				else if (n.getNodeType() == Node.TEXT_NODE) {
					_processElement_Text(n);
				}
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_PrinterData_Section: Exception: " + ex.getMessage());
			return false;
		}
		return true;
	}
		
	private boolean _processElement_FormatHeader(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			_setProcessState(eTP_FormatState.eFormatState_FormatHeader);
			
			// max_records_per_page is read from the format header. A value that is not a number
			// falls back to 1.
			if (nodeToProcess.getAttributes() != null)
				if (nodeToProcess.getAttributes().getNamedItem("max_records_per_page") != null) {
					try {
						m_nRecsPerPage = Integer.parseInt(nodeToProcess.getAttributes().getNamedItem("max_records_per_page").getNodeValue());
					}
					catch (Exception ex) {
						m_nRecsPerPage = 1;
					}
				}
			
			_processElement_PrinterData_Section(nodeToProcess);
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_FormatHeader: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	private boolean _processElement_PageHeader(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			_setProcessState(eTP_FormatState.eFormatState_PageHeader);
			
			_processElement_PrinterData_Section(nodeToProcess);
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_PageHeader: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	private boolean _processElement_Record(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			_setProcessState(eTP_FormatState.eFormatState_Record);
			
			_processElement_PrinterData_Section(nodeToProcess);
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_Record: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	private boolean _processElement_PageFooter(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			_setProcessState(eTP_FormatState.eFormatState_PageFooter);
			
			_processElement_PrinterData_Section(nodeToProcess);
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_PageFooter: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	private boolean _processElement_FormatFooter(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			_setProcessState(eTP_FormatState.eFormatState_FormatFooter);
			
			_processElement_PrinterData_Section(nodeToProcess);
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_FormatFooter: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	private boolean _processElement_Asc(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			NodeList l = nodeToProcess.getChildNodes();
			if (l == null || l.getLength() <= 0)
				return false;
			
			// Child elements can't be converted from hex, so their presence fails the element
			for (int i = 0; i < l.getLength(); i++) {
				Node n = (Node)l.item(i);
				if (n == null)
					continue;
				
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					return false;
				}
				// If the node is a simple text node, then what's in here will get printed
				else if (n.getNodeType() == Node.TEXT_NODE) {
					_processElement_Hex(n);
				}
			}			
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_Asc: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	private boolean _processElement_Cond(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			if (nodeToProcess.getAttributes() == null)
				return false;
			
			if (_getVarMgr() == null)
				return false;
			
			Node nAttribute;
			
			// Default to equal
			PTS_DBFilterField.eFilterOperator eOperator = PTS_DBFilterField.eFilterOperator.efoEqual;
			
			// Get operator
			nAttribute = nodeToProcess.getAttributes().getNamedItem(XML_ATTRIB_COND_OPERATOR);
			if (nAttribute != null) {
				try {
					// An operator that cannot be parsed falls back to equal.
					eOperator = PTS_DBFilterField.eFilterOperator.fromSQLString(nodeToProcess.getAttributes().getNamedItem(XML_ATTRIB_COND_OPERATOR).getNodeValue());
				}
				catch (Exception ex) {
					eOperator = PTS_DBFilterField.eFilterOperator.efoEqual;
				}
			}
			
			String sLeft = null;
			String sRight = null;
			
			// Get var on the left if there is one
			nAttribute = nodeToProcess.getAttributes().getNamedItem(XML_ATTRIB_COND_VAR_LEFT);
			if (nAttribute != null) {
				try {
					sLeft = nodeToProcess.getAttributes().getNamedItem(XML_ATTRIB_COND_VAR_LEFT).getNodeValue();
				}
				catch (Exception ex) { sLeft = null; }
			}
			
			// Get var on the right if there is one
			nAttribute = nodeToProcess.getAttributes().getNamedItem(XML_ATTRIB_COND_VAR_RIGHT);
			if (nAttribute != null) {
				try {
					sRight = nodeToProcess.getAttributes().getNamedItem(XML_ATTRIB_COND_VAR_RIGHT).getNodeValue();
				}
				catch (Exception ex) { sRight = null; }
			}
			
			// A condition needs two existing variables. Otherwise its children are skipped and
			// nothing is printed.
			if (sLeft == null || sRight == null)
				return false;
			
			PTS_Variable aleft = _getVarMgr().getVariableByName(sLeft);
			PTS_Variable aright = _getVarMgr().getVariableByName(sRight);
			if (aleft == null || aright == null)
				return false;
			
			// Do we evaluate to true?
			boolean bResult = _evaluatePrintCondition(aleft, aright, eOperator);
			
			// If true (good/yes), then we process the child nodes, otherwise, do NOT process the child nodes
			if (bResult) {
				_processElement_PrinterData_Section(nodeToProcess);
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_Asc: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	// XML Element defs
	static final String XML_ELE_BR = "br";
		
	private boolean _processElement_Br(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			// Send a carriage return and line feed
			_doPrintReportData("\r\n");
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_Br: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	private boolean _processElement_Text(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			String sData = nodeToProcess.getNodeValue();
			
			_doPrintReportData(sData);
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_Text: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
		
	private boolean _processElement_Hex(Node nodeToProcess) {
		if (nodeToProcess == null)
			return false;
		
		try {
			// Get the value of the node
			String sData = nodeToProcess.getNodeValue();
			if (sData == null)
				return false;
			
			StringBuilder s = new StringBuilder();
			
			// For steps of two characters; convert the two chars from hex into int, and then to char, and append it to the string builder
			for(int i=0; i<sData.length(); i+=2) {
				String output = sData.substring(i, i+2);
				// Each pair becomes a char in the range 0 to 255.
				char letter = (char) Integer.parseInt(output, 16);
				s.append(letter);
			}
			
			// Send the resulting string to the printer
			_doPrintReportData(s.toString());
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_processElement_Hex: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	/**
	 * Prints the format header once, then one page per group of records, then the format footer
	 * once. The footer is printed even if record output throws, since that exception is caught
	 * inside the try.
	 */
	private void _doGenerateReport() {
		_processElement_FormatHeader(m_pFormatHeaderNode);
		try {
			// Loop while we have more records
			if (m_pDatabaseCursor != null) {
				
				m_pDatabaseCursor.moveToFirst();
			
				// Each _generateFormatPage call advances the cursor by up to m_nRecsPerPage rows,
				// so this loop ends once the page step leaves the cursor after the last row.
				while (!m_pDatabaseCursor.isAfterLast()) {
					_generateFormatPage();
					fireRecordComplete();
				}
				// Leaves the cursor on the last row so that variables read in the format footer
				// see the final record.
				m_pDatabaseCursor.moveToLast();
			}
			else if (m_jsonFieldValues != null) {
				_generateFormatPage();
				fireRecordComplete();
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_doGenerateReport: Exception: " + ex.getMessage());
		}
		_processElement_FormatFooter(m_pFormatFooterNode);
	}
	
	private void _generateFormatPage() {
		try {
			// Print page header
			_processElement_PageHeader(m_pPageHeaderNode);
	
			boolean bEndOfList = false;
			
			// With a cursor, up to m_nRecsPerPage records go on each page; for example, 5 rows and
			// 2 per page give pages of 2, 2 and 1 records. The JSON path always prints a single
			// record.
			for (int i = 0; i < Math.max(m_nRecsPerPage, 1); i++) {
				if (m_pDatabaseCursor != null) {
					// Print record
					_processElement_Record(m_pRecordNode);
					
					if (!m_pDatabaseCursor.moveToNext()) {
						bEndOfList = true;
						break;
					}
				}
				else if (m_jsonFieldValues != null) {
					_processElement_Record(m_pRecordNode);
					break;
				}
			}
			
			// The cursor was moved past the end to detect the end of the list; stepping back to
			// the last row lets the page footer read values from the final record.
			if (bEndOfList) {
				m_pDatabaseCursor.moveToLast();
			}
			
			// Print footer
			_processElement_PageFooter(m_pPageFooterNode);
			
			// Moves the cursor past the end again so the isAfterLast check in _doGenerateReport
			// stops the record loop.
			if (bEndOfList) {
				m_pDatabaseCursor.moveToNext();
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_generateFormatPage: Exception: " + ex.getMessage());
		}
	}
	
	/**
	 * Output accumulates across the whole run in one buffer, created when the first data is
	 * written. Null data is ignored.
	 */
	protected boolean _doPrintReportData(String sData) {
		if (sData == null)
			return false;
		
		try {
			if (m_pReportOutput == null)
				m_pReportOutput = new StringBuffer();
			
			m_pReportOutput.append(sData);			
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_doPrintReportData: Exception: " + ex.getMessage());
			return false;
		}
		
		return true;
	}
	
	/**
	 * Both variables must be double, or both int, for a numeric comparison; any other mix compares
	 * string lengths. For example, "abc" equals "xyz". Any exception, or an operator not listed
	 * here, yields false.
	 */
	private boolean _evaluatePrintCondition(PTS_Variable aleft, PTS_Variable aright, PTS_DBFilterField.eFilterOperator eOperator) {
		boolean bReturn = false;
		if (aleft == null || aright == null) {
			return bReturn;
		}
		
		try {
			// Need to get both expression values, covert to text except if they are both numeric
			boolean bDoFloatCompare = false;
			boolean bDoIntCompare = false;
			double dLeft;
			double dRight;
			int nLeftLen = 0;
			int nRightLen = 0;			
			
			// Set to double so we can drop in if ints
			dLeft = 0;
			dRight = 0;
			
			// Check for numeric datatype
			if (aleft.getVarDataType().equals(PTS_Variable.eTP_VarDataType.eDouble) && aright.getVarDataType().equals(PTS_Variable.eTP_VarDataType.eDouble)) {
				dLeft = aleft.getValue_AsDouble(true);
				dRight = aright.getValue_AsDouble(true);
				bDoFloatCompare = true;
			}
			else if (aleft.getVarDataType().equals(PTS_Variable.eTP_VarDataType.eInt) && aright.getVarDataType().equals(PTS_Variable.eTP_VarDataType.eInt)) {
				dLeft = aleft.getValue_AsInt(true);
				dRight = aright.getValue_AsInt(true);
				bDoIntCompare = true;
			}
			else {
				String sLeft = aleft.getValue_AsString(true);
				String sRight = aright.getValue_AsString(true);
				// Basically we'll be checking the size of the strings here, not the content
				nLeftLen = sLeft.length();
				nRightLen = sRight.length();
			}
			
			// Numbers are compared by value, strings by their lengths
			if (eOperator.equals(PTS_DBFilterField.eFilterOperator.efoEqual)) {
				if (bDoFloatCompare || bDoIntCompare)
					bReturn = (dLeft == dRight);
				else
					bReturn = (nLeftLen == nRightLen);
			}
			else if (eOperator.equals(PTS_DBFilterField.eFilterOperator.efoLessThan)) {
				if (bDoFloatCompare || bDoIntCompare)
					bReturn = (dLeft < dRight);
				else
					bReturn = (nLeftLen < nRightLen);
			}
			else if (eOperator.equals(PTS_DBFilterField.eFilterOperator.efoLessThanOrEqual)) {
				if (bDoFloatCompare || bDoIntCompare)
					bReturn = (dLeft <= dRight);
				else
					bReturn = (nLeftLen <= nRightLen);
			}
			else if (eOperator.equals(PTS_DBFilterField.eFilterOperator.efoGreaterThan)) {
				if (bDoFloatCompare || bDoIntCompare)
					bReturn = (dLeft > dRight);
				else
					bReturn = (nLeftLen > nRightLen);
			}
			else if (eOperator.equals(PTS_DBFilterField.eFilterOperator.efoGreaterThanOrEqual)) {
				if (bDoFloatCompare || bDoIntCompare)
					bReturn = (dLeft >= dRight);
				else
					bReturn = (nLeftLen >= nRightLen);
			}
		}
		catch (Exception ex) {
		}
		
		return bReturn;
	}
}
