/*
 * Feeds the package-details header view from the one BuyPackageDetailsPresenter found in the
 * shared presenter registry. On attach it makes two independent subscriptions. One maps each
 * package to its name. The other keeps the first label of each features value. Both switch to the
 * main thread before touching the view and send failures to handleErrorInView. Both lookups fail
 * the same way when no such presenter is registered, or when several are.
 */
package buypackage2

import pl.wp.qualano.util.errorSingle
import app.core.handleErrorInView
import app.packages.PackageFeatures
import base.BasePresenter
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import java.util.NoSuchElementException
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter
import app.view2.Presenter
import io.reactivex.android.schedulers.AndroidSchedulers
import common.TvInteractor
import ki.EpgProgramListRouting

class PackageDetailsPresenter(
    tvInteractor: TvInteractor,
    tvRouting: EpgProgramListRouting
) : BasePresenter<BuyPackageDetailsView, TvInteractor, EpgProgramListRouting>(
    tvInteractor,
    tvRouting
), Presenter<BuyPackageDetailsView> {

    override fun attachView(view: BuyPackageDetailsView?) {
        super.attachView(view)
        // The view may be null; emissions then reach nothing, but the subscription still runs and
        // is handed to addDisposable.
        observeChannelPackage()
            .map(::mapPackageName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    throwable.handleErrorInView(view)
                },
                onNext = { name ->
                    view?.showPackageName(name)
                })
            .apply(::addDisposable)

        // Only the first label of each features value is shown; a package without labels shows none.
        observeLabels()
            .filter { features -> features.label.isNotEmpty() }
            .map { features ->
                features.label.first()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    throwable.handleErrorInView(view)
                },
                onNext = { label ->
                    view?.showLabel(label)
                })
            .apply(::addDisposable)
    }

    private fun observeChannelPackage(): Observable<ChannelPackage> {
        // singleOrError fails on zero or several matches, and either failure is replaced with a
        // NoSuchElementException naming the class. The found presenter's distinctPackage stream is
        // then followed.
        return Moviper.getInstance()
            .getPresenters(BuyPackageDetailsPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { error ->
                NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}").errorSingle()
            }
            .flatMapObservable { presenter ->
                presenter.distinctPackage
            }
    }

    /**
     * Same lookup and failure handling as observeChannelPackage, but it follows distinctFeatures
     * instead.
     */
    fun observeLabels(): Observable<PackageFeatures> {
        return Moviper.getInstance()
            .getPresenters(BuyPackageDetailsPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { error ->
                NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}").errorSingle()
            }
            .flatMapObservable { presenter ->
                presenter.distinctFeatures
            }
    }

    private companion object {
        /**
         * Method-reference target for the name mapping in attachView.
         */
        private fun mapPackageName(channelPackage: ChannelPackage): String {
            return channelPackage.name
        }
    }
}
