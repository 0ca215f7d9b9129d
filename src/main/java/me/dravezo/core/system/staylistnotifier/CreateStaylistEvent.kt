/*
 * Event carrying a newly created Staylist to the notifier's collectors.
 */
package me.dravezo.core.system.staylistnotifier

import me.dravezo.core.domain.entity.Staylist

data class CreateStaylistEvent(val staylist: Staylist) : StaylistEvent
