package com.quatevia.barcode.camera;

/**
 * Value types of the camera code.
 */
public class CameraTypes {

    /** A camera preview size in pixels. */
    public static class PreviewSize {
        /**
         * Fixed at construction; nothing here checks that width or height is positive.
         */
        public final int width;
        public final int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
