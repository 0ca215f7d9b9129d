/*
 * Carries one video file with its hotel, room, status and optional booking data between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two lists must change
 * together. Strings are read back with non-null assertions. The file and date travel as
 * Serializable, the status as its enum name, and the facility group through its own parcel code.
 */
package me.dravezo.core.presentation.global.upload

import android.os.Parcel
import android.os.Parcelable
import me.dravezo.core.domain.entity.FacilityGroup
import java.io.File
import java.util.Date

@Deprecated("Legacy feature")
data class VideoCandidate(
    val id: Int,
    val hotelId: String,
    val hotelName: String,
    val country: String,
    val city: String,
    val hotelType: String,
    val roomId: Int,
    val roomName: String,
    val type: String,
    val video: File,
    val totalSize: Long,
    val uploadedSize: Long,
    val videoDate: Date,
    val durationInSeconds: Long,
    val status: VideoStatus,
    val uniqueName: String,
    val category: FacilityGroup,
    val bookingId: Int?
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(hotelId)
    parcel.writeString(hotelName)
    parcel.writeString(country)
    parcel.writeString(city)
    parcel.writeString(hotelType)
    parcel.writeInt(roomId)
    parcel.writeString(roomName)
    parcel.writeString(type)
    parcel.writeSerializable(video)
    parcel.writeLong(totalSize)
    parcel.writeLong(uploadedSize)
    parcel.writeSerializable(videoDate)
    parcel.writeLong(durationInSeconds)
    // This is read back with valueOf, which throws if the name matches no constant.
    parcel.writeString(status.name)
    parcel.writeString(uniqueName)
    // No type marker is written, so the reader must call FacilityGroup.CREATOR at exactly this
    // position.
    category.writeToParcel(parcel, flags)
    // A flag comes before the booking id: 42 writes 1 then 42, while null writes only 0.
    if (bookingId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(bookingId)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<VideoCandidate> {
    override fun createFromParcel(parcel: Parcel): VideoCandidate {
      return VideoCandidate(
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readSerializable() as File,
          parcel.readLong(),
          parcel.readLong(),
          parcel.readSerializable() as Date,
          parcel.readLong(),
          VideoStatus.valueOf(parcel.readString()!!),
          parcel.readString()!!,
          FacilityGroup.CREATOR.createFromParcel(parcel),
          // a leading 0 marks a missing booking id
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt()
          }
      )
    }

    override fun newArray(size: Int): Array<VideoCandidate?> {
      return arrayOfNulls(size)
    }
  }

}
