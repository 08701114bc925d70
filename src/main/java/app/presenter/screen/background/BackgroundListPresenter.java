/*
 * On create, shows a loading indicator and starts loading device albums through the settings
 * service. The callback that receives this presenter handles the result, so settingsUseCase must
 * be set first.
 */
package app.presenter.screen.background;

import app.domain.service.BackgroundSettingService;
import app.ui.views.background.AlbumListView;

import jp.co.welvevik.shinsei_bank.presentation.presenter.app_settings.AlbumsLoadedCallback;

import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class BackgroundListPresenter extends ApplicationPresenter<AlbumListView> {
    public BackgroundSettingService settingsUseCase;

    /** Sets the list up, then fills it with the device albums. */
    public final void onCreate() {
        getTargetView().showLoadingIndicator();
        settingsUseCase.loadAlbums(new AlbumsLoadedCallback(this));
    }
}
