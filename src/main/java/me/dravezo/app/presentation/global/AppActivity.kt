/*
 * Hosts the app's screens as fragments in a single container and routes each way into the app to
 * one of them. On creation it measures the top and bottom system insets once and keeps them across
 * recreation. Only after that does it show the main screen. Fragments read those insets and switch
 * the status-bar style through the InsetHolder and StatusBarController interfaces. Branch sessions
 * started in onStart and onNewIntent pass link parameters to handleBranchDeepLink, which picks a
 * screen by a numeric type, may store trip settings and a referrer in preferences, and replaces
 * the container content. The activity also starts immediate in-app updates, opens the notification
 * centre for push launches, and reacts to forced-update, forced-logout and refund events from
 * AppViewModel.
 */
package me.dravezo.app.presentation.global

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.branch.referral.Branch
import java.util.Date
import java.util.Locale
import me.dravezo.app.R
import me.dravezo.core.data.model.ShareHotelData
import me.dravezo.core.data.model.analytics.AnalyticsFrom
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.DestinationData
import me.dravezo.core.domain.entity.SearchType
import me.dravezo.core.extensions.deeplinkToDate
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.requestApplyInsetsWhenAttached
import me.dravezo.core.presentation.auth.AuthBottomSheet
import me.dravezo.core.presentation.auth.AuthMode
import me.dravezo.core.presentation.auth.phone.PhoneSignInFragment
import me.dravezo.core.presentation.global.InsetHolder
import me.dravezo.core.presentation.global.StatusBarController
import me.dravezo.core.presentation.utils.NotchUtils
import me.dravezo.destination_new.presentation.destination.NewDestinationFragment
import me.dravezo.hotel.presentation.hotel.HotelFragment
import me.dravezo.main.presentation.main.MainFragment
import me.dravezo.main.presentation.notifications.NotificationCenterFragment
import me.dravezo.profile.presentation.profile.ProfileFragment
import me.dravezo.profile.presentation.profile.bookings.details.BookingDetailsFragment
import me.dravezo.profile.presentation.rewards.RewardHistoryFragment
import me.dravezo.staylist.presentation.staylist.StaylistFragment
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bundle keys written in onSaveInstanceState and read in onCreate, so the measured insets and the
 * measured flag survive recreation without waiting for a new insets pass.
 */
private const val IS_WINDOW_INSET_SET = "isWindowInsetSet"
private const val INSET_TOP = "insetTop"
private const val INSET_BOTTOM = "insetBottom"

/**
 * The same request code is passed to both immediate update flows, in onResume and in
 * requestInAppUpdate.
 */
private const val IN_APP_UPDATE_REQUEST_CODE = 5
/**
 * The Branch listener acts on a session only when this key reads true in the referring parameters.
 */
private const val BRANCH_DEEP_LINK_KEY = "+clicked_branch_link"
/**
 * Keys read from the link parameters JSON in handleBranchDeepLink. A missing key falls back to the
 * default given at each optString, optInt or optDouble call.
 */
private const val DEEP_LINK_KEY_TYPE = "ss_type"
private const val DEEP_LINK_KEY_ID = "ss_object_id"
private const val DEEP_LINK_KEY_SH_ID = "ss_sh_id"
private const val DEEP_LINK_KEY_SH_PARENT_REF_ID = "ss_sh_parent_ref_id"
private const val DEEP_LINK_KEY_SH_REF_ID = "ss_sh_ref_id"
private const val DEEP_LINK_KEY_SH_REF_CONTENT_ID = "ss_sh_ref_content_id"
private const val DEEP_LINK_KEY_SH_REF_CONTENT_TYPE = "ss_sh_ref_content_type"
private const val DEEP_LINK_KEY_SH_FROM_STAYLIST_ID = "ss_sh_from_staylist_id"
private const val DEEP_LINK_KEY_SH_TITLE = "ss_sh_title"
private const val DEEP_LINK_KEY_SH_AVATAR = "ss_sh_avatar"
private const val DEEP_LINK_KEY_SH_DATE_START = "ss_sh_date_start"
private const val DEEP_LINK_KEY_SH_DATE_END = "ss_sh_date_end"
private const val DEEP_LINK_KEY_SH_ROOMS = "ss_sh_rooms"
private const val DEEP_LINK_KEY_SH_ADULTS = "ss_sh_adults"
private const val DEEP_LINK_KEY_SH_DESTINATION_TITLE = "ss_sh_destination_title"
private const val DEEP_LINK_KEY_SH_DESTINATION_ID = "ss_sh_destination_id"
private const val DEEP_LINK_KEY_SH_DESTINATION_LATITUDE = "ss_sh_destination_latitude"
private const val DEEP_LINK_KEY_SH_DESTINATION_LONGITUDE = "ss_sh_destination_longitude"
private const val DEEP_LINK_KEY_SH_DESTINATION_TYPE = "ss_sh_destination_type"
private const val DEEP_LINK_KEY_SH_CURRENCY = "ss_sh_currency"
private const val DEEP_LINK_KEY_SH_CART_JSON = "ss_sh_cart_json"

