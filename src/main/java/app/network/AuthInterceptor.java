package app.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import n.m.h;
import n.r.b.Intrinsics;

import p.Headers;
import p.HttpUrl;
import p.Interceptor;
import p.Request;
import p.RequestBody;
import p.Response;
import p.j0.Util;
import p.j0.h.RealInterceptorChain;

/**
 * Passes on a rebuilt request whose headers come from the original plus userAgent under
 * User-Agent. Url, method and body are carried over.
 */
public final class AuthInterceptor implements Interceptor {
    public final String userAgent;

    public AuthInterceptor(String str) {
        this.userAgent = str;
    }

    @Override // p.Interceptor
    public final Response intercept(Interceptor.Chain chain) {
        Intrinsics.e(chain, "chain");
        // The chain must be a RealInterceptorChain; any other implementation fails the cast.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.f;
        Objects.requireNonNull(request);
        Intrinsics.e(request, "request");
        new LinkedHashMap();
        HttpUrl url = request.b;
        String method = request.c_3;
        RequestBody body = request.e_2;
        Map tags = request.f_3.isEmpty() ? new LinkedHashMap() : h.E(request.f_3);
        Headers.Builder headersBuilder = request.d.c();
        String str2 = this.userAgent;
        Intrinsics.e("User-Agent", "name");
        Intrinsics.e(str2, "value");
        Intrinsics.e("User-Agent", "name");
        Intrinsics.e(str2, "value");
        Headers.Companion companion = Headers.g;
        companion.a("User-Agent");
        companion.b(str2, "User-Agent");
        headersBuilder.d("User-Agent");
        headersBuilder.b("User-Agent", str2);
        // A request without a url throws IllegalStateException instead of being forwarded.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        Headers headers = headersBuilder.c();
        byte[] emptyBytes = Util.a_4;
        Intrinsics.e(tags, "$this$toImmutableMap");
        Map immutableTags;
        // Non-empty tags are wrapped unmodifiably over a fresh LinkedHashMap, so later changes to
        // tags don't reach the new request.
        if (tags.isEmpty()) {
            immutableTags = h.g();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            Intrinsics.d(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }
        return realChain.b(new Request(url, method, headers, body, immutableTags));
    }
}
