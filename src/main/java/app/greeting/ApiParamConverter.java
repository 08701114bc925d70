/*
 * Normalizes text into the form an API request parameter expects: each character is first folded
 * to ASCII or katakana by one of several range checks, then looked up in a katakana table and
 * emitted in half-width form. The pairs fullWidthSymbols/asciiSymbols and
 * katakanaChars/halfWidthKatakana are parallel arrays. An index found in the first array of a pair
 * selects the replacement in the second, so an entry must be added or removed in both arrays at
 * the same position.
 */
package app.greeting;

import kotlin.jvm.internal.Intrinsics;

public final class ApiParamConverter {
    // Converts full-width digits and letters, hiragana and full-width symbols, then maps katakana to half-width forms.
    public static final String toApiRequestParam(CharSequence charSequence) {
        // A null argument throws here, before any output is built.
        Intrinsics.checkNotNullParameter(charSequence, "$this$toApiRequestParamString");
        StringBuffer stringBuffer = new StringBuffer();
        int length = charSequence.length();
        for (int i = 0; i < length; i++) {
            char charAt = charSequence.charAt(i);
            // Full-width digits start at U+FF10 (65296), so subtracting that and adding '0' maps,
            // for example, '５' (U+FF15) to 5 and then to '5'.
            if ('０' <= charAt && '９' >= charAt) {
                charAt = (char) (charAt - 65296);
                charAt = (char) (charAt + '0');
            } else {
                // Hiragana U+3041..U+3096 is shifted by 96 onto katakana U+30A1..U+30F6, so 'あ'
                // U+3042 becomes 'ア' U+30A2. Every result lies inside katakanaChars, so hiragana
                // in this range always leaves the method in half-width form.
                if ('ぁ' <= charAt && '\u3096' >= charAt) {
                    charAt = (char) (charAt - 12353);
                    charAt = (char) (charAt + 12449);
                } else {
                    if ('Ａ' <= charAt && 'Ｚ' >= charAt) {
                        charAt = (char) (charAt - 65313);
                        charAt = (char) (charAt + 'A');
                    } else {
                        // Full-width lowercase is sent to uppercase ASCII, not lowercase: 'ｂ'
                        // (65346) minus 65345 gives 1, and 1 plus 'A' gives 'B'.
                        if ('ａ' <= charAt && 'ｚ' >= charAt) {
                            charAt = (char) (charAt - 65345);
                            charAt = (char) (charAt + 'A');
                        } else {
                            // ASCII lowercase is uppercased too, so Latin letters from these
                            // ranges all come out as uppercase ASCII.
                            if ('a' <= charAt && 'z' >= charAt) {
                                charAt = (char) (charAt - 'a');
                                charAt = (char) (charAt + 'A');
                            } else {
                                // This is a linear search. A miss leaves the character as it is,
                                // and a hit takes the same index from asciiSymbols.
                                char[] symbols = fullWidthSymbols;
                                int length2 = symbols.length;
                                int i2 = 0;
                                while (true) {
                                    if (i2 >= length2) {
                                        i2 = -1;
                                        break;
                                    }
                                    if ((symbols[i2] == charAt ? 1 : 0) != 0) {
                                        break;
                                    }
                                    i2++;
                                }
                                if (i2 != -1) {
                                    charAt = asciiSymbols[i2];
                                }
                            }
                        }
                    }
                }
            }
            // This lookup runs for every character after the branch above, so katakana from the
            // input and katakana produced from hiragana both pass through it.
            char[] katakana = katakanaChars;
            int length3 = katakana.length;
            int i3 = 0;
            while (true) {
                if (i3 >= length3) {
                    i3 = -1;
                    break;
                } else if ((katakana[i3] == charAt ? 1 : 0) != 0) {
                    break;
                } else {
                    i3++;
                }
            }
            // A matched entry may be two characters long, so the output can be longer than the
            // input.
            stringBuffer.append(i3 != -1 ? halfWidthKatakana[i3] : String.valueOf(charAt));
        }
        Intrinsics.checkNotNullParameter("toApiRequestParamString:" + charSequence + " :" + stringBuffer, "message");
        String stringBuffer2 = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(stringBuffer2, "sb.toString()");
        return stringBuffer2;
    }

