/*
 * Shows a bottom sheet with five support-channel buttons: Messenger, Telegram, Twitter, WhatsApp
 * and Instagram. Each button opens a fixed web URI through an ACTION_VIEW intent. Every click
 * handler has the same shape: start the activity and log success through AnalyticsManager, or, on
 * ActivityNotFoundException, show a toast and log failure. All five log with
 * AnalyticsFrom.HowItWorks. The layout is inflated in onCreateView and read through the binding
 * delegate only inside onViewCreated, so that order must hold.
 */
package me.dravezo.core.presentation.global.refund

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.R
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.databinding.CoreBottomSheetAskQuestionBinding
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.viewBinding
import org.koin.android.ext.android.getKoin

class AskQuestionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Binds the view returned by onCreateView with CoreBottomSheetAskQuestionBinding::bind; it is
     * read only from onViewCreated, after that view exists.
     */
    private val binding by viewBinding(CoreBottomSheetAskQuestionBinding::bind)

    /**
     * Resolved from Koin on first use; NONE skips locking, so it relies on first access coming
     * from one thread, here the click handlers.
     */
    private val analyticsManager: AnalyticsManager by lazy(LazyThreadSafetyMode.NONE) {
        this.getKoin().get<AnalyticsManager>()
    }


    /**
     * BottomSheetDialogFragment builds its dialog with the theme returned here, so this style
     * applies to the whole sheet.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.core_bottom_sheet_ask_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // The URI goes through the Intent constructor here; the Telegram, WhatsApp and Instagram
        // handlers set intent.data instead, which gives the same intent for ACTION_VIEW.
        binding.fbMessenger.setDebounceClickListener {
            try {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("http://m.me/examplechat"))
                // Logging comes after startActivity, so success = true is recorded only when a
                // handler was found. A throw skips it and the catch logs false instead.
                startActivity(intent)
                analyticsManager.logMessengerClick(
                    type = "FacebookMessenger",
                    success = true,
                    from = AnalyticsFrom.HowItWorks
                )

            } catch (e: ActivityNotFoundException) {
                // The toast comes first, then the failed attempt is logged under the same type
                // string as the success path, so the two outcomes stay comparable in analytics.
                showNotFound()
                analyticsManager.logMessengerClick(
                    type = "FacebookMessenger",
                    success = false,
                    from = AnalyticsFrom.HowItWorks
                )

            }
        }

        // Same flow as the Messenger handler, with type "Telegram" in both the success and failure
        // log calls.
        binding.telegram.setDebounceClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://t.me/examplehelpdesk")

            try {
                startActivity(intent)
                analyticsManager.logMessengerClick(
                    type = "Telegram",
                    success = true,
                    from = AnalyticsFrom.HowItWorks
                )
            } catch (e: ActivityNotFoundException) {
                showNotFound()
                analyticsManager.logMessengerClick(
                    type = "Telegram",
                    success = false,
                    from = AnalyticsFrom.HowItWorks
                )

            }
        }

        // Only the URI and the type string "Twitter" differ from the other handlers.
        binding.twitter.setDebounceClickListener {
            var intent: Intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_support"))
            try {
                startActivity(intent)
                analyticsManager.logMessengerClick(
                    type = "Twitter",
                    success = true,
                    from = AnalyticsFrom.HowItWorks
                )
            } catch (e: ActivityNotFoundException) {
                showNotFound()
                analyticsManager.logMessengerClick(
                    type = "Twitter",
                    success = false,
                    from = AnalyticsFrom.HowItWorks
                )
            }
        }

        // The target is a wa.me link, opened like the others; the type string is "WhatsApp".
        binding.whatsapp.setDebounceClickListener {

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://wa.me/15555550100")


            try {
                startActivity(intent)
                analyticsManager.logMessengerClick(
                    type = "WhatsApp",
                    success = true,
                    from = AnalyticsFrom.HowItWorks
                )
            } catch (e: ActivityNotFoundException) {
                showNotFound()
                analyticsManager.logMessengerClick(
                    type = "WhatsApp",
                    success = false,
                    from = AnalyticsFrom.HowItWorks
                )

            }
        }

        // Instagram handler; the same start, log and catch order as the four above.
        binding.instagram.setDebounceClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://instagram.com/example.support")

            try {
                startActivity(intent)
                analyticsManager.logMessengerClick(
                    type = "Instagram",
                    success = true,
                    from = AnalyticsFrom.HowItWorks
                )

            } catch (e: ActivityNotFoundException) {
                showNotFound()
                analyticsManager.logMessengerClick(
                    type = "Instagram",
                    success = false,
                    from = AnalyticsFrom.HowItWorks
                )
            }

        }


    }

    /**
     * Uses requireContext(), which throws if the fragment is detached; it is called only from the
     * click handlers while the sheet's view is shown.
     */
    private fun showNotFound() {
        Toast.makeText(
            requireContext(),
            R.string.code_messenger_not_found_error,
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {

        /**
         * Takes no arguments and sets no Bundle, so nothing needs restoring when the system
         * recreates the fragment.
         */
        fun newInstance(): AskQuestionBottomSheet =
            AskQuestionBottomSheet()
    }
}
