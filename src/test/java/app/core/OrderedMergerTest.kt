package app.core

import io.reactivex.subjects.PublishSubject
import org.junit.Test

class OrderedMergerTest {

    /** A second subscription starts its own order: the first source's items pass again. */
    @Test
    fun eachSubscriptionKeepsItsOwnOrder() {
        val older = PublishSubject.create<String>()
        val newer = PublishSubject.create<String>()
        val merged = mergeInOrder(older, newer)

        val first = merged.test()
        newer.onNext("fresh")
        first.dispose()

        val second = merged.test()
        older.onNext("cached")
        second.assertValues("cached")
    }
}
