/*
 * Builds PortfolioData from the balance-trend response kept in stored application data, without
 * any API call. Both methods load StoredApplicationData through the shared storageRepository and
 * copy its base date. Each monthly balance becomes a MonthlyData made of a year-month, a total and
 * an ordered list of amounts, and completion is invoked synchronously on the calling thread. The
 * two methods differ only in which balance fields fill the total and the list.
 */
package app.domain.service;

import android.content.Context;

import java.util.List;
import java.util.stream.Collectors;

import app.domain.api.StorageRepository;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.BalanceTrendResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.store.application.StoredApplicationData;
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount;
import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

/// ポートフォリオ処理を実装するサービスクラス
public final class PortfolioServiceImpl extends BaseService implements PortfolioService {

    /**
     * Not set by the constructor, so it must be assigned before either fetch method runs, because
     * both dereference it unconditionally.
     */
    public StorageRepository storageRepository;

    public PortfolioServiceImpl(Context context) {
        super(context);
    }

    @Override
    public void fetchPortfolio(Function1<? super PortfolioData, Unit> completion) {
        // When context is null the method does nothing and completion is never called, so a caller
        // waiting on it gets no result.
        if (context != null) {
            // 同期的にキャッシュされたレスポンスを取得
            StoredApplicationData storedAppData = (StoredApplicationData) storageRepository.load(
                    Reflection.getOrCreateKotlinClass(StoredApplicationData.class));
            // The loaded data and its balance-trend response are used without null checks, so load
            // is expected to return stored data that already holds a response.
            BalanceTrendResponse response = storedAppData.getBalanceTrendResponse();

            PortfolioData portfolioData = new PortfolioData();
            portfolioData.setBaseDate(response.getBaseDate());

            // レスポンスのmonthlyBalanceをPortfolioData.MonthlyDataに変換
            List<PortfolioData.MonthlyData> monthlyList = response.getMonthlyBalance().stream()
                .map(balance -> {
                    PortfolioData.MonthlyData monthlyData = new PortfolioData.MonthlyData();
                    monthlyData.setYearMonth(balance.getYearMonth());
                    // Here the total is the loan balance, and values holds exactly three amounts
                    // in fixed order (odLimit, hlBalance, ppsBalance); for example, 100, 200 and
                    // 300 give values [100, 200, 300], which consumers read by position.
                    monthlyData.setTotalAmount(new Amount(balance.getLoanBalance()));
                    monthlyData.setValues(CollectionsKt.toList(CollectionsKt.listOf(
                        new Amount(balance.getOdLimit()),
                        new Amount(balance.getHlBalance()),
                        new Amount(balance.getPpsBalance())
                    )));
                    return monthlyData;
                })
                .collect(Collectors.toList());

            // The sequential stream keeps the response's month order, and an empty monthlyBalance
            // yields an empty list while completion still fires.
            portfolioData.setMonthlyList(CollectionsKt.toList(monthlyList));

            completion.invoke(portfolioData);
        }
    }

    @Override
    public void fetchPortfolioSummary(Function1<? super PortfolioData, Unit> completion) {
        if (context != null) {
            // 同期的にキャッシュされたレスポンスを取得
            StoredApplicationData storedAppData = (StoredApplicationData) storageRepository.load(
                    Reflection.getOrCreateKotlinClass(StoredApplicationData.class));
            BalanceTrendResponse response = storedAppData.getBalanceTrendResponse();
            PortfolioData portfolioData = new PortfolioData();
            portfolioData.setBaseDate(response.getBaseDate());

            // レスポンスのmonthlyBalanceをPortfolioData.MonthlyDataに変換
            List<PortfolioData.MonthlyData> monthlyList = response.getMonthlyBalance().stream()
                .map(balance -> {
                    PortfolioData.MonthlyData monthlyData = new PortfolioData.MonthlyData();
                    monthlyData.setYearMonth(balance.getYearMonth());
                    // The summary total is totalCredit, and values holds seven amounts in this
                    // order: yenCasa, yen2wtd, yentd, fxCasa, fcytd, sd, mf. Reordering them
                    // shifts every position-based reader.
                    monthlyData.setTotalAmount(new Amount(balance.getTotalCredit()));
                    monthlyData.setValues(CollectionsKt.toList(CollectionsKt.listOf(
                        new Amount(balance.getYenCasaBalance()),
                        new Amount(balance.getYen2wtdBalance()),
                        new Amount(balance.getYentdBalance()),
                        new Amount(balance.getFxCasaBalance()),
                        new Amount(balance.getFcytdBalance()),
                        new Amount(balance.getSdBalance()),
                        new Amount(balance.getMfBalance())
                    )));
                    return monthlyData;
                })
                .collect(Collectors.toList());

            portfolioData.setMonthlyList(CollectionsKt.toList(monthlyList));

            completion.invoke(portfolioData);
        }
    }
}
