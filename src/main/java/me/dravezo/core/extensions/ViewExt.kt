package me.dravezo.core.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.presentation.global.InsetHolder

fun View.getColorInt(@ColorRes colorRes: Int): Int {
	return context.getColorInt(colorRes)
}

fun View.isFullyVisible(
	recyclerView: RecyclerView,
	activePadding: Int = 0
): Boolean {
	val scrollBounds = Rect()
	recyclerView.getHitRect(scrollBounds)
	// getLocalVisibleRect overwrites scrollBounds with this view's visible part in its own
	// coordinates, and returns false when nothing is visible. Example: height 300 with padding 20
	// needs at least 280 px visible.
	return getLocalVisibleRect(scrollBounds)
			&& scrollBounds.height() >= height - activePadding
}

fun View.isOnHalfVisible(
	recyclerView: RecyclerView
): Boolean {
	val halfHeight = measuredHeight / 2
	val scrollBounds = Rect()
	recyclerView.getHitRect(scrollBounds)
	// Example: height 300 needs at least 150 px visible.
	return getLocalVisibleRect(scrollBounds) &&
			scrollBounds.height() >= height - halfHeight
}

fun View.isOnHalfVisibleHorizontally(
	recyclerView: RecyclerView
): Boolean {
	val halfWidth = measuredWidth / 2
	val scrollBounds = Rect()
	recyclerView.getHitRect(scrollBounds)
	return getLocalVisibleRect(scrollBounds) &&
			scrollBounds.width() >= width - halfWidth
}

fun View.roundAllCorners(cornerRadius: Float) {
	this.outlineProvider =
		object : ViewOutlineProvider() {
			override fun getOutline(view: View, outline: Outline) {
				outline.setRoundRect(
					0,
					0,
					view.width,
					view.height,
					cornerRadius,
				)
			}
		}
	this.clipToOutline = true
}

fun View.roundTopCorners(cornerRadius: Float) {
	this.outlineProvider =
		object : ViewOutlineProvider() {
			override fun getOutline(view: View, outline: Outline) {
				// Extends the outline below the view by the radius, so the bottom corners fall
				// outside the clip and only the top is rounded.
				outline.setRoundRect(0, 0, view.width, (view.height + cornerRadius).toInt(), cornerRadius)
			}
		}
	this.clipToOutline = true
}

fun View.roundBottomCorners(cornerRadius: Float) {
	this.outlineProvider =
		object : ViewOutlineProvider() {
			override fun getOutline(view: View, outline: Outline) {
				// Extend the outline above the view so only the bottom corners are rounded.
				outline.setRoundRect(0, -cornerRadius.toInt(), view.width, view.height, cornerRadius)
			}
		}
	this.clipToOutline = true
}

fun View.forceSoftKeyboardOpen() {
	// Waits 500 ms before focusing. Nothing happens if focus is refused or the context is not an
	// Activity.
	postDelayed(
		{
			if (this.requestFocus()) {
				val imm =
					(context as? Activity)?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
				imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
			}
		},
		500,
	)
}

/**
 * Throws a NullPointerException when the context is not an Activity, because of the !!.
 */
fun View.forceSoftKeyboardClose() {
	(context as? Activity)?.getSystemService(Context.INPUT_METHOD_SERVICE)!!.also {
		(it as InputMethodManager).hideSoftInputFromWindow(
			this.windowToken,
			InputMethodManager.HIDE_NOT_ALWAYS,
		)
	}
}

fun View.requestApplyInsetsWhenAttached() {
	if (isAttachedToWindow) {
		requestApplyInsets()
	} else {
		addOnAttachStateChangeListener(
			object : View.OnAttachStateChangeListener {
				override fun onViewAttachedToWindow(v: View) {
					// Removed before requesting insets so the request happens once, on the first
					// attach only.
					v.removeOnAttachStateChangeListener(this)
					v.requestApplyInsets()
				}

				override fun onViewDetachedFromWindow(v: View) = Unit
			},
		)
	}
}

