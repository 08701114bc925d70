/*
 * Lists account transactions for one currency, which is fixed when the adapter is built. Each row
 * shows the amount, its unit, the date and a description. JPY amounts use the yen format and show
 * no unit label; other currencies use plain comma format and show the currency code.
 * setTransactions replaces the whole list and redraws every row.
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

import jp.co.welvevik.shinsei_bank.domain.value.data.Transactions;
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once in the constructor; it decides the amount format and whether the unit label is
     * shown, for every row.
     */
    public final CurrencyType currencyType;
    private final List<Transactions> transactions;

    /**
     * Returns the backing list itself, so edits made through it change the rows without notifying
     * the adapter.
     */
    public final List<Transactions> getTransactions() {
        return transactions;
    }

    public final void setTransactions(List<Transactions> transactions) {
        Intrinsics.checkNotNullParameter(transactions, "transactions");
        this.transactions.clear();
        this.transactions.addAll(transactions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.text_transaction_type);
        Intrinsics.checkNotNullExpressionValue(textView, "text_transaction_type");
        CharSequence text = textView.getText();
        Intrinsics.checkNotNullExpressionValue(text, "text_transaction_type.text");
        // A recycled row is rebuilt from the layout before it is filled again
        if (text.length() > 0) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.removeAllViews();
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_transaction_history, viewGroup);
            }
        }
        TextView textView2 = (TextView) view.findViewById(R.id.text_transaction_amount);
        Intrinsics.checkNotNullExpressionValue(textView2, "this");
        CurrencyType d = this.currencyType;
        CurrencyType type = CurrencyType.JPY;
        // For a JPY adapter the amount uses toYenCommaString. For any other currency it uses
        // toCommaString, and the unit label below carries the code.
        textView2.setText(d == type ? transactions.get(i).getAmount().toYenCommaString() : this.transactions.get(i).getAmount().toCommaString());
        // getAmountColor is used as a color resource id, so the amount and the unit share one
        // color per transaction.
        textView2.setTextColor(textView2.getContext().getColor(this.transactions.get(i).getAmountColor()));
        TextView textView3 = (TextView) view.findViewById(R.id.text_transaction_unit);
        CurrencyType d1 = this.currencyType;
        Intrinsics.checkNotNullExpressionValue(textView3, "this");
        if (d1 == type) {
            // The else branch never sets the label back to visible; because currencyType is fixed
            // for each adapter, a row keeps the same state on every bind.
            textView3.setVisibility(8);
        } else {
            // getCurrencyCode is used as a string resource id here.
            textView3.setText(textView3.getContext().getString(this.currencyType.getCurrencyCode()));
        }
        textView3.setTextColor(textView3.getContext().getColor(transactions.get(i).getAmountColor()));
        TextView textView4 = (TextView) view.findViewById(R.id.text_transaction_date);
        Intrinsics.checkNotNullExpressionValue(textView4, "text_transaction_date");
        textView4.setText(transactions.get(i).getTransactionDate());
        TextView textView5 = (TextView) view.findViewById(R.id.text_transaction_type);
        Intrinsics.checkNotNullExpressionValue(textView5, "text_transaction_type");
        textView5.setText(transactions.get(i).getDescription());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_transaction_history, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new TransactionViewHolder(view);
    }

    public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TransactionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public TransactionListAdapter(CurrencyType currencyType) {
        Intrinsics.checkNotNullParameter(currencyType, "currencyType");
        this.currencyType = currencyType;
        this.transactions = new ArrayList();
    }
}
