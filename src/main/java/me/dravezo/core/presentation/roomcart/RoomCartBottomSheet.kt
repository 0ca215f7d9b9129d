/*
 * Shows a bottom sheet where the user configures one hotel room's rate, meal, bed, cancellation
 * option, guests and children's ages, then passes the finished cart item to a listener. Either
 * factory packs the room data into the fragment arguments, and onCreate reads them back to
 * initialise the view model before any view exists. onViewCreated builds the list and observes two
 * LiveData streams: one feeds the adapter rows, the other feeds the price panel. Each adapter
 * callback is logged and then forwarded to the view model. A child's age is picked in a nested
 * ChooseAgeBottomSheet, and pressing apply turns the view model's state into a LocalCartItem.
 */
package me.dravezo.core.presentation.roomcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratavan.logic.shared.rates.CancellationOption
import com.bratavan.logic.shared.rates.MealOption
import com.bratavan.logic.shared.rates.Rate
import me.dravezo.core.R
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.databinding.BottomSheetHotelRoomCartBinding
import me.dravezo.core.domain.entity.AdditionalPolicies
import me.dravezo.core.domain.entity.BedOption
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.HotelRoom
import me.dravezo.core.domain.entity.HotelRoomRate
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.roomcart.adapter.RoomCartAdapter
import me.dravezo.core.presentation.roomcart.chooseage.ChooseAgeBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoomCartBottomSheet : BottomSheetDialogFragment(),
    RoomCartAdapter.Listener,
    ChooseAgeBottomSheet.Listener {

    /**
     * Argument keys. The rate index, default rate, guest data and bed option keys are written only
     * by newInstanceEdit.
     */
    companion object {
        private const val ARG_CART_ITEM_ID = "cartItemId"
        private const val ARG_MODE = "mode"
        private const val ARG_RATE_INDEX = "rateIndex"
        private const val ARG_ROOM = "room"
        private const val ARG_HOTEL_TITLE = "hotelTitle"
        private const val ARG_DEFAULT_RATE = "defaultRate"
        private const val ARG_ADDITIONAL_POLICIES = "additionalPolicies"
        private const val ARG_GUEST_DATA = "guestData"
        private const val ARG_BED_OPTION = "bedOption"

        /**
         * In Select mode no rate, guest data or bed option is passed, so the view model starts
         * from the room and policies alone.
         */
        fun newInstanceSelect(
            hotelTitle: String,
            cartItemId: Int,
            room: HotelRoom,
            additionalPolicies: AdditionalPolicies
        ) =
            RoomCartBottomSheet().apply {
                val args = Bundle().apply {
                    putInt(ARG_CART_ITEM_ID, cartItemId)
                    putString(ARG_HOTEL_TITLE, hotelTitle)
                    putParcelable(ARG_ROOM, room)
                    putParcelable(ARG_ADDITIONAL_POLICIES, additionalPolicies)
                    // Mode is stored as a Serializable enum, and onCreate casts it back with as
                    // Mode.
                    putSerializable(ARG_MODE, Mode.Select)
                }
                this.arguments = args
            }

        /**
         * The rateIndex is passed back untouched in onEditRateApply, so the caller can tell which
         * cart entry to replace.
         */
        fun newInstanceEdit(
            hotelTitle: String,
            rateIndex: Int,
            cartItemId: Int,
            room: HotelRoom,
            rate: HotelRoomRate,
            guestsData: GuestsData,
            bedOption: BedOption?,
            additionalPolicies: AdditionalPolicies
        ) = RoomCartBottomSheet().apply {
            val args = Bundle().apply {
                putString(ARG_HOTEL_TITLE, hotelTitle)
                putInt(ARG_RATE_INDEX, rateIndex)
                putInt(ARG_CART_ITEM_ID, cartItemId)
                putParcelable(ARG_ROOM, room)
                putParcelable(ARG_DEFAULT_RATE, rate)
                putParcelable(ARG_ADDITIONAL_POLICIES, additionalPolicies)
                putParcelable(ARG_GUEST_DATA, guestsData)
                // bedOption may be null here, which is why onCreate reads it without !!.
                putParcelable(ARG_BED_OPTION, bedOption)
                putSerializable(ARG_MODE, Mode.Edit)
            }
            this.arguments = args
        }
    }

    private val viewModel: RoomCartViewModel by viewModel()
    private val binding by viewBinding(BottomSheetHotelRoomCartBinding::bind)

    private val preferencesManager: SSPreferencesManager by inject()
    private val optionTitleBuilder: OptionTitleBuilder by inject()

    /**
     * Assigned in onViewCreated, once the dialog exists.
     */
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    interface Listener {
        fun onEditRateApply(position: Int, item: LocalCartItem)
        fun onSelectRateApply(item: LocalCartItem)
    }

    enum class Mode {
        Select, Edit
    }

    /**
     * Receives the result on apply. If it is null, the sheet still dismisses but the selection
     * goes nowhere.
     */
    var listener: Listener? = null

    override fun getTheme(): Int = R.style.BottomSheetWithFloatingButtonsDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both factories set the mode. A fragment created without these arguments fails at this
        // cast or at the !! reads below.
        val mode = requireArguments().getSerializable(ARG_MODE) as Mode
        if (mode == Mode.Edit) {
            // Edit mode needs the room, current rate, policies and guest data to be present, and
            // each is force-unwrapped.
            viewModel.init(
                mode = mode,
                room = requireArguments().getParcelable(ARG_ROOM)!!,
                currentRate = requireArguments().getParcelable<HotelRoomRate>(ARG_DEFAULT_RATE)!!,
                additionalPolicies = requireArguments().getParcelable(ARG_ADDITIONAL_POLICIES)!!,
                guestsData = requireArguments().getParcelable(ARG_GUEST_DATA)!!,
                bedOption = requireArguments().getParcelable(ARG_BED_OPTION)
            )
        } else {
            viewModel.init(
                mode = mode,
                room = requireArguments().getParcelable(ARG_ROOM)!!,
                additionalPolicies = requireArguments().getParcelable(ARG_ADDITIONAL_POLICIES)!!
            )
        }

        // Falls back to an empty title if the key is absent.
        viewModel.hotelTitle = requireArguments().getString(ARG_HOTEL_TITLE, "")

        // The view model is registered as a lifecycle observer, so it receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_sheet_hotel_room_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog is a BottomSheetDialog here. The sheet opens fully expanded, and
        // skipCollapsed makes a downward drag hide it rather than stop at the collapsed height.
        behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        binding.title.text = viewModel.hotelTitle

        // The button reads "save" when editing an existing cart item and "apply" when adding a new
        // one.
        binding.applyBtn.setText(
            if (viewModel.mode == Mode.Edit) {
                R.string.core_action_save
            } else {
                R.string.core_action_apply
            }
        )

        binding.close.setDebounceClickListener { dismiss() }

        binding.applyBtn.setDebounceClickListener { onApplyClick(it) }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // Rows are formatted with the user's time and unit preferences, and this fragment handles
        // every row callback.
        binding.recyclerView.adapter = RoomCartAdapter(
            preferencesManager.timeFormat,
            preferencesManager.unitsFormat,
            optionTitleBuilder,
            this
        )

        observe()
    }

    /**
     * Runs whenever a child fragment is attached, including an age picker restored by the child
     * fragment manager, so its listener points back here each time.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        if (childFragment is ChooseAgeBottomSheet) {
            childFragment.listener = this
        }
    }

    /**
     * The result is delivered first and the sheet is dismissed afterwards, whichever mode is
     * active.
     */
    private fun onApplyClick(view: View) {
        if (viewModel.mode == Mode.Edit) {
            saveEditChanges()
        } else {
            applySelection()
        }

        dismiss()
    }

    private fun applySelection() {
        val cartItemId =
            requireArguments().getInt(ARG_CART_ITEM_ID)

        // The view model's current rate must be a HotelRoomRate at this point, or the cast throws.
        val currentRate = viewModel.currentRate as HotelRoomRate

        // Only children's ages, cribs and extra beds are taken from the live view model state. The
        // other guest fields keep the values the view model already holds in guestsData.
        val guestsData = viewModel.guestsData.copy(
            childrenAges = viewModel.getChildrenAges(),
            cribs = viewModel.cribs,
            extraBeds = viewModel.extraBeds
        )

        val cartItem = LocalCartItem(
            id = cartItemId,
            room = viewModel.room,
            rate = currentRate,
            guestsData = guestsData,
            bedOption = viewModel.bedOption
        )

        // The analytics event is logged before the listener is notified.
        viewModel.logAddToCartRoom()

        listener?.onSelectRateApply(cartItem)
    }

    private fun saveEditChanges() {
        // Edit mode always writes this key. getInt would return 0 if it were missing.
        val rateIndex = requireArguments().getInt(ARG_RATE_INDEX)
        val cartItemId =
            requireArguments().getInt(ARG_CART_ITEM_ID)
        val currentRate = viewModel.currentRate as HotelRoomRate
        val guestsData = viewModel.guestsData.copy(
            childrenAges = viewModel.getChildrenAges(),
            cribs = viewModel.cribs,
            extraBeds = viewModel.extraBeds
        )
        val cartItem = LocalCartItem(
            id = cartItemId,
            room = viewModel.room,
            rate = currentRate,
            guestsData = guestsData,
            bedOption = viewModel.bedOption
        )

        viewModel.logSaveEditRoom()

        listener?.onEditRateApply(rateIndex, cartItem)
    }

    private fun observe() {
        // The safe cast skips the update if the adapter has been replaced by another type.
        viewModel.uiData.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as? RoomCartAdapter)?.setData(it)
        }

        viewModel.bottomPanelData.observe(viewLifecycleOwner) {
            // The pair's first value is the per-night price and the second is the total for all
            // nights.
            updateBottomPanel(it.first, it.second)
        }
    }

    // region LISTENER
    override fun onCancellationOptionChange(option: CancellationOption, optionRate: Rate) {
        // The analytics label is the refund type text built from the option and the user's time
        // format. The view model then switches to that option's rate.
        viewModel.logOnRefundOptionClick(
            optionTitleBuilder.getRefundType(
                option,
                preferencesManager.timeFormat
            )
        )
        viewModel.onCancellationOptionChange(optionRate)
    }

    override fun onMealOptionChange(option: MealOption, optionRate: Rate) {
        viewModel.logOnMealOptionClick(optionTitleBuilder.getMealType(option))
        viewModel.onMealOptionChange(optionRate)
    }

    override fun onBedChange(option: BedOption) {
        viewModel.logOnBedOptionClick(option.title.toString())
        viewModel.onBedChange(option)
    }

    override fun onAdultsAdd() {
        viewModel.logAddAdult()
        viewModel.onAdultsAdd()
    }

    override fun onAdultsRemove() {
        viewModel.logRemoveAdult()
        viewModel.onAdultsRemove()
    }

    override fun onChildAdd() {
        viewModel.logAddChild()
        viewModel.onChildAdd()
    }

    override fun onChildRemove() {
        viewModel.logRemoveChild()
        viewModel.onChildRemove()
    }

    /**
     * Called back by ChooseAgeBottomSheet once a new age is chosen for the child at childOrder.
     */
    override fun onAgeClick(childOrder: Int, childNewAge: Int) {
        viewModel.logChildAgeSelect(childNewAge)
        viewModel.onChildAgeUpdate(childOrder, childNewAge)
    }

    /**
     * Opens the age picker with the child's position, the view model's age limit and the current
     * age, tagged with the picker's class name.
     */
    override fun onChildAgeClick(order: Int, age: Int) {
        viewModel.logChildAgeClick()
        ChooseAgeBottomSheet
            .newInstance(order, viewModel.maxChildAge, age)
            .show(childFragmentManager, ChooseAgeBottomSheet::class.java.name)
    }
    // endregion LISTENER

    private fun updateBottomPanel(pricePerNight: String, priceForAllNights: String) {
        // Both strings arrive already formatted from bottomPanelData.
        binding.pricePerNight.text = pricePerNight
        binding.totalPrice.text = priceForAllNights
    }
}
