package me.dravezo.profile.presentation.country

/** Режим работы фрагмента
 * PROFILE - функция смены страны проживания
 * CHOOSER - отправка результата выбора страны. requestCode нужен для
 * идентификации получателя
 */
enum class Mode {
    /**
     * Stored by the EditCountryFragment factory methods as the fragment's mode argument.
     */
    PROFILE,
    CHOOSER
}
