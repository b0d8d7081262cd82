// Stand-in helper shared by the Zebra ASCII SDK's Command_* stand-ins (not an SDK class): a command is its
// name followed by the parameters that were set, in the committed classes' pattern
// "name .param value" (a flag without a value is written ".param" alone). FromString reads a command line
// of the same shape back into the parameters.
package com.zebra.ASCII_SDK;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ParamCommand extends Command {
    private final String commandName;
    private final COMMAND_TYPE commandType;
    protected final Map<String, Object> params = new LinkedHashMap<String, Object>();

    protected ParamCommand(String commandName, COMMAND_TYPE commandType) {
        this.commandName = commandName;
        this.commandType = commandType;
    }

    protected void set(String name, Object value) { params.put(name, value); }

    protected void flag(String name) { params.put(name, null); }

    @SuppressWarnings("unchecked")
    protected <T> T get(String name, Class<T> type) {
        Object v = params.get(name);
        if (v instanceof String && type != String.class) {
            v = ResponseMsg.convert(type, (String) v);
        }
        return (T) v;
    }

    protected int getInt(String name) { Number n = get(name, Integer.class); return n == null ? 0 : n.intValue(); }

    protected short getShort(String name) { Number n = get(name, Short.class); return n == null ? 0 : n.shortValue(); }

    protected boolean getBool(String name) {
        if (params.containsKey(name) && params.get(name) == null) return true;
        Boolean b = get(name, Boolean.class);
        return b != null && b;
    }

    protected String getString(String name) { Object v = params.get(name); return v == null ? null : v.toString(); }

    @Override
    public COMMAND_TYPE getCommandType() { return commandType; }

    public String getCommandName() { return commandName; }

    @Override
    public String ToString() {
        StringBuilder sb = new StringBuilder(commandName.toLowerCase(Locale.ENGLISH));
        for (Map.Entry<String, Object> e : params.entrySet()) {
            sb.append(" .").append(e.getKey().toLowerCase(Locale.ENGLISH));
            Object v = e.getValue();
            if (v == null) continue;
            sb.append(' ').append(text(v));
        }
        // Parameter groups a caller assigned to the command's public fields (Param_* objects).
        for (java.lang.reflect.Field f : getClass().getFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            try {
                Object v = f.get(this);
                if (v instanceof Object[]) for (Object o : (Object[]) v) sb.append(o == null ? "" : o.toString());
                else if (v != null) sb.append(v.toString());
            } catch (IllegalAccessException e) {
                // public fields only
            }
        }
        return sb.toString();
    }

    static String text(Object v) {
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof byte[]) return ByteArray.byteArrayToHexString((byte[]) v);
        if (v instanceof ParamValues) return v.toString().trim();
        if (v instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            for (Object o : (Object[]) v) sb.append(sb.length() == 0 ? "" : ",").append(text(o));
            return sb.toString();
        }
        return String.valueOf(v);
    }

    @Override
    public void FromString(String inputString) {
        String[] nodes = inputString.split(" \\.");
        for (int i = 1; i < nodes.length; i++) {
            String node = nodes[i].trim();
            int space = node.indexOf(' ');
            if (space < 0) flag(node);
            else set(node.substring(0, space), node.substring(space + 1).trim());
        }
    }
}
