/*
 * Shows the home screen as a RecyclerView of cards, one per entry in homeItems, and lets the user
 * reorder cards by dragging while in edit mode. Each entry's HomeRecyclerViewType id is its view
 * type; onCreateViewHolder turns that id back into a layout and a holder class. Each new holder
 * also registers closures in the listener lists, so the notify methods reach every holder created
 * so far. The empty open bind hooks are for subclasses, and bindItem picks one by HomeItem.
 * homeItems and homeData should be filled before the list is laid out.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.adapters.home

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapter.item.AccountNumberCardViewHolder
import app.dashboard.adapter.item.AccountStatusCardViewHolder
import app.dashboard.adapter.item.AssetTransitionViewHolder
import app.dashboard.adapter.item.AssetsOnDepositViewHolder
import app.dashboard.adapter.item.BaseHomeViewHolder
import app.dashboard.adapter.item.LoanViewHolder
import app.dashboard.adapter.item.RateChartViewHolder
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.status_check.InformationResponse
import jp.co.welvevik.shinsei_bank.domain.entity.data.HomeData
import jp.co.welvevik.shinsei_bank.domain.value.define.CurrencyType
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeItem
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeMenuCard
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeRecyclerViewType
import jp.co.welvevik.shinsei_bank.domain.value.define.HomeSupportCard
import java.io.Serializable

open class HomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Written by the header holder's callback. While it is false, cards cannot be dragged and
     * notifyEditModeChanged does nothing.
     */
    @JvmField var editMode: Boolean = false
    val isEditMode get() = editMode
    @JvmField var homeData: HomeData = HomeData()
    /**
     * The list order is the display order. onMove reorders it in place, so positions here always
     * match adapter positions.
     */
    val homeItems: MutableList<HomeItemData> = mutableListOf()
    /**
     * Every holder built in onCreateViewHolder appends one closure to each list that applies to
     * it. The lists grow with the number of holders created, not with the number of items.
     */
    private val itemChangeListeners = mutableListOf<(Boolean, Long?) -> Unit>()
    private val dragStateListeners = mutableListOf<(Boolean) -> Unit>()
    private val editStateListeners = mutableListOf<(Boolean) -> Unit>()
    private val editModeListeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * Each registered holder gets the pair through its animateChart call.
     */
    fun notifyHomeItemChanged(visible: Boolean, id: Long?) = itemChangeListeners.forEach {
        it(visible, id)
    }

    fun notifyEditStateChanged(isEdit: Boolean) = editStateListeners.forEach {
        it(isEdit)
    }

    // Only forwarded while the adapter is in edit mode
    fun notifyEditModeChanged(isEdit: Boolean) {
        if (editMode) {
            editModeListeners.forEach { it(isEdit) }
        }
    }

    /** The error cover hides the screen, so the holders are told it is no longer shown. */
    fun setErrorVisible(isVisible: Boolean) = notifyEditStateChanged(!isVisible)

    /**
     * Called with true when a drag starts and false when it ends or the selection clears. It does
     * nothing unless a subclass overrides it.
     */
    open fun onEditModeChanged(isEdit: Boolean) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BaseHomeViewHolder -> {
                // The adapter passes itself, so the holder can call the bind hooks and read
                // homeData. Holders of other types are left unbound.
                holder.bind(this, homeItems[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return homeItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder maps this id back to the enum through HomeRecyclerViewType.values().
        return homeItems[position].homeItem.recyclerViewType.id
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Swiping is declared LEFT here, but getSwipeDirs returns 0 below, so only vertical
        // dragging is active.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT
        ) {
            override fun getDragDirs(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
            ): Int =
                if (editMode && this@HomeAdapter.homeItems[viewHolder.adapterPosition].homeItem.recyclerViewType.isEnabledReplace) {
                    super.getDragDirs(recyclerView, viewHolder)
                } else {
                    0
                }

            override fun getSwipeDirs(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
            ) = 0

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Adapter positions are read before changing the list. The move is
                // remove-then-insert. For [a,b,c,d] with from=2 and to=3, removing c gives [a,b,d]
                // and inserting at 3 gives [a,b,d,c].
                val from = viewHolder.adapterPosition
                if (homeItems.get(from).homeItem.recyclerViewType.isEnabledReplace) {
                    val to = target.adapterPosition
                    if (this@HomeAdapter.homeItems.get(to).homeItem.recyclerViewType.isEnabledReplace) {
                        val data = this@HomeAdapter.homeItems.removeAt(from)
                        this@HomeAdapter.homeItems.add(to, data)
                        notifyItemMoved(from, to)
                        return true
                    }
                }
                // The move is refused if either the dragged card or the target card cannot be
                // replaced, so fixed cards keep their slots.
                return false
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Only the drag state counts as pressed. Idle and swipe states report false.
                val isPressed = actionState == ItemTouchHelper.ACTION_STATE_DRAG
                this@HomeAdapter.dragStateListeners.forEach { it(isPressed) }
                onEditModeChanged(isPressed)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Rebinds the swiped row so it returns to place. This is not reached in practice
                // because swipe directions are 0.
                notifyItemRangeChanged(viewHolder.adapterPosition, 1)
            }
        }).attachToRecyclerView(recyclerView)
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An id with no matching enum falls back to UNKNOWN, which the when below sends to the
        // footer holder.
        val recyclerViewType = HomeRecyclerViewType.values().firstOrNull {
            it.id == viewType
        } ?: HomeRecyclerViewType.UNKNOWN


        val view = LayoutInflater.from(parent.context).inflate(
            recyclerViewType.layoutId, parent, false
        )
        val viewHolder = when (recyclerViewType) {
            HomeRecyclerViewType.HEADER -> HomeHeaderViewHolder(view) { isEdit ->
                editMode = isEdit
                // Rebinds every card except the header and footer so they reflect the new
                // editMode. indexOf compares HomeItemData by value, so equal entries would all map
                // to the first match.
                homeItems.filter {
                    it.homeItem != HomeItem.HEADER && it.homeItem != HomeItem.FOOTER
                }.forEach { notifyItemChanged(homeItems.indexOf(it)) }
            }
            HomeRecyclerViewType.BODY_ASSETS_ON_DEPOSIT -> AssetsOnDepositViewHolder(view)
            HomeRecyclerViewType.BODY_ASSET_TRANSITION -> AssetTransitionViewHolder(view)
            HomeRecyclerViewType.BODY_LOAN -> LoanViewHolder(view)
            HomeRecyclerViewType.BODY_ACCOUNT_STATEMENT -> AccountStatusCardViewHolder(view)
            HomeRecyclerViewType.BODY_RATE_CHART -> RateChartViewHolder(view)
            HomeRecyclerViewType.BODY_ACCOUNT_INFORMATION -> AccountNumberCardViewHolder(view)
            HomeRecyclerViewType.BODY_MENU -> HomeBodyMultiViewHolder(view)
            HomeRecyclerViewType.BODY_SUPPORT -> HomeBodyMultiViewHolder(view)
            else -> HomeFooterViewHolder(view)
        }
        // Runs before the listeners are added, so the holder knows its type before any event
        // reaches it.
        viewHolder.onBindRecyclerViewType(this, recyclerViewType)

        itemChangeListeners.add { isVisibleChange, changeItemId ->
            viewHolder.animateChart(isVisibleChange, changeItemId)
        }
        editStateListeners.add { viewHolder.onVisibilityChanged(it) }
        // Only body holders react to edit-mode and drag events. Header, footer and the dashboard
        // card holders get only chart and visibility events.
        if (viewHolder is HomeBodyViewHolder) {
            editModeListeners.add { isEdit ->
                if (isEdit) {
                    viewHolder.layoutSettingAnimBase.visibility = View.GONE
                    viewHolder.settingModeAnimator.end()
                } else if (viewHolder.layoutSettingAnimBase.visibility != View.VISIBLE) {
                    viewHolder.settingModeAnimator.start()
                    viewHolder.layoutSettingAnimBase.visibility = View.VISIBLE
                }
            }
            dragStateListeners.add { isDrag ->
                viewHolder.switchHomeMenu.alpha = if (isDrag) 0.4f else 1f
                viewHolder.switchHomeMenu.isEnabled = !isDrag
            }
        }
        return viewHolder
    }

    /**
     * These hooks are empty by default. A subclass fills in the views for each card kind.
     */
    open fun bindHeader(itemView: View) {}
    open fun bindFooter(itemView: View) {}
    open fun bindBody(itemView: View) {}
    open fun bindRateChart(currencyType: CurrencyType, itemView: View) {}
    open fun bindPlaceholder(itemView: View) {}
    open fun bindMenuCard(homeMenuCard: HomeMenuCard, itemView: View) {}
    open fun bindInformation(informationResponse: InformationResponse, itemView: View) {}
    open fun bindLoginCard(itemView: View) {}
    open fun bindSecondCard(itemView: View) {}
    open fun bindSupportCard(homeSupportCard: HomeSupportCard, itemView: View) {}

    /**
     * Maps a card to its hook. The three rate chart items read rateChartCard entries 0 to 2, so
     * that list needs at least three entries or an index exception is thrown. ACCOUNT_STATEMENT
     * always uses JPY.
     */
    fun bindItem(homeItem: HomeItem, itemView: View) {
        when (homeItem) {
            HomeItem.ACCOUNT_STATEMENT -> bindRateChart(CurrencyType.JPY, itemView)
            HomeItem.RATE_CHART_1 -> bindRateChart(homeData.rateChartCard[0].currencyType, itemView)
            HomeItem.RATE_CHART_2 -> bindRateChart(homeData.rateChartCard[1].currencyType, itemView)
            HomeItem.RATE_CHART_3 -> bindRateChart(homeData.rateChartCard[2].currencyType, itemView)
            HomeItem.ASSETS_ON_DEPOSIT -> bindPlaceholder(itemView)
            HomeItem.ASSET_TRANSITION -> bindPlaceholder(itemView)
            HomeItem.LOAN -> bindLoginCard(itemView)
            HomeItem.ACCOUNT_INFORMATION -> bindSecondCard(itemView)
            else -> {}
        }

    }

    /**
     * A data class, so equality and indexOf compare all three fields. isVisible and parcelable
     * carry per-card state alongside the card kind.
     */
    data class HomeItemData(
        var homeItem: HomeItem, var isVisible: Boolean = true, var parcelable: Parcelable? = null
    ) : Serializable
}
