// Stand-in for the Zebra ASCII SDK's ResponseMsg: the base of every Response_* class. A data line
// "Name:value,Name:value" fills the public fields of those names (fill).
package com.zebra.ASCII_SDK;

import java.lang.reflect.Field;

public abstract class ResponseMsg implements IMsg {
    public abstract RESPONSE_TYPE getResponseType();

    @Override
    public MSG_TYPE getMsgType() { return MSG_TYPE.RESPONSE_MSG; }

    /** Sets each named public field of target from a "Name:value,Name:value" line; unknown names are skipped. */
    public static <T> T fill(T target, String line) {
        for (String pair : line.split(",")) {
            int colon = pair.indexOf(':');
            if (colon <= 0) continue;
            String name = pair.substring(0, colon).trim();
            String value = pair.substring(colon + 1).trim();
            try {
                Field f = target.getClass().getField(name);
                f.set(target, convert(f.getType(), value));
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                // not a field of this message: skipped
            }
        }
        return target;
    }

    static Object convert(Class<?> type, String value) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == short.class || type == Short.class) return Short.parseShort(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        if (type == String[].class) return value.split(" ");
        if (type.isEnum()) {
            for (Object c : type.getEnumConstants()) if (((Enum<?>) c).name().equalsIgnoreCase(value)) return c;
            return null;
        }
        return value;
    }
}
