/*
 * Enumerates screen identifiers for analytics, each constant paired with a screenName string.
 */
package me.dravezo.core.data.model.analytics

/**
 * Every screenName spells its constant's name exactly, but only the argument sets the string, so
 * renaming a constant alone leaves its screenName unchanged.
 */
enum class Screen(val screenName: String) {
    MainScreen("MainScreen"),
    DestinationScreen("DestinationScreen"),
    MapDestinationScreen("MapDestinationScreen"),
    PlayerScreen("PlayerScreen"),
    BookingScreen("BookingScreen"),
    ProfileScreen("ProfileScreen"),
    ProfileSettingsScreen("ProfileSettingsScreen"),
    CalendarScreen("CalendarScreen"),
    ConfirmationScreen("ConfirmationScreen"),
    EditAccountScreen("EditAccountScreen"),
    EditCountryScreen("EditCountryScreen"),
    EditLanguageScreen("EditLanguageScreen"),
    ManageAccountScreen("ManageAccountScreen"),
    SearchScreen("SearchScreen"),
    /**
     * The two upload preview screens have distinct screenName values, so they are recorded as
     * separate screens.
     */
    UploadPreviewSelectedScreen("UploadPreviewSelectedScreen"),
    UploadPreviewPublishScreen("UploadPreviewPublishScreen"),

}
