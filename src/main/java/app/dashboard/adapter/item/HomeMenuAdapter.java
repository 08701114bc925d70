/*
 * Shows a fixed array of menu cards as clickable tiles. onCreateViewHolder inflates the menu tile
 * layout, and onBindViewHolder fills the title and icon for the card at that position and attaches
 * a HomeMenuClickListener. That listener reports the card and its shared-element view to the
 * callback given at construction. The row count is the array length, so positions always index
 * inside the array.
 */
package app.dashboard.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shinseibank.powerdirect.R;

import app.api.request.AnimatorUtils;
import app.dashboard.adapter.BaseItemAdapter;

import jp.co.welvevik.shinsei_bank.domain.value.define.HomeMenuCard;

import kotlin.jvm.internal.Intrinsics;

/**
 * Menu Card Adapter, that take input and output that are same with [HomeSupportAdapter]
 */
public class HomeMenuAdapter extends BaseItemAdapter {

  /**
   * Stored as given, not copied. An array's length is fixed, so getItemCount never changes, but
   * replaced elements show up the next time their rows are bound.
   */
  public final HomeMenuCard[] menuCards;
  public final kotlin.jvm.functions.Function2<HomeMenuCard, View, kotlin.Unit> onItemSelected;

  public HomeMenuAdapter(
      @NonNull HomeMenuCard[] homeMenuCards,
      @NonNull kotlin.jvm.functions.Function2<? super HomeMenuCard, ? super View, kotlin.Unit>
          onItemSelected) {
    super();
    this.menuCards = homeMenuCards;
    // The cast narrows the wildcard types; it holds because the callback is only ever invoked with
    // a HomeMenuCard and a View.
    this.onItemSelected = (kotlin.jvm.functions.Function2<HomeMenuCard, View, kotlin.Unit>)
        onItemSelected;
  }

  @NonNull
  @Override
  public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_home_menu, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return (BaseViewHolder) (new HomeMenuAdapter.HomeMenuViewHolder(view));
  }

  @Override
  public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
    HomeMenuAdapter.BaseViewHolder holder = viewHolder;
    Intrinsics.checkNotNullParameter(holder, "holder");
    HomeMenuCard card = this.menuCards[position];
    // Each bind replaces the tile's click listener, so a recycled holder always reports the card
    // it currently shows.
    final View itemView = holder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
    ((FrameLayout)
        itemView.findViewById(R.id.card_home_menu)).setOnClickListener(
        new HomeMenuClickListener(this, card, holder));
    final View itemViewTitle = holder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemViewTitle, "holder.itemView");
    TextView titleView = (TextView)
        itemViewTitle.findViewById(R.id.text_home_menu_title);
    Intrinsics.checkNotNullExpressionValue(titleView, "holder.itemView.text_home_menu_title");
    // The title text comes from resolveTitle, given this holder and the card's name resource id,
    // rather than from a direct string lookup.
    titleView.setText(
        AnimatorUtils.AnimatorStateUtils.resolveTitle(holder, card.getCardNameResId()));
    final View itemViewIcon = holder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemViewIcon, "holder.itemView");
    ((ImageView)
        itemViewIcon.findViewById(R.id.text_home_menu_icon))
        .setImageResource(card.getIconResId());
  }

  @Override
  public int getItemCount() {
    return this.menuCards.length;
  }

  public final class HomeMenuViewHolder extends BaseItemAdapter.BaseViewHolder {

    public HomeMenuViewHolder(@NonNull View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }
  }
}
