/*
 * Shares two grouped number formats: in an English locale, decimalFormat prints 1234.5 as 1,234.50
 * and integerFormat prints 1234 as 1,234.
 */
package app.util.widget;

import java.text.DecimalFormat;

public final class NumberFormats {
    public static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.00#;-#,##0.00#");
    public static final DecimalFormat integerFormat = new DecimalFormat("#,##0;-#,##0");
}
