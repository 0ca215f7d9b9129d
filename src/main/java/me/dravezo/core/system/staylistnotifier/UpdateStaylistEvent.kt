package me.dravezo.core.system.staylistnotifier

import me.dravezo.core.domain.entity.Staylist

data class UpdateStaylistEvent(val staylist: Staylist) : StaylistEvent
