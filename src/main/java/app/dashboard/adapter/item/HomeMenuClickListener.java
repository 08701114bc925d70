/*
 * Click handler for one menu tile: it keeps the adapter, card and holder from bind time and, on a
 * click, passes the card with the tile's shared-element base layout to the adapter's
 * onItemSelected callback.
 */
package app.dashboard.adapter.item;

import android.view.View;
import android.widget.FrameLayout;

import com.shinseibank.powerdirect.R;

import app.dashboard.adapter.BaseItemAdapter;

import jp.co.welvevik.shinsei_bank.domain.value.define.HomeMenuCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HomeMenuClickListener implements View.OnClickListener {

  public final HomeMenuAdapter adapter;
  public final HomeMenuCard card;
  public final BaseItemAdapter.BaseViewHolder holder;

  /**
   * The clicked view v is not used; the view handed on is looked up in the holder's item view at
   * click time, so it is the layout currently inside that holder.
   */
  @Override
  public final void onClick(View v) {
    Function2<HomeMenuCard, View, Unit> onItemSelected = this.adapter.onItemSelected;
    final HomeMenuCard item = this.card;
    View itemView = this.holder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
    FrameLayout sharedElementBase = (FrameLayout) itemView.findViewById(R.id.layout_shared_element_base);
    Intrinsics.checkNotNullExpressionValue(sharedElementBase, "holder.itemView.layout_shared_element_base");
    onItemSelected.invoke(item, sharedElementBase);
  }

  public HomeMenuClickListener(HomeMenuAdapter adapter, HomeMenuCard card,
      BaseItemAdapter.BaseViewHolder holder) {
    this.adapter = adapter;
    this.card = card;
    this.holder = holder;
  }
}
