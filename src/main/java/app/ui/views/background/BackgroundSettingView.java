package app.ui.views.background;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData;
import jp.co.welvevik.shinsei_bank.domain.value.data.Album;

/**
 * Contract for background settings: shows, clears, or lists albums to choose from.
 */
public interface BackgroundSettingView extends ApplicationView {
    void clearBackground();

    void showSetting(BackgroundSettingData setting);

    void showAlbums(List<Album> albums);
}
