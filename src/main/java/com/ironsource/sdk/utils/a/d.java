/*
 * Contract that maps a URL string to an untyped object result.
 */
package com.ironsource.sdk.utils.a;

public interface d {

    Object a(String url);
}
