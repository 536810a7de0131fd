package pl.wp.qualano.languagepreferences.internal.viewmodel

import app.languagepreferences.Track

// Orders tracks by the position of their language in preferredLanguages; unlisted languages come last.
internal val languageOrderComparator: Comparator<Track> =
    Comparator { first, second ->
        val firstIndex: Int =
            preferredLanguages.indexOf(first.language.lowercase())
                .takeIf { it != -1 } ?: Int.MAX_VALUE
        val secondIndex: Int =
            preferredLanguages.indexOf(second.language.lowercase())
                .takeIf { it != -1 } ?: Int.MAX_VALUE
        // Int.MAX_VALUE is never subtracted, only compared, so unlisted languages cannot overflow;
        // they tie and keep their relative order, since sortedWith is stable.
        firstIndex.compareTo(secondIndex)
    }

/**
 * Matching is against the lowercased code; both two- and three-letter forms are listed, e.g. "pol"
 * sorts after "pl" but before "en".
 */
private val preferredLanguages: List<String> = listOf("off", "pl", "pol", "en", "eng")
