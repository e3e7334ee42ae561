/*
 * Wraps one java.util.logging logger named "UnityMediation" in static helpers, one per level, with
 * a private constructor so no instances exist.
 */
package com.unity3d.mediation.logger;

import java.util.logging.Level;

public final class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("UnityMediation");

    private Logger() {
    }

    public static void info(String message) {
        LOG.info(message);
    }

    public static void fine(String message) {
        // Under the default logging configuration, FINE is below the INFO threshold, so these
        // messages are dropped unless the level is lowered.
        LOG.fine(message);
    }

    public static void warning(String message) {
        LOG.warning(message);
    }

    public static void severe(String message) {
        LOG.severe(message);
    }

    public static void severe(String message, Throwable throwable) {
        LOG.log(Level.SEVERE, message, throwable);
    }
}
