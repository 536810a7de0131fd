/*
 * Asks SuperAppModule to build the e8_2 value from a StateDrivenPlayer and a Context, then returns
 * what aj.f_2.d gives for that result.
 */
package pl.wp.qualano.superapp;

import android.content.Context;

import androidx.media3.session.e8_2;

import pl.wp.qualano.superapp.openfm.player_bridge.StateDrivenPlayer;

public final class MediaControllerFactory implements aj.c_2<e8_2> {
    public static e8_2 provideMediaController(SuperAppModule module,
            StateDrivenPlayer player, Context context) {
        return aj.f_2.d(module.provideMediaController(player, context));
    }
}
