/*
 * Loads a JSON file from the classpath, parses it with Gson into modelClass, and lets subclasses
 * turn that model into entities via map.
 */
package pl.wp.qualano.data.rdp.repository.base.file

import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.impl.file.FileSpecification
import io.reactivex.Observable
import java.io.InputStreamReader

abstract class BaseFileRepository<Entity, Model>(
    private val modelClass: Class<Model>
) : Repository<Entity> {

    /**
     * The specification must be a FileSpecification, or the cast fails inside the stream and is
     * emitted as an error. Reading runs on the IO scheduler, and results arrive on the main
     * thread.
     */
    override fun query(specification: Specification): Observable<List<Entity>> =
            Observable
                    .just(Unit)
                    .observeOn(Schedulers.io())
                    .map { (specification as FileSpecification).fileName }
                    .map(::readFromFile)
                    .map(::map)
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * A fileName of "a.json" reads the resource "default_data/a.json", and both streams are closed
     * after parsing.
     */
    private fun readFromFile(filePath: String): Model =
            javaClass.classLoader
                    ?.getResourceAsStream(DATA_FILES_PATH + filePath)
                    .use { data ->
                        InputStreamReader(data, "UTF-8").use { reader ->
                            Gson().fromJson(reader, modelClass)
                        }
                    }

    abstract fun map(model: Model): List<Entity>
}
