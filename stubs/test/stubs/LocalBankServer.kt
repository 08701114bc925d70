// Stand-in for the bank's servers, which cannot be reached: one local HTTP server on 127.0.0.1 that
// answers the banking gateway, the OAuth token endpoint, the chart data service and the status check
// (version check, maintenance, notices) from its own small data set. Used by the tests and the start
// command only; the app's base URLs are pointed at baseUrl by a system property.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.math.sin

class LocalBankServer {
    class Account(val number: String, val currency: String, var balance: BigDecimal)
    class Entry(val id: String, val date: LocalDate, val withdrawal: BigDecimal?, val deposit: BigDecimal?, val description: String, val balance: BigDecimal)
    class Rate(var mid: BigDecimal, var spread: BigDecimal)
    class Bank(val code: String, val kanjiName: String, val name: String)
    class Branch(val bankCode: String, val number: String, val kanjiName: String, val name: String)
    class Payee(val name: String, val bankCode: String, val branchNumber: String, val accountType: String, val accountNumber: String)
    class Notice(var title: String, var contents: String, var link: String = "", var priority: Int = 1,
                 var from: LocalDateTime = LocalDateTime.now().minusDays(1), var to: LocalDateTime = LocalDateTime.now().plusDays(30))
    private class Fail(val status: Int, val body: Map<String, Any>) : Exception()

    // Settings the tests change
    var osVersionMin = "24"
    var osVersionMax = "35"
    var appVersionMin = "2.0.0"
    var appVersionMax = "2.9.9"
    var maintenance = false
    var maintenanceMessage = "ただいまシステムメンテナンス中です。"
    /** When not 0, the three status-check paths answer with this HTTP status (e.g. 500). */
    var statusFailure = 0
    var pushApprove = true
    /** Number of status polls answered "7001" (in progress) before the outcome. */
    var pushProgressPolls = 1
    var exchangeChargeError30024 = false
    val notices = mutableListOf(
        Notice("システムメンテナンスのお知らせ", "来週末の深夜にメンテナンスを行います。", "http://127.0.0.1/notice/1", 1),
        Notice("外貨預金キャンペーン", "期間中の外貨購入で手数料を優遇します。", "http://127.0.0.1/notice/2", 2))

    // The customer and the bank's data
    val customerName = "ヤマダ タロウ"
    val customerKanjiName = "山田 太郎"
    val pid = "4001234567"
    var customerCategory = "G"
    val bankCode = "0999"
    val branchKanjiName = "本店"
    val accounts = listOf(
        Account("400601001234567", "JPY", BigDecimal("1250000")),
        Account("400605001234567", "JPY", BigDecimal("3000000")),
        Account("400621001234567", "USD", BigDecimal("5230.55")),
        Account("400622001234567", "EUR", BigDecimal("1200.00")),
        Account("400624001234567", "AUD", BigDecimal("800.00")))
    val transactions: Map<String, MutableList<Entry>> = accounts.associate { it.number to mutableListOf<Entry>() }
    val rates = linkedMapOf(
        "USD" to Rate(BigDecimal("150.25"), BigDecimal("0.15")), "EUR" to Rate(BigDecimal("162.40"), BigDecimal("0.15")),
        "AUD" to Rate(BigDecimal("98.60"), BigDecimal("0.30")), "GBP" to Rate(BigDecimal("190.10"), BigDecimal("0.40")),
        "NZD" to Rate(BigDecimal("90.35"), BigDecimal("0.40")), "CAD" to Rate(BigDecimal("110.20"), BigDecimal("0.30")))
    val banks = listOf(Bank(bankCode, "サンプル銀行", "サンプルギンコウ"), Bank("0501", "テスト銀行", "テストギンコウ"),
        Bank("0502", "みほん信用金庫", "ミホンシンヨウキンコ"), Bank("0503", "ためし銀行", "タメシギンコウ"))
    val branches = listOf(Branch(bankCode, "400", "本店", "ホンテン"), Branch(bankCode, "401", "東京支店", "トウキヨウ"),
        Branch(bankCode, "402", "大阪支店", "オオサカ"), Branch("0501", "101", "中央支店", "チユウオウ"), Branch("0501", "102", "北支店", "キタ"),
        Branch("0502", "201", "本店", "ホンテン"), Branch("0502", "202", "南支店", "ミナミ"), Branch("0503", "301", "駅前支店", "エキマエ"))
    /** Account holders the name check knows; the first three are the registered payees. */
    val payees = listOf(Payee("ヤマダ ハナコ", bankCode, "401", "1", "1234568"), Payee("カ)サンプルシヨウジ", "0501", "101", "1", "7654321"),
        Payee("スズキ イチロウ", "0502", "201", "4", "1112223"), Payee("タナカ ジロウ", "0501", "102", "1", "0001111"))
    var beneficiaryCount = 3

