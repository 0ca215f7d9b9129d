/*
 * Shows a fixed list of languages and highlights the entry whose code equals selectedLang with a
 * medium font and a visible check mark. Every other entry gets the regular font and a hidden
 * check. A tap is passed to Listener along with the tapped AppLang. The adapter never changes
 * selectedLang, so moving the highlight takes a new adapter instance.
 */
package me.dravezo.core.presentation.global.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.R
import me.dravezo.core.databinding.CoreChooseLangItemBinding
import me.dravezo.core.domain.entity.AppLang
import me.dravezo.core.extensions.setDebounceClickListener

class ChooseLanguageAdapter(
    private val langs: List<AppLang>,
    private val selectedLang: String,
    private val listener: Listener
) : RecyclerView.Adapter<ChooseLanguageAdapter.ViewHolder>() {

    interface Listener {
        fun onLangClick(appLang: AppLang)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.core_choose_lang_item, parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(langs[position])
    }

    override fun getItemCount() = langs.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = CoreChooseLangItemBinding.bind(view)

        fun bind(language: AppLang) {
            with(binding) {
                this.language.text = language.title
                // Both branches set the typeface and the visibility because a recycled holder
                // keeps whatever the previous item set.
                if (language.code == selectedLang) {
                    this.language.typeface =
                        ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
                    check.visibility = View.VISIBLE
                } else {
                    this.language.typeface =
                        ResourcesCompat.getFont(itemView.context, R.font.roboto)
                    check.visibility = View.GONE
                }

                // The click listener is replaced on every bind. This keeps a recycled row from
                // reporting the language it showed before.
                root.setDebounceClickListener { listener.onLangClick(language) }
            }
        }
    }
}
