/*
 * Backs a bottom sheet for choosing or editing a hotel room's options: adults, children and their
 * ages, meal and cancellation rate, bed configuration, and any cribs or extra beds those children
 * need. One of the two init overloads must run first, because it fills the lateinit room, guest
 * and occupancy state and the extra-bed policies that buildInitialCells and the handlers read.
 * buildInitialCells publishes an ordered list of RoomCartCell rows through uiData and a price
 * title/subtitle pair through bottomPanelData. Each change handler copies the published list,
 * swaps the affected cells for updated copies and publishes the new list, so observers always
 * receive a fresh instance.
 */
package me.dravezo.core.presentation.roomcart

import android.text.Spannable
import android.text.SpannableStringBuilder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.bratavan.logic.shared.rates.OptionsBuilder
import com.bratavan.logic.shared.rates.Rate

import kotlin.math.min

import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.AdditionalPolicies
import me.dravezo.core.domain.entity.Bed
import me.dravezo.core.domain.entity.BedOption
import me.dravezo.core.domain.entity.CostsExtraBeds
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.domain.entity.OccupancyInfo
import me.dravezo.core.extensions.formatForAnalytics
import me.dravezo.core.extensions.formatToRegularPrice
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.roomcart.adapter.RoomCartCell
import me.dravezo.core.presentation.widget.text.CustomTypefaceSpan
import me.dravezo.core.system.ResourceManager

/**
 * resourceManager supplies strings, plurals and fonts for cells and prices; optionTitleBuilder,
 * preferencesManager and analyticsManager are read only by the logging methods at the end.
 */
