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
    public String getcacert() { return cacert; }
    public String getidentity() { return identity; }
    public String getclientcert() { return clientcert; }
    public String getPrivateKey() { return privateKey; }
    public String getPrivatePassword() { return privatePassword; }
    public String getAnonymousIdentity() { return anonymousIdentity; }
    public String getPassword() { return password; }
}
