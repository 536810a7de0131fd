/*
 * Fans logging calls out to injected lists of statistic, error and event loggers plus one info
 * logger. Errors go to every error sink, and dispatched statistics are filtered by logger class.
 * Start and stop reach only the statistic loggers that are also DelegatingController.
 */
package app.logging2

import app.logging3.DelegatingController
import app.logging3.ErrorSink
import app.logging3.EventListener
import app.logging3.MessageLogger
import app.logging3.StatisticLogger
import logger.event.BaseStatistic
import kotlin.reflect.KClass

class LoggerHub(
    private val statisticsLoggers: List<StatisticLogger>,
    private val errorLoggers: List<ErrorSink>,
    private val eventLogger: List<EventListener>,
    private val infoLogger: MessageLogger
) : ErrorSink {

    override fun report(error: Throwable) {
        errorLoggers.forEach { it.report(error) }
    }

    fun startLoggers() {
        statisticsLoggers.filterIsInstance<DelegatingController>()
            .forEach(DelegatingController::start)
    }

    fun stopLoggers() {
        statisticsLoggers.filterIsInstance<DelegatingController>()
            .forEach(DelegatingController::stop)
    }

    /**
     * publishStatistic calls recordEvent and publishEvent calls trackEvent, both on every event
     * listener.
     */
    fun publishStatistic(statistic: BaseStatistic) {
        eventLogger.forEach { it.recordEvent(statistic) }
    }

    fun publishEvent(statistic: BaseStatistic) {
        eventLogger.forEach { it.trackEvent(statistic) }
    }

    fun logInfo(message: String) {
        infoLogger.logMessage(message)
    }

    fun dispatchStatistic(
        statistic: BaseStatistic,
        with: List<KClass<out StatisticLogger>>,
        except: List<KClass<out StatisticLogger>> = emptyList()
    ) {
        // An empty with list selects every logger, and except is applied afterwards, so except
        // wins. Matching uses the exact runtime class, so subclasses of a listed class are not
        // matched.
        statisticsLoggers
            .filter { with.contains(it::class) || with.isEmpty() }
            .filterNot { except.contains(it::class) }
            .forEach { it.logStatistic(statistic) }
    }
}
