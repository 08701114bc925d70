package app.domain.service;

import android.content.Context;

/// サービスの基底クラス
///
/// 目的: サービス間で共通のコンテキストと初期化を提供
/// 機能: Context を保持し、各サービスでの継承を統一
public abstract class BaseService {
    /**
     * Set once in the constructor and never reassigned; PortfolioServiceImpl checks it for null
     * before doing any work.
     */
    public final Context context;

    public BaseService(Context context) {
        this.context = context;
    }
}