fun View.setDebounceClickListener(action: (view: View) -> Unit) {
	setOnClickListener(
		object : View.OnClickListener {
			private var lastClickTime: Long = 0

			override fun onClick(v: View) {
				val currentTime = System.currentTimeMillis()
				if (currentTime - lastClickTime > 600L) {
					action(v)
				}
				// Updated even when the click was ignored, so a steady run of taps less than 600
				// ms apart keeps suppressing until a gap longer than 600 ms. The first click
				// always passes because the time starts at 0.
				lastClickTime = currentTime
			}
		},
	)
}

fun Context.dpToPixel(dp: Int): Float {
	// Scales by densityDpi/160. Example: 10 dp at 480 dpi gives 30 px.
	return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun Context.dpToPixel(dp: Float): Float {
	return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun View.dpToPixel(dp: Int): Float {
	return context.dpToPixel(dp)
}

fun View.dpToPixel(dp: Float): Float {
	return context.dpToPixel(dp)
}

fun dpToPixel(dp: Int, context: Context): Float {
	return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun Context.pxToDp(px: Int): Int {
	// Truncates toward zero. Example: 31 px at density 3 gives 10 dp.
	return (px / resources.displayMetrics.density).toInt()
}

fun Context.spToPixel(sp: Float): Float {
	return TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_SP,
		sp,
		resources.displayMetrics,
	)
}

fun View.getColor(@ColorRes color: Int): Int {
	return ContextCompat.getColor(context, color)
}

fun View.startTouchDownAnimation(toX: Float, toY: Float) {
	val scaleAnimation = ScaleAnimation(
		1f, // current width.
		toX, // desired width.
		1f, // current height.
		toY, // desired height.
		Animation.RELATIVE_TO_SELF,
		0.5f,
		Animation.RELATIVE_TO_SELF,
		0.5f,
	)
	// A view animation changes only the drawing, so the layout bounds and the touch area stay at
	// full size.
	scaleAnimation.fillAfter = true // keep the result after the animation
	scaleAnimation.duration = 100L
	startAnimation(scaleAnimation)
}

fun View.startTouchUpAnimation(fromX: Float, fromY: Float) {
	val scaleAnimation = ScaleAnimation(
		fromX, // current width.
		1f, // desired width.
		fromY, // current height.
		1f, // desired height.
		Animation.RELATIVE_TO_SELF,
		0.5f,
		Animation.RELATIVE_TO_SELF,
		0.5f,
	)
	scaleAnimation.fillAfter = true // keep the result after the animation
	scaleAnimation.duration = 100L
	startAnimation(scaleAnimation)
}

fun View.startExpandAnimation(
	expandView: View,
	containerView: View,
	onEnd: () -> Unit,
	onCancel: () -> Unit,
): AnimatorSet {
	val duration = resources.getInteger(android.R.integer.config_shortAnimTime);

	val thumbViewRect = Rect()
	val globalOffsetRect = Rect()
	val globalOffset = Point()
	// The start bounds to use for the zooming animation.
	val startBounds = RectF()
	// The end bounds to use for the zooming animation.
	val finalBounds = RectF()
	// The start scale factor used in the animation.
	var startScaleFinal = 0f;

	//calculate the global visible thumb view rect
	this.getGlobalVisibleRect(thumbViewRect)
	//calculate the global visible containerView view rect
	containerView.getGlobalVisibleRect(globalOffsetRect, globalOffset)

	//calculate the relative thumb view bound.
	thumbViewRect.offset(-globalOffset.x, -globalOffset.y)
	//calculate the relative globalOffsetRect bound.
	globalOffsetRect.offset(-globalOffset.x, -globalOffset.y)

	startBounds.set(thumbViewRect);
	finalBounds.set(globalOffsetRect);

	startScaleFinal = getStartScale(startBounds, finalBounds)

	// Hide the thumbnail and show the zoomed-in view. When the animation
	// begins, it will position the zoomed-in view in the place of the
	// thumbnail.
	this.setAlpha(0f)
	expandView.visibility = View.VISIBLE

	// Set the pivot point for SCALE_X and SCALE_Y transformations
	// to the top-left corner of the zoomed-in view (the default
	// is the center of the view).
	expandView.pivotX = 0f
	// Needed because X and Y place the top-left corner; with a centre pivot the scaled view would
	// drift off startBounds.
	expandView.pivotY = 0f

	// Construct and run the parallel animation of the four translation and
	// scale properties (X, Y, SCALE_X, and SCALE_Y).
	val set = AnimatorSet()
	val xBuilder =
		set.play(ObjectAnimator.ofFloat(expandView, View.X, startBounds.left, finalBounds.left))
	xBuilder.with(ObjectAnimator.ofFloat(expandView, View.Y, startBounds.top, finalBounds.top))
	xBuilder.with(ObjectAnimator.ofFloat(expandView, View.SCALE_X, startScaleFinal, 1f))
	xBuilder.with(ObjectAnimator.ofFloat(expandView, View.SCALE_Y, startScaleFinal, 1f))
	set.duration = duration.toLong()
	set.interpolator = DecelerateInterpolator()
	// AnimatorSet.cancel calls onAnimationCancel and then onAnimationEnd, so a cancelled run
	// invokes both onCancel and onEnd.
	set.addListener(
		object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				onEnd()
			}

			override fun onAnimationCancel(animation: Animator) {
				onCancel()
			}
		},
	)
	set.start()

	return set
}

