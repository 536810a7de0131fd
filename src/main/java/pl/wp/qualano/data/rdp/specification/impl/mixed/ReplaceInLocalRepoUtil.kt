package pl.wp.qualano.data.rdp.specification.impl.mixed

import app.core.handleError
import app.core.justSingle
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.dbflow.QualanoDatabase

/**
 * Replaces local repo contents with the last emitted values,
 * in case there are any values in the [Observable].
 *
 * For example local observable has values:
 * [A, B, C]
 * then remote observable comes with values:
 * [E, B] to replace [A, B, C]
 *
 * @param [localRepository] a local [Repository] where results will be replaced
 */
fun <T> Observable<List<T>>.replaceInLocalRepo(localRepository: Repository<T>) : Observable<List<T>> =
        flatMapSingle { entities ->
            runInTransactionSingle {
                // The update runs inside a database transaction opened by runInTransactionSingle.
                entities.justSingle()
                        .flatMap {
                            // A failed local update is reported and swallowed, so remote entities
                            // still reach subscribers even when the local store keeps its old
                            // contents.
                            localRepository.update(entities)
                                    .toSingleDefault(entities)
                                    .onErrorReturn {
                                        it.handleError()
                                        entities
                                    }
                        }
            }
        }

/**
 * [Single] running [transactionBody] inside a [QualanoDatabase] transaction, subscribed on [Schedulers.io].
 */
private fun <T : Any> runInTransactionSingle(transactionBody: DatabaseWrapper.() -> Single<T>): Single<T> =
        Single.create<T> { emitter ->
            FlowManager.getDatabase(QualanoDatabase::class.java).executeTransaction {
                // The body's Single is subscribed inside the transaction block, and its result or
                // error is forwarded to the outer Single, which subscribes on the IO scheduler.
                transactionBody(it).subscribeBy(
                        onError = emitter::onError,
                        onSuccess = emitter::onSuccess
                )
            }
        }.subscribeOn(Schedulers.io())
