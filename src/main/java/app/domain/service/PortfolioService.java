/*
 * Declares two portfolio loads, full and summary, each delivering a PortfolioData through a
 * completion callback.
 */
package app.domain.service;

import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/// ポートフォリオデータ読み込みを担当するサービス
public interface PortfolioService {
    void fetchPortfolio(Function1<? super PortfolioData, Unit> completion);

    void fetchPortfolioSummary(Function1<? super PortfolioData, Unit> completion);
}
