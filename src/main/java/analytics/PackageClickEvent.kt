package analytics

import logger.event.DefaultStatistic

/**
 * A click on a package's buy button in the buy-package tab.
 */
class PackageClickEvent : DefaultStatistic("packageClick")
