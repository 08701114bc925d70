/*
 * Drives the header row of a home list: a customer name and stage badge, an information pager that
 * turns on its own every five seconds, and a horizontally snapping account list with arrow
 * buttons. One main-looper Handler carries two repeating jobs. InfoRunnable turns the pager and is
 * rescheduled after each animation, each settled scroll and each visibility change.
 * autoScrollRunnable blinks the arrows every ten seconds once the chart is hidden.
 * onBindRecyclerViewType installs the adapters, watchers and page callback; bind then fills them,
 * gated by the isChangedInfoList and isChangedCurrencyList flags, which it clears. animateChart
 * swaps the instruction layout with the header and information layouts through three inflated
 * animators whose callbacks enable or disable input.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView
import android.graphics.drawable.GradientDrawable

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.shinseibank.powerdirect.R

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import jp.co.welvevik.shinsei_bank.domain.value.define.HomeRecyclerViewType
import jp.co.welvevik.shinsei_bank.presentation.fragment.extension.ViewPager2CancelData
import jp.co.welvevik.shinsei_bank.presentation.fragment.extension.initPager2Callback
import jp.co.welvevik.shinsei_bank.presentation.parts.WaveAnimationLayout

import kotlin.jvm.internal.Ref

import app.api.request.AnimatorUtils.AnimatorStateUtils.attachSnapHelper
import app.api.request.AnimatorUtils.AnimatorStateUtils.bindScrollButtons
import app.client.android.core.common.ui.widget.support.extensions.addAnimationCallback as doOnVisibilityChanged
import app.client.android.core.common.ui.widget.support.extensions.getString as getText
import app.client.android.core.common.ui.widget.support.extensions.playReverse as hide
import app.client.android.core.common.ui.widget.support.extensions.scrollToPrevious as scrollBackward
import app.client.android.core.common.ui.widget.support.extensions.scrollToNext as scrollForward
import app.core.base.main.common.ext.ui.view.setIndicatorVisible
import app.client.android.core.common.ui.widget.support.extensions.playForward as show
import app.core.base.main.common.ext.ui.view.startAutoScroll
import app.greeting.GreetingTextWatcher
import app.dashboard.adapter.InformationAdapter
import app.dashboard.adapter.item.BaseHomeViewHolder
import app.dashboard.adapter.item.HomeAccountAdapter
import app.dashboard.adapter.item.StageMarkTextWatcher
import app.ui.listener.scroll.ItemSpacingDecoration
import app.util.widget.ClampedInterpolator
import app.core.base.main.widget.anim.PagerScrollUpdateListener
import app.util.widget.ViewPagerAnimationListener

/**
 * onChangedShown receives the flag reported by the instruction animator's callback, and it is
 * called before that layout's visibility is updated.
 */
class HomeHeaderViewHolder(view: View, onChangedShown: (Boolean) -> Unit) : BaseHomeViewHolder(view) {

