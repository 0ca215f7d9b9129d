/*
 * Lets an implementer expose a version name, which may be null.
 */
package me.dravezo.core.presentation

interface VersionHolder {
    val versionName: String?
}
