/*
 * Checks how request objects turn into query maps and how text is made half-width before it is
 * sent.
 */
package app.api.request

import app.greeting.ApiParamConverter
import org.junit.Assert.assertEquals
import org.junit.Test

class RequestParamsTest {
    @Test
    fun queryMapUsesSerializedNamesAndLeavesOutNullAndTransient() {
        val request = AccountTransactionsRequest().apply { accountNumber = "123"; setFromDate("20240101") }
        // accountNumber is set yet missing from the expected map, while toDate appears as an empty
        // string although it was never set.
        assertEquals(mapOf("fromDate" to "20240101", "toDate" to ""), RequestMapper.toQueryMap(request))
        assertEquals(emptyMap<String, String>(), RequestMapper.toQueryMap(BalanceTrendRequest()))
        assertEquals(mapOf("bankSearchChar" to "ｱ"), RequestMapper.toQueryMap(BankRequest("ｱ")))
    }

    @Test
    fun fullWidthTextBecomesHalfWidth() {
        assertEquals("012ABCZ(),-", ApiParamConverter.toApiRequestParam("０１２ａｂＣｚ（），ー"))
        // Hiragana and full-width katakana both become half-width katakana, and the voiced mark
        // turns into a separate character.
        assertEquals("ｱｶﾞｷ", ApiParamConverter.toApiRequestParam("あガキ"))
    }
}
