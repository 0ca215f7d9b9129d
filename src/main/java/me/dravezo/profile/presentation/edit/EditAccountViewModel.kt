/*
 * Keeps the state of the edit-account screen: it starts from the user stored in preferences,
 * tracks pending username, name, email, phone, country and avatar edits, and turns save on while
 * an edit is pending. Methods tagged ON_CREATE start the notifier collector, build the avatar
 * cells and load cards, and ON_RESUME reports the screen to analytics. A new avatar comes from
 * avatarUri or photoChosen as a candidate file, goes through cropping, then onAvatarChanged
 * rebuilds the cells. onSaveClick uploads the changes through the interactor, then broadcasts the
 * returned user as UpdateUserEvent.
 */
package me.dravezo.profile.presentation.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.model.analytics.Screen
import me.dravezo.core.data.model.response.CountryInfo as CountryInfoDto
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.domain.entity.User
import me.dravezo.core.domain.entity.UserCard
import me.dravezo.core.presentation.global.BaseViewModel
import me.dravezo.core.presentation.global.SingleEventLiveData
import me.dravezo.core.system.DispatcherProvider
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.usernotifier.CountryChosenEvent
import me.dravezo.core.system.usernotifier.PhoneUpdatedEvent
import me.dravezo.core.system.usernotifier.UpdateUserEvent
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.profile.R
import me.dravezo.profile.domain.interactor.ProfileInteractor

