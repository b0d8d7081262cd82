// Stand-in helper shared by the Zebra ASCII SDK's Param_* stand-ins (not an SDK class): the parameters
// that were set, written into the owning command line as " .param value" in the order they were set.
package com.zebra.ASCII_SDK;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ParamValues {
    protected final Map<String, Object> params = new LinkedHashMap<String, Object>();

    protected void set(String name, Object value) { params.put(name, value); }

    @SuppressWarnings("unchecked")
    protected <T> T get(String name, Class<T> type) { return (T) params.get(name); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            sb.append(" .").append(e.getKey().toLowerCase(Locale.ENGLISH));
            if (e.getValue() != null) sb.append(' ').append(ParamCommand.text(e.getValue()));
        }
        return sb.toString();
    }
}
