// Stand-in for the Zebra ASCII SDK's Param_WifiConfig: the enterprise settings of a wifi profile,
// written into the wpaconfig command line.
package com.zebra.ASCII_SDK;

public class Param_WifiConfig extends ParamValues {
    public void setProtocol(Enum<?> value) { set("protocol", value.name()); }

    public void setEap(String value) { set("eap", value); }

    public void setCaCert(String value) { set("cacert", value); }

    public void setIdentity(String value) { set("identity", value); }

    public void setClientCert(String value) { set("clientcert", value); }

    public void setPrivateKey(String value) { set("privatekey", value); }

    public void setPrivatePassword(String value) { set("privatepassword", value); }

    public void setAnonymousIdentity(String value) { set("anonymousidentity", value); }

    public void setPassword(String value) { set("password", value); }
}
