/*
 * A bottom sheet that shows the current language, currency, units format and time format held by
 * LocaleViewModel and lets the user change each one. Tapping a row logs an analytics click through
 * the view model and passes that row's current value to the host's Listener. The apply button
 * writes the view model's values to preferences and closes the sheet. The view model is added as a
 * lifecycle observer before the view is built, so its event collection is running while the sheet
 * is shown.
 */
package me.dravezo.core.presentation.global

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Locale

import me.dravezo.core.R
import me.dravezo.core.databinding.CoreBottomSheetLanguageAndCurrencyBinding
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat

class LocaleBottomSheet : BottomSheetDialogFragment() {

    interface Listener {
        fun onChooseLangClick(langCode: String)
        fun onChooseCurrencyClick(currencyCode: String)
        fun onChooseUnitsFormatClick(unitsFormat: UnitsFormat)
        fun onChooseTimeFormatClick(timeFormat: TimeFormat)
    }

    private val binding by viewBinding(CoreBottomSheetLanguageAndCurrencyBinding::bind)

    override fun getTheme() = R.style.BottomSheetDialogTheme

    /**
     * Set by the host; while it is null, row taps still log analytics but nothing else happens.
     */
    var listener: Listener? = null

    private val viewModel: LocaleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adding the view model as an observer here means its ON_CREATE handler, observeEvents,
        // runs once this fragment reaches the created state.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.core_bottom_sheet_language_and_currency, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, the tag "de" gives a Locale whose name in its own language is "deutsch",
        // which capitalize turns into "Deutsch".
        binding.language.text = with(viewModel) {
            // Show the language name in the language itself
            val locale = Locale.forLanguageTag(languageCode)
            locale.getDisplayLanguage(locale).capitalize(locale)
        }
        // The currency code is shown as stored, with no lookup of a display name.
        binding.currency.text = viewModel.currencyCode
        binding.unitsFormat.setText(viewModel.unitsFormat.uiTitleRes)
        binding.timeFormat.setText(viewModel.timeFormat.uiTitleRes)

        // Each row only reports the current value. The view model changes its copy only when a
        // matching choice event arrives on the user notifier, not through this sheet.
        binding.language.setDebounceClickListener {
            viewModel.logLanguageChangeClick()
            listener?.onChooseLangClick(viewModel.languageCode)
        }
        binding.currency.setDebounceClickListener {
            viewModel.logCurrencyChangeClick()
            listener?.onChooseCurrencyClick(viewModel.currencyCode)
        }
        binding.unitsFormat.setDebounceClickListener {
            viewModel.logMetricChangeClick()
            listener?.onChooseUnitsFormatClick(viewModel.unitsFormat)
        }
        binding.timeFormat.setDebounceClickListener {
            viewModel.logTimeChangeClick()
            listener?.onChooseTimeFormatClick(viewModel.timeFormat)
        }
        // All four values are persisted on apply, whether or not any of them changed.
        binding.applyBtn.setDebounceClickListener {
            viewModel.saveLanguageAndCurrency()
            dismiss()
        }
    }

    companion object {

        fun newInstance() = LocaleBottomSheet()
    }
}
