// Stand-in for the Zebra ZIOTC SDK's Command_BlockPermaLock: a block permalock access, written as an
// "accesses" array (an ACCESS entry with the password when one is set, then the BLOCKPERMALOCK entry).
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_BlockPermaLock extends Command {
    public static final String commandName = "BlockPermaLock";

    private boolean DoLock;
    private ENUM_MEMORY_BANK Bank;
    private short BlockPtr;
    private short BlockRange;
    private byte[] BlockMask;
    private Long Password;
    private Short CriteriaIndex;

    public void setDoLock(boolean doLock) { DoLock = doLock; }

    public void setBank(ENUM_MEMORY_BANK bank) { Bank = bank; }

    public void setBlockPtr(short blockPtr) { BlockPtr = blockPtr; }

    public void setBlockRange(short blockRange) { BlockRange = blockRange; }

    public void setBlockMask(byte[] blockMask) { BlockMask = blockMask; }

    public void setPassword(long password) { Password = password; }

    public void setCriteriaIndex(short criteriaIndex) { CriteriaIndex = criteriaIndex; }

    @Override
    public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.NON_CONFIG; }

    @Override
    public String getCommandName() { return commandName; }

    @Override
    public String getCommand() { return commandName.toLowerCase(); }

    @Override
    public void FromJsonString(String jsonResponse) {
    }

    @Override
    public String ToJsonString() {
        JSONArray accesses = new JSONArray();
        try {
            if (Password != null)
                accesses.put(new JSONObject().put("type", "ACCESS")
                        .put("config", new JSONObject().put("password", Long.toHexString(Password))));
            JSONObject config = new JSONObject();
            config.put("lock", DoLock);
            if (Bank != null) config.put("memoryBank", Bank.getEnumValue().toUpperCase());
            config.put("blockPointer", BlockPtr);
            config.put("blockRange", BlockRange);
            if (BlockMask != null) {
                StringBuilder mask = new StringBuilder();
                for (byte b : BlockMask) mask.append(Integer.toHexString(b & 0x0F));
                config.put("blockMask", mask.toString());
            }
            if (CriteriaIndex != null) config.put("criteriaIndex", CriteriaIndex);
            accesses.put(new JSONObject().put("type", "BLOCKPERMALOCK").put("config", config));
            return new JSONObject().put("accesses", accesses).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
