/*
 * An enum with no constants, so null is its only possible value.
 */
package com.unity3d.mediation.errors;

public enum LoadError {
}