class RoomCartViewModel(
    private val resourceManager: ResourceManager,
    private val optionTitleBuilder: OptionTitleBuilder,
    private val preferencesManager: SSPreferencesManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    companion object {
        /**
         * Age given to the ChildAge row that onChildAdd appends, until the user picks a real age.
         */
        private const val DEFAULT_CHILD_AGE = 0
    }

    lateinit var room: HotelRoom
    /**
     * Defaults to Select. In Select mode buildInitialCells replaces currentRate with the default
     * rate; in Edit mode it keeps the given rate and rebuilds the existing child-age rows.
     */
    var mode: RoomCartBottomSheet.Mode = RoomCartBottomSheet.Mode.Select
    lateinit var guestsData: GuestsData
    /**
     * A null option or an id of -1 means nothing is chosen; buildBedOptions then selects the first
     * option and stores it here.
     */
    var bedOption: BedOption? = null
    /**
     * Only read by the two cart logging calls, so it must be set from outside before they run.
     */
    var hotelTitle: String = ""
    /**
     * The three-argument init leaves this unset; in Select mode buildInitialCells assigns it
     * before any cell or price reads it.
     */
    lateinit var currentRate: Rate

    /**
     * Stays -1 until setUpExtraBedPolicies runs; it is passed to the Guests cell as its
     * maxChildrenFreeAge.
     */
    var maxChildAge = -1
    /**
     * Rebuilt by each updateExtraBeds call, with one entry for each child given the extra-bed
     * policy; cribs below works the same way for the crib policy.
     */
    val extraBeds = arrayListOf<CostsExtraBeds>()
    val cribs = arrayListOf<CostsExtraBeds>()

    /**
     * The room's own occupancy, narrowed by safeCheckMaxOccupancy to what the rates allow.
     */
    lateinit var occupancyInfo: OccupancyInfo
    private var additionalPolicies: AdditionalPolicies? = null

    /**
     * Starts a fresh selection with one adult and no children; currentRate and bedOption keep
     * whatever they already held.
     */
    fun init(
        mode: RoomCartBottomSheet.Mode, room: HotelRoom, additionalPolicies: AdditionalPolicies
    ) {
        this.mode = mode
        this.room = room
        this.additionalPolicies = additionalPolicies

        // Runs after room is assigned, because it reads room.occupancyInfo and room.bookingData.
        safeCheckMaxOccupancy()
        guestsData = GuestsData(1, 0)

        setUpExtraBedPolicies(additionalPolicies)
    }

    /**
     * Takes an earlier rate, guest data and bed choice, so the sheet opens with those values
     * already selected.
     */
    fun init(
        mode: RoomCartBottomSheet.Mode,
        room: HotelRoom,
        currentRate: Rate,
        additionalPolicies: AdditionalPolicies,
        guestsData: GuestsData,
        bedOption: BedOption?
    ) {
        this.mode = mode
        this.room = room
        this.currentRate = currentRate
        this.additionalPolicies = additionalPolicies
        this.guestsData = guestsData
        this.bedOption = bedOption

        safeCheckMaxOccupancy()
        setUpExtraBedPolicies(additionalPolicies)
    }

    /**
     * Narrows each room limit to the largest value any rate allows. Example: room limits of 4
     * adults, 3 children and 5 guests, with rates allowing 2 or 3 adults and 1 or 2 free children,
     * give 3 adults, 2 children and min(5, 3 + 2) = 5 guests. Throws if bookingData is null.
     */
    private fun safeCheckMaxOccupancy() {
        occupancyInfo = room.occupancyInfo

        // room limits are capped by the most permissive of the room's rates
        val rates = room.bookingData!!.rates

        // An empty rates list gives 0 here, which caps the room at zero adults (and zero children
        // on the next line).
        val dataMaxAdult: Int = rates.maxByOrNull { it.maxAdults }?.maxAdults ?: 0
        val dataMaxChild: Int = rates.maxByOrNull { it.maxChildrenFree }?.maxChildrenFree ?: 0

        val remappedMaxAdult = min(occupancyInfo.maxAdults, dataMaxAdult)
        val remappedMaxChild = min(occupancyInfo.maxChildren, dataMaxChild)
        // occupancyInfo still equals room.occupancyInfo at this point, because the copy below has
        // not yet been made.
        val remappedMaxOccupancy: Int = min(room.occupancyInfo.maxOccupancy, remappedMaxAdult + remappedMaxChild)
        occupancyInfo =
            occupancyInfo.copy(
                maxAdults = remappedMaxAdult,
                maxChildren = remappedMaxChild,
                maxOccupancy = remappedMaxOccupancy
            )
    }

    /**
     * Cell order is Header, Guests, one ChildAge row per child, Meals, Cancellations, an optional
     * Beds row, an optional ExtraBeds row, then Space last. The child handlers depend on the
     * ChildAge rows sitting directly after Guests.
     */
    private val _uiData = MutableLiveData<List<RoomCartCell>>()
    val uiData: LiveData<List<RoomCartCell>> = _uiData

    /**
     * First is the per-night price title; second is the total price for the stay.
     */
    private val _bottomPanelData = MutableLiveData<Pair<String, String>>()
    val bottomPanelData: LiveData<Pair<String, String>> = _bottomPanelData

    /**
     * Runs on the owner's ON_CREATE event and replaces any list already published with a full
     * rebuild from the current state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun buildInitialCells() {
        val cells = arrayListOf<RoomCartCell>()

        val editRoomTitle =
            resourceManager.getString(
                if (isEditMode()) R.string.core_edit_room_options else R.string.core_select_room_options
            )
        cells.add(
            RoomCartCell.Header(
                label = editRoomTitle,
                image = room.photos.firstOrNull() ?: "",
                title = room.title,
                roomSize = room.roomSize,
                occupancyInfo = occupancyInfo
            )
        )

        cells.add(
            RoomCartCell.Guests(
                occupancyInfo = occupancyInfo,
                maxChildrenFreeAge = maxChildAge,
                guestsData = guestsData
            )
        )

        // ChildAge rows are restored only in Edit mode; the first and second value of each pair
        // become the row's order and age.
        if (isEditMode() && hasChildren()) {
            guestsData.childrenAges.forEach {
                cells.add(RoomCartCell.ChildAge(it.first, it.second))
            }
        }

        // Options are built from every rate for the current adult count; the default rate seeds
        // currentRate only in Select mode.
        val roomOptions =
            OptionsBuilder.buildRoomOptions(
                room.bookingData!!.rates,
                occupancyInfo.maxAdults,
                guestsData.adultsCount
            )

        if (mode == RoomCartBottomSheet.Mode.Select) {
            currentRate = roomOptions.defaultRate
        }

        cells.add(RoomCartCell.Meals(roomOptions.mealOptions, currentRate))

        cells.add(
            RoomCartCell.Cancellations(
                roomOptions.cancellationOptions,
                currentRate
            )
        )

        // buildBedOptions can set bedOption to its first option, so the Beds cell below reads the
        // id after that choice has been made.
        val beds = buildBedOptions()
        if (beds.isNotEmpty()) {
            cells.add(RoomCartCell.Beds(beds, bedOption?.id ?: -1))
        }

        cells.add(RoomCartCell.Space)

        // The ExtraBeds row is worked out only when child rows exist, and it is inserted just
        // before the trailing Space row.
        if (isEditMode() && hasChildren()) {
            updateExtraBeds(cells)
        }

        _uiData.value = cells
        _bottomPanelData.value = buildBottomPanelData()
    }

    /**
     * A chosen rate covers both meal and cancellation, so both cells get the same rate and stay in
     * step. If no list has been published yet, currentRate still changes but nothing is emitted.
     */
    fun onMealOptionChange(optionRate: Rate) {
        currentRate = optionRate
        _uiData.value?.let {
            val cellsToUpdate = ArrayList(it)

            val mealCellIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Meals }
            if (mealCellIndex != -1) {
                val cell = cellsToUpdate[mealCellIndex] as RoomCartCell.Meals
                cellsToUpdate[mealCellIndex] = cell.copy(currentRate = optionRate)
            }
            val cancelCellIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Cancellations }
            if (cancelCellIndex != -1) {
                val cell = cellsToUpdate[cancelCellIndex] as RoomCartCell.Cancellations
                cellsToUpdate[cancelCellIndex] = cell.copy(currentRate = optionRate)
            }

            _uiData.value = cellsToUpdate
            _bottomPanelData.value = buildBottomPanelData()
        }
    }

    /**
     * Mirrors onMealOptionChange; the order in which the two cells are updated does not change the
     * result.
     */
    fun onCancellationOptionChange(optionRate: Rate) {
        currentRate = optionRate
        _uiData.value?.let {
            val cellsToUpdate = ArrayList(it)

            val cancelCellIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Cancellations }
            if (cancelCellIndex != -1) {
                val cell = cellsToUpdate[cancelCellIndex] as RoomCartCell.Cancellations
                cellsToUpdate[cancelCellIndex] = cell.copy(currentRate = optionRate)
            }
            val mealCellIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Meals }
            if (mealCellIndex != -1) {
                val cell = cellsToUpdate[mealCellIndex] as RoomCartCell.Meals
                cellsToUpdate[mealCellIndex] = cell.copy(currentRate = optionRate)
            }

            _uiData.value = cellsToUpdate
            _bottomPanelData.value = buildBottomPanelData()
        }
    }

    /**
     * Finds the old and new options by id, turns the selected flag off on the old one and on for
     * the new one, and stores the new current id in the cell.
     */
    fun onBedChange(option: BedOption) {
        _uiData.value?.let {
            val cellsToUpdate = ArrayList(it)

            val bedsCellIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Beds }
            if (bedsCellIndex != -1) {
                val cell = cellsToUpdate[bedsCellIndex] as RoomCartCell.Beds

                val options = ArrayList(cell.options)

                // Looks up the previous choice through bedOption, which is still the old value
                // here; bedOption is only reassigned after both flags are flipped.
                val deselectCurrentBedIndex = options.indexOfFirst { it.id == bedOption?.id }
                if (deselectCurrentBedIndex != -1) {
                    options[deselectCurrentBedIndex] =
                        options[deselectCurrentBedIndex].copy(selected = false)
                }

                val selectNewBedIndex = options.indexOfFirst { it.id == option.id }
                if (selectNewBedIndex != -1) {
                    options[selectNewBedIndex] = options[selectNewBedIndex].copy(selected = true)
                }

                cellsToUpdate[bedsCellIndex] =
                    cell.copy(options = options, currentOptionId = option.id)
            }

            bedOption = option
            _uiData.value = cellsToUpdate
            _bottomPanelData.value = buildBottomPanelData()
        }
    }

    /**
     * Any change to the adult count rebuilds the meal and cancellation options and resets
     * currentRate to the new default rate, which drops the user's earlier rate choice.
     */
    fun onAdultsAdd() {
        _uiData.value?.let {
            val cellsToUpdate = ArrayList(it)

            val guestsCellIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Guests }
            if (guestsCellIndex != -1) {
                val cell = cellsToUpdate[guestsCellIndex] as RoomCartCell.Guests
                // The adult count comes from the cell's copy of guestsData; this handler does not
                // check it against occupancyInfo.
                guestsData = cell.guestsData.copyIncreaseAdultsAmount()
                cellsToUpdate[guestsCellIndex] = cell.copy(guestsData = guestsData)

                replaceMealAndCancellationCells(cellsToUpdate)
            }

            _uiData.value = cellsToUpdate
            _bottomPanelData.value = buildBottomPanelData()
        }
    }

    fun onAdultsRemove() {
        _uiData.value?.let {
            val cellsToUpdate = ArrayList(it)

            val guestsCellIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Guests }
            if (guestsCellIndex != -1) {
                val cell = cellsToUpdate[guestsCellIndex] as RoomCartCell.Guests
                guestsData = cell.guestsData.copyDecreaseAdultsAmount()
                cellsToUpdate[guestsCellIndex] = cell.copy(guestsData = guestsData)

                replaceMealAndCancellationCells(cellsToUpdate)
            }

            _uiData.value = cellsToUpdate
            _bottomPanelData.value = buildBottomPanelData()
        }
    }

    /**
     * Expects both a Meals and a Cancellations cell in the list, as buildInitialCells always adds
     * them. It must run after guestsData is updated, because the options depend on
     * guestsData.adultsCount.
     */
    private fun replaceMealAndCancellationCells(cellsToUpdate: ArrayList<RoomCartCell>) {
        val mealIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Meals }
        var cancelIndex = -1
        for ((index, roomCartCell) in cellsToUpdate.withIndex()) {
            if (roomCartCell is RoomCartCell.Cancellations) {
                cancelIndex = index
                break
            }
        }

        val roomOptions =
            OptionsBuilder.buildRoomOptions(
                room.bookingData!!.rates,
                occupancyInfo.maxAdults,
                guestsData.adultsCount
            )
        currentRate = roomOptions.defaultRate

        cellsToUpdate[mealIndex] = RoomCartCell.Meals(roomOptions.mealOptions, currentRate)
        cellsToUpdate[cancelIndex] =
            RoomCartCell.Cancellations(roomOptions.cancellationOptions, currentRate)
    }

    /**
     * Adds a child and inserts its age row right after the existing child rows. Example: with
     * Guests at index 1 and one child row at 2, the count becomes 2 and a ChildAge with order 2 is
     * inserted at index 3. Orders therefore count from 1.
     */
    fun onChildAdd() {
        _uiData.value?.let {
            val cellsToUpdate = ArrayList(it)

            val guestsCellIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Guests }
            if (guestsCellIndex != -1) {
                val cell = cellsToUpdate[guestsCellIndex] as RoomCartCell.Guests
                guestsData = cell.guestsData.copyIncreaseChildrenAmount()
                cellsToUpdate[guestsCellIndex] = cell.copy(guestsData = guestsData)

                val newChildOrder = guestsData.childrenCount
                cellsToUpdate.add(
                    guestsCellIndex + newChildOrder,
                    RoomCartCell.ChildAge(newChildOrder, DEFAULT_CHILD_AGE)
                )
            }
            // Runs even if no Guests cell was found, so cribs and extraBeds always match the child
            // rows in the list.
            updateExtraBeds(cellsToUpdate)

            _uiData.value = cellsToUpdate
            _bottomPanelData.value = buildBottomPanelData()
        }
    }

    /**
     * Always removes the last child row, never a chosen one. Its index comes from the count before
     * the decrement: with Guests at 1 and two children, the row at index 3 is removed.
     */
    fun onChildRemove() {
        _uiData.value?.let {
            val cellsToUpdate = ArrayList(it)

            val guestsCellIndex = cellsToUpdate.indexOfFirst { it is RoomCartCell.Guests }
            if (guestsCellIndex != -1) {
                val cell = cellsToUpdate[guestsCellIndex] as RoomCartCell.Guests
                val oldLastChildOrder = guestsCellIndex + guestsData.childrenCount
                guestsData = cell.guestsData.copyDecreaseChildrenAmount()
                cellsToUpdate[guestsCellIndex] = cell.copy(guestsData = guestsData)

                cellsToUpdate.removeAt(oldLastChildOrder)
            }
            updateExtraBeds(cellsToUpdate)

            _uiData.value = cellsToUpdate
            _bottomPanelData.value = buildBottomPanelData()
        }
    }

    /**
     * Updates one child's age by order and refreshes the extra-bed row. The bottom panel is left
     * as it is, because its prices come only from currentRate, which this handler does not change.
     */
    fun onChildAgeUpdate(childOrder: Int, childNewAge: Int) {
        _uiData.value?.let {
            val cellsToUpdate = ArrayList(it)

            val childAgeCellIndex = cellsToUpdate.indexOfFirst {
                it is RoomCartCell.ChildAge && it.order == childOrder
            }
            if (childAgeCellIndex != -1) {
                val cell = cellsToUpdate[childAgeCellIndex] as RoomCartCell.ChildAge
                cellsToUpdate[childAgeCellIndex] = cell.copy(age = childNewAge)
            }
            updateExtraBeds(cellsToUpdate)

            _uiData.value = cellsToUpdate
        }
    }

    /**
     * Reads the ages back from the published cells as (order, age) pairs in list order; returns an
     * empty list when there are no child rows or nothing has been published.
     */
    fun getChildrenAges(): List<Pair<Int, Int>> {
        val childAges = arrayListOf<RoomCartCell.ChildAge>()
        _uiData.value?.forEach {
            if (it is RoomCartCell.ChildAge) {
                childAges.add(it)
            }
        }
        return childAges.map { it.order to it.age }
    }

    /**
     * Walks the child rows in order. The first child whose age fits the free existing-bed policy
     * gets that bed; children checked before it get nothing. Each later child gets a crib if the
     * crib policy fits, otherwise an extra bed if that fits, otherwise nothing. If the free policy
     * fits ages 0–12, cribs 0–2 and extra beds 3–17, ages [5, 1, 9] give 5 a free bed, 1 a crib
     * and 9 an extra bed.
     */
    private fun updateExtraBeds(cells: ArrayList<RoomCartCell>) {
        val childAges = cells
            .filterIsInstance<RoomCartCell.ChildAge>()
            .toCollection(arrayListOf())

        extraBeds.clear()
        cribs.clear()

        val extraBedsCellIndex = cells.indexOfFirst { it is RoomCartCell.ExtraBeds }
        var cribIndex = -1

        val lastIndex = childAges.size - 1
        // the first child fitting the existing-bed policy is assumed to stay for free
        var options: RoomCartCell.ExtraBeds? = null
        for (i in 0..lastIndex) {
            val kid = childAges[i]

            // cribIndex holds the position of the child given the free bed; -1 means no child has
            // qualified yet.
            if (cribIndex == -1) {
                if (freeBedInfo?.fitsThisOption(kid.age) == true) {
                    childAges[i] = kid.copy(costsExtraBeds = freeBedInfo!!)
                    cribIndex = i
                }
            } else if (i != cribIndex) {
                if (cribInfo?.fitsThisOption(kid.age) == true) {
                    childAges[i] = kid.copy(costsExtraBeds = cribInfo!!)
                    cribs.add(cribInfo!!)

                    // The count goes up by one but the price is replaced with the policy's single
                    // price, not summed, so the cell carries a count and a unit price. A new cell
                    // takes its currency from currentRate, which must already be set.
                    options = options?.copy(
                        cribsCount = options.cribsCount + 1,
                        cribsPrice = cribInfo!!.price
                    )

                    if (options == null) {
                        options = RoomCartCell.ExtraBeds(
                            cribsCount = 1,
                            cribsPrice = cribInfo!!.price,
                            currency = currentRate.currency
                        )
                    }
                } else if (extraBedInfo?.fitsThisOption(kid.age) == true) {
                    childAges[i] = kid.copy(costsExtraBeds = extraBedInfo!!)
                    extraBeds.add(extraBedInfo!!)

                    options = options?.copy(
                        extraBedsCount = options.extraBedsCount + 1,
                        extraBedsPrice = extraBedInfo!!.price
                    )

                    if (options == null) {
                        options = RoomCartCell.ExtraBeds(
                            extraBedsCount = 1,
                            extraBedsPrice = extraBedInfo!!.price,
                            currency = currentRate.currency
                        )
                    }
                }
            }
        }

        // An existing ExtraBeds row is replaced; a new one goes in at lastIndex, just before
        // Space. When no child needs a crib or extra bed, any old row is removed.
        if (options != null) {
            if (extraBedsCellIndex != -1) {
                cells[extraBedsCellIndex] = options
            } else {
                cells.add(cells.lastIndex, options)
            }
        } else if (extraBedsCellIndex != -1) {
            cells.removeAt(extraBedsCellIndex)
        }
    }

    /**
     * Builds both panel texts from currentRate alone. For example, a 3-night rate with a nightly
     * price of 120 and a total of 360 gives a "per night" title holding the symbol and formatted
     * 120, and a subtitle holding the formatted 360 with the plural phrase for 3 nights.
     */
    private fun buildBottomPanelData(): Pair<String, String> {
        val currencySymbol: String = currentRate.currency.symbol

        val priceNightString = currencySymbol + currentRate.priceNight.formatToRegularPrice()
        val titleTotal = resourceManager.getString(
            R.string.hotel_price_slash_night,
            priceNightString
        )

        val priceTotalString = currencySymbol + currentRate.price.formatToRegularPrice()
        val forNightsString =
            resourceManager.getQuantityString(
                R.plurals.hotel_for_nights_count,
                currentRate.nights,
                currentRate.nights
            )
        val subtitleTotal = resourceManager.getString(
            R.string.hotel_total_for_nights,
            priceTotalString, forNightsString
        )
        return (titleTotal to subtitleTotal)
    }

    /**
     * With one bedroom, there is one option per bed configuration, whose id is the first bed
     * type's configurationId (0 if it has none). With several bedrooms, there is one option per
     * distinct configurationId across all bedrooms, and the HashSet decides the order.
     */
    private fun buildBedOptions(): ArrayList<BedOption> {
        val options = arrayListOf<BedOption>()
        if (room.bedrooms.isNotEmpty()) {
            if (room.bedrooms.size == 1) {
                room.bedrooms.first().bedConfigurations.forEach {
                    val configId = it.bedTypes.firstOrNull()?.configurationId ?: 0
                    val title = buildBedsTitle(it.bedTypes)
                    options.add(BedOption(configId, title, configId == (bedOption?.id ?: -1)))
                }
            } else {
                val allPossibleConfigIds = hashSetOf<Int>()
                room.bedrooms.forEach { room ->
                    room.bedConfigurations.forEach {
                        allPossibleConfigIds.add(it.configurationId)
                    }
                }
                allPossibleConfigIds.toList().forEach { configId ->
                    val title = SpannableStringBuilder("")
                    room.bedrooms.forEach {
                        if (title.isNotEmpty()) {
                            title.append("\n")
                        }
                        title.append(
                            it.name + ": ",
                            CustomTypefaceSpan(resourceManager.getFont(R.font.roboto_bold)),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val bedConfig = it.bedConfigurations.firstOrNull {
                            it.configurationId == configId
                        }
                        if (bedConfig != null) {
                            title.append(buildBedsTitle(bedConfig.bedTypes))
                        }
                    }

                    options.add(BedOption(configId, title, configId == (bedOption?.id ?: -1)))
                }
            }
        }

        // When nothing is chosen, the first option is marked selected and stored in bedOption, so
        // the Beds cell and the analytics logs always have a choice.
        if ((bedOption?.id ?: -1) == -1 && options.isNotEmpty()) {
            bedOption = options[0]
            options[0] = options[0].copy(selected = true)
        }
        return options
    }

    /**
     * Joins beds with " + " and settles the "(s)" suffix by count. Example: 1 × "Double bed(s)"
     * and 2 × "Single bed(s)" give "1 Double bed + 2 Single beds".
     */
    private fun buildBedsTitle(beds: List<Bed>): String {
        val bedSeparator = " + "
        return beds.joinToString(bedSeparator) {
            val number = "${it.count} "
            val name = if (it.count == 1) {
                if (it.name.endsWith("(s)")) {
                    it.name.substring(0, it.name.length - 3)
                } else it.name
            } else {
                if (it.name.endsWith("(s)")) {
                    it.name.replace("(s)", "s")
                } else it.name
            }
            number + name
        }
    }

    private fun hasChildren(): Boolean {
        return guestsData.childrenCount > 0
    }

    private fun isEditMode(): Boolean {
        return mode == RoomCartBottomSheet.Mode.Edit
    }

    /**
     * Each field is null when the policies contain no entry of that type, and updateExtraBeds then
     * skips that kind of bed.
     */
    private var freeBedInfo: CostsExtraBeds? = null
    private var cribInfo: CostsExtraBeds? = null
    private var extraBedInfo: CostsExtraBeds? = null

    /**
     * Keeps the first policy of each type. maxChildAge comes from the rate with the fewest free
     * children among rates whose age is not -1, falling back to 1, and is then raised to the
     * highest policy toAge. Example: rates (2 free, age 6) and (1 free, age 11) give 11; a policy
     * toAge of 12 raises it to 12.
     */
    private fun setUpExtraBedPolicies(additionalPolicies: AdditionalPolicies) {
        freeBedInfo =
            additionalPolicies.costsAndExtraBeds.firstOrNull {
                it.rateType == CostsExtraBeds.Type.ExistingBed
            }
        cribInfo =
            additionalPolicies.costsAndExtraBeds.firstOrNull { it.rateType == CostsExtraBeds.Type.Crib }
        extraBedInfo =
            additionalPolicies.costsAndExtraBeds.firstOrNull {
                it.rateType == CostsExtraBeds.Type.ExtraBed
            }

        maxChildAge =
            room.bookingData!!.rates.filter { it.maxChildrenFreeAge != -1 }.minByOrNull { it.maxChildrenFree }?.maxChildrenFreeAge
                ?: 1
        additionalPolicies.costsAndExtraBeds.maxByOrNull { it.toAge }?.toAge?.let {
            if (it > maxChildAge) {
                maxChildAge = it
            }
        }
    }

    /**
     * Sends the current choices to analytics. The bed title is flattened to plain text, so bold
     * styling is dropped, and an empty string is sent when no bed is chosen.
     */
    fun logAddToCartRoom() {
        analyticsManager.logAddToCartRoom(
            hotelTitle,
            room.title,
            guestsData.adultsCount,
            guestsData.childrenCount,
            optionTitleBuilder.getAvailableMealType(currentRate),
            optionTitleBuilder.getAvailableRefundType(currentRate),
            bedOption?.title?.toString() ?: "",
            preferencesManager.startDate.formatForAnalytics(),
            getBookingWindow(preferencesManager)
        )
    }

    /**
     * Sends the same fields as logAddToCartRoom, but under the save-edit event.
     */
    fun logSaveEditRoom() {
        analyticsManager.logSaveEditRoom(
            hotelTitle,
            room.title,
            guestsData.adultsCount,
            guestsData.childrenCount,
            optionTitleBuilder.getAvailableMealType(currentRate),
            optionTitleBuilder.getAvailableRefundType(currentRate),
            bedOption?.title?.toString() ?: "",
            preferencesManager.startDate.formatForAnalytics(),
            getBookingWindow(preferencesManager)
        )
    }

    /**
     * This and the remaining methods pass single UI events straight to AnalyticsManager without
     * changing any state.
     */
    fun logAddAdult() {
        analyticsManager.logAddAdult()
    }

    fun logRemoveAdult() {
        analyticsManager.logRemoveAdult()
    }

    fun logAddChild() {
        analyticsManager.logAddChild()
    }

    fun logRemoveChild() {
        analyticsManager.logRemoveChild()
    }

    fun logChildAgeClick() {
        analyticsManager.logChildAgeClick()
    }

    fun logChildAgeSelect(age: Int) {
        analyticsManager.logChildAgeSelect(age)
    }

    fun logOnRefundOptionClick(option: String) {
        analyticsManager.logOnRefundOptionClick(option)
    }

    fun logOnMealOptionClick(option: String) {
        analyticsManager.logOnMealOptionClick(option)
    }

    fun logOnBedOptionClick(option: String) {
        analyticsManager.logOnBedOptionClick(option)
    }
}
