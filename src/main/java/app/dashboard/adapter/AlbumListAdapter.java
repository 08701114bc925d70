/*
 * Lists photo albums in a RecyclerView, with one row per entry of the public albums list, each
 * inflated from layout_album_list. Each bound row shows the album's first image as a rounded
 * cover, the album name and its image count, and passes taps to onAlbumClick. Callers fill albums
 * directly and must notify the adapter themselves, since nothing here does.
 */
package app.dashboard.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shinseibank.powerdirect.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.value.data.Album;

import kotlin.jvm.internal.Intrinsics;

import app.api.request.AnimatorUtils;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the rows in display order. getItemCount, binding and the click handler all index into
     * it, so it must not change without a matching notify call.
     */
    public final List<Album> albums = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
        // Only the first image is loaded as the cover, so each album needs at least one image or
        // get(0) throws.
        Bitmap thumbnail = AnimatorUtils.AnimatorStateUtils.loadBitmap(contentResolver, this.albums.get(i).getMediaStoreImageList().get(0));
        // getDimension returns pixels already scaled for the screen density.
        float dimension = view.getResources().getDimension(R.dimen.background_setting_button_thumbnail_corners_radius);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_cover);
        Intrinsics.checkNotNullExpressionValue(imageView, "img_cover");
        AnimatorUtils.AnimatorStateUtils.setCornerRadius(imageView, dimension);
        ((ImageView) view.findViewById(R.id.img_cover)).setImageBitmap(thumbnail);
        TextView textView = (TextView) view.findViewById(R.id.text_album_name);
        Intrinsics.checkNotNullExpressionValue(textView, "text_album_name");
        textView.setText(this.albums.get(i).getName());
        TextView textView2 = (TextView) view.findViewById(R.id.text_count);
        Intrinsics.checkNotNullExpressionValue(textView2, "text_count");
        // The count is the size of the image list, so an album of 12 images shows "12".
        textView2.setText(String.valueOf(this.albums.get(i).getMediaStoreImageList().size()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AlbumListAdapter adapter = AlbumListAdapter.this;
                // The position is read at tap time rather than captured from i, so the tap reaches
                // the right album even if rows have moved since binding.
                Album album = adapter.albums.get(holder.getAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(view, "it");
                adapter.onAlbumClick(album, view);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_album_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new AlbumViewHolder(view);
    }

    /**
     * Empty hook called for each row tap with the album and the tapped row view; the class is not
     * final, so a subclass can override it to react.
     */
    public void onAlbumClick(Album album, View view) {
        Intrinsics.checkNotNullParameter(album, "item");
        Intrinsics.checkNotNullParameter(view, "itemView");
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public AlbumViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
