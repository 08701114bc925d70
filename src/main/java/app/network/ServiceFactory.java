package app.network;

import android.os.Handler;
import android.os.Looper;

import app.config.ApiConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services. When the system property app.server is set (e.g.
 * http://127.0.0.1:43210), it replaces the scheme, host and port of every base URL; paths are kept.
 */
public final class ServiceFactory {
    public static final ServiceFactory instance = new ServiceFactory();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new AuthInterceptor(ApiConfig.userAgent)).build();

    public <T> T createService(String baseUrl, Class<T> service) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String server = System.getProperty("app.server");
        if (server != null) {
            HttpUrl local = HttpUrl.get(server);
            url = url.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
        }
        return new Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(service);
    }
}
