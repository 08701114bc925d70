/*
 * Shows registered transfer recipients in a RecyclerView, one row per Beneficiaries entry. Rows
 * are inflated from the registered-transfer layout and filled with the recipient's name, bank,
 * branch, account type text and account number. A tap on a row looks up the current entry and
 * passes it to onItemClick, which has no effect here unless a subclass overrides it. The
 * beneficiaries list starts empty and is mutable; the adapter never calls notify methods itself,
 * so code that changes the list must tell RecyclerView.
 */
package app.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shinseibank.powerdirect.R;

import java.util.ArrayList;
import java.util.List;

import app.api.request.AnimatorUtils;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BeneficiariesResponse.Beneficiaries;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * @brief 振込先Adapterクラス
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 情報が格納されているリスト */
    public final List<Beneficiaries> beneficiaries = (List)(new ArrayList());

    /**
     * The row count is the current size of the beneficiaries list, read again on every layout
     * pass.
     */
    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Views are looked up by id on every bind rather than cached in the holder, so any holder
        // whose itemView uses the registered-transfer layout works here.
        View itemView = holder.itemView;
        // 受取人情報をセット
        ((TextView) itemView.findViewById(R.id.text_beneficiary_name)).setText(beneficiaries.get(position).getBeneficiaryName());
        ((TextView) itemView.findViewById(R.id.text_beneficiary_bank)).setText(beneficiaries.get(position).getBeneficiaryBankName());
        ((TextView) itemView.findViewById(R.id.text_beneficiary_bank_branch)).setText(beneficiaries.get(position).getBeneficiaryBranchName());
        ((TextView) itemView.findViewById(R.id.text_beneficiary_account_type)).setText(AnimatorUtils.AnimatorStateUtils.resolveText(holder, beneficiaries.get(position).getAccountType().getTextId()));
        ((TextView) itemView.findViewById(R.id.text_beneficiary_account_number)).setText(beneficiaries.get(position).getBeneficiaryAccountNumber());
        // A new listener replaces the previous one each time a recycled row is bound, so one row
        // never keeps a click handler from another row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The position is read at click time, not captured at bind time, because items can
                // move after binding.
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for example while it
                // is being removed, so the click is ignored rather than indexing the list with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                Beneficiaries item = beneficiaries.get(adapterPosition);
                Intrinsics.checkNotNullExpressionValue(it, "it");
                onItemClick(item, it);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_registered_transfer, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return (RecyclerView.ViewHolder)(new BeneficiaryAdapter.BeneficiaryViewHolder(view));
    }

    /**
     * @brief アイテムがクリックされた時
     *
     * @param item クリックされたアイテム
     * @param itemView itemView
     */
    public void onItemClick(@NotNull Beneficiaries item, @NotNull View itemView) {
        // Apart from these null checks the method does nothing, so clicks have no effect unless a
        // subclass overrides it.
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    /**
     * @brief ViewHolder
     */
    public final class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        public BeneficiaryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
