/*
 * A UserEvent with no fields, so its type is all it carries.
 */
package me.dravezo.core.system.usernotifier

class UserLoggedOutEvent : UserEvent
