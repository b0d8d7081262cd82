// Stand-in for the LLRP toolkit's LLRPEnumeration as bundled in the Zebra SDK: a number type whose
// values have names.
package com.zebra.LTK.org.llrp.ltk.types;

public interface LLRPEnumeration {
    void set(String name);

    void set(int value);

    int getValue(String name);

    String getName(int value);

    boolean isValidName(String name);

    boolean isValidValue(int value);
}
