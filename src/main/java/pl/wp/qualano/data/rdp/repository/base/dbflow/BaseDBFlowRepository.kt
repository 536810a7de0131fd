/*
 * Maps domain entities to DBFlow RX models and back, and exposes add, update, remove, clear and
 * query as RxJava streams that start on the io scheduler. Each write maps its input with
 * entityToModelMapper. It then passes the save or delete calls to runInTransactionSingle or
 * runInTransactionObservable, which run them in one transaction on QualanoDatabase. Reads cast the
 * specification to DBFlowSpecification and map its results with modelToEntityMapper.
 */
package pl.wp.qualano.data.rdp.repository.base.dbflow

import android.annotation.SuppressLint
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KClass
import io.reactivex.rxkotlin.toObservable
import app.core.handleError
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@SuppressLint("CheckResult")
abstract class BaseDBFlowRepository<Model : BaseRXModel, Entity>(
    private val modelClass: KClass<Model>
) : Repository<Entity> {

    /**
     * Every add, update and remove overload uses this before writing, so a mapOrThrow failure ends
     * the returned Completable before any transaction opens.
     */
    abstract val entityToModelMapper: BaseMapper<Entity, Model>

    /**
     * Only query uses this, and first through query, to turn stored models back into entities.
     */
    abstract val modelToEntityMapper: BaseMapper<Model, Entity>

    override fun add(item: Entity): Completable =
        Single.just(item)
            .subscribeOn(Schedulers.io())
            .map(entityToModelMapper::mapOrThrow)
            .flatMapCompletable { modelToSave ->
                runInTransactionSingle {
                    modelToSave.save()
                }
            }

    /**
     * All items are saved in one transaction, and the body completes only after every flattened
     * save has emitted.
     */
    override fun add(items: Iterable<Entity>): Completable =
        Single.just(items)
            .subscribeOn(Schedulers.io())
            .map(entityToModelMapper::mapOrThrow)
            .flatMapCompletable { modelsToSave ->
                runInTransactionObservable {
                    modelsToSave.toObservable()
                        .flatMapSingle { it.save() }
                }
            }

    override fun clear(): Completable =
        Single.just(Unit)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                runInTransactionSingle {
                    // Deletes every row of the table for modelClass, not only rows matching a
                    // specification.
                    delete(modelClass)
                        .rx()
                        .executeUpdateDelete()
                }
            }

    /**
     * Emits the first entity of each non-empty result list. For example, [a, b] gives a, while []
     * emits nothing rather than an error.
     */
    override fun first(specification: Specification): Observable<Entity> =
        query(specification)
            .filter(List<Entity>::isNotEmpty)
            .map(List<Entity>::first)

    override fun query(specification: Specification): Observable<List<Entity>> =
        Single.just(Unit)
            .subscribeOn(Schedulers.io())
            .flatMapObservable { (specification as DBFlowSpecification<Model>).results }
            .map(modelToEntityMapper::mapOrSkip)

    override fun remove(item: Entity): Completable =
        Single.just(item)
            .subscribeOn(Schedulers.io())
            .map(entityToModelMapper::mapOrThrow)
            .flatMapCompletable { modelToRemove ->
                runInTransactionSingle {
                    modelToRemove.delete()
                }
            }

    override fun remove(items: Iterable<Entity>): Completable =
        Single.just(items)
            .subscribeOn(Schedulers.io())
            .map(entityToModelMapper::mapOrThrow)
            .flatMapCompletable { modelsToRemove ->
                runInTransactionObservable {
                    modelsToRemove.toObservable()
                        .flatMapSingle { it.delete() }
                }
            }

    override fun remove(specification: Specification): Completable =
        Single.just(Unit)
            .subscribeOn(Schedulers.io())
            .flatMap {
                (specification as DBFlowSpecification<Model>)
                    .results
                    .firstOrError()
            }
            .flatMapCompletable { modelsToRemove ->
                runInTransactionObservable {
                    modelsToRemove.toObservable()
                        .flatMapSingle { it.delete() }
                }
            }

    override fun update(item: Entity): Completable =
        Single.just(item)
            .subscribeOn(Schedulers.io())
            .map(entityToModelMapper::mapOrThrow)
            .flatMapCompletable { modelToUpdate ->
                runInTransactionSingle {
                    // Uses the same save call as add, so update and add store an item the same
                    // way.
                    modelToUpdate.save()
                }
            }

    override fun update(items: Iterable<Entity>): Completable =
        Single.just(items)
            .subscribeOn(Schedulers.io())
            .map(entityToModelMapper::mapOrThrow)
            .flatMapCompletable { modelsToUpdate ->
                runInTransactionObservable {
                    modelsToUpdate.toObservable()
                        .flatMapSingle { it.save() }
                }
            }

    // Runs the body inside a database transaction and blocks until it has finished.
    private fun <T> runInTransactionObservable(
        transactionBody: (DatabaseWrapper) -> Observable<T>
    ): Completable =
        Completable.fromCallable {
            // blockingSubscribe keeps this lambda running until the body finishes, so all writes
            // happen before executeTransaction returns and the transaction ends.
            FlowManager.getDatabase(QualanoDatabase::class.java).executeTransaction { db: DatabaseWrapper ->
                transactionBody(db).doOnError(Throwable::handleError).blockingSubscribe()
            }
        }
            .subscribeOn(Schedulers.io())

    /**
     * Wraps a single-result body so it goes through the same transaction and blocking path.
     */
    private fun <T> runInTransactionSingle(
        transactionBody: (DatabaseWrapper) -> Single<T>
    ): Completable =
        runInTransactionObservable { db ->
            transactionBody(db).toObservable()
        }
}
