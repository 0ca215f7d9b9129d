/*
 * Builds the account settings screen: when the view is created it fills a vertical container with
 * section titles and clickable setting rows. Each row either swaps another fragment into the
 * activity's container or opens a page in a custom tab. The logout row shows a confirmation dialog
 * whose positive button runs the sign-out sequence: analytics are flushed and reset, stored user
 * data is cleared, a fresh device id is saved, queued work and notifications are cancelled, the
 * messaging token is replaced and the back stack is popped past the profile screen. Lifecycle
 * callbacks report the screen to analytics and, in dark theme, switch the status bar style while
 * the fragment is started.
 */
package me.dravezo.profile.presentation.settings

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.extensions.setStatusBarHeight
import me.dravezo.core.presentation.global.BaseFragment
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.global.currency.ChooseCurrencyFragment
import me.dravezo.core.presentation.global.language.ChooseLanguageFragment
import me.dravezo.core.presentation.global.viewBinding
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.SignOutEvent
import me.dravezo.profile.R
import me.dravezo.profile.databinding.FragmentAccountSettingsBinding
import me.dravezo.profile.presentation.edit.EditAccountFragment
import me.dravezo.profile.presentation.lang.EditLanguageFragment
import me.dravezo.profile.presentation.manage.ManageAccountFragment
import me.dravezo.profile.presentation.profile.ProfileFragment
import org.koin.android.ext.android.inject
import java.util.Locale
import java.util.UUID

class AccountSettingsFragment : BaseFragment(R.layout.fragment_account_settings) {

    private val binding by viewBinding(FragmentAccountSettingsBinding::bind)
    /**
     * Koin's inject() is lazy, so each dependency is resolved on its first access, not at
     * construction.
     */
    private val preferencesManager: SSPreferencesManager by inject()
    private val analyticsManager: AnalyticsManager by inject()
    private val appNotifier by inject<AppNotifier>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarHeight(binding.statusBackground)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Runs on every view creation, so the language and currency labels are read again from
        // preferences whenever the view is rebuilt.
        addCells()

