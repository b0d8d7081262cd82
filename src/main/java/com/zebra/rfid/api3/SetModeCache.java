/*
 * Keeps per-antenna reader settings as JSON objects alongside reader-wide settings, and assembles
 * them into one JSON configuration for a chosen set of antenna IDs. The reader-wide settings are
 * the post filter, the start and stop triggers, tag metadata, the environment, the report filter,
 * the mode-specific settings and the operating mode. Per-antenna setters write keys such as query,
 * selects, accesses and transmitPower into the object each SetMOdeObject returns from
 * getJSONObject, while reader-wide setters only fill fields that setReaderProperties copies into
 * every merged result. getMergedJSONObject picks one of five builders from the type set by
 * setOperatingMode: a single ID yields a shallow copy of that antenna's object, and several IDs
 * yield parallel arrays ordered like the IDs. updateReaderDefault feeds a reader's JSON profile
 * through the same setters, so a merge made after it reflects that profile; antenna IDs are
 * 1-based throughout.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetModeCache {

    /**
     * One entry per antenna ID, with the entry for ID n at index n - 1; every lookup goes through
     * that offset.
     */
    ArrayList<SetMOdeObject> setModeList = new ArrayList<>();
    /**
     * Reader-wide post filter, put under filter by setReaderProperties; null makes merges remove
     * the filter key.
     */
    JSONObject postFilterObject;
    /**
     * Either a bare report filter or one wrapped under reportFilter; setReaderProperties accepts
     * both and fills in a RADIO_WIDE default here when it is null.
     */
    JSONObject reportFilterObject;
    /**
     * Holds a wrapper whose radioStartConditions key is unwrapped at merge time; a wrapper without
     * that key makes the merge throw.
     */
    JSONObject radioStartTriggerObject;
    /**
     * Same wrapping as the start trigger, under radioStopConditions; storeStopTrigger and
     * restoreStopTrigger swap this reference.
     */
    JSONObject radioStopTriggerObject;
    /**
     * Returned by getTransmitPower; per-antenna power is written into each antenna's object
     * instead.
     */
    JSONObject transmitPower;
    /**
     * Null whenever the last list given to setTagMetaDataObject was null or empty, which makes
     * merges drop tagMetaData.
     */
    JSONArray tagMetaDataObject;
    /**
     * The radioStopTriggerObject reference saved by storeStopTrigger and put back by
     * restoreStopTrigger.
     */
    private JSONObject storeradioStopTriggerObject;
    /**
     * Wrapper with an environment key; filled with AUTO_DETECT on the first merge if still null.
     */
    JSONObject environmentMode;
    /**
     * Wrapper whose type string picks the builder in getMergedJSONObject; null means CUSTOM.
     */
    JSONObject typeObject;
    /**
     * Wrapper holding modeSpecificSettings for INVENTORY merges; null makes them use a 1-second
     * interval.
     */
    private JSONObject inventorySpecificSettingObject;
    /**
     * Wrapper holding modeSpecificSettings for PORTAL merges; null makes them use port 1, signal
     * HIGH and a stopInterval of 3.
     */
    private JSONObject portalSpecificSettingsObject;
    /**
     * Count used by delAllPrefilter and getSetModeObjectALL to walk IDs 1 to N.
     */
    private int mNumAntennaSupported;

    public SetModeCache(int numAntennas)
    {
        setModeList.clear();
        mNumAntennaSupported = numAntennas;
        // The loop runs numAntennas + 1 times, calling build with 1 through numAntennas + 1, so
        // for 4 antennas the list holds indexes 0 to 4 and IDs 1 to 5 resolve.
        for(int i = 0; i <= numAntennas; ++i)
                setModeList.add(new SetMOdeObject().build(i+1));
    }

    /**
     * Maps a 1-based ID to index ID - 1; ID 0 or an ID past the list size throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public SetMOdeObject getSetModeObject(int antennaID)
    {
        return setModeList.get(antennaID - 1);
    }

    public void setNumAntennasSupported(int numAntennas)
    {
        // Only the count changes and setModeList is not resized, so a count above the list size
        // makes delAllPrefilter and getSetModeObjectALL fail on lookup.
        mNumAntennaSupported = numAntennas;
    }

    /**
     * The antennaID is 1-based, with the same -1 offset that getSetModeObject applies. It returns
     * the entry that was replaced.
     */
    public SetMOdeObject setSetModeObject(int antennaID,SetMOdeObject setModeObject)
    {
        return setModeList.set(antennaID - 1,setModeObject);
    }

    /**
     * Builds the INVENTORY configuration: one ID returns a shallow copy of that antenna's object,
     * and any other count gathers per-antenna values into arrays ordered like szAntennaIDs. Both
     * paths get the reader-wide settings from setReaderProperties before
     * processInventoryModeSettings runs, and a JSONException comes out as RuntimeException.
     */
    public JSONObject getMergedJSONObjectInventory(short[] szAntennaIDs) {

        try {

            if(szAntennaIDs.length == 1)
            {
                // ID 0 is treated as antenna 1, and the rewrite is written back into the caller's
                // array.
                if(szAntennaIDs[0] == 0)
                    szAntennaIDs[0] = 1;

                // setReaderProperties and the type key are applied to the object that
                // getJSONObject returns, before the copy is made; the copy shares that object's
                // nested values.
                JSONObject singleAntennaObject = setModeList.get(szAntennaIDs[0] - 1).getJSONObject();
                setReaderProperties(singleAntennaObject);

                singleAntennaObject.put("type", "INVENTORY");
                // The copy is what processInventoryModeSettings edits, so its removal of
                // reportFilter and its added modeSpecificSettings land on the copy and not on the
                // object it was taken from.
                return processInventoryModeSettings(cloneJSONObject(singleAntennaObject));
            }

            // Multi-antenna path, also taken for an empty ID array, which produces empty arrays
            // for every key.
            JSONObject rootObject = new JSONObject();
            JSONArray antennas = new JSONArray();
            JSONArray query = new JSONArray();
            JSONArray selects = new JSONArray();
            JSONArray transmitPower = new JSONArray();
            JSONArray accesses = new JSONArray();
            JSONArray antennaStopCondition = new JSONArray();

            // Position i in every array matches szAntennaIDs[i]: for IDs {3, 1}, antennas is [3,
            // 1] and transmitPower[0] is antenna 3's power.
            for (int i = 0; i < szAntennaIDs.length; i++) {
                antennas.put(i, szAntennaIDs[i]);
                JSONObject setModeObject = getSetModeObject(szAntennaIDs[i]).getJSONObject();
                // get throws JSONException when the antenna has no transmitPower, so every listed
                // antenna needs one before a multi-antenna merge.
                transmitPower.put(i, setModeObject.get("transmitPower"));
                // query and antennaStopCondition are set only where present, and JSONArray.put
                // pads the skipped positions: with IDs {1, 2, 3} and a query only on antenna 2,
                // the query array ends at index 1 and is shorter than antennas.
                if (setModeObject.has("query") && setModeObject.get("query") != null)
                    query.put(i, setModeObject.getJSONObject("query"));
                if (setModeObject.has("antennaStopCondition") && setModeObject.get("antennaStopCondition") != null)
                    antennaStopCondition.put(i, setModeObject.get("antennaStopCondition"));
                // selects and accesses always get an entry, an empty array when absent, so these
                // two arrays have one element per listed antenna.
                if (setModeObject.has("selects") && setModeObject.get("selects") != null)
                    selects.put(i, setModeObject.get("selects"));
                else
                    selects.put(i, new JSONArray());
                if (setModeObject.has("transmitPower") && setModeObject.get("transmitPower") != null)
                    transmitPower.put(i, setModeObject.get("transmitPower"));
                if (setModeObject.has("accesses") && setModeObject.get("accesses") != null)
                    accesses.put(i, setModeObject.get("accesses"));
                else
                    accesses.put(i, new JSONArray());

            }
            rootObject.put("antennas", antennas);
            rootObject.put("transmitPower", transmitPower);
            rootObject.put("query", query);
            rootObject.put("selects", selects);
            rootObject.put("accesses", accesses);
            rootObject.put("type", "INVENTORY");
            rootObject.put("antennaStopCondition", antennaStopCondition);

            // Called after the arrays are in place, so the shared filter, trigger, metadata,
            // environment and report filter keys sit at the top level next to them.
            setReaderProperties(rootObject);
            return processInventoryModeSettings(rootObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /***
     * processInventoryModeSettings
     */
    private JSONObject processInventoryModeSettings(JSONObject mergeJSONObject)
    {
        try {

            // This runs after setReaderProperties, so the reportFilter that call always adds is
            // removed again; INVENTORY results never carry one.
            if(mergeJSONObject.has("reportFilter"))
                mergeJSONObject.remove("reportFilter");

            // Only the inner modeSpecificSettings value is copied; without
            // setInventoryModeSettings the default is an interval of {unit: seconds, value: 1}.
            if (inventorySpecificSettingObject != null) {
                mergeJSONObject.put("modeSpecificSettings", inventorySpecificSettingObject.get("modeSpecificSettings"));
            } else {
                JSONObject modeSetting = new JSONObject();
                JSONObject startTriggerObject = new JSONObject();
                startTriggerObject.put("unit", "seconds");
                startTriggerObject.put("value", 1);
                modeSetting.put("interval", startTriggerObject);
                mergeJSONObject.put("modeSpecificSettings", modeSetting);
            }
        }
        catch(JSONException jsonException)
        {}

        // A JSONException in the steps above is swallowed, so the object is returned with whatever
        // was applied before the failure.
        return mergeJSONObject;
    }

    /**
     * Gathers values the same way as the INVENTORY builder and types them SIMPLE, with no
     * mode-specific step, so reportFilter stays in the result and this method adds no
     * modeSpecificSettings.
     */
    public JSONObject getMergedJSONObjectSimple(short[] szAntennaIDs) {

        try {

            if(szAntennaIDs.length == 1)
            {
                if(szAntennaIDs[0] == 0)
                    szAntennaIDs[0] = 1;

                // The whole antenna object is returned here, so per-antenna keys such as
                // delayBetweenAntennaCycles and rssiFilter appear only in single-ID merges; the
                // multi-ID path copies just transmitPower, query, antennaStopCondition, selects
                // and accesses.
                JSONObject singleAntennaObject = setModeList.get(szAntennaIDs[0] - 1).getJSONObject();
                setReaderProperties(singleAntennaObject);
                singleAntennaObject.put("type","SIMPLE");
                return cloneJSONObject(singleAntennaObject);
            }

            JSONObject rootObject = new JSONObject();
            JSONArray antennas = new JSONArray();
            JSONArray query = new JSONArray();
            JSONArray selects = new JSONArray();
            JSONArray transmitPower = new JSONArray();
            JSONArray accesses = new JSONArray();
            JSONArray antennaStopCondition = new JSONArray();

            for (int i = 0; i < szAntennaIDs.length; i++) {
                antennas.put(i, szAntennaIDs[i]);
                JSONObject setModeObject = getSetModeObject(szAntennaIDs[i]).getJSONObject();
                transmitPower.put(i, setModeObject.get("transmitPower"));
                if(setModeObject.has("query") && setModeObject.get("query")!=null)
                    query.put(i, setModeObject.getJSONObject("query"));
                if(setModeObject.has("antennaStopCondition") && setModeObject.get("antennaStopCondition")!=null)
                    antennaStopCondition.put(i, setModeObject.get("antennaStopCondition"));
                if(setModeObject.has("selects") && setModeObject.get("selects") != null)
                    selects.put(i, setModeObject.get("selects"));
                else
                    selects.put(i,new JSONArray());
                if(setModeObject.has("transmitPower") && setModeObject.get("transmitPower") != null)
                    transmitPower.put(i, setModeObject.get("transmitPower"));
                if(setModeObject.has("accesses") && setModeObject.get("accesses") != null)
                    accesses.put(i, setModeObject.get("accesses"));
                else
                    accesses.put(i, new JSONArray());
            }

            rootObject.put("antennas", antennas);
            rootObject.put("transmitPower", transmitPower);
            rootObject.put("query", query);
            rootObject.put("selects", selects);
            rootObject.put("accesses", accesses);
            rootObject.put("type", "SIMPLE");
            rootObject.put("antennaStopCondition", antennaStopCondition);
            setReaderProperties(rootObject);
            return rootObject;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Picks the builder from typeObject's type string. A typeObject without a type string returns
     * null, and a type other than the five handled leaves the result null.
     */
    public JSONObject getMergedJSONObject(short[] szAntennaIDs)
    {
        JSONObject retObject = null;
        String type="";
        if(typeObject!=null)
        {
            try
            {
                type = typeObject.getString("type");
            }
            catch(JSONException jsonException)
            {
                return null;
            }

            if(type.equals("SIMPLE"))
            {
                retObject = getMergedJSONObjectSimple(szAntennaIDs);
            }
            else if(type.equals("CUSTOM"))
            {
                retObject = getMergedJSONObjectCustom(szAntennaIDs);

            }
            else if(type.equals("INVENTORY"))
            {
                retObject = getMergedJSONObjectInventory(szAntennaIDs);
            }
            else if(type.equals("CONVEYOR"))
            {
                retObject = getMergedJSONObjectConveyor(szAntennaIDs);
            }
            else if(type.equals("PORTAL"))
            {
                retObject = getMergedJSONObjectPortal(szAntennaIDs);
            }

        }
        else
        {
            // typeObject stays null until setOperatingMode runs, so CUSTOM is the default builder.
            retObject = getMergedJSONObjectCustom(szAntennaIDs);
        }
        return retObject;
    }

    /**
     * Builds the PORTAL configuration the same way as the INVENTORY builder, but
     * processPortalModeSettings keeps the reportFilter added by setReaderProperties.
     */
    public JSONObject getMergedJSONObjectPortal(short[] szAntennaIDs) {

        try {

            if (szAntennaIDs.length == 1) {
                if (szAntennaIDs[0] == 0)
                    szAntennaIDs[0] = 1;

                JSONObject singleAntennaObject = setModeList.get(szAntennaIDs[0] - 1).getJSONObject();
                setReaderProperties(singleAntennaObject);
                singleAntennaObject.put("type", "PORTAL");

                // The portal settings are put on the top-level copy, not on the cached antenna
                // object.
                return processPortalModeSettings(cloneJSONObject(singleAntennaObject));
            }

            JSONObject rootObject = new JSONObject();
            JSONArray antennas = new JSONArray();
            JSONArray query = new JSONArray();
            JSONArray selects = new JSONArray();
            JSONArray transmitPower = new JSONArray();
            JSONArray accesses = new JSONArray();
            JSONArray antennaStopCondition = new JSONArray();

            for (int i = 0; i < szAntennaIDs.length; i++) {
                antennas.put(i, szAntennaIDs[i]);
                JSONObject setModeObject = getSetModeObject(szAntennaIDs[i]).getJSONObject();
                transmitPower.put(i, setModeObject.get("transmitPower"));
                if (setModeObject.has("query") && setModeObject.get("query") != null)
                    query.put(i, setModeObject.getJSONObject("query"));
                if (setModeObject.has("antennaStopCondition") && setModeObject.get("antennaStopCondition") != null)
                    antennaStopCondition.put(i, setModeObject.get("antennaStopCondition"));
                if (setModeObject.has("selects") && setModeObject.get("selects") != null)
                    selects.put(i, setModeObject.get("selects"));
                else
                    selects.put(i, new JSONArray());
                if (setModeObject.has("transmitPower") && setModeObject.get("transmitPower") != null)
                    transmitPower.put(i, setModeObject.get("transmitPower"));
                if (setModeObject.has("accesses") && setModeObject.get("accesses") != null)
                    accesses.put(i, setModeObject.get("accesses"));
                else
                    accesses.put(i, new JSONArray());

            }
            rootObject.put("antennas", antennas);
            rootObject.put("transmitPower", transmitPower);
            rootObject.put("query", query);
            rootObject.put("selects", selects);
            rootObject.put("accesses", accesses);
            rootObject.put("type", "PORTAL");
            rootObject.put("antennaStopCondition", antennaStopCondition);

            setReaderProperties(rootObject);
            // The multi-ID root object is new, so the mode settings go straight onto it without a
            // copy.
            return processPortalModeSettings(rootObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /***
     * processPortalModeSettings
     * @param mergeJSONObject
     * @return JSONObject
     */
    private JSONObject processPortalModeSettings(JSONObject mergeJSONObject)
    {
        // Adds modeSpecificSettings from setportalModeSettings, or a start trigger on port 1 with
        // signal HIGH and a stopInterval of 3 when none was set. Unlike the INVENTORY step, a
        // JSONException here propagates as RuntimeException.
        try {
            if (portalSpecificSettingsObject != null) {
                mergeJSONObject.put("modeSpecificSettings", portalSpecificSettingsObject.get("modeSpecificSettings"));
            } else {
                JSONObject modeSetting = new JSONObject();
                JSONObject startTriggerObject = new JSONObject();
                startTriggerObject.put("port", 1);
                startTriggerObject.put("signal", "HIGH");
                modeSetting.put("startTrigger", startTriggerObject);
                modeSetting.put("stopInterval", 3);
                mergeJSONObject.put("modeSpecificSettings", modeSetting);
            }
        }
        catch(JSONException jsonException)
        {
              throw new RuntimeException(jsonException);
        }

        return mergeJSONObject;
    }


    /**
     * Identical to the SIMPLE builder apart from the CONVEYOR type value.
     */
    public JSONObject getMergedJSONObjectConveyor(short[] szAntennaIDs) {

        try {

            if(szAntennaIDs.length == 1)
            {
                if(szAntennaIDs[0] == 0)
                    szAntennaIDs[0] = 1;

                JSONObject singleAntennaObject = setModeList.get(szAntennaIDs[0] - 1).getJSONObject();
                setReaderProperties(singleAntennaObject);
                singleAntennaObject.put("type","CONVEYOR");
                return cloneJSONObject(singleAntennaObject);
            }

            JSONObject rootObject = new JSONObject();
            JSONArray antennas = new JSONArray();
            JSONArray query = new JSONArray();
            JSONArray selects = new JSONArray();
            JSONArray transmitPower = new JSONArray();
            JSONArray accesses = new JSONArray();
            JSONArray antennaStopCondition = new JSONArray();

            for (int i = 0; i < szAntennaIDs.length; i++) {
                antennas.put(i, szAntennaIDs[i]);
                JSONObject setModeObject = getSetModeObject(szAntennaIDs[i]).getJSONObject();
                transmitPower.put(i, setModeObject.get("transmitPower"));
                if(setModeObject.has("query") && setModeObject.get("query")!=null)
                    query.put(i, setModeObject.getJSONObject("query"));
                if(setModeObject.has("antennaStopCondition") && setModeObject.get("antennaStopCondition")!=null)
                    antennaStopCondition.put(i, setModeObject.get("antennaStopCondition"));
                if(setModeObject.has("selects") && setModeObject.get("selects") != null)
                    selects.put(i, setModeObject.get("selects"));
                else
                    selects.put(i,new JSONArray());
                if(setModeObject.has("transmitPower") && setModeObject.get("transmitPower") != null)
                    transmitPower.put(i, setModeObject.get("transmitPower"));
                if(setModeObject.has("accesses") && setModeObject.get("accesses") != null)
                    accesses.put(i, setModeObject.get("accesses"));
                else
                    accesses.put(i, new JSONArray());

            }
            rootObject.put("antennas", antennas);
            rootObject.put("transmitPower", transmitPower);
            rootObject.put("query", query);
            rootObject.put("selects", selects);
            rootObject.put("accesses", accesses);
            rootObject.put("type","CONVEYOR");
            rootObject.put("antennaStopCondition", antennaStopCondition);

            setReaderProperties(rootObject);
            return rootObject;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Identical to the SIMPLE builder apart from the CUSTOM type and from reading
     * antennaStopCondition with getJSONObject. That read throws JSONException, and so
     * RuntimeException, when the stored value is not a JSON object. getMergedJSONObject uses this
     * builder when no operating mode has been set.
     */
    public JSONObject getMergedJSONObjectCustom(short[] szAntennaIDs) {

        try {

            if(szAntennaIDs.length == 1)
            {
                if(szAntennaIDs[0] == 0)
                    szAntennaIDs[0] = 1;

                JSONObject singleAntennaObject = setModeList.get(szAntennaIDs[0] - 1).getJSONObject();
                setReaderProperties(singleAntennaObject);
                singleAntennaObject.put("type","CUSTOM");
                return cloneJSONObject(singleAntennaObject);
            }

            JSONObject rootObject = new JSONObject();
            JSONArray antennas = new JSONArray();
            JSONArray query = new JSONArray();
            JSONArray selects = new JSONArray();
            JSONArray transmitPower = new JSONArray();
            JSONArray accesses = new JSONArray();
            JSONArray antennaStopCondition = new JSONArray();

            for (int i = 0; i < szAntennaIDs.length; i++) {
                antennas.put(i, szAntennaIDs[i]);
                JSONObject setModeObject = getSetModeObject(szAntennaIDs[i]).getJSONObject();
                transmitPower.put(i, setModeObject.get("transmitPower"));
                if(setModeObject.has("query") && setModeObject.get("query")!=null)
                    query.put(i, setModeObject.getJSONObject("query"));
                if(setModeObject.has("antennaStopCondition") && setModeObject.get("antennaStopCondition")!=null)
                    antennaStopCondition.put(i, setModeObject.getJSONObject("antennaStopCondition"));
                if(setModeObject.has("selects") && setModeObject.get("selects") != null)
                    selects.put(i, setModeObject.get("selects"));
                else
                    selects.put(i,new JSONArray());
                if(setModeObject.has("transmitPower") && setModeObject.get("transmitPower") != null)
                    transmitPower.put(i, setModeObject.get("transmitPower"));
                if(setModeObject.has("accesses") && setModeObject.get("accesses") != null)
                    accesses.put(i, setModeObject.get("accesses"));
                else
                    accesses.put(i, new JSONArray());

            }
            rootObject.put("antennas", antennas);
            rootObject.put("transmitPower", transmitPower);
            rootObject.put("query", query);
            rootObject.put("selects", selects);
            rootObject.put("accesses", accesses);
            rootObject.put("type","CUSTOM");
            rootObject.put("antennaStopCondition", antennaStopCondition);

            setReaderProperties(rootObject);
            return rootObject;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shallow copy: the top-level keys go into a new object while nested objects and arrays are
     * shared, so editing them through the copy also changes the source. Returns null if reading
     * any key throws.
     */
    JSONObject cloneJSONObject(JSONObject originalObject)
    {
        JSONObject newObject = new JSONObject();
        Iterator<String> keys = originalObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                newObject.put(key, originalObject.get(key));
            } catch (JSONException e) {
                return null;
            }
        }
        return newObject;
    }


    /**
     * Writes the reader-wide settings onto rootObject. Each optional key is put when its field is
     * set and removed when the field is null, so a key left on the same object by an earlier call
     * is cleared once its field is null.
     */
    private void setReaderProperties(JSONObject rootObject)
    {
        try {

            //Post FIlter
            if(postFilterObject!=null)
                rootObject.put("filter", postFilterObject);
            else
                rootObject.remove("filter");

            //Radio Start Conditions
            if(radioStartTriggerObject!=null)
                rootObject.put("radioStartConditions", radioStartTriggerObject.getJSONObject("radioStartConditions"));
            else
                rootObject.remove("radioStartConditions");

            //Radio Stop Conditions
            if(radioStopTriggerObject!=null)
                rootObject.put("radioStopConditions", radioStopTriggerObject.getJSONObject("radioStopConditions"));
            else
                rootObject.remove("radioStopConditions");


            //Tag MetaData
            if(tagMetaDataObject!=null)
                rootObject.put("tagMetaData", tagMetaDataObject);
            else
                rootObject.remove("tagMetaData");


            //Environment  Compatibilty
                if(environmentMode!=null) {
                    // Only the inner environment value is copied, not the wrapper.
                    rootObject.put("environment", environmentMode.get("environment"));
                }
                else
                {
                    // The default is stored in the field, so getEnvironmentMode returns
                    // AUTO_DETECT after the first merge instead of null.
                    environmentMode = new JSONObject();
                    environmentMode.put("environment","AUTO_DETECT");
                    rootObject.put("environment", environmentMode.getString("environment"));
                }

                //Report Filter
            if(reportFilterObject!=null)
            {
                // reportFilterObject may be the wrapper built by updateReaderDefault or a bare
                // filter from setReportFilter; both end up as the same reportFilter value.
                if(reportFilterObject.has("reportFilter"))
                    rootObject.put("reportFilter",reportFilterObject.getJSONObject("reportFilter"));
                else
                    rootObject.put("reportFilter",reportFilterObject);

            }
            else
            {
                // The default {duration: 0, type: RADIO_WIDE} is kept in the field, so
                // getReportFilter returns it afterwards and later merges reuse it.
                reportFilterObject = new JSONObject();
                reportFilterObject.put("duration", 0);
                reportFilterObject.put("type", "RADIO_WIDE");
                rootObject.put("reportFilter",reportFilterObject);
            }
        }
        catch(JSONException jsonException)
        {
            // A trigger wrapper lacking its radioStartConditions or radioStopConditions key ends
            // up here as RuntimeException.
            throw new RuntimeException(jsonException);
        }
    }

    public void setPostFilter(JSONObject postFilter)
    {
        // The reference is stored, so in-place changes to postFilter show up in the next merge.
        this.postFilterObject = postFilter;
    }

    /**
     * Accepts a bare filter or one wrapped under reportFilter; null brings back the RADIO_WIDE
     * default at the next merge.
     */
    public void setReportFilter(JSONObject reportFilter)
    {
        this.reportFilterObject = reportFilter;
    }

    public JSONObject getReportFilter() {
        return reportFilterObject;
    }

    /**
     * Expects a wrapper holding radioStartConditions, as updateReaderDefault builds; null drops
     * radioStartConditions from merges.
     */
    public void setRadioStartTrigger(JSONObject triggerRadioStart)
    {
       this.radioStartTriggerObject = triggerRadioStart;
    }

    public JSONObject getRadioStartTriggerObject()
    {
        return  radioStartTriggerObject;
    }

    public JSONObject getRadioStopTriggerObject()
    {
        return  radioStopTriggerObject;
    }

    /**
     * Expects a wrapper holding radioStopConditions; null drops radioStopConditions from merges.
     */
    public void setRadioStopTrigger(JSONObject triggerRadioStop)
    {
       this.radioStopTriggerObject = triggerRadioStop;
    }


    /**
     * Per-antenna value; merges place it in the antennaStopCondition array at this antenna's
     * position. A JSONException is ignored.
     */
    public void setAntennaStopCondition(short szAntennaID, JSONObject antennaStopCondition)
    {
        JSONObject setModeObject = getSetModeObject(szAntennaID).getJSONObject();
        try {
            setModeObject.put("antennaStopCondition", antennaStopCondition);
        }
        catch (JSONException ex)
        {

        }
    }


    /**
     * Returns the reader-level field, not the per-antenna values that setTransmitPower writes.
     */
    public JSONObject getTransmitPower()
    {
        return transmitPower;
    }

    public void setTransmitPower(short szAntennaID, int valueInDb)
    {
        // Stores valueInDb as this antenna's transmitPower, which every multi-antenna merge reads
        // with get and so requires to be present.
        JSONObject setModeObject = getSetModeObject(szAntennaID).getJSONObject();
        try {
            setModeObject.put("transmitPower", valueInDb);
        }
        catch (JSONException ex)
        {

        }
    }


    public JSONObject getEnvironmentMode()
    {
        return environmentMode;
    }

    /**
     * Wraps the string as {environment: value}; the field is replaced only after the put succeeds.
     */
    public void setEnvironmentMode(String environment)
    {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("environment", environment);
            environmentMode = jsonObject;
        }
        catch(JSONException ex)
        {

        }
    }

    /**
     * A null or empty array becomes null, so merges remove tagMetaData rather than sending an
     * empty list; any other array is kept by reference.
     */
    public void setTagMetaDataObject(JSONArray tagMetaDataAttrList)
    {
        if(tagMetaDataAttrList == null || tagMetaDataAttrList.length() <= 0)
            tagMetaDataObject = null;
        else
            tagMetaDataObject = tagMetaDataAttrList;
    }

    public JSONArray getTagMetaDataObject()
    {
        return tagMetaDataObject;
    }

    /**
     * Only an immediate start trigger has an effect: it clears the start trigger so merges omit
     * radioStartConditions. Other trigger types leave the stored trigger as it is.
     */
    public void setTriggerInfo(TriggerInfo triggerInfo)
    {
        if(triggerInfo == null)return;

        if(triggerInfo.StartTrigger.getTriggerType().equals(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE))
            radioStartTriggerObject = null;
    }

    /**
     * The antenna lookup comes before the null check, so an unknown ID throws even when jsonQuery
     * is null; a null query leaves the stored one unchanged.
     */
    public void setQuery(short antennaID, JSONObject jsonQuery)
    {
        JSONObject setModeObject = getSetModeObject(antennaID).getJSONObject();
        if(jsonQuery == null)return;
        try {
            setModeObject.put("query", jsonQuery);
        }
        catch (JSONException ex)
        {

        }
    }

    /**
     * Expects a wrapper {selects: [...]} and stores only the inner array; without that key the
     * JSONException is ignored and the antenna keeps its selects.
     */
    public void setSelectRecords(short antennaID, JSONObject jsonSelects) {
        JSONObject setModeObject = getSetModeObject(antennaID).getJSONObject();
        try {

            setModeObject.put("selects", jsonSelects.getJSONArray("selects"));
        } catch (JSONException ex) {

        }

    }

    /**
     * With antennaID 2 and [[a], [b], [c]] the antenna gets [b], while a one-element array [[a]]
     * is stored whole. A non-array element at the chosen position makes getJSONArray throw, which
     * is ignored and leaves selects unchanged.
     */
    public void setSelectRecords(short antennaID, JSONArray jsonSelects) {
        JSONObject setModeObject = getSetModeObject(antennaID).getJSONObject();
        try {

            // With more than one element, the element at position antennaID - 1 is taken as this
            // antenna's list, since IDs are 1-based. Otherwise the whole array is used as
            // is.
            if (jsonSelects.length() > 1)
                setModeObject.put("selects", jsonSelects.getJSONArray(antennaID - 1));
            else
                setModeObject.put("selects", jsonSelects);
        } catch (JSONException ex) {

        }

    }

    /**
     * Appends the records in jsonSelects' selects array to this antenna's list and returns the
     * list's previous length, which is the index of the first added record: 2 existing plus 3 new
     * gives 5 records and a return of 2. With no list yet the array is stored as is and 0 is
     * returned; a JSONException gives -1.
     */
    public int addSelectRecords(short antennaID, JSONObject jsonSelects)
    {
        JSONObject setModeObject = getSetModeObject(antennaID).getJSONObject();
        int size = 0;
        try {
            if (setModeObject.has("selects")) {
                JSONArray selectRecordInSetMode = setModeObject.getJSONArray("selects");
                JSONArray selectRecordInTagStorage = jsonSelects.getJSONArray("selects");
                size = selectRecordInSetMode.length();
                for (int ind1 = 0; ind1 < selectRecordInTagStorage.length() ; ++ind1) {
                    // Appends in place to the array already held under selects, so records added
                    // before a failure stay.
                    selectRecordInSetMode.put(selectRecordInTagStorage.getJSONObject(ind1));
                }
                setModeObject.put("selects", selectRecordInSetMode);

            } else
                setModeObject.put("selects", jsonSelects.getJSONArray("selects"));
        } catch (JSONException ex)
        {
            return -1;
        }
        return size;
    }


    /**
     * Stores the inner accesses array, then passes the updated object back to the entry through
     * setSetModeObject. A missing accesses key is ignored.
     */
    private void setAccesses(short antennaID, JSONObject jsonAccesses)
    {
        JSONObject setModeObject = getSetModeObject(antennaID).getJSONObject();
        try {
            setModeObject.put("accesses", jsonAccesses.getJSONArray("accesses"));
            SetMOdeObject setMOdeObject = getSetModeObject(antennaID);
            setMOdeObject.setSetModeObject(setModeObject);
        }
        catch (JSONException ex)
        {

        }
    }

    public void delPrefilter(short szAntennaID, int index)
    {
        // index is a 0-based position in this antenna's selects array; a missing selects array
        // raises a JSONException that is ignored.
        JSONObject setModeObject = getSetModeObject(szAntennaID).getJSONObject();

        try {
            JSONArray selects = setModeObject.getJSONArray("selects");
            if(index > selects.length())
                return ;

            selects.remove(index);
        } catch (JSONException ex)
        {

        }
    }

    public void delAllPrefilter()
    {
     // Walks IDs 1 to mNumAntennaSupported rather than every entry in setModeList; merges then use
     // an empty selects list for these antennas.
     for(int ind = 1; ind<= mNumAntennaSupported; ++ind)
     {
         JSONObject setModeObject = getSetModeObject(ind).getJSONObject();
         setModeObject.remove("selects");
     }
    }

    public void delAllPrefilter(AntennaInfo antennaInfo)
    {

    }

    public JSONObject getSetModeObjectALL()
    {
       // Merges IDs 1 to mNumAntennaSupported in the current operating mode. A count of 1 takes
       // the single-antenna copy, and a count of 0 gives an empty ID array, which takes the
       // multi-antenna path with empty arrays.
       short[] antennas = new short[mNumAntennaSupported];
       for(int ind = 0; ind<mNumAntennaSupported; ++ind)
       {
           antennas[ind] = (short)(ind+1);
       }
       return getMergedJSONObject(antennas);
    }

    /**
     * Each listed antenna goes through setSelectRecords(short, JSONObject), so all of them receive
     * the array from the same wrapper.
     */
    public void setSelectRecords(AntennaInfo antennaInfo, JSONObject jsonSelects)
    {
        short[] szAntennaID = antennaInfo.getAntennaID();
        for(int ind = 0; ind < szAntennaID.length; ++ind)
        {
            setSelectRecords(szAntennaID[ind],jsonSelects);
        }

    }

    /**
     * The same jsonQuery instance is put on every listed antenna.
     */
    public void setQuery(AntennaInfo antennaInfo, JSONObject jsonQuery)
    {
        short[] szAntennaID = antennaInfo.getAntennaID();
        for(int ind = 0; ind < szAntennaID.length; ++ind)
        {
            setQuery(szAntennaID[ind],jsonQuery);
        }
    }

    public void setAccesses(AntennaInfo antennaInfo, JSONObject jsonAccesses)
    {
        short[] szAntennaID = antennaInfo.getAntennaID();
        for(int ind = 0; ind < szAntennaID.length; ++ind)
        {
            setAccesses(szAntennaID[ind],jsonAccesses);
        }
    }

    /**
     * Returns {accesses: [...]} with one element per listed antenna in list order, and an empty
     * array where none is set; null on a JSON error.
     */
    public JSONObject getAccesses(AntennaInfo antennaInfo)
    {
        JSONArray accesses = new JSONArray();
        short[] szAntennaID = antennaInfo.getAntennaID();
        JSONObject jsonObject = new JSONObject();
        try {
            for(int ind = 0; ind < szAntennaID.length; ++ind)
            {
                JSONObject setModeObject = getSetModeObject(szAntennaID[ind]).getJSONObject();

                if(setModeObject.has("accesses") && setModeObject.get("accesses") != null)
                    accesses.put(ind,setModeObject.get("accesses"));
                else
                    accesses.put(ind, new JSONArray());
            }
            jsonObject.put("accesses",accesses);
        }
        catch (JSONException ex)
        {
            return null;
        }
        return jsonObject;
    }


    public void setFilter(AntennaInfo antennaInfo, JSONObject jsonFilter)
    {
        // antennaInfo is ignored because the post filter is reader-wide.
        setPostFilter(jsonFilter);
    }

    public JSONObject getPostFilterObject()
    {
        return postFilterObject;
    }

    public void removeFilter()
    {

    }

    public void setRadioStopTrigger(AntennaInfo antennaInfo, JSONObject radioStopTrigger)
    {
        // antennaInfo is ignored because the stop trigger applies to the whole reader.
        setRadioStopTrigger(radioStopTrigger);
    }


    /**
     * For antennas that have a query, replaces it with an empty object rather than removing the
     * key, then passes the object back through setSetModeObject. A JSONException returns at once,
     * leaving later antennas untouched.
     */
    public void delquery(AntennaInfo antennaInfo)
    {
        short[] szAntennaID = antennaInfo.getAntennaID();
        for(int ind = 0; ind < szAntennaID.length; ++ind)
        {
            SetMOdeObject setModeObject = getSetModeObject(szAntennaID[ind]);
            if(setModeObject.getJSONObject().has("query"))
            {
                JSONObject jsonSetMode = getSetModeObject(szAntennaID[ind]).getJSONObject();
                jsonSetMode.remove("query");
                try {
                    jsonSetMode.put("query", new JSONObject());
                }
                catch(JSONException jsonException)
                {
                    return ;
                }
                setModeObject.setSetModeObject(jsonSetMode);
            }
        }
    }

    /**
     * Unlike the one-antenna JSONArray overload, no element is picked: the whole jsonSelects
     * array, the same instance each time, is put on every listed antenna.
     */
    public void setSelectRecords(AntennaInfo antennaInfo, JSONArray jsonSelects)
    {
        short[] szAntennaID = antennaInfo.getAntennaID();
        try {
            for (int ind = 0; ind < szAntennaID.length; ++ind) {
                    JSONObject jsonSetMode = getSetModeObject(szAntennaID[ind]).getJSONObject();
                    jsonSetMode.put("selects", jsonSelects);

            }
        }
        catch(JSONException ex)
        {

        }
    }

    public void storeStopTrigger()
    {
        // Saves the reference, not a copy, so in-place changes made to the trigger object after
        // this call are also in what restoreStopTrigger brings back.
        storeradioStopTriggerObject = radioStopTriggerObject;
    }

    public void restoreStopTrigger()
    {
       // Without an earlier storeStopTrigger the saved reference is null, which clears the stop
       // trigger.
       radioStopTriggerObject = storeradioStopTriggerObject;
    }


    public void setOperatingMode(ENUM_OPERATING_MODE flag)
    {
        // A new typeObject replaces the old one before the switch, so a flag outside the five
        // cases leaves an object without type, and getMergedJSONObject then returns null.
        typeObject = new JSONObject();
        try {
            switch (flag) {
                case CUSTOM_MODE:
                    typeObject.put("type", "CUSTOM");
                    break;
                case SIMPLE_MODE:
                    typeObject.put("type", "SIMPLE");
                    break;
                case PORTAL_MODE:
                    typeObject.put("type", "PORTAL");
                    break;
                case INVENTORY_MODE:
                    typeObject.put("type", "INVENTORY");
                    break;
                case CONVEYOR_MODE:
                    typeObject.put("type", "CONVEYOR");
                    break;
            }
        }
        catch (JSONException ex)
        {

        }
    }

    public void setDelayBetweenAntennaCycles(short antennaID, JSONObject antennaInvRound)
    {
        // Per-antenna value that appears only in single-ID merges, since the multi-ID builders do
        // not copy this key.
        JSONObject setModeObject = getSetModeObject(antennaID).getJSONObject();
        try {
            setModeObject.put("delayBetweenAntennaCycles", antennaInvRound);
        }
        catch (JSONException ex)
        {

        }
    }

    public void setRssiFilter(short antennaID,JSONObject rssiFilterAttrs)
    {
        // Per-antenna value that, like delayBetweenAntennaCycles, appears only in single-ID
        // merges.
        JSONObject setModeObject = getSetModeObject(antennaID).getJSONObject();
        try {
            setModeObject.put("rssiFilter", rssiFilterAttrs);
        }
        catch (JSONException ex)
        {
            return ;
        }

    }

    public void setLinkedProfile(int linkProfileIndex) {

    }

    /**
     * setInventoryModeSettings
     * @param sValue
     * @param nDuration
     * @return void
     */
     public void setInventoryModeSettings(String sValue, int nDuration)
    {
        // Builds {modeSpecificSettings: {interval: {unit: sValue, value: nDuration}}}; with
        // "seconds" and 5, an INVENTORY merge then carries an interval of 5 seconds instead of the
        // 1-second default.
        JSONObject modeObject = new JSONObject();
        JSONObject modeSetting = new JSONObject();
        inventorySpecificSettingObject = new JSONObject();
        try {
            modeSetting.put("unit", sValue);
            modeSetting.put("value", nDuration);
            modeObject.put("interval", modeSetting);
            inventorySpecificSettingObject.put("modeSpecificSettings",modeObject);
        }
        catch(JSONException jsonException)
        {

        }
    }

    /**
     * setportalModeSettings
     * @param iStartTriggerPort
     * @param sStartTriggerSignal
     * @param iStopTriggerTimeout
     * @return void
     */

    public void setportalModeSettings(int iStartTriggerPort, String sStartTriggerSignal, int iStopTriggerTimeout )
    {
        // Builds {modeSpecificSettings: {startTrigger: {port, signal}, stopInterval}}, which
        // replaces the port 1, HIGH and 3 default in PORTAL merges.
        JSONObject modeSetting = new JSONObject();
        JSONObject startTriggerObject = new JSONObject();
        portalSpecificSettingsObject = new JSONObject();
        try {
            startTriggerObject.put("port", iStartTriggerPort);
            startTriggerObject.put("signal", sStartTriggerSignal);
            modeSetting.put("startTrigger", startTriggerObject);
            modeSetting.put("stopInterval", iStopTriggerTimeout);
            portalSpecificSettingsObject.put("modeSpecificSettings",modeSetting);

        }
        catch(JSONException jsonException)
        {

        }
    }

    /**
     * updateReaderDefault
     * @param readerDefaultOut
     *
     * @return void
     */
    public void updateReaderDefault(JSONObject readerDefaultOut) {
        // Applies a reader profile: for each entry of its antennas array every top-level key is
        // visited again. Per-antenna keys go to that entry's antenna ID, and reader-wide keys are
        // set once per antenna with the same value. Without an antennas array nothing is applied,
        // reader-wide keys included.
        try {
            JSONArray antennasArray = readerDefaultOut.optJSONArray("antennas");
            if (antennasArray != null) {
                for (int antennaindex = 0; antennaindex < antennasArray.length(); antennaindex++) {
                    Iterator<String> keys = readerDefaultOut.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();//Get all keys related to the active profile
                        // Keys not listed in the first switch keep 0 and are skipped by the
                        // second.
                        int int_key  =0;
                        switch (key) {
                            case "type":
                                int_key = 1;break;
                            case "antennaStopCondition":
                                int_key = 2;break;
                            case "delayAfterSelects":
                                int_key = 3;break;
                            case "delayBetweenAntennaCycles":
                                int_key = 4;break;
                            case "linkProfile":
                                int_key = 5;break;
                            case "query"  :
                                int_key = 6;break;
                            case "selects":
                                int_key = 7;break;
                            case "radioStartConditions":
                                int_key = 8;break;
                            case "radioStopConditions":
                                int_key = 9;break;
                             case"reportFilter":
                                 int_key =11;break;
                             case "rssiFilter":
                                 int_key = 12;break;
                            case "tagMetaData" :
                                int_key = 13;break;
                            case "transmitPower":
                                 int_key = 14;break;
                        }

                        switch (int_key) {
                            case 1:// Define Operating Mode
                                // A type other than the five handled leaves the current operating
                                // mode in place.
                                String type = readerDefaultOut.getString(key);
                                switch (type) {
                                    case "CUSTOM":
                                        setOperatingMode(ENUM_OPERATING_MODE.CUSTOM_MODE);
                                        break;
                                    case "INVENTORY":
                                        setOperatingMode(ENUM_OPERATING_MODE.INVENTORY_MODE);
                                        break;
                                    case "PORTAL":
                                        setOperatingMode(ENUM_OPERATING_MODE.PORTAL_MODE);
                                        break;
                                    case "SIMPLE" :
                                        setOperatingMode(ENUM_OPERATING_MODE.SIMPLE_MODE);
                                        break;
                                    case  "CONVEYOR" :
                                        setOperatingMode(ENUM_OPERATING_MODE.CONVEYOR_MODE);
                                        break;
                                }
                                break;
                            case 2:// Define Antenna Stop Condition
                                // Only an object value is applied; other shapes are skipped.
                                if((readerDefaultOut.get(key)) instanceof JSONObject &&
                                        !((readerDefaultOut.get(key)) instanceof JSONArray))
                                    setAntennaStopCondition((short) antennasArray.getInt(antennaindex), readerDefaultOut.getJSONObject(key));
                                break;
                            case 3: //Set delay after selects
                                // optInt yields 0 when the value is missing or not a number.
                                setDelayAfterSelects(readerDefaultOut.optInt(key));
                                break;
                            case 4: // Define the delay between antenna cycles
                                // getJSONObject requires an object here; any other shape throws
                                // and ends the whole update as RuntimeException.
                                setDelayBetweenAntennaCycles((short) antennasArray.getInt(antennaindex), readerDefaultOut.getJSONObject(key));
                                break;
                            case 5://set linked profile
                                setLinkedProfile(readerDefaultOut.getInt(key));
                                break;
                            case 6://set tag inventory search
                                if(((readerDefaultOut.get(key)) instanceof JSONObject) && (!((readerDefaultOut.get(key)) instanceof JSONArray)))
                                setQuery((short) antennasArray.getInt(antennaindex), readerDefaultOut.getJSONObject(key));
                                break;
                            case 7: // Select word array
                                // An array goes to the overload that picks the element at antenna
                                // ID - 1, so antennas [1, 2] with selects [[s1], [s2]] give
                                // antenna 1 [s1] and antenna 2 [s2]. An object goes to the wrapper
                                // overload.
                                if((readerDefaultOut.get(key) instanceof JSONArray))
                                setSelectRecords((short) antennasArray.getInt(antennaindex), readerDefaultOut.getJSONArray(key));
                                else
                                {
                                    if((readerDefaultOut.get(key) instanceof JSONObject) && !(readerDefaultOut.get(key) instanceof JSONArray))
                                        setSelectRecords((short) antennasArray.getInt(antennaindex), readerDefaultOut.getJSONObject(key));
                                }
                                break;
                            case 8:// Set Start trigger
                                // Wrapped under radioStartConditions because setReaderProperties
                                // unwraps that key when merging; the stop trigger and report
                                // filter below are wrapped the same way.
                                JSONObject triggerRadiostart = new JSONObject().put("radioStartConditions",readerDefaultOut.getJSONObject(key));
                                setRadioStartTrigger(triggerRadiostart);
                                break;
                            case 9: //set stop trigger
                                JSONObject triggerRadioStop = new JSONObject().put("radioStopConditions",readerDefaultOut.getJSONObject(key));
                                setRadioStopTrigger(triggerRadioStop);
                                break;
                            case 11://ReportFilter
                                JSONObject reportFilter = new JSONObject().put("reportFilter",readerDefaultOut.getJSONObject(key));
                                setReportFilter(reportFilter);
                                break;
                            case 12://Set RSSI filter
                                // As with the cycle delay, a non-object value throws and aborts
                                // the update.
                                setRssiFilter((short)antennasArray.getInt(antennaindex),readerDefaultOut.getJSONObject(key));
                                break;
                            case 13: // Tag Metadata
                                // tagMetaData must be an array; an empty one clears the field.
                                setTagMetaDataObject(readerDefaultOut.getJSONArray(key));
                                break;
                            case 14: // Set Transmit Power
                                // An array is indexed by position in antennas, not by antenna ID:
                                // antennas [2, 4] with [300, 250] give antenna 2 300 and antenna 4
                                // 250. A single number applies to every antenna.
                                if( (readerDefaultOut.get(key) instanceof JSONArray))
                                    setTransmitPower((short)antennasArray.getInt(antennaindex),readerDefaultOut.getJSONArray(key).getInt(antennaindex));
                                else {
                                    if(((readerDefaultOut.get(key)) instanceof Number)  )
                                        setTransmitPower((short) antennasArray.getInt(antennaindex), readerDefaultOut.getInt(key));
                                }
                               break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSONException, such as a non-integer antenna entry, aborts the update, and
            // settings applied before it stay.
            throw new RuntimeException(e);
        }
    }

    public void setPostFilter(PostFilter postfilter) {
    }

    public void setDelayAfterSelects(int value) {
    }
}
