/*
 * Two modes, PROFILE and PUBLISH, as plain constants with no data.
 */
package me.dravezo.profile.presentation.lang

enum class Mode {

    PROFILE,
    PUBLISH

}
