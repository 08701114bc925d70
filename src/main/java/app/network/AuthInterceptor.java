/*
 * Intercepts each outgoing OkHttp request and passes on a copy whose User-Agent header is set to
 * the value given at construction. header() replaces any User-Agent already present rather than
 * adding a second one.
 */
package app.network;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final String userAgent;

    public AuthInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        return chain.proceed(request.newBuilder().header("User-Agent", this.userAgent).build());
    }
}
