/*
 * Draws three themed card dialogs (white, pink and blue) on one shared shell, zalriNiaDialog,
 * which puts a themed content lambda in a padded Box inside HeightAdaptiveLayout and then shows it
 * in an AndroidDialog card whose e_2 object takes the dialog's enabled value twice. Each themed
 * dialog fills that lambda with a title, a bullet list, a footer and a two-button column; its
 * second callback goes to the upper button, its third to the lower text button, and its first only
 * becomes the dismiss action. The upper buttons pass through pinkButton or whiteButton into
 * indicatorButton, which keeps a stored boolean that a click sets to true before the action runs;
 * from then on the button is disabled and may show a progress indicator. Every function that opens
 * with composer.A builds a dirty bitmask from changed and defaults, with a three-bit slot per
 * parameter, and may skip its body. At its end it registers a lambda that re-enters it through its
 * Update twin with bit 0 of changed set.
 */
@file:JvmName("ZalriNiaDialogKt")

package app.zalrinia.dialog

import androidx.compose.foundation.layout.AlignmentLineKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.f2_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.r2_2
import androidx.compose.foundation.layout.v2_2
import androidx.compose.foundation.layout.w2_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.c0_2
import androidx.compose.material3.g_2
import androidx.compose.runtime.f3_2
import androidx.compose.runtime.h2_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.m5_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.v4_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.x1_2
import androidx.compose.ui.m_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.c_2
import androidx.compose.ui.text.font.a0_2
import androidx.compose.ui.text.r_2
import androidx.compose.ui.window.AndroidDialog_androidKt
import pl.qualano.R
import pl.wp.qualano.compose_util.AdaptiveLayoutScope
import pl.wp.qualano.compose_util.HeightAdaptiveLayout
import theme.AppColors
import velocity.i_2

/**
 * Re-entry twin of pinkZalriNiaDialogButtons, called from the lambda that function registers at
 * its end. Here changed and defaults come before composer, the reverse of the main function, and
 * changed is passed on with bit 0 set through f3_2.a.
 */
