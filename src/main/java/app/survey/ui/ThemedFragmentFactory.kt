/*
 * Chooses between two themed families of survey fragments at creation time. When themeType equals
 * exactly "MicroTheme", each create method builds the Micro variant. Otherwise it builds the
 * Classic variant, or throws IllegalArgumentException for CSAT, shape and numerical questions. The
 * theme is one mutable field, written by setThemeType, cleared by resetTheme and read afresh on
 * every create call, so set it before building a question's fragments and do not change it between
 * creating the content and submit halves. Where a question is split in two, the survey point goes
 * to the content fragment under Micro and to the submit fragment under Classic; the other half is
 * an Empty fragment built with no arguments.
 */
package app.survey.ui

import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ClassicDefaultSubmitFragment
import com.talsano.surveys.presentation.base.ClassicSurveyPointFragment
import com.talsano.surveys.presentation.base.DefaultSubmitFragment
import com.talsano.surveys.presentation.base.MicroDefaultSubmitFragment
import com.talsano.surveys.presentation.base.MicroSurveyPointFragment
import com.talsano.surveys.presentation.base.SurveyPointFragment
import com.talsano.surveys.presentation.cta.ClassicCtaSubmitFragment
import com.talsano.surveys.presentation.cta.ClassicEmptyCtaContentFragment
import com.talsano.surveys.presentation.cta.CtaContentFragment
import com.talsano.surveys.presentation.cta.CtaSubmitFragment
import com.talsano.surveys.presentation.cta.MicroCtaSubmitFragment
import com.talsano.surveys.presentation.cta.MicroEmptyCtaContentFragment
import com.talsano.surveys.presentation.form.FormFragment
import com.talsano.surveys.presentation.form.classic.ClassicFormFragment
import com.talsano.surveys.presentation.form.micro.MicroFormFragment
import com.talsano.surveys.presentation.nps.NpsContentFragment
import com.talsano.surveys.presentation.nps.NpsSubmitFragment
import com.talsano.surveys.presentation.nps.classic.ClassicEmptyNpsContentFragment
import com.talsano.surveys.presentation.nps.classic.ClassicNpsSubmitFragment
import com.talsano.surveys.presentation.nps.micro.MicroEmptyNpsSubmitFragment
import com.talsano.surveys.presentation.nps.micro.MicroNpsContentFragment
import com.talsano.surveys.presentation.question.csat.CsatContentFragment
import com.talsano.surveys.presentation.question.csat.CsatSubmitFragment
import com.talsano.surveys.presentation.question.csat.micro.MicroCsatContentFragment
import com.talsano.surveys.presentation.question.csat.micro.MicroEmptyCsatSubmitFragment
import com.talsano.surveys.presentation.question.date.QuestionDateFragment
import com.talsano.surveys.presentation.question.date.classic.ClassicQuestionDateFragment
import com.talsano.surveys.presentation.question.date.micro.MicroQuestionDateFragment
import com.talsano.surveys.presentation.question.multiple.QuestionMultipleFragment
import com.talsano.surveys.presentation.question.multiple.classic.ClassicQuestionMultipleFragment
import com.talsano.surveys.presentation.question.multiple.micro.MicroQuestionMultipleFragment
import com.talsano.surveys.presentation.question.numerical.NumericalContentFragment
import com.talsano.surveys.presentation.question.numerical.NumericalSubmitFragment
import com.talsano.surveys.presentation.question.numerical.micro.MicroEmptyNumericalSubmitFragment
import com.talsano.surveys.presentation.question.numerical.micro.MicroNumericalContentFragment
import com.talsano.surveys.presentation.question.shape.ShapeContentFragment
import com.talsano.surveys.presentation.question.shape.ShapeSubmitFragment
import com.talsano.surveys.presentation.question.shape.micro.MicroEmptyShapeSubmitFragment
import com.talsano.surveys.presentation.question.shape.micro.MicroShapeContentFragment
import com.talsano.surveys.presentation.question.single.QuestionSingleFragment
import com.talsano.surveys.presentation.question.single.classic.ClassicQuestionSingleFragment
import com.talsano.surveys.presentation.question.single.micro.MicroQuestionSingleFragment
import com.talsano.surveys.presentation.question.smileyscale.SmileyScaleContentFragment
import com.talsano.surveys.presentation.question.smileyscale.SmileyScaleSubmitFragment
import com.talsano.surveys.presentation.question.smileyscale.classic.ClassicEmptySmileyScaleContentFragment
import com.talsano.surveys.presentation.question.smileyscale.classic.ClassicSmileyScaleSubmitFragment
import com.talsano.surveys.presentation.question.smileyscale.micro.MicroEmptySmileyScaleSubmitFragment
import com.talsano.surveys.presentation.question.smileyscale.micro.MicroSmileyScaleContentFragment
import com.talsano.surveys.presentation.question.text.QuestionTextFragment
import com.talsano.surveys.presentation.question.text.classic.ClassicQuestionTextFragment
import com.talsano.surveys.presentation.question.text.micro.MicroQuestionTextFragment

