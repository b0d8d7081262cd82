package com.midanor.lib.general;

import android.content.pm.PackageInfo;

import org.apache.cordova.CordovaInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * General helpers shared by the plug-ins.
 */
public class PTS_GenLib {

    /** The major part of the app's version name: "10" for "10.0". */
    public static String getAppMajorVersion(CordovaInterface pContext) {
        try {
            PackageInfo pInfo = pContext.getActivity().getPackageManager()
                    .getPackageInfo(pContext.getActivity().getPackageName(), 0);
            String sVersion = pInfo.versionName;
            int nDot = sVersion.indexOf('.');
            return nDot < 0 ? sVersion : sVersion.substring(0, nDot);
        } catch (Exception e) {
            return "";
        }
    }

    /** Copies a folder's files and sub-folders into another folder, creating it when missing. */
    public static void copyDirectory(File fSource, File fDest) throws IOException {
        if (fSource.isDirectory()) {
            if (!fDest.exists() && !fDest.mkdirs()) {
                throw new IOException("Cannot create directory " + fDest.getAbsolutePath());
            }
            String[] sChildren = fSource.list();
            if (sChildren != null) {
                for (String sChild : sChildren) {
                    copyDirectory(new File(fSource, sChild), new File(fDest, sChild));
                }
            }
        } else {
            try (InputStream pIn = new FileInputStream(fSource); OutputStream pOut = new FileOutputStream(fDest)) {
                byte[] buffer = new byte[8192];
                int nRead;
                while ((nRead = pIn.read(buffer)) > 0) {
                    pOut.write(buffer, 0, nRead);
                }
            }
        }
    }
}