fun updatePinkZalriNiaDialogButtons(
    modifier: m_2?,
    onProceed: () -> Unit,
    onCancel: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int,
) {
    pinkZalriNiaDialogButtons(modifier, onProceed, onCancel, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Button with a text label whose colors come from e_2.a.s with AppColors.getTone8(). The label
 * color is read through composer2.E(ContentColorKt.a()). Slots are modifier (0x6), label (0x30)
 * and onClick (0x380). Bit 0 of defaults picks m_2.d as the modifier and bit 2 (value 4) picks a
 * stored no-op onClick. This is the lower button of whiteZalriNiaDialogButtons.
 */
fun pinkTextButton(
    modifier: m_2?,
    label: String,
    onClick: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    // dirty starts as changed and gains a two-bit field inside each parameter's three-bit slot. A
    // defaulted parameter gets 0b11. A parameter whose composer1 check returns true gets 0b10 (4,
    // 32, 256) and one whose check returns false gets 0b01 (2, 16, 128). A slot the caller already
    // filled is kept as it is.
    var dirty = changed
    // The integer passed to A opens this function's group, and C() at the end is reached on both
    // the skip path and the drawing path.
    val composer1 = composer.A(-1314689373)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.r(label)) 32 else 16)
    }
    var onClick1 = onClick
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.P(onClick)) 256 else 128)
    }
    // 0x93 keeps bit 0 plus the low bit of each of the three fields. 146 (0x92) needs bit 0 clear
    // and every low bit set, so each field must read 0b01 or 0b11. A label whose check gave 32
    // (0b10) fails the test and the body runs; in the other cases the body is skipped only if
    // composer1.b() also returns true.
    if ((dirty and 0x93) == 146 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 4) != 0) {
            // The default onClick lives in its own s/p group with a fixed key. N returns the
            // stored value, and only when that equals the n_2.a.a() sentinel is a new no-op lambda
            // built and stored with G. Later passes that find a non-sentinel value reuse it.
            composer1.s(471365403)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { emptyPinkTextAction() }
                composer1.G(rememberedDefault)
            }
            onClick1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        // x_2.Y and x_2.X run only when x_2.P() is true, and they must stay paired: Y here, X
        // after the button call, on the same branch.
        if (x_2.P()) {
            x_2.Y(
                -1314689373,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.PinkTextButton (ZalriNiaDialogFragment.kt:580)"
            )
        }
        // AppColors.getTone8() is the second argument and the others are 0L. The trailing 13
        // (0b1101) marks arguments 0, 2 and 3 as defaulted, which matches the three 0L values.
        val btnColors = androidx.compose.material3.e_2.a.s(
            0L, AppColors.getTone8(), 0L, 0L, composer1,
            (androidx.compose.material3.e_2.o shl 12) or 0x30, 13
        )
        composer1.s(471367653)
        // Re-create the click wrapper only when onClick changed
        val onClickChanged = (dirty and 0x380) == 256
        var rememberedClick = composer1.N()
        // (dirty and 0x380) == 256 holds only when onClick's field is 0b10, the result of a true P
        // check. A defaulted onClick (0x180) keeps the stored wrapper unless N returns the
        // sentinel.
        if (onClickChanged || rememberedClick == n_2.a.a()) {
            val onClick2 = onClick1
            // The wrapper captures onClick2, a fixed copy of onClick1, so a stored wrapper keeps
            // calling the action it was built with until the rebuild test above passes.
            rememberedClick = { invokeAction(onClick2) }
            composer1.G(rememberedClick)
        }
        val clickHandler = rememberedClick as () -> Unit
        composer1.p()
        // 492 (0x1EC) leaves bits 0, 1 and 4 clear, matching clickHandler, modifier1 and
        // btnColors; the other arguments, including the false in position 2, are marked as
        // defaulted. shl 3 moves modifier's slot (0x6) up to 0x70, and 0x30000000 marks the
        // content lambda as static.
        ButtonKt.c(
            clickHandler, modifier1, false, null, btnColors, null, null, null, null,
            p0.f_2.e(1093801056, true, { _: v2_2, composer2: n_2, changed2: Int ->
                if ((changed2 and 0x11) == 16 && composer2.b()) {
                    // Reached when (changed2 and 0x11) == 16, which means bit 0 is clear and bit 4
                    // is set, and composer2.b() returns true; the label is then not drawn again.
                    composer2.l()
                } else {
                    if (x_2.P()) {
                        x_2.Y(
                            1093801056,
                            changed2,
                            -1,
                            "pl.wp.qualano.viper.lite_package_dialog.PinkTextButton.<anonymous> (ZalriNiaDialogFragment.kt:587)"
                        )
                    }
                    // 131066 (0x1FFFA) leaves only bits 0 and 2 clear, so only label and the color
                    // read through composer2.E are passed and every other text argument is
                    // defaulted.
                    TextKt.b(
                        label, null, composer2.E(ContentColorKt.a()).v(), 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131066
                    )
                    if (x_2.P()) {
                        x_2.X()
                    }
                }
            }, composer1, 54) as (v2_2, n_2, Int) -> Unit,
            composer1,
            ((dirty shl 3) and 0x70) or 0x30000000,
            492
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    // C() may return null, and then no re-entry lambda is registered. The lambda captures the
    // resolved modifier1 and onClick1 but the original changed and defaults, so re-entry resolves
    // the same defaults again.
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val onClick3 = onClick1
        endRestartGroup.a { composer2, changed2 ->
            pinkTextButtonUpdate(modifier3, label, onClick3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Default onClick for pinkTextButton, stored when bit 2 (value 4) of defaults is set.
 */
fun emptyPinkTextAction() = Unit

/**
 * Body of pinkTextButton's stored click wrapper; it calls the captured onClick once per call of
 * the wrapper.
 */
fun invokeAction(onClick: () -> Unit) {
    onClick.invoke()
}

/**
 * Re-entry twin of pinkTextButton. changed and defaults come before composer here, and changed is
 * passed on with bit 0 set through f3_2.a.
 */
fun pinkTextButtonUpdate(
    modifier: m_2?,
    label: String,
    onClick: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    pinkTextButton(modifier, label, onClick, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Column with the subtitle and three bullets shared by the white and pink dialogs. It has only two
 * slots, modifier (0x6) and textColor (0x30), and bit 1 (value 2) of defaults swaps textColor for
 * x1_2.b.f(). textColor reaches dialogBullet, which uses it only for the bullet mark and not for
 * the bullet text.
 */
fun whiteAndPinkZalriNiaDialogBullets(
    modifier: m_2?,
    textColor: Long,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    val composer1 = composer.A(108302781)
    var dirty: Int
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = changed or (if (composer1.r(modifier)) 4 else 2)
    } else {
        dirty = changed
    }
    var textColor1 = textColor
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.y(textColor)) 32 else 16)
    }
    // 0x13 keeps bit 0 and the low bits of the two fields. 18 (0x12) needs bit 0 clear and both
    // low bits set before composer1.b() is asked whether to skip.
    if ((dirty and 0x13) == 18 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 2) != 0) {
            textColor1 = x1_2.b.f()
        }
        if (x_2.P()) {
            x_2.Y(
                108302781,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.WhiteAndPinkZalriNiaDialogBullets (ZalriNiaDialogFragment.kt:325)"
            )
        }
        val horizontalAlignment = androidx.compose.ui.e_2.a.k()
        // Column node: measure policy, composition locals, key hash and modifier
        val measurePolicy = w_2.a(androidx.compose.foundation.layout.f_2.a.j(), horizontalAlignment, composer1, 48)
        val compositeKeyHash = j_2.b(composer1, 0).hashCode()
        val localMap = composer1.e()
        val materializedModifier = ComposedModifierKt.f(composer1, modifier1)
        val nodeCompanion = ComposeUiNode.f0
        val nodeFactory = nodeCompanion.a()
        // When composer1.B() is not an e_2, j_2.d() runs before the node is opened.
        if (composer1.B() !is androidx.compose.runtime.e_2) {
            j_2.d()
        }
        // j() opens the node. composer1.z() decides between building a new node from nodeFactory
        // with i and calling f. The h() after the last bullet closes the node, so every child must
        // be emitted between the two calls.
        composer1.j()
        if (composer1.z()) {
            composer1.i(nodeFactory)
        } else {
            composer1.f()
        }
        val updater = m5_2.a(composer1)
        m5_2.b(updater, measurePolicy, nodeCompanion.e())
        m5_2.b(updater, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        // The key hash is written only when updater.z() is true or the value from N differs from
        // compositeKeyHash; an equal stored hash is left alone.
        if (updater.z() || updater.N() != compositeKeyHash) {
            updater.G(compositeKeyHash)
            updater.m(compositeKeyHash, setCompositeKeyHash)
        }
        m5_2.b(updater, materializedModifier, nodeCompanion.f())
        val columnScope = b0_2.a
        // The 6 passed with each resource id puts 0b11 into the first slot of f1.f_2.b.
        val subtitle = f1.f_2.b(R.string.lite_package_white_and_pink_dialog_subtitle, composer1, 6)
        // The subtitle gets SizeKt.h(m_2.d, ...) as its modifier and 6 as its flags. defaults 0
        // means both arguments are used as passed, and the text slot is left for
        // dialogBulletsTitle to check.
        dialogBulletsTitle(SizeKt.h(m_2.d, 0.0f, 1, null), subtitle, composer1, 6, 0)
        val bulletOne = f1.f_2.b(R.string.lite_package_blue_white_and_pink_dialog_bullet_one, composer1, 6)
        // bulletFlags moves textColor's field from slot 1 (0x30) to slot 2 (0x380), which is
        // dialogBullet's textColor slot; a defaulted textColor, 0x30, becomes 0x180. The text slot
        // stays 0, so dialogBullet checks each string itself, and defaults 1 gives each bullet
        // m_2.d as its modifier.
        val bulletFlags = (dirty shl 3) and 0x380
        dialogBullet(null, bulletOne, textColor1, composer1, bulletFlags, 1)
        dialogBullet(
            null,
            f1.f_2.b(R.string.lite_package_blue_white_and_pink_dialog_bullet_two, composer1, 6),
            textColor1,
            composer1,
            bulletFlags,
            1
        )
        dialogBullet(
            null,
            f1.f_2.b(R.string.lite_package_blue_white_and_pink_dialog_bullet_three, composer1, 6),
            textColor1,
            composer1,
            bulletFlags,
            1
        )
        // Closes the Column node opened by j(); it must come after the last dialogBullet.
        composer1.h()
        if (x_2.P()) {
            x_2.X()
        }
    }
    // Re-entry passes the resolved textColor1, but with bit 1 of defaults set the value is
    // replaced by x1_2.b.f() again anyway.
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val textColor3 = textColor1
        endRestartGroup.a { composer2, changed2 ->
            whiteAndPinkBulletsUpdate(modifier3, textColor3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Re-entry twin of whiteAndPinkZalriNiaDialogBullets, with changed and defaults ahead of composer.
 */
fun whiteAndPinkBulletsUpdate(
    modifier: m_2?,
    textColor: Long,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    whiteAndPinkZalriNiaDialogBullets(modifier, textColor, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Upper button of pinkZalriNiaDialogButtons. It builds e_2.a.b colors with x1_2.b.g() in positions
 * 0 and 2 and AppColors.getTone8() in position 1, then hands everything to indicatorButton.
 * AppColors.getTone8() also goes in as textColor, which indicatorButton uses only for its progress
 * indicator. Bit 2 (value 4) of defaults sets enabled to false and bit 3 (value 8) picks a stored
 * no-op onClick.
 */
fun whiteButton(
    modifier: m_2?,
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(1653662781)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.r(label)) 32 else 16)
    }
    var enabled1 = enabled
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        // u checks the Boolean enabled, while r and P check label and onClick; each check yields
        // the 256/128 pair for slot 2.
        dirty = dirty or (if (composer1.u(enabled)) 256 else 128)
    }
    var onClick1 = onClick
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer1.P(onClick)) 2048 else 1024)
    }
    // 0x493 covers bit 0 and the low bits of four fields. 1170 (0x492) needs bit 0 clear and all
    // four low bits set.
    if ((dirty and 0x493) == 1170 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 4) != 0) {
            // A defaulted enabled is false, so indicatorButton keeps showing the label, not a
            // progress indicator, after a click.
            enabled1 = false
        }
        if ((defaults and 8) != 0) {
            composer1.s(-308919047)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { emptyWhiteButtonAction() }
                composer1.G(rememberedDefault)
            }
            onClick1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if (x_2.P()) {
            x_2.Y(
                1653662781,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.WhiteButton (ZalriNiaDialogFragment.kt:545)"
            )
        }
        val buttonDefaults = androidx.compose.material3.e_2.a
        val colorCompanion = x1_2.b
        // 8 (0b1000) marks only argument 3, the 0L, as defaulted. 0x1b6 puts 0b11 into slots 0, 1
        // and 2, the three color arguments.
        val btnColors = buttonDefaults.b(
            colorCompanion.g(), AppColors.getTone8(), colorCompanion.g(), 0L, composer1,
            (androidx.compose.material3.e_2.o shl 12) or 0x1b6, 8
        )
        val fontColor = AppColors.getTone8()
        val shifted = dirty shl 6
        // shifted moves enabled's slot 0x380 to 0xe000 and onClick's 0x1c00 to 0x70000, which are
        // indicatorButton's slots 4 and 5. For example, a defaulted enabled, 0x180, becomes
        // 0x6000. modifier (0xe) and label (0x70) keep their positions and 0xc00 marks textColor
        // as static. The colors slot 0x380 stays 0, so indicatorButton checks btnColors itself.
        indicatorButton(
            modifier1, label, btnColors, fontColor, enabled1, onClick1, composer1,
            (dirty and 0xe) or 0xc00 or (dirty and 0x70) or (0xe000 and shifted) or (shifted and 0x70000),
            0
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val enabled3 = enabled1
        val onClick3 = onClick1
        endRestartGroup.a { composer2, changed2 ->
            whiteButtonUpdate(modifier3, label, enabled3, onClick3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Default onClick for whiteButton, stored when bit 3 (value 8) of defaults is set.
 */
fun emptyWhiteButtonAction() = Unit

/**
 * Re-entry twin of whiteButton; it passes changed on with bit 0 set.
 */
fun whiteButtonUpdate(
    modifier: m_2?,
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    whiteButton(modifier, label, enabled, onClick, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Card dialog with a title, the shared bullet list, the underlined footer and a pinkButton plus
 * pinkTextButton pair. onProceed goes only to zalriNiaDialog as its dismiss action, and enabled
 * only sets dismissability. onCancel drives the proceed button and onThird the cancel button.
 */
fun whiteZalriNiaDialog(
    modifier: m_2?,
    onProceed: () -> Unit,
    enabled: Boolean,
    onCancel: () -> Unit,
    onThird: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    // Five slots: modifier 0x6, onProceed 0x30, enabled 0x180, onCancel 0xc00 and onThird 0x6000.
    // Defaults bits 1, 3 and 4 (values 2, 8 and 16) give stored no-op lambdas, and bit 2 (value 4)
    // sets enabled to true.
    var dirty = changed
    val composer1 = composer.A(1174647894)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    var onProceed1 = onProceed
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.P(onProceed)) 32 else 16)
    }
    var enabled1 = enabled
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.u(enabled)) 256 else 128)
    }
    var onCancel1 = onCancel
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer1.P(onCancel)) 2048 else 1024)
    }
    var onThird1 = onThird
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer1.P(onThird)) 16384 else 8192)
    }
    // 0x2493 tests bit 0 and the low bits of all five fields. 9362 (0x2492) needs bit 0 clear and
    // every low bit set.
    if ((dirty and 0x2493) == 9362 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 2) != 0) {
            // Each defaulted callback has its own s/p key, so the three no-ops are stored in
            // separate groups. Each s is closed by the p right after the stored lambda is read.
            composer1.s(69886397)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpWhiteDialogFirstAction() }
                composer1.G(rememberedDefault)
            }
            onProceed1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if ((defaults and 4) != 0) {
            enabled1 = true
        }
        if ((defaults and 8) != 0) {
            composer1.s(69888605)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpWhiteDialogSecondAction() }
                composer1.G(rememberedDefault)
            }
            onCancel1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if ((defaults and 0x10) != 0) {
            composer1.s(69889789)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpWhiteDialogThirdAction() }
                composer1.G(rememberedDefault)
            }
            onThird1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if (x_2.P()) {
            x_2.Y(
                1174647894,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.WhiteZalriNiaDialog (ZalriNiaDialogFragment.kt:194)"
            )
        }
        // Card colors use x1_2.b.g() as the container and x1_2.b.a() as the content color. The
        // trailing 12 (0b1100) marks the two 0L arguments as defaulted.
        val cardDefaults = g_2.a
        val colorCompanion = x1_2.b
        val containerColor = colorCompanion.g()
        val contentColor = colorCompanion.a()
        val colorFlags = (g_2.b shl 12) or 0x36
        val proceed = onCancel1
        val cancel = onThird1
        // The cardDefaults.b result goes into zalriNiaDialog's shape parameter, which becomes
        // CardKt.a's third argument. In the flags, dirty's 0xe, 0x70 and 0x380 bits copy modifier,
        // onProceed and enabled into the same slots of zalriNiaDialog, and 0x6000 marks the
        // content lambda. The shape slot 0xc00 stays 0, so zalriNiaDialog checks the value itself.
        zalriNiaDialog(
            modifier1,
            onProceed1,
            enabled1,
            cardDefaults.b(containerColor, contentColor, 0L, 0L, composer1, colorFlags, 12),
            p0.f_2.e(-577695803, true, { composer2: n_2, changed2: Int ->
                if ((changed2 and 3) == 2 && composer2.b()) {
                    composer2.l()
                } else {
                    if (x_2.P()) {
                        x_2.Y(
                            -577695803,
                            changed2,
                            -1,
                            "pl.wp.qualano.viper.lite_package_dialog.WhiteZalriNiaDialog.<anonymous> (ZalriNiaDialogFragment.kt:204)"
                        )
                    }
                    // The content lambda is drawn inside zalriNiaDialog's Box. Its skip test
                    // (changed2 and 3) == 2 needs bit 0 clear and bit 1 set; otherwise a Column
                    // lays out title, bullets, footer and buttons, and the first three each get 16
                    // through i_2.o and AlignmentLineKt.i.
                    val horizontalAlignment = androidx.compose.ui.e_2.a.g()
                    val companion = m_2.d
                    // Column node: measure policy, composition locals, key hash and modifier
                    val measurePolicy = w_2.a(
                        androidx.compose.foundation.layout.f_2.a.j(), horizontalAlignment, composer2, 48
                    )
                    val compositeKeyHash = j_2.b(composer2, 0).hashCode()
                    val localMap = composer2.e()
                    val materializedModifier = ComposedModifierKt.f(composer2, companion)
                    val nodeCompanion = ComposeUiNode.f0
                    val nodeFactory = nodeCompanion.a()
                    if (composer2.B() !is androidx.compose.runtime.e_2) {
                        j_2.d()
                    }
                    composer2.j()
                    if (composer2.z()) {
                        composer2.i(nodeFactory)
                    } else {
                        composer2.f()
                    }
                    val updater = m5_2.a(composer2)
                    m5_2.b(updater, measurePolicy, nodeCompanion.e())
                    m5_2.b(updater, localMap, nodeCompanion.g())
                    val setCompositeKeyHash = nodeCompanion.b()
                    if (updater.z() || updater.N() != compositeKeyHash) {
                        updater.G(compositeKeyHash)
                        updater.m(compositeKeyHash, setCompositeKeyHash)
                    }
                    m5_2.b(updater, materializedModifier, nodeCompanion.f())
                    val columnScope = b0_2.a
                    val title = f1.f_2.b(R.string.lite_package_white_dialog_title, composer2, 6)
                    val spacing = 16f
                    // dialogTitle receives 6, so its modifier slot is marked static while the
                    // resource string's slot is left for dialogTitle to check; defaults 0 keeps
                    // both arguments.
                    dialogTitle(AlignmentLineKt.i(companion, 0.0f, i_2.o(spacing), 1, null), title, composer2, 6, 0)
                    val bulletColor = AppColors.getTone8()
                    // 54 (0x36) puts 0b11 into both the modifier and the bulletColor slot, so
                    // whiteAndPinkZalriNiaDialogBullets checks neither value.
                    whiteAndPinkZalriNiaDialogBullets(
                        AlignmentLineKt.i(companion, 0.0f, i_2.o(spacing), 1, null), bulletColor, composer2, 54, 0
                    )
                    val footerModifier = AlignmentLineKt.i(companion, 0.0f, i_2.o(spacing), 1, null)
                    // The footer text is built again by buildWhiteAndPinkFooterText every time
                    // this lambda body runs.
                    val footer = rememberWhiteAndPinkFooterText(composer2, 0)
                    val footerStyle = androidx.compose.material3.v_2.a.c(
                        composer2, androidx.compose.material3.v_2.b
                    ).l()
                    val centerAlign = q1.i_2.b.a()
                    // 130552 (0x1FDF8) leaves bits 0, 1, 2, 9 and 17 clear: footer,
                    // footerModifier, the white footer tone, the center alignment and footerStyle.
                    // 432 (0x1B0) marks the modifier and color slots as static.
                    TextKt.c(
                        footer, footerModifier, AppColors.getWhiteDialogFooterTone(), 0L, null, null, null, 0L, null,
                        q1.i_2.h(centerAlign), 0L, 0, false, 0, 0, null, null, footerStyle, composer2, 432, 0, 130552
                    )
                    // defaults 1 gives the button column m_2.d, and changed 0 makes
                    // whiteZalriNiaDialogButtons check both callbacks itself.
                    whiteZalriNiaDialogButtons(null, proceed, cancel, composer2, 0, 1)
                    composer2.h()
                    if (x_2.P()) {
                        x_2.X()
                    }
                }
            }, composer1, 54) as (n_2, Int) -> Unit,
            composer1,
            (dirty and 0xe) or 0x6000 or (dirty and 0x70) or (dirty and 0x380),
            0
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val onProceed3 = onProceed1
        val enabled3 = enabled1
        val onCancel3 = onCancel1
        val onThird3 = onThird1
        endRestartGroup.a { composer2, changed2 ->
            whiteZalriNiaDialogUpdate(
                modifier3, onProceed3, enabled3, onCancel3, onThird3, changed, defaults, composer2, changed2
            )
        }
    }
}

