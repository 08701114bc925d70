/*
 * Extends the base view contract with Home screen operations: menu and account selection by id,
 * showing home data, the setting status and the stored menu list, refreshing, and prompting for
 * biometric setup.
 */
package app.view.contract;

import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData;
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredHomeData;
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSettingStatus;

/**
 * ホーム画面の表現のインターフェース
 */
public interface HomeView extends ApplicationView {
    /**
     * Ids are boxed Long values, so a caller can pass null.
     */
    void onMenuSelected(Long menuId);

    void onAccountSelected(Long accountId);

    void showHomeData(HomeData homeData);

    void showHomeSettingStatus(HomeSettingStatus homeSettingStatus);

    /**
     * ホームメニューを表示する
     */
    void showHomeMenu(List<StoredHomeData.HomeMenuData> homeMenuList);

    void refreshHome();

    /** Asks whether to turn biometric login on (answered through onSelectedBiometricOk). */
    void showBiometricInit();
}
