package analytics

import logger.event.register.FacebookStatistic

/**
 * A click on the settings' contact row, under Facebook's standard contact event name.
 */
class ContactFormClickStatistic : FacebookStatistic("Contact")
