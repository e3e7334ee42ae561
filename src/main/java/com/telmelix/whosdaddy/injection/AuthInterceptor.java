/*
 * Rewrites every request passing through the OkHttp chain so it carries an authorization header
 * whose name and bearer token both come from the App instance.
 */
package com.telmelix.whosdaddy.injection;

import android.app.Application;

import com.bumptech.glide.load.resource.transcode.b;
import com.telmelix.whosdaddy.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final Application app;

    public AuthInterceptor(Application app) {
        super();
        this.app = app;
    }

    // Adds the bearer authorization header to every outgoing request.
    @Override
    public final Response intercept(Chain chain) throws IOException {
        // The cast throws ClassCastException unless the Application given to the constructor is an
        // App.
        App app = (App) this.app;
        Request request = chain.request();
        b.j(request, "request");
        return chain.proceed(request.newBuilder().addHeader(app.getSecretKeyName(), "Bearer " + app.getSecretKeyValue()).build());
    }
}
