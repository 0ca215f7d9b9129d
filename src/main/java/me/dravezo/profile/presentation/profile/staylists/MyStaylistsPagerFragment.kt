/*
 * Shows one user's staylists in a list hosted inside a ProfileFragment, which must be this
 * fragment's parent. The user id travels from newInstance through the arguments into the view
 * model in onCreate, before the view model is added as a lifecycle observer. The view then
 * observes the view model's LiveData to fill the adapter, toggle the empty and progress views, and
 * show a retryable snackbar through the parent. Item clicks and the create button log through the
 * view model before navigating or opening a bottom sheet.
 */
package me.dravezo.profile.presentation.profile.staylists

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Staylist
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.TopBottomMarginDecorator
import me.dravezo.core.presentation.global.staylist.create.CreateStaylistBottomSheet
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentMyStaylistsBinding
import me.dravezo.profile.presentation.profile.ProfileFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyStaylistsPagerFragment : BaseFragment(R.layout.fragment_my_staylists), StaylistsAdapter.Listener {

    private val binding by viewBinding(FragmentMyStaylistsBinding::bind)

    internal val viewModel: MyStaylistsViewModel by viewModel()
    private val preferencesManager: SSPreferencesManager by inject()

    private lateinit var profileFragment: ProfileFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument leaves the view model with -1 as the user id.
        viewModel.userId = requireArguments().getInt(ARG_USER_ID, -1)
        lifecycle.addObserver(viewModel)

        // The cast throws if the fragment is hosted under any other parent; the parent is kept for
        // snackbars and the current-user lookup.
        profileFragment = parentFragment as ProfileFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MyStaylistsPagerFragment.context)
            itemAnimator = DefaultItemAnimator()
            // The margin is converted from dp and truncated, so 13.5dp at 3x density gives 40.5px
            // and then 40.
            addItemDecoration(TopBottomMarginDecorator(view.dpToPixel(13.5f).toInt()))
            adapter = StaylistsAdapter(this@MyStaylistsPagerFragment)
        }

        binding.createNewStaylist.setDebounceClickListener { onCreateNewStaylistClick() }

        observe()
    }

    private fun observe() {
        // The adapter also gets the signed-in user's id, or -1 when none is stored; if the adapter
        // is not a StaylistsAdapter the update is skipped.
        viewModel.uiData.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as? StaylistsAdapter)?.setData(it, preferencesManager.user?.id ?: -1)
        }

        viewModel.errorGetStaylists.observe(viewLifecycleOwner) {
            // The snackbar's action retries the load by calling getStaylists again.
            profileFragment.showIndefiniteSnackbar(it) { viewModel.getStaylists() }
        }

        viewModel.showEmptyStaylists.observe(viewLifecycleOwner) {
            // Own and other users' profiles use separate empty views, and only the chosen branch's
            // view is toggled.
            if (viewModel.isMyProfile()) {
                binding.empty.isVisible = it
            } else {
                binding.emptyForAnotherUser.isVisible = it

                binding.emptyTextForAnotherUser.setTextColor(
                    if (resources.getBoolean(R.bool.is_dark_theme)) requireContext().getColor(R.color.colorTextLightGrey) else requireContext().getColor(
                        R.color.colorTextDeepGrey
                    )
                )

                // The placeholder text is set only when the parent has a current user, with "@"
                // prefixed to the username.
                profileFragment.getCurrentUser()?.let { user ->
                    binding.emptyTextForAnotherUser.text =
                        getString(R.string.profile_user_empty_staylists_placeholder, "@" + user.username)
                }
            }
        }

        viewModel.showProgress.observe(viewLifecycleOwner) {
            binding.progressLayout.root.isVisible = it
        }
    }

    /* StaylistsAdapter.Listener */

    override fun onStaylistClick(staylist: Staylist) {
        viewModel.logOnStaylistClick(staylist)
        router.openStaylistFragment(requireActivity().supportFragmentManager, staylist)
    }

    override fun onCreateNewStaylistClick() {
        viewModel.logCreateStaylist()

        CreateStaylistBottomSheet.newInstance()
            .show(childFragmentManager, CreateStaylistBottomSheet::class.java.simpleName)
    }

    /* Public API */

    fun reloadIfNeed() {
        // Loads only while no list has been delivered yet, so calls after a successful load do
        // nothing.
        if (viewModel.uiData.value == null) viewModel.getStaylists()
    }

    companion object {

        private const val ARG_USER_ID = "userId"

        /**
         * The user id goes into the arguments, which the framework restores when it recreates the
         * fragment.
         */
        fun newInstance(userId: Int) = MyStaylistsPagerFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_USER_ID, userId)
            }
        }
    }
}
