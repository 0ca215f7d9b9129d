/*
 * Upload event for progress on a video candidate; it carries no progress value of its own, only
 * the candidate.
 */
package me.dravezo.core.system.uploadnotifier

import me.dravezo.core.presentation.global.upload.VideoCandidate

data class UploadProgressEvent(
    val candidate: VideoCandidate
) : UploadEvent
