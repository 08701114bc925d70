/*
 * Lists information notices as cards in a RecyclerView. Each bound card shows a notice's title and
 * contents. Notices with an empty title are hidden rather than removed, so the row count stays
 * equal to the list size. Taps on a card go through InformationClickListener to the onItemSelected
 * callback given to the constructor, which receives the notice and a view from the card.
 */
package app.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shinseibank.powerdirect.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse;
import jp.co.welvevik.shinsei_bank.presentation.parts.CardBlurView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class InformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callback that takes the tapped notice and a view; InformationClickListener reads it from
     * this field.
     */
    public final Function2<InformationResponse, View, Unit> onItemSelected;
    public final List<InformationResponse> items = new ArrayList();
    public final InformationResponse emptyItem = new InformationResponse();

    public InformationAdapter(Function2<? super InformationResponse, ? super View, Unit> onItemSelected) {
        super();
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        this.onItemSelected = (Function2<InformationResponse, View, Unit>) onItemSelected;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        // A blank title means the row is not shown: 8 is View.GONE and 0 is View.VISIBLE.
        // Visibility is set on both branches because a recycled row may still carry the other
        // state.
        if (items.get(i).getTitle().length() == 0) {
            view.setVisibility(8);
        } else {
            view.setVisibility(0);
            InformationResponse informationResponse = this.items.get(i);
            TextView textView = (TextView) view.findViewById(R.id.text_home_information_title);
            Intrinsics.checkNotNullExpressionValue(textView, "text_home_information_title");
            textView.setText(informationResponse.getTitle());
            TextView textView2 = (TextView) view.findViewById(R.id.text_home_information_contents);
            Intrinsics.checkNotNullExpressionValue(textView2, "text_home_information_contents");
            textView2.setText(informationResponse.getContents());
            CardBlurView cardBlurView = (CardBlurView) view.findViewById(R.id.view_information_blur);
            // The click listener is replaced on each bind so it always refers to the notice now in
            // this row.
            cardBlurView.setOnClickListener(new InformationClickListener(informationResponse, this, i, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pager_layout_home_information, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new InformationViewHolder(view);
    }

    public final class InformationViewHolder extends RecyclerView.ViewHolder {
        public InformationViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