  /**
   * Both runnables are posted here, so every view they touch is changed on the main thread.
   * Removing one runnable leaves any pending post of the other in place.
   */
  private val handler: Handler = Handler(Looper.getMainLooper())
  private lateinit var autoScrollRunnable: Runnable
  /**
   * bind calls cancel on the previous value before building a replacement. The field stays null
   * when either info arrow button is missing from the layout.
   */
  private var cancelData: ViewPager2CancelData? = null
  /**
   * This is assigned only after autoScrollRunnable is built. That is safe because the runnable
   * reads it only when it runs, and it is first posted by animateChart.
   */
  private lateinit var blinkAnimation: Animation
  /** Played on the stage mark image when the minute turns (StageMarkTextWatcher). */
  val stageMarkAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.anim_wave_text)
  private val inHomeSettingInstructionLayoutAnim: Animator
  private val outHomeMenuHeaderLayoutAnim: Animator
  private val outHomeMenuInformationAccountLayoutAnim: Animator
  /**
   * A single instance is used so that removeCallbacks(infoRunnable) cancels whatever turn is
   * pending. Every post of it in this class is preceded by such a removal, which keeps turns from
   * piling up.
   */
  private val infoRunnable: InfoRunnable = InfoRunnable()
  /**
   * The watcher is kept so the next bind can detach it first. Otherwise each rebind would stack
   * one more watcher on the same TextClock.
   */
  private var stageMarkWatcher: TextWatcher? = null

  init {
    val recycler: RecyclerView = view.findViewById(R.id.recycler_home_account)
    recycler.addItemDecoration(
      ItemSpacingDecoration(
        recycler,
        itemView.resources.getDimensionPixelSize(R.dimen.item_margin)
      )
    )
    attachSnapHelper(recycler)
    // bind repeats this wiring whenever the currency list changes.
    bindScrollButtons(
      recycler,
      view.findViewById(R.id.btn_left),
      view.findViewById(R.id.btn_right)
    )
    view.findViewById<ImageButton>(R.id.btn_left).setOnClickListener {
      view.findViewById<RecyclerView>(R.id.recycler_home_account).scrollBackward()
    }
    view.findViewById<ImageButton>(R.id.btn_right).setOnClickListener {
      view.findViewById<RecyclerView>(R.id.recycler_home_account).scrollForward()
    }
    // Blinks the visible scroll buttons every 10 seconds
    autoScrollRunnable = object : Runnable {
      override fun run() {
        if (itemView.findViewById<ImageButton>(R.id.btn_left).isVisible) {
          itemView.findViewById<ImageButton>(R.id.btn_left).startAnimation(blinkAnimation)
        }
        if (itemView.findViewById<ImageButton>(R.id.btn_right).isVisible) {
          itemView.findViewById<ImageButton>(R.id.btn_right).startAnimation(blinkAnimation)
        }
        // The runnable re-posts itself, so the blinking continues until animateChart removes it.
        handler.postDelayed(this, 10000)
      }
    }
    blinkAnimation = AnimationUtils.loadAnimation(view.context, R.anim.anim_blink)
    inHomeSettingInstructionLayoutAnim = AnimatorInflater.loadAnimator(
      view.context,
      R.animator.in_layout_home_setting_instruction
    ).apply {
      // The callback sets the layout to INVISIBLE rather than GONE, so it keeps its space while
      // hidden.
      setTarget(itemView.findViewById<LinearLayout>(R.id.layout_home_setting_instruction_message))
      interpolator = ClampedInterpolator(true)
      doOnVisibilityChanged {
        onChangedShown(it)
        itemView.findViewById<LinearLayout>(R.id.layout_home_setting_instruction_message).visibility =
          if (it) View.VISIBLE else View.INVISIBLE
      }
    }

    outHomeMenuHeaderLayoutAnim = AnimatorInflater.loadAnimator(
      view.context,
      R.animator.out_layout_home_menu_header
    ).apply {
      setTarget(itemView.findViewById<LinearLayout>(R.id.layout_home_menu_header))
      interpolator = ClampedInterpolator(false)
      doOnVisibilityChanged {
        itemView.findViewById<LinearLayout>(R.id.layout_home_menu_header).visibility =
          if (it) View.VISIBLE else View.INVISIBLE
      }
    }

    outHomeMenuInformationAccountLayoutAnim = AnimatorInflater.loadAnimator(
      view.context,
      R.animator.out_layout_home_menu_footer
    ).apply {
      setTarget(itemView.findViewById<LinearLayout>(R.id.layout_home_information_account))
      interpolator = ClampedInterpolator(false)
      doOnVisibilityChanged {
        // The pager controls and the automatic turn are touched only when there are two or more
        // pages. When the layout is shown, the five-second turn starts over. When it is hidden,
        // the pending turn is removed and not posted again.
        if (pageCount() > 1) {
          itemView.findViewById<ViewPager2>(R.id.pager_home_information).isUserInputEnabled = it
          itemView.findViewById<TabLayout>(R.id.view_pager_indicator).setIndicatorVisible(it)
          handler.removeCallbacks(infoRunnable)
          if (it) {
            handler.postDelayed(infoRunnable, 5000)
          }
          itemView.findViewById<ImageButton>(R.id.btn_left_info).isEnabled = it
          itemView.findViewById<ImageButton>(R.id.btn_right_info).isEnabled = it
        }
        // While the layout is hidden, the account list's layout stays suppressed. bind toggles
        // this flag again after restoring the list's scroll state.
        itemView.findViewById<RecyclerView>(R.id.recycler_home_account).suppressLayout(!it)
        itemView.findViewById<ImageButton>(R.id.btn_left).isEnabled = it
        itemView.findViewById<ImageButton>(R.id.btn_right).isEnabled = it
      }
    }
  }

  override fun onBindRecyclerViewType(
    adapter: HomeAdapter,
    recyclerViewType: HomeRecyclerViewType
  ) {
    // One Calendar is created per call and shared with the watcher, which resets its time on every
    // change.
    val time = Calendar.getInstance(TimeZone.getDefault(), Locale.JAPAN)
    itemView.findViewById<TextClock>(R.id.text_clock_day_of_week).let {
      it.addTextChangedListener(
        ClockTextWatcher(
          it,
          time
        )
      )
    }
    itemView.findViewById<TextClock>(R.id.text_greeting_message).let {
      it.addTextChangedListener(
        GreetingTextWatcher(
          it,
          itemView.resources
        )
      )
    }
    // This local variable is captured by both the item callback and the page callback. As a
    // result, bindInformation runs only while the pager is idle and edit mode is off.
    var scrollState = ViewPager2.SCROLL_STATE_IDLE
    itemView.findViewById<ViewPager2>(R.id.pager_home_information)
      .apply {
        this.adapter = InformationAdapter { informationResponse, itemView ->
          if (!adapter.editMode && scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            adapter.bindInformation(informationResponse, itemView)
          }
        }

        this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
          // This shows the indicator again, which InfoRunnable hides before each animated turn.
          override fun onPageSelected(position: Int) =
            itemView.findViewById<TabLayout>(R.id.view_pager_indicator).setIndicatorVisible(true)

          // When the pager settles, the five-second turn restarts if there are two or more pages.
          // When a drag starts, the pending turn is cancelled so it cannot fight the user's drag.
          // SETTLING leaves any pending turn as it is.
          override fun onPageScrollStateChanged(state: Int) {
            scrollState = state
            when (state) {
              ViewPager2.SCROLL_STATE_IDLE -> {
                this@HomeHeaderViewHolder.handler.removeCallbacks(infoRunnable)
                if (pageCount() > 1) {
                  this@HomeHeaderViewHolder.handler.postDelayed(infoRunnable, 5000)
                }
              }
              ViewPager2.SCROLL_STATE_DRAGGING ->
                this@HomeHeaderViewHolder.handler.removeCallbacks(infoRunnable)
            }
          }
        })
      }

    // The configure callback is empty, so one unlabeled tab is kept per page. InfoRunnable later
    // hides and shows these tab views by index.
    TabLayoutMediator(
      itemView.findViewById(R.id.view_pager_indicator),
      itemView.findViewById(R.id.pager_home_information)
    ) { _, _ -> }.attach()

    itemView.findViewById<RecyclerView>(R.id.recycler_home_account)
      .apply {
        this.adapter = HomeAccountAdapter { currencyType, itemView ->
          if (!adapter.editMode) {
            adapter.bindRateChart(currencyType, itemView)
          }
        }
      }

    // The superclass method is called only after both adapters and every listener are set.
    super.onBindRecyclerViewType(adapter, recyclerViewType)
  }

  override fun bind(adapter: HomeAdapter, data: HomeAdapter.HomeItemData) {
    val homeHeaderData = adapter.homeData.homeHeader
    itemView.findViewById<TextView>(R.id.text_customer_name).text =
      getText(R.string.home_header_customer_name, homeHeaderData.customerName)

    // The color is resolved once and used for both the badge stroke and the wave text.
    val stageColor = itemView.context.getColor(homeHeaderData.stageMark.colorId)

    itemView.findViewById<LinearLayout>(R.id.layout_stage_mark).apply {
      (background as? GradientDrawable)?.apply {
        setStroke(
          itemView.resources.getDimensionPixelSize(R.dimen.bg_user_state_stroke_width),
          stageColor
        )
        itemView.findViewById<LinearLayout>(R.id.layout_stage_mark).background = this
      }
    }

    itemView.findViewById<ImageView>(R.id.img_stage_mark)
      .setImageResource(homeHeaderData.stageMark.iconId)

    itemView.findViewById<WaveAnimationLayout>(R.id.text_stage_mark).run {
      setColor(stageColor)
      setText(this@HomeHeaderViewHolder.getText(homeHeaderData.stageMark.textId))
    }

    // The list is rebuilt only when the flag is set. Clearing the flag at the end means later
    // binds with unchanged data keep the current page.
    if (homeHeaderData.isChangedInfoList) {
      handler.removeCallbacks(infoRunnable)
      // Any fake drag still in progress is ended before the items are swapped.
      itemView.findViewById<ViewPager2>(R.id.pager_home_information).endFakeDrag()
      (itemView.findViewById<ViewPager2>(R.id.pager_home_information).adapter as InformationAdapter).apply {
        items.clear()
        items.addAll(homeHeaderData.infoList)
        notifyDataSetChanged()
      }

      // The last index comes from the new count. With 3 pages it is 2, so the right button stops
      // at page 2 and the left one stops at page 0. With no pages it is -1, and the right button
      // never advances.
      val lastIndex = pageCount() - 1
      itemView.findViewById<ViewPager2>(R.id.pager_home_information)
        ?.let { pager2 ->
          cancelData?.cancel()
          var newCancelData: ViewPager2CancelData? = null
          val button1 = itemView.findViewById<ImageButton>(R.id.btn_left_info)
          val button2 = itemView.findViewById<ImageButton>(R.id.btn_right_info)
          if (button1 != null && button2 != null) {
            // The value returned by startAutoScroll is stored as this object's cancel, so the next
            // bind can stop it.
            newCancelData = ViewPager2CancelData(pager2).apply {
              cancel = (
                itemView.context.startAutoScroll(
                  button1,
                  button2,
                  lastIndex,
                  0,
                  initPager2Callback(this, null, pager2)
                )
              )
            }

            button1.setOnClickListener {
              if (pager2.currentItem > 0) {
                pager2.currentItem = pager2.currentItem - 1
              }
            }
            button2.setOnClickListener {
              if (pager2.currentItem < lastIndex) {
                pager2.currentItem = pager2.currentItem + 1
              }
            }

            // The pager returns to the first page without animation, unless a fake drag is in
            // progress.
            if (!pager2.isFakeDragging) {
              pager2.setCurrentItem(0, false)
            }
          }
          cancelData = newCancelData
        }

      // With no pages, the information block and indicator are set to GONE. With one page they are
      // shown but not turned. Edit mode also prevents a turn from being scheduled.
      if (pageCount() > 0) {
        if (pageCount() > 1 && !adapter.editMode) {
          handler.postDelayed(infoRunnable, 5000)
        }
        itemView.findViewById<ConstraintLayout>(R.id.layout_home_information).isVisible = true
        itemView.findViewById<TabLayout>(R.id.view_pager_indicator).isVisible = true
      } else {
        itemView.findViewById<ConstraintLayout>(R.id.layout_home_information).isVisible = false
        itemView.findViewById<TabLayout>(R.id.view_pager_indicator).isVisible = false
      }
      homeHeaderData.isChangedInfoList = false
    }

    // The account list is rebuilt only when this flag is set, and the flag is cleared afterwards.
    if (homeHeaderData.isChangedCurrencyList) {
      bindScrollButtons(
        itemView.findViewById(R.id.recycler_home_account),
        itemView.findViewById(R.id.btn_left),
        itemView.findViewById(R.id.btn_right)
      )
      (itemView.findViewById<RecyclerView>(R.id.recycler_home_account).adapter as HomeAccountAdapter).apply {
        accounts.clear()
        accounts.addAll(homeHeaderData.currencyOrder)
        notifyDataSetChanged()
      }
      homeHeaderData.isChangedCurrencyList = false
    }

    stageMarkWatcher?.let {
      itemView.findViewById<TextClock>(R.id.text_dummy_for_stage_mark_wave_animation)
        .removeTextChangedListener(it)
    }
    // A new ObjectRef is created on each bind, so the watcher carries no state from the previous
    // one.
    stageMarkWatcher = StageMarkTextWatcher(this, Ref.ObjectRef<String>().apply { element = "" })
    itemView.findViewById<TextClock>(R.id.text_dummy_for_stage_mark_wave_animation)
      .addTextChangedListener(stageMarkWatcher)

    // The same adapter is passed as both the first and the third argument.
    itemView.findViewById<LinearLayout>(R.id.layout_stage_mark)
      .setOnClickListener(StageMarkClickListener(adapter, this, adapter, data))

    itemView.findViewById<RecyclerView>(R.id.recycler_home_account).apply {
      // This restores the account list's scroll position saved in the item data.
      layoutManager?.onRestoreInstanceState(data.parcelable)
      // Re-apply the suppression so the restored state is laid out
      if (isLayoutSuppressed) {
        suppressLayout(false)
        suppressLayout(true)
      }
    }

    super.bind(adapter, data)
  }

  /**
   * Setting this to false gives GONE, not INVISIBLE. The getter is true only for VISIBLE, so an
   * arrow that is INVISIBLE or GONE is not blinked.
   */
  private var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) { visibility = if (value) View.VISIBLE else View.GONE }

  /**
   * The count is read from the adapter live. It therefore includes the temporary empty page that
   * InfoRunnable inserts, and it is 0 before an adapter is set.
   */
  fun pageCount(): Int {
    return (itemView.findViewById<ViewPager2>(R.id.pager_home_information).adapter?.itemCount
      ?: 0)
  }

  /**
   * Hiding the header stops the turning. Showing it again restarts the turn with a full
   * five-second delay, but only for two or more pages.
   */
  override fun onVisibilityChanged(isVisible: Boolean) {
    handler.removeCallbacks(infoRunnable)
    if (isVisible && pageCount() > 1) {
      handler.postDelayed(infoRunnable, 5000)
    }
  }

  /**
   * Both branches remove the blink first. Only hiding the chart schedules it again, 10 s later.
   * The duration, which may be null, is passed on to show and hide unchanged.
   */
  override fun animateChart(showChart: Boolean, duration: Long?) {
    handler.removeCallbacks(autoScrollRunnable)
    if (showChart) {
      inHomeSettingInstructionLayoutAnim.show(duration)
      outHomeMenuHeaderLayoutAnim.hide(duration)
      outHomeMenuInformationAccountLayoutAnim.hide(duration)
    } else {
      inHomeSettingInstructionLayoutAnim.hide(duration)
      outHomeMenuHeaderLayoutAnim.show(duration)
      outHomeMenuInformationAccountLayoutAnim.show(duration)
      handler.postDelayed(autoScrollRunnable, 10000)
    }
  }

  class ClockTextWatcher(
    private val clock: TextClock,
    private val calendar: Calendar
  ) :
    TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
      // not use this method
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
      // not use this method
    }

    /**
     * Setting clock.text fires this method again. On that second pass the weekday name matches the
     * text, so the comparison ends the loop.
     */
    override fun afterTextChanged(editableText: Editable?) {
      calendar.timeInMillis = System.currentTimeMillis()
      val displayedTime =
        calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.JAPAN)
      if (displayedTime != editableText.toString()) {
        clock.text = displayedTime
      }
    }
  }

  class StageMarkClickListener(
    private val adapter: HomeAdapter,
    holder: HomeHeaderViewHolder,
    private val secondAdapter: HomeAdapter,
    data: HomeAdapter.HomeItemData
  ) : View.OnClickListener {
    /**
     * Outside edit mode, the click is forwarded to bindSecondCard along with the clicked view.
     */
    override fun onClick(v: View) {
      if (!adapter.editMode) {
        secondAdapter.bindSecondCard(v)
      }
    }
  }

  // Scrolls the information pager to the next page, looping back to the first one
  private inner class InfoRunnable : Runnable {
    /**
     * Example with 4 pages: from page 1 the pager simply animates to page 2. From page 2 an empty
     * page is appended, making 5, tab 4 is hidden, and the pager animates to page 3. From page 3
     * an empty page is inserted at the front, the pager jumps to 4, tab 0 is hidden, and it
     * animates back to page 1.
     */
    override fun run() {
      if (pageCount() > 1) {
        val pager2 = itemView.findViewById<ViewPager2>(R.id.pager_home_information)
        val currentItem = pager2.currentItem
        // The modulo wraps the last page around to 0. Because the count is at least 2, isFirst and
        // isLast are never both true.
        var nextInfoPage = (currentItem + 1) % pageCount()
        val isFirst = nextInfoPage == 0
        val isLast = nextInfoPage + 1 == pageCount()

        if (isFirst || isLast) {
          (itemView.findViewById<ViewPager2>(R.id.pager_home_information).adapter as InformationAdapter).apply {
            this.items.run {
              val emptyItem = emptyItem
              if (isLast) {
                add(emptyItem)
              } else {
                add(0, emptyItem)
              }
              val newList = this.toList()
              items.clear()
              items.addAll(newList)
              notifyDataSetChanged()
            }
          }
          // An insert at the front shifts the current content up one index, so currentItem + 1
          // keeps the same page on screen. An append at the end shifts nothing.
          pager2.setCurrentItem(if (isFirst) currentItem + 1 else currentItem, false)
          val index = when {
            isFirst -> 0
            else -> nextInfoPage + 1
          }
          // When the TabLayout's first child is a LinearLayout, the code treats it as the row of
          // tab views.
          itemView.findViewById<TabLayout>(R.id.view_pager_indicator).getChildAt(0).let {
            if (it is LinearLayout) {
              it.getChildAt(index)?.visibility = View.GONE
            }
          }
          if (isFirst) {
            nextInfoPage = 1
          }
        }
        // The indicator stays hidden during the animation, until onPageSelected shows it again.
        itemView.findViewById<TabLayout>(R.id.view_pager_indicator).setIndicatorVisible(false)

        // The animation runs from 0 to the page difference times the pager width. With a width of
        // 1000 px, going from page 1 to page 2 gives 1000. After a front insert, going from page 4
        // to page 1 gives -3000.
        ValueAnimator.ofInt(0, (nextInfoPage - pager2.currentItem).let { it * pager2.width })
          .apply {
            // Each animation gets a fresh IntRef.
            addUpdateListener(PagerScrollUpdateListener(pager2, Ref.IntRef()))
            addListener(
              ViewPagerAnimationListener(
                pager2
              ) {
                // After a padded turn, the pager jumps to page 0 when it wrapped to the front. The
                // hidden tab is shown again, and the empty item is removed from the adapter.
                if (isFirst || isLast) {
                  var index = nextInfoPage
                  if (isFirst) {
                    index = 0
                    pager2.setCurrentItem(index, false)
                  }
                  val il = when {
                    isFirst -> 0
                    else -> index + 1
                  }
                  itemView.findViewById<TabLayout>(R.id.view_pager_indicator).getChildAt(0).let {
                    if (it is LinearLayout) {
                      it.getChildAt(il)?.visibility = View.VISIBLE
                    }
                  }
                  (itemView.findViewById<ViewPager2>(R.id.pager_home_information).adapter as InformationAdapter).apply {
                    val removeItem = emptyItem
                    items.remove(removeItem)
                    val newList = this.items.toList()
                    this.items.clear()
                    this.items.addAll(newList)
                    notifyDataSetChanged()
                  }
                }
                // The next turn is counted from the end of this animation, not from its start, and
                // is not scheduled while edit mode has disabled the pager.
                handler.removeCallbacks(this@InfoRunnable)
                if (pager2.isUserInputEnabled) {
                  handler.postDelayed(this@InfoRunnable, 5000)
                }
              }
            )
            // The turn takes 500 ms, and the overshoot carries the pager slightly past the target
            // page before it settles.
            interpolator = OvershootInterpolator()
            duration = 500
            start()
          }
      }
    }
  }
}
