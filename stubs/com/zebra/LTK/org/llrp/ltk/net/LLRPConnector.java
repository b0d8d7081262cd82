// Stand-in for the LLRP toolkit's LLRPConnector as bundled in the Zebra SDK: the client connection to
// an LLRP reader. TransportFX only declares a field of this type and calls nothing on it, and no LLRP
// reader exists here, so it has no members.
package com.zebra.LTK.org.llrp.ltk.net;

public class LLRPConnector {
}
