/*
 * Contract that opens an input stream for a URL string and may throw IOException.
 */
package com.ironsource.sdk.utils.a;

import java.io.IOException;
import java.io.InputStream;

public interface a {

    InputStream a(String url) throws IOException;
}