/**
 * Re-entry twin of whiteZalriNiaDialog, with changed and defaults ahead of composer.
 */
fun whiteZalriNiaDialogUpdate(
    modifier: m_2?,
    onProceed: () -> Unit,
    enabled: Boolean,
    onCancel: () -> Unit,
    onThird: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    whiteZalriNiaDialog(
        modifier, onProceed, enabled, onCancel, onThird, composer, f3_2.a(changed or 1), defaults
    )
}

/**
 * Stored default for whiteZalriNiaDialog's onProceed, used when bit 1 (value 2) of defaults is
 * set.
 */
fun noOpWhiteDialogFirstAction() = Unit

/**
 * Stored default for whiteZalriNiaDialog's onCancel, used when bit 3 (value 8) of defaults is set.
 */
fun noOpWhiteDialogSecondAction() = Unit

/**
 * Stored default for whiteZalriNiaDialog's onThird, used when bit 4 (value 16) of defaults is set.
 */
fun noOpWhiteDialogThirdAction() = Unit

/**
 * Blue variant of the themed dialog. The card uses AppColors.getTone15() as container with
 * x1_2.b.g() content, and holds a title, five bullets from blueZalriNiaDialogBullets, a footer
 * with a bold span and blueZalriNiaDialogButtons. onProceed reaches zalriNiaDialog only as its
 * dismiss action and enabled only as dismissable. onCancel drives the upper pinkButton, and
 * content, a plain () -> Unit, is the click action of the lower whiteTextButton.
 */
fun blueZalriNiaDialog(
    modifier: m_2?,
    onProceed: () -> Unit,
    enabled: Boolean,
    onCancel: () -> Unit,
    content: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(-1361024855)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    var onProceed1 = onProceed
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.P(onProceed)) 32 else 16)
    }
    var enabled1 = enabled
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.u(enabled)) 256 else 128)
    }
    var onCancel1 = onCancel
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer1.P(onCancel)) 2048 else 1024)
    }
    var content1 = content
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer1.P(content)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 2) != 0) {
            composer1.s(-449614492)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { emptyBlueDialogFirstAction() }
                composer1.G(rememberedDefault)
            }
            onProceed1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        // enabled defaults to true here, unlike pinkButton and whiteButton, where a defaulted
        // enabled is false.
        if ((defaults and 4) != 0) {
            enabled1 = true
        }
        if ((defaults and 8) != 0) {
            composer1.s(-449612284)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { emptyBlueDialogSecondAction() }
                composer1.G(rememberedDefault)
            }
            onCancel1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if ((defaults and 0x10) != 0) {
            composer1.s(-449611100)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { emptyBlueDialogThirdAction() }
                composer1.G(rememberedDefault)
            }
            content1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if (x_2.P()) {
            x_2.Y(
                -1361024855,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.BlueZalriNiaDialog (ZalriNiaDialogFragment.kt:281)"
            )
        }
        // Same flag forwarding into zalriNiaDialog as the white dialog; only the container color
        // differs, AppColors.getTone15() in place of x1_2.b.g().
        val cardDefaults = g_2.a
        val containerColor = AppColors.getTone15()
        val contentColor = x1_2.b.g()
        val colorFlags = (g_2.b shl 12) or 0x36
        val proceed = onCancel1
        val cancel = content1
        zalriNiaDialog(
            modifier1,
            onProceed1,
            enabled1,
            cardDefaults.b(containerColor, contentColor, 0L, 0L, composer1, colorFlags, 12),
            p0.f_2.e(-309173414, true, { composer2: n_2, changed2: Int ->
                if ((changed2 and 3) == 2 && composer2.b()) {
                    composer2.l()
                } else {
                    if (x_2.P()) {
                        x_2.Y(
                            -309173414,
                            changed2,
                            -1,
                            "pl.wp.qualano.viper.lite_package_dialog.BlueZalriNiaDialog.<anonymous> (ZalriNiaDialogFragment.kt:291)"
                        )
                    }
                    val horizontalAlignment = androidx.compose.ui.e_2.a.g()
                    val companion = m_2.d
                    // Column node: measure policy, composition locals, key hash and modifier
                    val measurePolicy = w_2.a(
                        androidx.compose.foundation.layout.f_2.a.j(), horizontalAlignment, composer2, 48
                    )
                    val compositeKeyHash = j_2.b(composer2, 0).hashCode()
                    val localMap = composer2.e()
                    val materializedModifier = ComposedModifierKt.f(composer2, companion)
                    val nodeCompanion = ComposeUiNode.f0
                    val nodeFactory = nodeCompanion.a()
                    if (composer2.B() !is androidx.compose.runtime.e_2) {
                        j_2.d()
                    }
                    composer2.j()
                    if (composer2.z()) {
                        composer2.i(nodeFactory)
                    } else {
                        composer2.f()
                    }
                    val updater = m5_2.a(composer2)
                    m5_2.b(updater, measurePolicy, nodeCompanion.e())
                    m5_2.b(updater, localMap, nodeCompanion.g())
                    val setCompositeKeyHash = nodeCompanion.b()
                    if (updater.z() || updater.N() != compositeKeyHash) {
                        updater.G(compositeKeyHash)
                        updater.m(compositeKeyHash, setCompositeKeyHash)
                    }
                    m5_2.b(updater, materializedModifier, nodeCompanion.f())
                    val columnScope = b0_2.a
                    val title = f1.f_2.b(R.string.lite_package_blue_dialog_title, composer2, 6)
                    val spacing = 16f
                    dialogTitle(AlignmentLineKt.i(companion, 0.0f, i_2.o(spacing), 1, null), title, composer2, 6, 0)
                    val colorCompanion = x1_2.b
                    val bulletColor = colorCompanion.g()
                    // The bullet marks get x1_2.b.g(), the same color the card uses for content.
                    blueZalriNiaDialogBullets(
                        AlignmentLineKt.i(companion, 0.0f, i_2.o(spacing), 1, null), bulletColor, composer2, 54, 0
                    )
                    // The footer is built inside its own s/p group, and p() closes it right after
                    // the text is taken.
                    composer2.s(-67816392)
                    // b_3(0, 1, null) gives an empty builder and g appends the resource string.
                    // The bold style is then attached by fixed character offsets, so the span
                    // stays on those offsets whatever the string contains.
                    val footerBuilder = androidx.compose.ui.text.b_2.b_3(0, 1, null)
                    footerBuilder.g(f1.f_2.b(R.string.lite_package_blue_dialog_footer, composer2, 6))
                    // Bold span over characters 16..23 of the footer
                    footerBuilder.a(
                        r_2(
                            0L, 0L, a0_2.e.a(), null, null, null, null, 0L, null, null, null, 0L, null, null,
                            null, null, 65531, null
                        ), 16, 23
                    )
                    footerBuilder.o()
                    val footer = footerBuilder.o()
                    composer2.p()
                    val footerStyle = androidx.compose.material3.v_2.a.c(
                        composer2, androidx.compose.material3.v_2.b
                    ).l()
                    val centerAlign = q1.i_2.b.a()
                    val footerColor = colorCompanion.g()
                    TextKt.c(
                        footer, AlignmentLineKt.i(companion, 0.0f, i_2.o(spacing), 1, null), footerColor, 0L, null,
                        null, null, 0L, null, q1.i_2.h(centerAlign), 0L, 0, false, 0, 0, null, null, footerStyle,
                        composer2, 432, 0, 130552
                    )
                    // The pinkButton here runs proceed, which holds onCancel, and whiteTextButton
                    // runs cancel, which holds content. defaults 1 gives the column m_2.d.
                    blueZalriNiaDialogButtons(null, proceed, cancel, composer2, 0, 1)
                    composer2.h()
                    if (x_2.P()) {
                        x_2.X()
                    }
                }
            }, composer1, 54) as (n_2, Int) -> Unit,
            composer1,
            (dirty and 0xe) or 0x6000 or (dirty and 0x70) or (dirty and 0x380),
            0
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val onProceed3 = onProceed1
        val enabled3 = enabled1
        val onCancel3 = onCancel1
        val content3 = content1
        endRestartGroup.a { composer2, changed2 ->
            blueZalriNiaDialogUpdate(
                modifier3, onProceed3, enabled3, onCancel3, content3, changed, defaults, composer2, changed2
            )
        }
    }
}

/**
 * Column with two full-width buttons for the white dialog. A pinkButton with the white-and-pink
 * proceed string gets enabled true, so its progress indicator shows after a click. A
 * pinkTextButton carries the cancel string. Defaulted callbacks become stored no-ops.
 */
