package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable

/** アニメーションに必要なパラメータを保持するクラス */
data class BackgroundAnimData(
        var colorFilterData: ColorFilterData = ColorFilterData(),
        var backgroundImageHeight: Int = 0,
        var backgroundImageWidth: Int = 0,
        var animationWidth: Float = 0.0f,
        var duration: Long = 0L,
        /** 動くのに必要な幅を確保できるか判定用の変数 */
        var hasWidthForAnimation: Boolean = false,
        var hasImage: Boolean = true
) : Serializable
