/*
 * Shows a room cart as a RecyclerView list built from RoomCartCell items. Each cell subtype is
 * mapped to its own view type, layout and view holder, and the adapter binds the cell at each
 * position to that holder. setData reloads the whole list when either the old or the new list is
 * empty, and otherwise applies a DiffUtil diff. Partial rebinds arrive as payloads and are passed
 * to each holder's update method. User actions flow back through the shared Listener, which the
 * interactive holders receive at creation.
 */
package me.dravezo.core.presentation.roomcart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bratavan.logic.shared.rates.CancellationOption
import com.bratavan.logic.shared.rates.MealOption
import com.bratavan.logic.shared.rates.Rate
import me.dravezo.core.R
import me.dravezo.core.domain.entity.BedOption
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell.Beds
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell.Cancellations
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell.ChildAge
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell.ExtraBeds
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell.Guests
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell.Header
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell.Meals
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell.Space
import me.dravezo.core.presentation.roomcart.adapter.beds.BedsViewHolder
import me.dravezo.core.presentation.roomcart.adapter.cancellation.CancellationViewHolder
import me.dravezo.core.presentation.roomcart.adapter.meals.MealsViewHolder

class RoomCartAdapter(
  private val timeFormat: TimeFormat,
  private val unitsFormat: UnitsFormat,
  private val optionTitleBuilder: OptionTitleBuilder,
  private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Backing list for every position the adapter reports; only setData changes it.
   */
  private val cells = ArrayList<RoomCartCell>()

  /**
   * Picks one of three update paths; for example, a first call with five cells on an empty adapter
   * takes the first branch and triggers a full reload, since there is no old list to diff against.
   */
  fun setData(newCells: List<RoomCartCell>) {
    if (cells.isEmpty()) {
      cells.addAll(newCells)
      notifyDataSetChanged()
    } else if (newCells.isEmpty()) {
      cells.clear()
      notifyDataSetChanged()
    } else {
      // Compares the current cells with newCells; passing false turns off move detection, so a
      // reordered cell is reported as a removal plus an insertion.
      val diff = DiffUtil.calculateDiff(RoomCartDiffCallback(cells, newCells), false)
      diff.dispatchUpdatesTo(this)

      // The backing list is replaced after the diff has been computed from the old contents and
      // dispatched.
      cells.clear()
      cells.addAll(newCells)
    }
  }

  /**
   * viewType always comes from getItemViewType, so every constant returned there needs a branch
   * here; an unknown value throws.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      VIEW_TYPE_HEADER -> {
        val view = inflater.inflate(R.layout.item_cart_header, parent, false)
        HeaderViewHolder(view, unitsFormat)
      }
      VIEW_TYPE_GUESTS -> {
        val view = inflater.inflate(R.layout.item_cart_guests, parent, false)
        GuestsViewHolder(view, listener)
      }
      VIEW_TYPE_MEALS -> {
        val view = inflater.inflate(R.layout.item_cart_meal_options, parent, false)
        MealsViewHolder(view, optionTitleBuilder, listener)
      }
      VIEW_TYPE_CANCELLATION -> {
        val view = inflater.inflate(R.layout.item_cart_cancellation_options, parent, false)
        CancellationViewHolder(view, timeFormat, optionTitleBuilder, listener)
      }
      VIEW_TYPE_BEDS -> {
        val view = inflater.inflate(R.layout.item_cart_bed_options, parent, false)
        BedsViewHolder(view, listener)
      }
      VIEW_TYPE_SPACE -> {
        // Empty spacer at the end of the list
        val view = View(parent.context).apply {
          // The spacer is 100dp tall and 1px wide, converted to pixels with the parent view's
          // density.
          val height = parent.dpToPixel(100).toInt()
          layoutParams = RecyclerView.LayoutParams(
            1,
            height
          )
        }
        SpaceViewHolder(view)
      }
      VIEW_TYPE_CHILD -> {
        val view = inflater.inflate(R.layout.item_cart_child_age, parent, false)
        ChildAgeViewHolder(view, listener)
      }
      VIEW_TYPE_EXTRA_BEDS -> {
        val view = inflater.inflate(R.layout.item_cart_extra_beds, parent, false)
        ExtraBedsViewHolder(view)
      }
      else -> throw IllegalArgumentException("Unknown viewType $viewType")
    }
  }

  /**
   * Casts the cell at position to the subtype that matches the holder, which relies on
   * getItemViewType and onCreateViewHolder pairing types the same way. SpaceViewHolder matches no
   * branch and binds nothing.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is HeaderViewHolder) {
      val header = cells[position] as Header
      // The header holder takes the cell's fields one by one instead of the whole cell.
      holder.bind(header.label, header.image, header.title, header.roomSize, header.occupancyInfo)
    } else if (holder is GuestsViewHolder) {
      holder.bind(cells[position] as Guests)
    } else if (holder is ChildAgeViewHolder) {
      holder.bind(cells[position] as ChildAge)
    } else if (holder is MealsViewHolder) {
      holder.bind(cells[position] as Meals)
    } else if (holder is CancellationViewHolder) {
      holder.bind(cells[position] as Cancellations)
    } else if (holder is BedsViewHolder) {
      holder.bind(cells[position] as Beds)
    } else if (holder is ExtraBedsViewHolder) {
      holder.bind(cells[position] as ExtraBeds)
    }
  }

  /**
   * With no payloads, super falls through to the two-argument onBindViewHolder for a full bind.
   */
  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
  ) {
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads)
    } else {
      // Only the most recent payload is applied; earlier payloads for the same position are ignored.
      val payload = payloads.last()

      // If the holder and payload types do not match, including any header or spacer, nothing is
      // rebound and no full bind happens as a fallback.
      if (holder is MealsViewHolder && payload is Meals) {
        holder.update(payload)
      } else if (holder is CancellationViewHolder && payload is Cancellations) {
        holder.update(payload)
      } else if (holder is BedsViewHolder && payload is Beds) {
        holder.update(payload)
      } else if (holder is GuestsViewHolder && payload is Guests) {
        holder.update(payload)
      } else if (holder is ChildAgeViewHolder && payload is ChildAge) {
        holder.update(payload)
      } else if (holder is ExtraBedsViewHolder && payload is ExtraBeds) {
        holder.update(payload)
      }
    }
  }

  override fun getItemCount(): Int = cells.size

  /**
   * The when is exhaustive with no else, so adding a RoomCartCell subtype fails to compile until
   * it is mapped here.
   */
  override fun getItemViewType(position: Int): Int {
    return when (cells[position]) {
      is Header -> VIEW_TYPE_HEADER
      is Guests -> VIEW_TYPE_GUESTS
      is ChildAge -> VIEW_TYPE_CHILD
      is Meals -> VIEW_TYPE_MEALS
      is Cancellations -> VIEW_TYPE_CANCELLATION
      is Beds -> VIEW_TYPE_BEDS
      is Space -> VIEW_TYPE_SPACE
      is ExtraBeds -> VIEW_TYPE_EXTRA_BEDS
    }
  }

  /**
   * Holds only the spacer view created in onCreateViewHolder and has no bind step.
   */
  inner class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

  /**
   * Callbacks for changes the user makes in the cart rows; the adapter only hands this listener to
   * the guests, child age, meals, cancellation and beds holders.
   */
  interface Listener {
    fun onBedChange(option: BedOption)
    fun onMealOptionChange(option: MealOption, optionRate: Rate)
    fun onCancellationOptionChange(option: CancellationOption, optionRate: Rate)

    fun onAdultsAdd()
    fun onAdultsRemove()
    fun onChildAdd()
    fun onChildRemove()
    /**
     * Reports which child was tapped, by order, together with that child's current age.
     */
    fun onChildAgeClick(order: Int, age: Int)
  }

  /**
   * View type identifiers must stay distinct, because onCreateViewHolder tells the types apart
   * only by these values.
   */
  companion object {
    private const val VIEW_TYPE_HEADER = 1
    private const val VIEW_TYPE_GUESTS = 2
    private const val VIEW_TYPE_MEALS = 3
    private const val VIEW_TYPE_CANCELLATION = 4
    private const val VIEW_TYPE_BEDS = 5
    private const val VIEW_TYPE_SPACE = 6
    private const val VIEW_TYPE_CHILD = 7
    private const val VIEW_TYPE_EXTRA_BEDS = 8
  }
}