/**
 * Overrides setThemeType, resetTheme and all nineteen creators, with signatures matching
 * SurveyFragmentCreator and ThemeSettings.
 */
class ThemedFragmentFactory : SurveyFragmentFactory {
    @JvmField
    var themeType: String? = null

    /**
     * Stores the value as given, with no validation. Any other string, including a different
     * letter case such as "microtheme", selects the non-Micro branch everywhere.
     */
    override fun setThemeType(themeType: String) {
        this.themeType = themeType
    }

    override fun createTextFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionTextFragment<out ColorScheme> {
        // The == on a String? compares content and is false for null, so an unset theme falls to
        // the else branch rather than throwing a NullPointerException.
        return if (themeType == "MicroTheme") {
            // Micro variants of data-bearing fragments are obtained from b_2.a on the fragment
            // class, and Classic ones from newInstance; here each is given the same survey point.
            MicroQuestionTextFragment.b_2.a(surveyPoint)
        } else {
            ClassicQuestionTextFragment.newInstance(surveyPoint)
        }
    }

    override fun createSingleChoiceFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionSingleFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroQuestionSingleFragment.b_2.a(surveyPoint)
        } else {
            ClassicQuestionSingleFragment.newInstance(surveyPoint)
        }
    }

    /**
     * hideFooter and validationType are forwarded only on the Micro branch. The Classic default
     * submit fragment receives submitText alone, so those two arguments have no effect unless the
     * theme is "MicroTheme".
     */
    override fun createDefaultSubmitFragment(submitText: String, hideFooter: Boolean, validationType: SubmitValidationType?): DefaultSubmitFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroDefaultSubmitFragment.b_2.a(
                submitText,
                hideFooter,
                validationType
            )
        } else {
            ClassicDefaultSubmitFragment.newInstance(submitText)
        }
    }

    /**
     * As with the default submit, hideFooter reaches only MicroCtaSubmitFragment;
     * ClassicCtaSubmitFragment.newInstance gets just the CTA point.
     */
    override fun createCtaSubmitFragment(surveyPoint: SurveyCtaSurveyPoint, hideFooter: Boolean): CtaSubmitFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroCtaSubmitFragment.b_2.a(surveyPoint, hideFooter)
        } else {
            ClassicCtaSubmitFragment.newInstance(surveyPoint)
        }
    }

    /**
     * Example: with themeType "MicroTheme", this returns MicroEmptySmileyScaleSubmitFragment() and
     * ignores surveyPoint, while createSmileyScaleContentFragment receives the point through
     * b_2.a. With themeType null the roles swap: the Classic submit fragment takes the point and
     * the Classic content fragment is empty.
     */
    override fun createSmileyScaleSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): SmileyScaleSubmitFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroEmptySmileyScaleSubmitFragment()
        } else {
            ClassicSmileyScaleSubmitFragment.newInstance(surveyPoint)
        }
    }

    override fun createSmileyScaleContentFragment(surveyPoint: SurveyQuestionSurveyPoint): SmileyScaleContentFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroSmileyScaleContentFragment.b_2.a(surveyPoint)
        } else {
            ClassicEmptySmileyScaleContentFragment()
        }
    }

    /**
     * CSAT has no Classic variant, so any theme other than "MicroTheme" throws. With the theme
     * unset, the message ends in "current theme: null". Classic callers must not route CSAT
     * questions here, or must handle the exception.
     */
    override fun createCsatContentFragment(surveyPoint: SurveyQuestionSurveyPoint): CsatContentFragment<out ColorScheme> {
        if (themeType == "MicroTheme") {
            return MicroCsatContentFragment.b_2.a(surveyPoint)
        } else {
            throw IllegalArgumentException("No support for this question type in current theme: $themeType")
        }
    }

    /**
     * Mirrors createCsatContentFragment: under Micro it returns an empty submit fragment that
     * ignores surveyPoint, and every other theme throws.
     */
    override fun createCsatSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): CsatSubmitFragment<out ColorScheme> {
        if (themeType == "MicroTheme") {
            return MicroEmptyCsatSubmitFragment()
        } else {
            throw IllegalArgumentException("No support for this question type in current theme: $themeType")
        }
    }

    /**
     * Both branches return an Empty content fragment built with no arguments, so the CTA's data
     * reaches the screen only through createCtaSubmitFragment.
     */
    override fun createCtaContentFragment(): CtaContentFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroEmptyCtaContentFragment()
        } else {
            ClassicEmptyCtaContentFragment()
        }
    }

    /**
     * Forms are built as one fragment under both themes, and each receives the whole form point.
     */
    override fun createFormFragment(surveyPoint: SurveyFormSurveyPoint): FormFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroFormFragment.b_2.a(surveyPoint)
        } else {
            ClassicFormFragment.newInstance(surveyPoint)
        }
    }

    override fun createSurveyPointFragment(): SurveyPointFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroSurveyPointFragment()
        } else {
            ClassicSurveyPointFragment()
        }
    }

    /**
     * Same split as the smiley scale: Micro puts the NPS data in the content fragment and leaves
     * this submit fragment empty, while Classic does the reverse.
     */
    override fun createNpsSubmitFragment(surveyPoint: SurveyNpsSurveyPoint): NpsSubmitFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroEmptyNpsSubmitFragment()
        } else {
            ClassicNpsSubmitFragment.newInstance(surveyPoint)
        }
    }

    override fun createNpsContentFragment(surveyPoint: SurveyNpsSurveyPoint): NpsContentFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroNpsContentFragment.b_2.a(surveyPoint)
        } else {
            ClassicEmptyNpsContentFragment()
        }
    }

    override fun createMultipleChoiceFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionMultipleFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroQuestionMultipleFragment.b_2.a(surveyPoint)
        } else {
            ClassicQuestionMultipleFragment.newInstance(surveyPoint)
        }
    }

    override fun createDateFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionDateFragment<out ColorScheme> {
        return if (themeType == "MicroTheme") {
            MicroQuestionDateFragment.b_2.a(surveyPoint)
        } else {
            ClassicQuestionDateFragment.newInstance(surveyPoint)
        }
    }

    /**
     * Shape questions are Micro-only; content and submit both throw IllegalArgumentException for
     * any other theme, so the failure surfaces on whichever half of the pair is created first.
     */
    override fun createShapeContentFragment(surveyPoint: SurveyQuestionSurveyPoint): ShapeContentFragment<out ColorScheme> {
        if (themeType == "MicroTheme") {
            return MicroShapeContentFragment.b_2.a(surveyPoint)
        } else {
            throw IllegalArgumentException("No support for this question type in current theme: $themeType")
        }
    }

    override fun createShapeSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): ShapeSubmitFragment<out ColorScheme> {
        if (themeType == "MicroTheme") {
            return MicroEmptyShapeSubmitFragment()
        } else {
            throw IllegalArgumentException("No support for this question type in current theme: $themeType")
        }
    }

    /**
     * Numerical questions follow the same Micro-only rule as CSAT and shape: the point goes to the
     * content half, and the submit half is empty.
     */
    override fun createNumericalContentFragment(surveyPoint: SurveyQuestionSurveyPoint): NumericalContentFragment<out ColorScheme> {
        if (themeType == "MicroTheme") {
            return MicroNumericalContentFragment.b_2.a(surveyPoint)
        } else {
            throw IllegalArgumentException("No support for this question type in current theme: $themeType")
        }
    }

    override fun createNumericalSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): NumericalSubmitFragment<out ColorScheme> {
        if (themeType == "MicroTheme") {
            return MicroEmptyNumericalSubmitFragment()
        } else {
            throw IllegalArgumentException("No support for this question type in current theme: $themeType")
        }
    }

    /**
     * Returns the factory to its initial state. Afterwards the shared creators build Classic
     * fragments, and the six CSAT, shape and numerical creators throw until
     * setThemeType("MicroTheme") is called again.
     */
    override fun resetTheme() {
        themeType = null
    }
}