    /**
     * Index i here pairs with halfWidthKatakana[i]. The contiguous block U+30A1..U+30F6 covers
     * every shifted hiragana.
     */
    public static final char[] katakanaChars = {'\u30a1', '\u30a2', '\u30a3', '\u30a4', '\u30a5', '\u30a6', '\u30a7', '\u30a8',
            '\u30a9', '\u30aa', '\u30ab', '\u30ac', '\u30ad', '\u30ae', '\u30af', '\u30b0', '\u30b1', '\u30b2',
            '\u30b3', '\u30b4', '\u30b5', '\u30b6', '\u30b7', '\u30b8', '\u30b9', '\u30ba', '\u30bb', '\u30bc',
            '\u30bd', '\u30be', '\u30bf', '\u30c0', '\u30c1', '\u30c2', '\u30c3', '\u30c4', '\u30c5', '\u30c6',
            '\u30c7', '\u30c8', '\u30c9', '\u30ca', '\u30cb', '\u30cc', '\u30cd', '\u30ce', '\u30cf', '\u30d0',
            '\u30d1', '\u30d2', '\u30d3', '\u30d4', '\u30d5', '\u30d6', '\u30d7', '\u30d8', '\u30d9', '\u30da',
            '\u30db', '\u30dc', '\u30dd', '\u30de', '\u30df', '\u30e0', '\u30e1', '\u30e2', '\u30e3', '\u30e4',
            '\u30e5', '\u30e6', '\u30e7', '\u30e8', '\u30e9', '\u30ea', '\u30eb', '\u30ec', '\u30ed', '\u30ee',
            '\u30ef', '\u30f0', '\u30f1', '\u30f2', '\u30f3', '\u30f4', '\u30f5', '\u30f6', '\u309b', '\u309c'};
    public static final String[] halfWidthKatakana = {"\uff71", "\uff71", "\uff72", "\uff72", "\uff73", "\uff73", "\uff74", "\uff74",
            "\uff75", "\uff75", "\uff76", "\uff76\uff9e", "\uff77", "\uff77\uff9e", "\uff78", "\uff78\uff9e", "\uff79",
            "\uff79\uff9e", "\uff7a", "\uff7a\uff9e", "\uff7b", "\uff7b\uff9e", "\uff7c", "\uff7c\uff9e", "\uff7d",
            "\uff7d\uff9e", "\uff7e", "\uff7e\uff9e", "\uff7f", "\uff7f\uff9e", "\uff80", "\uff80\uff9e", "\uff81",
            "\uff81\uff9e", "\uff82", "\uff82", "\uff82\uff9e", "\uff83", "\uff83\uff9e", "\uff84", "\uff84\uff9e",
            "\uff85", "\uff86", "\uff87", "\uff88", "\uff89", "\uff8a", "\uff8a\uff9e", "\uff8a\uff9f", "\uff8b",
            "\uff8b\uff9e", "\uff8b\uff9f", "\uff8c", "\uff8c\uff9e", "\uff8c\uff9f", "\uff8d", "\uff8d\uff9e",
            "\uff8d\uff9f", "\uff8e", "\uff8e\uff9e", "\uff8e\uff9f", "\uff8f", "\uff90", "\uff91", "\uff92", "\uff93",
            "\uff94", "\uff94", "\uff95", "\uff95", "\uff96", "\uff96", "\uff97", "\uff98", "\uff99", "\uff9a",
            "\uff9b", "\uff9c", "\uff9c", "\uff72", "\uff74", "\uff66", "\uff9d", "\uff73\uff9e", "\uff76", "\uff79",
            "\uff9e", "\uff9f"};
    /**
     * Sixteen entries are matched by index against asciiSymbols. Several dash forms collapse to
     * '-', both yen signs and the full-width backslash map to '\', and the corner brackets go to
     * half-width corner brackets rather than to ASCII.
     */
    public static final char[] fullWidthSymbols = {'，', '．', '（', '）', '「', '」', 'ー', 'ｰ', '－', '―', '‐', '／', '　', '￥', '¥', '＼'};
    public static final char[] asciiSymbols = {',', '.', '(', ')', '｢', '｣', '-', '-', '-', '-', '-', '/', ' ', '\\', '\\', '\\'};

}
