/*
 * Adapts a PaymentsProvider to the routing interface used by the presenter and adds the steps that
 * need the host activity. On attach it registers itself as a lifecycle observer, so each activity
 * resume is pushed through resumeSubject and triggers a purchase reload in the presenter. On
 * detach it unregisters and disconnects the provider. Ordering and subscribing need a live
 * activity and return an IllegalStateException error otherwise.
 */
package pl.wp.qualano.viper.main.payments

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import billing.PaymentsProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import app.view2.Presenter
import navigation.BaseRouting
import paymentscontract.PaymentsRoutingInterface
import purchases.Purchase

internal class PaymentsRouting(private val paymentsProvider: PaymentsProvider) : BaseRouting<AppCompatActivity>(),
    PaymentsRoutingInterface,
   DefaultLifecycleObserver

{

   // A PublishSubject does not replay, so resumes that happen before the presenter subscribes are
   // lost.
   private val resumeSubject: PublishSubject<Unit> = PublishSubject.create()

   override fun resumeEvents(): Observable<Unit> {
       return resumeSubject
   }

   // Connection failures become false instead of an error, so the presenter filters them out and
   // the resume-driven stream keeps running.
   override fun connectBilling(): Single<Boolean> {
       return paymentsProvider.connect()
           .toSingleDefault(true)
           .onErrorReturnItem(false)

   }
   override fun purchaseTokens(): Observable<Purchase> {
            return paymentsProvider.purchaseTokens()
   }

   override fun loadPurchases(): Single<List<Purchase>> {
       return paymentsProvider.loadPurchases()
   }

   override fun consumePurchase(purchaseToken: String): Completable {
       return paymentsProvider.consumePurchase(purchaseToken)
   }

   override fun orderProduct(product: String, userId: String): Completable {
       // The return inside let exits the whole function; a null activity gives an error
       // Completable rather than a thrown exception.
       return activity?.let{
          return paymentsProvider.orderProduct(it, product, userId)
       }?: run {return Completable.error(IllegalStateException("Trying to order product when activity is null"))}
   }


    override fun subscribeToProduct(product: String, userId: String): Completable {
        return activity?.let{
            return paymentsProvider.subscribeToProduct(it, product, userId)
        }?: run {return Completable.error(IllegalStateException("Trying to subscribe when activity is null"))}
    }

   override fun userChangesStream(): Observable<Unit>{
       return paymentsProvider.userChangesStream()
   }

   // Does nothing when there is no activity or no fragment tagged TAG; commit schedules the
   // removal rather than running it immediately.
   override fun closeBuyPackageDetailsScreen() {
       activity?.let { activity ->
           activity.supportFragmentManager.findFragmentByTag(TAG)?.let {
           fragment ->
           val transaction = activity.supportFragmentManager.beginTransaction()
           transaction.remove(fragment)
           transaction.commit()
       }
       }
   }


    override fun attachView(presenter: Presenter?) {
            super.attachView(presenter)
            // If activity is null at this point, no observer is added and resume events never
            // fire.
            activity?.let { activity ->
                activity.lifecycle?.addObserver(this)
            }
   }

    // The observer is removed before super.detachView, and the provider is disconnected on every
    // detach, forced or not.
    override fun detachView(force: Boolean) {
        activity?.let { activity ->
            activity.lifecycle?.removeObserver(this)
        }
        paymentsProvider.disconnect()
        super.detachView(force)
    }

    override fun onResume(owner: LifecycleOwner) {
        resumeSubject.onNext(Unit)
    }


    companion object {
       const val TAG = "buy_package_details_fragment_tag"
    }

}
