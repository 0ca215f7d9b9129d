/*
 * Loads the reward summary into a pinned header and a list, and opens the card-activation sheet
 * when the get-card button or a list cell asks for it. The view model is made a lifecycle observer
 * in onCreate, which starts its load. onViewCreated sets up the list and then subscribes to three
 * streams: the list cells go to the adapter, the header data fills the balance area, and each load
 * error shows a snackbar that can start the load again.
 */
package me.dravezo.profile.presentation.rewards

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.formatToRegularPrice
import me.dravezo.core.extensions.isFullyVisible
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setDollars
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.extensions.showIndefiniteSnackbar
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentRewardHistoryBinding
import me.dravezo.profile.presentation.rewards.adapter.BalanceViewHolder
import me.dravezo.profile.presentation.rewards.adapter.RewardHistoryAdapter
import me.dravezo.profile.presentation.rewards.popups.ActivateCardBottomSheet
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Implementing RewardHistoryAdapter.Listener lets list cells route their get-card clicks to
 * onGetCardClick, the same path the header button uses.
 */
class RewardHistoryFragment : BaseFragment(R.layout.fragment_reward_history), RewardHistoryAdapter.Listener {
    private val binding by viewBinding(FragmentRewardHistoryBinding::bind)

    /**
     * With no lock, this must first be read on the main thread, which onCreate does.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<RewardHistoryViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding the observer is what triggers getRewardData through its ON_CREATE annotation, so
        // the load starts without an explicit call.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight(binding.statusBackground)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = RewardHistoryAdapter(this@RewardHistoryFragment)
        }

        observe()
    }

    private fun observe() {
        // The safe cast drops the data silently if the adapter is ever something other than
        // RewardHistoryAdapter.
        viewModel.uiData.observe(viewLifecycleOwner) { data ->
            (binding.recyclerView.adapter as? RewardHistoryAdapter)?.setData(data)
        }

        viewModel.header.observe(viewLifecycleOwner) { data: HeaderData ->
            displayHeaderData(data)
            // The scroll listener is added from the header observer, so the pinned header is only
            // toggled by scrolling once header data has arrived.
            setRecyclerScrollListener()
        }

        // The retry action reruns getRewardData, which first puts the list back to a single
        // skeleton cell.
        viewModel.errorGetRewardData.observe(viewLifecycleOwner) { errorText ->
            binding.coordinator.showIndefiniteSnackbar(errorText, R.string.try_again) { viewModel.getRewardData() }
        }
    }

    private fun displayHeaderData(headerData: HeaderData) {
        // When pending is zero or negative the text is not set, so the view keeps its previous or
        // layout text; for a positive amount it reads "(+$" followed by the formatted amount and
        // ")".
        if (headerData.pending > 0) binding.pendingBalance.text = "(+$${headerData.pending.formatToRegularPrice()})"

        binding.balance.setDollars(headerData.balance)
        binding.getCardBtn.apply {
            text = getString(R.string.profile_rewards_get_card, headerData.balance.formatToRegularPrice())
            // This condition is the exact opposite of the one below, so the button is enabled
            // exactly when the message is hidden.
            isEnabled = headerData.canWithdraw && headerData.balance > 0
            setDebounceClickListener { onGetCardClick() }
        }

        // When history is empty the message says there are no rewards yet; otherwise it says the
        // card activates after checkout.
        if (headerData.balance <= 0 || !headerData.canWithdraw) {
            binding.message.apply {
                text = if (headerData.emptyHistory) getString(R.string.profile_rewards_no_rewards_yet)
                else getString(R.string.profile_rewards_activate_after_checkout)
                visibility = View.VISIBLE
            }
        } else binding.message.visibility = View.GONE
    }

    private fun setRecyclerScrollListener() {
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Hide the pinned header while the balance item is fully on screen
                    val holder = recyclerView.findViewHolderForAdapterPosition(1)
                    // Position 1 is the Balance cell, because the view model always puts Card
                    // first and Balance second; if that bottom area is fully visible the pinned
                    // header is hidden so the balance does not appear twice.
                    binding.header.visibility =
                        if (holder != null && holder is BalanceViewHolder && holder.getBottomArea().isFullyVisible(recyclerView, 0)) View.INVISIBLE
                        else View.VISIBLE
                }
            }
        )
    }

    override fun onGetCardClick() {
        viewModel.logGetRewardCardClick()
        // The tag only names the sheet within childFragmentManager.
        ActivateCardBottomSheet.newInstance().show(childFragmentManager, "ActivateCardBottomSheet")
    }

    companion object {
        fun newInstance(): RewardHistoryFragment = RewardHistoryFragment()
    }
}
