package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

/// <summary>
/// BlockPermalockMode Enumeration
/// </summary>
public class BlockPermalockMode extends EnumerationBase {

    /// <summary>
    /// Enumerates unknown values
    /// </summary>
    public static final BlockPermalockMode NOT_SPECIFIED = null;

    private BlockPermalockMode(String value, String description) {
        super(value, description);

        // Built lazily by the first constant's constructor, since the constants are created in
        // declaration order.
        if (valueMap == null) {
            valueMap = new HashMap<String, BlockPermalockMode>();
        }
        valueMap.put(value, this);
    }

    /// <summary>
    /// A dictionary of values
    /// </summary>
    private static HashMap valueMap;

    /// <summary>
    /// Parses a value
    /// </summary>
    /// <param name="value">the value to parse</param>
    /// <returns>A value</returns>
    /// <exception cref="IllegalArgumentException">if value is unknown.</exception>
    public static final BlockPermalockMode Parse(String value) {
        // Keys are the short wire codes "rd" and "wr"; whitespace is trimmed, case is not folded.
        String key = value.trim();
        if (!valueMap.containsKey(key))
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, BlockPermalockMode.class.getName()));
        return (BlockPermalockMode) valueMap.get(key);
    }

    /// <summary>
    /// Read the Block Permalock state
    /// </summary>
    public static final BlockPermalockMode READ = new BlockPermalockMode("rd", "The operation will Read the Block Permalock state");

    /// <summary>
    /// Write the Block Permalock state
    /// </summary>
    public static final BlockPermalockMode WRITE = new BlockPermalockMode("wr", "The operation will write the Block Permalock state");

    /// <summary>
    /// A ordered array of all of the values in this enumeration.
    /// </summary>
    private static final BlockPermalockMode[] values = {NOT_SPECIFIED, READ, WRITE};
    public static final BlockPermalockMode[] getValues() {return values;}
}
