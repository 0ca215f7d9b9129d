/*
 * Keeps the app's settings and session state in one private SharedPreferences file and exposes
 * each value as a property whose getter reads it with a fallback default and whose setter writes
 * it back. The user and destination are stored as Gson JSON, the enum-like settings as name
 * strings, and dates as epoch milliseconds. The start and finish date getters also write: when a
 * date is unset or in the past they store and return a corrected one, so reading them can change
 * the stored state. clearUserData removes only the user and token keys.
 */
package me.dravezo.core.data.storage

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.Gson

import java.util.Date
import java.util.Locale

import me.dravezo.core.data.model.response.User
import me.dravezo.core.extensions.getDayAfterTomorrow
import me.dravezo.core.extensions.getTomorrow
import me.dravezo.core.presentation.global.Destination
import me.dravezo.core.presentation.global.locale.TimeFormat
import me.dravezo.core.presentation.global.locale.UnitsFormat
import me.dravezo.core.presentation.hotel.popup.map.TravelMode

import org.joda.time.LocalDate
import org.json.JSONObject

/**
 * The context is used only to open the preferences file and is not kept as a field.
 */
class SSPreferencesManager(context: Context) {
    /**
     * MODE_PRIVATE with a fixed name means every instance of this class reads and writes the same
     * underlying file.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * -1 is returned when no subtitle language has ever been stored.
     */
    var subtitlesLangId: Int
        get() = sharedPreferences.getInt(KEY_SUBTITLES_LANG_ID, -1)
        set(id) {
            // The androidx edit extension applies by default, so the new value is visible to the
            // next read at once while the disk write happens in the background.
            sharedPreferences.edit {
                putInt(KEY_SUBTITLES_LANG_ID, id)
            }
        }

