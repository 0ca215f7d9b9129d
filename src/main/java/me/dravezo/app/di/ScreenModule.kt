package me.dravezo.app.di

import java.util.Date

import me.dravezo.app.data.repository.AppRepository
import me.dravezo.app.domain.interactor.AppInteractor
import me.dravezo.app.presentation.global.AppViewModel
import me.dravezo.booking.data.repository.BookingRepository
import me.dravezo.booking.domain.interactor.BookingInteractor
import me.dravezo.booking.presentation.confirmed.ConfirmedBookingViewModel
import me.dravezo.booking.presentation.newbooking.NewBookingViewModel
import me.dravezo.booking.presentation.newbooking.checkout.CheckoutViewModel
import me.dravezo.core.data.cache.YoutubeReviewsCache
import me.dravezo.core.data.mapper.CartRoomMapper
import me.dravezo.core.data.repository.HotelInfoRepository
import me.dravezo.core.data.repository.PreferencesRepository
import me.dravezo.core.data.repository.ShareRepository
import me.dravezo.core.data.repository.StaylistsRepository
import me.dravezo.core.data.repository.auth.AuthRepository
import me.dravezo.core.data.repository.card.CardRepository
import me.dravezo.core.data.repository.instagram.AddInstagramPhotosRepository
import me.dravezo.core.domain.interactor.HotelInfoInteractor
import me.dravezo.core.domain.interactor.PreferencesInteractor
import me.dravezo.core.domain.interactor.ReferralInteractor
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.domain.interactor.auth.AuthInteractor
import me.dravezo.core.domain.interactor.card.CardInteractor
import me.dravezo.core.domain.interactor.instagram.AddInstagramPhotosInteractor
import me.dravezo.core.presentation.auth.phone.PhoneSignInViewModel
import me.dravezo.core.presentation.auth.phone.codes.PhoneCodesViewModel
import me.dravezo.core.presentation.auth.verification.CodeVerificationViewModel
import me.dravezo.core.presentation.global.LocaleViewModel
import me.dravezo.core.presentation.global.SearchParametersProvider
import me.dravezo.core.presentation.global.calendar.CalendarViewModel
import me.dravezo.core.presentation.global.createcard.AddNewCardViewModel
import me.dravezo.core.presentation.global.instagram.AddInstagramPhotosViewModel
import me.dravezo.core.presentation.global.language.ChooseLanguageViewModel
import me.dravezo.core.presentation.global.locale.SelectLocaleViewModel
import me.dravezo.core.presentation.global.currency.ChooseCurrencyViewModel
import me.dravezo.core.presentation.global.staylist.choosemood.EmojiListViewModel
import me.dravezo.core.presentation.global.staylist.list.StaylistsViewModel
import me.dravezo.core.presentation.hotel.popup.DestinationPopupViewModel
import me.dravezo.core.presentation.hotel.popup.map.HotelMapViewModel
import me.dravezo.core.presentation.hotel.popup.map.search.SearchPlaceViewModel
import me.dravezo.core.presentation.hotel.popup.terms.HotelTermsViewModel
import me.dravezo.core.presentation.referral.ReferralViewModel
import me.dravezo.core.presentation.roomcart.RoomCartViewModel
import me.dravezo.destination_new.data.repository.NewDestinationRepository
import me.dravezo.destination_new.domain.interactor.NewDestinationInteractor
import me.dravezo.destination_new.presentation.destination.NewDestinationViewModel
import me.dravezo.destination_new.presentation.destination.filter.FilterViewModel
import me.dravezo.destination_new.presentation.map.MapViewModel
import me.dravezo.hotel.data.repository.HotelRepository
import me.dravezo.hotel.domain.interactor.HotelInteractor
import me.dravezo.hotel.domain.interactor.SubtotalInteractor
import me.dravezo.hotel.presentation.hotel.HotelViewModel
import me.dravezo.hotel.presentation.hotel.popup.HotelPopupViewModel
import me.dravezo.hotel.presentation.subtotal.SubtotalViewModel
import me.dravezo.main.data.repository.MainRepository
import me.dravezo.main.domain.interactor.MainInteractor
import me.dravezo.main.presentation.main.MainViewModel
import me.dravezo.main.presentation.notifications.NotificationCenterViewModel
import me.dravezo.profile.data.repository.ProfileRepository
import me.dravezo.profile.data.repository.SavedCartsRepository
import me.dravezo.profile.data.util.SavedCartResponseMapper
import me.dravezo.profile.domain.interactor.MyCartsInteractor
import me.dravezo.profile.domain.interactor.ProfileInteractor
import me.dravezo.profile.presentation.country.EditCountryViewModel
import me.dravezo.profile.presentation.edit.EditAccountViewModel
import me.dravezo.profile.presentation.lang.EditLanguageViewModel
import me.dravezo.profile.presentation.manage.ManageAccountViewModel
import me.dravezo.profile.presentation.profile.ProfileViewModel
import me.dravezo.profile.presentation.profile.bookings.details.BookingDetailsViewModel
import me.dravezo.profile.presentation.profile.bookings.details.cancellation_reason.CancellationReasonViewModel
import me.dravezo.profile.presentation.profile.bookings.list.MyBookingsViewModel
import me.dravezo.profile.presentation.profile.bookings.past.PastBookingsViewModel
import me.dravezo.profile.presentation.profile.carts.MyCartsPagerViewModel
import me.dravezo.profile.presentation.profile.staylists.MyStaylistsViewModel
import me.dravezo.profile.presentation.rewards.RewardHistoryViewModel
import me.dravezo.profile.presentation.rewards.popups.ActivateCardViewModel
import me.dravezo.search.data.cache.SearchCache
import me.dravezo.search.data.repository.SearchRepository
import me.dravezo.search.domain.interactor.SearchInteractor
import me.dravezo.search.presentation.SearchViewModel
import me.dravezo.staylist.data.repository.NotesRepository
import me.dravezo.staylist.data.repository.StaylistRepository
import me.dravezo.staylist.domain.interactor.NotesInteractor
import me.dravezo.staylist.domain.interactor.StaylistInteractor
import me.dravezo.staylist.presentation.notes.NotesListViewModel
import me.dravezo.staylist.presentation.sharestaylist.ShareStaylistViewModel
import me.dravezo.staylist.presentation.staylist.StaylistViewModel
import me.dravezo.staylist.presentation.staylistsettings.StaylistSettingsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Definition order here does not matter. Koin resolves each get() only when an instance is first
 * requested, so a ViewModel may be declared above the repository it depends on, as
 * ProfileViewModel is above ProfileRepository.
 */
