package jp.co.welvevik.shinsei_bank.presentation.fragment.extension

import androidx.viewpager2.widget.ViewPager2

/** The page listener set-up for a ViewPager2 whose callback [cancelData] can remove again. */
fun initPager2Callback(cancelData: ViewPager2CancelData, onPageChanged: ((Int) -> Unit)?, viewPager: ViewPager2) =
    Pager2PageListenerSetup(cancelData, onPageChanged, viewPager)
