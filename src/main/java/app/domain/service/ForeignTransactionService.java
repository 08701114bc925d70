/*
 * Declares foreign-currency transaction logic. createTransaction, convert and calculateTotal work
 * synchronously and return a ForeignTransactionData. fetchConversion, submitTransaction and
 * fetchTransactionDetail are asynchronous, each with a success callback and an
 * ErrorType/ErrorResponse failure callback. Every method takes or returns ForeignTransactionData,
 * and the first one is built from an AccountData and a TransactionType.
 */
package app.domain.service;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.data.AccountData;
import jp.co.welvevik.shinsei_bank.domain.entity.data.ForeignTransactionData;
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType;
import jp.co.welvevik.shinsei_bank.domain.value.define.TransactionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/// 外貨取引ビジネスロジック統括サービス
public interface ForeignTransactionService {
    ForeignTransactionData createTransaction(AccountData account, TransactionType menuType);
    /**
     * The exchange rate is passed as a String, not as a number, so parsing it is up to the
     * implementation.
     */
    ForeignTransactionData convert(ForeignTransactionData data, String exchangeRate);
    ForeignTransactionData calculateTotal(ForeignTransactionData data);
    void fetchConversion(
            ForeignTransactionData data,
            CurrencyType baseCurrency,
            Function1<? super ForeignTransactionData, Unit> onSuccess,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure
    );
    /**
     * Unlike the other asynchronous calls here, success carries no data, because completion takes
     * no arguments.
     */
    void submitTransaction(
            ForeignTransactionData data,
            Function0<Unit> completion,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure
    );
    void fetchTransactionDetail(
            ForeignTransactionData data,
            Function1<? super ForeignTransactionData, Unit> onSuccess,
            Function2<? super CommonResponse.ErrorType, ? super ErrorResponse, Unit> onFailure
    );
}
