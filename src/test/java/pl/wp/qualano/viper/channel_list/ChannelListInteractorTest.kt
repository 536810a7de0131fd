/*
 * Checks which channel specification ChannelListInteractor passes to the channel repository,
 * depending on the user type. The channel repository answers with a single channel whose id names
 * the specification it received. The user repository serves the given user, and the remaining
 * dependencies are empty objects.
 */
package pl.wp.qualano.viper.channel_list

import app.model.SimpleEpg
import app.model.User
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.ChannelsFilter
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.epg.SimpleEpgForAllChannelsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification

class ChannelListInteractorTest {

    /**
     * The two specifications are distinct anonymous objects, so the repository below can tell them
     * apart by identity.
     */
    private val allSpecification = object : AllChannelsAscendingPositionSpecification {}
    private val guestSpecification = object : GuestChannelsAscendingPositionSpecification {}
    private val channels = object : Repository<Channel> {
        // Returns a single channel with id "guest" when queried with the guest specification and
        // "all" for anything else. The result's id therefore shows which specification the
        // interactor chose.
        override fun query(specification: Specification): Observable<List<Channel>> = Observable.just(
            listOf(Channel(id = if (specification === guestSpecification) "guest" else "all"))
        )
    }

    private fun interactorFor(user: User) = ChannelListInteractor(
        object : SimpleEpgForAllChannelsSpecification {},
        object : Repository<SimpleEpg> {},
        channels,
        allSpecification,
        guestSpecification,
        object : Repository<User> {
            // Serves the user this interactor was built for as the one-element result of any
            // query.
            override fun query(specification: Specification) = Observable.just(listOf(user))
        },
        object : UserDetailsSpecification {},
        Observable.just(ChannelsFilter.ALL)
    )

    @Test
    fun `a guest is served the guest channel list, a signed-in user all channels`() {
        // single() also checks that exactly one channel came back. A GUEST user with default
        // fields gets "guest", while a PREMIUM user with id 7 gets "all".
        assertEquals("guest", interactorFor(User(type = UserType.GUEST)).channels.blockingFirst().single().id)
        assertEquals("all", interactorFor(User(id = 7, type = UserType.PREMIUM)).channels.blockingFirst().single().id)
    }
}
