/*
 * Loads the language list for an edit screen, turns it into a flat list of display cells and saves
 * the chosen language for the user. getLanguages runs on the create lifecycle event and publishes
 * cells through uiData, while saveUserLang sends selectedLang and fires showSuccess. Both flows
 * share isLoading and showProgress: they set them before launching and clear them on success or in
 * their own exception handler, which posts a one-shot error message.
 */
package me.dravezo.profile.presentation.lang

import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.Lang
import me.dravezo.core.extensions.isInternetError
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.ResourceManager
import me.dravezo.profile.R
import me.dravezo.profile.domain.interactor.ProfileInteractor

class EditLanguageViewModel(
	private val interactor: ProfileInteractor,
	private val resourceManager: ResourceManager,
	private val preferencesManager: SSPreferencesManager,
	private val appContext: Context,
	private val analyticsManager: AnalyticsManager,
) : BaseViewModel() {

	/**
	 * Blocks saveUserLang while a fetch or a save is in flight; both success paths and both error
	 * handlers reset it.
	 */
	var isLoading = false
		private set

	var mode = Mode.PROFILE
	/**
	 * Starts as the stored user's language, or null when no user is stored, so saving does nothing
	 * until a language is chosen.
	 */
	var selectedLang: Lang? = preferencesManager.user?.mapToDomain()?.language

	private val _uiData = MutableLiveData<List<LangCell>>()
	val uiData: LiveData<List<LangCell>> get() = _uiData

	private val _showSuccess = SingleEventLiveData<Unit>()
	val showSuccess: LiveData<Unit> get() = _showSuccess

	private val _errorGetLangs = SingleEventLiveData<String>()
	val errorGetLangs: LiveData<String> get() = _errorGetLangs

	private val _errorSaveLang = SingleEventLiveData<String>()
	val errorSaveLang: LiveData<String> get() = _errorSaveLang

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	fun getLanguages() {
		// Skips the fetch once cells are published, so a repeated create event keeps the loaded
		// list.
		if (uiData.value == null) {
			showProgress.value = true
			isLoading = true
			uiScope.launch(getLangsErrorHandler) {
				val languages = interactor.getLangs()
				val uiData = mutableListOf<LangCell>()
				uiData.add(LangCell.Title(resourceManager.getString(R.string.languages_title)))
				// Groups by the uppercased first letter of the code, and mutableMapOf keeps
				// insertion order: codes en, fr, es give E (en, es) then F (fr).
				val langsMap = mutableMapOf<Char, MutableList<Lang>>()
				languages.forEach { lang ->
					val firstChar = lang.code
							.first()
							.toUpperCase()
					langsMap.getOrPut(firstChar) {
						mutableListOf()
					}.add(lang)
				}
				val deviceLangs = getDeviceLangs()
				// A language matching a device locale appears here and again under its letter
				// group.
				languages.forEach { lang ->
					if (deviceLangs.contains(lang.code)) {
						uiData.add(LangCell.DeviceLang(lang))
					}
				}
				langsMap.forEach {
					uiData.add(LangCell.Header(it.key.toString()))
					uiData.addAll(it.value.map { lang -> LangCell.Lang(lang) })
				}
				_uiData.value = uiData
				isLoading = false
				showProgress.value = false
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun setScreen() {
		analyticsManager.setScreen(Screen.EditLanguageScreen)
	}

	fun saveUserLang() {
		// Prevents a second save request, and a save while the list is still loading.
		if (isLoading || selectedLang == null) {
			return
		}
		isLoading = true
		showProgress.value = true
		analyticsManager.logSaveLanguageYouSpeak()

		uiScope.launch(updateErrorHandler) {
			val langCode = selectedLang!!.code
			interactor.updateUserLang(langCode)
			_showSuccess.value = Unit
			isLoading = false
			showProgress.value = false
		}
	}

	private fun getDeviceLangs(): List<String> {
		// From Android N the configuration holds a locale list, so every configured language is
		// checked; older versions expose one locale.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			appContext.resources.configuration.locales.let { locales ->
				(0 until locales.size()).map {
					locales[it].language.toLowerCase(locales[it])
				}
			}
		} else {
			appContext.resources.configuration.locale.let { locale ->
				listOf(locale.language.toLowerCase(locale))
			}
		}
	}

	private val getLangsErrorHandler = CoroutineExceptionHandler { _, exception ->
		_errorGetLangs.value = if (exception.isInternetError()) {
			resourceManager.getString(R.string.error_slow_or_no_internet_connection)
		} else {
			resourceManager.getString(R.string.error_something_went_wrong)
		}
		// Clearing the flags here lets the user retry after a failure.
		isLoading = false
		showProgress.value = false
	}

	private val updateErrorHandler = CoroutineExceptionHandler { _, exception ->
		_errorSaveLang.value = if (exception.isInternetError()) {
			resourceManager.getString(R.string.error_slow_or_no_internet_connection)
		} else {
			resourceManager.getString(R.string.error_something_went_wrong)
		}
		isLoading = false
		showProgress.value = false
	}
}