fun View.startShrinkAnimation(
	thumbView: View,
	containerView: View,
	onEnd: () -> Unit,
	onCancel: () -> Unit,
): AnimatorSet {
	val duration = resources.getInteger(android.R.integer.config_shortAnimTime);

	val thumbViewRect = Rect()
	val globalOffsetRect = Rect()
	val globalOffset = Point()
	var startBounds = RectF()
	// The end bounds to use for the zooming animation.
	var finalBounds = RectF()
	// The start scale factor used in the animation.
	var startScaleFinal = 0f;

	//calculate the global visible thumb view rect
	thumbView.getGlobalVisibleRect(thumbViewRect)
	//calculate the global visible containerView view rect
	containerView.getGlobalVisibleRect(globalOffsetRect, globalOffset)

	//calculate the relative thumb view bound.
	thumbViewRect.offset(-globalOffset.x, -globalOffset.y)
	//calculate the relative globalOffsetRect bound.
	globalOffsetRect.offset(-globalOffset.x, -globalOffset.y)

	startBounds.set(thumbViewRect);
	finalBounds.set(globalOffsetRect);

	startScaleFinal = getStartScale(startBounds, finalBounds)

	// Construct and run the parallel animation of the four translation and
	// scale properties (X, Y, SCALE_X, and SCALE_Y).
	val set = AnimatorSet()
	val xBuilder =
		set.play(ObjectAnimator.ofFloat(this, View.X, startBounds.left))
	xBuilder.with(ObjectAnimator.ofFloat(this, View.Y, startBounds.top))
	xBuilder.with(ObjectAnimator.ofFloat(this, View.SCALE_X, startScaleFinal))
	xBuilder.with(ObjectAnimator.ofFloat(this, View.SCALE_Y, startScaleFinal))
	set.duration = duration.toLong()
	set.interpolator = DecelerateInterpolator()
	// After a cancel both handlers run, so the view is hidden and then onCancel and onEnd are both
	// invoked.
	set.addListener(
		object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				thumbView.alpha = 1f
				this@startShrinkAnimation.visibility = View.GONE // Hide the zoomed-in view.
				onEnd()
			}

			override fun onAnimationCancel(animation: Animator) {
				thumbView.alpha = 1f
				this@startShrinkAnimation.visibility = View.GONE // Hide the zoomed-in view.
				onCancel()
			}
		},
	)

	set.start()

	return set
}

/**
 * Goes from -180 to 0, the reverse of rotate180Right, and fillAfter keeps the final angle.
 */
fun View.rotate180Left() {
	val rotateAnim = RotateAnimation(
		-180f,
		0f,
		Animation.RELATIVE_TO_SELF,
		0.5f,
		Animation.RELATIVE_TO_SELF,
		0.5f,
	)
	rotateAnim.duration = 200.toLong()
	rotateAnim.interpolator = LinearInterpolator()
	rotateAnim.fillAfter = (true)
	rotateAnim.setAnimationListener(
		object : Animation.AnimationListener {

			override fun onAnimationRepeat(animation: Animation) {
				return
			}

			override fun onAnimationEnd(animation: Animation) {
				return
			}

			override fun onAnimationStart(animation: Animation) {
				return
			}
		},
	)
	startAnimation(rotateAnim)
}

