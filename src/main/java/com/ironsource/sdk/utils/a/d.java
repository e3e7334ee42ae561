package com.ironsource.sdk.utils.a;

// Loads a drawable: returns the Drawable, or a kotlin.Result failure (the JVM shape of Result<Drawable>).
public interface d {

    Object a(String url);
}
