// Stand-in for the Zebra RFID API3 SDK's enterprise wifi settings held by a WifiProfile (EAP method, certificates, identity).
package com.zebra.rfid.api3;

public class WifiEnterpriseConfig {
    private String eap;
    private String cacert;
    private String identity;
    private String clientcert;
    private String privateKey;
    private String privatePassword;
    private String anonymousIdentity;
    private String password;

    public String geteap() { return eap; }
    public void seteap(String eap) { this.eap = eap; }
    public String getcacert() { return cacert; }
    public void setcacert(String cacert) { this.cacert = cacert; }
    public String getidentity() { return identity; }
    public void setidentity(String identity) { this.identity = identity; }
    public String getclientcert() { return clientcert; }
    public void setclientcert(String clientcert) { this.clientcert = clientcert; }
    public String getPrivateKey() { return privateKey; }
    public void setPrivateKey(String privateKey) { this.privateKey = privateKey; }
    public String getPrivatePassword() { return privatePassword; }
    public void setPrivatePassword(String privatePassword) { this.privatePassword = privatePassword; }
    public String getAnonymousIdentity() { return anonymousIdentity; }
    public void setAnonymousIdentity(String anonymousIdentity) { this.anonymousIdentity = anonymousIdentity; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
