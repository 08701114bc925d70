/*
 * Abstracts persistence: typed ApplicationData objects are loaded and saved by Kotlin class,
 * bitmaps are saved under an image URL, and strings are read with a fallback.
 */
package app.domain.api;

import android.graphics.Bitmap;

import jp.co.welvevik.shinsei_bank.domain.entity.store.ApplicationData;

import kotlin.reflect.KClass;

/// ストレージリポジトリインターフェース
///
/// 目的:
/// - データの永続化操作を抽象化
/// - 具体的なストレージ実装から独立した統一アクセス
/// - ApplicationData の型安全な保存・読み込み
public interface StorageRepository {
    String saveBitmap(String imageUrl, Bitmap bitmap);

    String loadString(String jsonData, String defaultValue);

    <T extends ApplicationData> T load(KClass<T> type);

    /**
     * Delegates straight to load, so overriding load changes get too.
     */
    default <T extends ApplicationData> T get(KClass<T> type) { return load(type); }

    <T extends ApplicationData> void save(T data);

    void remove(String typeClassName);
}
