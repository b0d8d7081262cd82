/*
 * Flattens a network-status reply into a string map with keys such as eth0_ipaddr and mlan0_dns,
 * one prefix per interface. FromJson accepts the response text either as a JSON array of entries,
 * each holding an interface object, or as a single object with a networkInterface member.
 * getJsonObject serves the array form by finding the entry for a named interface. Only the eth0
 * and mlan0 interfaces are read, and an interface that is absent contributes no keys.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Response_NetworkStatus extends ResponseMsg
{
    /**
     * Filled only by FromJson; each key is an interface prefix plus a property suffix, and a later
     * put with the same key overwrites the earlier one.
     */
    public HashMap<String,String> networkStatus= new HashMap<String,String>();

    @Override
    public RESPONSE_TYPE getResponseType()
    {
        return RESPONSE_TYPE.NETWORKSTATUS;
    }

    public static Response_NetworkStatus FromJson(JSONObject jObj)
    {
        Response_NetworkStatus Response= new Response_NetworkStatus();

        try {

            // JSONTokener reads the first JSON value of the text without committing to a type, so
            // the branches below can tell an array from an object; any other kind of value leaves
            // the map empty.
            Object json = new JSONTokener(jObj.getString("response")).nextValue();

            if (json instanceof JSONArray) {

                JSONArray jsonArray = (JSONArray) json;

                // getJsonObject returns null when no reachable entry names mlan0, in which case no
                // mlan0 keys are added.
                JSONObject mlan0 = getJsonObject(jsonArray, "mlan0");

                if (mlan0 != null) {

                    if (mlan0.has("macAddress")) {
                        Response.networkStatus.put("mlan0_macaddr", mlan0.getString("macAddress"));
                    }

                    if (mlan0.has("IPV4")) {

                        JSONObject mlan0IPV4 = mlan0.getJSONObject("IPV4");
                        // Inside IPV4 the four address members are required, so getString throws
                        // if any is missing and the whole parse fails; dhcpEnabled is optional.
                        Response.networkStatus.put("mlan0_ipaddr", mlan0IPV4.getString("ipAddress"));
                        Response.networkStatus.put("mlan0_gateway", mlan0IPV4.getString("gatewayAddress"));
                        Response.networkStatus.put("mlan0_dns", mlan0IPV4.getString("dnsAddress"));
                        Response.networkStatus.put("mlan0_netmask", mlan0IPV4.getString("subnetMask"));

                        if (mlan0IPV4.has("dhcpEnabled")) {
                            Response.networkStatus.put("mlan0_dhcp", mlan0IPV4.getString("dhcpEnabled"));
                        }
                    }
                }

                JSONObject eth0 = getJsonObject(jsonArray, "eth0");

                if(eth0 != null){

                    if (eth0.has("macAddress")) {
                        Response.networkStatus.put("eth0_macaddr", eth0.getString("macAddress"));
                    }

                    if (eth0.has("IPV4")) {

                        JSONObject eth0IPV4 = eth0.getJSONObject("IPV4");
                        Response.networkStatus.put("eth0_ipaddr", eth0IPV4.getString("ipAddress"));
                        Response.networkStatus.put("eth0_gateway", eth0IPV4.getString("gatewayAddress"));
                        Response.networkStatus.put("eth0_dns", eth0IPV4.getString("dnsAddress"));
                        Response.networkStatus.put("eth0_netmask", eth0IPV4.getString("subnetMask"));

                        if (eth0IPV4.has("dhcpEnabled")) {
                            Response.networkStatus.put("eth0_dhcp", eth0IPV4.getString("dhcpEnabled"));
                        }
                    }
                }

            }else if(json instanceof JSONObject){

                // The response text is parsed again as a JSONObject; networkInterface must exist
                // or getJSONObject throws.
                JSONObject voutData = new JSONObject(jObj.getString("response"));

                JSONObject networkInterfaceData = voutData.getJSONObject("networkInterface");

                if(networkInterfaceData.has("eth0")){

                    JSONObject eth0 = networkInterfaceData.getJSONObject("eth0");

                    if (eth0.has("macAddress")) {
                        Response.networkStatus.put("eth0_macaddr", eth0.getString("macAddress"));
                    }

                    if (eth0.has("IPV4")) {

                        JSONObject eth0IPV4 = eth0.getJSONObject("IPV4");
                        Response.networkStatus.put("eth0_ipaddr", eth0IPV4.getString("ipAddress"));
                        Response.networkStatus.put("eth0_gateway", eth0IPV4.getString("gatewayAddress"));
                        Response.networkStatus.put("eth0_dns", eth0IPV4.getString("dnsAddress"));
                        Response.networkStatus.put("eth0_netmask", eth0IPV4.getString("subnetMask"));

                        if (eth0IPV4.has("dhcpEnabled")) {
                            Response.networkStatus.put("eth0_dhcp", eth0IPV4.getString("dhcpEnabled"));
                        }

                        // In this form a macAddress inside IPV4 is read after the outer one, so
                        // when both exist the IPV4 value is kept.
                        if (eth0IPV4.has("macAddress")) {
                            Response.networkStatus.put("eth0_macaddr", eth0IPV4.getString("macAddress"));
                        }
                    }
                }

                if(networkInterfaceData.has("mlan0")){

                    JSONObject mlan0 = networkInterfaceData.getJSONObject("mlan0");

                    if (mlan0.has("macAddress")) {
                        Response.networkStatus.put("mlan0_macaddr", mlan0.getString("macAddress"));
                    }

                    if (mlan0.has("IPV4")) {

                        JSONObject mlan0IPV4 = mlan0.getJSONObject("IPV4");
                        Response.networkStatus.put("mlan0_ipaddr", mlan0IPV4.getString("ipAddress"));
                        Response.networkStatus.put("mlan0_gateway", mlan0IPV4.getString("gatewayAddress"));
                        Response.networkStatus.put("mlan0_dns", mlan0IPV4.getString("dnsAddress"));
                        Response.networkStatus.put("mlan0_netmask", mlan0IPV4.getString("subnetMask"));

                        if (mlan0IPV4.has("dhcpEnabled")) {
                            Response.networkStatus.put("mlan0_dhcp", mlan0IPV4.getString("dhcpEnabled"));
                        }

                        if (mlan0IPV4.has("macAddress")) {
                            Response.networkStatus.put("mlan0_macaddr", mlan0IPV4.getString("macAddress"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return Response;
    }

    /**
     * Scans entries in order and returns the target's object from the first entry whose interface
     * member contains it. An entry that is not an object or lacks interface makes the lookup
     * throw, which stops the scan there, so later entries are never checked and null is returned.
     * Example: for target eth0 and entries [{interface:{mlan0:...}}, {interface:{eth0:...}}], the
     * second entry's eth0 object is returned.
     */
    private static JSONObject getJsonObject(JSONArray jsonArray, String target) {

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject interfaceObj = jsonObject.getJSONObject("interface");
                if (interfaceObj.has(target)) {
                    return interfaceObj.getJSONObject(target);
                }
            } catch (JSONException e) {
                break;
            }
        }
        return null; // Return null if target is not found
    }

}
