/*
 * Holds one endpoint's configuration as a mutable bean with a getter and setter per field: enum
 * choices for operation, type, protocol, host verification and QoS, strings for names, URL,
 * credentials and certificate or key names, nullable Integer numbers, and many boolean flags in
 * en/ds pairs. Each setter assigns its argument unchanged and each getter returns the field, with
 * no validation, defaults or cross-field rules. Any mix of values, nulls included, can be stored
 * in any call order and is read back as last written. Fields are plain and unsynchronized, so an
 * instance shared between threads needs outside locking.
 */
package com.zebra.rfid.api3;

public class EndpointConfigurationInfo {

    /**
     * Null until setOperation is called, and the same holds for every enum and String field, so
     * readers must handle null themselves.
     */
    private ENUM_EP_OPERATION operation;
    private String epname;
    private ENUM_EP_TYPE type;
    private ENUM_EP_PROTOCOL_TYPE  protocol;
    private String url;
    /**
     * Port, keepalive, the two rcdelay bounds and hbinterval are Integer rather than int, so null
     * can mean not set; unboxing one of them, as in int p = getPort(), throws NullPointerException
     * while it is still null.
     */
    private Integer port;
    private Integer keepalive;
    private String clientid;
    private String tenantid;
    /**
     * The boolean flags come in en/ds pairs kept as two separate fields, so a pair can be both
     * false (the default), either one true, or both true; nothing here makes one clear the other.
     */
    private boolean encleanss;
    private boolean dscleanss;
    private Integer rcdelaymin;
    private Integer rcdelaymax;
    private ENUM_HOST_VERIFY hostvfy;
    private String username;
    /**
     * The password is held as a plain String field and returned by getPassword exactly as it was
     * set.
     */
    private String password;
    /**
     * The subscription settings (qossub, enretsub, dsretsub, subname) share one layout with the
     * pub1, pub2 and lw groups below: a QoS enum, an en/ds flag pair and a name.
     */
    private ENUM_EP_QOS qossub;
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
     * From entermstevt to dshbbtstatevt every event setting is an en/ds boolean pair; hbinterval
     * is the only non-boolean among them, and no code here ties it to the heartbeat flags.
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
    private Integer hbinterval;
    private boolean enhbbtstatevt;
    private boolean dshbbtstatevt;
    /**
     * The key algorithm and the certificate, key and CA certificate names are kept only as
     * strings; no file or key material is read or checked here.
     */
    private String keyalg;
    private String certname;
    private String keyname;
    private String cacertname;
    /**
     * Starts false like every other boolean field and changes only through setNoexec.
     */
    private boolean noexec;

    public ENUM_EP_OPERATION getOperation() {
        return operation;
    }

    public void setOperation(ENUM_EP_OPERATION operation) {
        this.operation = operation;
    }

    public String getEpname() {
        return epname;
    }

    public void setEpname(String epname) {
        this.epname = epname;
    }

    public ENUM_EP_TYPE getType() {
        return type;
    }

    public void setType(ENUM_EP_TYPE type) {
        this.type = type;
    }

    public ENUM_EP_PROTOCOL_TYPE getProtocol() {
        return protocol;
    }

