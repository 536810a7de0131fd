/*
 * One onboarding page, given as Android string and drawable resource ids.
 */
package app.home.cards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingPage(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val image: Int
)
