/*
 * Builds, once at class load, the client identity strings sent to the API and the list of base
 * URLs. Every value is static, and the identity strings are derived from the device's Build
 * fields.
 */
package app.config;

import android.os.Build;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Client identification strings and API base URLs.
 */
public final class ApiConfig {
    public static final ApiConfig INSTANCE = new ApiConfig();

    public static final List<String> apiBaseUrls =
            CollectionsKt.listOf("https://apigw.bank.example");

    /**
     * Format: "Kestrel-android/2.0.1(<model>/<release>)".
     */
    public static final String userAgent =
            "Kestrel-android/2.0.1(" + Build.MODEL + '/' + Build.VERSION.RELEASE + ')';

    static {
        // Static initializers run in source order, so this check runs after userAgent and before
        // deviceModel. It fails if Build.MODEL is null, so the replace chain below always receives
        // a model string.
        Intrinsics.checkNotNullExpressionValue(Build.MODEL, "Build.MODEL");
    }

    /**
     * Device model with slashes and parentheses removed.
     */
    public static final String deviceModel = StringsKt.replace(
            StringsKt.replace(
                    StringsKt.replace(Build.MODEL, "/", "", false),
                    "(", "", false),
            ")", "", false);

    /**
     * Format: "KESTREL/2.0.1/android(<model>/<sdk-int>)".
     */
    public static final String clientHeader =
            "KESTREL/2.0.1/android(" + deviceModel + '/' + Build.VERSION.SDK_INT + ')';
}
