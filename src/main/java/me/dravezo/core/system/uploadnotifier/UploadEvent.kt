/*
 * Marker type that lets UploadNotifier carry all upload event kinds in one flow.
 */
package me.dravezo.core.system.uploadnotifier

interface UploadEvent
