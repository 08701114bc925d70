/*
 * Drives a home-screen body row that holds a horizontal card carousel, filled with either menu
 * cards or support cards depending on the row type. The init block sets up the inner
 * RecyclerView's spacing, card scrolling and left/right arrow buttons, and each arrow click goes
 * through ScrollButtonListener to the scroll helpers. Entering or leaving edit mode reaches
 * animateChart, which resets a main-thread handler loop; outside edit mode that loop blinks
 * whichever arrows are visible every ten seconds. bind restores the carousel's saved scroll state
 * before the shared base binding runs.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeMenuCard
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeRecyclerViewType
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSupportCard
import app.client.android.core.common.ui.widget.support.extensions.bindScrollButtons
import app.client.android.core.common.ui.widget.support.extensions.scrollToNext
import app.client.android.core.common.ui.widget.support.extensions.scrollToPrevious
import app.client.android.core.common.ui.widget.support.extensions.setupCardScroll
import app.dashboard.adapter.item.HomeMenuAdapter
import app.dashboard.adapter.item.HomeSupportAdapter
import app.ui.listener.scroll.ItemSpacingDecoration

class HomeBodyMultiViewHolder(view: View) : HomeBodyViewHolder(view) {

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this block runs before
     * handler, blinkTask and blinkAnimation below exist, and nothing here touches them.
     */
    init {
        view.findViewById<RecyclerView>(R.id.recycler_home_card).let {

            it.addItemDecoration(
                ItemSpacingDecoration(it, itemView.resources.getDimensionPixelSize(R.dimen.item_margin))
            )
            it.setupCardScroll()
            it.bindScrollButtons(view.findViewById(R.id.btn_left),
                    view.findViewById(R.id.btn_right))

        }

        view.findViewById<ImageButton>(R.id.btn_left).setOnClickListener(
            ScrollButtonListener(0, view)
        )
        view.findViewById<ImageButton>(R.id.btn_right).setOnClickListener(
            ScrollButtonListener(1, view)
        )
    }
    val handler = Handler(Looper.getMainLooper())
    /**
     * Blinks only the arrows that are visible, then reposts itself, so once started it repeats
     * every 10000 ms until animateChart removes it.
     */
    val blinkTask:Runnable = object : Runnable {
        override fun run() {
            if(itemView.findViewById<ImageButton>(R.id.btn_left).visibility == View.VISIBLE)
                itemView.findViewById<ImageButton>(R.id.btn_left).startAnimation(blinkAnimation)
            if(itemView.findViewById<ImageButton>(R.id.btn_right).visibility == View.VISIBLE)
                itemView.findViewById<ImageButton>(R.id.btn_right).startAnimation(blinkAnimation)
            handler.postDelayed(this, 10000)
        }
    }
    val blinkAnimation = AnimationUtils.loadAnimation(view.context, R.anim.anim_blink)

    override fun setRecyclerLayoutSuppressed(flag: Boolean) {
        // The flag is inverted: true lets the carousel lay out again and false freezes its layout,
        // following the flag from the header animator callback in the base class.
        itemView.findViewById<RecyclerView>(R.id.recycler_home_card).suppressLayout(!flag)
    }

    override fun onBindRecyclerViewType(
        adapter: HomeAdapter,
        recyclerViewType: HomeRecyclerViewType
    ) {
        // Row types other than these two keep whatever adapter the carousel already has, and card
        // taps are ignored while the outer adapter is in edit mode.
        if (recyclerViewType == HomeRecyclerViewType.BODY_MENU) {
            // メニューで使うアダプター
            itemView.findViewById<RecyclerView>(R.id.recycler_home_card).adapter =
                HomeMenuAdapter(HomeMenuCard.values()) { homeMenuData, itemView ->
                    if (!adapter.editMode) adapter.bindMenuCard(homeMenuData, itemView)
                }
        } else if (recyclerViewType == HomeRecyclerViewType.BODY_SUPPORT) {
            // サポートで使うアダプター
            itemView.findViewById<RecyclerView>(R.id.recycler_home_card).adapter =
                HomeSupportAdapter(HomeSupportCard.values()) { homeSupportCard, itemView ->
                    if (!adapter.editMode) adapter.bindSupportCard(homeSupportCard, itemView)
                }
        }

        super.onBindRecyclerViewType(adapter, recyclerViewType)
    }

    override fun animateChart(
        isEditEntered: Boolean,
        duration: Long?
    ) {
        super.animateChart(isEditEntered, duration)
        // Removing first keeps a single blink loop, because without it each mode toggle would
        // start another ten-second chain; entering edit mode leaves the loop stopped.
        handler.removeCallbacks(blinkTask)
        if(!isEditEntered){
            handler.postDelayed(blinkTask, 10000)
        }
    }

    /**
     * アダプターから呼ばれるバインド
     *
     * @param adapter HomeAdapter
     * @param data Cardリストのアイテム情報
     */
    override fun bind(adapter: HomeAdapter, data: HomeAdapter.HomeItemData) {
        // Restores the carousel's saved layout-manager state from the row data so a rebound row
        // keeps its scroll position; nothing is restored when no layout manager is set.
        itemView.findViewById<RecyclerView>(R.id.recycler_home_card).layoutManager?.onRestoreInstanceState(
            data.parcelable
        )
        super.bind(adapter, data)
    }
    class ScrollButtonListener(private val i:Int, private val holderView:View): View.OnClickListener{
        override fun onClick(v: View?) {
            // The init block passes 0 for the left arrow and 1 for the right arrow; any other
            // value throws.
            when (i) {
                0 -> {
                    holderView.findViewById<RecyclerView>(R.id.recycler_home_card).scrollToPrevious()
                }
                1 -> {
                    holderView.findViewById<RecyclerView>(R.id.recycler_home_card).scrollToNext()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
