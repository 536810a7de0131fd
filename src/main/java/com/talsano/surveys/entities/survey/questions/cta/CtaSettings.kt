package com.talsano.surveys.entities.survey.questions.cta

import android.os.Parcelable

/**
 * What the call-to-action button does: go on, close the survey or open a link.
 */
abstract class CtaSettings : Parcelable {
    abstract val buttonText: String?
}
