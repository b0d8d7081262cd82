/*
 * Turns a JSON tag-read event into a Response_TagData. It copies the optional tag fields out of
 * the event's "data" object. When the event carries access results, it pairs each result with the
 * matching request from the stored access request info. That request info lives in a static field
 * shared by every instance and every call: FromJson refreshes it from the head of
 * ProtocolZIOTC.accessInfoQ without removing it, and setAccessReqInfo overwrites it.
 * decodeMemBankData and decodeStatus interpret each result string according to the request's
 * operation kind, and maperror rewords write failures.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.ACCESS_OPERATION_STATUS;
import com.zebra.rfid.api3.AccessReqInfo;
import com.zebra.rfid.api3.ProtocolZIOTC;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_TagData extends ResponseMsg {

    public String Firstseentime;
    public String Lastseentime;
    public String PC;
    public String CRC;
    public String RSSI;
    public String Phase;
    public String Channel;
    public String TagSeenCount;
    public String TID;
    public String USER;
    public String EPCId;
    public int antennaId;
    public String g2v2Accessoperation;
    public AcessOperation[] tagAcessOprations;
    public String response;
    public String BrandIdStatus;
    public String result;

    /**
     * Static, so one value is shared across all instances and threads; it stays set after the
     * queue empties, so a later event with access results reuses the last request peeked or set.
     */
    private static AccessReqInfo _accessReqInfo;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGDATA;
    }

    public static Response_TagData FromJson(JSONObject jsonObject)
    {
        Response_TagData response_tagData = new Response_TagData();
        // peek leaves the request in the queue; a null from an empty queue keeps the previously
        // stored request rather than clearing it.
        AccessReqInfo findAccessReqInfo = ProtocolZIOTC.accessInfoQ.peek();
        if(null != findAccessReqInfo)
            _accessReqInfo = findAccessReqInfo;
        try {
            // A missing "data" object, or any field read with getString that is absent, raises
            // JSONException, which is rethrown below as an unchecked exception.
            JSONObject tagData = jsonObject.getJSONObject("data");

            // Both seen-time fields take the same eventNum value.
            response_tagData.Firstseentime = tagData.getString("eventNum");
            response_tagData.Lastseentime = tagData.getString("eventNum");

            if (tagData.has("PC")) {
                response_tagData.PC = tagData.getString("PC");
            }
            if (tagData.has("CRC")) {
                response_tagData.CRC = tagData.getString("CRC");
            }
            // The antenna value arrives as a string and is parsed; a non-numeric value throws
            // NumberFormatException, which is not caught here, and without the key antennaId stays
            // 0.
            if (tagData.has("antenna")) {
                response_tagData.antennaId = Integer.parseInt(tagData.getString("antenna"));
            }
            if (tagData.has("peakRssi")) {
                response_tagData.RSSI = tagData.getString("peakRssi");
            }
            if (tagData.has("phase")) {
                response_tagData.Phase = tagData.getString("phase");
            }
            if (tagData.has("channel")) {
                response_tagData.Channel = tagData.getString("channel");
            }
            if (tagData.has("reads")) {
                response_tagData.TagSeenCount = tagData.getString("reads");
            }
            if (tagData.has("TID")) {
                response_tagData.TID= tagData.getString("TID");
            }
            if (tagData.has("USER")) {
                response_tagData.USER = tagData.getString("USER");
            }
            // EPC is preferred; otherwise idHex is required, and its absence ends parsing with an
            // exception.
            if (tagData.has("EPC")) {
                response_tagData.EPCId= tagData.getString("EPC");
            }else{
                response_tagData.EPCId= tagData.getString("idHex");
            }
            if (tagData.has("accessResults")) {
                // Results are ignored when no request info has ever been peeked or set, leaving
                // tagAcessOprations null.
                if(null != _accessReqInfo) {
                    JSONArray jArray = tagData.getJSONArray("accessResults");
                    // Array length follows the request count, capped at the number of results
                    // returned; with no results the array stays null, as without access results.
                    int opCount = Math.min(_accessReqInfo.getCount(), jArray.length());
                    response_tagData.tagAcessOprations = opCount > 0 ? new AcessOperation[opCount] : null;
                    for (int i = 0; i < opCount; i++) {
                        AcessOperation acessOperation = new AcessOperation();
                        acessOperation.memoryBank = _accessReqInfo.getAt(i).memBank;
                        // When the device returns more results than were requested, each
                        // operation's data is decoded from the JSON text of the whole array rather
                        // than from its own entry.
                        if (jArray.length() > _accessReqInfo.getCount()) {
                            acessOperation.memoryBankData = decodeMemBankData(_accessReqInfo.getAt(i), jArray.toString());
                        }else {
                            // Index i exists in the results, since the loop stops at the number
                            // of results returned.
                            acessOperation.memoryBankData = decodeMemBankData(_accessReqInfo.getAt(i), jArray.getString(i));
                        }
                        // The raw result string is held only until decodeStatus replaces it with
                        // the normalised status.
                        acessOperation.operationStatus = jArray.getString(i);
                        acessOperation.operationStatus = decodeStatus(_accessReqInfo.getAt(i).access, acessOperation.operationStatus,_accessReqInfo.getAt(i));
                        // Reads map success to "OK", and write, lock and kill map it to the
                        // ACCESS_SUCCESS name; an unrecognised operation yields lowercase "ok",
                        // which matches neither, so it gets no word count.
                        if(acessOperation.operationStatus.contains("ACCESS_SUCCESS") ||acessOperation.operationStatus.contains("OK")){
                            // Word count is the request data's length divided by 4, e.g. 8
                            // characters of data give 2 words.
                            acessOperation.wordsOperationSucceeded=(short)(_accessReqInfo.getAt(i).data.length()/4);
                        }
                        acessOperation.opration=_accessReqInfo.getAt(i).access;
                        response_tagData .tagAcessOprations[i] = acessOperation;
                    }
                }

            }

        } catch (JSONException e) {
            // Wrapping keeps the method free of checked exceptions; any partly built object is
            // discarded.
            throw new RuntimeException(e);
        }

        return response_tagData;
    }

    /**
     * Read results pass through unless they contain "Error", in which case the data is empty; for
     * write, lock and kill the request's own data is echoed back. The access string is tested by
     * substring in that order, and anything else yields an empty string.
     */
    private static String decodeMemBankData(AccessReqInfo.AccessInfo access, String rawData){
        String aInfo = access.access;
        if(aInfo.contains("read")){
            if(rawData.contains("Error")){
                return "";
            }else{
                return rawData;
            }
        }else if(aInfo.contains("write")){
            return access.data;
        }else if(aInfo.contains("lock")){
            return access.data;
        }else if(aInfo.contains("kill")){
            return access.data;
        }
        return "";
    }

    /**
     * The opr argument alone selects the branch, and the access argument is not consulted. Read
     * results containing "Error" are returned as they are, write failures are reworded through
     * maperror, and lock or kill failures return the raw text.
     */
    private static String decodeStatus(String opr, String rawData, AccessReqInfo.AccessInfo access){
        if(opr.contains("read")){
            if(rawData.contains("Error")){
                return rawData;
            }else{
                return "OK";
            }
        }else if(opr.contains("write")){
            if(rawData.contains("SUCCESS")){
              return ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.toString();
            }else {
              return maperror(rawData);
            }
        }else if(opr.contains("lock")){
            if(rawData.contains("SUCCESS")){
                return ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.toString();
            }else {
                return rawData;
            }
        }else if(opr.contains("kill")){
            if(rawData.contains("SUCCESS")){
                return ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.toString();
            }else {
                return rawData;
            }
        }
        return "ok";
    }

    /**
     * Matches substrings in order, so a text containing both phrases reports the CRC case; any
     * other failure text, including an empty one, becomes "no response from tag".
     */
    private static String maperror(String rawData){
        if(rawData.contains("CRC error")){
            return "tag response crc error";
        }else if(rawData.contains("Insufficient power")){
            return "tag insufficient power";
        }else {
            return "no response from tag";
        }
    }

    /**
     * An instance method that writes the static field, so it changes the request info used by
     * every later FromJson call.
     */
    public void setAccessReqInfo(AccessReqInfo info){
        _accessReqInfo = info;
    }

    /**
     * Always returns null; tag data is built only through FromJson.
     */
    public static Response_TagData FromString(String inputString, MetaData metadata) {
        return null;
    }
}
