// Stand-in for the Zebra RFID API3 SDK's Gen2v2Params: the parameters of a Gen2 v2 tag operation.
package com.zebra.rfid.api3;

public class Gen2v2Params {
    public final AuthenticateParams m_authenticateParams = new AuthenticateParams();
    public final ReadBufferParams m_readBufferParams = new ReadBufferParams();
    public final UntraceableParams m_untraceableParams = new UntraceableParams();
    public final CryptoParams m_cryptoParams = new CryptoParams();

    // Authenticate: the message to send and how the reply is handled.
    public static class AuthenticateParams {
        private String m_msgData;

        public String getMsgData() { return m_msgData; }

        public void setMsgData(String value) { m_msgData = value; }

        private int m_msgLen;

        public int getMsgLen() { return m_msgLen; }

        public void setMsgLen(int value) { m_msgLen = value; }

        private short m_cS;

        public short getCS() { return m_cS; }

        public void setCS(short value) { m_cS = value; }

        private int m_respLen;

        public int getRespLen() { return m_respLen; }

        public void setRespLen(int value) { m_respLen = value; }

        private boolean m_sentResp;

        public boolean getSentResp() { return m_sentResp; }

        public void setSentResp(boolean value) { m_sentResp = value; }

        private boolean m_storeResp;

        public boolean getStoreResp() { return m_storeResp; }

        public void setStoreResp(boolean value) { m_storeResp = value; }

        private boolean m_increspLen;

        public boolean getIncrespLen() { return m_increspLen; }

        public void setIncrespLen(boolean value) { m_increspLen = value; }

        private boolean m_excrespLen;

        public boolean getExcrespLen() { return m_excrespLen; }

        public void setExcrespLen(boolean value) { m_excrespLen = value; }
    }

    // ReadBuffer: which bits of the tag's response buffer to read.
    public static class ReadBufferParams {
        private long m_password;

        public long getPassword() { return m_password; }

        public void setPassword(long value) { m_password = value; }

        private int m_wordPtr;

        public int getWordPtr() { return m_wordPtr; }

        public void setWordPtr(int value) { m_wordPtr = value; }

        private int m_bitCount;

        public int getBitCount() { return m_bitCount; }

        public void setBitCount(int value) { m_bitCount = value; }
    }

    // Untraceable: which parts of the tag to show or hide.
    public static class UntraceableParams {
        private long m_password;

        public long getPassword() { return m_password; }

        public void setPassword(long value) { m_password = value; }

        private boolean m_assertu;

        public boolean getAssertu() { return m_assertu; }

        public void setAssertu(boolean value) { m_assertu = value; }

        private boolean m_showEpc;

        public boolean getShowEpc() { return m_showEpc; }

        public void setShowEpc(boolean value) { m_showEpc = value; }

        private boolean m_hideEpc;

        public boolean getHideEpc() { return m_hideEpc; }

        public void setHideEpc(boolean value) { m_hideEpc = value; }

        private int m_epcLen;

        public int getEpcLen() { return m_epcLen; }

        public void setEpcLen(int value) { m_epcLen = value; }

        private UNTRACEABLE_TID m_tid;

        public UNTRACEABLE_TID getTid() { return m_tid; }

        public void setTid(UNTRACEABLE_TID value) { m_tid = value; }

        private boolean m_showUser;

        public boolean getShowUser() { return m_showUser; }

        public void setShowUser(boolean value) { m_showUser = value; }

        private boolean m_hideUser;

        public boolean getHideUser() { return m_hideUser; }

        public void setHideUser(boolean value) { m_hideUser = value; }

        private UNTRACEABLE_RANGE m_range;

        public UNTRACEABLE_RANGE getRange() { return m_range; }

        public void setRange(UNTRACEABLE_RANGE value) { m_range = value; }
    }

    // Crypto: the key, profile and challenge of a cryptographic tag operation.
    public static class CryptoParams {
        private long m_password;

        public long getPassword() { return m_password; }

        public void setPassword(long value) { m_password = value; }

        private int m_keyId;

        public int getKeyId() { return m_keyId; }

        public void setKeyId(int value) { m_keyId = value; }

        private int m_profile;

        public int getProfile() { return m_profile; }

        public void setProfile(int value) { m_profile = value; }

        private int m_protMode;

        public int getProtMode() { return m_protMode; }

        public void setProtMode(int value) { m_protMode = value; }

        private int m_offset;

        public int getOffset() { return m_offset; }

        public void setOffset(int value) { m_offset = value; }

        private int m_blockCount;

        public int getBlockCount() { return m_blockCount; }

        public void setBlockCount(int value) { m_blockCount = value; }

        private String m_challenge;

        public String getChallenge() { return m_challenge; }

        public void setChallenge(String value) { m_challenge = value; }

        private boolean m_incCustom;

        public boolean getIncCustom() { return m_incCustom; }

        public void setIncCustom(boolean value) { m_incCustom = value; }

        private boolean m_excCustom;

        public boolean getExcCustom() { return m_excCustom; }

        public void setExcCustom(boolean value) { m_excCustom = value; }
    }
}
