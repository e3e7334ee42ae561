/*
 * Turns a URL string into an open input stream by calling java.net.URL.openStream, and is used
 * through the single shared instance in the static field.
 */
package com.ironsource.sdk.utils.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class b implements a {
    public static final b a = new b();

    @Override
    public InputStream a(String url) throws IOException {
        com.bumptech.glide.load.resource.transcode.b.j(url, "url");
        InputStream openStream = new URL(url).openStream();
        com.bumptech.glide.load.resource.transcode.b.i(openStream, "URL(url).openStream()");
        return openStream;
    }
}
