/*
 * Compound row view that inflates its cell layout into itself and forwards icon, text and click
 * setup to the inner views. Both constructors reach init, so the lateinit views are assigned
 * before any setter can run.
 */
package me.dravezo.profile.presentation.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import me.dravezo.profile.R

class SettingCellView : FrameLayout {

    private lateinit var rootLayout: View
    private lateinit var icon: ImageView
    private lateinit var text: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    fun init() {
        inflate(context, R.layout.account_settings_cell, this)

        rootLayout = findViewById(R.id.rootLayout)
        icon = findViewById(R.id.icon)
        text = findViewById(R.id.text)
    }

    fun setIcon(icon: Int) {
        this.icon.setImageResource(icon)
    }

    /**
     * Takes a string resource id; the CharSequence overload below sets literal text instead.
     */
    fun setText(text: Int) {
        this.text.setText(text)
    }

    fun setText(text: CharSequence) {
        this.text.text = text
    }

    /**
     * Clicks register on the inflated root view, not on this frame itself.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        rootLayout.setOnClickListener(listener)
    }
}
