/*
 * Shows labelled money amounts, one row per amount, with a divider between rows. setData copies
 * both lists and redraws everything, and binding pairs the label and the amount at the same index.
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

import jp.co.welvevik.shinsei_bank.domain.value.data.Amount;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class PortfolioValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row count comes from amounts, so this list must have at least as many entries as
     * amounts; labels beyond that are never shown.
     */
    public final List<String> labels = new ArrayList();
    public final List<Amount> amounts = new ArrayList();

    /** Replaces both lists; the rows follow the new amounts. */
    public final void setData(List<String> labels, List<Amount> amounts) {
        // Both lists are copied rather than kept, so later changes to the caller's lists do not
        // reach the rows.
        this.labels.clear();
        this.labels.addAll(labels);
        this.amounts.clear();
        this.amounts.addAll(amounts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.amounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.text_type);
        Intrinsics.checkNotNullExpressionValue(textView, "text_type");
        textView.setText((CharSequence) this.labels.get(i));
        TextView textView2 = (TextView) view.findViewById(R.id.text_value);
        Intrinsics.checkNotNullExpressionValue(textView2, "text_value");
        textView2.setText(amounts.get(i).toYenCommaString());
        View findViewById = view.findViewById(R.id.layout_divider);
        Intrinsics.checkNotNullExpressionValue(findViewById, "layout_divider");
        // No divider below the last row
        findViewById.setVisibility(i == CollectionsKt.getLastIndex(this.amounts) ? 4 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_portfolio_value, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PortfolioViewHolder(view);
    }

    public final class PortfolioViewHolder extends RecyclerView.ViewHolder {
        public PortfolioViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
