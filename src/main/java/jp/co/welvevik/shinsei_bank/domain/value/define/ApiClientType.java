/*
 * Lists the kinds of API client, each tagged with whether it is served as an open API.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

/**
 * APIクライアントの種別
 */
public enum ApiClientType {
    /**
     * 一般APIアクセス用クライアント
     */
    PUBLIC_API(true),

    /**
     * OAuth認証系APIアクセス用クライアント
     */
    OAUTH_PROVIDER_API(true),

    /**
     * チャートAPI用のクライアント
     */
    CHART_API(false),

    /**
     * バージョンチェック API用のクライアント
     */
    VERSION_CHECK(false);

    /**
     * OpenAPIとして提供されているか
     */
    private boolean isOpenApi;

    ApiClientType(boolean isOpenApi) {
        this.isOpenApi = isOpenApi;
    }

    public final boolean isOpenApi() {
        return isOpenApi;
    }

    /**
     * Enum constants are single shared instances, so this changes the flag for every user of that
     * constant for the rest of the process.
     */
    public final void setOpenApi(boolean isOpenApi) {
        this.isOpenApi = isOpenApi;
    }
}