    public void setProtocol(ENUM_EP_PROTOCOL_TYPE protocol) {
        this.protocol = protocol;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getPort() {
        return port;
    }

    /**
     * Accepts any Integer, including null to clear the value and zero or negative numbers; no
     * range check is made.
     */
    public void setPort(Integer port) {
        this.port = port;
    }

    public Integer getKeepalive() {
        return keepalive;
    }

    public void setKeepalive(Integer keepalive) {
        this.keepalive = keepalive;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getTenantid() {
        return tenantid;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public boolean getEncleanss() {
        return encleanss;
    }

    /**
     * Setting encleanss does not touch dscleanss: calling setEncleanss(true) after
     * setDscleanss(true) leaves both true.
     */
    public void setEncleanss(boolean encleanss) {
        this.encleanss = encleanss;
    }

    public boolean getDscleanss() {
        return dscleanss;
    }

    public void setDscleanss(boolean dscleanss) {
        this.dscleanss = dscleanss;
    }

    public Integer getRcdelaymin() {
        return rcdelaymin;
    }

    /**
     * There is no ordering check against rcdelaymax: setRcdelaymin(30) followed by
     * setRcdelaymax(10) stores both, and they read back as 30 and 10.
     */
    public void setRcdelaymin(Integer rcdelaymin) {
        this.rcdelaymin = rcdelaymin;
    }

    public Integer getRcdelaymax() {
        return rcdelaymax;
    }

    public void setRcdelaymax(Integer rcdelaymax) {
        this.rcdelaymax = rcdelaymax;
    }

    public ENUM_HOST_VERIFY getHostvfy() {
        return hostvfy;
    }

    public void setHostvfy(ENUM_HOST_VERIFY hostvfy) {
        this.hostvfy = hostvfy;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the argument as given, so a later getPassword returns that same String object; null
     * is accepted.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public ENUM_EP_QOS getQossub() {
        return qossub;
    }

    public void setQossub(ENUM_EP_QOS qossub) {
        this.qossub = qossub;
    }

    public boolean getEnretsub() {
        return enretsub;
    }

    public void setEnretsub(boolean enretsub) {
        this.enretsub = enretsub;
    }

    public boolean getDsretsub() {
        return dsretsub;
    }

    public void setDsretsub(boolean dsretsub) {
        this.dsretsub = dsretsub;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public ENUM_EP_QOS getQospub1() {
        return qospub1;
    }

    /**
     * Each of the four QoS fields (qossub, qospub1, qospub2, qoslw) is set separately; assigning
     * one does not copy its value to the others.
     */
    public void setQospub1(ENUM_EP_QOS qospub1) {
        this.qospub1 = qospub1;
    }

    public boolean getEnretpub1() {
        return enretpub1;
    }

    public void setEnretpub1(boolean enretpub1) {
        this.enretpub1 = enretpub1;
    }

    public boolean getDsretpub1() {
        return dsretpub1;
    }

    public void setDsretpub1(boolean dsretpub1) {
        this.dsretpub1 = dsretpub1;
    }

    public String getPub1name() {
        return pub1name;
    }

    /**
     * pub1name and pub2name are stored independently, so setting the same string for both is
     * allowed.
     */
    public void setPub1name(String pub1name) {
        this.pub1name = pub1name;
    }

    public ENUM_EP_QOS getQospub2() {
        return qospub2;
    }

    public void setQospub2(ENUM_EP_QOS qospub2) {
        this.qospub2 = qospub2;
    }

    public boolean getEnretpub2() {
        return enretpub2;
    }

    public void setEnretpub2(boolean enretpub2) {
        this.enretpub2 = enretpub2;
    }

    public boolean getDsretpub2() {
        return dsretpub2;
    }

    public void setDsretpub2(boolean dsretpub2) {
        this.dsretpub2 = dsretpub2;
    }

    public String getPub2name() {
        return pub2name;
    }

    public void setPub2name(String pub2name) {
        this.pub2name = pub2name;
    }

    public ENUM_EP_QOS getQoslw() {
        return qoslw;
    }

    public void setQoslw(ENUM_EP_QOS qoslw) {
        this.qoslw = qoslw;
    }

    public boolean getEnretlw() {
        return enretlw;
    }

    public void setEnretlw(boolean enretlw) {
        this.enretlw = enretlw;
    }

    public boolean getDsretlw() {
        return dsretlw;
    }

    public void setDsretlw(boolean dsretlw) {
        this.dsretlw = dsretlw;
    }

    public String getLwname() {
        return lwname;
    }

    public void setLwname(String lwname) {
        this.lwname = lwname;
    }

    public boolean getEntermstevt() {
        return entermstevt;
    }

    public void setEntermstevt(boolean entermstevt) {
        this.entermstevt = entermstevt;
    }

    /**
     * To know an event's state, a caller must read both members of its pair; the en flag alone
     * cannot tell an unset pair (both false) from one disabled through the ds flag.
     */
    public boolean getDstermstevt() {
        return dstermstevt;
    }

    public void setDstermstevt(boolean dstermstevt) {
        this.dstermstevt = dstermstevt;
    }

    public boolean getEnfwupevt() {
        return enfwupevt;
    }

    public void setEnfwupevt(boolean enfwupevt) {
        this.enfwupevt = enfwupevt;
    }

    public boolean getDsfwupevt() {
        return dsfwupevt;
    }

    public void setDsfwupevt(boolean dsfwupevt) {
        this.dsfwupevt = dsfwupevt;
    }

    public boolean getEnntwevt() {
        return enntwevt;
    }

    public void setEnntwevt(boolean enntwevt) {
        this.enntwevt = enntwevt;
    }

    public boolean getDsntwevt() {
        return dsntwevt;
    }

    public void setDsntwevt(boolean dsntwevt) {
        this.dsntwevt = dsntwevt;
    }

    public boolean getEnexceptevt() {
        return enexceptevt;
    }

    public void setEnexceptevt(boolean enexceptevt) {
        this.enexceptevt = enexceptevt;
    }

    public boolean getDsexceptevt() {
        return dsexceptevt;
    }

    public void setDsexceptevt(boolean dsexceptevt) {
        this.dsexceptevt = dsexceptevt;
    }

    public boolean getEnntpevt() {
        return enntpevt;
    }

    public void setEnntpevt(boolean enntpevt) {
        this.enntpevt = enntpevt;
    }

    public boolean getDsntpevt() {
        return dsntpevt;
    }

    public void setDsntpevt(boolean dsntpevt) {
        this.dsntpevt = dsntpevt;
    }

    public boolean getEnpwrevt() {
        return enpwrevt;
    }

    public void setEnpwrevt(boolean enpwrevt) {
        this.enpwrevt = enpwrevt;
    }

    public boolean getDspwrevt() {
        return dspwrevt;
    }

    public void setDspwrevt(boolean dspwrevt) {
        this.dspwrevt = dspwrevt;
    }

    public boolean getEnbatstevt() {
        return enbatstevt;
    }

    public void setEnbatstevt(boolean enbatstevt) {
        this.enbatstevt = enbatstevt;
    }

    public boolean getDsbatstevt() {
        return dsbatstevt;
    }

    public void setDsbatstevt(boolean dsbatstevt) {
        this.dsbatstevt = dsbatstevt;
    }

    public boolean getEntmpevt() {
        return entmpevt;
    }

    public void setEntmpevt(boolean entmpevt) {
        this.entmpevt = entmpevt;
    }

    public boolean getDstmpevt() {
        return dstmpevt;
    }

    public void setDstmpevt(boolean dstmpevt) {
        this.dstmpevt = dstmpevt;
    }

    public boolean getEnfiledlevt() {
        return enfiledlevt;
    }

    public void setEnfiledlevt(boolean enfiledlevt) {
        this.enfiledlevt = enfiledlevt;
    }

    public boolean getDsfiledlevt() {
        return dsfiledlevt;
    }

    public void setDsfiledlevt(boolean dsfiledlevt) {
        this.dsfiledlevt = dsfiledlevt;
    }

    public boolean getEnhrtbtevt() {
        return enhrtbtevt;
    }

    public void setEnhrtbtevt(boolean enhrtbtevt) {
        this.enhrtbtevt = enhrtbtevt;
    }

    public boolean getDshrtbtevt() {
        return dshrtbtevt;
    }

    public void setDshrtbtevt(boolean dshrtbtevt) {
        this.dshrtbtevt = dshrtbtevt;
    }

    /**
     * Returns null when setHbinterval was never called or was given null.
     */
    public Integer getHbinterval() {
        return hbinterval;
    }

    /**
     * No range check is made, so 0 or a negative value is stored as given.
     */
    public void setHbinterval(Integer hbinterval) {
        this.hbinterval = hbinterval;
    }

    public boolean getEnhbbtstatevt() {
        return enhbbtstatevt;
    }

    public void setEnhbbtstatevt(boolean enhbbtstatevt) {
        this.enhbbtstatevt = enhbbtstatevt;
    }

    public boolean getDshbbtstatevt() {
        return dshbbtstatevt;
    }

    public void setDshbbtstatevt(boolean dshbbtstatevt) {
        this.dshbbtstatevt = dshbbtstatevt;
    }

    /**
     * keyalg is free text, and no check ties it to the names set through setCertname or
     * setKeyname.
     */
    public String getKeyalg() {
        return keyalg;
    }

    public void setKeyalg(String keyalg) {
        this.keyalg = keyalg;
    }

    public String getCertname() {
        return certname;
    }

    public void setCertname(String certname) {
        this.certname = certname;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getCacertname() {
        return cacertname;
    }

    /**
     * Like the other name setters, this stores both an empty string and null as given, and a later
     * reader sees them as distinct values.
     */
    public void setCacertname(String cacertname) {
        this.cacertname = cacertname;
    }

    public boolean getNoexec() {
        return noexec;
    }

    /**
     * The last call wins; repeated calls simply overwrite the flag.
     */
    public void setNoexec(boolean noexec) {
        this.noexec = noexec;
    }

}
