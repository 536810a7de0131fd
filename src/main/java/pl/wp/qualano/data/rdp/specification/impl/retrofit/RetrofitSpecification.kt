/*
 * Marks a specification that runs against a supplied Retrofit instance and yields one asynchronous
 * result.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit

import pl.wp.qualano.data.rdp.specification.base.Specification
import retrofit2.Retrofit
import io.reactivex.Single

interface RetrofitSpecification : Specification {
    /**
     * The star projection lets each implementation pick its own response type.
     */
    fun getResults(retrofit: Retrofit): Single<*>
}
