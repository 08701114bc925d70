package jp.co.welvevik.shinsei_bank.domain.value.define;

/**
 * 取引種別
 */
public enum  TransactionType{
    /**
     * Plain constants with no code, so only the name or ordinal identifies them. Reordering
     * changes the ordinals.
     */
    SELL, // 売
    BUY, // 買
    UNKNOWN,
}
