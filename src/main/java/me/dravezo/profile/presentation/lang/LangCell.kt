/*
 * Display cell types for the language list: title, letter header, grouped language and
 * device-language entry.
 */
package me.dravezo.profile.presentation.lang

sealed class LangCell {
	data class Title(val title: String) : LangCell()
	data class Header(val header: String) : LangCell()
	data class Lang(val lang: me.dravezo.core.domain.entity.Lang) : LangCell()
	data class DeviceLang(val lang: me.dravezo.core.domain.entity.Lang) : LangCell()
}
