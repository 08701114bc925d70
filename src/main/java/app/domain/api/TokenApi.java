/*
 * Declares the token fetch. Unlike the BankingApi methods, it takes no bearer token, and its
 * TokenResponse arrives through a callback receiving a Boolean and a CommonResponse.
 */
package app.domain.api;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.TokenResponse;

import app.api.request.TokenRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/// ===========================================
/// トークンAPI インターフェース
/// ===========================================
/// 役割: トークン取得用のAPI通信を定義する統一インターフェース
public interface TokenApi {
    void fetchToken(TokenRequest request, Function2<? super Boolean, ? super CommonResponse<TokenResponse>, Unit> completion);
}
