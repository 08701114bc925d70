/*
 * Exposes device biometric support as a synchronous availability query plus a callback
 * registration that reports each BiometricResult together with a String.
 */
package app.domain.api;

import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricAvailability;
import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/// ===========================================
/// 生体認証サービス インターフェース
/// ===========================================
public interface BiometricService {
    BiometricAvailability getAvailability();
    void observeResult(Function2<? super BiometricResult, ? super String, Unit> onCompletion);
}
