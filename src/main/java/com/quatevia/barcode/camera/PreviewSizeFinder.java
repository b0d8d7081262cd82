/*
 * Picks, from the preview sizes a camera reports, the one nearest a requested width and height,
 * and wraps it as a CameraTypes.PreviewSize. Nearness is the sum of the absolute width and height
 * differences, and each candidate is logged as it is scanned.
 */
package com.quatevia.barcode.camera;

import android.hardware.Camera;

import java.util.List;

public class PreviewSizeFinder {
    //======================================================================
    // Static fields
    //======================================================================

    static final String logTag = "a";

    //======================================================================
    // Public methods
    //======================================================================

    public static CameraTypes.PreviewSize getClosestPreviewSize2(Camera camera, int preferredWidth, int preferredHeight) {
        CameraLog.debug(logTag, "getClosestPreviewSize(" + preferredWidth + ", " + preferredHeight + ")");

        if (camera == null) {
            return null;
        }

        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // With no sizes to choose from, callers get null, the same as for a null camera.
        if (supportedPreviewSizes == null || supportedPreviewSizes.size() == 0) {
            return null;
        }

        Camera.Size bestSize = null;
        double bestDiff = Double.MAX_VALUE;

        for (Camera.Size size : supportedPreviewSizes) {
            CameraLog.debug(logTag, "Found preview size " + size.width + " x " + size.height);
            // For 1280 x 720 requested, 1280 x 960 scores 240 and 1024 x 768 scores 304, so 1280 x
            // 960 wins; the strict < keeps the first of any tied sizes.
            double diff = Math.abs(size.height - preferredHeight) + Math.abs(size.width - preferredWidth);
            if (diff < bestDiff) {
                bestSize = size;
                bestDiff = diff;
            }
        }

        // bestSize is non-null here because the list is non-empty and any finite diff beats
        // Double.MAX_VALUE.
        return new CameraTypes.PreviewSize(bestSize.width, bestSize.height);
    }
}
