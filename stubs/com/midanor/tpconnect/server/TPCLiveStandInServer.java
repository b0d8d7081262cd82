// Stand-in for the TPC Live sync host (outside server code that is not part of this project): a small
// TCP server on 127.0.0.1 that speaks the messages of com.midanor.tpconnect.messages, keeps the rows it
// is sent in memory, and answers logins, inserts, selects, updates, deletes and record counts from them.
// Start it from a test with new TPCLiveStandInServer(0).start() and getPort(), or from the command line:
//   java -cp target/classes com.midanor.tpconnect.server.TPCLiveStandInServer [port]
// System property tpclive.standin.subscriptions (read when the server is made): comma-separated
// subscription IDs it accepts at login; when unset or empty, every login is accepted.
package com.midanor.tpconnect.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/**
 * Messages are framed as a 4-byte big-endian length and UTF-8 XML. The root MSG element carries
 * msgtype and msgid (1 = data request, 2 = data records, 3 = response). A request's REQUESTTYPE is
 * 0 login, 1 select, 2 record count, 3 insert (the rows follow in a data records message), 4 update,
 * 5 delete. Rows are kept per profile ID and process ID, as field name to value. A select answers
 * with data records in which every field is a key field, so each row carries the values that find
 * it again; the other requests answer with a response (RESULT, MESSAGE, RECORDCOUNT).
 */
public class TPCLiveStandInServer
{
	public static final String STR_PROP_SUBSCRIPTIONS = "tpclive.standin.subscriptions";

	static final int REQ_LOGIN = 0, REQ_SELECT = 1, REQ_COUNT = 2, REQ_INSERT = 3, REQ_UPDATE = 4, REQ_DELETE = 5;
	static final int MSGID_REQUEST = 1, MSGID_RECORDS = 2, MSGID_RESPONSE = 3;
	static final Pattern PAT_SESSIONFIELD = Pattern.compile("Field([0-9]+)");

	/** A parsed XML element. */
	static class Node
	{
		String name;
		Map<String, String> attrs = new HashMap<String, String>();
		List<Node> children = new ArrayList<Node>();
		StringBuilder text = new StringBuilder();

		Node child(String sName)
		{
			for (Node n : children)
				if (n.name.equalsIgnoreCase(sName))
					return n;
			return null;
		}

		List<Node> all(String sName)
		{
			List<Node> list = new ArrayList<Node>();
			for (Node n : children)
				if (n.name.equalsIgnoreCase(sName))
					list.add(n);
			return list;
		}

		String childText(String sName, String sDefault)
		{
			Node n = child(sName);
			return (n != null) ? n.text.toString() : sDefault;
		}

		int childInt(String sName, int nDefault)
		{
			return toInt(childText(sName, null), nDefault);
		}
	}

