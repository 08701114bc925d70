/*
 * Forwards the album list from a load callback unchanged to the view of the given
 * BackgroundListPresenter.
 */
package jp.co.welvevik.shinsei_bank.presentation.presenter.app_settings

import app.presenter.screen.background.BackgroundListPresenter
import jp.co.welvevik.shinsei_bank.domain.value.data.Album

internal class AlbumsLoadedCallback(
  private val presenter: BackgroundListPresenter
) : Function1<List<Album>, Unit> {

  override fun invoke(albums: List<Album>) {
    presenter.targetView.onAlbumsLoaded(albums)
  }
}
