/*
 * Lets the user edit a staylist's emoji and name and manage its collaboration: invite friends,
 * remove them, stop collaborating, delete or leave. The staylist travels in the fragment arguments
 * from newInstance, is read in onCreate and handed to the view model before the view model joins
 * the lifecycle. onViewCreated fills the views from that staylist and then subscribes to the view
 * model's observable fields. Those fields drive the invite list, the progress state, which action
 * buttons show, error snackbars and dismissal. User actions go to the view model, and the
 * destructive ones pass through a confirmation dialog first, while the emoji field and the trimmed
 * name together decide whether saving is enabled.
 */
package me.dravezo.staylist.presentation.staylistsettings

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar

import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.domain.entity.User
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.showSnackbar
import me.dravezo.core.extensions.shareText
import me.dravezo.core.presentation.global.DisableEmojiInputFilter
import me.dravezo.core.presentation.global.SSSnackbar
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.presentation.global.confirmdialog.GeneralConfirmActionDialogFragment
import me.dravezo.core.presentation.global.staylist.choosemood.ChooseMoodBottomSheet
import me.dravezo.staylist.R
import me.dravezo.staylist.databinding.BottomSheetStaylistSettingsBinding
import me.dravezo.staylist.presentation.staylistsettings.invite.InviteAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sheet is its own listener for three things: the mood picker's emoji choice, the invite
 * adapter's clicks, and text edits in the name field.
 */
