/*
 * Lists foreign-currency accounts for the user to choose from, one row per ForeignCurrencyData.
 * Each row shows the currency code text and country flag and gets an AccountSelectClickListener
 * that reports that row's CurrencyType to the onItemClick callback. The list is kept by reference,
 * so changes to it show only after the caller notifies the adapter.
 */
package app.dashboard.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.shinseibank.powerdirect.R;

import java.util.List;

import app.api.request.AnimatorUtils;
import app.dashboard.adapter.BaseItemAdapter;

import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData.ForeignCurrencyData;
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * @brief アカウント選択Adapter
 *
 * @param accountSelectItems アカウント選択リスト
 * @param onClick クリックされた時
 */
public class AccountSelectAdapter extends BaseItemAdapter {

    /** アカウント選択リスト */
    public final List<ForeignCurrencyData> accounts;

    /** クリックされた時 */
    public final Function1<CurrencyType, Unit> onItemClick;

    /**
     * The count follows the list handed to the constructor, which this adapter never changes
     * itself.
     */
    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Views are found by id on each bind, and a fresh listener carries this row's currency, so
        // a recycled row reports the currency it currently shows.
        Intrinsics.checkNotNullParameter(holder, "holder");
        // アカウント情報セット
        CurrencyType currencyType = (accounts.get(position)).getCurrencyType();
        FrameLayout selectItem = holder.itemView.findViewById(R.id.account_select_item);
        selectItem.setOnClickListener((View.OnClickListener)(new AccountSelectClickListener(this, currencyType)));
        TextView titleAccount = holder.itemView.findViewById(R.id.text_account_title);
        Intrinsics.checkNotNullExpressionValue(titleAccount, "holder.itemView.text_account_title");
        // getCurrencyCode is passed to resolveText, which resolves it as a string resource through
        // the holder's context.
        titleAccount.setText(AnimatorUtils.AnimatorStateUtils.resolveText(holder, currencyType.getCurrencyCode()));
        ImageView imgAccountFlag = holder.itemView.findViewById(com.shinseibank.powerdirect.R.id.img_account_flag);
        // getCountryFlag supplies the drawable resource id for the flag image.
        imgAccountFlag.setImageResource(currencyType.getCountryFlag());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent is passed only for layout params; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_account_select_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // AccountSelectViewHolder is an inner class, so it is bound to this adapter instance.
        return (BaseViewHolder) (new AccountSelectAdapter.AccountSelectViewHolder(view));
    }

    /**
     * @brief コンストラクタ
     *
     * @param accountSelectItems アカウント選択リスト
     * @param onClick クリックされた時
     */
    public AccountSelectAdapter(@NotNull List<ForeignCurrencyData> accountSelectItems, @NotNull Function1<? super CurrencyType, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(accountSelectItems, "accountSelectItems");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        // The caller's list is stored as is, not copied.
        this.accounts = accountSelectItems;
        // The cast narrows the wildcard type so the callback can be invoked directly with a
        // CurrencyType.
        this.onItemClick = (Function1<CurrencyType, Unit>) onClick;
    }

    /**
     * @brief ViewHolder
     */
    public final class AccountSelectViewHolder extends BaseViewHolder {

        /**
         * @brief コンストラクタ
         *
         * @param view View
         */
        public AccountSelectViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
