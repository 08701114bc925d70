/*
 * Declares biometric login: reading login data and whether biometrics are enabled, observing
 * results, handling version errors, and logging in either plainly or with a biometric token. The
 * login calls report through a no-argument onComplete or through an onError receiving an ErrorType
 * and an ErrorResponse.
 */
package app.domain.service;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;
import jp.co.welvevik.shinsei_bank.domain.value.data.BiometricLoginData;
import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricResult;
import jp.co.welvevik.shinsei_bank.domain.value.define.VersionErrorType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/// 生体認証ログインサービスインターフェース
///
/// 責務:
/// - BiometricLoginDataの取得と提供
/// - 生体認証によるログイン処理の実行
public interface BiometricLoginService {
    BiometricLoginData getLoginData();
    void clearLoginState();
    boolean isBiometricEnabled();
    void observeBiometricResult(Function2<? super BiometricResult, ? super String, Unit> onComplete);
    /**
     * Both outcomes are supplied up front: onRetry with no arguments, or onTerminate with a
     * VersionErrorType and a String.
     */
    void handleVersionError(boolean isRetry, Function0<Unit> onRetry,
                            Function2<? super VersionErrorType, ? super String, Unit> onTerminate);
    void reset();
    void onEnableRequired(Function0<Unit> viewModelCallback);
    void authenticateWithToken(String biometricToken, Function0<Unit> onComplete, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onError);
    void login(Function0<Unit> onComplete, Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onError);
}