    private val gson = Gson()
    private var server: HttpServer? = null
    private val authCodes = mutableSetOf<String>()
    private val accessTokens = mutableSetOf<String>()
    private val refreshTokens = mutableSetOf<String>()
    private val pushPolls = mutableMapOf<String, Int>()
    private var serial = 0
    private val startYenCasa: Long
    private val startFxCasa: Long

    init {
        val today = LocalDate.now()
        val lastMonth = today.minusMonths(1)
        fun seed(n: Int, vararg e: Triple<LocalDate, String, String>) {
            val a = accounts[n]
            var balance = a.balance - e.fold(BigDecimal.ZERO) { s, t -> s + BigDecimal(t.second) }
            e.sortedBy { it.first }.forEach {
                val amount = BigDecimal(it.second)
                balance += amount
                record(a, it.first, amount, it.third, balance)
            }
        }
        seed(0, Triple(lastMonth.withDayOfMonth(10), "-30000", "ATM出金"), Triple(lastMonth.withDayOfMonth(25), "280000", "給与 サンプルシヨウジ"),
            Triple(lastMonth.withDayOfMonth(27), "-85000", "カード利用代金"), Triple(today.withDayOfMonth(1), "-12000", "電気料金"),
            Triple(today.minusDays(2), "-20000", "ATM出金"), Triple(today.minusDays(1), "15000", "振込 スズキ イチロウ"),
            Triple(today, "-3000", "デビツト サンプルストア"))
        seed(1, Triple(lastMonth.withDayOfMonth(20), "500000", "振替入金"), Triple(today.withDayOfMonth(1), "25", "利息"))
        for (n in 2..4) seed(n, Triple(lastMonth.withDayOfMonth(15), (accounts[n].balance - BigDecimal("0.10")).toPlainString(), "外貨購入"),
            Triple(today.minusDays(3), "0.12", "利息"), Triple(today.minusDays(3), "-0.02", "税金"))
        startYenCasa = yenCasa()
        startFxCasa = fxCasa()
    }

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun start(): LocalBankServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** A fresh one-time code, as the sign-in page would hand back in its redirect (?code=…). */
    @Synchronized fun issueAuthCode(): String = UUID.randomUUID().toString().also { authCodes += it }

    /** Drops every access token issued so far: the next gateway call gets HTTP 401. */
    @Synchronized fun invalidateTokens() = accessTokens.clear()