fun whiteZalriNiaDialogButtons(
    modifier: m_2?,
    onProceed: () -> Unit,
    onCancel: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(420411253)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    var onProceed1 = onProceed
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.P(onProceed)) 32 else 16)
    }
    var onCancel1 = onCancel
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.P(onCancel)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 2) != 0) {
            composer1.s(1464860904)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpWhiteProceedAction() }
                composer1.G(rememberedDefault)
            }
            onProceed1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if ((defaults and 4) != 0) {
            composer1.s(1464862088)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpWhiteCancelAction() }
                composer1.G(rememberedDefault)
            }
            onCancel1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if (x_2.P()) {
            x_2.Y(
                420411253,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.WhiteZalriNiaDialogButtons (ZalriNiaDialogFragment.kt:395)"
            )
        }
        val horizontalAlignment = androidx.compose.ui.e_2.a.g()
        // Column node: measure policy, composition locals, key hash and modifier
        val measurePolicy = w_2.a(androidx.compose.foundation.layout.f_2.a.j(), horizontalAlignment, composer1, 48)
        val compositeKeyHash = j_2.b(composer1, 0).hashCode()
        val localMap = composer1.e()
        val materializedModifier = ComposedModifierKt.f(composer1, modifier1)
        val nodeCompanion = ComposeUiNode.f0
        val nodeFactory = nodeCompanion.a()
        if (composer1.B() !is androidx.compose.runtime.e_2) {
            j_2.d()
        }
        composer1.j()
        if (composer1.z()) {
            composer1.i(nodeFactory)
        } else {
            composer1.f()
        }
        val updater = m5_2.a(composer1)
        m5_2.b(updater, measurePolicy, nodeCompanion.e())
        m5_2.b(updater, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        if (updater.z() || updater.N() != compositeKeyHash) {
            updater.G(compositeKeyHash)
            updater.m(compositeKeyHash, setCompositeKeyHash)
        }
        m5_2.b(updater, materializedModifier, nodeCompanion.f())
        val columnScope = b0_2.a
        val proceedLabel = f1.f_2.b(R.string.lite_package_white_and_pink_dialog_proceed_button, composer1, 6)
        val companion = m_2.d
        // ((dirty shl 6) and 0x1c00) moves onProceed's field from slot 1 (0x30) to slot 3
        // (0x1c00), pinkButton's onClick slot; for example 32 becomes 2048. 0x186 marks the
        // modifier and the literal true as static and leaves the label slot 0 for pinkButton to
        // check.
        pinkButton(
            SizeKt.h(companion, 0.0f, 1, null), proceedLabel, true, onProceed1, composer1,
            ((dirty shl 6) and 0x1c00) or 0x186, 0
        )
        val cancelLabel = f1.f_2.b(R.string.lite_package_white_and_pink_dialog_cancel_button, composer1, 6)
        // (dirty and 0x380) is onCancel's slot, and pinkTextButton uses the same slot for onClick,
        // so it passes through unchanged; 6 marks the modifier.
        pinkTextButton(SizeKt.h(companion, 0.0f, 1, null), cancelLabel, onCancel1, composer1, (dirty and 0x380) or 6, 0)
        composer1.h()
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val onProceed3 = onProceed1
        val onCancel3 = onCancel1
        endRestartGroup.a { composer2, changed2 ->
            whiteZalriNiaDialogButtonsUpdate(modifier3, onProceed3, onCancel3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Stored default for blueZalriNiaDialog's onProceed, bit 1 (value 2) of defaults.
 */
fun emptyBlueDialogFirstAction() = Unit

/**
 * Stored default for whiteZalriNiaDialogButtons' onProceed, bit 1 (value 2) of defaults.
 */
fun noOpWhiteProceedAction() = Unit

/**
 * Stored default for blueZalriNiaDialog's onCancel, bit 3 (value 8) of defaults.
 */
fun emptyBlueDialogSecondAction() = Unit

/**
 * Stored default for whiteZalriNiaDialogButtons' onCancel, bit 2 (value 4) of defaults.
 */
fun noOpWhiteCancelAction() = Unit

/**
 * Stored default for blueZalriNiaDialog's content callback, bit 4 (value 16) of defaults.
 */
fun emptyBlueDialogThirdAction() = Unit

/**
 * Re-entry twin of whiteZalriNiaDialogButtons; it passes changed on with bit 0 set.
 */
fun whiteZalriNiaDialogButtonsUpdate(
    modifier: m_2?,
    onProceed: () -> Unit,
    onCancel: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    whiteZalriNiaDialogButtons(modifier, onProceed, onCancel, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Re-entry twin of blueZalriNiaDialog; it passes changed on with bit 0 set.
 */
fun blueZalriNiaDialogUpdate(
    modifier: m_2?,
    onProceed: () -> Unit,
    enabled: Boolean,
    onCancel: () -> Unit,
    content: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    blueZalriNiaDialog(
        modifier, onProceed, enabled, onCancel, content, composer,
        f3_2.a(changed or 1), defaults
    )
}

/**
 * Built the same way as pinkTextButton, except that its e_2.a.s colors have x1_2.b.g() in position
 * 1. The label is drawn with 131070 (0x1FFFE), which leaves only the string undefaulted, so no
 * color is passed. This is the lower button of the pink and blue dialogs.
 */
fun whiteTextButton(
    modifier: m_2?,
    label: String,
    onClick: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(1198709100)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.r(label)) 32 else 16)
    }
    var onClick1 = onClick
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.P(onClick)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 4) != 0) {
            composer1.s(2033685638)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpWhiteTextAction() }
                composer1.G(rememberedDefault)
            }
            onClick1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if (x_2.P()) {
            x_2.Y(
                1198709100,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.WhiteTextButton (ZalriNiaDialogFragment.kt:565)"
            )
        }
        val btnColors = androidx.compose.material3.e_2.a.s(
            0L, x1_2.b.g(), 0L, 0L, composer1,
            (androidx.compose.material3.e_2.o shl 12) or 0x30, 13
        )
        composer1.s(2033687888)
        // Re-create the click wrapper only when onClick changed
        val onClickChanged = (dirty and 0x380) == 256
        var rememberedClick = composer1.N()
        if (onClickChanged || rememberedClick == n_2.a.a()) {
            val onClick2 = onClick1
            // invokeWhiteTextAction calls the captured onClick2 once each time the wrapper is
            // called.
            rememberedClick = { invokeWhiteTextAction(onClick2) }
            composer1.G(rememberedClick)
        }
        val clickHandler = rememberedClick as () -> Unit
        composer1.p()
        ButtonKt.c(
            clickHandler, modifier1, false, null, btnColors, null, null, null, null,
            p0.f_2.e(-1447498929, true, { _: v2_2, composer2: n_2, changed2: Int ->
                if ((changed2 and 0x11) == 16 && composer2.b()) {
                    composer2.l()
                } else {
                    if (x_2.P()) {
                        x_2.Y(
                            -1447498929,
                            changed2,
                            -1,
                            "pl.wp.qualano.viper.lite_package_dialog.WhiteTextButton.<anonymous> (ZalriNiaDialogFragment.kt:572)"
                        )
                    }
                    TextKt.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer2, 0, 0, 131070
                    )
                    if (x_2.P()) {
                        x_2.X()
                    }
                }
            }, composer1, 54) as (v2_2, n_2, Int) -> Unit,
            composer1,
            ((dirty shl 3) and 0x70) or 0x30000000,
            492
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val onClick3 = onClick1
        endRestartGroup.a { composer2, changed2 ->
            whiteTextButtonUpdate(modifier3, label, onClick3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Bullet column of the blue dialog. It holds the blue subtitle, a first bullet whose first ten
 * characters are bold, a second blue bullet and then the three white-and-pink bullet strings, five
 * bullets in all. textColor falls back to x1_2.b.f() for bit 1 of defaults and, through
 * dialogBullet, colors only the marks.
 */
fun blueZalriNiaDialogBullets(
    modifier: m_2?,
    textColor: Long,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    val composer1 = composer.A(1850581907)
    var dirty: Int
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = changed or (if (composer1.r(modifier)) 4 else 2)
    } else {
        dirty = changed
    }
    var textColor1 = textColor
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.y(textColor)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 2) != 0) {
            textColor1 = x1_2.b.f()
        }
        if (x_2.P()) {
            x_2.Y(
                1850581907,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.BlueZalriNiaDialogBullets (ZalriNiaDialogFragment.kt:354)"
            )
        }
        val horizontalAlignment = androidx.compose.ui.e_2.a.k()
        // Column node: measure policy, composition locals, key hash and modifier
        val measurePolicy = w_2.a(androidx.compose.foundation.layout.f_2.a.j(), horizontalAlignment, composer1, 48)
        val compositeKeyHash = j_2.b(composer1, 0).hashCode()
        val localMap = composer1.e()
        val materializedModifier = ComposedModifierKt.f(composer1, modifier1)
        val nodeCompanion = ComposeUiNode.f0
        val nodeFactory = nodeCompanion.a()
        if (composer1.B() !is androidx.compose.runtime.e_2) {
            j_2.d()
        }
        composer1.j()
        if (composer1.z()) {
            composer1.i(nodeFactory)
        } else {
            composer1.f()
        }
        val updater = m5_2.a(composer1)
        m5_2.b(updater, measurePolicy, nodeCompanion.e())
        m5_2.b(updater, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        if (updater.z() || updater.N() != compositeKeyHash) {
            updater.G(compositeKeyHash)
            updater.m(compositeKeyHash, setCompositeKeyHash)
        }
        m5_2.b(updater, materializedModifier, nodeCompanion.f())
        val columnScope = b0_2.a
        val subtitle = f1.f_2.b(R.string.lite_package_blue_dialog_subtitle, composer1, 6)
        dialogBulletsTitle(SizeKt.h(m_2.d, 0.0f, 1, null), subtitle, composer1, 6, 0)
        // The annotated first bullet is built in an s/p group that closes before any bullet is
        // emitted.
        composer1.s(67164729)
        val bulletBuilder = androidx.compose.ui.text.b_2.b_3(0, 1, null)
        bulletBuilder.g(f1.f_2.b(R.string.lite_package_blue_dialog_bullet_one, composer1, 6))
        // Bold span over the first ten characters of the bullet
        bulletBuilder.a(
            r_2(
                0L, 0L, a0_2.e.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null,
                65531, null
            ), 0, 10
        )
        bulletBuilder.o()
        // bulletOne is an annotated b_2, so dialogBullet takes its TextKt.c branch; the plain
        // String bullets go through TextKt.b.
        val bulletOne = bulletBuilder.o()
        composer1.p()
        // The same shl 3 move as in the white-and-pink list: textColor's slot 0x30 becomes
        // dialogBullet's 0x380.
        val bulletFlags = (dirty shl 3) and 0x380
        dialogBullet(null, bulletOne, textColor1, composer1, bulletFlags, 1)
        dialogBullet(
            null, f1.f_2.b(R.string.lite_package_blue_dialog_bullet_two, composer1, 6), textColor1, composer1,
            bulletFlags, 1
        )
        dialogBullet(
            null, f1.f_2.b(R.string.lite_package_blue_white_and_pink_dialog_bullet_one, composer1, 6), textColor1,
            composer1, bulletFlags, 1
        )
        dialogBullet(
            null, f1.f_2.b(R.string.lite_package_blue_white_and_pink_dialog_bullet_two, composer1, 6), textColor1,
            composer1, bulletFlags, 1
        )
        dialogBullet(
            null, f1.f_2.b(R.string.lite_package_blue_white_and_pink_dialog_bullet_three, composer1, 6), textColor1,
            composer1, bulletFlags, 1
        )
        composer1.h()
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        // Subtitle plus three bullets. These three string resources are also the last three
        // bullets of blueZalriNiaDialogBullets, so editing one changes both lists. textColor
        // defaults to x1_2.b.f() when bit 1 of defaults is set.
        val textColor3 = textColor1
        endRestartGroup.a { composer2, changed2 ->
            blueBulletsUpdate(modifier3, textColor3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Stored default onClick for whiteTextButton, bit 2 (value 4) of defaults.
 */
fun noOpWhiteTextAction() = Unit

/**
 * Re-entry twin of blueZalriNiaDialogBullets, with changed and defaults ahead of composer.
 */
fun blueBulletsUpdate(
    modifier: m_2?,
    textColor: Long,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    blueZalriNiaDialogBullets(modifier, textColor, composer, f3_2.a(changed or 1), defaults)
}

fun invokeWhiteTextAction(onClick: () -> Unit) {
    onClick.invoke()
}

/**
 * The two buttons of the blue dialog. A full-width pinkButton carries the blue proceed string and
 * a whiteTextButton the blue cancel string. The pinkButton call passes defaults 4, so its enabled
 * becomes false whatever is passed; after a click the label stays in place of a progress
 * indicator.
 */
fun blueZalriNiaDialogButtons(
    modifier: m_2?,
    onProceed: () -> Unit,
    onCancel: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(1639430402)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    var onProceed1 = onProceed
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.P(onProceed)) 32 else 16)
    }
    var onCancel1 = onCancel
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.P(onCancel)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 2) != 0) {
            composer1.s(-630748735)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpBlueProceedAction() }
                composer1.G(rememberedDefault)
            }
            onProceed1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if ((defaults and 4) != 0) {
            composer1.s(-630747551)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpBlueCancelAction() }
                composer1.G(rememberedDefault)
            }
            onCancel1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if (x_2.P()) {
            x_2.Y(
                1639430402,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.BlueZalriNiaDialogButtons (ZalriNiaDialogFragment.kt:419)"
            )
        }
        val horizontalAlignment = androidx.compose.ui.e_2.a.g()
        // Column node: measure policy, composition locals, key hash and modifier
        val measurePolicy = w_2.a(androidx.compose.foundation.layout.f_2.a.j(), horizontalAlignment, composer1, 48)
        val compositeKeyHash = j_2.b(composer1, 0).hashCode()
        val localMap = composer1.e()
        val materializedModifier = ComposedModifierKt.f(composer1, modifier1)
        val nodeCompanion = ComposeUiNode.f0
        val nodeFactory = nodeCompanion.a()
        if (composer1.B() !is androidx.compose.runtime.e_2) {
            j_2.d()
        }
        composer1.j()
        if (composer1.z()) {
            composer1.i(nodeFactory)
        } else {
            composer1.f()
        }
        val updater = m5_2.a(composer1)
        m5_2.b(updater, measurePolicy, nodeCompanion.e())
        m5_2.b(updater, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        if (updater.z() || updater.N() != compositeKeyHash) {
            updater.G(compositeKeyHash)
            updater.m(compositeKeyHash, setCompositeKeyHash)
        }
        m5_2.b(updater, materializedModifier, nodeCompanion.f())
        val columnScope = b0_2.a
        val proceedLabel = f1.f_2.b(R.string.lite_package_blue_dialog_proceed_button, composer1, 6)
        val companion = m_2.d
        // 6 marks only the modifier, and with bit 2 of defaults set pinkButton fills enabled's
        // slot with 0x180 itself. onProceed's slot still moves from 0x30 to 0x1c00 through shl 6.
        pinkButton(
            SizeKt.h(companion, 0.0f, 1, null), proceedLabel, false, onProceed1, composer1,
            ((dirty shl 6) and 0x1c00) or 6, 4
        )
        val cancelLabel = f1.f_2.b(R.string.lite_package_blue_dialog_cancel_button, composer1, 6)
        whiteTextButton(SizeKt.h(companion, 0.0f, 1, null), cancelLabel, onCancel1, composer1, (dirty and 0x380) or 6, 0)
        composer1.h()
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val onProceed3 = onProceed1
        val onCancel3 = onCancel1
        endRestartGroup.a { composer2, changed2 ->
            blueZalriNiaDialogButtonsUpdate(modifier3, onProceed3, onCancel3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Re-entry twin of whiteTextButton; it passes changed on with bit 0 set.
 */
fun whiteTextButtonUpdate(
    modifier: m_2?,
    label: String,
    onClick: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    whiteTextButton(modifier, label, onClick, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Stored default onProceed for blueZalriNiaDialogButtons, bit 1 (value 2) of defaults.
 */
fun noOpBlueProceedAction() = Unit

/**
 * Reads the same flag as isLoading. indicatorButton's content lambda uses it to choose between the
 * progress indicator and the label.
 */
fun isIndicatorLoading(mActionState: h2_2<Boolean>): Boolean {
    return isLoading(mActionState)
}

/**
 * Stored default onCancel for blueZalriNiaDialogButtons, bit 2 (value 4) of defaults.
 */
fun noOpBlueCancelAction() = Unit

/**
 * Returns the footer from buildWhiteAndPinkFooterText, built anew on every call. The white and
 * pink dialogs share it and color it differently.
 */
fun rememberWhiteAndPinkFooterText(composer1: n_2, i1: Int): androidx.compose.ui.text.b_2 {
    return buildWhiteAndPinkFooterText(composer1, i1)
}

/**
 * Re-entry twin of blueZalriNiaDialogButtons; it passes changed on with bit 0 set.
 */
fun blueZalriNiaDialogButtonsUpdate(
    modifier: m_2?,
    onProceed: () -> Unit,
    onCancel: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    blueZalriNiaDialogButtons(modifier, onProceed, onCancel, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Joins three resource strings into one annotated text and underlines only the middle one. The
 * work sits in an s/p group that opens before x_2.Y and closes after x_2.X, so the group stays
 * balanced whichever way x_2.P() goes.
 */
fun buildWhiteAndPinkFooterText(composer: n_2, changed: Int): androidx.compose.ui.text.b_2 {
    composer.s(832855695)
    if (x_2.P()) {
        x_2.Y(
            832855695,
            changed,
            -1,
            "pl.wp.qualano.viper.lite_package_dialog.buildWhiteAndPinkZalriNiaFooterText (ZalriNiaDialogFragment.kt:625)"
        )
    }
    val builder = androidx.compose.ui.text.b_2.b_3(0, 1, null)
    // The parts are appended in order 1, 2, 3. builder.e adds the second string through c_2.c with
    // a style whose trailing mask 61439 (0xEFFF) leaves only bit 12 clear, matching q1.j_2.b.b().
    // c_2.c's own 4 marks its third argument as defaulted.
    builder.g(f1.f_2.b(R.string.lite_package_white_and_pink_dialog_bullet_footer_1, composer, 6))
    // Middle part of the footer is underlined
    builder.e(
        c_2.c(
            f1.f_2.b(R.string.lite_package_white_and_pink_dialog_bullet_footer_2, composer, 6),
            r_2(
                0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, q1.j_2.b.b(), null, null, null,
                61439, null
            ),
            null, 4, null
        )
    )
    builder.g(f1.f_2.b(R.string.lite_package_white_and_pink_dialog_bullet_footer_3, composer, 6))
    // The text is taken with builder.o() only after all three parts are appended.
    val footer = builder.o()
    if (x_2.P()) {
        x_2.X()
    }
    composer.p()
    return footer
}

/**
 * One row with a bullet mark drawn in textColor, then the text, spaced by 4 through i_2.o. Because
 * text is a CharSequence, plain strings and annotated b_2 values both fit: a b_2 goes to TextKt.c,
 * a String to TextKt.b, and any other CharSequence draws only the mark. The text itself takes the
 * color read through ContentColorKt.a(), not textColor.
 */
fun dialogBullet(
    modifier: m_2?,
    text: CharSequence,
    textColor: Long,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    val composer1 = composer.A(1702415773)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.P(text)) 32 else 16)
    }
    var textColor1 = textColor
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.y(textColor)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 4) != 0) {
            // x1_2.b.f() colors the mark when bit 2 (value 4) of defaults is set.
            textColor1 = x1_2.b.f()
        }
        if (x_2.P()) {
            x_2.Y(
                1702415773,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.DialogBullet (ZalriNiaDialogFragment.kt:159)"
            )
        }
        val arrangement = androidx.compose.foundation.layout.f_2.a
        // The 4 passed through i_2.o is the gap between mark and text inside the Row arrangement.
        val bulletSpacing = i_2.o(4f)
        val alignment = androidx.compose.ui.e_2.a
        // Row node: measure policy, composition locals, key hash and modifier
        val measurePolicy = r2_2.b(arrangement.r(bulletSpacing, alignment.k()), alignment.l(), composer1, 6)
        val compositeKeyHash = j_2.b(composer1, 0).hashCode()
        val localMap = composer1.e()
        val materializedModifier = ComposedModifierKt.f(composer1, modifier1)
        val nodeCompanion = ComposeUiNode.f0
        val nodeFactory = nodeCompanion.a()
        if (composer1.B() !is androidx.compose.runtime.e_2) {
            j_2.d()
        }
        composer1.j()
        if (composer1.z()) {
            composer1.i(nodeFactory)
        } else {
            composer1.f()
        }
        val updater = m5_2.a(composer1)
        m5_2.b(updater, measurePolicy, nodeCompanion.e())
        m5_2.b(updater, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        if (updater.z() || updater.N() != compositeKeyHash) {
            updater.G(compositeKeyHash)
            updater.m(compositeKeyHash, setCompositeKeyHash)
        }
        m5_2.b(updater, materializedModifier, nodeCompanion.f())
        val rowScope = w2_2.a
        val typography = androidx.compose.material3.v_2.a
        val typographyKey = androidx.compose.material3.v_2.b
        val bulletStyle = typography.c(composer1, typographyKey).i()
        // 65498 (0xFFDA) leaves bits 0, 2, 5 and 16 clear: the mark string, textColor1, the weight
        // a0_2.e.b() and bulletStyle. In the flags, textColor's slot 0x380 is already TextKt.b's
        // color slot, 6 marks the literal string and 0x30000 marks the weight.
        TextKt.b(
            "\u2022", null, textColor1, 0L, null, a0_2.e.b(), null, 0L, null, null, 0L, 0, false, 0, 0, null,
            bulletStyle, composer1, (dirty and 0x380) or 0x30006, 0, 65498
        )
        // Each branch opens its own s/p key, including the empty else, so the group layout depends
        // on the runtime type of text.
        if (text is androidx.compose.ui.text.b_2) {
            composer1.s(869017491)
            val textStyle = typography.c(composer1, typographyKey).i()
            TextKt.c(
                text, null, composer1.E(ContentColorKt.a()).v(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, textStyle, composer1, 0, 0, 131066
            )
            composer1.p()
        } else if (text is String) {
            composer1.s(869204979)
            val textStyle = typography.c(composer1, typographyKey).i()
            TextKt.b(
                text, null, composer1.E(ContentColorKt.a()).v(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, textStyle, composer1, 0, 0, 65530
            )
            composer1.p()
        } else {
            // A CharSequence that is neither a b_2 nor a String draws nothing after the mark.
            composer1.s(869370581)
            composer1.p()
        }
        composer1.h()
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val textColor3 = textColor1
        endRestartGroup.a { composer2, changed2 ->
            dialogBulletUpdate(modifier3, text, textColor3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Re-entry twin of dialogBullet; it passes the original text and the resolved textColor.
 */
fun dialogBulletUpdate(
    modifier: m_2?,
    text: CharSequence,
    textColor: Long,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    dialogBullet(modifier, text, textColor, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Centered subtitle above a bullet list. It uses typography style i() and the color read through
 * ContentColorKt.a(), and unlike dialogTitle it passes no font weight.
 */
fun dialogBulletsTitle(
    modifier: m_2?,
    text: String,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    val composer1 = composer.A(-985432075)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.r(text)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if (x_2.P()) {
            x_2.Y(
                -985432075,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.DialogBulletsTitle (ZalriNiaDialogFragment.kt:144)"
            )
        }
        val typography = androidx.compose.material3.v_2.a.c(composer1, androidx.compose.material3.v_2.b).i()
        val centerAlign = q1.i_2.b.a()
        // The flags swap the two slots: shr 3 moves text from slot 1 (0x70) down to TextKt.b's
        // slot 0, and shl 3 moves modifier from slot 0 up to slot 1. For example, dirty 0x36 gives
        // 0x6 or 0x30 = 0x36. 65016 (0xFDF8) leaves text, modifier, color, alignment and style as
        // passed.
        TextKt.b(
            text, modifier1, composer1.E(ContentColorKt.a()).v(), 0L, null, null, null, 0L, null,
            q1.i_2.h(centerAlign), 0L, 0, false, 0, 0, null, typography, composer1,
            ((dirty shr 3) and 0xe) or ((dirty shl 3) and 0x70), 0, 65016
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        endRestartGroup.a { composer2, changed2 ->
            dialogBulletsTitleUpdate(modifier3, text, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Re-entry twin of dialogBulletsTitle, with changed and defaults ahead of composer.
 */
fun dialogBulletsTitleUpdate(
    modifier: m_2?,
    text: String,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    dialogBulletsTitle(modifier, text, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Centered title in typography style i(), with a0_2.e.a() as the font weight; the bold spans in
 * the blue dialog use the same weight.
 */
fun dialogTitle(
    modifier: m_2?,
    text: String,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    val composer1 = composer.A(1953056336)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.r(text)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if (x_2.P()) {
            x_2.Y(
                1953056336,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.DialogTitle (ZalriNiaDialogFragment.kt:129)"
            )
        }
        val typography = androidx.compose.material3.v_2.a.c(composer1, androidx.compose.material3.v_2.b).i()
        val centerAlign = q1.i_2.b.a()
        val fontWeight = a0_2.e.a()
        // 0x30000 marks fontWeight's slot 5 as static, and the other terms swap the text and
        // modifier slots as in dialogBulletsTitle. 64984 (0xFDD8) also clears bit 5, so fontWeight
        // is taken.
        TextKt.b(
            text, modifier1, composer1.E(ContentColorKt.a()).v(), 0L, null, fontWeight, null, 0L, null,
            q1.i_2.h(centerAlign), 0L, 0, false, 0, 0, null, typography, composer1,
            ((dirty shr 3) and 0xe) or 0x30000 or ((dirty shl 3) and 0x70), 0, 64984
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        endRestartGroup.a { composer2, changed2 ->
            dialogTitleUpdate(modifier3, text, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Re-entry twin of dialogTitle, with changed and defaults ahead of composer.
 */
fun dialogTitleUpdate(
    modifier: m_2?,
    text: String,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    dialogTitle(modifier, text, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Button that disables itself after its first click. A stored h2_2<Boolean> starts false, the
 * click wrapper sets it to true before running onClick, and the button's enabled argument is
 * !isLoading. The enabled parameter never reaches the button: it only decides whether, once the
 * flag is true, a progress indicator sized 24 through i_2.o and drawn in textColor replaces the
 * label. textColor has no other use, since the label takes the color read through
 * ContentColorKt.a().
 */
fun indicatorButton(
    modifier: m_2?,
    label: String,
    colors: androidx.compose.material3.d_2,
    textColor: Long,
    enabled: Boolean,
    onClick: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(-1417283628)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.r(label)) 32 else 16)
    }
    var colors1 = colors
    // Unlike the other parameters, colors and textColor do not get 0b11 when defaulted. They get
    // 128 or 1024 (0b01) without a check, and the default block below clears their slot to 0 once
    // the default value is computed.
    if ((changed and 0x180) == 0) {
        val colorsFlag = if ((defaults and 4) == 0) {
            if (composer1.r(colors)) 256 else 128
        } else {
            128
        }
        dirty = dirty or colorsFlag
    }
    var textColor1 = textColor
    if ((changed and 0xc00) == 0) {
        // Because of the && order, y(textColor) runs only when bit 3 (value 8) of defaults is
        // clear.
        val textColorFlag = if ((defaults and 8) == 0 && composer1.y(textColor)) 2048 else 1024
        dirty = dirty or textColorFlag
    }
    var enabled1 = enabled
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer1.u(enabled)) 16384 else 8192)
    }
    var onClick1 = onClick
    if ((defaults and 0x20) != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer1.P(onClick)) 131072 else 65536)
    }
    // 0x12493 tests bit 0 and the low bits of all six fields. 74898 (0x12492) needs bit 0 clear
    // and every low bit set.
    if ((dirty and 0x12493) == 74898 && composer1.b()) {
        composer1.l()
    } else {
        // Q() here and I() after the default block bracket default resolution on both of its
        // paths.
        composer1.Q()
        // Every call from indicatorButtonUpdate has bit 0 of changed set. On that path, when
        // composer1.n() is false, the passed values are kept and only the slots of defaulted
        // colors and textColor are cleared. The re-entry lambda passes the resolved colors3 and
        // textColor3, so those values carry over.
        if ((changed and 1) != 0 && !composer1.n()) {
            composer1.l()
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if ((defaults and 1) != 0) {
                modifier1 = m_2.d
            }
            if ((defaults and 4) != 0) {
                // e_2.a.a supplies the default colors. Clearing 0x380 means the later shl 6
                // forwards 0 into ButtonKt.a's colors slot.
                colors1 = androidx.compose.material3.e_2.a.a(composer1, androidx.compose.material3.e_2.o)
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                // c0_2.a.a supplies the default indicator color, and the 0x1c00 slot is cleared
                // the same way.
                textColor1 = c0_2.a.a(composer1, c0_2.j)
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                enabled1 = false
            }
            if ((defaults and 0x20) != 0) {
                composer1.s(1691373023)
                var rememberedDefault = composer1.N()
                if (rememberedDefault == n_2.a.a()) {
                    rememberedDefault = { noOpIndicatorAction() }
                    composer1.G(rememberedDefault)
                }
                onClick1 = rememberedDefault as () -> Unit
                composer1.p()
            }
        }
        composer1.I()
        if (x_2.P()) {
            x_2.Y(
                -1417283628,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.IndicatorButton (ZalriNiaDialogFragment.kt:599)"
            )
        }
        // The loading flag has its own s/p group. v4_2.i(false, null, 2, null) builds it only when
        // N returns the sentinel, so later passes read the same stored flag and a true value stays
        // true.
        composer1.s(1691373919)
        var rememberedState = composer1.N()
        val composerCompanion = n_2.a
        if (rememberedState == composerCompanion.a()) {
            rememberedState = v4_2.i(false, null, 2, null)
            composer1.G(rememberedState)
        }
        val loading = rememberedState as h2_2<Boolean>
        composer1.p()
        // The button stays disabled once it has been clicked
        val buttonEnabled = !isLoading(loading)
        // The rebuild test (0x70000 and dirty) == 131072 holds only when onClick's field is 0b10.
        // The wrapper also captures loading, the stored flag read above.
        composer1.s(1691376984)
        val onClickChanged = (0x70000 and dirty) == 131072
        var rememberedClick = composer1.N()
        if (onClickChanged || rememberedClick == composerCompanion.a()) {
            val onClick2 = onClick1
            rememberedClick = { startLoadingAndClick(onClick2, loading) }
            composer1.G(rememberedClick)
        }
        val clickHandler = rememberedClick as () -> Unit
        composer1.p()
        // showIndicator and indicatorColor are fixed copies that the content lambda below
        // captures.
        val showIndicator = enabled1
        val indicatorColor = textColor1
        // 488 (0x1E8) leaves bits 0, 1, 2 and 4 clear, so clickHandler, modifier1, buttonEnabled
        // and colors1 are all taken. In the flags, shl 3 moves modifier's slot to slot 1, shl 6
        // moves colors' 0x380 to ButtonKt.a's 0xe000, and 0x30000000 marks the content lambda.
        ButtonKt.a(
            clickHandler, modifier1, buttonEnabled, null, colors1, null, null, null, null,
            p0.f_2.e(368412612, true, { _: v2_2, composer2: n_2, changed2: Int ->
                if ((changed2 and 0x11) == 16 && composer2.b()) {
                    composer2.l()
                } else {
                    if (x_2.P()) {
                        x_2.Y(
                            368412612,
                            changed2,
                            -1,
                            "pl.wp.qualano.viper.lite_package_dialog.IndicatorButton.<anonymous> (ZalriNiaDialogFragment.kt:612)"
                        )
                    }
                    // Both conditions are needed. enabled false keeps the label even after a
                    // click, and before any click the flag is false, so the label shows either
                    // way.
                    if (showIndicator && isIndicatorLoading(loading)) {
                        composer2.s(-726848118)
                        // 390 (0x186) marks the size modifier and the i_2.o(3f) value as static
                        // and leaves indicatorColor's slot to be checked. 24 (0b11000) defaults
                        // the trailing 0L and 0.
                        ProgressIndicatorKt.a(
                            SizeKt.s(m_2.d, i_2.o(24f)), indicatorColor, i_2.o(3f), 0L, 0, composer2, 390, 24
                        )
                        composer2.p()
                    } else {
                        composer2.s(-726659111)
                        TextKt.b(
                            label, null, composer2.E(ContentColorKt.a()).v(), 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131066
                        )
                        composer2.p()
                    }
                    if (x_2.P()) {
                        x_2.X()
                    }
                }
            }, composer1, 54) as (v2_2, n_2, Int) -> Unit,
            composer1,
            ((dirty shl 3) and 0x70) or 0x30000000 or ((dirty shl 6) and 0xe000),
            488
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val colors3 = colors1
        val textColor3 = textColor1
        val enabled3 = enabled1
        val onClick3 = onClick1
        endRestartGroup.a { composer2, changed2 ->
            indicatorButtonUpdate(
                modifier3, label, colors3, textColor3, enabled3, onClick3, changed, defaults, composer2, changed2
            )
        }
    }
}

/**
 * Stored default onClick for indicatorButton, bit 5 (value 32) of defaults.
 */
fun noOpIndicatorAction() = Unit

/**
 * Reads the flag through getValue_2; it returns true from the first click onward.
 */
fun isLoading(mActionState: h2_2<Boolean>): Boolean {
    return mActionState.getValue_2()
}

/**
 * The only call shown, from startLoadingAndClick, passes true, so nothing here turns the flag back
 * to false.
 */
fun setLoading(mActionState: h2_2<Boolean>, loading: Boolean) {
    mActionState.setValue(loading)
}

/**
 * The flag is set before the action runs, so the button is already marked loading while the action
 * runs and stays marked if the action throws.
 */
fun startLoadingAndClick(mOnProcessingAction: () -> Unit, mActionState: h2_2<Boolean>) {
    setLoading(mActionState, true)
    mOnProcessingAction.invoke()
}

/**
 * Re-entry twin of indicatorButton. It receives the resolved colors and textColor captured at the
 * end of indicatorButton, which the bit-0 path there keeps.
 */
fun indicatorButtonUpdate(
    modifier: m_2?,
    label: String,
    colors: androidx.compose.material3.d_2,
    textColor: Long,
    enabled: Boolean,
    onClick: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    indicatorButton(modifier, label, colors, textColor, enabled, onClick, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Shared dialog shell. The content lambda is drawn in a padded Box given to HeightAdaptiveLayout.
 * The layout lambda then opens an AndroidDialog whose e_2 object gets dismissable for its first
 * two arguments and layoutScope.fitsVertically() for the third. Inside, a CardKt.a card draws the
 * measuredChild that HeightAdaptiveLayout passes back, and shape becomes the card's third
 * argument.
 */
fun zalriNiaDialog(
    modifier: m_2?,
    onDismiss: () -> Unit,
    dismissable: Boolean,
    shape: androidx.compose.material3.f_2,
    content: (n_2, Int) -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(965348986)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    var onDismiss1 = onDismiss
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.P(onDismiss)) 32 else 16)
    }
    var dismissable1 = dismissable
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.u(dismissable)) 256 else 128)
    }
    var shape1 = shape
    // As in indicatorButton, a defaulted shape gets 1024 (0b01) without a check, and its slot is
    // cleared once g_2.a.a supplies the default.
    if ((changed and 0xc00) == 0) {
        val shapeFlag = if ((defaults and 8) == 0) {
            if (composer1.r(shape)) 2048 else 1024
        } else {
            1024
        }
        dirty = dirty or shapeFlag
    }
    var content1 = content
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer1.P(content)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer1.b()) {
        composer1.l()
    } else {
        composer1.Q()
        // Bit 0 of changed is set on re-entry through zalriNiaDialogUpdate. Together with n()
        // returning false, it keeps the passed values, including the resolved shape3 captured at
        // the end of this function.
        if ((changed and 1) != 0 && !composer1.n()) {
            composer1.l()
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if ((defaults and 1) != 0) {
                modifier1 = m_2.d
            }
            if ((defaults and 2) != 0) {
                composer1.s(314199998)
                var rememberedDefault = composer1.N()
                if (rememberedDefault == n_2.a.a()) {
                    rememberedDefault = { noOpDialogDismissAction() }
                    composer1.G(rememberedDefault)
                }
                onDismiss1 = rememberedDefault as () -> Unit
                composer1.p()
            }
            if ((defaults and 4) != 0) {
                dismissable1 = true
            }
            if ((defaults and 8) != 0) {
                shape1 = g_2.a.a(composer1, g_2.b)
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                // The default content draws nothing, so the card body is empty.
                content1 = { _, _ -> }
            }
        }
        composer1.I()
        if (x_2.P()) {
            x_2.Y(
                965348986,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.ZalriNiaDialog (ZalriNiaDialogFragment.kt:469)"
            )
        }
        val content2 = content1
        val onDismiss2 = onDismiss1
        val dismissable2 = dismissable1
        val modifier2 = modifier1
        val shape2 = shape1
        // 3120 (0xC30) marks slots 1 and 3, the two lambdas, as static, and 5 (0b101) defaults the
        // leading null and the 0.0f.
        HeightAdaptiveLayout(
            null,
            p0.f_2.e(2000956165, true, { composer2: n_2, changed2: Int ->
                if ((changed2 and 3) == 2 && composer2.b()) {
                    composer2.l()
                } else {
                    if (x_2.P()) {
                        x_2.Y(
                            2000956165,
                            changed2,
                            -1,
                            "pl.wp.qualano.viper.lite_package_dialog.ZalriNiaDialog.<anonymous> (ZalriNiaDialogFragment.kt:472)"
                        )
                    }
                    val companion = m_2.d
                    val padding = 16f
                    // Padding values are 16, 28, 16 and 18, each passed through i_2.o; the Box
                    // inside this padding holds the content.
                    val paddedModifier = f2_2.q(companion, i_2.o(padding), i_2.o(28f), i_2.o(padding), i_2.o(18f))
                    // Box node: measure policy, composition locals, key hash and modifier
                    val measurePolicy = l_2.i(androidx.compose.ui.e_2.a.o(), false)
                    val compositeKeyHash = j_2.b(composer2, 0).hashCode()
                    val localMap = composer2.e()
                    val materializedModifier = ComposedModifierKt.f(composer2, paddedModifier)
                    val nodeCompanion = ComposeUiNode.f0
                    val nodeFactory = nodeCompanion.a()
                    if (composer2.B() !is androidx.compose.runtime.e_2) {
                        j_2.d()
                    }
                    composer2.j()
                    if (composer2.z()) {
                        composer2.i(nodeFactory)
                    } else {
                        composer2.f()
                    }
                    val updater = m5_2.a(composer2)
                    m5_2.b(updater, measurePolicy, nodeCompanion.e())
                    m5_2.b(updater, localMap, nodeCompanion.g())
                    val setCompositeKeyHash = nodeCompanion.b()
                    if (updater.z() || updater.N() != compositeKeyHash) {
                        updater.G(compositeKeyHash)
                        updater.m(compositeKeyHash, setCompositeKeyHash)
                    }
                    m5_2.b(updater, materializedModifier, nodeCompanion.f())
                    val boxScope = BoxScopeInstance.a
                    // content2 is called with changed 0. The themed lambdas' test (changed2 and 3)
                    // == 2 is then false, so their body always runs whenever this Box body runs.
                    content2.invoke(composer2, 0)
                    composer2.h()
                    if (x_2.P()) {
                        x_2.X()
                    }
                }
            }, composer1, 54) as (n_2, Int) -> Unit,
            0.0f,
            p0.f_2.e(1577163390, true, { layoutScope: AdaptiveLayoutScope, measuredChild: (n_2, Int) -> Unit, composer2: n_2, changed2: Int ->
                if (x_2.P()) {
                    x_2.Y(
                        1577163390,
                        changed2,
                        -1,
                        "pl.wp.qualano.viper.lite_package_dialog.ZalriNiaDialog.<anonymous> (ZalriNiaDialogFragment.kt:482)"
                    )
                }
                // This layout lambda has no skip test of its own. onDismiss2 has no dirty slot
                // here, so composer2.r checks it directly, and a true result rebuilds the stored
                // dismiss wrapper.
                composer2.s(-1872578482)
                val onDismissChanged = composer2.r(onDismiss2)
                var rememberedDismiss = composer2.N()
                if (onDismissChanged || rememberedDismiss == n_2.a.a()) {
                    rememberedDismiss = { onDismiss2.invoke() }
                    composer2.G(rememberedDismiss)
                }
                val dismissRequest = rememberedDismiss as () -> Unit
                composer2.p()
                // fitsVertically is read from layoutScope each time this lambda runs and becomes
                // the third argument of e_2.
                val fitsVertically = layoutScope.fitsVertically()
                // dismissRequest calls onDismiss2, which the themed dialogs fill with their first
                // callback. 384 (0x180) marks the card lambda's slot as static, and the card
                // call's 26 (0b11010) defaults arguments 1, 3 and 4, leaving modifier2, shape2 and
                // the body.
                AndroidDialog_androidKt.a(
                    dismissRequest,
                    androidx.compose.ui.window.e_2(dismissable2, dismissable2, fitsVertically),
                    p0.f_2.e(-2080268907, true, { composer3: n_2, changed3: Int ->
                        if ((changed3 and 3) == 2 && composer3.b()) {
                            composer3.l()
                        } else {
                            // Dialog card hosting the measured content
                            CardKt.a(
                                modifier2, null, shape2, null, null,
                                { _: Any?, composer4: n_2, _: Int -> measuredChild.invoke(composer4, 0) },
                                composer3, 0, 26
                            )
                        }
                    }, composer2, 54) as (n_2, Int) -> Unit,
                    composer2,
                    384,
                    0
                )
                if (x_2.P()) {
                    x_2.X()
                }
            }, composer1, 54) as (AdaptiveLayoutScope, (n_2, Int) -> Unit, n_2, Int) -> Unit,
            composer1,
            3120,
            5
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val onDismiss3 = onDismiss1
        val dismissable3 = dismissable1
        val shape3 = shape1
        val content3 = content1
        endRestartGroup.a { composer2, changed2 ->
            zalriNiaDialogUpdate(
                modifier3, onDismiss3, dismissable3, shape3, content3, changed, defaults, composer2, changed2
            )
        }
    }
}

/**
 * Stored default onDismiss for zalriNiaDialog, bit 1 (value 2) of defaults.
 */
fun noOpDialogDismissAction() = Unit

/**
 * Re-entry twin of zalriNiaDialog; it passes the resolved shape and content and sets bit 0 of
 * changed.
 */
fun zalriNiaDialogUpdate(
    modifier: m_2?,
    onDismiss: () -> Unit,
    dismissable: Boolean,
    shape: androidx.compose.material3.f_2,
    content: (n_2, Int) -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    zalriNiaDialog(modifier, onDismiss, dismissable, shape, content, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Upper button of the white and blue dialogs. It builds e_2.a.b colors with AppColors.getTone8()
 * in positions 0 and 2 and x1_2.b.g() in position 1, and x1_2.b.g() is the color indicatorButton
 * gives its progress indicator. Slots and forwarding into indicatorButton match whiteButton, and
 * bit 2 (value 4) of defaults sets enabled to false.
 */
fun pinkButton(
    modifier: m_2?,
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(1802896884)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.r(label)) 32 else 16)
    }
    var enabled1 = enabled
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.u(enabled)) 256 else 128)
    }
    var onClick1 = onClick
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer1.P(onClick)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 4) != 0) {
            enabled1 = false
        }
        if ((defaults and 8) != 0) {
            composer1.s(-1111666738)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpPinkButtonAction() }
                composer1.G(rememberedDefault)
            }
            onClick1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if (x_2.P()) {
            x_2.Y(
                1802896884,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.PinkButton (ZalriNiaDialogFragment.kt:523)"
            )
        }
        val buttonDefaults = androidx.compose.material3.e_2.a
        val containerColor = AppColors.getTone8()
        val colorCompanion = x1_2.b
        val btnColors = buttonDefaults.b(
            containerColor, colorCompanion.g(), AppColors.getTone8(), 0L, composer1,
            (androidx.compose.material3.e_2.o shl 12) or 0x1b6, 8
        )
        val fontColor = colorCompanion.g()
        val shifted = dirty shl 6
        indicatorButton(
            modifier1, label, btnColors, fontColor, enabled1, onClick1, composer1,
            (dirty and 0xe) or 0xc00 or (dirty and 0x70) or (0xe000 and shifted) or (shifted and 0x70000),
            0
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val enabled3 = enabled1
        val onClick3 = onClick1
        endRestartGroup.a { composer2, changed2 ->
            updatePinkButton(modifier3, label, enabled3, onClick3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Stored default onClick for pinkButton, bit 3 (value 8) of defaults.
 */
fun noOpPinkButtonAction() = Unit

/**
 * Re-entry twin of pinkButton; it passes changed on with bit 0 set.
 */
fun updatePinkButton(
    modifier: m_2?,
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    pinkButton(modifier, label, enabled, onClick, composer, f3_2.a(changed or 1), defaults)
}

/**
 * Pink variant of the themed dialog. The card uses AppColors.getTone8() as container with
 * x1_2.b.g() content, and holds the white-and-pink bullets with x1_2.b.g() marks, the shared
 * underlined footer in AppColors.getPinkDialogFooterTone() and pinkZalriNiaDialogButtons. A
 * defaulted enabled is true, and enabled becomes zalriNiaDialog's dismissable.
 */
fun pinkZalriNiaDialog(
    modifier: m_2?,
    onProceed: () -> Unit,
    enabled: Boolean,
    onCancel: () -> Unit,
    content: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(-396566259)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    var onProceed1 = onProceed
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.P(onProceed)) 32 else 16)
    }
    var enabled1 = enabled
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.u(enabled)) 256 else 128)
    }
    var onCancel1 = onCancel
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer1.P(onCancel)) 2048 else 1024)
    }
    var content1 = content
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer1.P(content)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 2) != 0) {
            composer1.s(1978939560)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpPinkDialogFirstAction() }
                composer1.G(rememberedDefault)
            }
            onProceed1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if ((defaults and 4) != 0) {
            enabled1 = true
        }
        if ((defaults and 8) != 0) {
            composer1.s(1978941768)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpPinkDialogSecondAction() }
                composer1.G(rememberedDefault)
            }
            onCancel1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if ((defaults and 0x10) != 0) {
            composer1.s(1978942952)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpPinkDialogThirdAction() }
                composer1.G(rememberedDefault)
            }
            content1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if (x_2.P()) {
            x_2.Y(
                -396566259,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.PinkZalriNiaDialog (ZalriNiaDialogFragment.kt:237)"
            )
        }
        val cardDefaults = g_2.a
        val containerColor = AppColors.getTone8()
        val contentColor = x1_2.b.g()
        val colorFlags = (g_2.b shl 12) or 0x36
        // The second callback becomes the proceed action and the third the cancel action. The
        // first goes only to zalriNiaDialog.
        val proceed = onCancel1
        val cancel = content1
        zalriNiaDialog(
            modifier1,
            onProceed1,
            enabled1,
            cardDefaults.b(containerColor, contentColor, 0L, 0L, composer1, colorFlags, 12),
            p0.f_2.e(655285182, true, { composer2: n_2, changed2: Int ->
                if ((changed2 and 3) == 2 && composer2.b()) {
                    composer2.l()
                } else {
                    if (x_2.P()) {
                        x_2.Y(
                            655285182,
                            changed2,
                            -1,
                            "pl.wp.qualano.viper.lite_package_dialog.PinkZalriNiaDialog.<anonymous> (ZalriNiaDialogFragment.kt:247)"
                        )
                    }
                    val horizontalAlignment = androidx.compose.ui.e_2.a.g()
                    val companion = m_2.d
                    // Column node: measure policy, composition locals, key hash and modifier
                    val measurePolicy = w_2.a(
                        androidx.compose.foundation.layout.f_2.a.j(), horizontalAlignment, composer2, 48
                    )
                    val compositeKeyHash = j_2.b(composer2, 0).hashCode()
                    val localMap = composer2.e()
                    val materializedModifier = ComposedModifierKt.f(composer2, companion)
                    val nodeCompanion = ComposeUiNode.f0
                    val nodeFactory = nodeCompanion.a()
                    if (composer2.B() !is androidx.compose.runtime.e_2) {
                        j_2.d()
                    }
                    composer2.j()
                    if (composer2.z()) {
                        composer2.i(nodeFactory)
                    } else {
                        composer2.f()
                    }
                    val updater = m5_2.a(composer2)
                    m5_2.b(updater, measurePolicy, nodeCompanion.e())
                    m5_2.b(updater, localMap, nodeCompanion.g())
                    val setCompositeKeyHash = nodeCompanion.b()
                    if (updater.z() || updater.N() != compositeKeyHash) {
                        updater.G(compositeKeyHash)
                        updater.m(compositeKeyHash, setCompositeKeyHash)
                    }
                    m5_2.b(updater, materializedModifier, nodeCompanion.f())
                    val columnScope = b0_2.a
                    val title = f1.f_2.b(R.string.lite_package_pink_dialog_title, composer2, 6)
                    val spacing = 16f
                    dialogTitle(AlignmentLineKt.i(companion, 0.0f, i_2.o(spacing), 1, null), title, composer2, 6, 0)
                    val bulletColor = x1_2.b.g()
                    whiteAndPinkZalriNiaDialogBullets(
                        AlignmentLineKt.i(companion, 0.0f, i_2.o(spacing), 1, null), bulletColor, composer2, 54, 0
                    )
                    // Same footer text as the white dialog; only the color given to TextKt.c
                    // differs.
                    val footer = rememberWhiteAndPinkFooterText(composer2, 0)
                    val footerStyle = androidx.compose.material3.v_2.a.c(
                        composer2, androidx.compose.material3.v_2.b
                    ).l()
                    val centerAlign = q1.i_2.b.a()
                    val footerColor = AppColors.getPinkDialogFooterTone()
                    TextKt.c(
                        footer, AlignmentLineKt.i(companion, 0.0f, i_2.o(spacing), 1, null), footerColor, 0L, null,
                        null, null, 0L, null, q1.i_2.h(centerAlign), 0L, 0, false, 0, 0, null, null, footerStyle,
                        composer2, 432, 0, 130552
                    )
                    pinkZalriNiaDialogButtons(null, proceed, cancel, composer2, 0, 1)
                    composer2.h()
                    if (x_2.P()) {
                        x_2.X()
                    }
                }
            }, composer1, 54) as (n_2, Int) -> Unit,
            composer1,
            (dirty and 0xe) or 0x6000 or (dirty and 0x70) or (dirty and 0x380),
            0
        )
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val onProceed3 = onProceed1
        val enabled3 = enabled1
        val onCancel3 = onCancel1
        val content3 = content1
        endRestartGroup.a { composer2, changed2 ->
            pinkZalriNiaDialogUpdate(
                modifier3, onProceed3, enabled3, onCancel3, content3, changed, defaults, composer2, changed2
            )
        }
    }
}

