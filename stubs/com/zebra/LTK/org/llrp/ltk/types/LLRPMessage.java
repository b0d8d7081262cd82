// Stand-in for the LLRP toolkit's LLRPMessage as bundled in the Zebra SDK: a message with the LLRP
// header (3 reserved bits, 3-bit version, 10-bit type, 32-bit length in bytes, 32-bit message id)
// followed by the message's own fields.
package com.zebra.LTK.org.llrp.ltk.types;

import com.zebra.LTK.org.llrp.ltk.exceptions.InvalidLLRPMessageException;

public abstract class LLRPMessage {
    protected static final int VERSION = 1;

    protected UnsignedInteger messageID = new UnsignedInteger(0);

    public abstract LLRPBitList encodeBinarySpecific();

    public abstract void decodeBinarySpecific(LLRPBitList bits);

    public abstract SignedShort getTypeNum();

    public abstract String getName();

    public abstract String getResponseType();

    public byte[] encodeBinary() {
        LLRPBitList body = encodeBinarySpecific();
        LLRPBitList list = LLRPBitList.ofValue(0, 3);
        list.append(LLRPBitList.ofValue(VERSION, 3));
        list.append(LLRPBitList.ofValue(getTypeNum().toLong(), 10));
        list.append(LLRPBitList.ofValue((body.length() + 80 + 7) / 8, 32));
        list.append(messageID.encodeBinary());
        list.append(body);
        return list.toByteArray();
    }

    public void decodeBinary(byte[] bytes) throws InvalidLLRPMessageException {
        LLRPBitList list = new LLRPBitList(bytes);
        if (list.length() < 80) throw new InvalidLLRPMessageException("shorter than an LLRP header");
        long type = list.toLong(6, 10);
        if (type != getTypeNum().toLong()) {
            throw new InvalidLLRPMessageException("type " + type + " is not " + getName());
        }
        long length = list.toLong(16, 32);
        if (length * 8 > list.length()) throw new InvalidLLRPMessageException("message is cut short");
        messageID = new UnsignedInteger(list.subList(48, 32));
        decodeBinarySpecific(list.subList(80, (int) (length * 8 - 80)));
    }
}
