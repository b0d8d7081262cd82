// Stand-in for the Zebra RFID API3 SDK's Gen2v2Params: the parameters of a Gen2 v2 tag operation.
package com.zebra.rfid.api3;

/**
 * Groups the parameters of four Gen2 v2 tag operations (authenticate, read buffer, untraceable,
 * crypto), one final instance each, reached through m_authenticateParams and the other three
 * fields. The nested classes have getters but no setters, so in this stub every getter returns its
 * field's default: null, 0 or false.
 */
public class Gen2v2Params {
    public final AuthenticateParams m_authenticateParams = new AuthenticateParams();
    public final ReadBufferParams m_readBufferParams = new ReadBufferParams();
    public final UntraceableParams m_untraceableParams = new UntraceableParams();
    public final CryptoParams m_cryptoParams = new CryptoParams();

    // Authenticate: the message to send and how the reply is handled.
    public static class AuthenticateParams {
        private String m_msgData;

        public String getMsgData() { return m_msgData; }

        private int m_msgLen;

        public int getMsgLen() { return m_msgLen; }

        private short m_cS;

        public short getCS() { return m_cS; }

        private int m_respLen;

        public int getRespLen() { return m_respLen; }

        private boolean m_sentResp;

        public boolean getSentResp() { return m_sentResp; }

        private boolean m_storeResp;

        public boolean getStoreResp() { return m_storeResp; }

        private boolean m_increspLen;

        public boolean getIncrespLen() { return m_increspLen; }

        private boolean m_excrespLen;

        public boolean getExcrespLen() { return m_excrespLen; }
    }

    // ReadBuffer: which bits of the tag's response buffer to read.
    public static class ReadBufferParams {
        private long m_password;

        public long getPassword() { return m_password; }

        private int m_wordPtr;

        public int getWordPtr() { return m_wordPtr; }

        private int m_bitCount;

        public int getBitCount() { return m_bitCount; }
    }

    // Untraceable: which parts of the tag to show or hide.
    public static class UntraceableParams {
        private long m_password;

        public long getPassword() { return m_password; }

        private boolean m_assertu;

        public boolean getAssertu() { return m_assertu; }

        private boolean m_showEpc;

        public boolean getShowEpc() { return m_showEpc; }

        private boolean m_hideEpc;

        public boolean getHideEpc() { return m_hideEpc; }

        private int m_epcLen;

        public int getEpcLen() { return m_epcLen; }

        private UNTRACEABLE_TID m_tid;

        public UNTRACEABLE_TID getTid() { return m_tid; }

        private boolean m_showUser;

        public boolean getShowUser() { return m_showUser; }

        private boolean m_hideUser;

        public boolean getHideUser() { return m_hideUser; }

        private UNTRACEABLE_RANGE m_range;

        public UNTRACEABLE_RANGE getRange() { return m_range; }
    }

    // Crypto: the key, profile and challenge of a cryptographic tag operation.
    public static class CryptoParams {
        private long m_password;

        public long getPassword() { return m_password; }

        private int m_keyId;

        public int getKeyId() { return m_keyId; }

        private int m_profile;

        public int getProfile() { return m_profile; }

        private int m_protMode;

        public int getProtMode() { return m_protMode; }

        private int m_offset;

        public int getOffset() { return m_offset; }

        private int m_blockCount;

        public int getBlockCount() { return m_blockCount; }

        private String m_challenge;

        public String getChallenge() { return m_challenge; }

        private boolean m_incCustom;

        public boolean getIncCustom() { return m_incCustom; }

        private boolean m_excCustom;

        public boolean getExcCustom() { return m_excCustom; }
    }
}
