/*
 * Registers the app's shared objects with Koin as singletons: each `single` block runs once, on
 * first request, and its result is reused by every later lookup. Each `get()` resolves a
 * constructor argument by its expected type, so any type requested here must also be registered in
 * a loaded module, or resolution fails at runtime. The ordering of the entries does not matter,
 * because Koin resolves dependencies lazily.
 */
package me.dravezo.app.di

import android.content.Context
import androidx.room.Room
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import me.dravezo.booking.presentation.newbooking.delegates.BookingDetailsBuilder
import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.data.storage.database.SSDatabase
import me.dravezo.core.data.networking.StaylistApi
import me.dravezo.core.data.util.ResponseSortingUtil
import me.dravezo.core.domain.PendingHotelsCollector
import me.dravezo.core.presentation.VersionHolder
import me.dravezo.core.presentation.cart.CartDescriptionBuilder
import me.dravezo.core.presentation.global.OptionTitleBuilder
import me.dravezo.core.presentation.hotel.ShareLinkProvider
import me.dravezo.core.presentation.utils.CountryInfoProvider
import me.dravezo.core.presentation.utils.FilterTopSheetHelper
import me.dravezo.core.presentation.utils.ImageCacheManager
import me.dravezo.core.system.DefaultDispatcherProvider
import me.dravezo.core.system.DispatcherProvider
import me.dravezo.core.system.ResourceManager
import me.dravezo.core.system.appnotifier.AppNotifier
import me.dravezo.core.system.notesnotifier.NotesNotifier
import me.dravezo.core.system.propertynotifier.PropertyNotifier
import me.dravezo.core.system.staylistnotifier.StaylistNotifier
import me.dravezo.core.system.subtitleslangnotifier.SubtitlesLangNotifier
import me.dravezo.core.system.uploadnotifier.UploadNotifier
import me.dravezo.core.system.usernotifier.UserNotifier
import me.dravezo.core.system.videonotifier.VideoNotifier
import me.dravezo.hotel.presentation.hotel.CartManager
import me.dravezo.profile.presentation.profile.carts.PendingCartsCollector
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module =
    module {
        single { BookingDetailsBuilder(get(), get()) }
        // The explicit type argument pins the second parameter to the `StaylistApi` binding.
        single { ImageCacheManager(get(), get<StaylistApi>()) }
        single { ResourceManager(get()) }
        single { SSPreferencesManager(get()) }
        single {
            // The result is bound as `SSDatabase`, the type `build()` returns, so consumers
            // request `get<SSDatabase>()`.
            Room.databaseBuilder(
                get<Context>(),
                SSDatabase::class.java,
                "ss-database",
            )
                .fallbackToDestructiveMigration()
                .build()
        }
        // Bound under the interface type, so lookups must ask for `DispatcherProvider`, not
        // `DefaultDispatcherProvider`.
        single<DispatcherProvider> { DefaultDispatcherProvider() }
        // Each notifier is a single shared instance, so every consumer that injects one sees the
        // same object.
        single { AppNotifier() }
        single { StaylistNotifier() }
        single { SubtitlesLangNotifier() }
        single { UserNotifier() }
        single { UploadNotifier() }
        single { VideoNotifier() }
        single { PropertyNotifier() }
        single { NotesNotifier() }
        single { ResponseSortingUtil() }
        single { PendingHotelsCollector() }
        single { PendingCartsCollector() }
        single { AnalyticsManager(get(), get()) }
        single { FilterTopSheetHelper(get(), get()) }
        // One instance is built here from the registered `Context` and reused by every caller.
        single { PhoneNumberUtil.createInstance(get<Context>()) }
        single { CountryInfoProvider(get(), get()) }
        single { CartDescriptionBuilder(get(), get()) }
        single { CartManager(get()) }
        single { OptionTitleBuilder(get()) }
        single { ShareLinkProvider(get(), get(), get()) }
        // the registered Context itself serves as the VersionHolder
        single { get<Context>() as VersionHolder }
    }
