/*
 * Builds BitmapDescriptor icons for map markers. Cluster icons are drawn straight onto a canvas as
 * a drawable with a centred count. Hotel and nearby-place markers are views that are first filled
 * in and measured, and then drawn by viewToBitmap. Every view must be measured before viewToBitmap
 * runs, because its layout and bitmap size come from the measured values.
 */
package me.dravezo.core.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import me.dravezo.core.R
import me.dravezo.core.domain.entity.HotelPreview

/**
 * The drawable is stretched to width by height dp. If resId cannot be resolved, the !! throws.
 */
fun Context.getClusterWithAmount(resId: Int, width: Int, height: Int, text: String): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(this, resId)
    val iconHeight = dpToPixel(height).toInt()
    val iconWeight = dpToPixel(width).toInt()
    drawable!!.setBounds(0, 0, iconWeight, iconHeight)

    val bitmap = Bitmap.createBitmap(iconWeight, iconHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    drawable.draw(canvas)

    val paint = Paint()
    paint.color = getColor(R.color.colorTextMain)
    paint.textSize = dpToPixel(16)
    paint.typeface = ResourcesCompat.getFont(this, R.font.roboto_medium)
    paint.isFakeBoldText = true

    paint.textAlign = Paint.Align.CENTER

    paint.isAntiAlias = true

    // Ascent is negative and descent is positive. With ascent -15 and descent 4 the sum is -11,
    // and integer division gives -5. That puts the baseline 5px below the centre, so the glyphs
    // sit vertically centred.
    val textBounds = (paint.descent() + paint.ascent()).toInt()

    val xPos = bitmap.width * 0.5f
    val yPos = bitmap.height * 0.5f - (textBounds / 2).toFloat()

    canvas.drawText(text, xPos, yPos, paint)

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * measuredWidth and measuredHeight are passed as right and bottom, so for a detached view at 0,0
 * this lays it out at its measured size. An unmeasured view gets zero size.
 */
private fun viewToBitmap(view: View, width: Int, height: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    view.layout(view.left, view.top, view.measuredWidth, view.measuredHeight)
    view.draw(canvas)
    return bitmap
}

/**
 * Matching is exact and case-sensitive, and any unknown label falls back to the hotel icon. "Guest
 * accommodation" and "Guest house" share one drawable.
 */
fun getMarkerIconForPropertyType(label: String) =
        when (label) {
            "Hotel" -> R.drawable.ic_core_map_hotel
            "Resort" -> R.drawable.ic_core_map_resort
            "Ryokan" -> R.drawable.ic_core_map_ryokan
            "Aparthotel" -> R.drawable.ic_core_map_aparthotel
            "Cottage" -> R.drawable.ic_core_map_cottage
            "Love hotel" -> R.drawable.ic_core_map_love_hotel
            "Guest accommodation" -> R.drawable.ic_core_map_guest_house
            "Homestay" -> R.drawable.ic_core_map_homestay
            "Hostel" -> R.drawable.ic_core_map_hostel
            "Capsule hotel" -> R.drawable.ic_core_map_capsule
            "Apartment" -> R.drawable.ic_core_map_apartment
            "Residence" -> R.drawable.ic_core_map_residence
            "Campsite" -> R.drawable.ic_core_map_campsite
            "Inn" -> R.drawable.ic_core_map_inn
            "Boat" -> R.drawable.ic_core_map_boat
            "Gite" -> R.drawable.ic_core_map_gite
            "Riad" -> R.drawable.ic_core_map_ryad
            "Condo" -> R.drawable.ic_core_map_condo
            "Economy hotel" -> R.drawable.ic_core_map_economy_hotel
            "Lodge" -> R.drawable.ic_core_map_lodge
            "Motel" -> R.drawable.ic_core_map_motel
            "Villa" -> R.drawable.ic_core_map_villa
            "Uncertain" -> R.drawable.ic_core_map_uncertain
            "Holiday home" -> R.drawable.ic_core_map_holiday_home
            "Holiday park" -> R.drawable.ic_core_map_park
            "Bed and breakfast" -> R.drawable.ic_core_map_bnb
            "Farm stay" -> R.drawable.ic_core_map_farm
            "Luxury tent" -> R.drawable.ic_core_map_luxury_tent
            "Guest house" -> R.drawable.ic_core_map_guest_house
            "Student accommodation" -> R.drawable.ic_core_map_student_accomodation
            "Health resort" -> R.drawable.ic_core_map_health_resort
            "Country house" -> R.drawable.ic_core_map_country_house
            "Chalet" -> R.drawable.ic_core_map_chalet
            "Cruise" -> R.drawable.ic_core_map_cruise
            else -> R.drawable.ic_core_map_hotel
        }

fun Context.getMarkerBitmap(hotel: HotelPreview, selected: Boolean): BitmapDescriptor {
    val markerLayout =
            if (selected) {
                LayoutInflater.from(this).inflate(R.layout.core_map_marker_selected_layout, null)
            } else {
                LayoutInflater.from(this).inflate(R.layout.core_map_marker_layout, null)
            } as ConstraintLayout
    // Children are picked by position, so reordering either marker layout breaks these casts.
    val markerIcon = markerLayout.getChildAt(0) as ImageView
    val markerText = markerLayout.getChildAt(2) as TextView

    if (hotel.isStaylisted) {
        markerIcon.setImageResource(R.drawable.ic_core_map_marker_favorite)
    } else {
        // Markers that are not staylisted always get the "Hotel" icon, whatever the property type
        // is.
        markerIcon.setImageResource(getMarkerIconForPropertyType("Hotel"))
    }

    // A price of exactly 0.0 shows the sold-out text. Otherwise the label shows priceNight, not
    // price, after the currency symbol.
    if (hotel.price == 0.0) {
        markerText.setText(R.string.core_map_marker_sold_out)
    } else {
        markerText.text = hotel.currency.symbol + hotel.priceNight.formatToRegularPrice()
    }

    // UNSPECIFIED lets the inflated layout take its natural size, which then becomes the bitmap
    // size.
    val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    markerLayout.measure(measureSpec, measureSpec)

    return BitmapDescriptorFactory.fromBitmap(viewToBitmap(markerLayout, markerLayout.measuredWidth, markerLayout.measuredHeight))
}

fun Context.getMarkerBitmapForNearbyPlace(iconRes: Int): BitmapDescriptor {
    val markerIcon = ImageView(this)
    // The layout params and the EXACTLY measure spec both use 30dp, so the resulting bitmap is a
    // 30dp square.
    markerIcon.layoutParams = ViewGroup.LayoutParams(
            dpToPixel(30).toInt(),
            dpToPixel(30).toInt()
    )
    markerIcon.setImageResource(iconRes)

    val measureSpec = View.MeasureSpec.makeMeasureSpec(dpToPixel(30).toInt(), View.MeasureSpec.EXACTLY)
    markerIcon.measure(measureSpec, measureSpec)

    return BitmapDescriptorFactory.fromBitmap(viewToBitmap(markerIcon, markerIcon.measuredWidth, markerIcon.measuredHeight))
}
