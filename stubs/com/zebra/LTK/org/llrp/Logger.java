// Stand-in for the LLRP toolkit's Logger as bundled in the Zebra SDK (com.zebra.LTK.org.llrp): a named
// logger with warn/info/debug, written to java.util.logging.
package com.zebra.LTK.org.llrp;

import java.util.logging.Level;

public class Logger {
    private final java.util.logging.Logger logger;

    private Logger(String name) {
        logger = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getName());
    }

    public void warn(String message) {
        logger.log(Level.WARNING, message);
    }

    public void info(String message) {
        logger.log(Level.INFO, message);
    }

    public void debug(String message) {
        logger.log(Level.FINE, message);
    }
}