    var user: User?
        get() {
            // An empty default sends a never-stored user down the null branch below.
            val json = sharedPreferences.getString(KEY_USER, "")

            // Any parse failure, such as malformed or incompatible JSON, yields null instead of
            // throwing.
            return try {
                if (!json.isNullOrEmpty()) {
                    Gson().fromJson(json, User::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
        set(user) {
            sharedPreferences.edit {
                // Gson writes null as the text null, which parses back to null, so assigning null
                // reads back as null but keeps the key; clearUserData removes it.
                putString(KEY_USER, Gson().toJson(user))
            }
        }

    var token: String
        get() = sharedPreferences.getString(KEY_TOKEN, "") ?: ""
        set(token) {
            sharedPreferences.edit {
                putString(KEY_TOKEN, token)
            }
        }

    var startDate: Date
        get() {
            // 0 is taken to mean no start date has been stored yet.
            var time = sharedPreferences.getLong(KEY_START_DATE, 0L)

            if (time == 0L) {
                //default date from tomorrow to day after tomorrow
                val localDate = LocalDate(Date().getTomorrow().time)

                // Assigning through the setter persists the default, so later reads return this
                // stored value instead of recomputing it.
                startDate = localDate.toDate()
                time = localDate.toDate().time
            } else {
                // Building a LocalDate drops the time of day, so the comparison below is by
                // calendar day in the default time zone.
                val currentDate = LocalDate(Date().time)

                // Example: if today is the 10th and the stored date is the 9th, the 10th at start
                // of day is stored and returned; a stored time earlier on the 10th compares equal
                // and is kept unchanged.
                if (LocalDate(time).compareTo(currentDate) < 0) {
                    startDate = currentDate.toDate()
                    time = currentDate.toDate().time
                }
            }

            return Date(time)
        }
        set(date) {
            sharedPreferences.edit {
                putLong(KEY_START_DATE, date.time)
            }
        }

    var finishDate: Date
        get() {
            // As with startDate, 0 means no finish date has been stored.
            var time = sharedPreferences.getLong(KEY_FINISH_DATE, 0L)

            if (time == 0L) {
                //default date from tomorrow to day after tomorrow
                val localDate = LocalDate(Date().getDayAfterTomorrow().time)

                finishDate = localDate.toDate()
                time = localDate.toDate().time
            } else {
                // The floor here is tomorrow rather than today. For example, if today is the 10th,
                // a stored 10th is replaced by the 11th. Each getter corrects only its own date
                // and does not compare it with the other.
                val currentDate = LocalDate(Date().getTomorrow().time)

                if (LocalDate(time).compareTo(currentDate) < 0) {
                    finishDate = currentDate.toDate()
                    time = currentDate.toDate().time
                }
            }

            return Date(time)
        }
        set(date) {
            sharedPreferences.edit {
                putLong(KEY_FINISH_DATE, date.time)
            }
        }

    var datesChanged: Boolean
        get() = sharedPreferences.getBoolean(KEY_DATES_CHANGED, false)
        set(changed) {
            sharedPreferences.edit {
                putBoolean(KEY_DATES_CHANGED, changed)
            }
        }

    /**
     * Without a stored value the defaults are 1 room, 2 adults and 0 children.
     */
    var rooms: Int
        get() = sharedPreferences.getInt(KEY_ROOMS, 1)
        set(number) {
            sharedPreferences.edit {
                putInt(KEY_ROOMS, number)
            }
        }

    var adults: Int
        get() = sharedPreferences.getInt(KEY_ADULTS, 2)
        set(number) {
            sharedPreferences.edit {
                putInt(KEY_ADULTS, number)
            }
        }

    var children: Int
        get() = sharedPreferences.getInt(KEY_CHILDREN, 0)
        set(number) {
            sharedPreferences.edit {
                putInt(KEY_CHILDREN, number)
            }
        }

    /**
     * Defaults to showing the navigation until it is set otherwise.
     */
    var showPlayerNavigation: Boolean
        get() = sharedPreferences.getBoolean(KEY_SHOW_PLAYER_NAVIGATION, true)
        set(show) {
            sharedPreferences.edit {
                putBoolean(KEY_SHOW_PLAYER_NAVIGATION, show)
            }
        }

    var appsflyerProperties: JSONObject
        get() {
            val appsflyerPropertiesStr = sharedPreferences.getString(KEY_APPSFLYER_PROPERTIES, "{}") ?: "{}"

            // Each read builds a new JSONObject, so changes to the returned object persist only
            // when it is assigned back. A malformed stored string makes the constructor throw
            // JSONException, which is not caught here.
            return JSONObject(appsflyerPropertiesStr)
        }
        set(properties) {
            sharedPreferences.edit {
                putString(KEY_APPSFLYER_PROPERTIES, properties.toString())
            }
        }

    var firebaseToken: String
        get() = sharedPreferences.getString(KEY_FIREBASE_TOKEN, "") ?: ""
        set(value) {
            sharedPreferences.edit {
                putString(KEY_FIREBASE_TOKEN, value)
            }
        }

    var deviceId: String
        get() = sharedPreferences.getString(KEY_DEVICE_ID, "") ?: ""
        set(deviceId) {
            sharedPreferences.edit {
                putString(KEY_DEVICE_ID, deviceId)
            }
        }

    var languageCode: String
        get() {
            // This evaluates to "en", used when no language has been stored.
            val defaultLanguage = Locale("en", "US").language

            // Locale.ROOT keeps the lowercasing independent of the device locale, and the value is
            // lowercased on both read and write.
            return sharedPreferences.getString(KEY_LANGUAGE, defaultLanguage)?.toLowerCase(Locale.ROOT)
                    ?: defaultLanguage
        }
        set(code) {
            sharedPreferences.edit {
                putString(KEY_LANGUAGE, code.toLowerCase(Locale.ROOT))
            }
        }

    var currencyCode: String
        get() = sharedPreferences.getString(KEY_CURRENCY, "USD")?.toUpperCase(Locale.ROOT) ?: "USD"
        set(code) {
            sharedPreferences.edit {
                putString(KEY_CURRENCY, code.toUpperCase(Locale.ROOT))
            }
        }

    var unitsFormat: UnitsFormat
        get() {
            val raw = sharedPreferences.getString(KEY_UNITS_FORMAT, "") ?: ""
            // IMPERIAL is used whenever createFromName yields null for the stored text, including
            // when nothing has been stored.
            return UnitsFormat.createFromName(raw) ?: UnitsFormat.IMPERIAL
        }
        set(unitsFormat) {
            sharedPreferences.edit {
                putString(KEY_UNITS_FORMAT, unitsFormat.rawName)
            }
        }

    var timeFormat: TimeFormat
        get() {
            val raw = sharedPreferences.getString(KEY_TIME_FORMAT, "") ?: ""
            // HOURS12 is the fallback when the stored text maps to no TimeFormat.
            return TimeFormat.createFromName(raw) ?: TimeFormat.HOURS12
        }
        set(timeFormat) {
            sharedPreferences.edit {
                putString(KEY_TIME_FORMAT, timeFormat.rawName)
            }
        }

    var staticMapDestinationId: String
        get() = sharedPreferences.getString(KEY_STATIC_MAP_DESTINATION_ID, "") ?: ""
        set(id) {
            sharedPreferences.edit {
                putString(KEY_STATIC_MAP_DESTINATION_ID, id)
            }
        }

    var staticMapOrigin: String?
        get() = sharedPreferences.getString(KEY_STATIC_MAP_ORIGIN, null)
        set(origin) {
            sharedPreferences.edit {
                // On Android, putString with null removes the key, so assigning null clears the
                // origin. The same holds for refContentType and refContentId.
                putString(KEY_STATIC_MAP_ORIGIN, origin)
            }
        }

    var travelMode: TravelMode
        get() {
            // The default is a real mode string, so the non-null assertion holds unless a null is
            // somehow stored under this key.
            val name = sharedPreferences.getString(KEY_TRAVEL_MODE, TravelMode.DRIVING.mode)!!

            // first throws NoSuchElementException if the stored string matches no TravelMode's
            // mode.
            return TravelMode.values().first { it.mode == name }
        }
        set(mode) {
            sharedPreferences.edit {
                putString(KEY_TRAVEL_MODE, mode.mode)
            }
        }

    var destination: Destination
        get() {
            val lastDestinationJson = sharedPreferences.getString(KEY_LAST_DESTINATION, "")

            return try {
                // An empty or unparsable stored value falls back to Destination.default rather
                // than null, because the property is non-nullable.
                if (!lastDestinationJson.isNullOrEmpty()) {
                    Gson().fromJson(lastDestinationJson, Destination::class.java)
                } else {
                    Destination.default
                }
            } catch (e: Exception) {
                Destination.default
            }
        }
        set(destination) {
            sharedPreferences.edit {
                putString(KEY_LAST_DESTINATION, Gson().toJson(destination))
            }
        }

    var firstAppEnterDate: Date?
        get() {
            val firstEnterTime = sharedPreferences.getLong(KEY_FIRST_APP_ENTER_DATE, 0L)

            // 0 stands for a first-enter date that has never been recorded.
            return if (firstEnterTime == 0L) {
                null
            } else {
                Date(firstEnterTime)
            }
        }
        set(date) {
            sharedPreferences.edit {
                // Assigning null writes nothing and leaves any earlier stored date in place, so
                // this property cannot clear the value.
                if (date != null) {
                    putLong(KEY_FIRST_APP_ENTER_DATE, date.time)
                }
            }
        }

    var initialReferrer: String
        get() = sharedPreferences.getString(KEY_INITIAL_REFERRER, "") ?: ""
        set(referrer) {
            sharedPreferences.edit {
                putString(KEY_INITIAL_REFERRER, referrer)
            }
        }

    var lastReferrer: String
        get() = sharedPreferences.getString(KEY_LAST_REFERRER, "") ?: ""
        set(referrer) {
            sharedPreferences.edit {
                putString(KEY_LAST_REFERRER, referrer)
            }
        }

    var refContentType: String?
        get() = sharedPreferences.getString(KEY_REF_CONTENT_TYPE, null)
        set(contentType) {
            sharedPreferences.edit {
                putString(KEY_REF_CONTENT_TYPE, contentType)
            }
        }

    var refContentId: String?
        get() = sharedPreferences.getString(KEY_REF_CONTENT_ID, null)
        set(contentId) {
            sharedPreferences.edit {
                putString(KEY_REF_CONTENT_ID, contentId)
            }
        }

    /**
     * 0 is returned when no staylist id has been stored.
     */
    var lastStaylistId: Int
        get() = sharedPreferences.getInt(KEY_LAST_STAYLIST_ID, 0)
        set(id) {
            sharedPreferences.edit {
                putInt(KEY_LAST_STAYLIST_ID, id)
            }
        }

    /**
     * An empty string means no version has been recorded yet.
     */
    var storiesWereShownForVersion: String
        get() = sharedPreferences.getString(KEY_STORIES_WERE_SHOWN_FOR_VERSION, "") ?: ""
        set(id) {
            sharedPreferences.edit {
                putString(KEY_STORIES_WERE_SHOWN_FOR_VERSION, id)
            }
        }

    var isStaylistTutorialShown: Boolean
        get() = sharedPreferences.getBoolean(KEY_STAYLIST_TUTORIAL_SHOWN, false)
        set(shown) {
            sharedPreferences.edit {
                putBoolean(KEY_STAYLIST_TUTORIAL_SHOWN, shown)
            }
        }

    /**
     * 0 is returned when no collection id has been stored.
     */
    var lastOpenedCollectionId: Int
        get() = sharedPreferences.getInt(KEY_LAST_OPENED_COLLECTION_ID, 0)
        set(id) {
            sharedPreferences.edit {
                putInt(KEY_LAST_OPENED_COLLECTION_ID, id)
            }
        }


    /**
     * Both removals happen in one edit, so the user and token are cleared together. Dates,
     * referrers, tokens for other services and the device id stay.
     */
    fun clearUserData() {
        sharedPreferences.edit {
            remove(KEY_USER)
            remove(KEY_TOKEN)
        }
    }

    /**
     * These key strings are what is actually written to the file, so renaming one makes values
     * saved under the old key unreachable.
     */
    companion object {
        /**
         * All properties share this single file name.
         */
        private const val PREFERENCES_NAME = "me.dravezo.app.preferences"

        private const val KEY_SUBTITLES_LANG_ID = "subtitlesLangId"
        private const val KEY_USER = "user"
        private const val KEY_TOKEN = "token"
        private const val KEY_START_DATE = "startDate"
        private const val KEY_FINISH_DATE = "finishDate"
        private const val KEY_DATES_CHANGED = "datesChanged"
        private const val KEY_ROOMS = "rooms"
        private const val KEY_ADULTS = "adults"
        private const val KEY_CHILDREN = "children"
        private const val KEY_SHOW_PLAYER_NAVIGATION = "showPlayerNavigation"
        private const val KEY_SHOW_SCROLL_DEMONSTRATION = "showScrollDemonstration"
        private const val KEY_APPSFLYER_PROPERTIES = "appsflyerProperties"
        private const val KEY_FIREBASE_TOKEN = "firebaseToken"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_CURRENCY = "currency"
        private const val KEY_UNITS_FORMAT = "unitsFormat"
        private const val KEY_TIME_FORMAT = "timeFormat"
        private const val KEY_STATIC_MAP_DESTINATION_ID = "staticMapDestinationId"
        private const val KEY_STATIC_MAP_ORIGIN = "staticMapOrigin"
        private const val KEY_TRAVEL_MODE = "travelModel"
        private const val KEY_LAST_DESTINATION = "lastDestination"
        private const val KEY_FIRST_APP_ENTER_DATE = "firstAppEnterDate"
        private const val KEY_INITIAL_REFERRER = "initialReferrer"
        private const val KEY_LAST_REFERRER = "lastReferrer"
        private const val KEY_REF_CONTENT_TYPE = "refContentType"
        private const val KEY_REF_CONTENT_ID = "refContentId"
        private const val KEY_LAST_STAYLIST_ID = "lastStaylistId"
        private const val KEY_STORIES_WERE_SHOWN_FOR_VERSION = "storiesWereShownForVersion"
        private const val KEY_STAYLIST_TUTORIAL_SHOWN = "staylistTutorialShown"
        private const val KEY_LAST_OPENED_COLLECTION_ID = "lastOpenedCollectionId"
    }
}
