/*
 * Holds the parameters of the endpointconfig command and converts between object fields and a text
 * line made of dotted tokens. Callers either fill fields through the setters or pass a line to
 * FromString; both routes store a value and switch that parameter's entry in _paramPresentDict to
 * true. ToString then goes through the parameters in a fixed order and writes only those marked
 * present, so unset parameters never appear in the output. Flag parameters carry no value in the
 * text: ToString writes them as a bare token when they are present and true, and FromString sets
 * them from whether their node is found.
 */
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.ENUM_EP_OPERATION;
import com.zebra.rfid.api3.ENUM_EP_PROTOCOL_TYPE;
import com.zebra.rfid.api3.ENUM_EP_QOS;
import com.zebra.rfid.api3.ENUM_EP_TYPE;
import com.zebra.rfid.api3.ENUM_HOST_VERIFY;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Subclass of Command that pairs the fixed command type with the commandName prefix and a
 * per-parameter presence map.
 */
public class Command_EndpointConfig extends Command
{
    /**
     * Returns a constant and reads no instance state, so it gives the same answer before and after
     * any parameter is set.
     */
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ENDPOINTCONFIG;
    }

	/**
	 * First word of every string ToString builds. It is already lower case, so the toLowerCase
	 * call in ToString leaves it unchanged.
	 */
	public final static String commandName = "endpointconfig";

	/**
	 * Presence map keyed by each parameter's token text without the leading dot. ToString unboxes
	 * every lookup directly inside an if, so every key it reads must be seeded in the constructor;
	 * a missing key would return null and throw a NullPointerException. Entries only move from
	 * false to true in this class, because nothing here puts false after construction.
	 */
	private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

	/**
	 * Enum parameter. ToString writes it with getEnumValue, and FromString reads it back through
	 * ENUM_EP_OPERATION.getEnum.
	 */
	private ENUM_EP_OPERATION operation;

	/**
	 * Free text that ToString writes verbatim after the .epname token.
	 */
	private String epname;

	/**
	 * Enum parameter handled the same way as operation, through ENUM_EP_TYPE.
	 */
	private ENUM_EP_TYPE type;

	/**
	 * Enum parameter handled the same way as operation, through ENUM_EP_PROTOCOL_TYPE.
	 */
	private ENUM_EP_PROTOCOL_TYPE protocol;

	/**
	 * The only parameter that FromString parses by scanning space-separated tokens, which lets its
	 * value contain dots.
	 */
	private String url;

	/**
	 * Int parameter that is 0 until set. Presence, not the value, decides output, so setPort(0)
	 * still writes ".port 0".
	 */
	private int port;

	/**
	 * Int parameter. It is written with its number after .keepalive whenever it is marked present.
	 */
	private int keepalive;

	private String clientid;

	private String tenantid;

	/**
	 * Flag paired with dscleanss. Each is a separate token, and ToString writes each one only when
	 * its own value is true, so this class can emit both, one or neither.
	 */
	private boolean encleanss;

	private boolean dscleanss;

	/**
	 * Written independently of rcdelaymax; this class never compares the two values.
	 */
	private int rcdelaymin;

	private int rcdelaymax;

	/**
	 * Enum parameter converted through ENUM_HOST_VERIFY.getEnum and getEnumValue.
	 */
	private ENUM_HOST_VERIFY hostvfy;

	/**
	 * Written into the command text as given, with no quoting or escaping.
	 */
	private String username;

	/**
	 * Written into the command text as given, the same way as username.
	 */
	private String password;

	/**
	 * First of four ENUM_EP_QOS parameters (qossub, qospub1, qospub2, qoslw). Each is followed by
	 * an en/ds flag pair and a name string, and all four groups are handled with the same pattern.
	 */
	private ENUM_EP_QOS qossub;

	/**
	 * Flag. FromString sets it from a non-blank GetNodeValue result, unlike encleanss, which uses
	 * IsNodePresent.
	 */
	private boolean enretsub;

	private boolean dsretsub;

	private String subname;

	private ENUM_EP_QOS qospub1;

	private boolean enretpub1;

	private boolean dsretpub1;

	private String pub1name;

	private ENUM_EP_QOS qospub2;

	private boolean enretpub2;

	private boolean dsretpub2;

	private String pub2name;

	private ENUM_EP_QOS qoslw;

	private boolean enretlw;

	private boolean dsretlw;

	private String lwname;

	/**
	 * Start of the en/ds event flag pairs. Each member is a separate boolean that ToString emits
	 * as a bare token only when it is true.
	 */
	private boolean entermstevt;

	private boolean dstermstevt;

	private boolean enfwupevt;

	private boolean dsfwupevt;

	private boolean enntwevt;

	private boolean dsntwevt;

	private boolean enexceptevt;

	private boolean dsexceptevt;

	private boolean enntpevt;

	private boolean dsntpevt;

	private boolean enpwrevt;

	private boolean dspwrevt;

	private boolean enbatstevt;

	private boolean dsbatstevt;

	private boolean entmpevt;

	private boolean dstmpevt;

	private boolean enfiledlevt;

	private boolean dsfiledlevt;

	private boolean enhrtbtevt;

	private boolean dshrtbtevt;

	/**
	 * The only numeric value among the event settings. It is written as a number after
	 * .hbinterval.
	 */
	private int hbinterval;

	private boolean enhbbtstatevt;

	private boolean dshbbtstatevt;

	/**
	 * keyalg, certname, keyname and cacertname are plain strings written verbatim. This class does
	 * not check them against each other.
	 */
	private String keyalg;

	private String certname;

	private String keyname;

	private String cacertname;

	/**
	 * Flag that can be set only through setNoexec; FromString has no block for this token.
	 */
	private boolean noexec;

	/**
	 * Seeds all 60 keys as absent so that ToString can unbox every lookup. Adding a parameter
	 * needs a new key here, a matching branch in ToString and, for parsing, a block in FromString,
	 * all using the same token text.
	 */
	public Command_EndpointConfig()
	{
		_paramPresentDict.put("operation", false);
		_paramPresentDict.put("epname", false);
		_paramPresentDict.put("type", false);
		_paramPresentDict.put("protocol", false);
		_paramPresentDict.put("url", false);
		_paramPresentDict.put("port", false);
		_paramPresentDict.put("keepalive", false);
		_paramPresentDict.put("tenantid", false);
		_paramPresentDict.put("encleanss", false);
		_paramPresentDict.put("dscleanss", false);
		_paramPresentDict.put("rcdelaymin", false);
		_paramPresentDict.put("rcdelaymax", false);
		_paramPresentDict.put("hostvfy", false);
		_paramPresentDict.put("username", false);
		_paramPresentDict.put("password", false);
		_paramPresentDict.put("clientid", false);
		_paramPresentDict.put("qossub", false);
		_paramPresentDict.put("enretsub", false);
		_paramPresentDict.put("dsretsub", false);
		_paramPresentDict.put("subname", false);
		_paramPresentDict.put("qospub1", false);
		_paramPresentDict.put("enretpub1", false);
		_paramPresentDict.put("dsretpub1", false);
		_paramPresentDict.put("pub1name", false);
		_paramPresentDict.put("qospub2", false);
		_paramPresentDict.put("enretpub2", false);
		_paramPresentDict.put("dsretpub2", false);
		_paramPresentDict.put("pub2name", false);
		_paramPresentDict.put("qoslw", false);
		_paramPresentDict.put("enretlw", false);
		_paramPresentDict.put("dsretlw", false);
		_paramPresentDict.put("lwname", false);
		_paramPresentDict.put("entermstevt", false);
		_paramPresentDict.put("dstermstevt", false);
		_paramPresentDict.put("enfwupevt", false);
		_paramPresentDict.put("dsfwupevt", false);
		_paramPresentDict.put("enntwevt", false);
		_paramPresentDict.put("dsntwevt", false);
		_paramPresentDict.put("enexceptevt", false);
		_paramPresentDict.put("dsexceptevt", false);
		_paramPresentDict.put("enntpevt", false);
		_paramPresentDict.put("dsntpevt", false);
		_paramPresentDict.put("enpwrevt", false);
		_paramPresentDict.put("dspwrevt", false);
		_paramPresentDict.put("enbatstevt", false);
		_paramPresentDict.put("dsbatstevt", false);
		_paramPresentDict.put("entmpevt", false);
		_paramPresentDict.put("dstmpevt", false);
		_paramPresentDict.put("enfiledlevt", false);
		_paramPresentDict.put("dsfiledlevt", false);
		_paramPresentDict.put("enhrtbtevt", false);
		_paramPresentDict.put("dshrtbtevt", false);
		_paramPresentDict.put("hbinterval", false);
		_paramPresentDict.put("enhbbtstatevt", false);
		_paramPresentDict.put("dshbbtstatevt", false);
		_paramPresentDict.put("keyalg", false);
		_paramPresentDict.put("certname", false);
		_paramPresentDict.put("keyname", false);
		_paramPresentDict.put("cacertname", false);
		_paramPresentDict.put("noexec", false);
	}

	public ENUM_EP_OPERATION getOperation()
	{
		return this.operation;
	}

	/**
	 * A null argument leaves both the field and its presence entry untouched, so passing null
	 * cannot unset a parameter that was set before. Every object-typed setter in this class uses
	 * the same guard.
	 */
	public void setOperation(ENUM_EP_OPERATION operation)
	{
		if (operation != null) {
			_paramPresentDict.put("operation", true);
			this.operation = operation;
		}
	}

	public String getEpname()
	{
		return this.epname;
	}

	/**
	 * An empty string is not null, so it is accepted and marked present. ToString then writes "
	 * .epname " with nothing after it.
	 */
	public void setEpname(String epname)
	{
		if (epname != null) {
			_paramPresentDict.put("epname", true);
			this.epname = epname;
		}
	}

	public ENUM_EP_TYPE getType()
	{
		return this.type;
	}

	public void setType(ENUM_EP_TYPE type)
	{
		if (type != null) {
			_paramPresentDict.put("type", true);
			this.type = type;
		}
	}

	public ENUM_EP_PROTOCOL_TYPE getProtocol()
	{
		return this.protocol;
	}

	public void setProtocol(ENUM_EP_PROTOCOL_TYPE protocol)
	{
		if (protocol != null) {
			_paramPresentDict.put("protocol", true);
			this.protocol = protocol;
		}
	}

	public String getUrl()
	{
		return this.url;
	}

	public void setUrl(String url)
	{
		if (url != null) {
			_paramPresentDict.put("url", true);
			this.url = url;
		}
	}

	public int getPort()
	{
		return this.port;
	}

	/**
	 * Primitive setters have no guard: any int, including 0 or a negative number, is stored and
	 * marked present.
	 */
	public void setPort(int port)
	{
		_paramPresentDict.put("port", true);
		this.port = port;
	}

	public int getKeepalive()
	{
		return this.keepalive;
	}

	/**
	 * Same unguarded pattern as setPort. The value is written as given, with no range check here.
	 */
	public void setKeepalive(int keepalive)
	{
		_paramPresentDict.put("keepalive", true);
		this.keepalive = keepalive;
	}

	public String getClientid()
	{
		return this.clientid;
	}

	public void setClientid(String clientid)
	{
		if (clientid != null) {
			_paramPresentDict.put("clientid", true);
			this.clientid = clientid;
		}
	}

	public String getTenantid()
	{
		return this.tenantid;
	}

	public void setTenantid(String tenantid)
	{
		if (tenantid != null) {
			_paramPresentDict.put("tenantid", true);
			this.tenantid = tenantid;
		}
	}

	public boolean getEncleanss()
	{
		return this.encleanss;
	}

	/**
	 * Calling this with false still marks the entry present, but ToString writes the token only
	 * when the value is true. So setEncleanss(false) adds nothing to the output and does not write
	 * a dscleanss token either.
	 */
	public void setEncleanss(boolean encleanss)
	{
		_paramPresentDict.put("encleanss", true);
		this.encleanss = encleanss;
	}

	public boolean getDscleanss()
	{
		return this.dscleanss;
	}

	/**
	 * Independent of setEncleanss: setting both to true makes ToString write both tokens.
	 */
	public void setDscleanss(boolean dscleanss)
	{
		_paramPresentDict.put("dscleanss", true);
		this.dscleanss = dscleanss;
	}

	public int getRcdelaymin()
	{
		return this.rcdelaymin;
	}

	/**
	 * Stored as given. Together with setRcdelaymax, any pair of ints can be sent, including min
	 * greater than max.
	 */
	public void setRcdelaymin(int rcdelaymin)
	{
		_paramPresentDict.put("rcdelaymin", true);
		this.rcdelaymin = rcdelaymin;
	}

	public int getRcdelaymax()
	{
		return this.rcdelaymax;
	}

	public void setRcdelaymax(int rcdelaymax)
	{
		_paramPresentDict.put("rcdelaymax", true);
		this.rcdelaymax = rcdelaymax;
	}

	public ENUM_HOST_VERIFY getHostvfy()
	{
		return this.hostvfy;
	}

	public void setHostvfy(ENUM_HOST_VERIFY hostvfy)
	{
		if (hostvfy != null) {
			_paramPresentDict.put("hostvfy", true);
			this.hostvfy = hostvfy;
		}
	}

	public String getUsername()
	{
		return this.username;
	}

	public void setUsername(String username)
	{
		if (username != null) {
			_paramPresentDict.put("username", true);
			this.username = username;
		}
	}

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(String password)
	{
		if (password != null) {
			_paramPresentDict.put("password", true);
			this.password = password;
		}
	}

	public ENUM_EP_QOS getQossub()
	{
		return this.qossub;
	}

	/**
	 * A null QoS is ignored, so any ENUM_EP_QOS value that is stored is non-null when ToString
	 * calls getEnumValue through this route.
	 */
	public void setQossub(ENUM_EP_QOS qossub)
	{
		if (qossub != null) {
			_paramPresentDict.put("qossub", true);
			this.qossub = qossub;
		}
	}

	public boolean getEnretsub()
	{
		return this.enretsub;
	}

	/**
	 * Same rule as setEncleanss: presence plus true is needed for the token to appear.
	 */
	public void setEnretsub(boolean enretsub)
	{
		_paramPresentDict.put("enretsub", true);
		this.enretsub = enretsub;
	}

	public boolean getDsretsub()
	{
		return this.dsretsub;
	}

	public void setDsretsub(boolean dsretsub)
	{
		_paramPresentDict.put("dsretsub", true);
		this.dsretsub = dsretsub;
	}

	public String getSubname()
	{
		return this.subname;
	}

	public void setSubname(String subname)
	{
		if (subname != null) {
			_paramPresentDict.put("subname", true);
			this.subname = subname;
		}
	}

	public ENUM_EP_QOS getQospub1()
	{
		return this.qospub1;
	}

	public void setQospub1(ENUM_EP_QOS qospub1)
	{
		if (qospub1 != null) {
			_paramPresentDict.put("qospub1", true);
			this.qospub1 = qospub1;
		}
	}

	public boolean getEnretpub1()
	{
		return this.enretpub1;
	}

	public void setEnretpub1(boolean enretpub1)
	{
		_paramPresentDict.put("enretpub1", true);
		this.enretpub1 = enretpub1;
	}

	public boolean getDsretpub1()
	{
		return this.dsretpub1;
	}

	public void setDsretpub1(boolean dsretpub1)
	{
		_paramPresentDict.put("dsretpub1", true);
		this.dsretpub1 = dsretpub1;
	}

	public String getPub1name()
	{
		return this.pub1name;
	}

	public void setPub1name(String pub1name)
	{
		if (pub1name != null) {
			_paramPresentDict.put("pub1name", true);
			this.pub1name = pub1name;
		}
	}

	public ENUM_EP_QOS getQospub2()
	{
		return this.qospub2;
	}

	public void setQospub2(ENUM_EP_QOS qospub2)
	{
		if (qospub2 != null) {
			_paramPresentDict.put("qospub2", true);
			this.qospub2 = qospub2;
		}
	}

	public boolean getEnretpub2()
	{
		return this.enretpub2;
	}

	public void setEnretpub2(boolean enretpub2)
	{
		_paramPresentDict.put("enretpub2", true);
		this.enretpub2 = enretpub2;
	}

	public boolean getDsretpub2()
	{
		return this.dsretpub2;
	}

	public void setDsretpub2(boolean dsretpub2)
	{
		_paramPresentDict.put("dsretpub2", true);
		this.dsretpub2 = dsretpub2;
	}

	public String getPub2name()
	{
		return this.pub2name;
	}

	public void setPub2name(String pub2name)
	{
		if (pub2name != null) {
			_paramPresentDict.put("pub2name", true);
			this.pub2name = pub2name;
		}
	}

	public ENUM_EP_QOS getQoslw()
	{
		return this.qoslw;
	}

	public void setQoslw(ENUM_EP_QOS qoslw)
	{
		if (qoslw != null) {
			_paramPresentDict.put("qoslw", true);
			this.qoslw = qoslw;
		}
	}

	public boolean getEnretlw()
	{
		return this.enretlw;
	}

	public void setEnretlw(boolean enretlw)
	{
		_paramPresentDict.put("enretlw", true);
		this.enretlw = enretlw;
	}

	public boolean getDsretlw()
	{
		return this.dsretlw;
	}

	public void setDsretlw(boolean dsretlw)
	{
		_paramPresentDict.put("dsretlw", true);
		this.dsretlw = dsretlw;
	}

	public String getLwname()
	{
		return this.lwname;
	}

	public void setLwname(String lwname)
	{
		if (lwname != null) {
			_paramPresentDict.put("lwname", true);
			this.lwname = lwname;
		}
	}

	public boolean getEntermstevt()
	{
		return this.entermstevt;
	}

	public void setEntermstevt(boolean entermstevt)
	{
		_paramPresentDict.put("entermstevt", true);
		this.entermstevt = entermstevt;
	}

	public boolean getDstermstevt()
	{
		return this.dstermstevt;
	}

	public void setDstermstevt(boolean dstermstevt)
	{
		_paramPresentDict.put("dstermstevt", true);
		this.dstermstevt = dstermstevt;
	}

	public boolean getEnfwupevt()
	{
		return this.enfwupevt;
	}

	public void setEnfwupevt(boolean enfwupevt)
	{
		_paramPresentDict.put("enfwupevt", true);
		this.enfwupevt = enfwupevt;
	}

	public boolean getDsfwupevt()
	{
		return this.dsfwupevt;
	}

	public void setDsfwupevt(boolean dsfwupevt)
	{
		_paramPresentDict.put("dsfwupevt", true);
		this.dsfwupevt = dsfwupevt;
	}

	public boolean getEnntwevt()
	{
		return this.enntwevt;
	}

	public void setEnntwevt(boolean enntwevt)
	{
		_paramPresentDict.put("enntwevt", true);
		this.enntwevt = enntwevt;
	}

	public boolean getDsntwevt()
	{
		return this.dsntwevt;
	}

	public void setDsntwevt(boolean dsntwevt)
	{
		_paramPresentDict.put("dsntwevt", true);
		this.dsntwevt = dsntwevt;
	}

	public boolean getEnexceptevt()
	{
		return this.enexceptevt;
	}

	public void setEnexceptevt(boolean enexceptevt)
	{
		_paramPresentDict.put("enexceptevt", true);
		this.enexceptevt = enexceptevt;
	}

	public boolean getDsexceptevt()
	{
		return this.dsexceptevt;
	}

	public void setDsexceptevt(boolean dsexceptevt)
	{
		_paramPresentDict.put("dsexceptevt", true);
		this.dsexceptevt = dsexceptevt;
	}

	public boolean getEnntpevt()
	{
		return this.enntpevt;
	}

	public void setEnntpevt(boolean enntpevt)
	{
		_paramPresentDict.put("enntpevt", true);
		this.enntpevt = enntpevt;
	}

	public boolean getDsntpevt()
	{
		return this.dsntpevt;
	}

	public void setDsntpevt(boolean dsntpevt)
	{
		_paramPresentDict.put("dsntpevt", true);
		this.dsntpevt = dsntpevt;
	}

	public boolean getEnpwrevt()
	{
		return this.enpwrevt;
	}

	public void setEnpwrevt(boolean enpwrevt)
	{
		_paramPresentDict.put("enpwrevt", true);
		this.enpwrevt = enpwrevt;
	}

	public boolean getDspwrevt()
	{
		return this.dspwrevt;
	}

	public void setDspwrevt(boolean dspwrevt)
	{
		_paramPresentDict.put("dspwrevt", true);
		this.dspwrevt = dspwrevt;
	}

	public boolean getEnbatstevt()
	{
		return this.enbatstevt;
	}

	public void setEnbatstevt(boolean enbatstevt)
	{
		_paramPresentDict.put("enbatstevt", true);
		this.enbatstevt = enbatstevt;
	}

	public boolean getDsbatstevt()
	{
		return this.dsbatstevt;
	}

	public void setDsbatstevt(boolean dsbatstevt)
	{
		_paramPresentDict.put("dsbatstevt", true);
		this.dsbatstevt = dsbatstevt;
	}

	public boolean getEntmpevt()
	{
		return this.entmpevt;
	}

	public void setEntmpevt(boolean entmpevt)
	{
		_paramPresentDict.put("entmpevt", true);
		this.entmpevt = entmpevt;
	}

	public boolean getDstmpevt()
	{
		return this.dstmpevt;
	}

	public void setDstmpevt(boolean dstmpevt)
	{
		_paramPresentDict.put("dstmpevt", true);
		this.dstmpevt = dstmpevt;
	}

	public boolean getEnfiledlevt()
	{
		return this.enfiledlevt;
	}

	public void setEnfiledlevt(boolean enfiledlevt)
	{
		_paramPresentDict.put("enfiledlevt", true);
		this.enfiledlevt = enfiledlevt;
	}

	public boolean getDsfiledlevt()
	{
		return this.dsfiledlevt;
	}

	public void setDsfiledlevt(boolean dsfiledlevt)
	{
		_paramPresentDict.put("dsfiledlevt", true);
		this.dsfiledlevt = dsfiledlevt;
	}

	public boolean getEnhrtbtevt()
	{
		return this.enhrtbtevt;
	}

	public void setEnhrtbtevt(boolean enhrtbtevt)
	{
		_paramPresentDict.put("enhrtbtevt", true);
		this.enhrtbtevt = enhrtbtevt;
	}

	public boolean getDshrtbtevt()
	{
		return this.dshrtbtevt;
	}

	public void setDshrtbtevt(boolean dshrtbtevt)
	{
		_paramPresentDict.put("dshrtbtevt", true);
		this.dshrtbtevt = dshrtbtevt;
	}

	public int getHbinterval()
	{
		return this.hbinterval;
	}

	/**
	 * Unguarded int setter. Any value, including 0, is written after .hbinterval once this has
	 * been called.
	 */
	public void setHbinterval(int hbinterval)
	{
		_paramPresentDict.put("hbinterval", true);
		this.hbinterval = hbinterval;
	}

	public boolean getEnhbbtstatevt()
	{
		return this.enhbbtstatevt;
	}

	public void setEnhbbtstatevt(boolean enhbbtstatevt)
	{
		_paramPresentDict.put("enhbbtstatevt", true);
		this.enhbbtstatevt = enhbbtstatevt;
	}

	public boolean getDshbbtstatevt()
	{
		return this.dshbbtstatevt;
	}

	public void setDshbbtstatevt(boolean dshbbtstatevt)
	{
		_paramPresentDict.put("dshbbtstatevt", true);
		this.dshbbtstatevt = dshbbtstatevt;
	}

	public String getKeyalg()
	{
		return this.keyalg;
	}

	public void setKeyalg(String keyalg)
	{
		if (keyalg != null) {
			_paramPresentDict.put("keyalg", true);
			this.keyalg = keyalg;
		}
	}

	public String getCertname()
	{
		return this.certname;
	}

	public void setCertname(String certname)
	{
		if (certname != null) {
			_paramPresentDict.put("certname", true);
			this.certname = certname;
		}
	}

	public String getKeyname()
	{
		return this.keyname;
	}

	public void setKeyname(String keyname)
	{
		if (keyname != null) {
			_paramPresentDict.put("keyname", true);
			this.keyname = keyname;
		}
	}

	public String getCacertname()
	{
		return this.cacertname;
	}

	public void setCacertname(String cacertname)
	{
		if (cacertname != null) {
			_paramPresentDict.put("cacertname", true);
			this.cacertname = cacertname;
		}
	}

	public boolean getNoexec()
	{
		return this.noexec;
	}

	/**
	 * setNoexec(true) adds .noexec as the very last token of ToString's output; setNoexec(false)
	 * adds nothing.
	 */
	public void setNoexec(boolean noexec)
	{
		_paramPresentDict.put("noexec", true);
		this.noexec = noexec;
	}

	/**
	 * Fills fields from a line in the dotted-token form that ToString writes. Each block below
	 * asks ASCIIUtil for one node by name. When the result is null or blank, value fields keep
	 * their previous contents, while flag fields are reset to false. Presence entries are never
	 * cleared, so parsing into an instance that is already in use mixes old and new values.
	 */
	@Override
	public void FromString(String Data)
	{
		// Only the text before the first comma is used, and the whole string is used when there is
		// no comma. Trace: "endpointconfig .epname e1 .port 5,x" keeps "endpointconfig .epname e1
		// .port 5", and splitting on dots gives ["endpointconfig ", "epname e1 ", "port 5"]. An
		// empty Data still yields one empty element.
		String buf[] = Data.split(",")[0].split("\\.");
		// Reused by every block below, and overwritten by each GetNodeValue call before it is
		// tested.
		String str = "";

        //Check for Operation Node
		str = ASCIIUtil.GetNodeValue(buf, "operation");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// getEnum converts the token text back to the enum that ToString's getEnumValue
			// writes. The presence entry is set right after, whatever getEnum returned.
			this.operation = ENUM_EP_OPERATION.getEnum(str);
			_paramPresentDict.put("operation", true);
		}

        //Check for EPName Node
		str = ASCIIUtil.GetNodeValue(buf, "epname");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Stored as returned by GetNodeValue, without trimming here.
			this.epname = str;
			_paramPresentDict.put("epname", true);
		}

        //Check for Type Node
		str = ASCIIUtil.GetNodeValue(buf, "type");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.type = ENUM_EP_TYPE.getEnum(str);
			_paramPresentDict.put("type", true);
		}

        //Check for Protocol Node
		str = ASCIIUtil.GetNodeValue(buf, "protocol");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.protocol = ENUM_EP_PROTOCOL_TYPE.getEnum(str);
			_paramPresentDict.put("protocol", true);
		}

        //Check for Url Node
		str = ASCIIUtil.GetNodeValue(buf, "url");
		// This lookup only decides whether a url node exists. The value itself is taken from the
		// space-split text below, because the dot split would break a value such as a.b into
		// separate elements.
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			//URL can have dot in it which conflicts with Node Separator. So needs special treatment.
			String[] bufTemp = Data.split(",")[0].split(" ");
			// Scans from the start and stops at the first ".url" token, so only the first
			// occurrence counts.
			for (int i = 0; i < bufTemp.length; i++)
			{
				// trim() lets a token with stray whitespace still match. It is an exact match, so
				// a case variant such as ".URL" is not accepted.
				if (bufTemp[i].trim().equals(".url"))
				{
					//Next element should be our value
					if ((i + 1) < bufTemp.length)
						this.url = bufTemp[i + 1].trim();

					//Value collection done.
					break;

				}
			}

			// Set even when ".url" was the last token and no value followed it. In that case url
			// keeps whatever it held before.
			_paramPresentDict.put("url", true);
		}

        //Check for Port Node
		str = ASCIIUtil.GetNodeValue(buf, "port");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Integer.parseInt throws NumberFormatException for a value that is not a plain
			// decimal int, such as "5x". The exception ends the parse with the earlier fields
			// already set.
			this.port = Integer.parseInt(str);
			_paramPresentDict.put("port", true);
		}

        //Check for Keepalive Node
		str = ASCIIUtil.GetNodeValue(buf, "keepalive");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Same parse rule as port: a non-numeric value throws, and parsing stops here.
			this.keepalive = Integer.parseInt(str);
			_paramPresentDict.put("keepalive", true);
		}

        //Check for ClientID Node
		str = ASCIIUtil.GetNodeValue(buf, "clientid");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// clientid is parsed after keepalive, the same position in which ToString writes it.
			this.clientid = str;
			_paramPresentDict.put("clientid", true);
		}

        //Check for TenantID Node
		str = ASCIIUtil.GetNodeValue(buf, "tenantid");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.tenantid = str;
			_paramPresentDict.put("tenantid", true);
		}

        //Check for EnCleanSession Node
		if (ASCIIUtil.IsNodePresent(buf, "encleanss"))
		{
			// encleanss and dscleanss depend on whether the node is present, so a bare
			// ".encleanss" token counts. The flags below need GetNodeValue to return a non-blank
			// value.
			this.encleanss = true;
			_paramPresentDict.put("encleanss", true);
		}
		else
			this.encleanss = false;

        //Check for DsCleanSession Node
		if (ASCIIUtil.IsNodePresent(buf, "dscleanss"))
		{
			// When the node is absent, the else branch sets false but leaves the presence entry
			// alone. A flag marked present earlier then stays present with a false value, and
			// ToString skips it.
			this.dscleanss = true;
			_paramPresentDict.put("dscleanss", true);
		}
		else
			this.dscleanss = false;

        //Check for rcdelaymin Node
		str = ASCIIUtil.GetNodeValue(buf, "rcdelaymin");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Parsed independently of rcdelaymax; the two are never compared.
			this.rcdelaymin = Integer.parseInt(str);
			_paramPresentDict.put("rcdelaymin", true);
		}

        //Check for rcdelaymax Node
		str = ASCIIUtil.GetNodeValue(buf, "rcdelaymax");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.rcdelaymax = Integer.parseInt(str);
			_paramPresentDict.put("rcdelaymax", true);
		}

        //Check for HostVfy Node
		str = ASCIIUtil.GetNodeValue(buf, "hostvfy");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Converted with ENUM_HOST_VERIFY.getEnum, in the same way as the other enum nodes.
			this.hostvfy = ENUM_HOST_VERIFY.getEnum(str);
			_paramPresentDict.put("hostvfy", true);
		}

        //Check for Username Node
		str = ASCIIUtil.GetNodeValue(buf, "username");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.username = str;
			_paramPresentDict.put("username", true);
		}

        //Check for Password Node
		str = ASCIIUtil.GetNodeValue(buf, "password");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Taken as returned by GetNodeValue, so it is subject to the same dot split as every
			// other value node.
			this.password = str;
			_paramPresentDict.put("password", true);
		}

        //Check for QOSSub Node
		str = ASCIIUtil.GetNodeValue(buf, "qossub");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// First of the four QoS nodes. Each is converted with ENUM_EP_QOS.getEnum and stored
			// only when the lookup is non-blank.
			this.qossub = ENUM_EP_QOS.getEnum(str);
			_paramPresentDict.put("qossub", true);
		}

        //Check for EnRetSub Node
		str = ASCIIUtil.GetNodeValue(buf, "enretsub");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Any non-blank value found for this node makes the flag true, and the value itself is
			// discarded. An absent node resets it to false through the else branch.
			this.enretsub = true;
			_paramPresentDict.put("enretsub", true);
		}
		else
			this.enretsub = false;

        //Check for DsRetSub Node
		str = ASCIIUtil.GetNodeValue(buf, "dsretsub");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsretsub = true;
			_paramPresentDict.put("dsretsub", true);
		}
		else
			this.dsretsub = false;

        //Check for SubName Node
		str = ASCIIUtil.GetNodeValue(buf, "subname");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Plain string taken as is; subname, pub1name, pub2name and lwname all follow this
			// pattern.
			this.subname = str;
			_paramPresentDict.put("subname", true);
		}

        //Check for QOSpub1 Node
		str = ASCIIUtil.GetNodeValue(buf, "qospub1");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Same QoS conversion as qossub, for the pub1 group.
			this.qospub1 = ENUM_EP_QOS.getEnum(str);
			_paramPresentDict.put("qospub1", true);
		}

        //Check for EnRetPub1 Node
		str = ASCIIUtil.GetNodeValue(buf, "enretpub1");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Same non-blank rule as enretsub, for the pub1 group.
			this.enretpub1 = true;
			_paramPresentDict.put("enretpub1", true);
		}
		else
			this.enretpub1 = false;

        //Check for DsRetPub1 Node
		str = ASCIIUtil.GetNodeValue(buf, "dsretpub1");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsretpub1 = true;
			_paramPresentDict.put("dsretpub1", true);
		}
		else
			this.dsretpub1 = false;

        //Check for Pub1Name Node
		str = ASCIIUtil.GetNodeValue(buf, "pub1name");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.pub1name = str;
			_paramPresentDict.put("pub1name", true);
		}

        //Check for QOSpub2 Node
		str = ASCIIUtil.GetNodeValue(buf, "qospub2");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Same QoS conversion as qossub, for the pub2 group.
			this.qospub2 = ENUM_EP_QOS.getEnum(str);
			_paramPresentDict.put("qospub2", true);
		}

        //Check for EnRetPub2 Node
		str = ASCIIUtil.GetNodeValue(buf, "enretpub2");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enretpub2 = true;
			_paramPresentDict.put("enretpub2", true);
		}
		else
			this.enretpub2 = false;

        //Check for DsRetPub2 Node
		str = ASCIIUtil.GetNodeValue(buf, "dsretpub2");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsretpub2 = true;
			_paramPresentDict.put("dsretpub2", true);
		}
		else
			this.dsretpub2 = false;

        //Check for Pub2Name Node
		str = ASCIIUtil.GetNodeValue(buf, "pub2name");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.pub2name = str;
			_paramPresentDict.put("pub2name", true);
		}

        //Check for QOSlw Node
		str = ASCIIUtil.GetNodeValue(buf, "qoslw");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Same QoS conversion as qossub, for the lw group.
			this.qoslw = ENUM_EP_QOS.getEnum(str);
			_paramPresentDict.put("qoslw", true);
		}

        //Check for EnRetLw Node
		str = ASCIIUtil.GetNodeValue(buf, "enretlw");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enretlw = true;
			_paramPresentDict.put("enretlw", true);
		}
		else
			this.enretlw = false;

        //Check for DsRetLw Node
		str = ASCIIUtil.GetNodeValue(buf, "dsretlw");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsretlw = true;
			_paramPresentDict.put("dsretlw", true);
		}
		else
			this.dsretlw = false;

        //Check for LwName Node
		str = ASCIIUtil.GetNodeValue(buf, "lwname");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.lwname = str;
			_paramPresentDict.put("lwname", true);
		}

        //Check for EnTermsEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "entermstevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// From here the event flag pairs are read. Each en and ds member is tested on its own,
			// so a line carrying both leaves both true.
			this.entermstevt = true;
			_paramPresentDict.put("entermstevt", true);
		}
		else
			this.entermstevt = false;

        //Check for DsTermsEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dstermstevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dstermstevt = true;
			_paramPresentDict.put("dstermstevt", true);
		}
		else
			this.dstermstevt = false;

        //Check for EnFWUpdEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "enfwupevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enfwupevt = true;
			_paramPresentDict.put("enfwupevt", true);
		}
		else
			this.enfwupevt = false;

        //Check for DsFWUpdEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dsfwupevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsfwupevt = true;
			_paramPresentDict.put("dsfwupevt", true);
		}
		else
			this.dsfwupevt = false;

        //Check for EnNTWEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "enntwevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enntwevt = true;
			_paramPresentDict.put("enntwevt", true);
		}
		else
			this.enntwevt = false;

        //Check for DsNTWEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dsntwevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsntwevt = true;
			_paramPresentDict.put("dsntwevt", true);
		}
		else
			this.dsntwevt = false;

        //Check for EnExceptEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "enexceptevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enexceptevt = true;
			_paramPresentDict.put("enexceptevt", true);
		}
		else
			this.enexceptevt = false;

        //Check for DsExceptEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dsexceptevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsexceptevt = true;
			_paramPresentDict.put("dsexceptevt", true);
		}
		else
			this.dsexceptevt = false;

        //Check for EnNTPEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "enntpevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enntpevt = true;
			_paramPresentDict.put("enntpevt", true);
		}
		else
			this.enntpevt = false;

        //Check for DsNTPEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dsntpevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsntpevt = true;
			_paramPresentDict.put("dsntpevt", true);
		}
		else
			this.dsntpevt = false;

        //Check for EnPwrEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "enpwrevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enpwrevt = true;
			_paramPresentDict.put("enpwrevt", true);
		}
		else
			this.enpwrevt = false;

        //Check for DsPwrEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dspwrevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dspwrevt = true;
			_paramPresentDict.put("dspwrevt", true);
		}
		else
			this.dspwrevt = false;

        //Check for EnBatstEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "enbatstevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enbatstevt = true;
			_paramPresentDict.put("enbatstevt", true);
		}
		else
			this.enbatstevt = false;

        //Check for DsBatstEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dsbatstevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsbatstevt = true;
			_paramPresentDict.put("dsbatstevt", true);
		}
		else
			this.dsbatstevt = false;

        //Check for EnTMPEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "entmpevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.entmpevt = true;
			_paramPresentDict.put("entmpevt", true);
		}
		else
			this.entmpevt = false;

        //Check for DsTMPEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dstmpevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dstmpevt = true;
			_paramPresentDict.put("dstmpevt", true);
		}
		else
			this.dstmpevt = false;

        //Check for EnFileDlEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "enfiledlevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enfiledlevt = true;
			_paramPresentDict.put("enfiledlevt", true);
		}
		else
			this.enfiledlevt = false;

        //Check for DsFileDlEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dsfiledlevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dsfiledlevt = true;
			_paramPresentDict.put("dsfiledlevt", true);
		}
		else
			this.dsfiledlevt = false;

        //Check for EnHRTBTEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "enhrtbtevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.enhrtbtevt = true;
			_paramPresentDict.put("enhrtbtevt", true);
		}
		else
			this.enhrtbtevt = false;

        //Check for DsHRTBTEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dshrtbtevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dshrtbtevt = true;
			_paramPresentDict.put("dshrtbtevt", true);
		}
		else
			this.dshrtbtevt = false;

        //Check for HBInterval Node
		str = ASCIIUtil.GetNodeValue(buf, "hbinterval");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// The only numeric node among the event settings, so a non-numeric value throws here.
			this.hbinterval = Integer.parseInt(str);
			_paramPresentDict.put("hbinterval", true);
		}

        //Check for EnHbbtStatEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "enhbbtstatevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Same non-blank rule as the other event flags, for the en side of this pair.
			this.enhbbtstatevt = true;
			_paramPresentDict.put("enhbbtstatevt", true);
		}
		else
			this.enhbbtstatevt = false;

        //Check for dsHbbtStatEvt Node
		str = ASCIIUtil.GetNodeValue(buf, "dshbbtstatevt");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.dshbbtstatevt = true;
			_paramPresentDict.put("dshbbtstatevt", true);
		}
		else
			this.dshbbtstatevt = false;

        //Check for KeyAlg Node
		str = ASCIIUtil.GetNodeValue(buf, "keyalg");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// keyalg, certname, keyname and cacertname are copied as returned by GetNodeValue,
			// with no checks on format or content.
			this.keyalg = str;
			_paramPresentDict.put("keyalg", true);
		}

        //Check for CertName Node
		str = ASCIIUtil.GetNodeValue(buf, "certname");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.certname = str;
			_paramPresentDict.put("certname", true);
		}

        //Check for KeyName Node
		str = ASCIIUtil.GetNodeValue(buf, "keyname");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			this.keyname = str;
			_paramPresentDict.put("keyname", true);
		}

        //Check for cacertname Node
		str = ASCIIUtil.GetNodeValue(buf, "cacertname");
		if (!ASCIIUtil.isNullOrBlank(str))
		{
			// Last node read by FromString. Nothing is reset after this block, so fields not named
			// in Data keep their earlier values.
			this.cacertname = str;
			_paramPresentDict.put("cacertname", true);
		}
	}

	/**
	 * Builds the command text in a fixed parameter order, whatever order the setters were called
	 * in. Each present value parameter adds " .name value", and each flag adds " .name " only when
	 * present and true. Trace: after setEpname("e1"), setPort(5) and setEncleanss(true), the
	 * result is "endpointconfig .epname e1 .port 5 .encleanss " with a trailing space.
	 */
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();

		// Locale.ENGLISH keeps the lower-casing independent of the default locale, where rules
		// such as Turkish dotted i could change letters.
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// get returns a Boolean that is unboxed here, which is why the constructor must seed this
		// key.
		if (_paramPresentDict.get("operation")) {
			sb.append(" " + ".operation".toLowerCase(Locale.ENGLISH) + " ");
			// Writes the enum's getEnumValue text, the form that FromString turns back into the
			// enum with getEnum.
			sb.append(this.operation.getEnumValue());
		}

		if (_paramPresentDict.get("epname")) {
			sb.append(" " + ".epname".toLowerCase(Locale.ENGLISH) + " ");
			// Written verbatim. An empty epname produces the token with nothing after it.
			sb.append(this.epname);
		}

		if (_paramPresentDict.get("type")) {
			sb.append(" " + ".type".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.type.getEnumValue());
		}

		if (_paramPresentDict.get("protocol")) {
			sb.append(" " + ".protocol".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.protocol.getEnumValue());
		}

		if (_paramPresentDict.get("url")) {
			sb.append(" " + ".url".toLowerCase(Locale.ENGLISH) + " ");
			// FromString reads the url back as the single space-separated token after ".url", so
			// round-tripping needs a url without spaces.
			sb.append(this.url);
		}

		if (_paramPresentDict.get("port")) {
			sb.append(" " + ".port".toLowerCase(Locale.ENGLISH) + " ");
			// StringBuilder.append(int) writes the decimal form, so -1 appears as "-1".
			sb.append(this.port);
		}

		if (_paramPresentDict.get("keepalive")) {
			sb.append(" " + ".keepalive".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.keepalive);
		}

		if (_paramPresentDict.get("clientid")) {
			sb.append(" " + ".clientid".toLowerCase(Locale.ENGLISH) + " ");
			// Written after keepalive, matching the order FromString uses.
			sb.append(this.clientid);
		}

		if (_paramPresentDict.get("tenantid")) {
			sb.append(" " + ".tenantid".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.tenantid);
		}

		// Both conditions are needed: the entry must be present and the value true. Setting it to
		// false, or parsing a line without it, writes nothing.
		if (_paramPresentDict.get("encleanss") && this.encleanss) {
			sb.append(" " + ".encleanss".toLowerCase(Locale.ENGLISH) + " ");
		}

		// Checked separately from encleanss, so both tokens can appear in one command.
		if (_paramPresentDict.get("dscleanss") && this.dscleanss) {
			sb.append(" " + ".dscleanss".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("rcdelaymin")) {
			sb.append(" " + ".rcdelaymin".toLowerCase(Locale.ENGLISH) + " ");
			// rcdelaymin and rcdelaymax are each written only if their own setter or node marked
			// them present.
			sb.append(this.rcdelaymin);
		}

		if (_paramPresentDict.get("rcdelaymax")) {
			sb.append(" " + ".rcdelaymax".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.rcdelaymax);
		}

		if (_paramPresentDict.get("hostvfy")) {
			sb.append(" " + ".hostvfy".toLowerCase(Locale.ENGLISH) + " ");
			// Enum text from getEnumValue, as with the other enum parameters.
			sb.append(this.hostvfy.getEnumValue());
		}

		if (_paramPresentDict.get("username")) {
			sb.append(" " + ".username".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.username);
		}

		if (_paramPresentDict.get("password")) {
			sb.append(" " + ".password".toLowerCase(Locale.ENGLISH) + " ");
			// Appended in plain text, exactly as it was stored.
			sb.append(this.password);
		}

		if (_paramPresentDict.get("qossub")) {
			sb.append(" " + ".qossub".toLowerCase(Locale.ENGLISH) + " ");
			// QoS enum text. Each of the four QoS parameters is written just before its own en/ds
			// flags and name.
			sb.append(this.qossub.getEnumValue());
		}

		// Same present-and-true rule as encleanss, for the sub group.
		if (_paramPresentDict.get("enretsub") && this.enretsub) {
			sb.append(" " + ".enretsub".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsretsub") && this.dsretsub) {
			sb.append(" " + ".dsretsub".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("subname")) {
			sb.append(" " + ".subname".toLowerCase(Locale.ENGLISH) + " ");
			// Plain string written after its flags. The same ordering holds for the pub1, pub2 and
			// lw groups.
			sb.append(this.subname);
		}

		if (_paramPresentDict.get("qospub1")) {
			sb.append(" " + ".qospub1".toLowerCase(Locale.ENGLISH) + " ");
			// QoS enum text for the pub1 group, written before its flags and pub1name.
			sb.append(this.qospub1.getEnumValue());
		}

		if (_paramPresentDict.get("enretpub1") && this.enretpub1) {
			sb.append(" " + ".enretpub1".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsretpub1") && this.dsretpub1) {
			sb.append(" " + ".dsretpub1".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("pub1name")) {
			sb.append(" " + ".pub1name".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.pub1name);
		}

		if (_paramPresentDict.get("qospub2")) {
			sb.append(" " + ".qospub2".toLowerCase(Locale.ENGLISH) + " ");
			// QoS enum text for the pub2 group, written before its flags and pub2name.
			sb.append(this.qospub2.getEnumValue());
		}

		if (_paramPresentDict.get("enretpub2") && this.enretpub2) {
			sb.append(" " + ".enretpub2".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsretpub2") && this.dsretpub2) {
			sb.append(" " + ".dsretpub2".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("pub2name")) {
			sb.append(" " + ".pub2name".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.pub2name);
		}

		if (_paramPresentDict.get("qoslw")) {
			sb.append(" " + ".qoslw".toLowerCase(Locale.ENGLISH) + " ");
			// QoS enum text for the lw group, written before its flags and lwname.
			sb.append(this.qoslw.getEnumValue());
		}

		if (_paramPresentDict.get("enretlw") && this.enretlw) {
			sb.append(" " + ".enretlw".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsretlw") && this.dsretlw) {
			sb.append(" " + ".dsretlw".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("lwname")) {
			sb.append(" " + ".lwname".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.lwname);
		}

		// The event flag pairs follow, each written as a bare token only when present and true, in
		// the same order as the field declarations.
		if (_paramPresentDict.get("entermstevt") && this.entermstevt) {
			sb.append(" " + ".entermstevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dstermstevt") && this.dstermstevt) {
			sb.append(" " + ".dstermstevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("enfwupevt") && this.enfwupevt) {
			sb.append(" " + ".enfwupevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsfwupevt") && this.dsfwupevt) {
			sb.append(" " + ".dsfwupevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("enntwevt") && this.enntwevt) {
			sb.append(" " + ".enntwevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsntwevt") && this.dsntwevt) {
			sb.append(" " + ".dsntwevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("enexceptevt") && this.enexceptevt) {
			sb.append(" " + ".enexceptevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsexceptevt") && this.dsexceptevt) {
			sb.append(" " + ".dsexceptevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("enntpevt") && this.enntpevt) {
			sb.append(" " + ".enntpevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsntpevt") && this.dsntpevt) {
			sb.append(" " + ".dsntpevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("enpwrevt") && this.enpwrevt) {
			sb.append(" " + ".enpwrevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dspwrevt") && this.dspwrevt) {
			sb.append(" " + ".dspwrevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("enbatstevt") && this.enbatstevt) {
			sb.append(" " + ".enbatstevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsbatstevt") && this.dsbatstevt) {
			sb.append(" " + ".dsbatstevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("entmpevt") && this.entmpevt) {
			sb.append(" " + ".entmpevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dstmpevt") && this.dstmpevt) {
			sb.append(" " + ".dstmpevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("enfiledlevt") && this.enfiledlevt) {
			sb.append(" " + ".enfiledlevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dsfiledlevt") && this.dsfiledlevt) {
			sb.append(" " + ".dsfiledlevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("enhrtbtevt") && this.enhrtbtevt) {
			sb.append(" " + ".enhrtbtevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dshrtbtevt") && this.dshrtbtevt) {
			sb.append(" " + ".dshrtbtevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("hbinterval")) {
			sb.append(" " + ".hbinterval".toLowerCase(Locale.ENGLISH) + " ");
			// The only numeric value among the event settings. It sits between the heartbeat flags
			// and the hbbtstat flags.
			sb.append(this.hbinterval);
		}

		// Same present-and-true rule as the other event flags.
		if (_paramPresentDict.get("enhbbtstatevt") && this.enhbbtstatevt) {
			sb.append(" " + ".enhbbtstatevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("dshbbtstatevt") && this.dshbbtstatevt) {
			sb.append(" " + ".dshbbtstatevt".toLowerCase(Locale.ENGLISH) + " ");
		}

		if (_paramPresentDict.get("keyalg")) {
			sb.append(" " + ".keyalg".toLowerCase(Locale.ENGLISH) + " ");
			// keyalg, certname, keyname and cacertname are written verbatim after their tokens, in
			// declaration order.
			sb.append(this.keyalg);
		}

		if (_paramPresentDict.get("certname")) {
			sb.append(" " + ".certname".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.certname);
		}

		if (_paramPresentDict.get("keyname")) {
			sb.append(" " + ".keyname".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.keyname);
		}

		if (_paramPresentDict.get("cacertname")) {
			sb.append(" " + ".cacertname".toLowerCase(Locale.ENGLISH) + " ");
			sb.append(this.cacertname);
		}

		// Always the final token when enabled, since it is the last branch before the string is
		// returned.
		if (_paramPresentDict.get("noexec") && this.noexec) {
			sb.append(" " + ".noexec".toLowerCase(Locale.ENGLISH) + " ");
		}

		// Unset parameters add nothing, so an instance with nothing set returns just
		// "endpointconfig".
		return sb.toString();
	}
}
