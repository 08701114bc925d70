/*
 * Declares three token-free status queries: maintenance, version check and information. None of
 * them takes a request object, and each reports through a callback receiving a Boolean and a
 * CommonResponse.
 */
package app.domain.api;

import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.MaintenanceResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.VersionCheckResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/// ===========================================
/// ステータスチェックAPI インターフェース
/// ===========================================
/// 役割: アプリメンテナンス・バージョン・最新情報のステータスチェック用APIを定義する統一インターフェース
/// サポート機能: メンテナンス状態・バージョン互換性・最新情報の取得
public interface StatusCheckApi {
    void fetchMaintenance(Function2<? super Boolean, ? super CommonResponse<MaintenanceResponse>, Unit> completion);
    void fetchVersionCheck(Function2<? super Boolean, ? super CommonResponse<VersionCheckResponse>, Unit> completion);
    /**
     * This is the only call here whose payload is a list, so the callback gets a CommonResponse
     * wrapping a List of InformationResponse.
     */
    void fetchInformation(Function2<? super Boolean, ? super CommonResponse<List<InformationResponse>>, Unit> completion);
}
