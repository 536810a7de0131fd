/*
 * Holds ten composable lambdas for the multiroom limit exceeded screen. Each is built once through
 * p0.f_2.c when the object is first accessed, and every caller then shares it. Each lambda takes a
 * composer n_2 and an int i and has the same shape: a guard on the low two bits of i that can end
 * in composer.l(), and otherwise a body placed between x_2.Y and x_2.X, both gated by x_2.P().
 * lambda1 emits nothing inside that pair, and lambda2 passes the ic_close drawable to IconKt.a.
 * lambda3 to lambda10 call MultiRoomLimitExceededScreenKt.limitExceededScreen with fixed states
 * that vary the stream list, retrying, limit type and width value.
 */
package pl.wp.qualano.viper.multiroom

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.n_2
import androidx.compose.ui.e_2
import androidx.compose.ui.m_2
import pl.qualano.R
import pl.wp.qualano.data.entity.ActiveStream
import pl.wp.qualano.data.entity.ActiveStream.DeviceKind
import pl.wp.qualano.exception.MultiroomLimitExceededException
import velocity.i_2

// Composable content of the multiroom limit exceeded screen, including its sample states.
internal object MultiRoomLimitExceededSingletons {
    /**
     * The key given to p0.f_2.c, -103248823, is passed again as the first argument of x_2.Y inside
     * the body. Every lambda in this object repeats its own key this way, so edit both places
     * together.
     */
    val lambda1: Function2<n_2, Int, Unit> =
        p0.f_2.c(-103248823, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                // This branch runs only when i and 3 equals 2 and composer.b() is true. For i = 6,
                // 6 and 3 = 2, so composer.b() decides. For i = 3 or i = 7 the result is 3, and
                // the else branch always runs.
                composer.l()
            } else {
                // x_2.P() is checked before the opening x_2.Y call and again before the closing
                // x_2.X call. The key, the -1 and the descriptive string are only handed to x_2.Y.
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    -103248823,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-1.<anonymous> (MultiRoomLimitExceededScreen.kt:491)"
                )
                // Nothing is emitted between the two bracket calls, so lambda1 produces no content
                // of its own.
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }

    /**
     * lambda2 follows lambda1's layout under key 1446684172, but its body places one icon call
     * between the bracket calls.
     */
    val lambda2: Function2<n_2, Int, Unit> =
        p0.f_2.c(1446684172, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                composer.l()
            } else {
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    1446684172,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-2.<anonymous> (MultiRoomLimitExceededScreen.kt:512)"
                )
                // The ic_close resource goes through f1.d_2.c with the composer and 6. The result
                // is passed to IconKt.a along with null, null, 0L, the same composer and the ints
                // 48 and 12.
                IconKt.a(
                    f1.d_2.c(R.drawable.ic_close, composer, 6),
                    null,
                    null,
                    0L,
                    composer,
                    48,
                    12
                )
                // This closes the pair opened by x_2.Y above. If the icon call throws, execution
                // never reaches this line.
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }

    /**
     * lambda3 is the smallest sample: a single WEB stream, retrying false and LimitType.LOCAL.
     */
    val lambda3: Function2<n_2, Int, Unit> =
        p0.f_2.c(1484611932, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                composer.l()
            } else {
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    1484611932,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-3.<anonymous> (MultiRoomLimitExceededScreen.kt:545)"
                )
                // The first argument is built from m_2.d and i_2.o(304). streamImageUrl is the
                // literal "logo_url", not a fetched link. The four nulls and false fill the next
                // five parameters, followed by the composer and the ints 6 and 124. In binary, 124
                // is 1111100, so bits 2 through 6 are set.
                MultiRoomLimitExceededScreenKt.limitExceededScreen(
                    SizeKt.w(m_2.d, i_2.o(304)),
                    MultiRoomLimitExceededUiState(
                        streamTitle = "TVN24",
                        streamImageUrl = "logo_url",
                        activeStreams = listOf(
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Przeglądarka Chrome",
                                deviceKind = DeviceKind.WEB,
                            )
                        ),
                        retrying = false,
                        limitType = MultiroomLimitExceededException.LimitType.LOCAL,
                    ),
                    null,
                    null,
                    null,
                    null,
                    false,
                    composer,
                    6,
                    124
                )
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }

    /**
     * lambda4 keeps lambda3's width and LOCAL limit but grows the list to three devices, one each
     * of WEB, TV and MOBILE.
     */
    val lambda4: Function2<n_2, Int, Unit> =
        p0.f_2.c(-1551670419, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                composer.l()
            } else {
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    -1551670419,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-4.<anonymous> (MultiRoomLimitExceededScreen.kt:569)"
                )
                // All three entries share streamId "123" and streamTitle "TVN24", so only
                // deviceDescription and deviceKind tell them apart. Any code that tells entries
                // apart by streamId alone sees one id three times in this sample.
                MultiRoomLimitExceededScreenKt.limitExceededScreen(
                    SizeKt.w(m_2.d, i_2.o(304)),
                    MultiRoomLimitExceededUiState(
                        streamTitle = "TVN24",
                        streamImageUrl = "logo_url",
                        activeStreams = listOf(
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Przeglądarka Chrome",
                                deviceKind = DeviceKind.WEB,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Apple TV – kanał TVN",
                                deviceKind = DeviceKind.TV,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "iOS – kanał TVP 2",
                                deviceKind = DeviceKind.MOBILE,
                            ),
                        ),
                        retrying = false,
                        limitType = MultiroomLimitExceededException.LimitType.LOCAL,
                    ),
                    null,
                    null,
                    null,
                    null,
                    false,
                    composer,
                    6,
                    124
                )
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }

    /**
     * lambda5 matches lambda3 in every field except retrying, which is true here.
     */
    val lambda5: Function2<n_2, Int, Unit> =
        p0.f_2.c(-1198020038, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                composer.l()
            } else {
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    -1198020038,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-5.<anonymous> (MultiRoomLimitExceededScreen.kt:605)"
                )
                // Kotlin allows the trailing comma after the lone ActiveStream, and it adds no
                // entry, so the list still has size 1.
                MultiRoomLimitExceededScreenKt.limitExceededScreen(
                    SizeKt.w(m_2.d, i_2.o(304)),
                    MultiRoomLimitExceededUiState(
                        streamTitle = "TVN24",
                        streamImageUrl = "logo_url",
                        activeStreams = listOf(
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Przeglądarka Chrome",
                                deviceKind = DeviceKind.WEB,
                            ),
                        ),
                        retrying = true,
                        limitType = MultiroomLimitExceededException.LimitType.LOCAL,
                    ),
                    null,
                    null,
                    null,
                    null,
                    false,
                    composer,
                    6,
                    124
                )
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }

    /**
     * lambda6 uses the same three-device list as lambda4 under the LOCAL limit, with only the
     * retry flag switched to true.
     */
    val lambda6: Function2<n_2, Int, Unit> =
        p0.f_2.c(-16315573, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                composer.l()
            } else {
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    -16315573,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-6.<anonymous> (MultiRoomLimitExceededScreen.kt:629)"
                )
                // The ints 6 and 124 after the composer are the same in lambda3 through lambda8,
                // so those six calls differ only in the state object.
                MultiRoomLimitExceededScreenKt.limitExceededScreen(
                    SizeKt.w(m_2.d, i_2.o(304)),
                    MultiRoomLimitExceededUiState(
                        streamTitle = "TVN24",
                        streamImageUrl = "logo_url",
                        activeStreams = listOf(
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Przeglądarka Chrome",
                                deviceKind = DeviceKind.WEB,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Apple TV – kanał TVN",
                                deviceKind = DeviceKind.TV,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "iOS – kanał TVP 2",
                                deviceKind = DeviceKind.MOBILE,
                            ),
                        ),
                        retrying = true,
                        limitType = MultiroomLimitExceededException.LimitType.LOCAL,
                    ),
                    null,
                    null,
                    null,
                    null,
                    false,
                    composer,
                    6,
                    124
                )
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }

    /**
     * lambda7 is the first sample with LimitType.GLOBAL. It reuses the three-device list with
     * retrying false.
     */
    val lambda7: Function2<n_2, Int, Unit> =
        p0.f_2.c(-123307063, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                composer.l()
            } else {
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    -123307063,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-7.<anonymous> (MultiRoomLimitExceededScreen.kt:665)"
                )
                // Apart from limitType, this call matches lambda4 argument for argument.
                MultiRoomLimitExceededScreenKt.limitExceededScreen(
                    SizeKt.w(m_2.d, i_2.o(304)),
                    MultiRoomLimitExceededUiState(
                        streamTitle = "TVN24",
                        streamImageUrl = "logo_url",
                        activeStreams = listOf(
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Przeglądarka Chrome",
                                deviceKind = DeviceKind.WEB,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Apple TV – kanał TVN",
                                deviceKind = DeviceKind.TV,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "iOS – kanał TVP 2",
                                deviceKind = DeviceKind.MOBILE,
                            ),
                        ),
                        retrying = false,
                        limitType = MultiroomLimitExceededException.LimitType.GLOBAL,
                    ),
                    null,
                    null,
                    null,
                    null,
                    false,
                    composer,
                    6,
                    124
                )
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }

    /**
     * lambda8 pairs GLOBAL with retrying true. lambda4, lambda6, lambda7 and lambda8 together
     * cover all four combinations of retrying and limit type for the three-device list at 304.
     */
    val lambda8: Function2<n_2, Int, Unit> =
        p0.f_2.c(-857645399, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                composer.l()
            } else {
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    -857645399,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-8.<anonymous> (MultiRoomLimitExceededScreen.kt:701)"
                )
                // This state differs from lambda7 only in retrying = true. The surrounding
                // arguments, including 6 and 124, are unchanged.
                MultiRoomLimitExceededScreenKt.limitExceededScreen(
                    SizeKt.w(m_2.d, i_2.o(304)),
                    MultiRoomLimitExceededUiState(
                        streamTitle = "TVN24",
                        streamImageUrl = "logo_url",
                        activeStreams = listOf(
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Przeglądarka Chrome",
                                deviceKind = DeviceKind.WEB,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Apple TV – kanał TVN",
                                deviceKind = DeviceKind.TV,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "iOS – kanał TVP 2",
                                deviceKind = DeviceKind.MOBILE,
                            ),
                        ),
                        retrying = true,
                        limitType = MultiroomLimitExceededException.LimitType.GLOBAL,
                    ),
                    null,
                    null,
                    null,
                    null,
                    false,
                    composer,
                    6,
                    124
                )
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }

    /**
     * lambda9 switches to i_2.o(528) instead of 304. It is one of only two samples that pass a
     * non-null value in the fourth nullable slot.
     */
    val lambda9: Function2<n_2, Int, Unit> =
        p0.f_2.c(1418787503, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                composer.l()
            } else {
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    1418787503,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-9.<anonymous> (MultiRoomLimitExceededScreen.kt:737)"
                )
                // The fourth nullable slot receives e_2.a.k(), and the trailing ints change to
                // 1769478 and 28. In binary, 28 is 11100, so compared with 124, bits 5 and 6 are
                // cleared. 1769478 equals 0x1B0006, which keeps the low 6 used elsewhere and adds
                // higher bits. Keep both ints in step with any change to which arguments are
                // supplied.
                MultiRoomLimitExceededScreenKt.limitExceededScreen(
                    SizeKt.w(m_2.d, i_2.o(528)),
                    MultiRoomLimitExceededUiState(
                        streamTitle = "TVN24",
                        streamImageUrl = "logo_url",
                        activeStreams = listOf(
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Przeglądarka Chrome",
                                deviceKind = DeviceKind.WEB,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Apple TV – kanał TVN",
                                deviceKind = DeviceKind.TV,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "iOS – kanał TVP 2",
                                deviceKind = DeviceKind.MOBILE,
                            ),
                        ),
                        retrying = false,
                        limitType = MultiroomLimitExceededException.LimitType.LOCAL,
                    ),
                    null,
                    null,
                    null,
                    e_2.a.k(),
                    false,
                    composer,
                    1769478,
                    28
                )
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }

    /**
     * lambda10 is lambda9 with LimitType.GLOBAL, so the 528 width appears with both limit types.
     * retrying stays false in both.
     */
    val lambda10: Function2<n_2, Int, Unit> =
        p0.f_2.c(-603149171, false) { composer: n_2, i: Int ->
            if ((i and 3) == 2 && composer.b()) {
                composer.l()
            } else {
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.Y(
                    -603149171,
                    i,
                    -1,
                    "pl.wp.qualano.viper.multiroom.ComposableSingletons\$MultiRoomLimitExceededScreenKt.lambda-10.<anonymous> (MultiRoomLimitExceededScreen.kt:775)"
                )
                // The argument list is the same as lambda9's, including e_2.a.k(), 1769478 and 28.
                // Mirror any edit to those values in the other wide sample to keep the two calls
                // matching.
                MultiRoomLimitExceededScreenKt.limitExceededScreen(
                    SizeKt.w(m_2.d, i_2.o(528)),
                    MultiRoomLimitExceededUiState(
                        streamTitle = "TVN24",
                        streamImageUrl = "logo_url",
                        activeStreams = listOf(
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Przeglądarka Chrome",
                                deviceKind = DeviceKind.WEB,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "Apple TV – kanał TVN",
                                deviceKind = DeviceKind.TV,
                            ),
                            ActiveStream(
                                streamId = "123",
                                streamTitle = "TVN24",
                                deviceDescription = "iOS – kanał TVP 2",
                                deviceKind = DeviceKind.MOBILE,
                            ),
                        ),
                        retrying = false,
                        limitType = MultiroomLimitExceededException.LimitType.GLOBAL,
                    ),
                    null,
                    null,
                    null,
                    e_2.a.k(),
                    false,
                    composer,
                    1769478,
                    28
                )
                // This is the last closing bracket in the object. As in every lambda here, it is
                // reached only on the else path of the guard on i and 3.
                if (androidx.compose.runtime.x_2.P()) androidx.compose.runtime.x_2.X()
            }
        }
}
