/*
 * Loads surveys on a background thread and publishes them through the main-looper handler, which
 * also runs the single pending show task. enterScreen replaces that task, and showing a survey
 * records its id so later scheduling skips it.
 */
package com.talsano.surveys

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.infrastructure.network.TalsanoApi
import traits.Trait
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The survey SDK's entry point. init loads the surveys the server defines; a survey is shown, once,
 * when a screen is entered that its conditions name ("screen": the screen's name among the values;
 * "trait": the user trait's value among the values), after the condition's delay in seconds, unless
 * the screen is left first.
 */
object Talsano {

    private const val PREFERENCES = "com.talsano.surveys"
    private const val SEEN = "seen_survey_ids"
    private val handler = Handler(Looper.getMainLooper())
    private val loader = Executors.newSingleThreadExecutor()
    private val api = TalsanoApi()
    private val listeners = CopyOnWriteArrayList<SurveyEventListener>()
    private val traits = mutableMapOf<String, String?>()
    private var context: Context? = null
    private var surveys: List<Survey> = emptyList()
    private var screen: String? = null
    private var pending: Runnable? = null

    @JvmStatic
    fun init(context: Context) {
        // Repeat calls with the same application context do nothing, so surveys load once; a
        // different context reloads them.
        if (this.context === context.applicationContext) return
        this.context = context.applicationContext
        loader.execute {
            try {
                val loaded = api.getSurveys()
                handler.post {
                    surveys = loaded
                    // A screen entered before loading finished gets its survey scheduled now.
                    screen?.let(::schedule)
                }
            } catch (e: Exception) {
                Log.w("Talsano", "Surveys not loaded", e)
            }
        }
    }

    @JvmStatic
    fun setUserTraits(userTraits: List<Trait>) {
        // Adds or overwrites by key and never removes; a survey already scheduled is not rechecked
        // against new traits.
        userTraits.forEach { traits[it.key] = it.value }
    }

    @JvmStatic
    fun enterScreen(screenName: String) {
        cancelPending()
        screen = screenName
        schedule(screenName)
    }

    @JvmStatic
    fun leaveScreen(screenName: String) {
        // Leaving a screen other than the current one keeps the pending survey: after
        // enterScreen("B") then leaveScreen("A"), B's survey still shows.
        if (screen == screenName) {
            cancelPending()
            screen = null
        }
    }

    @JvmStatic
    fun addEventListener(listener: SurveyEventListener) {
        listeners += listener
    }

    private fun cancelPending() {
        pending?.let(handler::removeCallbacks)
        pending = null
    }

    private fun schedule(screenName: String) {
        val seen = seenSurveyIds()
        val survey = surveys.firstOrNull { it.id !in seen && matches(it, screenName) } ?: return
        val show = Runnable {
            pending = null
            present(survey)
        }
        pending = show
        // Waits for the longest condition delay: delays of 2 and 5 give 5000 ms, and no conditions
        // give 0.
        handler.postDelayed(show, (survey.conditions.maxOfOrNull { it.delay } ?: 0) * 1000L)
    }

    /**
     * all over an empty list is true, so a survey without conditions matches every screen; any
     * unknown condition type makes the survey never match.
     */
    private fun matches(survey: Survey, screenName: String) = survey.conditions.all { condition ->
        when (condition.conditionType) {
            "screen" -> condition.values.orEmpty().contains(screenName)
            "trait" -> condition.values.orEmpty().contains(traits[condition.name])
            else -> false
        }
    }

    private fun present(survey: Survey) {
        val appContext = context ?: return
        // Marks the survey seen before starting the activity. It builds a new set because the one
        // from getStringSet must not be changed in place, and apply writes it asynchronously.
        appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putStringSet(SEEN, seenSurveyIds() + survey.id).apply()
        SurveyActivity.show(appContext, survey)
        listeners.forEach { it.onSurveyDisplayed(survey.id) }
    }

    private fun seenSurveyIds(): Set<String> =
        context?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.getStringSet(SEEN, null).orEmpty()
}