fun View.rotate180Right() {
	val rotateAnim = RotateAnimation(
		0f,
		-180f,
		Animation.RELATIVE_TO_SELF,
		0.5f,
		Animation.RELATIVE_TO_SELF,
		0.5f,
	)
	rotateAnim.duration = 200.toLong()
	rotateAnim.interpolator = LinearInterpolator()
	rotateAnim.fillAfter = (true)
	rotateAnim.setAnimationListener(
		object : Animation.AnimationListener {

			override fun onAnimationRepeat(animation: Animation) {
				return
			}

			override fun onAnimationEnd(animation: Animation) {
				return
			}

			override fun onAnimationStart(animation: Animation) {
				return
			}
		},
	)
	startAnimation(rotateAnim)
}

/**
 * Changes startBounds in place so it has the same aspect ratio as finalBounds, centred on the
 * original thumbnail, and returns the scale that maps finalBounds onto it. Example: start 100x100,
 * final 200x400: the final ratio 0.5 is not wider, so scale = 100/200 = 0.5, the height becomes
 * 0.5*400 = 200, and top and bottom each move out by 50.
 */
private fun getStartScale(startBounds: RectF, finalBounds: RectF): Float {
	val startScale: Float
	// Calculate the starting and ending bounds for the zoomed-in image.
	if ((finalBounds.width() / finalBounds.height()
				> startBounds.width() / startBounds.height())
	) {
		// Extend start bounds horizontally
		startScale = startBounds.height() / finalBounds.height()
		val startWidth: Float = startScale * finalBounds.width()
		val deltaWidth = (startWidth - startBounds.width()) / 2
		// toInt truncates the half-delta toward zero, so odd or fractional deltas lose up to one
		// pixel per side.
		startBounds.left -= deltaWidth.toInt()
		startBounds.right += deltaWidth.toInt()
	} else {
		// Extend start bounds vertically
		startScale = startBounds.width() / finalBounds.width()
		val startHeight: Float = startScale * finalBounds.height()
		val deltaHeight: Float = (startHeight - startBounds.height()) / 2
		startBounds.top -= deltaHeight.toInt()
		startBounds.bottom += deltaHeight.toInt()
	}
	return startScale
}

fun View.setMarginEnd(margin: Int) = run {
	// Throws ClassCastException unless the parent uses LinearLayout params. The margin is given in
	// dp and converted to pixels.
	val params = layoutParams as LinearLayout.LayoutParams
	params.setMarginEnd(context.dpToPixel(margin).toInt())
	layoutParams = params
}

fun View.setMarginStart(margin: Int) = run {
	val params = layoutParams as LinearLayout.LayoutParams
	params.setMarginStart(context.dpToPixel(margin).toInt())
	layoutParams = params
}

fun View.setMarginTop(margin: Int) = run {
	val params = layoutParams as LinearLayout.LayoutParams
	params.topMargin = context.dpToPixel(margin).toInt()
	layoutParams = params
}

fun View.setMarginBottom(margin: Int) = run {
	val params = layoutParams as LinearLayout.LayoutParams
	params.bottomMargin = context.dpToPixel(margin).toInt()
	layoutParams = params
}

fun View.setConstraintMarginBottomPixels(marginPx: Int) {
	val params = layoutParams as ConstraintLayout.LayoutParams
	params.bottomMargin = marginPx
	layoutParams = params
}

fun View.setRelativeMarginBottomPixels(marginPx: Int) {
	val params = layoutParams as RelativeLayout.LayoutParams
	// setMargins resets left, top and right to 0 as well.
	params.setMargins(0, 0, 0, marginPx)
	layoutParams = params
}

fun View.setCoordinatorMarginBottomPixels(marginPx: Int) {
	val params = layoutParams as CoordinatorLayout.LayoutParams
	params.setMargins(0, 0, 0, marginPx)
	layoutParams = params
}

fun View.visible() {
	visibility = View.VISIBLE
}

fun View.gone() {
	visibility = View.GONE
}

fun View.inVisible() {
	visibility = View.INVISIBLE
}

/**
 * Sizes the status bar backdrop to the host's top inset; the host activity must implement InsetHolder.
 */
fun Fragment.setStatusBarHeight(view: View) {
	view.updateLayoutParams { height = (requireActivity() as InsetHolder).topInset }
}
