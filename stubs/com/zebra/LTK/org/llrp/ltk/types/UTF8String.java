// Stand-in for the LLRP toolkit's UTF8String as bundled in the Zebra SDK: a text value, encoded as a
// 16-bit byte count and its UTF-8 bytes.
package com.zebra.LTK.org.llrp.ltk.types;

public class UTF8String extends UTF8String_UTF_8 {
    public UTF8String(String text) {
        super(text);
    }
}