        binding.logout.setIcon(R.drawable.ic_account_settings_logout)
        binding.logout.setText(R.string.account_settings_logout)
        binding.logout.setDebounceClickListener {
            val alertDialog = AlertDialog.Builder(requireContext())
                .setMessage(R.string.logout_dialog_text)
                .setNegativeButton(R.string.logout_dialog_text_negative_button) { _, _ -> }
                .setPositiveButton(R.string.logout_dialog_text_positive_button) { _, _ ->
                    analyticsManager.logLogout()
                    // Keep this order: the logout event is logged and flushed before analytics are
                    // reset, and the user data and device id are replaced before setAnonymousId
                    // runs, so anything it reads from preferences is already the post-logout
                    // state.
                    analyticsManager.flush()
                    analyticsManager.reset()
                    preferencesManager.clearUserData()
                    generateNewDeviceId()
                    analyticsManager.setAnonymousId()
                    // Sent from the activity's scope: blocking the main thread here would deadlock,
                    // as the collectors run on the main thread and send waits for them.
                    requireActivity().lifecycleScope.launch { appNotifier.send(SignOutEvent()) }
                    // This cancels every WorkManager job of the app, not only user-specific ones.
                    WorkManager.getInstance(requireContext()).cancelAllWork()
                    // A new token is requested only once deletion completes, and it is stored only
                    // when the request succeeded with a non-null result (offline it fails, and
                    // reading a failed task's result throws).
                    FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
                        // addOnCompleteListener fires on failure as well as success, so a new
                        // token is requested even if deletion failed.
                        FirebaseMessaging.getInstance().token.addOnCompleteListener {
                            if (it.isSuccessful && it.result != null) {
                                preferencesManager.firebaseToken = it.result!!
                            }
                        }
                    }
                    // The safe cast yields null when the fragment is no longer attached to an
                    // activity, and the later calls are then skipped.
                    val manager =
                        activity?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    manager?.cancelAll()
                    // This pops every entry down to and including the latest one named after
                    // ProfileFragment. If no entry has that name, nothing is popped.
                    activity?.supportFragmentManager?.popBackStack(
                        ProfileFragment::class.java.simpleName,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
                .create()
            // Styling waits for the show listener because AlertDialog creates its buttons only
            // when it is shown, and getButton returns null before that.
            alertDialog.setOnShowListener {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                    setTextColor(getColor(R.color.logoutDialogButtonColor))
                    // Overrides any letter spacing that the button style applies.
                    letterSpacing = 0.0f
                }
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
                    setTextColor(getColor(R.color.logoutDialogButtonColor))
                    typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto)
                    letterSpacing = 0.0f
                }
                // The message view is looked up by the framework id and may be absent, hence the
                // safe call.
                alertDialog.findViewById<TextView>(android.R.id.message)?.apply {
                    typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
                }
            }
            alertDialog.show()
        }
    }

    /**
     * The order of the addView calls sets the order of rows on screen. Clearing first keeps a
     * rebuilt view from showing duplicate rows.
     */
    private fun addCells() {
        binding.contentLayout.removeAllViews()

        // About
        binding.contentLayout.addView(newTitle().apply {
            setText(R.string.account_settings_about_title)
        })
        binding.contentLayout.addView(SettingCellView(requireContext()).apply {
            setIcon(R.drawable.ic_account_settings_edit)
            setText(R.string.account_settings_edit_account)
            setDebounceClickListener {
                analyticsManager.logEditAccount()
                // replaceFragment returns a nullable transaction. The fade is set and the
                // transaction committed only when one is returned.
                replaceFragment(R.id.container, EditAccountFragment.newInstance())
                    ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
            }
        })
        binding.contentLayout.addView(SettingCellView(requireContext()).apply {
            setText(R.string.account_settings_manage_account)
            setDebounceClickListener {
                replaceFragment(R.id.container, ManageAccountFragment.newInstance())
                    ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
            }
        })
        binding.contentLayout.addView(SettingCellView(requireContext()).apply {
            setIcon(R.drawable.ic_account_settings_subtitles)
            setText(R.string.account_settings_language_you_speak)
            setDebounceClickListener {
                analyticsManager.logLanguageYouSpeak()
                replaceFragment(R.id.container, EditLanguageFragment.newProfileInstance())
                    ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
            }
        })
        binding.contentLayout.addView(SettingCellView(requireContext()).apply {
            setIcon(R.drawable.ic_account_settings_language)
            // The language name is shown in that language and capitalised by its own rules: for
            // example "fr" gives "français", which becomes "Français".
            val languageText = Locale.forLanguageTag(preferencesManager.languageCode)
                .let { it.getDisplayLanguage(it).capitalize(it) }
            // The label keeps its default colour. Only the appended value gets colorTextDeepGrey,
            // and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the value from
            // inheriting that colour.
            val string = with(SpannableStringBuilder()) {
                append(getString(R.string.account_settings_language))
                append(" ")
                requireContext()
                    .getColor(R.color.colorTextDeepGrey)
                    .let { append(languageText, ForegroundColorSpan(it), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
            setText(string)
            setDebounceClickListener {
                // The stored language code is read when the row is clicked, not when the row was
                // built.
                replaceFragment(
                    R.id.container,
                    ChooseLanguageFragment.newInstance(preferencesManager.languageCode, ChooseLanguageFragment.Mode.SAVER)
                )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
            }
        })
        binding.contentLayout.addView(SettingCellView(requireContext()).apply {
            setIcon(R.drawable.ic_account_settings_currency)
            val string = with(SpannableStringBuilder()) {
                append(getString(R.string.account_settings_currency))
                append(" ")
                requireContext()
                    .getColor(R.color.colorTextDeepGrey)
                    .let { append(preferencesManager.currencyCode, ForegroundColorSpan(it), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
            setText(string)
            setDebounceClickListener {
                replaceFragment(
                    R.id.container,
                    ChooseCurrencyFragment.newInstance(preferencesManager.currencyCode, ChooseCurrencyFragment.Mode.SAVER)
                )?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.commit()
            }
        })
        binding.contentLayout.addView(newTitle().apply {
            setText(R.string.account_settings_privacy_title)
        })
        binding.contentLayout.addView(SettingCellView(requireContext()).apply {
            setIcon(R.drawable.ic_account_settings_terms)
            setText(R.string.account_settings_terms)
            setDebounceClickListener {
                analyticsManager.logTerms()
                // The tab is launched with the clicked view's context, and its toolbar is tinted
                // with colorAccent.
                CustomTabsIntent.Builder()
                    .setToolbarColor(it.getColor(R.color.colorAccent))
                    .setShowTitle(true)
                    .build()
                    .launchUrl(it.context, Uri.parse("https://www.travelapp.example/legal/terms-of-service"))

            }
        })
        binding.contentLayout.addView(SettingCellView(requireContext()).apply {
            setIcon(R.drawable.ic_account_settings_privacy_policy)
            setText(R.string.account_settings_privacy)
            setDebounceClickListener {
                analyticsManager.logPrivacy()
                CustomTabsIntent.Builder()
                    .setToolbarColor(it.getColor(R.color.colorAccent))
                    .setShowTitle(true)
                    .build()
                    .launchUrl(it.context, Uri.parse("https://www.travelapp.example/legal/privacy-policy"))
            }

        })
    }

    /**
     * Uses the fragment's nullable context, so it must only be called while the fragment is
     * attached, as it is from addCells.
     */
    private fun newTitle() = TextView(context).apply {
        textSize = 18f
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        setTextColor(getColor(R.color.colorTextMain))
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // toInt truncates any fractional pixel value left by the dp conversion.
            marginStart = context.dpToPixel(20).toInt()
            topMargin = context.dpToPixel(20).toInt()
            bottomMargin = context.dpToPixel(4).toInt()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the screen is reported again each time it returns to the foreground,
        // including coming back from a child screen.
        analyticsManager.setScreen(Screen.ProfileSettingsScreen)
    }

    override fun onStart() {
        super.onStart()
        // This pairs with onStop: in dark theme the dark status bar is applied only while the
        // fragment is started. In light theme neither callback touches the status bar.
        if (resources.getBoolean(R.bool.is_dark_theme)) (activity as? StatusBarController)?.setDarkStatusBar()
    }

    override fun onStop() {
        super.onStop()
        // Restores the light status bar that onStart switched away from, again only in dark theme.
        if (resources.getBoolean(R.bool.is_dark_theme)) (activity as? StatusBarController)?.setLightStatusBar()
    }

    companion object {
        /**
         * Takes no arguments, because the screen reads everything it shows from injected
         * preferences.
         */
        fun newInstance() = AccountSettingsFragment()
    }

    private fun generateNewDeviceId() {
        // A random type 4 UUID in its standard 36-character text form replaces the stored device
        // id. Only the logout confirmation calls this method.
        val newDeviceId = UUID.randomUUID().toString()
        preferencesManager.deviceId = newDeviceId
    }
}
