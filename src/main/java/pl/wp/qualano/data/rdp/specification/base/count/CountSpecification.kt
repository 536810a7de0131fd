/*
 * Extends Specification with a results property that exposes Int values as an RxJava Observable.
 */
package pl.wp.qualano.data.rdp.specification.base.count

import pl.wp.qualano.data.rdp.specification.base.Specification
import io.reactivex.Observable

interface CountSpecification: Specification {
    val results: Observable<Int>
}
