package language

/** The language's Polish name for its two- or three-letter code; null for a code not listed. */
fun String.languageName(): String? = LanguageCodes.nameForCode(this)
