package buypackage2

import app.core.errorSingle
import app.core.handleErrorInView
import app.core.mapNotNullObservable
import app.packages.PackageFeatures
import base.BasePresenter
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import java.util.NoSuchElementException
import locator.ServiceLocator
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter
import app.view2.Presenter
import schedulers.MainScheduler
import common.TvInteractor
import app.analytics7.TvRouting

class PackageDetailsPresenter(
    tvInteractor: TvInteractor,
    tvRouting: TvRouting
) : BasePresenter<BuyPackageDetailsView, TvInteractor, TvRouting>(
    tvInteractor,
    tvRouting
), Presenter<BuyPackageDetailsView> {

    override fun attachView(view: BuyPackageDetailsView?) {
        // Calls super first so the view is attached before either stream can deliver to it.
        super.attachView(view)
        // Each package the found presenter emits becomes its name; a missing presenter ends this
        // stream with an error shown in the view.
        observeChannelPackage()
            .map(::mapPackageName)
            .observeOn(MainScheduler.get())
            .subscribeBy(
                onError = { throwable ->
                    handleErrorInView(throwable, view)
                },
                onNext = { name ->
                    view?.showPackageName(name)
                })
            .apply(::addDisposable)

        // Only the first label of each features value is shown; first() throws on an empty list,
        // which reaches onError.
        observeLabels()
            .mapNotNullObservable { features ->
                features.label.first()
            }
            .observeOn(MainScheduler.get())
            .subscribeBy(
                onError = { throwable ->
                    handleErrorInView(throwable, view)
                },
                onNext = { label ->
                    view?.showLabel(label)
                })
            .apply(::addDisposable)
    }

    /**
     * singleOrError fails unless the locator yields exactly one instance; that failure is replaced
     * with a NoSuchElementException naming the class, discarding the original error.
     */
    private fun observeChannelPackage(): Observable<ChannelPackage> {
        return ServiceLocator.get()
            .getInstance(BuyPackageDetailsPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { error ->
                errorSingle(
                    NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}")
                )
            }
            .flatMapObservable { presenter ->
                presenter.distinctPackage
            }
    }

    /**
     * Same lookup as observeChannelPackage, but streams distinctFeatures instead of
     * distinctPackage.
     */
    fun observeLabels(): Observable<PackageFeatures> {
        return ServiceLocator.get()
            .getInstance(BuyPackageDetailsPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { error ->
                errorSingle(
                    NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}")
                )
            }
            .flatMapObservable { presenter ->
                presenter.distinctFeatures
            }
    }

    private companion object {
        private fun mapPackageName(channelPackage: ChannelPackage): String {
            return channelPackage.name
        }
    }
}