val screenModule = module {

    // factory builds a new instance on every get(), so nothing stored on one AppRepository is seen
    // by another. The other factory definitions behave the same way.
    factory<AppRepository> { appRepository(get()) }

    factory<AppInteractor> { appInteractor(get()) }

    // viewModel ties the instance to the requesting owner's ViewModelStore, so it survives
    // configuration changes and is cleared with that owner.
    viewModel<AppViewModel> { appViewModel(get()) }

    factory<AuthRepository> { authRepository(get()) }

    factory<AuthInteractor> { authInteractor(get()) }

    viewModel<PhoneSignInViewModel> { phoneSignInViewModel(get()) }

    viewModel<PhoneCodesViewModel> { phoneCodesViewModel(get()) }

    viewModel<CodeVerificationViewModel> { codeVerificationViewModel(get()) }

    factory<MainRepository> { mainRepository(get()) }

    factory<MainInteractor> { mainInteractor(get()) }

    viewModel<MainViewModel> { mainViewModel(get()) }

    viewModel<NotificationCenterViewModel> { notificationCenterViewModel(get()) }

    // single keeps one SearchCache for the whole process, so every consumer reads and writes the
    // same cached state across screens.
    single<SearchCache> { searchCache() }

    // SearchRepository and SearchInteractor are singletons too. Whatever their get() calls return
    // on first creation is held for the app's lifetime, even when that dependency is declared as a
    // factory.
    single<SearchRepository> { searchRepository(get(), get(), get()) }

    single<SearchInteractor> { searchInteractor(get(), get()) }

    // The dispatcher is looked up by its qualifier. A plain get() would not match a definition
    // registered under a name. The same applies to the other DISPATCHER_DEFAULT lookups below.
    viewModel<SearchViewModel> { searchViewModel(get(), get(), get(), get(named(DispatchersName.DISPATCHER_DEFAULT))) }

    single<SearchParametersProvider> { searchParametersProvider() }

    // One StaylistsRepository is shared by every StaylistsInteractor, which is a factory. Anything
    // the repository stores is therefore seen by all of them.
    single<StaylistsRepository> { staylistsRepository() }

    factory<StaylistsInteractor> { staylistsInteractor(get(), get(), get()) }

    viewModel<EmojiListViewModel> { emojiListViewModel(get(), get()) }

    viewModel<StaylistsViewModel> { staylistsViewModel(get(), get()) }

    // Parameters take effect only when the ViewModel is first created for its owner. A later
    // request from the same owner returns the retained instance and ignores the new values.
    // staylistName may be null.
    viewModel<StaylistSettingsViewModel> { (staylistName: String?, isStaylistEditable: Boolean) ->
        staylistSettingsViewModel(staylistName, isStaylistEditable, get(), get(), get())
    }

    viewModel<CalendarViewModel> { calendarViewModel() }

    viewModel<ProfileViewModel> { profileViewModel(get(), get()) }

    factory<ProfileRepository> { profileRepository(get()) }

    factory<ProfileInteractor> { profileInteractor(get()) }

    viewModel<MyStaylistsViewModel> { myStaylistsViewModel(get(), get(), get()) }

    viewModel<MyBookingsViewModel> { myBookingsViewModel(get(), get()) }

    viewModel<PastBookingsViewModel> { pastBookingsViewModel(get(), get()) }

    viewModel<BookingDetailsViewModel> { bookingDetailsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }

    viewModel<ManageAccountViewModel> { manageAccountViewModel(get(), get(), get()) }

    viewModel<EditCountryViewModel> { editCountryViewModel(get(), get()) }

    viewModel<EditLanguageViewModel> { editLanguageViewModel(get(), get()) }

    viewModel<EditAccountViewModel> { editAccountViewModel(get(), get(), get(), get(), get()) }

    viewModel<FilterViewModel> { filterViewModel(get(), get(), get()) }

    factory<BookingRepository> { bookingRepository(get()) }

    factory<BookingInteractor> { bookingInteractor(get(), get(), get(), get(), get(), get(), get(), get()) }

    viewModel<ConfirmedBookingViewModel> { confirmedBookingViewModel(get()) }

    viewModel<NewBookingViewModel> { newBookingViewModel(get(), get(), get(), get(), get(), get(), get()) }

    viewModel<CheckoutViewModel> { checkoutViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }

    viewModel<LocaleViewModel> { localeViewModel(get()) }

    factory<PreferencesRepository> { preferencesRepository() }

    factory<PreferencesInteractor> {
        preferencesInteractor(get(), get(), get())
    }

    viewModel<ChooseLanguageViewModel> { chooseLanguageViewModel(get()) }

    viewModel<ChooseCurrencyViewModel> { chooseCurrencyViewModel(get()) }

    viewModel<CancellationReasonViewModel> { cancellationReasonViewModel(get(), get(), get()) }

    viewModel<RewardHistoryViewModel> { rewardHistoryViewModel(get(), get()) }

    viewModel<ActivateCardViewModel> { activateCardViewModel(get(), get(), get()) }

    factory<CardRepository> { cardRepository(get()) }

    factory<CardInteractor> { cardInteractor(get()) }

    viewModel<AddNewCardViewModel> { addNewCardViewModel(get(), get(), get(), get(), get(named(DispatchersName.DISPATCHER_DEFAULT))) }

    factory<NewDestinationRepository> { newDestinationRepository(get()) }

    factory<NewDestinationInteractor> { newDestinationInteractor(get(), get()) }

    viewModel<NewDestinationViewModel> { newDestinationViewModel(get(), get(), get(), get(), get(), get(), get()) }

    // Unlike HotelMapViewModel, both coordinates are nullable here, so callers may open the map
    // without a position.
    viewModel<MapViewModel> { (latitude: Double?, longitude: Double?) ->
        mapViewModel(latitude, longitude, get(), get(), get(), get(), get(), get(), get(named(DispatchersName.DISPATCHER_DEFAULT)), get())
    }

    viewModel<DestinationPopupViewModel> { destinationPopupViewModel(get(), get(), get()) }

    viewModel<HotelTermsViewModel> { hotelTermsViewModel(get(), get()) }

    // latitude and longitude are both Double, so a caller that swaps them still gets a ViewModel,
    // just at the wrong point.
    viewModel<HotelMapViewModel> { (latitude: Double, longitude: Double, address: String) ->
        hotelMapViewModel(latitude, longitude, address, get())
    }

    viewModel<SearchPlaceViewModel> { searchPlaceViewModel(get(), get()) }

    factory<HotelRepository> { hotelRepository(get(), get()) }

    factory<HotelInteractor> { hotelInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

    // hotelId comes first and is matched by position. staylistName is nullable here but non-null
    // for RoomCartViewModel.
    viewModel<HotelViewModel> { (hotelId: Int, staylistName: String?, showSubtotal: Boolean) ->
        hotelViewModel(hotelId, staylistName, showSubtotal, get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(named(DispatchersName.DISPATCHER_DEFAULT)), get(), get(), get(),
                get())
    }

    // staylistId and excludedStaylistId are both Int, so their order in parametersOf cannot be
    // checked by type. listIds may be null.
    viewModel<HotelPopupViewModel> { (staylistId: Int, showDetails: Boolean, listIds: LongArray?, excludedStaylistId: Int) ->
        hotelPopupViewModel(staylistId, showDetails, listIds, excludedStaylistId, get(), get(), get(), get(), get())
    }

    factory<ShareRepository> { shareRepository(get()) }

    // As a single, cached reviews outlive any one screen that reads them.
    single<YoutubeReviewsCache> { youtubeReviewsCache() }

    factory<HotelInfoRepository> { hotelInfoRepository(get()) }

    factory<HotelInfoInteractor> { hotelInfoInteractor(get(), get(), get(), get(), get()) }

    // These six values are read by position, so callers must pass parametersOf in exactly this
    // order. hotelId, staylistId and destinationId are all Int and the two dates share a type, so
    // a swapped pair still resolves and only shows up as wrong data. A missing value or a wrong
    // type fails when the ViewModel is created.
    viewModel<StaylistViewModel> { (hotelId: Int, staylistId: Int, destinationId: Int, checkInDate: Date?, checkOutDate: Date?, isStaylistEditable: Boolean) ->
        staylistViewModel(hotelId, staylistId, destinationId, checkInDate, checkOutDate, isStaylistEditable,
            get(), get(), get(), get(), get(), get(), get(), get(named(DispatchersName.DISPATCHER_DEFAULT)), get(), get(), get(), get())
    }

    // hotelId and staylistId are both Int, and staylistName must not be null.
    viewModel<RoomCartViewModel> { (hotelId: Int, staylistId: Int, staylistName: String) ->
        roomCartViewModel(hotelId, staylistId, staylistName, get(), get(), get(), get(named(DispatchersName.DISPATCHER_DEFAULT)), get(), get(), get())
    }

    viewModel<SelectLocaleViewModel> { selectLocaleViewModel(get(named(DispatchersName.DISPATCHER_DEFAULT)), get(), get(), get(), get()) }

    // startDate and endDate share a type, so they must be passed in this order. Nothing here
    // checks that the start comes first.
    viewModel<SubtotalViewModel> { (hotelId: Int, staylistId: Int, startDate: Date, endDate: Date) ->
        subtotalViewModel(hotelId, staylistId, startDate, endDate, get(), get(named(DispatchersName.DISPATCHER_DEFAULT)), get(), get(), get(), get(), get(), get())
    }

    // personalisedMessage and defaultMessage are both String, so passing them in the wrong order
    // compiles and runs. Only the first may be null.
    viewModel<ShareStaylistViewModel> { (personalisedMessage: String?, staylistId: Int, defaultMessage: String) ->
        shareStaylistViewModel(personalisedMessage, staylistId, defaultMessage, get(), get(), get(), get(), get())
    }

    factory<AddInstagramPhotosRepository> { addInstagramPhotosRepository(get()) }

    factory<AddInstagramPhotosInteractor> { addInstagramPhotosInteractor(get()) }

    viewModel<AddInstagramPhotosViewModel> { addInstagramPhotosViewModel(get()) }

    viewModel<NotesListViewModel> { notesListViewModel(get(), get(), get(), get(), get(), get(), get()) }

    factory<NotesRepository> { notesRepository(get(), get()) }

    factory<NotesInteractor> { notesInteractor(get(), get(), get(), get()) }

    factory<StaylistRepository> { staylistRepository(get(), get()) }

    factory<StaylistInteractor> { staylistInteractor(get(), get(), get(), get(), get(), get(), get()) }

    factory<ReferralInteractor> { referralInteractor(get(), get()) }

    viewModel<ReferralViewModel> { referralViewModel(get(), get()) }

    factory<SubtotalInteractor> { subtotalInteractor(get(), get(), get()) }

    // One CartRoomMapper and one SavedCartResponseMapper serve the whole app. SavedCartsRepository
    // below is still built fresh for each injection.
    single<CartRoomMapper> { cartRoomMapper() }

    single<SavedCartResponseMapper> { savedCartResponseMapper(get()) }

    factory<SavedCartsRepository> { savedCartsRepository(get(), get()) }

    factory<MyCartsInteractor> { myCartsInteractor(get(), get(), get(), get(), get(), get()) }

    viewModel<MyCartsPagerViewModel> { myCartsPagerViewModel(get(), get(), get()) }
}
