/*
 * Declares the background setting view: it clears or shows the current setting and receives loaded
 * albums. The default launchActivity hands its intent to the inherited startActivityForResult with
 * the fixed values 1 and 0.
 */
package app.ui.views.background;

import android.content.Intent;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData;
import jp.co.welvevik.shinsei_bank.domain.value.data.Album;

public interface BackgroundSettingView extends ApplicationView {
    void clearBackground();

    void showSetting(BackgroundSettingData setting);

    void onAlbumsLoaded(List<Album> albums);

    /** Hands the picker's result back to the screen that opened it. */
    default void launchActivity(Intent intent) {
        startActivityForResult(intent, 1, 0);
    }
}
