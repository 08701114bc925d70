/*
 * Contract every screen view fulfils for its presenter. It covers loading indicators, error and
 * retry dialogs, fragment push and replace with animation data, background setting display,
 * activity launches, messages, biometric login and version errors. Through Validatable it also
 * requires a credentials check.
 */
package app.view.contract;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData;
import jp.co.welvevik.shinsei_bank.domain.value.data.BiometricLoginData;
import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData;
import jp.co.welvevik.shinsei_bank.domain.value.define.VersionErrorType;

/**
 * UI表現のインターフェース
 */
public interface ApplicationView extends Validatable {
    void showApiError(CommonResponse.ErrorType errorType, ErrorResponse errorResponse);

    void showLoadingIndicator();

    void hideLoadingIndicator();

    void showTitleRes(int titleId);

    void pushFragment(Fragment fragment, FragmentAnimData fragmentAnimData);

    void replaceFragment(Fragment fragment, FragmentAnimData fragmentAnimData);

    void showError();

    void dismissDialog();

    void showRetry();

    boolean openUrl(String url);

    boolean validateFormat(String inputText, int type);

    void updateBackgroundSettings(BackgroundSettingData backgroundSettingData, boolean animate);

    void showBackgroundSettings(BackgroundSettingData backgroundSettingData);

    /**
     * Presenters here call this once with a null intent and once with a settings result intent,
     * both times with request code 1 and error string id 0.
     */
    void startActivityForResult(Intent intent, int requestCode, int errorStringId);

    void showMessage(String message);

    void onBiometricLogin(BiometricLoginData biometricLoginData);

    void showVersionError(VersionErrorType errorType, String serviceId);

    boolean isFirstLaunch();
}
