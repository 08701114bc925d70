/*
 * Produces color- and brightness-filtered image drawables and configures MPAndroidChart line and
 * pie charts. getColorFilteredImage picks one of three paths: hand back the raw resource id, load
 * through the BitmapUtil cache with a coroutine job, or decode on the calling thread. The last two
 * pass bitmaps through applyColorFilter and then setBrightnessFilter, and createFilteredDrawable
 * combines the same two filters in suspend form. Each chart type has an initGraph for axis, legend
 * and hole styling and an updateGraph that builds data sets and formatters from domain data and
 * redraws.
 */
package jp.co.welvevik.shinsei_bank.util.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.util.ListAxisFormatter
import app.util.widget.BitmapUtil
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ChartResponse
import jp.co.welvevik.shinsei_bank.domain.value.data.Amount
import jp.co.welvevik.shinsei_bank.domain.value.data.ColorFilterData
import jp.co.welvevik.shinsei_bank.domain.value.data.PortfolioData
import jp.co.welvevik.shinsei_bank.domain.value.define.DepositType
import jp.co.welvevik.shinsei_bank.domain.value.define.DrawableColorFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * カラー/明度フィルターを適用したDrawableを返します
 * @param context context
 * @param colorFilterData フィルター情報
 * @param reqWidth 必要な幅
 * @param reqHeight 必要な高さ
 * @param onResourceId 元画像のリソースID（非同期処理なし、未加工の場合のみコールバック）
 * @param onDrawable 生成されたDrawable（非同期処理、加工された場合またはコールバック）
 */
fun getColorFilteredImage(
        context: Context,
        colorFilterData: ColorFilterData,
        reqWidth: Int,
        reqHeight: Int,
        onResourceId: ((resId: Int) -> Unit)? = null,
        onDrawable: ((Drawable) -> Unit)? = null
) {
    // リソースが提供されている＆元画像＆明度フィルターなしの場合、リソースのみ返す
    if (colorFilterData.imageId != 0
            && colorFilterData.colorFilter == DrawableColorFilter.ORIGINAL
            && colorFilterData.brightness == 128) {
        // When there is a resource id, the ORIGINAL filter and the neutral brightness 128, nothing
        // needs processing, so only onResourceId fires and onDrawable is never called.
        onResourceId?.invoke(colorFilterData.imageId)
        return
    }
    // Shared by the cached path: the bitmap arriving here is already color-filtered, so only the
    // brightness overlay is added.
    val callback: (bitmap: Bitmap) -> Unit = { bitmap ->
        //雛形画像BitmapからBitmapDrawableを生成
        val drawable = BitmapDrawable(context.resources, bitmap)
                .setBrightnessFilter(colorFilterData.brightness)
        onDrawable?.invoke(drawable)
    }
    // Handed to BitmapUtil as the noCache loader; it decodes on the main dispatcher and delivers
    // the filtered bitmap through getBitmap, and a null decode leaves getBitmap uncalled.
    val job: (getBitmap: (Bitmap) -> Unit) -> Unit = { getBitmap ->
        GlobalScope.launch(Dispatchers.Main) {
            // An imageId of 0 means there is no resource, so the image is read from fileUri
            // instead.
            val bitmap = if (colorFilterData.imageId != 0) {
                decodeSampledResource(context.resources, colorFilterData.imageId, reqWidth, reqHeight)
            } else {
                decodeSampledUri(context, colorFilterData.fileUri, reqWidth, reqHeight)
            }
            // Unlike the uncached path, the color filter is applied here even for ORIGINAL, which
            // still produces a copied bitmap.
            bitmap.applyColorFilter(colorFilterData.colorFilter)?.let { getBitmap(it) }
        }
    }

    // キャッシュが有効な場合はBitmapUtilのキャッシュを使用
    if (colorFilterData.isAvailableCache) {
        // The key comes from screen alone, so requests for the same screen share one key whatever
        // their size or filter.
        BitmapUtil.loadBitmap(
            key = colorFilterData.screen.toString(),
            noCache = job,
            completion = callback
        )

        return
    }

    // Uncached path: decoding and filtering run on the caller's thread.
    val bitmap = if (colorFilterData.imageId != 0) {
        decodeSampledResource(context.resources, colorFilterData.imageId, reqWidth, reqHeight)
    } else {
        decodeSampledUri(context, colorFilterData.fileUri, reqWidth, reqHeight)
    }
    // A null bitmap returns early, so neither callback fires; ORIGINAL wraps the decoded bitmap
    // without copying it.
    val drawable = bitmap?.let {
        if (colorFilterData.colorFilter == DrawableColorFilter.ORIGINAL) {
            BitmapDrawable(context.resources, it)
        } else {
            BitmapDrawable(context.resources, it.applyColorFilter(colorFilterData.colorFilter))
        }
    } ?: return
    // setBrightnessFilter changes the drawable in place, so its return value is not needed here.
    drawable.setBrightnessFilter(colorFilterData.brightness)
    onDrawable?.invoke(drawable)
}

