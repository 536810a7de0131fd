package app.survey.ui

/**
 * Theme type is a free-form string; ThemedFragmentFactory recognises only "MicroTheme".
 */
interface ThemeSettings {
    // method to set the type of theme used by the fragment factory
    fun setThemeType(themeType: String)

    // method to reset the theme type to the default value
    fun resetTheme()
}
