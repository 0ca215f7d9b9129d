/*
 * Upload event marking a finished upload, pairing the video candidate with its story category.
 */
package me.dravezo.core.system.uploadnotifier

import me.dravezo.core.domain.entity.StoryCategory
import me.dravezo.core.presentation.global.upload.VideoCandidate

data class UploadCompletedEvent(
    val candidate: VideoCandidate,
    val category: StoryCategory
) : UploadEvent
