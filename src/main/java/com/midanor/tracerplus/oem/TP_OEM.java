/*
 * Reads OEM values from the plug-in's string resources through the Cordova activity. Each getter
 * looks up one fixed resource id, and the boolean getter parses its string. No value is cached, so
 * each call reads the resource again.
 */
package com.midanor.tracerplus.oem;

import com.midanor.tracerplus.oem.tpoem_plugin.R;

import org.apache.cordova.CordovaInterface;

/**
 * OEM settings of the app, read from the string resources of the OEM plug-in
 * (res/values/strings.xml, ids of com.midanor.tracerplus.oem.tpoem_plugin.R).
 */
public class TP_OEM {

    /**
     * pContext and its activity must be non-null; the string comes from the activity's resources.
     */
    private static String _getString(CordovaInterface pContext, int nResId) {
        return pContext.getActivity().getString(nResId);
    }

    public static String getAppDBName(CordovaInterface pContext) {
        return _getString(pContext, R.string.db_name);
    }

    public static boolean getOemNoRegRequired(CordovaInterface pContext) {
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text, such
        // as "yes" or "1", gives false.
        return Boolean.parseBoolean(_getString(pContext, R.string.oem_no_reg_required));
    }

    public static String getCreatorID(CordovaInterface pContext) {
        return _getString(pContext, R.string.creator_id);
    }

    public static String getAppSubDirectoryNoVersion(CordovaInterface pContext) {
        return _getString(pContext, R.string.subdir_tracerplus_noversion);
    }

    public static String getAppSubDirectoryDataForImport(CordovaInterface pContext) {
        return _getString(pContext, R.string.subdir_data_forimport);
    }

    public static String getAppSubDirectorySystemInfoSystem(CordovaInterface pContext) {
        return _getString(pContext, R.string.subdir_systeminfo_system);
    }

    public static String getExportRootElementName(CordovaInterface pContext) {
        return _getString(pContext, R.string.export_root_element_name);
    }
}