/**
 * Stored default for pinkZalriNiaDialog's onProceed, bit 1 (value 2) of defaults.
 */
fun noOpPinkDialogFirstAction() = Unit

/**
 * Stored default for pinkZalriNiaDialog's onCancel, bit 3 (value 8) of defaults.
 */
fun noOpPinkDialogSecondAction() = Unit

/**
 * Stored default for pinkZalriNiaDialog's content callback, bit 4 (value 16) of defaults.
 */
fun noOpPinkDialogThirdAction() = Unit

/**
 * Re-entry twin of pinkZalriNiaDialog; its fifth parameter fills pinkZalriNiaDialog's content.
 */
fun pinkZalriNiaDialogUpdate(
    modifier: m_2?,
    onProceed: () -> Unit,
    enabled: Boolean,
    onCancel: () -> Unit,
    onThird: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: n_2,
    changedCopy: Int
) {
    pinkZalriNiaDialog(
        modifier, onProceed, enabled, onCancel, onThird, composer, f3_2.a(changed or 1), defaults
    )
}

/**
 * The two buttons of the pink dialog, using the same white-and-pink strings as
 * whiteZalriNiaDialogButtons. A whiteButton gets enabled true, so its progress indicator shows
 * after a click, and a whiteTextButton sits below it. The flags move onProceed's field from 0x30
 * to 0x1c00 and pass onCancel's 0x380 through.
 */
