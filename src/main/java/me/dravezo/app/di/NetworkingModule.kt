/*
 * Builds the HTTP stack as Koin singletons. One OkHttpClient interceptor stamps every request with
 * the language, currency, device id, app version, platform and, when one is stored, a bearer
 * token. It reads them from SSPreferencesManager on each request, so a changed language or token
 * applies to the next call without rebuilding the client. Any non-2xx response becomes an SSError;
 * a 401 or error code 1009 also posts a ForceLogoutEvent or ForceUpdateEvent to the shared
 * AppNotifier, which AppViewModel collects. The main Retrofit uses this client and the shared
 * Gson, and each API interface except the payment one is created from it.
 */
package me.dravezo.app.di

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.dravezo.app.R
import me.dravezo.booking.data.networking.CheckoutApi
import me.dravezo.core.data.model.response.ErrorResponse
import me.dravezo.core.data.networking.AuthApi
import me.dravezo.core.data.networking.BComApi
import me.dravezo.core.data.networking.CartApi
import me.dravezo.core.data.networking.DatatransApi
import me.dravezo.core.data.networking.StaylistApi
import me.dravezo.core.data.networking.UserApi
import me.dravezo.core.data.networking.VideoApi
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.presentation.VersionHolder
import me.dravezo.core.system.NetworkUtils
import me.dravezo.core.system.SSError
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.appnotifier.ForceLogoutEvent
import me.dravezo.core.system.appnotifier.ForceUpdateEvent
import me.dravezo.destination_new.data.networking.NewDestinationApi
import me.dravezo.hotel.data.network.HotelApi
import me.dravezo.search.data.networking.SearchApi
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The base URLs come from the string resources api_base_url and payment_base_url; the system
 * properties app.api_base_url and app.payment_base_url override them.
 */
val networkingModule = module {
    // The named qualifier is required to fetch this dispatcher; an unqualified
    // get<CoroutineDispatcher>() does not match this definition.
    single<CoroutineDispatcher>(named(DispatchersName.DISPATCHER_DEFAULT)) { Dispatchers.Default }
    single { NetworkUtils(androidContext()) }
    single { Gson() }

    single {
        val preferencesManager = get<SSPreferencesManager>()
        val versionHolder = get<VersionHolder>()
        val gson = get<Gson>()
        val appNotifier = get<AppNotifier>()
        // Events are launched on Dispatchers.Default and are not awaited, so the interceptor
        // throws without waiting for the notifier to receive them.
        val events = CoroutineScope(get<CoroutineDispatcher>(named(DispatchersName.DISPATCHER_DEFAULT)))
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .header("Accept-Language", preferencesManager.languageCode)
                    .header("X-Currency", preferencesManager.currencyCode)
                    .header("X-Device-Id", preferencesManager.deviceId)
                    .header("X-App-Version", versionHolder.versionName)
                    .header("X-Platform", "android")
                // With an empty token no Authorization header is sent at all, so public routes
                // still work while signed out.
                if (preferencesManager.token.isNotEmpty()) {
                    request.header("Authorization", "Bearer ${preferencesManager.token}")
                }
                val response = chain.proceed(request.build())
                // isSuccessful covers codes 200 to 299; only those responses reach the caller as
                // responses.
                if (response.isSuccessful) return@addInterceptor response
                // The error body is parsed before either event fires, and the same SSError is
                // thrown afterwards.
                val error = response.toSSError(gson)
                // 401: the token is missing or no longer valid on a signed-in route.
                if (response.code() == 401) events.launch { appNotifier.send(ForceLogoutEvent()) }
                // This check is independent of the 401 one, so a single response can post both
                // events.
                if (error is SSError.VersionNotSupportedException) events.launch { appNotifier.send(ForceUpdateEvent()) }
                // The request ends in this exception instead of returning the response, so callers
                // see a typed SSError for every non-2xx reply.
                throw error
            }
            .build()
    }

    single {
        // The system property is checked first and the string resource is read only when it is
        // absent.
        Retrofit.Builder()
            .baseUrl(System.getProperty("app.api_base_url") ?: androidContext().getString(R.string.api_base_url))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .build()
    }

    // The payment gateway is a third party: its own host, no app headers or token, raw bodies.
    single {
        // Without a client call Retrofit builds its own plain OkHttpClient, which is how the
        // interceptor above stays off these requests; without a converter only Retrofit's built-in
        // body types can be used.
        Retrofit.Builder()
            .baseUrl(System.getProperty("app.payment_base_url") ?: androidContext().getString(R.string.payment_base_url))
            .build()
            .create(DatatransApi::class.java)
    }

    // Every interface below shares the one Retrofit above, and so its base URL, interceptor and
    // Gson converter.
    single { get<Retrofit>().create(AuthApi::class.java) }
    single { get<Retrofit>().create(UserApi::class.java) }
    single { get<Retrofit>().create(StaylistApi::class.java) }
    single { get<Retrofit>().create(CartApi::class.java) }
    single { get<Retrofit>().create(BComApi::class.java) }
    single { get<Retrofit>().create(VideoApi::class.java) }
    single { get<Retrofit>().create(CheckoutApi::class.java) }
    single { get<Retrofit>().create(NewDestinationApi::class.java) }
    single { get<Retrofit>().create(HotelApi::class.java) }
    single { get<Retrofit>().create(SearchApi::class.java) }
}

/**
 * Maps the error body {"data": {...}, "error": <code>} to the SSError of its code; a body that is
 * not that JSON gives UnknownException with code 1.
 */
private fun Response.toSSError(gson: Gson): SSError {
    // runCatching turns a malformed body into null, and Gson also returns null for a null string,
    // so both end in code 1; string() consumes the body.
    val parsed = runCatching { gson.fromJson(body()?.string(), ErrorResponse::class.java) }.getOrNull()
    // A parsed body without an error code also falls back to 1.
    val code = parsed?.errorCode ?: 1
    val data = parsed?.data
    // Codes 1000 to 1009 each map to their own error; for example {"error": 1006} gives
    // NoRoomsLeftException(1006, data) and 1009 gives VersionNotSupportedException, which the
    // interceptor also turns into a ForceUpdateEvent.
    return when (code) {
        1000 -> SSError.InvalidArgumentException(code, data)
        1001 -> SSError.AuthFailedException(code, data)
        1002 -> SSError.CodeExpiredException(code, data)
        1003 -> SSError.PhoneAlreadyExistException(code, data)
        1004 -> SSError.NotFoundException(code, data)
        1005 -> SSError.StaylistLimitException(code, data)
        1006 -> SSError.NoRoomsLeftException(code, data)
        1007 -> SSError.CardAlreadyExistException(code, data)
        1008 -> SSError.DeadHotelException(code, data)
        1009 -> SSError.VersionNotSupportedException(code, data)
        else -> SSError.UnknownException(code, data)
    }
}
