/*
 * Moves table rows between a local database and a sync peer as XML data-record messages. When
 * sending, createMsg writes the table type, session index and drop-down index, then the sync-field
 * names, then up to the per-message limit of rows from the cursor. It starts at the cursor's
 * current position and advances it, so repeated builds page through the result set. When
 * receiving, processMsg pull-parses a message, rebuilds the sync-field list and update filters
 * from its field-name elements, and fills them for each record. At each record's end it updates,
 * deletes or posts the row along with its image or signature BLOBs. Both directions read per-field
 * settings through the sync session, which is resolved lazily from the session manager and session
 * index.
 */
package com.midanor.tpconnect.messages;

import android.database.Cursor;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterType;
import com.renvovia.pts.tracerplus.data.PTS_TPDB;
import com.renvovia.pts.tracerplus.data.PTS_TPDBField;
import com.renvovia.pts.tracerplus.data.PTS_TPDBField.eTPDBFieldType;
import com.midanor.lib.general.PTS_Dialog;
import com.midanor.tpconnect.TPC_SyncSession;
import com.midanor.tpconnect.TPC_SyncSessionMgr;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class TPCMsg_DataRecords extends TPCMsg_Base
{
	
	/**
	 * Tag used by every debug log line this class writes.
	 */
	protected static String STR_LOG_TAG = "TPCMsg_DataRecords";
	/**
	 * Row limit for one _addRecordsToMsg call; with the default 0 the loop still writes one row
	 * before its count check stops it.
	 */
	private int m_nRecordsPerMsg = 0;
	/**
	 * Set from the rows written when building, or from the records element attribute when parsing;
	 * stays -1 until one of those runs.
	 */
	private int m_nRecordsInMsg = -1;
	/**
	 * Parsed from the records element; lets processMsg post a filtered record whose update filters
	 * matched no existing row.
	 */
	private Boolean m_bAppendIfNotFound = false;
	/**
	 * Chooses between the session table and a session drop-down table for received rows; it is
	 * sent on the wire as its ordinal.
	 */
	private eTPC_TPDataTableType m_eTPDataTableType = eTPC_TPDataTableType.edtSession;
	/**
	 * Used for table names and for resolving the sync session when none was set directly; becomes
	 * -1 if its options text is not an integer.
	 */
	private int m_nSessionIndex = 0;
	/**
	 * Names the drop-down table used whenever the table type is not session; -1 when unset or
	 * unparsable.
	 */
	private int m_nDDFieldIndex = -1;
	/**
	 * Total count from the records element attribute; -1 if that attribute is missing or not an
	 * integer.
	 */
	private int m_nTotalRecords = 0;
	/**
	 * Ordered field list shared by both directions: it names the cursor columns read when building
	 * and receives parsed values per record when processing.
	 */
	private Vector<PTS_DBField> m_aSyncFields;  
	//Matches characters that are not allowed in XML 1.0.
	String xml10pattern = "[^\t\r\n -\ud7ff\ue000-\ufffd\ud800\udc00-\udbff\udfff]";
	/**
	 * Row source for createMsg; each build moves its position forward and nothing here closes it.
	 */
	private Cursor m_dbResultSet = null;
    private PTS_TPDB m_pTPDatabase = null;
    /**
     * How update filters combine when matching existing rows; defaults to AND.
     */
    private eFilterType m_eUpdateFilterType = eFilterType.eftAnd;
    /**
     * Filters built from field-name elements flagged update or delete; their values are reset at
     * each record start and filled from the update-fields section.
     */
    private Vector<PTS_DBFilterField> m_aUpdateFilters = null;
    /**
     * Explicit session; while null, getSyncSession fills it from the manager on first use.
     */
    protected TPC_SyncSession m_pSyncSession = null;
    private TPC_SyncSessionMgr m_pSyncSessionMgr = null;
    /**
     * When true, received rows go to live-sync tables, the existing-row check is skipped, and
     * filter values are posted as JSON key data.
     */
    private Boolean m_bIsTPCLiveSync = false;
    /**
     * Passed with the live-sync flag when naming, creating and posting to the session table.
     */
    private String m_sTPCLiveGridID = "";
    /**
     * Optional progress dialog; setDialogMsg does nothing while it is null.
     */
    private PTS_Dialog m_pDialog = null;
    
	public TPCMsg_DataRecords()
	{
		// Marks the message as the data type with the data-records id.
		super();
		_setMsgType(eTPC_MsgType.eData);
		_setMsgID(eTPC_MsgID.eDataRecords);
		
	}

	public void setDialog(PTS_Dialog pDialog)
	{
		m_pDialog = pDialog;
	}

	public void setDialogMsg(String sMsg)
	{
		if(m_pDialog != null)
			m_pDialog.setMessage(sMsg);
	}
	
	public void setRecordsPerMsg(int nRecordsPerMsg)
	{
		m_nRecordsPerMsg = nRecordsPerMsg;
	}
	
	public int getRecordsPerMsg()
	{
		return m_nRecordsPerMsg;
	}
	
	public void setRecordsInMsg(int nRecordsInMsg)
	{
		m_nRecordsInMsg = nRecordsInMsg;
	}
	
	public int getRecordsInMsg()
	{
		return m_nRecordsInMsg;
	}

	public void setSyncSessionMgr(TPC_SyncSessionMgr pSyncSessionMgr)
	{
		m_pSyncSessionMgr = pSyncSessionMgr;
	}
	
	public void setSyncSession(TPC_SyncSession pSyncSession)
	{
		m_pSyncSession = pSyncSession;
	}
	
	public TPC_SyncSession getSyncSession()
	{
		// The session is resolved from the manager once and then cached, so a later
		// setSessionIndex does not re-resolve it; it stays null while neither source is set.
		if(m_pSyncSession == null)
		{
			if (m_pSyncSessionMgr != null)
				m_pSyncSession = m_pSyncSessionMgr.getSessionByIndex(m_nSessionIndex);
		}
		
		return m_pSyncSession;
	}
	
	public void setAppendIfNotFound(Boolean bAppendIfNotFound)
	{
		m_bAppendIfNotFound = bAppendIfNotFound;
	}
	
	public Boolean getAppendIfNotFound()
	{
		return m_bAppendIfNotFound;
	}
	
	public void setTPDataTableType(int nViewType)
	{
		// Converts the wire integer with fromInt; processMsg uses this for the DATATABLETYPE text.
		m_eTPDataTableType = eTPC_TPDataTableType.fromInt(nViewType);
	}
	
	public void setTPDataTableType(eTPC_TPDataTableType eType)
	{
		m_eTPDataTableType = eType;
	}
	
	public eTPC_TPDataTableType getTPDataTableType()
	{
		return m_eTPDataTableType;
	}
	
	public void setSessionIndex(int nSessionIndex)
	{
		m_nSessionIndex = nSessionIndex;
	}
	
	public int getSessionIndex()
	{
		return m_nSessionIndex;
	}

	public void setDropDownIndex(int nDDFieldIndex)
	{
		m_nDDFieldIndex = nDDFieldIndex;
	}
	
	public int getDropDownIndex()
	{
		return m_nDDFieldIndex;
	}
	
	public void setTotalRecordsCount(int nTotalRecords)
	{
		m_nTotalRecords = nTotalRecords;
	}
	
	public int getTotalRecordsCount()
	{
		return m_nTotalRecords;
	}

	public void setSyncFields(Vector<PTS_DBField> aSyncFields)
	{
		// Stores the caller's vector itself, so processMsg clearing and refilling the list changes
		// that same vector.
		m_aSyncFields = aSyncFields;
	}

	public Vector<PTS_DBField> getSyncFields()
	{
		// Lazy creation lets callers iterate or add without a null check.
		if(m_aSyncFields == null)
			m_aSyncFields = new Vector<PTS_DBField>();
		
		return m_aSyncFields;
	}

	public void setIsTPCLiveSync(Boolean bIsTPCLiveSync)
	{
		m_bIsTPCLiveSync = bIsTPCLiveSync;
	}
	
	public Boolean getIsTPCLiveSync()
	{
		return m_bIsTPCLiveSync;
	}

	public void setTPCLiveGridID(String sTPCLiveGridID)
	{
		m_sTPCLiveGridID = sTPCLiveGridID;
	}
	
	public String getTPCLiveGridID()
	{
		return m_sTPCLiveGridID;
	}

	private Boolean _addField(PTS_TPDBField pField)
	{
		// Adds to the sync-field list and reports false instead of throwing if the add fails.
		Boolean bAdded = false;
		
		try
		{
			Vector<PTS_DBField> aFields = getSyncFields();

			bAdded = aFields.add(pField);
		}
		catch(Exception e)
		{
		}
		
		return bAdded;
	}
	
	public void setDataFilterType(String sType)
	{
		// Parses the filter type from its text form with fromString.
		setUpdateFilterType(eFilterType.fromString(sType));
	}

	public void setUpdateFilterType(int nFilterType)
	{
		setUpdateFilterType(eFilterType.fromInt(nFilterType));
	}
	
	public void setUpdateFilterType(eFilterType eType)
	{
		m_eUpdateFilterType = eType;
	}
	
	public eFilterType getUpdateFilterType()
	{
		return m_eUpdateFilterType;
	}
	
	public Vector<PTS_DBFilterField> getUpdateFilters()
	{
		// Lazy creation means the filter list is never null once this has been called.
		if(m_aUpdateFilters == null)
			m_aUpdateFilters = new Vector<PTS_DBFilterField>();
		return m_aUpdateFilters;
	}
	

	public void setTPDatabase(PTS_TPDB pTPDatabase)
    {
    	// Used for BLOB reads when building and for every write when processing; processMsg
    	// returns false at the first record end if this is null.
    	m_pTPDatabase = pTPDatabase;
    }
    
    protected PTS_TPDB _getTPDatabase()
    {
    	return m_pTPDatabase;
    }

    public void setDBResultSet(Cursor pCursor)
    {
    	// Rows are read from the cursor's current position, so position it on the first row to
    	// send before createMsg.
    	m_dbResultSet = pCursor;
    }
    
    protected Cursor _getDBResultSet()
    {
    	return m_dbResultSet;
    }

	@Override
	public Boolean createMsg() 
	{
		Boolean bCreated = false;
		
		try
		{
			XmlSerializer pXmls = _initAndCreateXMLMsgRootNode();
			
			pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_MSGDATA);
				pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_OPTIONS);
					pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_DATATABLETYPE);
						// Sent as the ordinal, which setTPDataTableType(int) turns back into the
						// enum on receipt.
						pXmls.text(Integer.toString(getTPDataTableType().ordinal()));
					pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_DATATABLETYPE);
					
					pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_SESSIONINDEX);
						pXmls.text(Integer.toString(getSessionIndex()));
					pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_SESSIONINDEX);

					pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_DDFIELDINDEX);
						pXmls.text(Integer.toString(getDropDownIndex()));
					pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_DDFIELDINDEX);
					
					// False means the field-name elements in this message carry no field-index
					// attribute.
					_addSyncFieldsToMsg(pXmls, false);
					_addRecordsToMsg(pXmls);
					
				pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_OPTIONS);
			pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_MSGDATA);
			pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_MSG);

			pXmls.endDocument();
			pXmls.flush();
			// Flushed and closed before its contents are stored as the raw message, so the stored
			// bytes include the closing tags.
			_getXmlOutputStream().close();
			_setRawMsg(_getXmlOutputStream());
			bCreated = true;
		}
		catch(Exception e)
		{
			Log.d(STR_LOG_TAG, "createMsg: Exception: " + e.getMessage());
		}
		
		return bCreated;
	}
	
	protected void _addSyncFieldsToMsg(XmlSerializer pXmls, boolean bSendFieldIndex)
	{
		if(pXmls == null)
			return;
		
		try
		{
			pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_FIELDS);
			
			Iterator<PTS_DBField> pItr = getSyncFields().iterator();
			while(pItr.hasNext())
			{
				PTS_DBField pDBField = pItr.next();
				if(pDBField == null)
					continue;
				
				// Fields with no session definition, and every field when there is no session, are
				// still sent.
				if(getSyncSession() != null)
				{
					PTS_TPDBField pTPDBField = getSyncSession().getFieldByFieldIndex(pDBField.getFieldIndex());
					if((pTPDBField) != null && (pTPDBField.getIncludeInSubmit() == false))
						continue;
				}
				
				pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_FIELDNAME);
				
				String sFieldName = pDBField.getDisplayName();
				if(sFieldName == null || sFieldName.isEmpty()) //if display name is blank, use the technical name.
					sFieldName = pDBField.getName();
				
				if(getSyncSession() != null)
				{
					PTS_TPDBField pTPDBField = getSyncSession().getFieldByFieldIndex(pDBField.getFieldIndex());
					if((pTPDBField) != null  && getSyncSession() != null)
					{
						//If field is for internal use only,
						//then don't send to server...
						if(pTPDBField.getIncludeInSubmit() == false)
							continue;
						
						eTPDBFieldType eType = pTPDBField.getTPFieldType();
						
						// XmlSerializer requires attributes before element text, which is why the
						// index is written before the name; it appears only for fields the session
						// defines.
						if(bSendFieldIndex)
							pXmls.attribute(null, TPCMsg_Base.TPC_XML_ATTRIB_FIELDINDEX, Integer.toString(pDBField.getFieldIndex()));
					}
				}
					
				pXmls.text(sFieldName);
				
				pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_FIELDNAME);
			}
	            
			pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_FIELDS);
		}
		catch(Exception e)
		{
			Log.d(STR_LOG_TAG, "_addSyncFieldsToMsg: Exception: " + e.getMessage());
		}


	}

	protected void _addRecordsToMsg(XmlSerializer pXmls)
	{
		if(pXmls == null)
			return;
		
		try
		{
			pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_RECORDS);
			// This attribute carries the number of records this call will write: the rows left
			// from the current cursor position, up to the records-per-message limit (at least one).
			int nRemaining = _getDBResultSet().getCount() - _getDBResultSet().getPosition();
			// Worked: with 25 rows, the cursor at position 20 and 10 per message, min(5, 10) = 5
			// rows. With 0 per message, max(1, 0) gives 1, matching the loop, which writes one row
			// before its limit check.
			setRecordsInMsg(nRemaining <= 0 ? 0 : Math.min(nRemaining, Math.max(1, getRecordsPerMsg())));
			pXmls.attribute(null, TPCMsg_Base.TPC_XML_ATTRIB_RECORDSINMSG, Integer.toString(getRecordsInMsg()));
			int nRecordCount = 0;
			// Ends at the cursor's end or after the per-message limit, whichever comes first.
			while(!_getDBResultSet().isAfterLast())
			{
				pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_RECORD);
		            Iterator<PTS_DBField> pItr = getSyncFields().iterator();
		            while(pItr.hasNext())
		            {
		                PTS_DBField pField = pItr.next();
		                if(pField == null)
		                	continue;
		    			// Same submit filter as _addSyncFieldsToMsg, so values line up with the
		    			// names already written.
		    			if(getSyncSession() != null)
		    			{
		    				PTS_TPDBField pTPDBField = getSyncSession().getFieldByFieldIndex(pField.getFieldIndex());
		    				if((pTPDBField != null) && (pTPDBField.getIncludeInSubmit() == false))
		    					continue;
		    			}
		                
		                String sValue = "";
		                int nColidx = 0;
		                Boolean bFieldIsBlob = false;
		                Boolean bFieldIsCData = false;
		                
		                try
		                {
			                // A read failure here falls to the outer catch, which sends an empty
			                // value so the field element is still written.
			                nColidx =  _getDBResultSet().getColumnIndex(pField.getName());
			                sValue =  _getDBResultSet().getString(nColidx);
			                
			                if(getSyncSession() != null)
			                {
			                	PTS_TPDBField pTPDBField = getSyncSession().getFieldByFieldIndex(pField.getFieldIndex());
			                	if(pTPDBField != null)
			                	{
			                		if(pTPDBField.getTPFieldType() == eTPDBFieldType.ftImage ||
			                			pTPDBField.getTPFieldType() == eTPDBFieldType.ftSignature)
			                		{
			                			// Set before the BLOB read, so a missing or failed BLOB
			                			// still goes out as an empty element carrying only the
			                			// datatype attribute, not as text.
			                			bFieldIsBlob = true;
						                try
						                {
						                    //Get the primary key.
						                    nColidx =  _getDBResultSet().getColumnIndex(PTS_TPDB.STR_FIELDNAME_RECID);
						                    String sKey =  _getDBResultSet().getString(nColidx);
						                    
					                    	// The BLOB table name comes from the session's own
					                    	// index and the live-sync flag; the BLOB is looked up
					                    	// by record id and field index.
					                    	sValue = _getTPDatabase().getBlobForKeyAndField(PTS_TPDB._getSessionBlobTableName(getSyncSession().getIndex(), m_bIsTPCLiveSync), sKey, pTPDBField.getFieldIndex());
						                    // Null, empty and the literal "null" all send no
						                    // CDATA; only a non-empty BLOB string sets the CDATA
						                    // flag.
						                    if(sValue == null || sValue.equals("null") || sValue.equals("") || sValue.length() <= 0)
						                    	sValue = "";
						                    else
			                            		bFieldIsCData = true;
				                        }
						                catch(Exception e)
				                        {
				                            Log.d(STR_LOG_TAG,"createMsg: exception " + e.getMessage());
				                            sValue = "";
				                        }
			                		}
			                	}
			                }
		                }
		                catch(Exception e)
		                {
		                    Log.d(STR_LOG_TAG,"createMsg: exception " + e.getMessage());
		                    sValue = "";
		                }

		                
		                // Cursor getString gives null for an SQL NULL, which is sent as empty
		                // text.
		                if(sValue == null)
		                	sValue = "";
		                
		                pXmls.startTag(null, TPCMsg_Base.TPC_XML_ELE_FIELD);
			                if(bFieldIsBlob)
			                {
			                	if(getSyncSession() != null)
			                	{
			                		PTS_TPDBField pTPDBField = getSyncSession().getFieldByFieldIndex(pField.getFieldIndex());
			                		if (pTPDBField != null)
			                		{
			                			eTPDBFieldType eType = pTPDBField.getTPFieldType();
			                			// The datatype is the wire integer from toTPInt, written
			                			// before any CDATA because attributes must come first.
			                			pXmls.attribute(null, TPCMsg_Base.TPC_XML_ATTRIB_DATATYPE, Integer.toString(eTPDBFieldType.toTPInt(eType)));
			                		}
			                	}
			                	if(bFieldIsCData)
			                		pXmls.cdsect(sValue);
			                }
			                else
			                {
			                	// If text() still throws, for example on a character the pattern
			                	// left in, the field element is closed empty instead of aborting
			                	// the record.
			                	try
			                	{
			                		//replace any "unprintable" characters before setting in XML message.
				                	String second = sValue.replaceAll(xml10pattern, "");
				                	sValue = second;
				                	
				                	pXmls.text(sValue);
			                	}
			                	catch(Exception e)
			                	{
			                	}
			                }
		                pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_FIELD);
		            }
				pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_RECORD);
				nRecordCount++;
				// The cursor moves before the limit check, so the next call resumes at the row
				// after the last one written.
				_getDBResultSet().moveToNext();		
				if(nRecordCount >= this.getRecordsPerMsg())
					break;
			}
			
			// Replaces the count computed before the loop with the rows actually written.
			this.setRecordsInMsg(nRecordCount);
			pXmls.endTag(null, TPCMsg_Base.TPC_XML_ELE_RECORDS);
		}
		catch(Exception e)
		{
			// Only logs; m_nRecordsInMsg then keeps the value computed before the loop.
			Log.d(STR_LOG_TAG, "_addRecordsToMsg: Exception: " + e.getMessage());
		}

	}
	
	@Override
	public Boolean processMsg()
	{
		Boolean bSuccess = true;
        Vector<PTS_DBField> aBlobFields = null;
        PTS_TPDB pTPDatabase = null;
        
		try
		{
			XmlPullParser pParser = _getPullParserForMsg();

			pTPDatabase = _getTPDatabase();
			if(pTPDatabase != null)
			{
				// Keeps the writer open across the per-record calls below; the finally block
				// re-enables closing and closes it whatever the outcome.
				pTPDatabase.getSQLDatabase().setDisableDBCloseWriter(true);
				pTPDatabase.getSQLDatabase().getPTSDBWriter();
			}

			int eventType = -1;
            Boolean bInRecord = false;
            Boolean bInUpdateFields = false;
        	Vector<Integer> aFieldRecordIndexes = new Vector<Integer>();
            int nFieldIndex = -1;
			eventType = pParser.getEventType();
			String sTag = "";
            PTS_DBFilterField pFilterField = null;
            Boolean bUpdateField = false;
            Boolean bDeleteField = false;
            PTS_TPDBField pNewField = null;
            
			// The field list is rebuilt from this message's field-name elements, so any fields set
			// earlier are dropped.
			getSyncFields().clear();
			
			while (eventType != XmlPullParser.END_DOCUMENT) 
            {
                switch  (eventType)
                {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                        
                    case XmlPullParser.START_TAG:
                        // sTag remembers the last start tag so TEXT events know which element they
                        // belong to; it is cleared at every end tag.
                        sTag = pParser.getName();
                        if(sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_RECORD))
                        {
                            //clear fields...
                        	aBlobFields = new Vector<PTS_DBField>();
                            nFieldIndex = -1;
                            for(PTS_DBField pItem : getSyncFields())
                            {
                                if(pItem == null)
                                	continue;
                                pItem.setValue("");
                            }
                            for(PTS_DBFilterField pItem : getUpdateFilters())
                            {
                                if(pItem == null)
                                    continue;
                                pItem.setValue("");
                            }
                            
                            bInRecord = true;
                        }
                        else if(sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_UPDATEFIELDS))
                        {
                            bInUpdateFields = true;
                        }
                        else if(sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_FIELDNAME))
                        {
                        	pNewField = new PTS_TPDBField();
                        	try
                        	{
                        		// A missing or non-numeric index attribute throws here, before the
                        		// field is named or added, and the catch sets its index to -1.
                        		pNewField.setFieldIndex(Integer.parseInt(pParser.getAttributeValue(null, TPC_XML_ATTRIB_FIELDINDEX)));
                        		pNewField.setFieldType(PTS_DBField.eDBFieldType.ftString);
                        		pNewField.setDataType(PTS_DBField.eDBDataType.dtGeneral);
                        		if(getTPDataTableType() == eTPC_TPDataTableType.edtSession)
                        		{
                        			// Session columns take the prefix plus a one-based index:
                        			// field index 0 becomes the prefix followed by "1".
                        			pNewField.setName(PTS_TPDB.STR_FIELDNAME_SESSIONDATAFIELDPREFIX + Integer.toString(pNewField.getFieldIndex() + 1));
                        			pNewField.setDisplayName(pParser.getText());
                        			_addField(pNewField);
                        		}
                        		else
                        			pNewField.setName("n/a");
                        		
                        		// parseBoolean gives false for a missing attribute. The update and
                        		// delete flags are message-wide: once any field sets one, it stays
                        		// true for every record.
                        		boolean bUpdate = Boolean.parseBoolean(pParser.getAttributeValue(null, TPC_XML_ATTRIB_UPDATEFIELD));
                        		if(bUpdate)
                        			bUpdateField = true;
                        		boolean bDelete = Boolean.parseBoolean(pParser.getAttributeValue(null, TPC_XML_ATTRIB_DELETEFIELD));
                        		if(bDelete)
                        			bDeleteField = true;
                        		
                        		// For drop-down tables the filter's real name comes from the
                        		// element text, so the TEXT handler adds that filter to the list.
                        		if(bUpdate || bDelete)
                        		{
                        			pFilterField = new PTS_DBFilterField();
                        			try
                        			{
                        				pFilterField.setFieldIndex(pNewField.getFieldIndex());
                        				if(getTPDataTableType() == eTPC_TPDataTableType.edtSession)
                        				{
                        					pFilterField.setName(pNewField.getName());
                        					getUpdateFilters().add(pFilterField);
                        				}
                        				else
                        					pFilterField.setName("n/a");
                        			}
                        			catch(Exception e)
                        			{
                        				pNewField.setFieldIndex(-1);
                        			}
                        		}
                        		else
                        			pFilterField = null;
                        	}
                        	catch(Exception e)
                        	{
                        		pFilterField = null;
                        		pNewField.setFieldIndex(-1);
                        	}
                        }
                        else if(sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_RECORDS))
                        {
                        	try
                            {
                                // Each attribute is parsed on its own, so one bad value falls back
                                // to its own default (0, -1 or false) without affecting the
                                // others.
                                setRecordsInMsg(Integer.parseInt(pParser.getAttributeValue(null, TPC_XML_ATTRIB_RECORDSINMSG)));
                            }
                            catch(Exception e)
                            {
                                setRecordsInMsg(0);
	                            Log.d(STR_LOG_TAG, "processMsg: Error parsing RECORDS_IN_MSG attribute (setting to 0): " + e.getMessage());
                            }
                        	
                        	try
                            {
                            	setTotalRecordsCount(Integer.parseInt(pParser.getAttributeValue(null, TPC_XML_ATTRIB_RECORDCOUNT)));
                            }
                            catch(Exception e)
                            {
                            	setTotalRecordsCount(-1);
                                Log.d(STR_LOG_TAG, "processMsg: Error parsing RECORDCOUNT attribute (setting to -1): " + e.getMessage());
                            }
                        	
                            try
                            {
                            	String sAttr = pParser.getAttributeValue(null, TPC_XML_ATTRIB_APPENDIFNOTFOUND);
                            	// parseBoolean does not throw, so a missing attribute gives false
                            	// without reaching the catch.
                            	setAppendIfNotFound(Boolean.parseBoolean(sAttr));
                            }
                            catch(Exception e)
                            {
	                            setAppendIfNotFound(false);
	                            Log.d(STR_LOG_TAG, "processMsg: Error parsing APPEND_IF_NOT_FOUND attribute (setting to false): " + e.getMessage());
                            }
                        }
                        else if(sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_FIELD))
                        {
                        	try
                        	{
                        		// Selects which filter or sync field the following text fills; a
                        		// bad attribute leaves -1.
                        		nFieldIndex = Integer.parseInt(pParser.getAttributeValue(null, TPC_XML_ATTRIB_FIELDINDEX));
                        	}
                        	catch(Exception e)
                            {
                                Log.d(STR_LOG_TAG,"processMsg: Error parsing record field index(setting to -1): " + e.getMessage());
                                nFieldIndex = -1;
                            }
                        }
                        
                        break;
                    case XmlPullParser.TEXT:
                        // Options text; a bad value falls back to the session table type, or to -1
                        // for the two indexes.
                        if(sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_DATATABLETYPE))
                        {
                            try
                            {
                                setTPDataTableType(Integer.parseInt(pParser.getText()));
                            }
                            catch(Exception e)
                            {
                                setTPDataTableType(eTPC_TPDataTableType.edtSession);
                            }

                        }
                        else if(sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_SESSIONINDEX))
                        {
                            try
                            {
                            	setSessionIndex(Integer.parseInt(pParser.getText()));
                            }
                            catch (Exception e)
                            {
                            	setSessionIndex(-1);
                            }
                        }
                        else if(sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_DDFIELDINDEX))
                        {
                            try
                            {
                                setDropDownIndex(Integer.parseInt(pParser.getText()));
                            }
                            catch(Exception e)
                            {
                                setDropDownIndex(-1);
                            }
                        }
                        else if(sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_FIELDNAME))
                        {
                        	try
                        	{
	                            // Drop-down field names arrive as element text, so the field and
	                            // any pending filter are registered here rather than at the start
	                            // tag.
	                            if((getTPDataTableType() == eTPC_TPDataTableType.edtDropDown) && (pNewField != null))
	                            {
	                            	pNewField.setName(pParser.getText());
	                            	pNewField.setDisplayName(pNewField.getName());
	                                _addField(pNewField);
	                                if(pFilterField != null)
	                                {
	                                	pFilterField.setName(pNewField.getName());
	                                    getUpdateFilters().add(pFilterField);
	                                }
	                            }
                        	}
                        	catch(Exception e)
                        	{
                        	}
                        }
                        else if (sTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_FIELD))
                        {
                            // Inside update-fields the value fills the filter with this index;
                            // otherwise, within a record, it fills the matching sync field.
                            if(bInUpdateFields)
                            {
                                for(PTS_DBFilterField pItem : getUpdateFilters())
                                {
                                    if(pItem == null)
                                    	continue;
                                    if(pItem.getFieldIndex() == nFieldIndex)
                                    {
                                    	pItem.setValue(pParser.getText());
                                        aFieldRecordIndexes.add(nFieldIndex);
                                        break;
                                    }
                                }
                            }
                            else if(bInRecord)
                            {
                                for(PTS_DBField pField : getSyncFields())
                                {
                                    if(pField == null)
                                    	continue;
                                    int fi = pField.getFieldIndex();
                                    if(fi == nFieldIndex)
                                    {
                        				PTS_TPDBField pTPDBField = null;
                        	            if(getSyncSession() != null)
                        	            	pTPDBField = getSyncSession().getFieldByFieldIndex(nFieldIndex);
                        				// With no session, or no session definition for the field,
                        				// the text is stored as-is.
                        				if(pTPDBField != null)
                        				{
                        					if(pTPDBField.getTPFieldType() == eTPDBFieldType.ftSignature ||
                        						pTPDBField.getTPFieldType() == eTPDBFieldType.ftImage) 
                        					{ 
                        						String sBlobData = pParser.getText();
                        						// Non-empty image or signature data is queued as a
                        						// BLOB, and the column gets "(Signature Exists)" or
                        						// "[*BLOB*]". Empty data queues nothing and stores
                        						// "(tap to sign)" or "[*blob*]".
                        						if(sBlobData.length() > 0)
                        						{
                                                    PTS_DBField pBlob = new PTS_DBField();
                                                    pBlob.setFieldIndex(nFieldIndex);
                                                    pBlob.setValue(sBlobData);
                                                    pBlob.setName("blob");
                                                    aBlobFields.add(pBlob);
                                                    PTS_DBField pFieldIndex = new PTS_DBField();
                                                    pFieldIndex.setName(PTS_TPDB.STR_FIELDNAME_BLOBFIELDINDEX);
                                                    pFieldIndex.setValue(nFieldIndex);
                                                    
			                        				if(pTPDBField.getTPFieldType() == eTPDBFieldType.ftSignature)
			                        					pField.setValue("(Signature Exists)");
			                        				else if(pTPDBField.getTPFieldType() == eTPDBFieldType.ftImage)
			                        					pField.setValue("[*BLOB*]");
                        						}
                        						else
                        						{
			                        				if(pTPDBField.getTPFieldType() == eTPDBFieldType.ftSignature)
			                        					pField.setValue("(tap to sign)");
			                        				else if(pTPDBField.getTPFieldType() == eTPDBFieldType.ftImage)
			                        					pField.setValue("[*blob*]");
                        						}
                        					}
                        					else
                        					{
                        						pField.setValue(pParser.getText());
                        					}
                        				}
                        				else
                        					pField.setValue(pParser.getText());
                                    	
                                    	// Stops at the first sync field with this index, so a
                                    	// later field sharing the index gets no value.
                                    	break;
                                    }
                                }
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                    	String sEndTag = pParser.getName();
                    	
                    	if(sEndTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_UPDATEFIELDS))
                        {
                            bInUpdateFields = false;
                        }
                        else if(sEndTag.equalsIgnoreCase(TPCMsg_DataRequest.TPC_XML_ELE_RECORD))
                        {
                            // Without a database the method returns false here; the finally block
                            // still runs.
                            if(pTPDatabase == null)
                            	return false;
                            
                            //Create table if needed...
                            if(getTPDataTableType() != eTPC_TPDataTableType.edtSession)
                                pTPDatabase.createSessionDropDownTable(getSessionIndex(), getDropDownIndex(), getIsTPCLiveSync());
                            else
                            	pTPDatabase.createSessionTable(getSessionIndex(), getIsTPCLiveSync(), getTPCLiveGridID());
                            
                            //Only a non-live sync with update filters looks for an existing record.
                            Boolean bCheckExisting = false;
                            if(!getIsTPCLiveSync() && ((getUpdateFilters() != null) && (getUpdateFilters().size() > 0)))
                            	bCheckExisting = true;
                            
                            Boolean bRecordSuccess = false;
                            Boolean bBlobsWritten = false;
                            long nTPRecordID = -1;
                            
                            if(bCheckExisting)
                            {
                                //Check for existing record...
                            	int nRecordCount = 0;
                                if(getTPDataTableType() != eTPC_TPDataTableType.edtSession)
                                    nRecordCount = pTPDatabase.getRecordCount(PTS_TPDB._getSessionDropDownTableName(getSessionIndex(), getDropDownIndex(), getIsTPCLiveSync()), getUpdateFilters(), getUpdateFilterType());
                                else
                                    nRecordCount = pTPDatabase.getRecordCount(PTS_TPDB._getSessionTableName(getSessionIndex(), getIsTPCLiveSync(), getTPCLiveGridID()), getUpdateFilters(), getUpdateFilterType());
                                
                                // Worked: one matching row with an update flag is updated, and a
                                // match with only delete flags is deleted. No match leaves
                                // bRecordSuccess false, so the append rule below decides.
                                if(nRecordCount > 0)
                                {
                                    if(bUpdateField)
                                    {
                                        //Update the data...
                                        if(getTPDataTableType() != eTPC_TPDataTableType.edtSession)
                                            bRecordSuccess = pTPDatabase.updateDropDownData(getSessionIndex(), getDropDownIndex(), getSyncFields(), getUpdateFilters(), getUpdateFilterType(), getIsTPCLiveSync());
                                        else
                                        {
                                            //Create a Vector of the BLOB field names and values, then write them along with the update
    	                                    Vector<Vector <PTS_DBField>> aBlobs = new Vector<Vector <PTS_DBField>>();
                                    		// Each BLOB becomes a pair of fields, its field index
                                    		// then the data field, passed to updateSessionData
                                    		// together with the update.
                                    		for(PTS_DBField pField : aBlobFields)
                        	                {
                        	                    if (pField != null)
                        	                    {
                        	                    	Vector<PTS_DBField> afields = new Vector<PTS_DBField>();
                        	                    	PTS_DBField pfield = new PTS_DBField();
                        	                    	pfield.setName(PTS_TPDB.STR_FIELDNAME_BLOBFIELDINDEX);
                        	                    	pfield.setValue(pField.getFieldIndex());
                        	                    	afields.add(pfield);
                        	                    	afields.add(pField);
                        	                    	aBlobs.add(afields);
                        	                    }
                        	               	}
                                            bRecordSuccess = pTPDatabase.updateSessionData(getSessionIndex(), getSyncFields(), getUpdateFilters(), getUpdateFilterType(), false, -1, -1, null, aBlobs, false, false);
                                        }
                                        
                                        // Set for both table types, so after a successful update
                                        // the separate BLOB write below does not run.
                                        bBlobsWritten = bRecordSuccess;
                                    }
                                    else if(bDeleteField)
                                    {
                                        if(getTPDataTableType() == eTPC_TPDataTableType.edtSession)
                                        	pTPDatabase.deleteSessionData(getSessionIndex(), getUpdateFilters(), getUpdateFilterType(), false, null);
                                        else
                                        	pTPDatabase.deleteDropDownData(getSessionIndex(), getDropDownIndex(), getUpdateFilters(), getUpdateFilterType(), getIsTPCLiveSync());
                                            
                                        // Marked successful without checking what the delete calls
                                        // report, which also skips the append below.
                                        bRecordSuccess = true;
                                    }	
                                }
                            }
                            
                            //Post a new record unless one was updated or deleted; an unmatched filtered record is only appended if allowed.
                            if(!bRecordSuccess && (!bCheckExisting || getAppendIfNotFound()))
                            {
                            	// Worked: live sync never checks existing rows, so it always
                            	// posts. A non-live record whose filters matched nothing posts
                            	// only if the records element allowed appending.
                            	if (getTPDataTableType() != eTPC_TPDataTableType.edtSession)
                            	{
                            		nTPRecordID = pTPDatabase.postDropDownData(getSessionIndex(), getDropDownIndex(), getSyncFields(), getIsTPCLiveSync());
                                }
                            	else
                            	{
                            		Vector<PTS_DBField> aPostFields = new Vector<PTS_DBField>(getSyncFields());
                            		if (getIsTPCLiveSync())
                            		{
                                		// Filter values come from this record's update-fields
                                		// section. Each becomes a JSON object with an equals
                                		// operator, and the array is stored as text in the
                                		// key-data column.
                                		if(getUpdateFilters() != null && getUpdateFilters().size() > 0)
                            			{
                            				//-- Add the filters as JSON.
                            				Iterator <PTS_DBFilterField> pItr = getUpdateFilters().iterator();
                            				JSONArray pRecFilters = new JSONArray();
                            				while(pItr.hasNext())
                            				{
                                                PTS_DBFilterField pField = pItr.next();
                                                if(pField == null)
                                                    continue;
                                                JSONObject rec = new JSONObject();
                                                rec.put("name", pField.getName());
                                                rec.put("f_idx", pField.getFieldIndex());
                                                rec.put("value", pField.getValue());
                                                rec.put("operator", "=");
                                                pRecFilters.put(rec);
                            				}
                        			
                        					PTS_TPDBField pField = new PTS_TPDBField();
                                			pField.setName(PTS_TPDB.STR_FIELDNAME_LIVEROW_KEYDATA);
                                			pField.setValue(pRecFilters.toString());
                                			// This key-data field is added only to this record's
                                			// copy of the sync field list.
                                			aPostFields.add(pField);
                            			}
                            		}
                            		nTPRecordID = pTPDatabase.postSessionData(getSessionIndex(), aPostFields, getIsTPCLiveSync(), getTPCLiveGridID());
                            	}
                            	
                            	// An id of -1 counts as failure; any other value is the new
                            	// record's id, used below to key its BLOBs.
                            	bRecordSuccess = (nTPRecordID != -1);
                            }
                            
                            if(!bRecordSuccess)
                            	Log.d(STR_LOG_TAG, "processMsg: Error posting data.");
                            else if (!bBlobsWritten)
                            {
	                            // Runs when the record was posted or deleted rather than updated;
	                            // a BLOB that fails to write is only logged.
	                            for(PTS_DBField pField : aBlobFields)
	                            {
	                                if (pField != null)
	                                {
	                                	Vector<PTS_DBField> aBlobData = new Vector<PTS_DBField>();
	                                	PTS_DBField pfield = new PTS_DBField();
	                                	pfield.setName(PTS_TPDB.STR_FIELDNAME_BLOBKEY);
	                                	pfield.setValue(nTPRecordID);
	                                	aBlobData.add(pfield);
	                                	pfield = new PTS_DBField();
	                                	pfield.setName(PTS_TPDB.STR_FIELDNAME_BLOBFIELDINDEX);
	                                	pfield.setValue(pField.getFieldIndex());
	                                	aBlobData.add(pfield);
	                                	aBlobData.add(pField);
	                                    //Key each BLOB to the posted record ID.
	                                    if(!pTPDatabase.postBlobData(getSessionIndex(), aBlobData, getIsTPCLiveSync()))
	                                    {
	                                    	Log.d(STR_LOG_TAG,"No Blob posted");
	                                    }
	                                }	
	                        	}
                            }
                        }
                        
                        sTag = "";
                        break;
                }
                
                // An exception from next() ends the loop through the catch and returns false;
                // records already applied stay written.
                eventType = pParser.next();
            }

		}
		catch(Exception e)
		{
			Log.d(STR_LOG_TAG, "processMsg: Exception: " + e.getMessage());
			bSuccess = false;
		}
		finally
		{
			// Runs on every exit, including the early return, to re-enable normal closing and
			// close the writer opened at the start.
			if(pTPDatabase != null)
			{
				pTPDatabase.getSQLDatabase().setDisableDBCloseWriter(false);
				pTPDatabase.getSQLDatabase().closePTSDBWriter();
			}
		}
		
		return bSuccess;
	}

}