class EditAccountViewModel(
    private val interactor: ProfileInteractor,
    private val dispatcher: DispatcherProvider,
    private val appContext: Context,
    private val gson: Gson,
    private val preferencesManager: SSPreferencesManager,
    private val resourceManager: ResourceManager,
    private val userNotifier: UserNotifier,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    private val avatarHelper = AvatarHelper()
    /**
     * Throws at construction if preferences hold no user. The stored user is the baseline that
     * every "changed" check compares against.
     */
    private var user: User = preferencesManager.user!!.mapToDomain()
    private val _userProfile = MutableLiveData(user)
    private var newCountry: CountryInfo? = null
    /**
     * Initializers run in textual order, so newCountry is still null here. The init block below
     * fills newCountry but not this LiveData.
     */
    private val _country = MutableLiveData<CountryInfo>(newCountry)
    private val _cards = MutableLiveData<List<UserCard>>()
    private val _avatars = MutableLiveData<List<AvatarCell>>()
    private val _canSave = MutableLiveData(false)
    private val _openAvatarCrop = SingleEventLiveData<File>()
    private val _errorUpdateUser = SingleEventLiveData<String>()
    private val _errorGetCards = SingleEventLiveData<String>()
    private val _errorRemoveCard = SingleEventLiveData<String>()
    private val _cardsProgress = MutableLiveData<Boolean>()
    private val _canAddCard = MutableLiveData(false)
    private val _phoneUpdated = MutableLiveData<Pair<String, String>>()

    /**
     * Slot 1 is the user's own photo candidate and higher slots are bundled default avatars. With
     * slot 0, canSave and onSaveClick never count the avatar as changed. The setter recomputes the
     * save state on every move.
     */
    var currentAvatarPosition = 1
        set(value) {
            field = value
            canSave()
        }

    private var avatarCandidate: File? = null

    private var newUsername: String = user.username
    private var newName: String = user.name
    private var newPhone: String = user.phone
    private var newEmail: String = user.email

    val userProfile: LiveData<User>
        get() = _userProfile

    val country: LiveData<CountryInfo>
        get() = _country

    val cards: LiveData<List<UserCard>>
        get() = _cards

    val avatar: LiveData<List<AvatarCell>>
        get() = _avatars

    val canSave: LiveData<Boolean>
        get() = _canSave

    val openAvatarCrop: LiveData<File>
        get() = _openAvatarCrop

    val errorUpdateUser: LiveData<String>
        get() = _errorUpdateUser

    val errorGetCards: LiveData<String>
        get() = _errorGetCards

    val errorRemoveCard: LiveData<String>
        get() = _errorRemoveCard

    val cardsProgress: LiveData<Boolean>
        get() = _cardsProgress

    val canAddCard: LiveData<Boolean>
        get() = _canAddCard

    val phoneUpdated: LiveData<Pair<String, String>>
        get() = _phoneUpdated

    /**
     * onSaveClick turns save off before launching, so a failed update must clear progress and
     * re-enable save from the current edits.
     */
    private val updateUserErrorHandler = CoroutineExceptionHandler { _, throwable ->
        handleBaseCoroutineException(_errorUpdateUser, throwable, resourceManager)
        showProgress.value = false
        canSave()
    }

    private val getCardsErrorHandler = CoroutineExceptionHandler { _, throwable ->
        handleBaseCoroutineException(_errorGetCards, throwable, resourceManager)
        // canAddCard is not set here, so it stays false after a failed load.
        _cardsProgress.value = false
    }

    private val removeCardErrorHandler = CoroutineExceptionHandler { _, throwable ->
        handleBaseCoroutineException(_errorRemoveCard, throwable, resourceManager)
    }

    init {
        // Runs after all property initializers above. It parses the raw country list to find the
        // entry matching the stored user's country code.
        newCountry = getCountries().find { it.code == user.countryCode }
    }

    companion object {
        const val COUNTRY_REQUEST_CODE = 555
    }

    // One collector per view model; observeDataChanges runs again when the fragment is recreated.
    private var eventsJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeDataChanges() {
        // The elvis check keeps the first job, so repeated ON_CREATE calls do not start a second
        // collector.
        eventsJob = eventsJob ?: uiScope.launch {
            userNotifier.notifier.collect {
                when (it) {
                    is CountryChosenEvent -> {
                        // Country picks sent for other request codes are ignored.
                        if (it.requestCode == COUNTRY_REQUEST_CODE) {
                            onCountryChanged(it.country)
                        }
                    }
                    is PhoneUpdatedEvent -> {
                        // Only the pending phone and country change here. The baseline user and
                        // the save state are left as they are.
                        newPhone = it.phone
                        newCountry = getCountries().find { country -> country.code == it.countryCode }
                        _phoneUpdated.value = Pair(newPhone, newCountry?.name ?: "")
                    }
                    is UpdateUserEvent -> {
                        // Replaces the baseline and resets every pending field to it, which drops
                        // unsaved edits.
                        user = it.user
                        newUsername = user.username
                        newName = user.name
                        newPhone = user.phone
                        newEmail = user.email
                        newCountry = getCountries().find { country -> country.code == user.countryCode }
                        _userProfile.value = user
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getAvatars() {
        _avatars.value =
            avatarHelper.getNonUserAvatarCells(user.profile.imageUrl, user.profile.imageUrl.split("/").run { if (isNotEmpty()) last() else "" })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadCards() {
        _cardsProgress.value = true
        uiScope.launch(getCardsErrorHandler) {
            _cards.value = interactor.getUserCards()
            _cardsProgress.value = false
            _canAddCard.value = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setScreen() {
        analyticsManager.setScreen(Screen.EditAccountScreen)
    }

    fun avatarUri(): Uri {
        // Deletes the previous candidate, so at most one pending photo file is kept per call
        // chain.
        avatarCandidate?.delete()
        avatarCandidate = createAvatarFile("avatar-${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())}.jpg")
        // Returns a content URI for the just-assigned file, which the camera can write into.
        return FileProvider.getUriForFile(appContext, "me.dravezo.app.provider", avatarCandidate!!)
    }

    fun photoTaken() {
        // Opens the crop only when avatarUri created a candidate beforehand.
        avatarCandidate?.let { _openAvatarCrop.value = it }
    }

    fun photoChosen(uri: Uri) {
        avatarCandidate?.delete()
        val file = createAvatarFile("avatar-${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())}.jpg")
        // If the resolver returns no stream, nothing is copied and the empty file still becomes
        // the candidate.
        appContext.contentResolver.openInputStream(uri).use { inputStream ->
            FileOutputStream(file).use { fileOutputStream ->
                inputStream?.copyTo(fileOutputStream, DEFAULT_BUFFER_SIZE)
            }
        }
        avatarCandidate = file
        _openAvatarCrop.value = file
    }

    fun onAvatarChanged() {
        avatarCandidate?.let {
            // Rebuilds the cells so they include the cropped candidate.
            _avatars.value = avatarHelper.getAllAvatarCells(it)
            canSave()
        }
    }

    fun onUsernameChanged(newUsername: String) {
        this.newUsername = newUsername
        canSave()
    }

    fun onPersonalInfoChanged(firstName: String, lastName: String, email: String) {
        // Trimming keeps a lone first or last name clean, e.g. "Ann" and "" give "Ann". Two blanks
        // give "", which counts as not changed.
        newName = "$firstName $lastName".trim()
        newEmail = email
        canSave()
    }

    private fun onCountryChanged(country: CountryInfo?) {
        // Country is not part of canSave, so this does not change the save button.
        newCountry = country
        _country.value = country
    }

    fun deleteAvatarCandidate() {
        avatarCandidate?.delete()
        avatarCandidate = null
        canSave()
    }

    fun onSaveClick() {
        // Uses the same rules as canSave, so both must change together. Position 0 gives no
        // avatar. Position 1 counts only if the candidate file exists, and positions 2 and up
        // always count.
        val usernameChanged = newUsername.personalInfoValid() && newUsername != user.username
        val avatarChanged = if (currentAvatarPosition <= 1) {
            currentAvatarPosition >= 1 && avatarCandidate?.exists() == true
        } else {
            true
        }
        analyticsManager.logSaveEditAccount(avatarChanged, usernameChanged)
        // Save stays off after success too, until an edit calls canSave again.
        showProgress.value = true
        _canSave.value = false
        uiScope.launch(updateUserErrorHandler) {
            val username = if (usernameChanged) newUsername else null
            val avatar = if (avatarChanged) {
                if (avatarCandidate?.exists() == true) {
                    avatarCandidate
                } else if (currentAvatarPosition > 1) {
                    // Positions above 1 are bundled default avatars that have to be written to a file first
                    withContext(dispatcher.io()) {
                        // Indexes the current avatar list by position. If that cell is not a
                        // DefaultAvatar, the cast throws and updateUserErrorHandler takes over.
                        val avatarCell = _avatars.value!![currentAvatarPosition] as AvatarCell.DefaultAvatar
                        BitmapFactory.decodeResource(appContext.resources, avatarCell.drawable).let { bitmap ->
                            val file = createAvatarFile(avatarCell.name)
                            val stream = FileOutputStream(file)
                            // PNG is lossless, so the quality value of 100 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            stream.flush()
                            stream.close()
                            file
                        }
                    }
                } else null
            } else null

            val updatedUser = interactor.updateUserProfile(
                username,
                newName,
                null,
                newEmail,
                null,
                null,
                avatar
            )

            // Runs only after a successful update, so a failed save keeps the candidate for a
            // retry.
            avatarCandidate?.delete()
            avatarCandidate = null
            user = updatedUser
            // Rebuilds the cells from the new image URL, which drops the candidate cell.
            getAvatars()

            userNotifier.send(UpdateUserEvent(updatedUser))

            showProgress.value = false
        }
    }

    /**
     * Compares each pending value with the baseline user. Empty strings never count as changes,
     * and phone and country are not checked.
     */
    private fun canSave() {
        val usernameChanged = newUsername.personalInfoValid() && newUsername != user.username
        val avatarChanged = if (currentAvatarPosition <= 1) {
            currentAvatarPosition >= 1 && avatarCandidate?.exists() == true
        } else {
            true
        }
        val nameChanged = newName.personalInfoValid() && newName != user.name
        val emailChanged = newEmail.personalInfoValid() && newEmail != user.email

        _canSave.value =
            usernameChanged || avatarChanged || nameChanged || emailChanged
    }

    private fun String.personalInfoValid() = isNotEmpty()

    private fun createAvatarFile(name: String) =
        File(appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)

    fun addNewCard(card: UserCard) {
        // Puts the new card first, ahead of the existing ones.
        val list = mutableListOf<UserCard>().apply { add(card) }
        _cards.value?.let { list.addAll(it) }
        _cards.value = list
    }

    fun removeCard(card: UserCard) {
        // The server call runs in the background while the local list updates at once. If the call
        // fails, only an error event is sent and the card stays removed locally.
        uiScope.launch(removeCardErrorHandler) {
            interactor.removeCard(card.id)
        }
        _cards.value?.let {
            val list = it.toMutableList()
            // Matches by alias and masked number rather than id, so every entry with both values
            // is removed.
            list.removeAll { elem -> elem.cardAlias == card.cardAlias && elem.cardMasked == card.cardMasked }
            _cards.value = list
        }
    }

    /**
     * Parses the raw JSON again on each call, sorted by name. It is called from init and on every
     * phone or user event.
     */
    fun getCountries(): List<CountryInfo> =
        appContext.resources.openRawResource(R.raw.country_codes).use {
            InputStreamReader(it).run {
                val type = object : TypeToken<List<CountryInfoDto>>() {}.type
                gson.fromJson<List<CountryInfoDto>>(this, type)
                    .sortedBy { country -> country.name }
                    .map { country ->
                        CountryInfo(
                            country.name,
                            country.dialCode,
                            country.code
                        )
                    }
            }
        }

    fun logAddNewCard() {
        analyticsManager.logAddNewCard()
    }

    fun logAvatarChangedPhoto() {
        // Analytics receives fixed labels for the avatar source, here and in
        // logAvatarChangedEmoji.
        analyticsManager.logAvatarChange("Camera")
    }

    fun logAvatarChangedEmoji() {
        analyticsManager.logAvatarChange("Emoji")
    }
}
