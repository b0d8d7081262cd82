package com.renvovia.tracerplus.plugin.database;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    private R() {}
    public static final class drawable {
        public static int ic_launcher=0x7f080073;
        private drawable() {}
    }
    public static final class layout {
        public static int main=0x7f0c003f;
        private layout() {}
    }
    public static final class string {
        public static int app_name=0x7f110022;
        private string() {}
    }
}
