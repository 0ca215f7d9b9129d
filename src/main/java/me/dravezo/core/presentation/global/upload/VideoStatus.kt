/*
 * Lists six video states; VideoCandidate parcels them by name, so renaming one breaks reading.
 */
package me.dravezo.core.presentation.global.upload

enum class VideoStatus { PREPARING, UPLOADING, WAITING, CANCELED, ERROR, COMPLETED }
