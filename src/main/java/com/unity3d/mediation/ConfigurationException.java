package com.unity3d.mediation;

// A configuration could not be fetched.
public final class ConfigurationException extends Exception {

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
