package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable

import jp.co.welvevik.shinsei_bank.domain.value.define.BiometricAvailability

/** 生体ログインに必要なデータを保持するクラス */
data class BiometricLoginData(
    /** 生体ログイン認証の可否 */
    var biometricAvailability: BiometricAvailability = BiometricAvailability.UNAVAILABLE,
    /** 生体ログインの設定 */
    var isEnabledBiometricSetting: Boolean = false,
    /** セキュリティートークン有無 */
    var hasToken: Boolean = false
) : Serializable
