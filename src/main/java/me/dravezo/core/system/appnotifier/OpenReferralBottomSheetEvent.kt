/*
 * AppEvent that carries only the AuthFrom value to whoever collects the notifier.
 */
package me.dravezo.core.system.appnotifier

import me.dravezo.core.presentation.auth.AuthFrom

class OpenReferralBottomSheetEvent(val from: AuthFrom) : AppEvent
