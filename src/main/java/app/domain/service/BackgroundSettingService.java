/*
 * Manages app settings and per-screen background images. Loading settings, albums and a screen's
 * background setting goes through callbacks. Saving settings, selecting the screen, saving a
 * background bitmap and clearing are direct calls, and saveBackground returns a String.
 */
package app.domain.service;

import android.graphics.Bitmap;

import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData;
import jp.co.welvevik.shinsei_bank.domain.value.data.Album;
import jp.co.welvevik.shinsei_bank.domain.value.data.SettingsData;
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/// ===========================================
/// 背景設定サービス インターフェース
/// ===========================================
/// 役割: アプリの設定データ管理と各画面の背景設定を管理するインターフェース
/// サポート機能: アルバム取得、画像保存、設定データと背景設定の取得
public interface BackgroundSettingService {
    void loadSettings(Function1<? super SettingsData, Unit> completion);
    void saveSettings(SettingsData settingsData);
    void setScreen(BackgroundSettingScreen screen);
    void loadAlbums(Function1<? super List<Album>, Unit> completion);
    String saveBackground(BackgroundSettingScreen screen, Bitmap bitmap);
    void loadBackgroundSetting(BackgroundSettingScreen screen, Function1<? super BackgroundSettingData, Unit> completion);
    /**
     * Takes no screen argument, so it covers background settings as a whole rather than a single
     * screen.
     */
    void clearBackgroundSettings();
}
