package jp.co.welvevik.shinsei_bank.domain.value.data

import java.io.Serializable

/** Fragmentのアニメーション設定に必要なデータを保持するクラス */
data class FragmentAnimData(
    /** Fragmentの開くアニメーション */
    var enterAnim: Int = 0,
    /** Fragmentの閉じるアニメーション */
    var exitAnim: Int = 0,
    /** Fragmentに戻る場合の開くアニメーション */
    var popEnterAnim: Int = 0,
    /** Fragmentに戻る場合の閉じるアニメーション */
    var popExitAnim: Int = 0,
    /** 共有要素の名前のリスト */
    var sharedElementNames: List<String> = listOf()
) : Serializable