class StaylistSettingsBottomSheet : BottomSheetDialogFragment(), ChooseMoodBottomSheet.ChooseMoodListener, InviteAdapter.Listener,
    TextWatcher {

    companion object {
        private const val ARG_STAYLIST = "staylist"

        /**
         * Always create the sheet through this method, because onCreate reads the staylist back
         * from the arguments with a non-null assertion and would throw if the argument were
         * missing.
         */
        fun newInstance(staylist: Staylist): StaylistSettingsBottomSheet {
            val fragment = StaylistSettingsBottomSheet()

            val args = Bundle()
            args.putParcelable(ARG_STAYLIST, staylist)
            fragment.arguments = args

            return fragment
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetWithFloatingButtonsDialogTheme

    /**
     * The binding wraps the view returned by onCreateView, so it can only be used while that view
     * exists, from onViewCreated until the view is destroyed.
     */
    private val binding by viewBinding(BottomSheetStaylistSettingsBinding::bind)

    /**
     * Assigned in onViewCreated; the error observer later re-expands the sheet through it, and
     * that observer is registered only after this assignment.
     */
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    private lateinit var staylist: Staylist
    /**
     * Holds the currently chosen emoji. It is set from the staylist in onViewCreated and replaced
     * in onEmojiClick, and saving stays disabled while it is empty.
     */
    private var emoji = ""

    private val viewModel by viewModel<StaylistSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        staylist = requireArguments().getParcelable(ARG_STAYLIST)!!

        // init runs before the view model is added as a lifecycle observer, so it already holds
        // the staylist when its lifecycle callbacks start firing.
        viewModel.init(staylist)

        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_staylist_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast succeeds because BottomSheetDialogFragment builds its dialog as a
        // BottomSheetDialog.
        val bottomSheet = dialog as BottomSheetDialog
        behavior = bottomSheet.behavior
        // Opening fully and skipping the collapsed state means a downward drag hides the sheet
        // instead of stopping at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        setClickListeners()

        emoji = staylist.emoji
        binding.chooseMood.setBackgroundResource(R.drawable.emoji_background)
        binding.chooseMood.text = emoji
        // Adds a 4 dp bottom padding under the emoji text; onEmojiClick repeats this same styling
        // when the choice changes.
        binding.chooseMood.setPaddingRelative(0, 0, 0, binding.chooseMood.dpToPixel(4).toInt())

        // The filters are installed before setText, so the stored title is also passed through
        // them. That cuts it to 60 characters and applies the emoji filter.
        binding.staylistName.filters = arrayOf(
            InputFilter.LengthFilter(60),
            DisableEmojiInputFilter()
        )
        binding.staylistName.setText(staylist.title)

        // The initial state comes from the stored title and emoji. After that, onTextChanged and
        // onEmojiClick recompute it using the trimmed name.
        binding.saveBtn.isEnabled = staylist.title.isNotEmpty() && emoji.isNotEmpty()

        // The collaboration host sees the invite prompt. Anyone else sees "invited by" with the
        // author's display name, or the username when the name is empty.
        binding.inviteLabel.text = if (staylist.collaborationHost) {
            getString(R.string.staylist_settings_invite)
        } else {
            if (staylist.author.name.isNotEmpty()) {
                getString(R.string.staylist_settings_invited_by, staylist.author.name)
            } else {
                getString(R.string.staylist_settings_invited_by, staylist.author.username)
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // The adapter reports invite and remove clicks back to this sheet. observe later casts the
        // adapter back to InviteAdapter to push data into it.
        binding.recyclerView.adapter = InviteAdapter(this)

        // Subscribing comes last, so every view is configured before any observer callback touches
        // it.
        observe()
    }

    private fun setClickListeners() {
        binding.close.setDebounceClickListener {
            dismiss()
        }

        binding.chooseMood.setDebounceClickListener {
            // The picker goes into the child fragment manager, so onAttachFragment sets its
            // listener each time it attaches, including after the picker is restored.
            ChooseMoodBottomSheet().show(childFragmentManager, "ChooseMoodBottomSheet")
        }

        // The view model receives the trimmed name. The log call is given the title from the
        // arguments, not the edited text.
        binding.saveBtn.setDebounceClickListener {
            viewModel.editStaylist(
                staylistId = staylist.id,
                emoji = emoji,
                name = binding.staylistName.text.toString().trim()
            )

            viewModel.logSaveStaylistEdit(staylist.title)
        }

        binding.stopCollaboration.setDebounceClickListener {
            viewModel.logStopCollabClick()

            // The dialog's payload is the view model's staylist rather than this fragment's copy.
            GeneralConfirmActionDialogFragment.stopCollaborationStaylist(
                title = getString(R.string.staylist_settings_confirm_stop_title),
                message = getString(R.string.staylist_settings_confirm_stop_message),
                cancelText = getString(R.string.core_cancel),
                confirmText = getString(R.string.staylist_settings_confirm_stop_action),
                staylist = viewModel.staylist
            ).apply {
                listener = object : GeneralConfirmActionDialogFragment.Listener<Staylist> {
                    override fun onConfirm(payload: Staylist) {
                        viewModel.logStopCollab()
                        viewModel.stopCollaboration()
                    }

                    override fun onCancel(payload: Staylist) {
                        viewModel.logCancelStopCollab()
                    }
                }
            }.show(childFragmentManager, "GeneralConfirmActionDialogFragment")
        }

        binding.deleteStaylist.setDebounceClickListener {
            viewModel.logDeleteStaylistClick()

            // With no collaborators the dialog uses the generic delete title and an empty message.
            // With collaborators it uses the variants that warn about shared content.
            val confirmTitle = if (staylist.collaborators.isEmpty()) {
                getString(R.string.core_staylist_delete_dialog_title)
            } else {
                getString(R.string.staylist_settings_confirm_delete_collaborated_title)
            }

            val confirmMessage = if (staylist.collaborators.isEmpty()) {
                ""
            } else {
                getString(R.string.staylist_settings_confirm_delete_collaborated_message)
            }

            GeneralConfirmActionDialogFragment.deleteCollaboratedStaylist(
                title = confirmTitle,
                message = confirmMessage,
                cancelText = getString(R.string.core_cancel),
                confirmText = getString(R.string.staylist_settings_confirm_delete_action),
                staylist = viewModel.staylist
            ).apply {
                listener = object : GeneralConfirmActionDialogFragment.Listener<Staylist> {
                    override fun onConfirm(payload: Staylist) {
                        viewModel.logDeleteStaylist()
                        // Deletion uses the id of the payload that was handed to the dialog.
                        viewModel.deleteStaylist(payload.id)
                    }

                    override fun onCancel(payload: Staylist) {
                        viewModel.logCancelDeleteStaylist()
                    }
                }
            }.show(childFragmentManager, "GeneralConfirmActionDialogFragment")
        }

        binding.leaveStaylist.setDebounceClickListener {
            viewModel.logLeaveStaylistClick()

            GeneralConfirmActionDialogFragment.leaveStaylist(
                title = getString(R.string.staylist_settings_confirm_leave_title),
                message = getString(R.string.staylist_settings_confirm_leave_message),
                cancelText = getString(R.string.core_cancel),
                confirmText = getString(R.string.staylist_settings_confirm_leave_action),
                staylist = viewModel.staylist
            ).apply {
                listener = object : GeneralConfirmActionDialogFragment.Listener<Staylist> {
                    override fun onConfirm(payload: Staylist) {
                        viewModel.logLeaveStaylist()
                        viewModel.leaveStaylist()
                    }

                    override fun onCancel(payload: Staylist) {
                        viewModel.logCancelLeaveStaylist()
                    }
                }
            }.show(childFragmentManager, "GeneralConfirmActionDialogFragment")
        }
    }

    private fun observe() {
        // The safe cast simply skips the update if the adapter is missing or of another type.
        viewModel.inviteCells.observe(viewLifecycleOwner, {
            (binding.recyclerView.adapter as? InviteAdapter)?.setData(it)
        })

        viewModel.closeStaylistEdit.observe(viewLifecycleOwner, {
            dismiss()
        })

        // Errors appear as a snackbar on the coordinator. When the user swipes it away, the save
        // button's bottom margin is set to 20 dp, and the sheet is re-expanded in any case.
        viewModel.errorEditStaylist.observe(viewLifecycleOwner, {
            binding.coordinator.showSnackbar(it)
                .addCallback(object : BaseTransientBottomBar.BaseCallback<SSSnackbar>() {
                    override fun onDismissed(transientBottomBar: SSSnackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)

                        if (event == DISMISS_EVENT_SWIPE) {
                            val layoutParams = binding.saveBtn.layoutParams as RelativeLayout.LayoutParams
                            layoutParams.bottomMargin = binding.saveBtn.dpToPixel(20).toInt()

                            binding.saveBtn.layoutParams = layoutParams
                        }
                    }
                })

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        })

        // True shows the spinner and hides every button. False hides the spinner, restores the
        // save button and reapplies the latest action state, because hideActions left those
        // buttons invisible.
        viewModel.showEditStaylistProgress.observe(viewLifecycleOwner, {
            if (it) {
                binding.editProgress.visibility = View.VISIBLE

                hideActions()
            } else {
                binding.editProgress.visibility = View.GONE
                binding.saveBtn.visibility = View.VISIBLE

                updateState(viewModel.actionButtonsState.value)
            }
        })

        viewModel.inviteFriends.observe(viewLifecycleOwner, {
            // Opens a share chooser carrying the text produced by the view model.
            startActivity(shareText(it, getString(R.string.core_share_invite_to_staylist)))
        })

        viewModel.actionButtonsState.observe(viewLifecycleOwner, {
            updateState(it)
        })
    }

    /**
     * A null state, or any unlisted state, leaves the button visibility as it is.
     */
    private fun updateState(state: SettingsActionButtonsState?) {
        when (state) {
            is SettingsActionButtonsState.Delete -> {
                showDelete()
            }
            is SettingsActionButtonsState.Leave -> {
                showLeave()
            }
            is SettingsActionButtonsState.StopCollaboration -> {
                showStopCollaboration()
            }
            else -> Unit
        }
    }

    private fun showDelete() {
        binding.deleteStaylist.visibility = View.VISIBLE

        binding.stopCollaboration.visibility = View.GONE
        binding.leaveStaylist.visibility = View.GONE
    }

    private fun showLeave() {
        binding.leaveStaylist.visibility = View.VISIBLE

        binding.deleteStaylist.visibility = View.GONE
        binding.stopCollaboration.visibility = View.GONE
    }

    /**
     * Stopping collaboration is offered alongside delete; only leave is hidden.
     */
    private fun showStopCollaboration() {
        binding.stopCollaboration.visibility = View.VISIBLE
        binding.deleteStaylist.visibility = View.VISIBLE

        binding.leaveStaylist.visibility = View.GONE
    }

    /**
     * INVISIBLE rather than GONE keeps each button's space, so the layout does not jump while the
     * progress indicator shows.
     */
    private fun hideActions() {
        binding.saveBtn.visibility = View.INVISIBLE

        binding.stopCollaboration.visibility = View.INVISIBLE
        binding.deleteStaylist.visibility = View.INVISIBLE
        binding.leaveStaylist.visibility = View.INVISIBLE
    }

    /**
     * Adding the watcher here and removing it in onPause keeps setText in onViewCreated from
     * firing it. It also prevents a second watcher from being registered on each resume.
     */
    override fun onResume() {
        super.onResume()

        binding.staylistName.addTextChangedListener(this)
    }

    override fun onPause() {
        binding.staylistName.removeTextChangedListener(this)

        super.onPause()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is ChooseMoodBottomSheet) {
            childFragment.listener = this
        }
    }

    /**
     * Applies the picked emoji with the same styling as onViewCreated, then rechecks saving
     * against the trimmed name.
     */
    override fun onEmojiClick(emoji: String) {
        this.emoji = emoji

        viewModel.logChangeEmojiStaylist()

        binding.chooseMood.setBackgroundResource(me.dravezo.core.R.drawable.emoji_background)
        binding.chooseMood.text = emoji
        binding.chooseMood.setPaddingRelative(0, 0, 0, binding.chooseMood.dpToPixel(4).toInt())

        binding.saveBtn.isEnabled = binding.staylistName.text.toString().trim().isNotEmpty() && emoji.isNotEmpty()
    }

    /**
     * Runs on every edit, so a name that is only whitespace disables saving. A change event is
     * logged per edit.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.saveBtn.isEnabled = s.toString().trim().isNotEmpty() && emoji.isNotEmpty()
        viewModel.logChangeNameStaylist()
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onInviteClick() {
        viewModel.generateStaylistLinkForInvite()
    }

    /**
     * Removal asks for confirmation first, and the friend's name fills the message. On confirm,
     * the view model receives the captured friend.
     */
    override fun onRemoveClick(friend: User) {
        viewModel.logDeleteFriendClick()

        GeneralConfirmActionDialogFragment.removeFriendInstance(
            title = getString(R.string.staylist_settings_confirm_remove_friend_title),
            message = getString(R.string.staylist_settings_confirm_remove_friend_message, friend.name),
            cancelText = getString(R.string.core_cancel),
            confirmText = getString(R.string.staylist_settings_confirm_delete_action),
            friend = friend
        ).apply {
            listener = object : GeneralConfirmActionDialogFragment.Listener<User> {
                override fun onConfirm(payload: User) {
                    viewModel.logDeleteFriend()
                    viewModel.removeFriend(friend)
                }
            }
        }.show(childFragmentManager, "GeneralConfirmActionDialogFragment")
    }
}
