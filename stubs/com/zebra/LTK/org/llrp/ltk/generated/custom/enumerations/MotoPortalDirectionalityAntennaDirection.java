// Stand-in for the Zebra LLRP extension's MotoPortalDirectionalityAntennaDirection enumeration: an 8-bit value, the width of the Zebra
// enumerations present in the tree. The names of its values are not known here, so a value's name is
// its number and any 8-bit value is accepted.
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

public class MotoPortalDirectionalityAntennaDirection extends UnsignedByte implements LLRPEnumeration {
    public MotoPortalDirectionalityAntennaDirection(LLRPBitList list) {
        super(list);
    }

    public final void set(String name) {
        if (!isValidName(name)) throw new IllegalArgumentException("name not allowed");
        value = getValue(name);
    }

    public final void set(int value) {
        if (!isValidValue(value)) throw new IllegalArgumentException("value not allowed");
        this.value = value;
    }

    public final int getValue(String name) {
        return isValidName(name) ? Integer.parseInt(name) : -1;
    }

    public final String getName(int value) {
        return isValidValue(value) ? Integer.toString(value) : "";
    }

    /**
     * Here only decimal text 0–255 passes, unlike the real constant names; "007" gives 7, null
     * fails.
     */
    public boolean isValidName(String name) {
        try {
            return isValidValue(Integer.parseInt(name));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isValidValue(int value) {
        return value >= 0 && value <= 255;
    }

    @Override
    public String toString() {
        return getName(toInteger());
    }

    public static int length() {
        return UnsignedByte.length();
    }
}
