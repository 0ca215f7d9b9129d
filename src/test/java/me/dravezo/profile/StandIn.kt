package me.dravezo.profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import me.dravezo.core.data.model.response.User
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.domain.entity.GuestsData
import me.dravezo.core.domain.entity.Hotel
import me.dravezo.core.domain.entity.LocalCartItem
import me.dravezo.start.AppDriver
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.koin.core.context.KoinContextHandler
import stubs.backend.BackendServer

/**
 * Users and their data on the backend stand-in, made over its HTTP API as other devices would;
 * [Session.use] signs the app in as that user; stays and cart items the app is asked for. Shared by
 * the tests.
 */
object StandIn {
    private val http = OkHttpClient()

    /** Grants the manifest's permissions and starts the stand-in before Koin builds any Api. */
    fun start() {
        AppDriver.prepare()
    }

    inline fun <reified T : Any> koin(): T = KoinContextHandler.get().get()

    fun call(path: String, token: String? = null, form: Map<String, String>? = emptyMap(), json: String? = null): JsonElement {
        val b = Request.Builder().url(AppDriver.backend.baseUrl() + path)
        token?.let { b.header("Authorization", "Bearer $it") }
        when {
            json != null -> b.post(RequestBody.create(MediaType.parse("application/json"), json))
            form == null -> b.get()
            else -> b.post(FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build())
        }
        http.newCall(b.build()).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject["data"] }
    }

    class Session(val id: Int, val token: String, val phone: String, private val user: JsonObject) {
        fun use() = koin<SSPreferencesManager>().let {
            it.user = Gson().fromJson(user, User::class.java)
            it.token = token
        }
    }

    /** A new user with a fresh phone number, optionally invited by [inviter]; or the user of [phone]. */
    fun signUp(inviter: Int? = null, phone: String = "1555" + (1000000..9999999).random()): Session {
        call("auth/code", form = mapOf("phone" to phone, "country_code" to "US") + (inviter?.let { mapOf("inviter_user_id" to "$it") } ?: emptyMap()))
        val code = call("_stub/sms?phone=$phone", form = null).asJsonObject["code"].asString
        val data = call("auth/phone", form = mapOf("phone" to phone, "code" to code)).asJsonObject
        val user = data["user"].asJsonObject
        return Session(user["id"].asInt, data["access_token"].asString, phone, user)
    }

    fun day(offset: Long): String = LocalDate.now(ZoneOffset.UTC).plusDays(offset).toString()

    /** The booking key of [hotel]'s first room on [plan] for the stay and 2 adults, and its quoted price. */
    fun rate(hotel: String, from: Long, to: Long, plan: Int = 1): Pair<String, Double> {
        val key = "$hotel-${hotel}1-$plan-2-${day(from)}-${day(to)}"
        // no rates for past dates: the price is then made up
        val rooms = call("bcom/hotel/$hotel/hotel_with_rates", form = mapOf("date_start" to day(from), "date_end" to day(to)))
            .asJsonObject["rooms"].asJsonArray
        val rate = rooms.flatMap { it.asJsonObject["booking_data"]?.asJsonObject?.get("rates")?.asJsonArray ?: JsonArray() }
            .map { it.asJsonObject }.firstOrNull { it["booking_key"].asString == key }
        return key to (rate?.get("price")?.asDouble ?: 100.0)
    }

    /** Saves a cart of one room of hotel 1002 for the stay, at [price] (the quote when null); returns its key. */
    fun cart(s: Session, from: Long, to: Long, price: Double? = null): String {
        val (key, quote) = rate("1002", from, to)
        val room = """{"booking_key":"$key","id":1,"title":"Studio","price":${price ?: quote},"tax":10,"adults":2}"""
        return call("cart/create", s.token, json = """{"hotel_id":1002,"date_start":"${day(from)}","date_end":"${day(to)}","rooms":[$room]}""")
            .asJsonObject["key"].asString
    }

    /** Books hotel 1002 for the stay on the free-cancellation plan; returns the reservation id. */
    fun book(s: Session, from: Long, to: Long): String = call("bcom/hotel/1002/book_new", s.token, mapOf(
        "cart_key" to cart(s, from, to), "firstname" to "Ann", "lastname" to "Lee", "email" to "a@b.c",
        "phone" to s.phone, "country" to "US", "pay_now" to "0"
    )).asJsonObject["reservation_id"].asString

    /** A public staylist of [owner] holding [hotels]; returns its id. */
    fun staylist(owner: Session, vararg hotels: String): Int {
        val id = call("staylist", owner.token, mapOf("title" to "Trip", "emoji" to "🌴", "public" to "true")).asJsonObject["id"].asInt
        hotels.forEach { call("bcom/add_hotel_to_staylist", owner.token, mapOf("hotel_id" to it, "staylist_id[$id]" to "true")) }
        return id
    }

    /** One night, [weeks] weeks ahead, on a [day] (hotel 1003's Ocean View Room: 1 a night, none on Saturdays), 2 adults in 1 room. */
    fun stay(day: DayOfWeek, weeks: Long) = koin<SSPreferencesManager>().let {
        var start = LocalDate.now().plusWeeks(weeks)
        while (start.dayOfWeek != day) start = start.plusDays(1)
        val zone = ZoneId.systemDefault()
        it.startDate = Date.from(start.atStartOfDay(zone).toInstant())
        it.finishDate = Date.from(start.plusDays(1).atStartOfDay(zone).toInstant())
        it.adults = 2
        it.rooms = 1
    }

    /** [hotel]'s [room] on its first rate whose title starts with [rate], for [guests]. */
    fun item(hotel: Hotel, room: String, rate: String, id: Int = 1, guests: GuestsData = GuestsData(2, 0)): LocalCartItem {
        val r = hotel.rooms.first { it.title == room }
        return LocalCartItem(id, r, r.bookingData!!.rates.first { it.title.startsWith(rate) }, guests)
    }

    /** Runs the main looper, letting background calls land, until [done] holds (10 s at most). */
    fun await(what: String = "condition", done: () -> Boolean) = AppDriver.waitFor(what, done)

    /** What the stand-in keeps in its store's field [name] (devices, instagram …): what the app sent it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> stored(name: String): T {
        val store = BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(AppDriver.backend)
        return store.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(store) as T
    }

    /** The fragment on the activity's screen (its container). */
    fun AppDriver.screen() = activity.supportFragmentManager.findFragmentById(me.dravezo.app.R.id.container)

    /** The texts on the topmost window: the sheet or dialog over the screen. */
    fun AppDriver.topTexts() = AppDriver.all(roots().last()).filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }.toList()

    /** The page a card's pager shows: the [n]th pager on screen, swiped to [position] first when given. */
    fun AppDriver.page(n: Int = 0, position: Int? = null): View {
        val pager = roots().flatMap { AppDriver.all(it).toList() }.filterIsInstance<ViewPager2>()[n]
        position?.let { pager.setCurrentItem(it, false); settle(300) }
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    /** Taps the view [id] inside this one, or the nearest clickable view that holds it. */
    fun View.tap(id: String) {
        val res = resources.getIdentifier(id, "id", context.packageName)
        var v: View? = AppDriver.all(this).firstOrNull { it.id == res } ?: error("no view $id in $this")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /** Scrolls the list [id] on the screen to its end, as a swipe would. */
    fun AppDriver.scrollDown(id: String = "recyclerView") {
        val res = activity.resources.getIdentifier(id, "id", activity.packageName)
        val list = AppDriver.all(activity.window.decorView).first { it.id == res } as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle(500)
    }
}
