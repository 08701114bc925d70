package app.presenter.screen.background;

import app.domain.service.BackgroundSettingService;
import app.ui.views.background.AlbumListView;

import jp.co.welvevik.shinsei_bank.presentation.presenter.ApplicationPresenter;

public final class BackgroundListPresenter extends ApplicationPresenter<AlbumListView> {
    /**
     * Public and unassigned here, so it stays null until set from outside.
     */
    public BackgroundSettingService backgroundSettingUseCase;
}
