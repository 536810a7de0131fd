/*
 * Republishes each activity result and permission result as a bundle on one of two
 * PublishSubjects, exposed through ViewHost as provideActions and provideEvents. The subjects do
 * not replay, so only subscribers present when a result arrives receive it.
 */
package pl.wp.qualano.viper._base.activity_results

import android.content.Intent

import bundle.ActivityResultsBundle
import bundle.PermissionResultsBundle
import app.viper.host.ViewHost
import io.reactivex.subjects.PublishSubject
import com.hannesdorfmann.mosby.mvp.MvpView

import pl.wp.qualano.viper._base.BaseQualanoActivity

abstract class BaseActivityResultsQualanoActivity<ViewType : MvpView> : BaseQualanoActivity<ViewType>(), ViewHost {

    private val activityResultsSubject = PublishSubject.create<ActivityResultsBundle>()

    private val permissionResultsSubject = PublishSubject.create<PermissionResultsBundle>()

    override fun provideActions() = activityResultsSubject

    override fun provideEvents() = permissionResultsSubject

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Emitted after super, so the base class handles the result first.
        provideActions().onNext(ActivityResultsBundle(requestCode, resultCode, data))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The arrays are copied into new lists, so later changes to the arrays do not reach the
        // bundle.
        provideEvents().onNext(PermissionResultsBundle(requestCode, permissions.toList(), grantResults.toList()))
    }

}
