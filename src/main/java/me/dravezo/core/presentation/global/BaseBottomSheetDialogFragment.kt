/*
 * Bottom sheet fragment that inflates the layout id passed to it and applies a stored peek height
 * when its dialog is built. setPeekHeight only changes the stored value, and onCreateDialog copies
 * it into the sheet's behavior. isOnline forwards to an injected NetworkUtils.
 */
package me.dravezo.core.presentation.global

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.dravezo.core.system.NetworkUtils
import org.koin.android.ext.android.inject

/**
 * Bottom sheet that inflates the layout given in the constructor. The peek height may be set
 * before the dialog is created (e.g. in onCreate).
 */
abstract class BaseBottomSheetDialogFragment(@LayoutRes private val layoutId: Int) : BottomSheetDialogFragment() {

    /**
     * Injected through Koin and resolved lazily, on the first call to isOnline.
     */
    private val networkUtils: NetworkUtils by inject()

    /**
     * Starts at auto, which lets the sheet behavior pick the peek height itself.
     */
    private var peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO

    /**
     * attachToRoot is false because the fragment adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    /**
     * The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog. The peek height
     * is read only here, so later changes do not reach a dialog that already exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.peekHeight = peekHeight
        }

    fun setPeekHeight(peekHeight: Int) {
        this.peekHeight = peekHeight
    }

    fun isOnline(): Boolean = networkUtils.isOnline()
}
