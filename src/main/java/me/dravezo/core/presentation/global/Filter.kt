/*
 * Holds the state of a search filter, made of a price range and categories of selectable tags, and
 * carries it across Android Parcels. Filter, Category, Tag and Price each write their fields in a
 * fixed order, and each CREATOR reads them back in that same order. Lists are written with their
 * size first. The four derived lists each find the category with a given code and return the
 * values of its selected tags.
 */
package me.dravezo.core.presentation.global

import android.os.Parcel
import android.os.Parcelable

data class Filter(
    val isSet:Boolean = false,
    val propertiesCount: Int = 0,
    val price: Price = Price(0,0,0,0),
    var categories: ArrayList<Category> = ArrayList()
) : Parcelable {

    /**
     * True when no tag in any category is selected, including when there are no categories at all.
     * The price and isSet are not checked, so a filter with only a price range still counts as
     * empty.
     */
    fun isEmpty(): Boolean = categories.flatMap { it.tags }.none { it.selected }

    /**
     * Only the first category with this code is used, and a missing category gives an empty list.
     * For example, tags with values "3", "4" and "5", where "3" and "5" are selected, give ["3",
     * "5"].
     */
    val stars: List<String>
        get() = categories.firstOrNull { it.code == FIELD_STARS }
            ?.tags
            ?.filter { it.selected }
            ?.map { it.value } ?: emptyList()

    /**
     * This getter and the two below repeat the stars lookup with a different category code.
     */
    val propertyTypes: List<String>
        get() = categories.firstOrNull { it.code == FIELD_PROPERTY_TYPE }
            ?.tags
            ?.filter { it.selected }
            ?.map { it.value } ?: emptyList()

    val hotelFacilities: List<String>
        get() = categories.firstOrNull { it.code == FIELD_HOTEL_FACILITY_ID }
            ?.tags
            ?.filter { it.selected }
            ?.map { it.value } ?: emptyList()

    val roomFacilities: List<String>
        get() = categories.firstOrNull { it.code == FIELD_ROOM_FACILITY_ID }
            ?.tags
            ?.filter { it.selected }
            ?.map { it.value } ?: emptyList()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as 1 or 0 and read back as != 0, so any nonzero int reads as
        // true.
        parcel.writeInt(if (isSet) 1 else 0)
        parcel.writeInt(propertiesCount)
        // Price is written inline without a class marker, so createFromParcel must read it with
        // Price.CREATOR at exactly this position.
        price.writeToParcel(parcel, flags)
        // The count comes first so the reader knows how many categories follow.
        parcel.writeInt(categories.size)
        categories.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    data class Category(
        val id: Int,
        val name: String,
        val code: String,
        val icon: String,
        val tags: List<Tag>
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(code)
            parcel.writeString(icon)
            parcel.writeInt(tags.size)
            tags.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                val id = parcel.readInt()
                // The !! calls throw if a string in the parcel reads back as null.
                val name = parcel.readString()!!
                val code = parcel.readString()!!
                val icon = parcel.readString()!!
                val size = parcel.readInt()
                val tags = mutableListOf<Tag>()
                // The tags are read one after another from the same parcel, so each Tag read must
                // take exactly the six values that Tag.writeToParcel wrote.
                repeat(size) { tags.add(Tag.CREATOR.createFromParcel(parcel)) }
                return Category(id, name, code, icon, tags)
            }

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }

    data class Tag(
        val categoryId: Int,
        val name: String,
        val value: String,
        var selected: Boolean,
        val highlightStartIndex: Int = -1,
        val highlightEndIndex: Int = -1
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(categoryId)
            parcel.writeString(name)
            parcel.writeString(value)
            parcel.writeInt(if (selected) 1 else 0)
            parcel.writeInt(highlightStartIndex)
            parcel.writeInt(highlightEndIndex)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Tag> {
            /**
             * Kotlin evaluates the arguments left to right, so these reads run in the same order
             * as writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = Tag(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
        }
    }

    data class Price(val min: Int, val max: Int, var selectedMin: Int, var selectedMax: Int) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(min)
            parcel.writeInt(max)
            parcel.writeInt(selectedMin)
            parcel.writeInt(selectedMax)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                val min = parcel.readInt()
                val max = parcel.readInt()
                val selectedMin = parcel.readInt()
                val selectedMax = parcel.readInt()
                return Price(min, max, selectedMin, selectedMax)
            }

            override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
        }
    }

    companion object {
        private const val FIELD_STARS = "stars"
        private const val FIELD_PROPERTY_TYPE = "property_type"
        private const val FIELD_HOTEL_FACILITY_ID = "hotel_facility_id"
        private const val FIELD_ROOM_FACILITY_ID = "room_facility_id"

        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            override fun createFromParcel(parcel: Parcel): Filter {
                val isSet = parcel.readInt() != 0
                val propertiesCount = parcel.readInt()
                val price = Price.CREATOR.createFromParcel(parcel)
                val size = parcel.readInt()
                // The list is presized to the count that was read, then filled in order.
                val categories = ArrayList<Category>(size)
                repeat(size) { categories.add(Category.CREATOR.createFromParcel(parcel)) }
                return Filter(isSet, propertiesCount, price, categories)
            }

            override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
        }
    }
}
