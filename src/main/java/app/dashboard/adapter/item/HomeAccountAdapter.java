/*
 * Shows the user's foreign-currency accounts as cards on the home screen. Each bound row gets a
 * HomeAccountClickListener that holds the row's CurrencyType and holder, so a tap can hand both
 * the currency and the row's shared-element view to onItemSelected. The accounts list starts empty
 * and is filled from outside; the adapter does not notify itself when it changes.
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

import java.util.ArrayList;
import java.util.List;

import app.api.request.AnimatorUtils;
import app.dashboard.adapter.BaseItemAdapter;

import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData.ForeignCurrencyData;
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * @brief ホーム画面のアカウントリストアダプタ
 *
 * @param onItemSelected アイテムが選択された時
 */
public class HomeAccountAdapter extends BaseItemAdapter {

    /** ホーム画面で表示されたアカウントリスト */
    public final List<ForeignCurrencyData> accounts = (List)(new ArrayList());

    /** アイテムが選択された時 */
    public final Function2<CurrencyType, View, Unit> onItemSelected;

    /**
     * The count is the live size of the public accounts list, so any change to it must be followed
     * by a notify call on this adapter.
     */
    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
        // The holder is passed to the listener so that, at tap time, the listener can find the
        // shared-element view inside this row.
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // アカウント情報セット
        CurrencyType currencyType = (accounts.get(position)).getCurrencyType();
        // アカウント選択時のクリックリスナーをセット
        FrameLayout cardHomeAccount = viewHolder.itemView.findViewById(R.id.card_home_account);
        cardHomeAccount.setOnClickListener((View.OnClickListener) (new HomeAccountClickListener(this, currencyType, viewHolder)));
        TextView textHomeAccountTitle = viewHolder.itemView.findViewById(R.id.text_home_account_title);
        Intrinsics.checkNotNullExpressionValue(textHomeAccountTitle, "holder.itemView.text_home_account_title");
        // getCurrencyCode is resolved as a string resource through the holder's context.
        textHomeAccountTitle.setText(AnimatorUtils.AnimatorStateUtils.resolveText(viewHolder, currencyType.getCurrencyCode()));
        ImageView imgHomeAccountFlag = viewHolder.itemView.findViewById(R.id.img_home_account_flag);
        // getCountryFlag supplies the flag's drawable resource id.
        imgHomeAccountFlag.setImageResource(currencyType.getCountryFlag());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_account, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return (BaseViewHolder) (new HomeAccountAdapter.HomeAccountViewHolder(view));
    }

    /**
     * @brief コンストラクタ
     *
     * @param onItemSelected アイテムが選択された時
     */
    public HomeAccountAdapter(@NotNull Function2<? super CurrencyType, ? super View, Unit> onItemSelected) {
        super();
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        // The cast narrows the wildcard types so the listener can invoke the callback with a
        // CurrencyType and a View.
        this.onItemSelected = (Function2<CurrencyType, View, Unit>) onItemSelected;
    }

    /**
     * @brief ViewHolder
     */
    public final class HomeAccountViewHolder extends BaseViewHolder {

        /**
         * @brief コンストラクタ
         *
         * @param view View
         */
        public HomeAccountViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