    private fun handle(ex: HttpExchange) {
        var status = 200
        val answer: Any = try {
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            synchronized(this) { route(ex, ex.requestMethod + " " + ex.requestURI.path, query, body) }
        } catch (f: Fail) {
            status = f.status
            f.body
        } catch (e: Exception) {
            status = 500
            errorBody(500, "", e.toString())
        }
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        if (status == 200) ex.responseHeaders.add("IBM-App-User", pid)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun errorBody(status: Int, code: String, message: String) = linkedMapOf<String, Any>("result" to "NG", "errorCode" to code,
        "errorMessage" to message, "httpCode" to status.toString(), "httpMessage" to when (status) { 401 -> "Unauthorized"; 404 -> "Not Found"; 500 -> "Internal Server Error"; else -> "Bad Request" },
        "moreInformation" to message)

    private fun fail(status: Int, code: String, message: String): Nothing = throw Fail(status, errorBody(status, code, message))

    private fun route(ex: HttpExchange, call: String, q: Map<String, String>, body: JsonObject): Any {
        when (call) {
            "POST /token" -> return token(body)
            "POST /api/ChartData" -> return chart(body)
            "GET /versionCheck", "GET /maintenance", "GET /information" -> {
                if (statusFailure != 0) fail(statusFailure, "", "status check failed")
                return when (call) {
                    "GET /versionCheck" -> mapOf("os_version_min" to osVersionMin, "os_version_max" to osVersionMax,
                        "app_version_min" to appVersionMin, "app_version_max" to appVersionMax)
                    "GET /maintenance" -> mapOf("status" to if (maintenance) "START" else "STOP",
                        "message_ja" to if (maintenance) maintenanceMessage else "", "message" to if (maintenance) "Under maintenance." else "")
                    else -> notices.map {
                        mapOf("date_from" to it.from.format(ISO), "date_to" to it.to.format(ISO), "priority" to it.priority,
                            "title" to it.title, "contents" to it.contents, "link" to it.link)
                    }
                }
            }
        }
        if (!call.substringAfter(" ").startsWith(GATEWAY)) fail(404, "", "no such path")
        val token = ex.requestHeaders.getFirst("authorization")?.removePrefix("Bearer ")
        if (token == null || token !in accessTokens) fail(401, "", "invalid access token")
        val today = LocalDate.now()
        return when (val path = call.replace(GATEWAY, "")) {
            "GET /accounts" -> mapOf("mfAccountStatus" to "Y", "freeTransferCount" to 0, "userStatus" to true, "customerCategory" to customerCategory,
                "ftLimit" to "1000000", "kycFlag" to "Y", "accountsList" to accounts.map {
                    mapOf("accountName" to customerName, "accountKanjiName" to customerKanjiName, "bankCode" to bankCode, "branchNumber" to it.number.take(3),
                        "accountType" to accountType(it), "accountNumber" to it.number, "branchKanjiName" to branchKanjiName,
                        "currencyCode" to it.currency, "additionalAccountType" to "")
                })
            "GET /retail/accounts/balance" -> {
                val number = q["accountNumber"] ?: ""
                if (accounts.none { it.number == number } && number != pid.substring(3)) fail(400, "", "unknown account")
                val month = monthValues(0)
                mapOf("savingsBalance" to (month.getValue("yenCasaBalance") + month.getValue("fxCasaBalance")).toString(),
                    "tdBalance" to (month.getValue("yen2wtdBalance") + month.getValue("yentdBalance") + month.getValue("fcytdBalance")).toString(),
                    "sdBalance" to month.getValue("sdBalance").toString(), "debuntureBalance" to "0", "loanBalance" to month.getValue("loanBalance").toString(),
                    "balancesList" to accounts.map {
                        mapOf("accountNumber" to it.number, "currencyCode" to it.currency, "currentAmount" to it.balance.toPlainString(),
                            "recordDate" to today.format(SLASH), "recordTime" to LocalDateTime.now().format(TIME), "accountType" to accountType(it),
                            "additionalAccountType" to "", "currentAmountYen" to yen(it).toString())
                    })
            }
            "GET /foreign_exchange_rates" -> {
                if (q["bankCode"] != bankCode) fail(400, "", "unknown bank code")
                mapOf("ForeignExchangeRatesList" to rates.map { (currency, rate) ->
                    mapOf("asOf" to LocalDateTime.now().format(ISO), "currencyCode" to currency,
                        "telegraphicTransferBuying" to rateValue(rate.mid - rate.spread), "telegraphicTransferSelling" to rateValue(rate.mid + rate.spread))
                })
            }
            "GET /balance_trend" -> balanceTrend(today)
            "GET /remittance/search/bank" -> {
                val s = q["bankSearchChar"] ?: ""
                mapOf("bankDetails" to banks.filter { it.name.contains(s) || it.kanjiName.contains(s) || it.code == s }.map {
                    mapOf("bankCode" to it.code, "bankKanjiName" to it.kanjiName, "bankName" to it.name)
                })
            }
            "GET /remittance/search/branch" -> {
                val s = q["branchSearchChar"] ?: ""
                val code = q["bankCode"].orEmpty().ifEmpty { banks.find { it.name == q["bankName"] || it.kanjiName == q["bankName"] }?.code }
                mapOf("branchDetails" to branches.filter { it.bankCode == code && (it.name.contains(s) || it.kanjiName.contains(s) || it.number.startsWith(s)) }
                    .map { mapOf("bankCode" to it.bankCode, "branchNumber" to it.number, "branchKanjiName" to it.kanjiName, "branchName" to it.name) })
            }
            "GET /remittance/beneficiaries" -> mapOf("beneficiariesList" to payees.take(beneficiaryCount).map { p ->
                mapOf("beneficiaryName" to p.name, "beneficiaryBankCode" to p.bankCode, "beneficiaryBankName" to banks.first { it.code == p.bankCode }.kanjiName,
                    "beneficiaryBranchNumber" to p.branchNumber, "beneficiaryBranchName" to branches.first { it.bankCode == p.bankCode && it.number == p.branchNumber }.kanjiName,
                    "beneficiaryAccountType" to p.accountType, "beneficiaryAccountNumber" to p.accountNumber, "beneficiaryAdditionalAccountType" to "")
            })
            "POST /remittance/charges" -> {
                val amount = body.long("remittanceAmount")
                val holder = payees.find { it.bankCode == body.str("beneficiaryBankCode") && it.branchNumber == body.str("beneficiaryBranchNumber") &&
                        it.accountType == body.str("beneficiaryAccountType") && it.accountNumber == body.str("beneficiaryAccountNumber") }
                if (holder == null && body.str("beneficiaryName").isEmpty()) fail(400, "E0016", "the beneficiary's name could not be confirmed")
                if (amount <= 0) fail(400, "", "invalid amount")
                val charge = if (body.str("beneficiaryBankCode") == bankCode) 0 else if (amount < 30000) 165 else 275
                if (BigDecimal(amount + charge) > applicant(body).balance) fail(400, "", "insufficient balance")
                val hour = LocalDateTime.now().hour
                mapOf("remittanceDate" to today.format(SLASH), "remittanceAmount" to amount.toString(), "remittanceCharge" to charge.toString(),
                    "applicantName" to body.str("applicantName").ifEmpty { customerName }, "applicantAccountNumber" to applicant(body).number,
                    "beneficiaryName" to (holder?.name ?: body.str("beneficiaryName")), "beneficiaryBankName" to body.str("beneficiaryBankName"),
                    "beneficiaryBankCode" to body.str("beneficiaryBankCode"), "beneficiaryBranchName" to body.str("beneficiaryBranchName"),
                    "beneficiaryBranchNumber" to body.str("beneficiaryBranchNumber"), "beneficiaryAccountType" to body.str("beneficiaryAccountType"),
                    "beneficiaryAccountNumber" to body.str("beneficiaryAccountNumber"), "beneficiaryNameStatusCode" to if (holder != null) "0" else "1",
                    "beneficiaryNameStatusMessage" to if (holder != null) "confirmed" else "not confirmed", "namebackFlag" to if (holder != null) "Y" else "N",
                    "moretimeFlag" to if (hour in 9..14) "" else "1")
            }
            "POST /authenticate/push" -> mapOf("transactionId" to ("P" + ++serial).also { pushPolls[it] = 0 })
            "GET /authenticate/push/status" -> {
                val id = q["transactionId"] ?: ""
                val polls = pushPolls[id]
                if (polls != null) pushPolls[id] = polls + 1
                val status = if (polls == null) "7005" else if (polls < pushProgressPolls) "7001" else if (pushApprove) "7000" else "7002"
                mapOf("transactionId" to id, "transactionStatusId" to status, "transactionStatusMessage" to
                        mapOf("7000" to "approved", "7001" to "in progress", "7002" to "denied", "7005" to "not found").getValue(status))
            }
            "POST /remittance" -> {
                val account = applicant(body)
                val amount = body.long("remittanceAmount")
                val charge = body.long("remittanceCharge")
                if (amount <= 0 || BigDecimal(amount + charge) > account.balance) fail(400, "", "insufficient balance")
                post(account, BigDecimal(amount).negate(), "振込 " + body.str("beneficiaryName"))
                if (charge > 0) post(account, BigDecimal(charge).negate(), "振込手数料")
                mapOf("remittanceId" to "R" + today.format(DAY) + ++serial, "remittanceAt" to LocalDateTime.now().format(STAMP))
            }
            "POST /exchange/charge" -> {
                if (exchangeChargeError30024) fail(400, "30024", "exchange is not available now")
                quote(body).let { it + mapOf("displayExchangeRate" to it["exchangeRate"]!!, "flag" to "0") }
            }
            "POST /exchange" -> {
                val quote = quote(body)
                val sent = body.str("exchangeRate")
                if (sent.isEmpty() || BigDecimal(sent).compareTo(BigDecimal(quote.getValue("exchangeRate"))) != 0) fail(400, "E0073", "the exchange rate has changed")
                val from = account(body.str("debitAccountNo"))
                val to = account(body.str("creditAccountNo"))
                post(from, BigDecimal(body.str("amount")).negate(), "外貨両替 " + to.currency)
                post(to, BigDecimal(quote.getValue("convertedAmount")), "外貨両替 " + from.currency)
                quote + mapOf("fromAccountBalance" to from.balance.toPlainString(), "toAccountBalance" to to.balance.toPlainString(),
                    "transactionId" to "X" + ++serial, "exRateChangeflag" to "0")
            }
            else -> {
                val number = Regex("GET /retail/accounts/(\\d+)/transactions").matchEntire(path)?.groupValues?.get(1) ?: fail(404, "", "no such path")
                val account = account(number)
                val from = q["fromDate"]?.takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it, DAY) } ?: LocalDate.MIN
                val to = q["toDate"]?.takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it, DAY) } ?: LocalDate.MAX
                mapOf("accountNumber" to number, "currency" to account.currency, "fromDate" to q["fromDate"].orEmpty(), "toDate" to q["toDate"].orEmpty(),
                    "recordDate" to today.format(DAY), "recordTime" to LocalDateTime.now().format(TIME),
                    "transactionsList" to transactions.getValue(number).filter { it.date in from..to }.reversed().map {
                        mapOf("transactionId" to it.id, "transactionDate" to it.date.format(SLASH), "withdrawalAmount" to (it.withdrawal?.toPlainString() ?: ""),
                            "depositAmount" to (it.deposit?.toPlainString() ?: ""), "description" to it.description, "balance" to it.balance.toPlainString())
                    })
            }
        }
    }

    private fun token(body: JsonObject): Any {
        val valid = when (body.str("grant_type")) {
            "authorization_code" -> authCodes.remove(body.str("code"))
            "refresh_token" -> refreshTokens.remove(body.str("refresh_token"))
            else -> false
        }
        if (!valid) throw Fail(400, mapOf("error" to "invalid_grant", "error_description" to "unknown code or refresh token"))
        val access = UUID.randomUUID().toString().also { accessTokens += it }
        val refresh = UUID.randomUUID().toString().also { refreshTokens += it }
        // Tokens issued here stay valid until invalidateTokens is called, whatever expires_in
        // says; an OAuth server rejects an access token once that many seconds have passed.
        return mapOf("token_type" to "bearer", "access_token" to access, "expires_in" to 3600,
            "consented_on" to (System.currentTimeMillis() / 1000).toInt(), "scope" to "inquiry update", "refresh_token" to refresh,
            "refresh_token_expires_in" to 2592000)
    }

    private fun chart(body: JsonObject): Any {
        val now = LocalDateTime.now().withNano(0)
        val rate = rates[body.str("currencyCode")]
            ?: return mapOf("result" to 1, "systemDateTime" to now.format(CHART), "errorMessage" to "unknown currency", "status" to "NG")
        val end = body.str("chartDateTime").let { if (it.isEmpty()) now else LocalDateTime.parse(it, CHART) }
        val minutes = when (body.get("chartType")?.asInt) { 1 -> 10L; 3 -> 7 * 1440L; 4 -> 30 * 1440L; else -> 1440L }
        val count = body.get("count")?.asInt ?: 5
        return mapOf("result" to 0, "systemDateTime" to now.format(CHART), "errorMessage" to "", "status" to "OK", "chartDataList" to (0 until count).map {
            val move = rate.mid.multiply(BigDecimal(0.004 * (sin(it * 1.3) + 0.5 * sin(it * 0.7))))
            mapOf("chartDateTime" to end.minusMinutes(it * minutes).format(CHART),
                "closePrice" to (rate.mid + move).setScale(rate.mid.scale(), RoundingMode.HALF_UP).toPlainString())
        })
    }

    /** The charge quote; the amount is in the debit account's currency, the converted amount in the credit account's. */
    private fun quote(body: JsonObject): Map<String, String> {
        val from = account(body.str("debitAccountNo"))
        val to = account(body.str("creditAccountNo"))
        if (from.currency != body.str("debitCcyCode") || to.currency != body.str("creditCcyCode") || from.currency == to.currency)
            fail(400, "", "accounts and currencies do not match")
        val amount = body.str("amount").toBigDecimalOrNull() ?: fail(400, "", "invalid amount")
        if (amount.signum() <= 0 || amount > from.balance) fail(400, "", "invalid amount or insufficient balance")
        val debitYen = if (from.currency == "JPY") BigDecimal.ONE else rates.getValue(from.currency).let { it.mid - it.spread }
        val creditYen = if (to.currency == "JPY") BigDecimal.ONE else rates.getValue(to.currency).let { it.mid + it.spread }
        val rate = if (from.currency == "JPY") creditYen else if (to.currency == "JPY") debitYen else debitYen.divide(creditYen, 4, RoundingMode.DOWN)
        val converted = (amount * debitYen).divide(creditYen, if (to.currency == "JPY") 0 else 2, RoundingMode.DOWN)
        val spread = rates.getValue(if (from.currency == "JPY") to.currency else from.currency).spread.toPlainString()
        return mapOf("fromAccountNo" to from.number, "fromAccountBalance" to from.balance.toPlainString(), "fromAccountCurrency" to from.currency,
            "toAccountNo" to to.number, "toAccountBalance" to to.balance.toPlainString(), "toAccountCurrency" to to.currency,
            "transactionAmount" to amount.toPlainString(), "exchangeRate" to rate.toPlainString(), "convertedAmount" to converted.toPlainString(),
            "buySpread" to spread, "sellSpread" to spread)
    }

    /** 13 months, newest first; the current month follows the live balances, earlier months are derived from the starting ones. */
    private fun balanceTrend(today: LocalDate): Any {
        val months = (0..12).map { monthValues(it) }
        val trend = linkedMapOf<String, Any>("postingDate" to today.format(SLASH), "period" to "13", "startMonth" to today.minusMonths(12).format(MONTH),
            "endMonth" to today.format(MONTH), "baseDate" to today.format(SLASH),
            "monthlyBalance" to months.mapIndexed { k, m -> mapOf("yearMonth" to today.minusMonths(k.toLong()).format(MONTH)) + m.mapValues { it.value.toString() } })
        for (key in months[0].keys) {
            trend["incr_" + (if (key == "ppsBalance") "powerPocketBalance" else key)] = (months[0].getValue(key) - months[1].getValue(key)).toString()
        }
        for (key in months[0].keys.take(8)) for (k in listOf(1, 12)) {
            val base = months[k].getValue(key)
            trend["percent_${key}_${k + if (k == 12) 1 else 0}"] = if (base == 0L) "0.0"
                else BigDecimal((months[0].getValue(key) - base) * 100).divide(BigDecimal(base), 1, RoundingMode.HALF_UP).toPlainString()
        }
        return trend
    }

    private fun monthValues(k: Int): LinkedHashMap<String, Long> {
        val yenCasa = if (k == 0) yenCasa() else startYenCasa - k * 52000L + (k % 4) * 18000L
        val fxCasa = if (k == 0) fxCasa() else startFxCasa - k * 21000L
        val deposits = linkedMapOf("yenCasaBalance" to yenCasa, "yen2wtdBalance" to if (k > 6) 0L else 500000L, "yentdBalance" to 1000000L,
            "fxCasaBalance" to fxCasa, "fcytdBalance" to 300000L + k * 1000L, "sdBalance" to 0L, "mfbalance" to 850000L - k * 9000L)
        val hl = 18000000L + k * 60000L
        val pps = 200000L + k * 5000L
        return LinkedHashMap(deposits + mapOf("totalCredit" to deposits.values.sum(), "odLimit" to 0L, "hlBalance" to hl,
            "ppsBalance" to pps, "loanBalance" to hl + pps))
    }

    private fun yen(a: Account): Long = if (a.currency == "JPY") a.balance.toLong() else (a.balance * rates.getValue(a.currency).mid).toLong()
    private fun yenCasa() = accounts.filter { it.currency == "JPY" }.sumOf { yen(it) }
    private fun fxCasa() = accounts.filter { it.currency != "JPY" }.sumOf { yen(it) }
    private fun accountType(a: Account) = if (a.number.substring(3, 6) == "605") "4" else "1"
    private fun rateValue(v: BigDecimal) = mapOf("value" to v.unscaledValue().toInt(), "scale" to v.scale())
    private fun account(number: String) = accounts.find { it.number == number } ?: fail(400, "", "unknown account")
    private fun applicant(body: JsonObject) = account(body.str("applicantAccountNumber").ifEmpty { accounts[0].number })
        .also { if (it.currency != "JPY" || it.number.substring(3, 6) != "601") fail(400, "", "not a JPY ordinary account") }

    private fun post(a: Account, amount: BigDecimal, description: String) {
        a.balance += amount
        record(a, LocalDate.now(), amount, description, a.balance)
    }

    private fun record(a: Account, date: LocalDate, amount: BigDecimal, description: String, balance: BigDecimal) {
        transactions.getValue(a.number) += Entry("T" + ++serial, date, if (amount.signum() < 0) amount.negate() else null,
            if (amount.signum() > 0) amount else null, description, balance)
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.long(key: String): Long = str(key).toLongOrNull() ?: fail(400, "", "invalid $key")

    companion object {
        const val GATEWAY = "/ssbk/open/v1"
        private val DAY = DateTimeFormatter.ofPattern("yyyyMMdd")
        private val SLASH = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        private val MONTH = DateTimeFormatter.ofPattern("yyyyMM")
        private val TIME = DateTimeFormatter.ofPattern("HH:mm:ss")
        private val STAMP = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
        private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        private val CHART = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    }
}
