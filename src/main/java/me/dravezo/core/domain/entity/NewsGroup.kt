/*
 * Bundles an image with a list of Banner items and makes the group Parcelable. writeToParcel
 * writes the image, then the list size, then each banner in turn. createFromParcel reads in that
 * same order and hands each item to Banner.CREATOR.
 */
package me.dravezo.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class NewsGroup(val image: String, val news: List<Banner>  ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NewsGroup> {
    override fun createFromParcel(parcel: Parcel): NewsGroup {
        // The non-null assertion throws if the parcel holds a null string here.
        val image = parcel.readString()!!
        val news = mutableListOf<Banner>()
        (0.until(parcel.readInt())).forEach {
            news.add(Banner.CREATOR.createFromParcel(parcel))
        }
        return NewsGroup(image, news)
    }

    override fun newArray(size: Int): Array<NewsGroup?> {
        return arrayOfNulls(size)
    }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)
        out.writeInt(news.size)
        news.forEach {
            it.writeToParcel(out, flags)
        }
    }

}
