/*
 * Gives out only the click stream of a HyperlinkCreator; each read of clicks returns the creator's
 * subject.
 */
package app.core

import io.reactivex.subjects.PublishSubject

class HyperlinkClicks(private val hyperlinkCreator: HyperlinkCreator) {
    val clicks: PublishSubject<Unit>
        get() = hyperlinkCreator.getClickSubject()
}
