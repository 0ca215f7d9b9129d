/*
 * Registers how the app's repositories, interactors, caches, mappers and screen view models are
 * created, as one Koin module that the app loads into its container. Each binding pairs a type
 * with a definition. Most use a named definition value, and three use inline lambdas. Koin calls
 * the definition on demand whenever something asks for that type. Three lifetimes are used:
 * factory builds a fresh object on every request, single builds one object on first request and
 * hands out that object afterwards, and viewModel keeps one object per ViewModelStoreOwner.
 * Bindings are resolved lazily, so their order inside the block does not matter.
 */
package me.dravezo.app.di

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
import org.koin.dsl.module

/**
 * Nothing here is built when the module itself is created; a definition runs only when its type is
 * first requested. A dependency that cannot be resolved therefore shows up at that moment, not at
 * startup. Each type below is bound once, keyed by its type argument, so a request has to name
 * exactly that type to match.
 */
val screenModule = module {

    // A factory binding: every resolution produces a new instance, so nothing held inside one is
    // shared with any other consumer.
    factory<AppRepository>(definition = AppRepositoryDefinition)

    factory<AppInteractor>(definition = AppInteractorDefinition)

    // A viewModel binding returns the instance stored in the requesting owner's ViewModelStore.
    // The same object survives configuration changes and is cleared when the owner is finished for
    // good, and a second owner receives its own separate instance.
    viewModel<AppViewModel>(definition = AppViewModelFactory)

    // AuthRepository and AuthInteractor are both factories. The phone sign-in, codes and
    // verification view models below therefore get separate instances of whichever of these they
    // resolve, rather than one shared object.
    factory<AuthRepository>(definition = AuthRepositoryFactory)

    factory<AuthInteractor>(definition = AuthInteractorDefinition)

    viewModel<PhoneSignInViewModel>(definition = PhoneSignInViewModelDefinition)

    viewModel<PhoneCodesViewModel>(definition = PhoneCodesViewModelFactory)

    viewModel<CodeVerificationViewModel>(definition = CodeVerificationViewModelDefinition)

    // Each get() fills one constructor argument by that parameter's declared type, looked up
    // across all loaded modules. Adding or removing a MainRepository constructor parameter means
    // this call must change too. A parameter type with no binding makes this factory throw when
    // MainRepository is first requested.
    factory<MainRepository> { MainRepository(get(), get()) }

    factory<MainInteractor>(definition = MainInteractorDefinition)

    viewModel<MainViewModel>(definition = MainViewModelDefinition)

    viewModel<NotificationCenterViewModel>(definition = NotificationCenterViewModelDefinition)

    // The search chain from cache to interactor is bound as single, so one cache, one repository
    // and one interactor live as long as the Koin container. A single keeps whatever it received
    // when first built. If any of them depends on a factory binding, it holds that first instance
    // for good.
    single<SearchCache>(definition = SearchCacheDefinition)

    single<SearchRepository>(definition = SearchRepositoryDefinition)

    single<SearchInteractor>(definition = SearchInteractorDefinition)

    // Unlike the search bindings above, this one is per owner: each screen gets its own
    // SearchViewModel. Any of those singletons it resolves is the same object on every screen, so
    // state left in them outlives the screen.
    viewModel<SearchViewModel>(definition = SearchViewModelDefinition)

    // A single, so every consumer that resolves SearchParametersProvider gets the same instance.
    // Any state it keeps is seen by all of them at once.
    single<SearchParametersProvider>(definition = SearchParametersProviderDefinition)

    // StaylistsRepository is single while StaylistsInteractor below is a factory. Each interactor
    // is new, but any of them that resolves the repository receives the one shared instance.
    single<StaylistsRepository>(definition = StaylistsRepositoryDefinition)

    factory<StaylistsInteractor>(definition = StaylistsInteractorDefinition)

    viewModel<EmojiListViewModel>(definition = EmojiListViewModelDefinition)

    viewModel<StaylistsViewModel>(definition = StaylistsViewModelDefinition)

    viewModel<StaylistSettingsViewModel>(definition = StaylistSettingsViewModelDefinition)

    viewModel<CalendarViewModel>(definition = CalendarViewModelDefinition)

    // ProfileViewModel appears before ProfileRepository and ProfileInteractor. That works because
    // nothing is resolved until an instance is requested, by which time the whole module is
    // loaded.
    viewModel<ProfileViewModel>(definition = ProfileViewModelDefinition)

    factory<ProfileRepository>(definition = ProfileRepositoryDefinition)

    factory<ProfileInteractor>(definition = ProfileInteractorDefinition)

    viewModel<MyStaylistsViewModel>(definition = MyStaylistsViewModelDefinition)

    viewModel<MyBookingsViewModel>(definition = MyBookingsViewModelDefinition)

    viewModel<PastBookingsViewModel>(definition = PastBookingsViewModelDefinition)

    viewModel<BookingDetailsViewModel>(definition = BookingDetailsViewModelFactory)

    viewModel<ManageAccountViewModel>(definition = ManageAccountViewModelFactory)

    viewModel<EditCountryViewModel>(definition = EditCountryViewModelFactory)

    viewModel<EditLanguageViewModel>(definition = EditLanguageViewModelFactory)

    viewModel<EditAccountViewModel>(definition = EditAccountViewModelFactory)

    viewModel<FilterViewModel>(definition = FilterViewModelFactory)

    // The booking, card, preferences, new destination and hotel layers below all follow the same
    // shape: factory repository, factory interactor, then viewModel bindings. Any view model that
    // resolves them gets a fresh repository and interactor chain when it is created.
    factory<BookingRepository>(definition = BookingRepositoryFactory)

    factory<BookingInteractor>(definition = BookingInteractorFactory)

    viewModel<ConfirmedBookingViewModel>(definition = ConfirmedBookingViewModelFactory)

    viewModel<NewBookingViewModel>(definition = NewBookingViewModelFactory)

    viewModel<CheckoutViewModel>(definition = CheckoutViewModelFactory)

    viewModel<LocaleViewModel>(definition = LocaleViewModelFactory)

    factory<PreferencesRepository>(definition = PreferencesRepositoryFactory)

    factory<PreferencesInteractor>(definition = PreferencesInteractorFactory)

    viewModel<ChooseLanguageViewModel>(definition = ChooseLanguageViewModelFactory)

    viewModel<ChooseCurrencyViewModel>(definition = ChooseCurrencyViewModelFactory)

    viewModel<CancellationReasonViewModel>(definition = CancellationReasonViewModelFactory)

    viewModel<RewardHistoryViewModel>(definition = RewardHistoryViewModelFactory)

    viewModel<ActivateCardViewModel>(definition = ActivateCardViewModelDefinition)

    factory<CardRepository>(definition = CardRepositoryDefinition)

    factory<CardInteractor>(definition = CardInteractorDefinition)

    viewModel<AddNewCardViewModel>(definition = AddNewCardViewModelDefinition)

    factory<NewDestinationRepository>(definition = NewDestinationRepositoryDefinition)

    factory<NewDestinationInteractor>(definition = NewDestinationInteractorDefinition)

    viewModel<NewDestinationViewModel>(definition = NewDestinationViewModelDefinition)

    viewModel<MapViewModel>(definition = MapViewModelDefinition)

    viewModel<DestinationPopupViewModel>(definition = DestinationPopupViewModelDefinition)

    viewModel<HotelTermsViewModel>(definition = HotelTermsViewModelDefinition)

    viewModel<HotelMapViewModel>(definition = HotelMapViewModelDefinition)

    viewModel<SearchPlaceViewModel>(definition = SearchPlaceViewModelDefinition)

    factory<HotelRepository>(definition = HotelRepositoryDefinition)

    factory<HotelInteractor>(definition = HotelInteractorDefinition)

    viewModel<HotelViewModel>(definition = HotelViewModelDefinition)

    viewModel<HotelPopupViewModel>(definition = HotelPopupViewModelDefinition)

    factory<ShareRepository>(definition = ShareRepositoryDefinition)

    // A single, so the cache outlives every screen and whatever one consumer stores is still there
    // for the next. As a factory, each consumer would get its own instance and share nothing.
    single<YoutubeReviewsCache>(definition = YoutubeReviewsCacheDefinition)

    factory<HotelInfoRepository>(definition = HotelInfoRepositoryFactory)

    factory<HotelInfoInteractor>(definition = HotelInfoInteractorFactory)

    viewModel<StaylistViewModel>(definition = StaylistViewModelFactory)

    viewModel<RoomCartViewModel>(definition = RoomCartViewModelFactory)

    viewModel<SelectLocaleViewModel>(definition = SelectLocaleViewModelFactory)

    viewModel<SubtotalViewModel>(definition = SubtotalViewModelFactory)

    viewModel<ShareStaylistViewModel>(definition = ShareStaylistViewModelFactory)

    factory<AddInstagramPhotosRepository>(definition = AddInstagramPhotosRepositoryFactory)

    factory<AddInstagramPhotosInteractor>(definition = AddInstagramPhotosInteractorFactory)

    viewModel<AddInstagramPhotosViewModel>(definition = AddInstagramPhotosViewModelFactory)

    viewModel<NotesListViewModel>(definition = NotesListViewModelDefinition)

    factory<NotesRepository>(definition = NotesRepositoryDefinition)

    factory<NotesInteractor>(definition = NotesInteractorDefinition)

    factory<StaylistRepository>(definition = StaylistRepositoryDefinition)

    factory<StaylistInteractor>(definition = StaylistInteractorDefinition)

    factory<ReferralInteractor>(definition = ReferralInteractorDefinition)

    viewModel<ReferralViewModel>(definition = ReferralViewModelDefinition)

    factory<SubtotalInteractor>(definition = SubtotalInteractorDefinition)

    // Both mappers are single, so one instance of each is shared by everything that resolves it,
    // together with any state a mapper keeps.
    single<CartRoomMapper>(definition = CartRoomMapperDefinition)

    single<SavedCartResponseMapper>(definition = SavedCartResponseMapperDefinition)

    factory<SavedCartsRepository>(definition = SavedCartsRepositoryDefinition)

    // The one argument is resolved by the constructor parameter's declared type. Because this is a
    // factory, each request builds a new interactor and resolves that argument again.
    factory<MyCartsInteractor> { MyCartsInteractor(get()) }

    // Each of the six arguments is resolved by its parameter's declared type when an owner first
    // asks for this view model. A factory-bound argument is created fresh for it and lives as long
    // as the view model does, while single-bound arguments are shared with every other consumer.
    // An argument type with no binding makes that first request throw.
    viewModel<MyCartsPagerViewModel> { MyCartsPagerViewModel(get(), get(), get(), get(), get(), get()) }
}
