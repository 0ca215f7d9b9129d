/*
 * Lets the user edit their account: username, first and last name, email, phone, avatar and saved
 * payment cards. Text watchers send each edit to EditAccountViewModel, and observe() draws the
 * view model's LiveData back into the views, including whether Save is enabled. An avatar photo
 * passes through three activity results: a gallery or camera result hands the image to the view
 * model, openAvatarCrop then starts AvatarCropActivity, and the crop result commits it. observe()
 * runs only inside the ViewPager's post block, after the menu is inflated and the page transformer
 * is set.
 */
package me.dravezo.profile.presentation.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.presentation.auth.phone.PhoneSignInFragment
import me.dravezo.core.presentation.global.AllLowerInputFilter
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.createcard.AddNewCardBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentEditAccountBinding
import me.dravezo.profile.presentation.edit.popup.AvatarCropActivity
import me.dravezo.profile.presentation.edit.popup.PickMediaSourceBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

/**
 * Acts as listener for the avatar pager adapter, the saved-cards adapter and both bottom sheets,
 * so taps and results in those components come back here.
 */
class EditAccountFragment : BaseFragment(R.layout.fragment_edit_account),
    AvatarsViewPagerAdapter.Listener,
    PickMediaSourceBottomSheet.Listener,
    SavedCardsAdapter.Listener,
    AddNewCardBottomSheet.Listener {

    companion object {

        /**
         * Request codes tell the three activity results apart in onActivityResult, so each must
         * stay distinct.
         */
        private const val REQUEST_CHOOSE_FROM_GALLERY = 1
        private const val REQUEST_TAKE_PHOTO = 2
        private const val REQUEST_CROP_AVATAR = 100

        fun newInstance() = EditAccountFragment()
    }

    private val binding: FragmentEditAccountBinding by viewBinding(FragmentEditAccountBinding::bind)
    private val viewModel by viewModel<EditAccountViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding the view model as an observer of the fragment's own lifecycle, not the view's,
        // means it receives lifecycle events once per fragment instance.
        lifecycle.addObserver(viewModel)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.toolbar.inflateMenu(R.menu.profile_edit_menu)
        // Only actionSave is handled, and returning false reports the item click as not consumed.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.actionSave -> {
                    viewModel.onSaveClick()
                    hideKeyboard(view)
                }
            }
            false
        }

        // Filters run in array order. The limit is 30 characters, the input is lower-cased and then
        // keeps only a-z, 0-9, '.' and '_'.
        binding.etUsername.filters = arrayOf(
            InputFilter.LengthFilter(30),
            AllLowerInputFilter(),
            InputFilter { source, _, _, _, _, _ ->
                val pattern = Regex("[a-z0-9._]+")
                // Because earlier filters have already run, this sees lower-case text; pasting
                // "John-Doe!" arrives as "john-doe!" and comes out as "johndoe". An empty source,
                // as on deletion, fails the match and is replaced with an empty string, which has
                // the same effect.
                if (!source.matches(pattern)) {
                    val r = Regex("[^a-z0-9._]")
                    return@InputFilter source.replace(r, "")
                }
                return@InputFilter null
            }
        )

        binding.etUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke, and each setText call from observe(), reports the filtered
                // username to the view model.
                viewModel.onUsernameChanged(s.toString().trim())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // One watcher serves all three fields and reads every field on each change, so the view
        // model always gets the full first name, last name and email, whichever field was edited.
        val personalInfoChangesWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onPersonalInfoChanged(
                    binding.firstName.text.toString().trim(),
                    binding.lastName.text.toString().trim(),
                    binding.email.text.toString().trim()
                )
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        binding.firstName.addTextChangedListener(personalInfoChangesWatcher)
        binding.lastName.addTextChangedListener(personalInfoChangesWatcher)
        binding.email.addTextChangedListener(personalInfoChangesWatcher)

        // On the email field, IME_ACTION_NEXT closes the keyboard and consumes the action, so
        // focus does not move on.
        binding.email.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard(view)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Move the cursor to the end of the text when a field gains focus
        val moveCursorToEnd = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && v is EditText) {
                v.setSelection(v.length())
            }
        }
        binding.firstName.onFocusChangeListener = moveCursorToEnd
        binding.lastName.onFocusChangeListener = moveCursorToEnd
        binding.email.onFocusChangeListener = moveCursorToEnd

        // Turning off clipping and keeping three pages alive lets the neighbouring avatars show
        // beside the current one.
        binding.viewPager.apply {
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Position 0 is the add-avatar slot: selecting it opens the media-source sheet,
                // while any other page logs an emoji avatar change.
                viewModel.currentAvatarPosition = position
                if (position == 0) {
                    val bottomSheet = PickMediaSourceBottomSheet.newInstance(
                        getString(R.string.edit_account_add_avatar_from)
                    )
                    // This tag must match the one onActivityResult uses to find and dismiss the
                    // sheet.
                    bottomSheet.show(childFragmentManager, "PickMediaSourceBottomSheet")
                } else {
                    viewModel.logAvatarChangedEmoji()
                }
            }
        })

        binding.addCard.setDebounceClickListener {
            viewModel.logAddNewCard()
            AddNewCardBottomSheet.newInstance(false).show(childFragmentManager, AddNewCardBottomSheet::class.java.name)
        }

        // One handler serves both the country and phone views. When replaceFragment returns a
        // transaction, it is committed with a fade; when it returns null, nothing happens.
        val startChangePhone: (View) -> Unit = { _ ->
            val phoneFragment = PhoneSignInFragment.changePhoneInstance()
            replaceFragment(R.id.container, phoneFragment)?.let {
                it.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                it.commit()
            }
        }
        binding.country.setDebounceClickListener(startChangePhone)
        binding.phoneNumber.setDebounceClickListener(startChangePhone)

        binding.recyclerCards.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerCards.itemAnimator = DefaultItemAnimator()
        binding.recyclerCards.adapter = SavedCardsAdapter(this)

        // Posting waits until the pager has been laid out, since its width is 0 before that and
        // the offset below depends on it.
        binding.viewPager.post {
            val pageWidth = binding.viewPager.width
            val itemPageWidth = binding.viewPager.dpToPixel(90).toInt()
            val pageMargin = binding.viewPager.dpToPixel(20).toInt()

            CompositePageTransformer().apply {
                // Scale is 1 - |position| * 0.2, with a floor of 0.8: position 0 gives 1.0, ±0.5
                // gives 0.9, and ±2 gives 0.6, which is clamped to 0.8.
                addTransformer { page, position ->
                    val scale = 1 - abs(position) * 0.2f
                    if (scale < 0.8f) {
                        page.scaleX = 0.8f
                        page.scaleY = 0.8f
                    } else {
                        page.scaleX = scale
                        page.scaleY = scale
                    }
                }
                // Each page is pulled toward the centre by one step per position. If the pager is
                // 1080 px wide and the two dp values come to 270 and 60 px, the step is -(1080 -
                // 270 + 60) = -870 px, so the next page's left edge sits at 210 px. In RTL layouts
                // the sign flips, and vertical pagers get no translation.
                addTransformer { page, position ->
                    val offset = position * -(pageWidth - itemPageWidth + pageMargin)
                    if (binding.viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                        val isRtl =
                            ViewCompat.getLayoutDirection(binding.viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL
                        page.translationX = if (isRtl) -offset else offset
                    }
                }
                binding.viewPager.setPageTransformer(this)
            }

            // Registering observers here means the first avatar emission finds the transformer
            // already set and the toolbar menu already inflated.
            observe()
        }
    }

    /**
     * Listeners are set whenever a sheet attaches, including sheets the child fragment manager
     * recreates, so their callbacks always reach this instance.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        when (childFragment) {
            is PickMediaSourceBottomSheet -> {
                childFragment.listener = this
            }
            is AddNewCardBottomSheet -> {
                childFragment.listener = this
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Only dark themes switch the status bar; onStop undoes in the same theme what onStart
        // set.
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setDarkStatusBar()
        }
    }

    override fun onStop() {
        super.onStop()
        if (resources.getBoolean(R.bool.is_dark_theme)) {
            (activity as? StatusBarController)?.setLightStatusBar()
        }
    }

    override fun onDestroyView() {
        // Called before super, so it runs while the view is still in place.
        removeAdjustResize()
        super.onDestroyView()
    }

    private fun observe() {
        // Each emission replaces the adapter and jumps to index 1 without animation, which keeps
        // the pager off position 0, whose selection opens the media sheet.
        viewModel.avatar.observe(viewLifecycleOwner) { avatars ->
            binding.viewPager.adapter = AvatarsViewPagerAdapter(avatars, this)
            binding.viewPager.setCurrentItem(1, false)
        }
        viewModel.canSave.observe(viewLifecycleOwner) { canSave ->
            binding.toolbar.menu.getItem(0).isEnabled = canSave
        }
        viewModel.userProfile.observe(viewLifecycleOwner) { user ->

            val fName = user.name.split(" ").firstOrNull()
            // The name is split at the first space: "Anna Maria Lopez" gives "Anna" and "Maria
            // Lopez", while "Anna" alone gives a null last name, and setText(null) clears the
            // field.
            val lName: String? = user.name.split(" ", limit = 2).getOrNull(1)

            // These setText calls fire the text watchers, so the loaded values also reach
            // onUsernameChanged and onPersonalInfoChanged.
            binding.etUsername.setText(user.username)
            binding.firstName.setText(fName)
            binding.lastName.setText(lName)
            binding.email.setText(user.email)
            binding.phoneNumber.setText(user.phone)
            // If no country matches the user's code, the country field keeps its current text.
            viewModel.getCountries().firstOrNull { it.code == user.countryCode }?.let { country ->
                binding.country.setText(country.name)
            }
        }
        // Starting the crop needs a context, so an emission while the fragment is detached is
        // dropped; the crop result returns under REQUEST_CROP_AVATAR.
        viewModel.openAvatarCrop.observe(viewLifecycleOwner) { candidateFile ->
            context?.let {
                val intent = AvatarCropActivity.newIntent(it, candidateFile)
                startActivityForResult(intent, REQUEST_CROP_AVATAR)
            }
        }
        viewModel.errorUpdateUser.observe(viewLifecycleOwner) { error ->
            binding.coordinator.showSnackbar(error)
        }
        viewModel.showProgress.observe(viewLifecycleOwner) { show ->
            binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        }
        viewModel.cards.observe(viewLifecycleOwner) { cards ->
            (binding.recyclerCards.adapter as? SavedCardsAdapter)?.setData(cards)
        }
        viewModel.errorGetCards.observe(viewLifecycleOwner) { error ->
            binding.coordinator.showSnackbar(error)
        }
        viewModel.errorRemoveCard.observe(viewLifecycleOwner) { error ->
            binding.coordinator.showSnackbar(error)
        }
        viewModel.cardsProgress.observe(viewLifecycleOwner) { show ->
            binding.cardsProgress.visibility = if (show) View.VISIBLE else View.GONE
        }
        viewModel.canAddCard.observe(viewLifecycleOwner) { canAdd ->
            binding.addCard.visibility = if (canAdd) View.VISIBLE else View.GONE
        }
        // The emitted value is destructured into the phone number and the country name.
        viewModel.phoneUpdated.observe(viewLifecycleOwner) { (phone, country) ->
            binding.phoneNumber.setText(phone)
            binding.country.setText(country)
        }
    }

    /**
     * The card is removed only through the positive button; the negative button only closes the
     * dialog.
     */
    override fun onRemoveCardClick(card: UserCard) {
        val dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.edit_account_remove_card)
                .setMessage(R.string.edit_account_delete_payment_method)
                .setNegativeButton(R.string.edit_account_cancel) { _, _ ->
                }
                .setPositiveButton(R.string.edit_account_delete) { _, _ ->
                    viewModel.removeCard(card)
                }
                .create()

        // The buttons are styled in the show listener because AlertDialog.getButton returns them
        // only once the dialog has been shown.
        dialog.setOnShowListener {
            val posButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            posButton.setTextColor(posButton.getColor(R.color.logoutDialogButtonColor))
            posButton.letterSpacing = 0.0F

            val negButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            // The color is resolved through posButton, so both buttons get the same color.
            negButton.setTextColor(posButton.getColor(R.color.logoutDialogButtonColor))
            negButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto)
            negButton.letterSpacing = 0.0F

            dialog.findViewById<TextView>(android.R.id.message)?.apply {
                typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
            }
        }

        dialog.show()
    }

    override fun onAvatarItemClick(position: Int) {
        // A page selected this way goes through onPageSelected, so tapping the item at index 0
        // opens the media-source sheet.
        if (binding.viewPager.currentItem != position) {
            binding.viewPager.setCurrentItem(position, true)
        }
    }

    override fun onCameraClick() {
        activity?.let { ctx ->
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The camera is launched only if some app can handle ACTION_IMAGE_CAPTURE; otherwise
            // the tap does nothing.
            if (takePictureIntent.resolveActivity(ctx.packageManager) != null) {
                // The camera writes the photo to the view model's URI, so the REQUEST_TAKE_PHOTO
                // branch does not read the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, viewModel.avatarUri())
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
            }
        }
    }

    override fun onGalleryClick() {
        Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).let {
            it.type = "image/*"
            startActivityForResult(it, REQUEST_CHOOSE_FROM_GALLERY)
        }
    }

    override fun onBottomSheetDismiss() {
        // Moving the pager back to index 1 leaves the add slot at 0 unselected.
        binding.viewPager.setCurrentItem(1, true)
    }

    override fun onCardCreated(card: UserCard) {
        viewModel.addNewCard(card)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val pickMediaBS =
            childFragmentManager.findFragmentByTag("PickMediaSourceBottomSheet") as? PickMediaSourceBottomSheet
        // The media-source sheet is closed for every result, whatever the request code, and
        // whether it succeeded or was cancelled.
        pickMediaBS?.dismiss()

        when (requestCode) {
            REQUEST_CHOOSE_FROM_GALLERY -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only a successful result with a non-null URI is passed on.
                    data.data?.let { viewModel.photoChosen(it) }
                }
            }
            REQUEST_TAKE_PHOTO -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.photoTaken()
                } else {
                    // Any non-OK camera result discards the avatar candidate.
                    viewModel.deleteAvatarCandidate()
                }
            }
            REQUEST_CROP_AVATAR -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A cancelled crop leaves the avatar unchanged.
                    viewModel.onAvatarChanged()
                    viewModel.logAvatarChangedPhoto()
                }
            }
        }
    }


}