	/** One kept table: its rows and the field index of each field name seen. */
	static class Table
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Map<String, Integer> fieldIndexes = new LinkedHashMap<String, Integer>();
	}

	/** A condition of a request. */
	static class Filter
	{
		String name;
		int fieldIndex;
		int operator;
		String value;
	}

	private final int m_nRequestedPort;
	private final Set<String> m_aSubscriptions = new HashSet<String>();
	private final Map<String, Table> m_aTables = new HashMap<String, Table>();
	private final AtomicInteger m_nOpenConnections = new AtomicInteger(0);
	private ServerSocket m_pServerSocket = null;

	public TPCLiveStandInServer(int nPort)
	{
		m_nRequestedPort = nPort;
		String sList = System.getProperty(STR_PROP_SUBSCRIPTIONS, "");
		for (String s : sList.split(","))
			if (!s.trim().isEmpty())
				m_aSubscriptions.add(s.trim());
	}

	/** Listens on 127.0.0.1 (port 0 picks a free one) and serves each connection on its own thread. */
	public TPCLiveStandInServer start() throws IOException
	{
		m_pServerSocket = new ServerSocket(m_nRequestedPort, 50, InetAddress.getByName("127.0.0.1"));
		Thread pAccept = new Thread(new Runnable() {
			public void run() {
				while (!m_pServerSocket.isClosed())
				{
					try
					{
						final Socket pSocket = m_pServerSocket.accept();
						Thread pConn = new Thread(new Runnable() {
							public void run() {
								_serve(pSocket);
							}
						}, "tpclive-standin-conn");
						pConn.setDaemon(true);
						pConn.start();
					}
					catch (IOException e)
					{
						// closed
					}
				}
			}
		}, "tpclive-standin-accept");
		pAccept.setDaemon(true);
		pAccept.start();
		return this;
	}

	public int getPort()
	{
		return m_pServerSocket.getLocalPort();
	}

	/** Connections currently open to this server. */
	public int getOpenConnectionCount()
	{
		return m_nOpenConnections.get();
	}

	public void stop() throws IOException
	{
		if (m_pServerSocket != null)
			m_pServerSocket.close();
	}

	public static void main(String[] args) throws Exception
	{
		int nPort = (args.length > 0) ? Integer.parseInt(args[0]) : 0;
		TPCLiveStandInServer pServer = new TPCLiveStandInServer(nPort).start();
		System.out.println("TPC Live stand-in server listening on 127.0.0.1:" + pServer.getPort());
		Thread.currentThread().join();
	}

	// -----------------------------------------------------------------------

	private void _serve(Socket pSocket)
	{
		m_nOpenConnections.incrementAndGet();
		boolean bLoggedIn = false;
		try
		{
			DataInputStream pIn = new DataInputStream(pSocket.getInputStream());
			DataOutputStream pOut = new DataOutputStream(pSocket.getOutputStream());
			while (true)
			{
				Node pMsg = _read(pIn);
				Node pOptions = _options(pMsg);
				if (toInt(pMsg.attrs.get("msgid"), -1) != MSGID_REQUEST || pOptions == null)
				{
					_write(pOut, _response(false, "A request was expected.", -1));
					continue;
				}

				int nType = pOptions.childInt("REQUESTTYPE", -1);
				if (nType == REQ_LOGIN)
				{
					String sSub = pOptions.childText("SUBSCRIPTIONID", "").trim();
					bLoggedIn = m_aSubscriptions.isEmpty() || m_aSubscriptions.contains(sSub);
					_write(pOut, _response(bLoggedIn, bLoggedIn ? "" : "Login refused for subscription '" + sSub + "'.", -1));
					continue;
				}
				if (!bLoggedIn)
				{
					_write(pOut, _response(false, "Not logged in.", -1));
					continue;
				}

				String sKey = pOptions.childInt("PROFILEID", -1) + "/" + pOptions.childInt("PROCESSID", -1);
				List<Filter> aFilters = _filters(pOptions);
				boolean bOr = "1".equals(pOptions.child("FILTERS") != null ? pOptions.child("FILTERS").attrs.get("filtertype") : "0");

				synchronized (m_aTables)
				{
					Table pTable = m_aTables.get(sKey);
					if (pTable == null)
					{
						pTable = new Table();
						m_aTables.put(sKey, pTable);
					}
					_learnIndexes(pTable, pOptions);

					switch (nType)
					{
						case REQ_SELECT:
							_write(pOut, _select(pTable, pOptions, aFilters, bOr));
							break;
						case REQ_COUNT:
							_write(pOut, _response(true, "", _matching(pTable, aFilters, bOr).size()));
							break;
						case REQ_INSERT:
							_write(pOut, _response(true, "", 0));
							_write(pOut, _insert(pTable, _read(pIn)));
							break;
						case REQ_UPDATE:
							_write(pOut, _update(pTable, pOptions, aFilters, bOr));
							break;
						case REQ_DELETE:
							List<Map<String, String>> aRows = _matching(pTable, aFilters, bOr);
							pTable.rows.removeAll(aRows);
							_write(pOut, _response(true, "", aRows.size()));
							break;
						default:
							_write(pOut, _response(false, "Unknown request type " + nType + ".", -1));
					}
				}
			}
		}
		catch (Exception e)
		{
			// The device closed the connection, or sent something unreadable.
		}
		finally
		{
			m_nOpenConnections.decrementAndGet();
			try
			{
				pSocket.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	// -----------------------------------------------------------------------
	// Requests

	private byte[] _select(Table pTable, Node pOptions, List<Filter> aFilters, boolean bOr) throws Exception
	{
		List<Map<String, String>> aRows = _matching(pTable, aFilters, bOr);
		int nTotal = aRows.size();
		int nOffset = Math.max(0, pOptions.childInt("OFFSET", -1));
		int nLimit = pOptions.childInt("LIMIT", -1);
		int nEnd = (nLimit >= 0) ? Math.min(nTotal, nOffset + nLimit) : nTotal;
		List<Map<String, String>> aPage = (nOffset < nEnd) ? aRows.subList(nOffset, nEnd) : new ArrayList<Map<String, String>>();

		// The fields asked for, else every field this table holds that has a field index.
		Map<String, Integer> aFields = new LinkedHashMap<String, Integer>();
		Node pFields = pOptions.child("FIELDS");
		if (pFields != null)
			for (Node n : pFields.all("FIELDNAME"))
				if (toInt(n.attrs.get("fieldindex"), -1) >= 0)
					aFields.put(n.text.toString(), toInt(n.attrs.get("fieldindex"), -1));
		if (aFields.isEmpty())
			for (Map.Entry<String, Integer> e : pTable.fieldIndexes.entrySet())
				if (e.getValue() >= 0)
					aFields.put(e.getKey(), e.getValue());

		ByteArrayOutputStream pBytes = new ByteArrayOutputStream();
		XMLStreamWriter w = _startMsg(pBytes, MSGID_RECORDS);
		_element(w, "DATATABLETYPE", "0");
		_element(w, "SESSIONINDEX", pOptions.childText("SESSIONINDEX", "0"));
		_element(w, "DDFIELDINDEX", "-1");
		w.writeStartElement("FIELDS");
		for (Map.Entry<String, Integer> e : aFields.entrySet())
		{
			w.writeStartElement("FIELDNAME");
			w.writeAttribute("fieldindex", Integer.toString(e.getValue()));
			w.writeAttribute("updatefield", "true");
			w.writeCharacters(e.getKey());
			w.writeEndElement();
		}
		w.writeEndElement();
		w.writeStartElement("RECORDS");
		w.writeAttribute("recordsinmsg", Integer.toString(aPage.size()));
		w.writeAttribute("recordcount", Integer.toString(nTotal));
		for (Map<String, String> aRow : aPage)
		{
			w.writeStartElement("RECORD");
			w.writeStartElement("UPDATEFIELDS");
			_fields(w, aFields, aRow);
			w.writeEndElement();
			_fields(w, aFields, aRow);
			w.writeEndElement();
		}
		w.writeEndElement();
		return _endMsg(w, pBytes);
	}

	private void _fields(XMLStreamWriter w, Map<String, Integer> aFields, Map<String, String> aRow) throws Exception
	{
		for (Map.Entry<String, Integer> e : aFields.entrySet())
		{
			String sValue = aRow.get(e.getKey());
			w.writeStartElement("FIELD");
			w.writeAttribute("fieldindex", Integer.toString(e.getValue()));
			w.writeCharacters((sValue != null) ? sValue : "");
			w.writeEndElement();
		}
	}

	/** Stores the rows of an upload: FIELDS lists the field names, each RECORD their values in order. */
	private byte[] _insert(Table pTable, Node pMsg) throws Exception
	{
		Node pOptions = _options(pMsg);
		if (toInt(pMsg.attrs.get("msgid"), -1) != MSGID_RECORDS || pOptions == null)
			return _response(false, "Data records were expected.", -1);

		List<String> aNames = new ArrayList<String>();
		Node pFields = pOptions.child("FIELDS");
		if (pFields != null)
			for (Node n : pFields.all("FIELDNAME"))
			{
				String sName = n.text.toString();
				aNames.add(sName);
				_learnIndex(pTable, sName, toInt(n.attrs.get("fieldindex"), -1));
			}

		int nStored = 0;
		Node pRecords = pOptions.child("RECORDS");
		if (pRecords != null)
			for (Node pRecord : pRecords.all("RECORD"))
			{
				Map<String, String> aRow = new LinkedHashMap<String, String>();
				List<Node> aValues = pRecord.all("FIELD");
				for (int i = 0; i < aNames.size() && i < aValues.size(); i++)
					aRow.put(aNames.get(i), aValues.get(i).text.toString());
				pTable.rows.add(aRow);
				nStored++;
			}
		return _response(true, "", nStored);
	}

	/** Sets the VALUES on the matching rows; with none matching, appends a row if asked to. */
	private byte[] _update(Table pTable, Node pOptions, List<Filter> aFilters, boolean bOr) throws Exception
	{
		Map<String, String> aValues = new LinkedHashMap<String, String>();
		Node pValues = pOptions.child("VALUES");
		if (pValues != null)
			for (Node n : pValues.all("FIELD"))
				aValues.put(_fieldName(pTable, n.attrs.get("name"), toInt(n.attrs.get("fieldindex"), -1)), n.text.toString());

		List<Map<String, String>> aRows = _matching(pTable, aFilters, bOr);
		for (Map<String, String> aRow : aRows)
			aRow.putAll(aValues);

		if (aRows.isEmpty() && Boolean.parseBoolean(pOptions.childText("APPENDIFNOTFOUND", "false").trim()))
		{
			Map<String, String> aRow = new LinkedHashMap<String, String>();
			for (Filter f : aFilters)
				if (f.operator == 0 && (f.fieldIndex >= 0 || !f.name.isEmpty()))
					aRow.put(_fieldName(pTable, f.name, f.fieldIndex), f.value);
			aRow.putAll(aValues);
			pTable.rows.add(aRow);
			return _response(true, "", 1);
		}
		return _response(true, "", aRows.size());
	}

	// -----------------------------------------------------------------------
	// Filters

	private List<Filter> _filters(Node pOptions)
	{
		List<Filter> aFilters = new ArrayList<Filter>();
		Node pFilters = pOptions.child("FILTERS");
		if (pFilters == null)
			return aFilters;
		for (Node n : pFilters.all("FILTER"))
		{
			Filter f = new Filter();
			f.name = (n.attrs.get("name") != null) ? n.attrs.get("name") : "";
			f.fieldIndex = toInt(n.attrs.get("fieldindex"), -1);
			f.operator = toInt(n.attrs.get("operator"), 0);
			f.value = n.text.toString();
			aFilters.add(f);
		}
		return aFilters;
	}

	private List<Map<String, String>> _matching(Table pTable, List<Filter> aFilters, boolean bOr)
	{
		List<Map<String, String>> aRows = new ArrayList<Map<String, String>>();
		for (Map<String, String> aRow : pTable.rows)
		{
			boolean bMatch = !bOr || aFilters.isEmpty();
			for (Filter f : aFilters)
			{
				boolean b = _test(pTable, aRow, f);
				bMatch = bOr ? (bMatch || b) : (bMatch && b);
			}
			if (bMatch)
				aRows.add(aRow);
		}
		return aRows;
	}

	/** A filter naming no field (index -1, no name) matches every row. */
	private boolean _test(Table pTable, Map<String, String> aRow, Filter f)
	{
		if (f.fieldIndex < 0 && f.name.isEmpty())
			return true;
		String sValue = aRow.get(_fieldName(pTable, f.name, f.fieldIndex));
		if (sValue == null)
			sValue = "";
		switch (f.operator)
		{
			case 1: return _compare(sValue, f.value) != 0;
			case 2: return _like(sValue, f.value);
			case 3: return _compare(sValue, f.value) > 0;
			case 4: return _compare(sValue, f.value) >= 0;
			case 5: return _compare(sValue, f.value) < 0;
			case 6: return _compare(sValue, f.value) <= 0;
			case 7: return !_like(sValue, f.value);
			case 8: return Arrays.asList(f.value.split(",")).contains(sValue);
			case 9: return !Arrays.asList(f.value.split(",")).contains(sValue);
			default: return _compare(sValue, f.value) == 0;
		}
	}

	private static int _compare(String a, String b)
	{
		try
		{
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		}
		catch (NumberFormatException e)
		{
			return a.compareTo(b);
		}
	}

	/** SQL LIKE: % any run, _ any one character, case-insensitive. */
	private static boolean _like(String sValue, String sPattern)
	{
		StringBuilder re = new StringBuilder();
		for (char c : sPattern.toCharArray())
		{
			if (c == '%') re.append(".*");
			else if (c == '_') re.append('.');
			else re.append(Pattern.quote(Character.toString(c)));
		}
		return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(sValue).matches();
	}

	// -----------------------------------------------------------------------
	// Field names and indexes

	private void _learnIndexes(Table pTable, Node pOptions)
	{
		for (String sList : new String[] {"FIELDS", "VALUES"})
		{
			Node pList = pOptions.child(sList);
			if (pList == null)
				continue;
			for (Node n : pList.children)
				_learnIndex(pTable, n.attrs.containsKey("name") ? n.attrs.get("name") : n.text.toString(), toInt(n.attrs.get("fieldindex"), -1));
		}
	}

	/** Keeps the field index of a name: the one given, else that of a session column "FieldN" (N - 1). */
	private void _learnIndex(Table pTable, String sName, int nIndex)
	{
		if (sName == null || sName.isEmpty())
			return;
		if (nIndex < 0)
		{
			java.util.regex.Matcher m = PAT_SESSIONFIELD.matcher(sName);
			nIndex = m.matches() ? Integer.parseInt(m.group(1)) - 1 : -1;
		}
		if (nIndex >= 0 || !pTable.fieldIndexes.containsKey(sName))
			pTable.fieldIndexes.put(sName, nIndex);
	}

	/** The field name to use: the name given, else the name kept for the index. */
	private String _fieldName(Table pTable, String sName, int nIndex)
	{
		if (sName != null && !sName.isEmpty())
			return sName;
		for (Map.Entry<String, Integer> e : pTable.fieldIndexes.entrySet())
			if (e.getValue() == nIndex)
				return e.getKey();
		return "Field" + (nIndex + 1);
	}

	// -----------------------------------------------------------------------
	// Messages

	private static Node _options(Node pMsg)
	{
		Node pData = pMsg.child("MSGDATA");
		return (pData != null) ? pData.child("OPTIONS") : null;
	}

	private static Node _read(DataInputStream pIn) throws Exception
	{
		int nLength = pIn.readInt();
		if (nLength < 0 || nLength > 64 * 1024 * 1024)
			throw new IOException("Bad message length " + nLength);
		byte[] aBytes = new byte[nLength];
		pIn.readFully(aBytes);

		XMLStreamReader r = XMLInputFactory.newInstance().createXMLStreamReader(new ByteArrayInputStream(aBytes), "UTF-8");
		List<Node> aStack = new ArrayList<Node>();
		Node pRoot = null;
		while (r.hasNext())
		{
			int nEvent = r.next();
			if (nEvent == XMLStreamConstants.START_ELEMENT)
			{
				Node n = new Node();
				n.name = r.getLocalName();
				for (int i = 0; i < r.getAttributeCount(); i++)
					n.attrs.put(r.getAttributeLocalName(i), r.getAttributeValue(i));
				if (aStack.isEmpty())
					pRoot = n;
				else
					aStack.get(aStack.size() - 1).children.add(n);
				aStack.add(n);
			}
			else if (nEvent == XMLStreamConstants.END_ELEMENT)
				aStack.remove(aStack.size() - 1);
			else if ((nEvent == XMLStreamConstants.CHARACTERS || nEvent == XMLStreamConstants.CDATA) && !aStack.isEmpty())
				aStack.get(aStack.size() - 1).text.append(r.getText());
		}
		if (pRoot == null)
			throw new IOException("Empty message");
		return pRoot;
	}

	private static void _write(DataOutputStream pOut, byte[] aMsg) throws IOException
	{
		pOut.writeInt(aMsg.length);
		pOut.write(aMsg);
		pOut.flush();
	}

	private static XMLStreamWriter _startMsg(ByteArrayOutputStream pBytes, int nMsgId) throws Exception
	{
		XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(pBytes, "UTF-8");
		w.writeStartDocument("UTF-8", "1.0");
		w.writeStartElement("MSG");
		w.writeAttribute("msgtype", "1");
		w.writeAttribute("msgid", Integer.toString(nMsgId));
		w.writeStartElement("MSGDATA");
		w.writeStartElement("OPTIONS");
		return w;
	}

	private static byte[] _endMsg(XMLStreamWriter w, ByteArrayOutputStream pBytes) throws Exception
	{
		w.writeEndElement();
		w.writeEndElement();
		w.writeEndElement();
		w.writeEndDocument();
		w.close();
		return pBytes.toByteArray();
	}

	private static void _element(XMLStreamWriter w, String sName, String sText) throws Exception
	{
		w.writeStartElement(sName);
		w.writeCharacters(sText);
		w.writeEndElement();
	}

	private static byte[] _response(boolean bResult, String sMessage, int nRecordCount) throws Exception
	{
		ByteArrayOutputStream pBytes = new ByteArrayOutputStream();
		XMLStreamWriter w = _startMsg(pBytes, MSGID_RESPONSE);
		_element(w, "RESULT", Boolean.toString(bResult));
		_element(w, "MESSAGE", sMessage);
		_element(w, "RECORDCOUNT", Integer.toString(nRecordCount));
		return _endMsg(w, pBytes);
	}

	static int toInt(String s, int nDefault)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (Exception e)
		{
			return nDefault;
		}
	}
}
