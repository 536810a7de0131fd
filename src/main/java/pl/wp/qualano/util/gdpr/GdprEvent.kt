/*
 * Maps each consent event to a factory that builds a GdprConfig from one decision and the screen
 * where the event happened. Every entry passes the same decision, ACCEPTED or REJECTED, into all
 * four decision arguments, names its GdprScreen and adds the current time from TimeProvider. The
 * config comes from a lambda, so the timestamp is read each time configFactory is invoked, not
 * when the enum is loaded.
 */
package pl.wp.qualano.util.gdpr

import app.gdpr2.GdprConfig
import pl.wp.qualano.data.entity.gpdr.GdprDecision
import pl.wp.qualano.data.entity.gpdr.GdprScreen
import sp.TimeProvider

/**
 * configFactory is internal, so only code in this module can build a config from an event. Each
 * invocation makes a new call to GdprConfig with a new timestamp.
 */
enum class GdprEvent(internal val configFactory: () -> GdprConfig) {
    /**
     * Continuing past the guest blockade is recorded as ACCEPTED in every decision slot.
     */
    GUEST_BLOCKADE_CONTINUE(
        configFactory = {
            GdprDecision.ACCEPTED.run {
                // Inside run the decision is the receiver, so each this below is that one decision
                // value.
                GdprConfig(
                    this,
                    this,
                    this,
                    this,
                    GdprScreen.GUEST_BLOCKADE,
                    TimeProvider.nowMillis()
                )
            }
        }
    ),
    /**
     * Opening settings from the guest blockade records REJECTED in all four slots, the same result
     * as the explicit reject events.
     */
    GUEST_BLOCKADE_SETTINGS(
        configFactory = {
            GdprDecision.REJECTED.run {
                GdprConfig(
                    this,
                    this,
                    this,
                    this,
                    GdprScreen.GUEST_BLOCKADE,
                    TimeProvider.nowMillis()
                )
            }
        }
    ),
    GUEST_EDITION_ACCEPT(
        configFactory = {
            GdprDecision.ACCEPTED.run {
                GdprConfig(
                    this,
                    this,
                    this,
                    this,
                    GdprScreen.GUEST_EDITION,
                    TimeProvider.nowMillis()
                )
            }
        }
    ),
    GUEST_EDITION_REJECT(
        configFactory = {
            GdprDecision.REJECTED.run {
                GdprConfig(
                    this,
                    this,
                    this,
                    this,
                    GdprScreen.GUEST_EDITION,
                    TimeProvider.nowMillis()
                )
            }
        }
    ),
    /**
     * The user blockade screen has only an accept event here, and no matching reject entry.
     */
    USER_BLOCKADE_ACCEPT(
        configFactory = {
            GdprDecision.ACCEPTED.run {
                GdprConfig(
                    this,
                    this,
                    this,
                    this,
                    GdprScreen.USER_BLOCKADE,
                    TimeProvider.nowMillis()
                )
            }
        }
    ),
    USER_EDITION_ACCEPT(
        configFactory = {
            GdprDecision.ACCEPTED.run {
                GdprConfig(
                    this,
                    this,
                    this,
                    this,
                    GdprScreen.USER_EDITION,
                    TimeProvider.nowMillis()
                )
            }
        }
    ),
    USER_EDITION_REJECT(
        configFactory = {
            GdprDecision.REJECTED.run {
                GdprConfig(
                    this,
                    this,
                    this,
                    this,
                    GdprScreen.USER_EDITION,
                    TimeProvider.nowMillis()
                )
            }
        }
    ),
    /**
     * The login pair follows the same pattern as the edition pairs: one ACCEPTED and one REJECTED
     * entry for the same screen.
     */
    USER_LOGIN_ACCEPT(
        configFactory = {
            GdprDecision.ACCEPTED.run {
                GdprConfig(
                    this,
                    this,
                    this,
                    this,
                    GdprScreen.USER_LOGIN,
                    TimeProvider.nowMillis()
                )
            }
        }
    ),
    USER_LOGIN_REJECT(
        configFactory = {
            GdprDecision.REJECTED.run {
                GdprConfig(
                    this,
                    this,
                    this,
                    this,
                    GdprScreen.USER_LOGIN,
                    TimeProvider.nowMillis()
                )
            }
        }
    );
}
