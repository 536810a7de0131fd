/*
 * The guest agreements editing screen. It shows a background and an HTML message with clickable
 * links, and labels the save button by action type. Save and close clicks are exposed as streams
 * for the presenter, which comes from the application graph.
 */
package pl.wp.qualano.viper.agreements_guest.edition

import android.text.method.LinkMovementMethod
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_guest_agreements_edition.*
import pl.wp.qualano.R
import pl.wp.qualano.di.DependencyContainer
import pl.wp.qualano.util.clicks
import pl.wp.qualano.util.loadIn
import pl.wp.qualano.util.showIn
import pl.wp.qualano.util.toHtml
import pl.wp.qualano.viper._base.BaseQualanoActivity
import pl.wp.qualano.viper._base.entity.AgreementsActionType

class GuestAgreementsEditionActivity : BaseQualanoActivity(), GuestAgreementsEditionContract.View {

    /**
     * share() lets several subscribers use a single click listener. lazy delays the view lookup
     * until the stream is first used.
     */
    override val saveClicks: Observable<Any> by lazy { btnSave.clicks().share()!! }
    override val closeClicks: Observable<Any> by lazy { btnClose.clicks().share()!! }

    override val layoutId: Int get() = R.layout.activity_guest_agreements_edition

    override fun createPresenter() = providePresenter()

    override fun initViews() {
        this.loadIn(background)
        agreementsMessage.apply {
            val message = getString(R.string.gdpr_guest_message)
            text = message.toHtml()
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun setActionType(type: AgreementsActionType) {
        // The label is the string resource carried by the given action type.
        btnSaveText.text = getString(type.actionResId)
    }

    override fun showError(error: Throwable) {
        error.showIn(context)
    }

    override fun providePresenter() =
            DependencyContainer.APPLICATION_GRAPH
                    .guestAgreementsEditionPresenter()
}