fun pinkZalriNiaDialogButtons(
    modifier: m_2?,
    onProceed: () -> Unit,
    onCancel: () -> Unit,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer1 = composer.A(2027067166)
    var modifier1 = modifier
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer1.r(modifier)) 4 else 2) or changed
    }
    var onProceed1 = onProceed
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.P(onProceed)) 32 else 16)
    }
    var onCancel1 = onCancel
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.P(onCancel)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer1.b()) {
        composer1.l()
    } else {
        if ((defaults and 1) != 0) {
            modifier1 = m_2.d
        }
        if ((defaults and 2) != 0) {
            composer1.s(706266621)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpPinkProceedAction() }
                composer1.G(rememberedDefault)
            }
            onProceed1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if ((defaults and 4) != 0) {
            composer1.s(706267805)
            var rememberedDefault = composer1.N()
            if (rememberedDefault == n_2.a.a()) {
                rememberedDefault = { noOpPinkCancelAction() }
                composer1.G(rememberedDefault)
            }
            onCancel1 = rememberedDefault as () -> Unit
            composer1.p()
        }
        if (x_2.P()) {
            x_2.Y(
                2027067166,
                dirty,
                -1,
                "pl.wp.qualano.viper.lite_package_dialog.PinkZalriNiaDialogButtons (ZalriNiaDialogFragment.kt:442)"
            )
        }
        val horizontalAlignment = androidx.compose.ui.e_2.a.g()
        // Column node: measure policy, composition locals, key hash and modifier
        val measurePolicy = w_2.a(androidx.compose.foundation.layout.f_2.a.j(), horizontalAlignment, composer1, 48)
        val compositeKeyHash = j_2.b(composer1, 0).hashCode()
        val localMap = composer1.e()
        val materializedModifier = ComposedModifierKt.f(composer1, modifier1)
        val nodeCompanion = ComposeUiNode.f0
        val nodeFactory = nodeCompanion.a()
        if (composer1.B() !is androidx.compose.runtime.e_2) {
            j_2.d()
        }
        composer1.j()
        if (composer1.z()) {
            composer1.i(nodeFactory)
        } else {
            composer1.f()
        }
        val updater = m5_2.a(composer1)
        m5_2.b(updater, measurePolicy, nodeCompanion.e())
        m5_2.b(updater, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        if (updater.z() || updater.N() != compositeKeyHash) {
            updater.G(compositeKeyHash)
            updater.m(compositeKeyHash, setCompositeKeyHash)
        }
        m5_2.b(updater, materializedModifier, nodeCompanion.f())
        val columnScope = b0_2.a
        val proceedLabel = f1.f_2.b(R.string.lite_package_white_and_pink_dialog_proceed_button, composer1, 6)
        val companion = m_2.d
        whiteButton(
            SizeKt.h(companion, 0.0f, 1, null), proceedLabel, true, onProceed1, composer1,
            ((dirty shl 6) and 0x1c00) or 0x186, 0
        )
        val cancelLabel = f1.f_2.b(R.string.lite_package_white_and_pink_dialog_cancel_button, composer1, 6)
        whiteTextButton(SizeKt.h(companion, 0.0f, 1, null), cancelLabel, onCancel1, composer1, (dirty and 0x380) or 6, 0)
        composer1.h()
        if (x_2.P()) {
            x_2.X()
        }
    }
    val endRestartGroup = composer1.C()
    if (endRestartGroup != null) {
        val modifier3 = modifier1
        val onProceed3 = onProceed1
        val onCancel3 = onCancel1
        endRestartGroup.a { composer2, changed2 ->
            updatePinkZalriNiaDialogButtons(modifier3, onProceed3, onCancel3, changed, defaults, composer2, changed2)
        }
    }
}

/**
 * Stored default onProceed for pinkZalriNiaDialogButtons, bit 1 (value 2) of defaults.
 */
fun noOpPinkProceedAction() = Unit

/**
 * Stored default onCancel for pinkZalriNiaDialogButtons, bit 2 (value 4) of defaults.
 */
fun noOpPinkCancelAction() = Unit
