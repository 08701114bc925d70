/*
 * Handles a tap on an information card. Notices with an empty link are ignored; any other notice
 * is passed to the adapter's onItemSelected callback along with the card's
 * layout_shared_element_base frame.
 */
package app.dashboard.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.shinseibank.powerdirect.R;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class InformationClickListener implements View.OnClickListener {
    public final InformationResponse response;
    public final InformationAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        // An empty link ends the tap here, so the callback only receives notices that have a link.
        if ((this.response.getLink().length() == 0 ? 1 : 0) != 0) {
            return;
        }
        Function2<InformationResponse, View, Unit> onItemSelected = adapter.onItemSelected;
        InformationResponse item = response;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        // The frame is looked up in the holder's current view at tap time, not at bind time.
        FrameLayout layout = (FrameLayout) itemView.findViewById(R.id.layout_shared_element_base);
        Intrinsics.checkNotNullExpressionValue(layout, "holder.itemView.layout_shared_element_base");
        onItemSelected.invoke(item, layout);
    }

    public InformationClickListener(InformationResponse response, InformationAdapter adapter, int i, RecyclerView.ViewHolder holder) {
        this.response = response;
        this.adapter = adapter;
        this.holder = holder;
    }
}
