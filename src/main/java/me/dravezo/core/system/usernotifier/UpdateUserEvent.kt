/*
 * Wraps a User. As a plain class, its equality compares references.
 */
package me.dravezo.core.system.usernotifier

import me.dravezo.core.domain.entity.User

class UpdateUserEvent(val user: User): UserEvent
