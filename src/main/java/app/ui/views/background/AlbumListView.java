/*
 * Declares a view that shows a list of albums; album loading reaches it through the default
 * onAlbumsLoaded, which forwards to showAlbums.
 */
package app.ui.views.background;

import java.util.List;

import app.view.contract.ApplicationView;
import jp.co.welvevik.shinsei_bank.domain.value.data.Album;

public interface AlbumListView extends ApplicationView {
    void showAlbums(List<Album> albums);

    /** The name the album callback uses. */
    default void onAlbumsLoaded(List<Album> albums) {
        showAlbums(albums);
    }
}
