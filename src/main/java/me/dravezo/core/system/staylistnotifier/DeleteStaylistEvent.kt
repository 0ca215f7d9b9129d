package me.dravezo.core.system.staylistnotifier

typealias DeleteStaylistEvent = StaylistEvent.StaylistDeletedEvent