/**
 * ビットマップにカラーフィルターをかけます
 * @param colorFilter カラーフィルター
 * @return Bitmap（元のBitmapがnullの場合はnull）
 */
fun Bitmap?.applyColorFilter(colorFilter: DrawableColorFilter): Bitmap? {
    if (this == null) {
        return null
    }
    // Drawing into a new ARGB_8888 bitmap of the same size applies the color matrix while leaving
    // the source bitmap unchanged.
    val copyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(copyBitmap)
    val paint = Paint().apply {
        isFilterBitmap = false
        this.colorFilter = colorFilter.colorMatrixColorFilter
    }
    canvas.drawBitmap(this, 0.0f, 0.0f, paint)
    paint.colorFilter = null
    return copyBitmap
}

/**
 * 明度フィルターをかけたDrawableを返します
 * @param brightness 明度( 0 - 255)
 * @return Drawable
 */
fun Drawable.setBrightnessFilter(brightness: Int): Drawable {
    //128を基準に明度の差をアルファ値(最大127)に変換
    colorFilter = if (brightness > 128) {
        // Brightness above 128 becomes a white overlay, e.g. 200 gives alpha 72 and 255 gives the
        // maximum of 127; SRC_ATOP tints only non-transparent pixels.
        val alpha = brightness - 128
        PorterDuffColorFilter(Color.argb(alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP)
    } else if (brightness < 128) {
        // Brightness below 128 is scaled into a black overlay with integer division, e.g. 64 gives
        // 64*127/128 = 63 and 0 gives 127.
        val alpha = (128 - brightness) * 127 / 128
        PorterDuffColorFilter(Color.argb(alpha, 0, 0, 0), PorterDuff.Mode.SRC_ATOP)
    } else {
        // At exactly 128 the drawable's color filter is cleared, which also removes any filter set
        // on it earlier.
        null
    }
    return this
}

/**
 * カラーフィルター適用&明度フィルターをかけたDrawableを生成します
 */
suspend fun createFilteredDrawable(resources: Resources, bitmap: Bitmap?, colorFilter: DrawableColorFilter, brightness: Int, alwaysSet: Boolean = false): Drawable? {
    if (bitmap == null) {
        return null
    }
    // The continuation is resumed synchronously inside the block, so no thread switch happens and
    // the work runs on the caller's context.
    return suspendCoroutine { continuation ->
        val drawable = if (!alwaysSet && brightness == 128) { //明度フィルターがない場合はColorMatrixColorFilterを使用
            BitmapDrawable(resources, bitmap)
                    .apply { setColorFilter(colorFilter.colorMatrixColorFilter) }
        } else {
            BitmapDrawable(
                resources,
                bitmap.applyColorFilter(colorFilter)
            )
                .setBrightnessFilter(brightness)
        }
        continuation.resume(drawable)
    }
}

/**
 * LineChartのグラフを設定します
 */
fun LineChart.initGraph() {
    setTouchEnabled(false)
    description.isEnabled = false
    legend.isEnabled = false
    setNoDataText("")
    //xAxis
    xAxis.apply {
        position = XAxis.XAxisPosition.BOTTOM
        setDrawGridLines(false)
        textSize = 11f
        textColor = context.getColor(R.color.c_text_chart_label)
        // Forces exactly five evenly spaced x labels, whatever the number of entries.
        setLabelCount(5, true)
        spaceMin = 0.2f
        spaceMax = 0.2f
        axisLineColor = context.getColor(R.color.c_chart_axis_line)
    }
    //yAxis
    axisRight.isEnabled = false
    axisLeft.apply {
        isEnabled = true
        setDrawAxisLine(false)
        setDrawGridLines(false)
        textColor = context.getColor(R.color.c_text_chart_label)
        setLabelCount(3)
        // Leaves padding above and below the data range on the left axis.
        spaceTop = 20f
        spaceBottom = 20f
        axisLineColor = context.getColor(R.color.c_chart_axis_line)
    }
}

/**
 * LineChartのチャートデータを元にグラフを更新します
 */
fun LineChart.updateGraph(digits: Int, chartDataList: List<ChartResponse.ChartData>, animate: Boolean) {
    //日付のフォーマットに失敗した場合は空文字
    val labels = ArrayList<String>().apply {
        // Labels are kept in the same order as the entries below, whose x values are the list
        // indices 0, 1, 2 and so on.
        chartDataList.forEach { add(it.chartDate.formatDate("MM/dd") ?: "") }
    }
    val values = chartDataList.mapIndexed { position, value -> Entry(position.toFloat(), value.closePrice.toFloat()) }
    //xAxis
    xAxis.valueFormatter = ListAxisFormatter(labels)
    //yAxis
    axisLeft.valueFormatter = DefaultValueFormatter(digits)
    //アニメーション
    if (animate) {
        // The animation is started before data is assigned and runs on the data set below.
        animateX(300, Easing.Linear)
    }
    //Data
    val lineDataSet = LineDataSet(values, "Label").apply {
        mode = LineDataSet.Mode.CUBIC_BEZIER
        setColor(context.getColor(R.color.c_line_chart_line))
        setDrawCircles(false)
        setDrawValues(false)
    }
    // Each call replaces the chart's data entirely rather than appending to it.
    data = LineData(lineDataSet)
    //最後に一度だけ表示更新
    invalidate()
}

/**
 * PieChartのグラフを設定します
 */
fun PieChart.initGraph(showLegend: Boolean) {
    setNoDataText("")
    if (showLegend) {
        //凡例定義（DataSetではなく設定）
        val legendEntries = ArrayList<LegendEntry>()
        // The legend is built from every DepositType in enum order rather than from the data, so
        // types with no amount still appear.
        DepositType.values().forEach { depositType ->
            val legendEntry = LegendEntry()
            legendEntry.form = Legend.LegendForm.LINE
            legendEntry.label = context.getString(depositType.stringId)
            legendEntry.formColor = depositType.getColor(resources)
            legendEntries.add(legendEntry)
        }
        legend.apply {
            setCustom(legendEntries.toTypedArray())
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            verticalAlignment = Legend.LegendVerticalAlignment.CENTER
            orientation = Legend.LegendOrientation.VERTICAL
            textSize = 11f
            textColor = context.getColor(R.color.c_text_chart_label)
            xOffset = -60f
        }
    }
    // With showLegend false the custom entries are never set and the legend is hidden.
    legend.isEnabled = showLegend
    setTouchEnabled(false)
    setDrawHoleEnabled(true)
    holeRadius = 60f
    setHoleColor(context.getColor(R.color.c_pie_chart_hole))
    description.isEnabled = false
    invalidate()
}

/**
 * PieChartの月次データを元にグラフを更新します
 */
fun PieChart.updateGraph(monthlyData: PortfolioData.MonthlyData, animate: Boolean) {
    //合計が0またはマイナスの値を含む場合はグレー1色で表示
    val allGray = monthlyData.totalAmount.value.isNotEmpty() && (monthlyData.values.fold(0f) { sum, amount -> sum + amount.toPositiveFloat() } == 0f || monthlyData.hasMinusValue)
    // Examples: an empty totalAmount gives one zero-valued slice; values [0, 0] or any negative
    // value give one gray slice of 1 filling the ring; otherwise each value becomes a slice.
    val values = ArrayList<PieEntry>().apply {
        if (monthlyData.totalAmount.value.isEmpty()) {
            add(PieEntry(0f))
        } else if (allGray) {
            add(PieEntry(1f))
        } else {
            // Slice colors come from DepositType.getColors by position, so values must stay in the
            // order those colors expect.
            monthlyData.values.forEach { add(PieEntry(it.toPositiveFloat())) } //マイナスの値は0に変更
        }

    }

    //DataSet
    val pieDataSet = PieDataSet(values, "Label").apply {
        if (allGray) {
            setColor(resources.getColor(R.color.c_graph_chart_zero, null))
        } else {
            colors = DepositType.Companion.getColors(resources)
        }
        setDrawValues(true)
    }
    //PieData
    val pieData = PieData(pieDataSet).apply {
        // This switches off the value drawing enabled on the data set above, so no slice labels
        // are drawn.
        dataSets.forEach { dataSet -> dataSet.setDrawValues(false) }
    }
    data = pieData
    //アニメーション
    if (animate) {
        animateY(300)
    }
    //最後に一度だけ表示更新
    invalidate()
}

/**
 * 0以下の値を0に変換します
 */
@JvmName("toFloat")
fun Amount.toPositiveFloat(): Float {
    val float = toFloat()
    // Zero, negative and NaN results all become 0, since only values greater than 0 pass the
    // check.
    return if (float > 0f) float else 0f
}

/** The chart set-ups above under the names their callers use. */
fun initLineGraph(chart: LineChart?) = chart?.initGraph()

/**
 * These wrappers only forward to the extension functions above; initLineGraph also accepts a null
 * chart and then does nothing.
 */
fun updateLineGraph(chart: LineChart, digits: Int, chartDataList: List<ChartResponse.ChartData>, animate: Boolean) =
    chart.updateGraph(digits, chartDataList, animate)

fun initPieGraph(chart: PieChart, showLegend: Boolean) = chart.initGraph(showLegend)

fun updatePieGraph(chart: PieChart, monthlyData: PortfolioData.MonthlyData, animate: Boolean) =
    chart.updateGraph(monthlyData, animate)
