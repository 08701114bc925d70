/*
 * HomeData holds, in one mutable object, the values the home screen's cards display: a header,
 * deposit assets, asset transition, loan, account number, account status and a list of rate chart
 * cards. Every property is a var with a default, so an instance can start empty and be filled card
 * by card. HomeData and every nested card implement java.io.Serializable, because serializing
 * HomeData also writes each nested object, and a field whose runtime type is not serializable
 * would throw NotSerializableException. The only logic is derived: a negative-balance check per
 * month and a transaction's choice between its withdrawal and deposit amounts.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.data

import com.shinseibank.powerdirect.R
import java.io.Serializable
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse
import jp.co.welvevik.shinsei_bank.domain.entity.store.storable.StoredSettingData
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData
import jp.co.welvevik.shinsei_bank.domain.value.data.Rate
import jp.co.welvevik.shinsei_bank.domain.value.define.AccountType
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.StageMark

//home画面のカード等の表示に不可欠な情報を持つクラス
data class HomeData(
    var homeHeader: HomeHeader = HomeHeader(),
    var assetsOnDepositCard: AssetsOnDepositCard = AssetsOnDepositCard(),
    var assetTransitionCard: AssetTransitionCard = AssetTransitionCard(),
    var loanCard: LoanCard = LoanCard(),
    var accountNumberCard: AccountNumberCard = AccountNumberCard(),
    var accountStatusCard: AccountStatusCard = AccountStatusCard(),
    var rateChartCard: List<RateChartCard> = listOf()

) : Serializable {
    /**
     * Each isChanged flag is a plain field, and nothing here sets it when infoList or
     * currencyOrder is reassigned, so code that replaces a list must update the matching flag
     * itself.
     */
    data class HomeHeader(
        var customerName: String = "", // お客さまの名前
        var stageMark: StageMark = StageMark.STANDARD, // ステージマーク
        var infoList: List<InformationResponse> = listOf(), // お知らせリスト
        var isChangedInfoList: Boolean = false,             // お知らせリストのチェック状態値に変化があったか
        var currencyOrder: List<StoredSettingData.ForeignCurrencyData> = listOf(), // 並び替えリスト
        var isChangedCurrencyList: Boolean = false          // 並び替えリストのチェック状態値に変化があったか
    ) : Serializable

    /**
     * Until filled, isUpdate and hasResponse stay false and baseDate is empty, so those flags are
     * what separate a default card from a filled one.
     */
    data class AssetsOnDepositCard(
        var isUpdate: Boolean = false, // アップデートしたか
        var baseDate: String = "", // 基準日
        var monthlyData: PortfolioData.MonthlyData = PortfolioData.MonthlyData(), // 預け資産の取引履歴
        var hasResponse: Boolean = false // レスポンスを返したか
    ) : Serializable

    /**
     * totalCredit is stored on its own and is not computed from monthlyBalance, so the two can
     * disagree unless both are set together.
     */
    data class AssetTransitionCard(
        var isUpdate: Boolean = false, // アップデートしたか
        var baseDate: String = "", // 基準日
        var totalCredit: Amount = Amount(), // 資産推移合計
        var monthlyBalance: List<MonthlyBalance> = listOf(), // 預け資産の取引履歴
        var hasResponse: Boolean = false // レスポンスを返したか
    ) : Serializable {
        /**
         * Holds one month's balances split by product, and the month's own totalCredit is also
         * stored rather than summed.
         */
        data class MonthlyBalance(
            var yearMonth: String = "", // 年月
            var yenCasaBalance: Amount = Amount(), // 円普通残高
            var yen2wtdBalance: Amount = Amount(), // 円自動型2Wordsファンド残高
            var yentdBalance: Amount = Amount(), // 円定期残高
            var fxCasaBalance: Amount = Amount(), // 外貨普通残高
            var fcytdBalance: Amount = Amount(), // 外貨定期残高
            var sdBalance: Amount = Amount(), // 外貨証券残高
            var mfBalance: Amount = Amount(), // 円投信残高
            var totalCredit: Amount = Amount() //資産推移合計
        ) : Serializable {
            /**
             * Converts each of the eight balances with toLong and stops at the first one below
             * zero; for example, yenCasaBalance 100 and sdBalance -5 give true.
             */
            val hasMinusValue: Boolean
                get() = yenCasaBalance.toLong() < 0
                        || yen2wtdBalance.toLong() < 0
                        || yentdBalance.toLong() < 0
                        || fxCasaBalance.toLong() < 0
                        || fcytdBalance.toLong() < 0
                        || sdBalance.toLong() < 0
                        || mfBalance.toLong() < 0
                        || totalCredit.toLong() < 0
        }
    }

    /**
     * loanBalance is a separate stored figure, not derived from the monthly list.
     */
    data class LoanCard(
        var isUpdate: Boolean = false, // アップデートしたか
        var baseDate: String = "", // 基準日
        var loanBalance: Amount = Amount(), // 借入残高
        var monthlyBalance: List<MonthlyBalance> = listOf(), // 月別の借り入れ履歴
        var hasResponse: Boolean = false // レスポンスを返したか
    ) : Serializable {
        /**
         * Holds three amounts per month, with no total computed from them.
         */
        data class MonthlyBalance(
            var yearMonth: String = "", // 年月
            var odLimit: Amount = Amount(), // 当座貸越極度額
            var hlBalance: Amount = Amount(), // ホームローン残高
            var ppsBalance: Amount = Amount() // PerfectPlusSelect残高
        ) : Serializable
    }

    data class AccountNumberCard(
        var branchName: String = "", // 支店名
        var bankCode: String = "", // 銀行コード
        var accountType: AccountType = AccountType.OTHER, // 口座種別
        var pidAccountNumber: AccountNumberFormat = AccountNumberFormat(), // フォーマット後の口座番号
        var branchNumber: String = ""// 支店番号
    ) : Serializable

    /**
     * Keeps the balance and the recent transactions together; transactions is empty until a
     * response fills it.
     */
    data class AccountStatusCard(
        var currentAmount: Amount = Amount(), // 残高
        var transactions: List<Transaction> = listOf(), // 直近の取引
        var hasResponse: Boolean = false // レスポンスを返したか
    ) : Serializable {
        /**
         * A row has both amount fields, but the getters below show only one of them.
         */
        data class Transaction(
            var description: String = "", // 摘要
            var transactionDate: String = "", // 取引日
            var withdrawalAmount: Amount = Amount(), // お引出し
            var depositAmount: Amount = Amount(), // お預入れ
        ) : Serializable {
            /**
             * A withdrawal counts as present whenever its value is non-empty, whatever number that
             * value holds.
             */
            private val hasWithdrawalAmount: Boolean
                get() = withdrawalAmount.value.isNotEmpty()

            /**
             * Returns a color resource id chosen by the same test as amount, so the color and the
             * figure shown always match.
             */
            val amountColor: Int
                get() = if (hasWithdrawalAmount) R.color.c_txt_withdrawal else R.color.c_txt_deposit

            /**
             * With withdrawal empty and deposit 5000, this returns the deposit. If both are
             * filled, the withdrawal wins.
             */
            val amount: Amount
                get() = if (hasWithdrawalAmount) withdrawalAmount else depositAmount
        }
    }

    /**
     * Holds one currency's rates and chart points; HomeData keeps these in rateChartCard, which is
     * an empty list by default.
     */
    data class RateChartCard(
        var currencyType: CurrencyType = CurrencyType.USD, // 通貨タイプ
        var sellRate: Rate = Rate(),
        var buyRate: Rate = Rate(),
        var chartSystemDateTime: String = "",               // グラフの日時
        var chartDataList: List<ChartResponse.ChartData> = listOf(),  // グラフのデータのリスト

        var scale: Int = 0

    ) : Serializable
}
