/*
 * Turns a location string into a Drawable: https URLs are read through a stream from a_5, and any
 * other string is treated as a local file path. The method returns either the Drawable or a Kotlin
 * Result failure that wraps the exception, so callers get a single Object back and must check
 * which one it is.
 */
package com.ironsource.sdk.utils.a;

import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import java.io.File;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;

public final class c implements d {
    /**
     * Stream source for https URLs, set once in the constructor from b.a.
     */
    public final a a_5;

    public c() {
        this(null, 1);
    }

    public c(a connectionFactory, int defaultMask) {
        // The passed factory is ignored; the URL stream factory is always used.
        b urlStreamFactory = b.a;
        com.bumptech.glide.load.resource.transcode.b.j(urlStreamFactory, "connectionFactory");
        this.a_5 = urlStreamFactory;
    }

    @Override
    public Object a(String url) {
        com.bumptech.glide.load.resource.transcode.b.j(url, "url");
        try {
            if (!URLUtil.isHttpsUrl(url)) {
                File imageFile = new File(url);
                if (!imageFile.exists()) {
                    return ResultKt.createFailure(new Exception("file does not exists"));
                }

                Drawable drawable = Drawable.createFromPath(imageFile.getPath());
                if (drawable == null) {
                    return ResultKt.createFailure(new Exception("failed to create a drawable"));
                }
                return drawable;
            }

            InputStream stream = this.a_5.a(url);
            Drawable drawable2;
            try {
                drawable2 = Drawable.createFromStream(stream, new File(url).getName());
            } catch (Throwable t) {
                // close the stream, keeping t as the primary failure
                CloseableKt.closeFinally(stream, t);
                throw t;
            }
            // The stream is closed before the null check, so it is released whether or not
            // decoding produced a drawable.
            CloseableKt.closeFinally(stream, null);
            if (drawable2 == null) {
                return ResultKt.createFailure(new Exception("failed to create a drawable"));
            }
            return drawable2;

        } catch (Exception e) {
            return ResultKt.createFailure(e);
        }
    }
}