/**
 * Values of the DEEP_LINK_KEY_TYPE field. The value 2 has no branch here. Like the -1 used when
 * the type is missing, it reaches the empty else case and nothing happens.
 */
private const val DEEP_LINK_TYPE_USER = 0
private const val DEEP_LINK_TYPE_HOTEL = 1
private const val DEEP_LINK_TYPE_REWARD = 3
private const val DEEP_LINK_TYPE_BOOKING_CONFIRMATION = 4
private const val DEEP_LINK_TYPE_STAYLIST = 5
private const val DEEP_LINK_TYPE_STAYLIST_INVITE = 6
private const val DEEP_LINK_TYPE_REFERRAL = 7
private const val DEEP_LINK_TYPE_CART = 8

/**
 * Implements InsetHolder and StatusBarController for the fragments it hosts. It implements
 * AuthBottomSheet.Listener so that sign-in prompts shown for links can continue to the phone
 * sign-in screen.
 */
class AppActivity : AppCompatActivity(R.layout.activity_main), InsetHolder, StatusBarController,
    AuthBottomSheet.Listener {

    /**
     * Read by hosted fragments. It stays 0 until the insets listener in onCreate has run or saved
     * values have been restored.
     */
    override val topInset: Int
        get() = _insetTop

    override val bottomInset: Int
        get() = _insetBottom

    /**
     * Pixel values, written once by the insets listener or restored from the saved Bundle.
     */
    private var _insetTop: Int = 0
    private var _insetBottom: Int = 0
    /**
     * Tracks the last style chosen through setLightStatusBar or setDarkStatusBar. True means the
     * light-status-bar flag is cleared, so the icons are light.
     */
    private var statusBarDark: Boolean = false
    override fun getStatusBarDark(): Boolean = statusBarDark
    /**
     * Taken from the is_dark_theme boolean resource in onCreate. Only this class can change it.
     */
    var navigationBarDark: Boolean = false
        private set

    /**
     * Booking id kept when a confirmation link arrives before sign-in, so onSignInClick can pass
     * it on to the booking-confirmation sign-in screen.
     */
    private var reservationId: String? = null

    private val analyticsManager: AnalyticsManager by inject()
    private val preferencesManger: SSPreferencesManager by inject()
    private val viewModel: AppViewModel by viewModel()

    /**
     * True once the insets have been measured. It stops the listener from measuring again. When it
     * is restored as true, onCreate skips installing the listener at all.
     */
    private var isWindowInsetSet = false

    private lateinit var appUpdateManager: AppUpdateManager

    private lateinit var container: FragmentContainerView

    /**
     * The insets are stored before super so they go into the Bundle that onCreate reads back after
     * a configuration change or a process restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(INSET_TOP, _insetTop)
        outState.putInt(INSET_BOTTOM, _insetBottom)
        outState.putBoolean(IS_WINDOW_INSET_SET, isWindowInsetSet)
        super.onSaveInstanceState(outState)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Lets the view model receive this activity's lifecycle events.
        lifecycle.addObserver(viewModel)

        appUpdateManager = AppUpdateManagerFactory.create(this)

        container = findViewById(R.id.container)

        // Restoring the insets here gives a recreated activity usable values before any restored
        // fragment asks for them.
        if (savedInstanceState != null) {
            _insetTop = savedInstanceState.getInt(INSET_TOP)
            _insetBottom = savedInstanceState.getInt(INSET_BOTTOM)
            isWindowInsetSet = savedInstanceState.getBoolean(IS_WINDOW_INSET_SET)
        }

        // The window draws behind a transparent status bar with dark icons, and content is laid
        // out full screen. Fragments therefore pad themselves using topInset and bottomInset.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        navigationBarDark = resources.getBoolean(R.bool.is_dark_theme)
        statusBarDark = false
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT

        // The main screen is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragments, and a new MainFragment would replace them.
        if (isWindowInsetSet) {
            if (savedInstanceState == null) {
                showFirstFragment()
            }
        } else {
            // The flag check means the first insets pass is the only one measured. Later passes
            // are returned unchanged.
            container.setOnApplyWindowInsetsListener { v, insets ->
                if (!isWindowInsetSet) {
                    // On API 28 and up, the top inset is the cutout's safe inset, or the status
                    // bar inset when there is no cutout. Older versions use the notch height from
                    // NotchUtils or a fixed 24 dp.
                    _insetTop = if (Build.VERSION.SDK_INT >= 28) {
                        insets.displayCutout?.safeInsetTop ?: insets.systemWindowInsetTop
                    } else {
                        if (NotchUtils.hasNotchScreenAndroidPreP(this)) {
                            NotchUtils.getNotchHeightAndroidPreP(this)
                        } else {
                            dpToPixel(24, this).toInt()
                        }
                    }

                    _insetBottom = insets.systemWindowInsetBottom

                    // Gesture navigation reports no system window inset at the bottom
                    if (_insetBottom == 0) {
                        if (Build.VERSION.SDK_INT >= 29 && insets.systemGestureInsets.bottom != 0) {
                            _insetBottom = insets.systemGestureInsets.bottom
                        }
                    }

                    // The flag is set before showFirstFragment so the first fragment already sees
                    // the measured values.
                    isWindowInsetSet = true

                    if (savedInstanceState == null) {
                        showFirstFragment()
                    }
                }
                insets
            }
            // Insets are only dispatched to attached views, so the request waits until the
            // container is attached.
            container.requestApplyInsetsWhenAttached()
        }

        // On devices whose manufacturer string contains this name, the navigation bar is painted
        // with the screen background colour and its buttons are tinted to contrast with it.
        if (Build.MANUFACTURER.lowercase(Locale.ENGLISH).contains("samsung")) {
            fixSamsungNavigationBar()
        }

        // Analytics is tied to the stored user when one exists. Otherwise it gets an anonymous id.
        preferencesManger.user?.mapToDomain()?.let {
            analyticsManager.setUser(it)
        } ?: run {
            analyticsManager.setAnonymousId()
        }

        requestInAppUpdate()

        saveFirstAppEnter()

        // Push handling is skipped after recreation. The launch intent is still the same, so it
        // would otherwise open the notification centre a second time.
        if (savedInstanceState == null) {
            handlePushNotification()
        }

        observe()
    }

    /**
     * Main-thread handler for delayed navigation. onStop clears it, so a push-driven screen change
     * that is still pending when the activity stops never runs.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    override fun onStop() {
        uiHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    /**
     * Called for each fragment as it attaches, including fragments restored after recreation. A
     * restored auth sheet therefore gets this activity back as its listener.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is AuthBottomSheet) {
            fragment.listener = this
        }
    }

    /**
     * Signed-in users get the reward history pushed onto the back stack. Others see the auth sheet
     * in OpenRewards mode, whose sign-in button leads to onSignInClick.
     */
    private fun openUserRewards() {
        if (viewModel.isAuthorized()) {
            val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
                .replace(R.id.container, RewardHistoryFragment.newInstance())
                .addToBackStack("RewardHistoryFragment")
            // Once the activity state is saved, commit would throw, so the transaction is dropped
            // instead. The same guard appears before every commit below.
            if (!supportFragmentManager.isStateSaved) {
                tr.commit()
            }
        } else {
            val bs = AuthBottomSheet.newInstance(AuthMode.OpenRewards)
            bs.show(supportFragmentManager, "AuthBottomSheet")
        }
    }

    /**
     * Follows the same flow as openUserRewards. Without sign-in, the id is kept in reservationId
     * for onSignInClick.
     */
    private fun openBookingConfirmation(id: String) {
        if (viewModel.isAuthorized()) {
            val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
                .replace(R.id.container, BookingDetailsFragment.newInstance(id))
                .addToBackStack("BookingDetailsFragment")
            if (!supportFragmentManager.isStateSaved) {
                tr.commit()
            }
        } else {
            reservationId = id
            val bs = AuthBottomSheet.newInstance(AuthMode.OpenBookingConfirmation)
            bs.show(supportFragmentManager, "AuthBottomSheet")
        }
    }

    private fun observe() {
        // A new dialog is shown each time forceUpdate emits.
        viewModel.forceUpdate.observe(this) {
            ForceUpdateDialogFragment().show(supportFragmentManager, "ForceUpdateDialogFragment")
        }
        // Pops every back-stack entry, leaving only what was added without one. Phone sign-in then
        // replaces that content with a fade, in a new back-stack entry.
        viewModel.forceLogout.observe(this) {
            supportFragmentManager.popBackStackImmediate(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            val tr = supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    PhoneSignInFragment.newInstance(AuthMode.JustAuth, AnalyticsFrom.Main)
                )
                .addToBackStack("PhoneSignInFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            if (!supportFragmentManager.isStateSaved) {
                tr.commit()
            }
        }
        // The emitted value is passed straight to the refund dialog.
        viewModel.showBookingRefundDialog.observe(this) {
            BookingCancelledDialog
                .newInstance(it)
                .show(supportFragmentManager, "BookingCancelledDialog")
        }
    }

    /**
     * MainFragment is added without a back-stack entry, so it forms the base of the stack and
     * pressing back from it leaves the activity.
     */
    private fun showFirstFragment() {
        val mainFragment: MainFragment = MainFragment.newInstance()
        val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
            .replace(R.id.container, mainFragment)
        if (!supportFragmentManager.isStateSaved) {
            tr.commit()
        }
    }

    /**
     * Runs for each Branch session start. It acts only when there is no error, the parameters
     * exist and the clicked-link flag is true. A missing type is read as -1.
     */
    private val branchListener = Branch.BranchReferralInitListener { referringParams, error ->
        if (error == null) {
            if (referringParams != null) {
                if (referringParams.optBoolean(BRANCH_DEEP_LINK_KEY)) {
                    handleBranchDeepLink(
                        referringParams.optInt(DEEP_LINK_KEY_TYPE, -1),
                        referringParams
                    )
                }
            }
        } else {
            Log.e("BRANCH SDK", error.message)
        }
    }

    override fun onStart() {
        super.onStart()

        // A session starts on every onStart with the current intent's data URI, so coming back to
        // the app can deliver link parameters again.
        Branch.sessionBuilder(this).withCallback(branchListener).withData(intent?.data).init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so that both reInit and handlePushNotification see the new intent
        // rather than the launch intent.
        setIntent(intent)
        Branch.sessionBuilder(this).withCallback(branchListener).reInit()

        handlePushNotification()
    }

    override fun onResume() {
        super.onResume()

        // Resumes an immediate update that is already running, for example after the user left the
        // app during it, so the update flow takes over the screen again.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    IN_APP_UPDATE_REQUEST_CODE
                )
            }
        }
    }

    override fun onDestroy() {
        // Queued analytics are flushed before the activity is destroyed.
        analyticsManager.flush()
        super.onDestroy()
    }

    /**
     * Assigns the flags outright: layout stays full screen and the status bar shows dark icons.
     */
    override fun setLightStatusBar() {
        statusBarDark = false
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Clears only the light-status-bar bit and leaves the other flags as they were, so the icons
     * turn light.
     */
    override fun setDarkStatusBar() {
        statusBarDark = true
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /**
     * Called once from onCreate. It starts the immediate flow only when Play reports an update
     * available and allows the immediate type.
     */
    private fun requestInAppUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    IN_APP_UPDATE_REQUEST_CODE
                )
            }
        }
    }

    /**
     * The same colour is used for the bar and for choosing its button tint, so light backgrounds
     * get dark buttons.
     */
    private fun fixSamsungNavigationBar() {
        window.navigationBarColor = getColor(R.color.screenBackground)
        setNavigationBarButtonsColor(getColor(R.color.screenBackground))
    }

    /**
     * The light-navigation-bar flag is only available from API 26. A light colour sets the flag
     * (dark buttons), a dark colour clears it, and other flags are kept.
     */
    private fun setNavigationBarButtonsColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val ui = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility = if (isColorLight(color)) {
                ui or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                ui and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
    }

    /**
     * Weighted brightness is 0.299R + 0.587G + 0.114B over 255, and the colour counts as light
     * when one minus that is below 0.5. White gives 1 - 1 = 0, so light. Black gives 1, so dark.
     * Grey 128 gives 1 - 0.502 = 0.498, so light.
     */
    private fun isColorLight(color: Int): Boolean {
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 < 0.5
    }

    /**
     * Each branch reads its fields with defaults and checks the required ones. Most then save a
     * referrer and replace the container content without a back-stack entry. A type with no branch
     * does nothing.
     */
    private fun handleBranchDeepLink(type: Int, data: JSONObject) {
        when (type) {
            DEEP_LINK_TYPE_USER -> {
                // A missing or non-numeric id gives null, and no profile opens.
                val id = data.optString(DEEP_LINK_KEY_ID, "")
                id.toIntOrNull()?.let {
                    openProfile(it)
                    analyticsManager.logOpenProfile(it)
                }
            }
            DEEP_LINK_TYPE_HOTEL -> {
                val id = data.optString(DEEP_LINK_KEY_SH_ID, "")
                val title = data.optString(DEEP_LINK_KEY_SH_TITLE, "")
                if (id.isNotEmpty()) {
                    val startDate = data.optString(DEEP_LINK_KEY_SH_DATE_START, "")
                    val finishDate = data.optString(DEEP_LINK_KEY_SH_DATE_END, "")
                    val adults = data.optInt(DEEP_LINK_KEY_SH_ADULTS, 0)
                    val rooms = data.optInt(DEEP_LINK_KEY_SH_ROOMS, 0)

                    // Dates and guest counts go into preferences before the destination fields are
                    // checked, so they are kept even when no screen opens.
                    preferencesManger.startDate = startDate.deeplinkToDate()
                    preferencesManger.finishDate = finishDate.deeplinkToDate()
                    // Only positive counts overwrite the stored ones. The 0 default for a missing
                    // key leaves preferences untouched.
                    if (adults > 0) {
                        preferencesManger.adults = adults
                    }
                    if (rooms > 0) {
                        preferencesManger.rooms = rooms
                    }
                    val destinationId = data.optString(DEEP_LINK_KEY_SH_DESTINATION_ID, "")
                    val destinationTitle = data.optString(DEEP_LINK_KEY_SH_DESTINATION_TITLE, "")
                    val destinationLatitude = data.optDouble(DEEP_LINK_KEY_SH_DESTINATION_LATITUDE, 0.0)
                    val destinationLongitude = data.optDouble(DEEP_LINK_KEY_SH_DESTINATION_LONGITUDE, 0.0)
                    val destinationType = data.optString(DEEP_LINK_KEY_SH_DESTINATION_TYPE, "")
                    // Currency falls back to USD when the key is missing.
                    val currency = data.optString(DEEP_LINK_KEY_SH_CURRENCY, "USD")
                    // A screen opens only when the destination id, title and type are all present.
                    // openDestinationWithHotel can still drop it if the type is not recognised.
                    if (destinationId.isNotEmpty() && destinationTitle.isNotEmpty()
                        && destinationType.isNotEmpty()
                    ) {
                        val refId = data.optString(DEEP_LINK_KEY_SH_REF_ID, "")
                        val parentRefId = data.optString(DEEP_LINK_KEY_SH_PARENT_REF_ID, "")
                        val refContentType = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_TYPE, "")
                        val refContentId = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_ID, "")
                        // A referrer is passed on only when both ids are present, and saveReferrer
                        // itself writes only while nothing is stored yet.
                        if (refId.isNotEmpty() && parentRefId.isNotEmpty()) {
                            saveReferrer(refId, parentRefId, refContentType, refContentId)
                        }
                        // A missing or non-numeric staylist id becomes null.
                        val fromStaylistId: Int? =
                            data.optString(DEEP_LINK_KEY_SH_FROM_STAYLIST_ID, "").toIntOrNull()
                        openDestinationWithHotel(
                            ShareHotelData(
                                id = id,
                                title = title,
                                startDate = startDate,
                                finishDate = finishDate,
                                adults = adults,
                                rooms = rooms,
                                destinationId = destinationId,
                                destinationTitle = destinationTitle,
                                destinationLatitude = destinationLatitude,
                                destinationLongitude = destinationLongitude,
                                destinationType = destinationType,
                                currency = currency,
                                fromStaylistId = fromStaylistId,
                            )
                        )
                    }
                }
            }
            DEEP_LINK_TYPE_REWARD -> {
                openUserRewards()
            }
            DEEP_LINK_TYPE_BOOKING_CONFIRMATION -> {
                // optString without a default returns an empty string for a missing key, and that
                // value is passed on as the id.
                val reservationId = data.optString(DEEP_LINK_KEY_ID)
                openBookingConfirmation(reservationId)
            }
            DEEP_LINK_TYPE_STAYLIST -> {
                // -1 marks a missing or non-integer id, and nothing opens.
                val id = data.optInt(DEEP_LINK_KEY_ID, -1)
                if (id != -1) {
                    val refId = data.optString(DEEP_LINK_KEY_SH_REF_ID, "")
                    val parentRefId = data.optString(DEEP_LINK_KEY_SH_PARENT_REF_ID, "")
                    val refContentType = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_TYPE, "")
                    val refContentId = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_ID, "")
                    if (refId.isNotEmpty() && parentRefId.isNotEmpty()) {
                        saveReferrer(refId, parentRefId, refContentType, refContentId)
                    }
                    // The creator id comes from the same key as refId but defaults to "0". It is
                    // used only for analytics in openStaylist.
                    val creatorId = data.optString(DEEP_LINK_KEY_SH_REF_ID, "0")
                    openStaylist(id, creatorId, false)
                }
            }
            DEEP_LINK_TYPE_STAYLIST_INVITE -> {
                val id = data.optInt(DEEP_LINK_KEY_ID, -1)
                if (id != -1) {
                    val refId = data.optString(DEEP_LINK_KEY_SH_REF_ID, "")
                    val parentRefId = data.optString(DEEP_LINK_KEY_SH_PARENT_REF_ID, "")
                    val refContentType = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_TYPE, "")
                    val refContentId = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_ID, "")
                    if (refId.isNotEmpty() && parentRefId.isNotEmpty()) {
                        saveReferrer(refId, parentRefId, refContentType, refContentId)
                    }
                    val creatorId = data.optString(DEEP_LINK_KEY_SH_REF_ID, "0")
                    // Identical to the staylist case except that the screen opens in invite mode.
                    openStaylist(id, creatorId, true)
                }
            }
            DEEP_LINK_TYPE_REFERRAL -> {
                val id = data.optString(DEEP_LINK_KEY_ID, "").toIntOrNull()
                val name = data.optString(DEEP_LINK_KEY_SH_TITLE, "")
                val avatar = data.optString(DEEP_LINK_KEY_SH_AVATAR, "")
                if (id != null && name.isNotEmpty()) {
                    val refId = data.optString(DEEP_LINK_KEY_SH_REF_ID, "")
                    val parentRefId = data.optString(DEEP_LINK_KEY_SH_PARENT_REF_ID, "")
                    val refContentType = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_TYPE, "")
                    val refContentId = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_ID, "")
                    if (refId.isNotEmpty() && parentRefId.isNotEmpty()) {
                        saveReferrer(refId, parentRefId, refContentType, refContentId)
                    }
                    // Clears the back stack so the base fragment is visible. The invite appears
                    // only if a MainFragment is attached. The event is logged either way, with
                    // whether a token is stored.
                    supportFragmentManager.popBackStackImmediate(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    (supportFragmentManager.fragments.firstOrNull { it is MainFragment } as? MainFragment)?.apply {
                        showInvite(id, name, avatar)
                    }
                    analyticsManager.logInvitePopUpEvent(preferencesManger.token.isNotEmpty())
                }
            }
            // Works like the hotel case, but opens HotelFragment directly with the cart JSON
            // (empty when missing). No currency or staylist id is read.
            DEEP_LINK_TYPE_CART -> {
                val id = data.optString(DEEP_LINK_KEY_SH_ID, "")
                val title = data.optString(DEEP_LINK_KEY_SH_TITLE, "")
                if (id.isNotEmpty()) {
                    val startDate = data.optString(DEEP_LINK_KEY_SH_DATE_START, "")
                    val finishDate = data.optString(DEEP_LINK_KEY_SH_DATE_END, "")
                    val adults = data.optInt(DEEP_LINK_KEY_SH_ADULTS, 0)
                    val rooms = data.optInt(DEEP_LINK_KEY_SH_ROOMS, 0)

                    preferencesManger.startDate = startDate.deeplinkToDate()
                    preferencesManger.finishDate = finishDate.deeplinkToDate()
                    if (adults > 0) {
                        preferencesManger.adults = adults
                    }
                    if (rooms > 0) {
                        preferencesManger.rooms = rooms
                    }
                    val destinationId = data.optString(DEEP_LINK_KEY_SH_DESTINATION_ID, "")
                    val destinationTitle = data.optString(DEEP_LINK_KEY_SH_DESTINATION_TITLE, "")
                    val destinationLatitude = data.optDouble(DEEP_LINK_KEY_SH_DESTINATION_LATITUDE, 0.0)
                    val destinationLongitude = data.optDouble(DEEP_LINK_KEY_SH_DESTINATION_LONGITUDE, 0.0)
                    val destinationType = data.optString(DEEP_LINK_KEY_SH_DESTINATION_TYPE, "")
                    if (destinationId.isNotEmpty() && destinationTitle.isNotEmpty()
                        && destinationType.isNotEmpty()
                    ) {
                        val refId = data.optString(DEEP_LINK_KEY_SH_REF_ID, "")
                        val parentRefId = data.optString(DEEP_LINK_KEY_SH_PARENT_REF_ID, "")
                        val refContentType = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_TYPE, "")
                        val refContentId = data.optString(DEEP_LINK_KEY_SH_REF_CONTENT_ID, "")
                        if (refId.isNotEmpty() && parentRefId.isNotEmpty()) {
                            saveReferrer(refId, parentRefId, refContentType, refContentId)
                        }
                        val cartJson = data.optString(DEEP_LINK_KEY_SH_CART_JSON, "")
                        val destinationData = DestinationData(
                            id = destinationId,
                            type = destinationType,
                            title = destinationTitle,
                            latitude = destinationLatitude,
                            longitude = destinationLongitude,
                        )
                        val fragment =
                            HotelFragment.newInstance(id, title, destinationData, cartJson)

                        val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
                            .replace(R.id.container, fragment)
                        if (!supportFragmentManager.isStateSaved) {
                            tr.commit()
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Replaces the current content without a back-stack entry, so back does not return to the
     * previous screen.
     */
    private fun openProfile(id: Int) {
        val fragment: ProfileFragment = ProfileFragment.newInstance(id)
        val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
        if (!supportFragmentManager.isStateSaved) {
            tr.commit()
        }
    }

    /**
     * The destination type string is parsed first, and an unrecognised type means nothing opens.
     * Dates, counts and currency in the data are not passed to the fragment.
     */
    private fun openDestinationWithHotel(data: ShareHotelData) {
        val type = SearchType.createFromType(data.destinationType)
        if (type != SearchType.UNKNOWN) {
            val fragment = NewDestinationFragment.newInstance(
                data.destinationId, data.destinationTitle,
                data.destinationLatitude, data.destinationLongitude,
                data.id, data.title, type, data.fromStaylistId
            )
            val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
            if (!supportFragmentManager.isStateSaved) {
                tr.commit()
            }
        }
    }

    /**
     * The open is logged before the screen replaces the current content, so it is logged even if
     * the commit is dropped.
     */
    private fun openStaylist(id: Int, creatorId: String, isInvite: Boolean) {
        analyticsManager.logOpenStaylist(id.toString(), creatorId)
        val fragment = StaylistFragment.newInstance(id, isInvite)

        val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
        if (!supportFragmentManager.isStateSaved) {
            tr.commit()
        }
    }

    /**
     * Writes only while neither referrer is stored, so the first qualifying link wins. A link
     * naming the current user, or "0" when no user is stored, as ref or parent is ignored. For
     * example, parent "12", ref "34" and user 56 store initial 12 and last 34. A parent of "None"
     * stores 34 for both.
     */
    private fun saveReferrer(
        refId: String,
        parentRefId: String,
        refContentType: String,
        refContentId: String
    ) {
        if (preferencesManger.initialReferrer.isEmpty()
            && preferencesManger.lastReferrer.isEmpty()
        ) {
            val userId = preferencesManger.user?.id?.toString() ?: "0"
            if (parentRefId != userId && refId != userId) {
                if (parentRefId.isNotEmpty() && parentRefId != "None") {
                    preferencesManger.initialReferrer = parentRefId
                    preferencesManger.lastReferrer = refId
                } else {
                    preferencesManger.initialReferrer = refId
                    preferencesManger.lastReferrer = refId
                }
                preferencesManger.refContentType = refContentType
                preferencesManger.refContentId = refContentId
            }
        }
    }

    /**
     * Acts only for intents carrying from_push set to true, and only when a token is stored. The
     * 300 ms delay goes through uiHandler, and the back-stack entry lets back return to the
     * previous screen.
     */
    private fun handlePushNotification() {
        intent.extras?.let {
            val isFromPush = it.getBoolean("from_push", false)

            if (isFromPush) {
                if (preferencesManger.token.isNotEmpty()) {
                    uiHandler.postDelayed({
                        val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
                            .replace(R.id.container, NotificationCenterFragment.newInstance())
                            .addToBackStack("NotificationCenterFragment")
                        if (!supportFragmentManager.isStateSaved) {
                            tr.commit()
                        }
                    }, 300)
                }
            }
        }
    }

    /**
     * Records the date only once, so later launches keep the first value.
     */
    private fun saveFirstAppEnter() {
        if (preferencesManger.firstAppEnterDate == null) {
            preferencesManger.firstAppEnterDate = Date()
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun newIntent(context: Context) = Intent(context, AppActivity::class.java)
    }

    /**
     * Booking-confirmation mode with a stored id opens the confirmation variant of phone sign-in,
     * and every other case opens plain sign-in. The !! is needed because a mutable property can't
     * be smart-cast after the null check.
     */
    override fun onSignInClick(mode: AuthMode) {
        val fragment =
            if (mode == AuthMode.OpenBookingConfirmation && reservationId != null)
                PhoneSignInFragment.bookingConfirmationInstance(
                    mode,
                    AnalyticsFrom.Deeplink,
                    reservationId!!
                )
            else
                PhoneSignInFragment.newInstance(mode, AnalyticsFrom.Deeplink)
        val tr: FragmentTransaction = supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack("PhoneSignInFragment")
        if (!supportFragmentManager.isStateSaved) {
            tr.commit()
        }
    }
}
