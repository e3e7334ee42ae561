/*
 * A checked exception whose only constructor takes a message and a cause.
 */
package com.unity3d.mediation;

public final class ConfigurationException extends Exception {

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
