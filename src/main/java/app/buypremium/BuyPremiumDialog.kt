/*
 * Builds a rounded card dialog offering a premium account, made of an optional header image, a
 * bold centred title, a centred subtitle and two stacked full-width buttons, with all texts taken
 * from string resources. BuyPremiumDialog composes the smaller composables below in a fixed
 * top-to-bottom order and holds no state of its own. It only forwards its two click callbacks down
 * to BuyPremiumDialogButtons. Both callbacks default to empty lambdas, so a caller that omits them
 * gets buttons that do nothing when tapped.
 */
package app.buypremium

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.ui.theme.QualanoTheme
import app.theme.cardBackgroundColor
import pl.wp.qualano.compose_util.isFontEnlarged
import pl.qualano.R

/**
 * Composable dialog asking for buying premium account.
 * @param onPrimaryButtonClick Callback to be called when [positiveButtonContent] is clicked
 * @param onSecondaryButtonClick Callback to be called when [negativeButtonContent] is clicked
 */
@Composable
internal fun BuyPremiumDialog(
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {}
) {
    // The caller's modifier goes on the card itself, while the inner column builds its padding
    // from a fresh Modifier, so the caller's sizing does not change the content spacing.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = cardBackgroundColor, contentColor = Color.White)
    ) {
        // Hides image if font is enlarged
        if (!isFontEnlarged()) {
            // The image sits outside the padded column, so it spans the full card width with no
            // horizontal inset.
            BuyPremiumDialogImage()
        }
        // The 24 dp side padding applies to the title, subtitle and buttons alike; vertical
        // spacing comes from each child's own top padding (24, 8 and 24 dp) plus 18 dp below the
        // buttons.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BuyPremiumDialogTitle(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(R.string.buy_premium_dialog_title)
            )
            BuyPremiumDialogSubtitle(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(R.string.buy_premium_dialog_subtitle)
            )
            BuyPremiumDialogButtons(
                modifier = Modifier.padding(
                    top = 24.dp,
                    bottom = 18.dp
                ),
                onPrimaryButtonClick = onPrimaryButtonClick,
                onSecondaryButtonClick = onSecondaryButtonClick
            )
        }
    }
}

/**
 * Composable showing action buttons in [BuyPremiumDialog].
 * @param onPrimaryButtonClick Callback to be called when [positiveButtonContent] is clicked
 * @param onSecondaryButtonClick Callback to be called when [negativeButtonContent] is clicked
 */
@Composable
internal fun BuyPremiumDialogButtons(
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The primary and secondary actions stack vertically and each fills the column width, with
        // the primary one using the theme's primary button colours.
        Button(
            onClick = { onPrimaryButtonClick() },
            modifier = Modifier.fillMaxWidth(),
            colors = QualanoTheme.buttonColors.primary(),
            content = positiveButtonContent
        )
        // The content colour is set to white explicitly, matching the card's content colour,
        // instead of the text button default; the extra 8 dp top padding separates it from the
        // primary button.
        TextButton(
            onClick = { onSecondaryButtonClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = Color.White),
            content = negativeButtonContent
        )
    }
}

/**
 * Button labels are top-level composable lambdas with a RowScope receiver, matching the content
 * slot of Button and TextButton; the string resource is resolved whenever the label composes.
 */
private val positiveButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.buy_premium_dialog_positive_button))
}

/**
 * Same shape as the positive label, used as the content of the TextButton.
 */
private val negativeButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.buy_premium_dialog_negative_button))
}

/**
 * Composable showing image at the top of [BuyPremiumDialog].
 */
@Composable
internal fun BuyPremiumDialogImage(modifier: Modifier = Modifier) {
    // A null contentDescription marks the image as decorative for accessibility services, and the
    // test tag lets UI tests find it; ContentScale.Fit with fillMaxWidth scales the drawable to
    // the card width while keeping its aspect ratio.
    Image(
        painter = painterResource(id = R.drawable.buy_premium_logo),
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .testTag("BuyPremiumDialogFragmentBackgroundImage"),
        contentScale = ContentScale.Fit
    )
}

/**
 * Composable showing subtitle on [BuyPremiumDialog].
 * @param text Text to be shown in this composable
 */
@Composable
internal fun BuyPremiumDialogSubtitle(
    modifier: Modifier = Modifier,
    text: String
) {
    // Uses the bodyLarge style with no weight override, so it reads lighter than the bold title
    // above it.
    Text(
        modifier = modifier,
        style = MaterialTheme.typography.bodyLarge,
        text = text,
        textAlign = TextAlign.Center
    )
}

/**
 * Composable showing title on [BuyPremiumDialog].
 * @param text Text to be shown in this composable
 */
@Composable
internal fun BuyPremiumDialogTitle(
    modifier: Modifier = Modifier,
    text: String
) {
    // The titleLarge style is overridden to bold, and centring keeps a title that wraps to several
    // lines aligned within the centred column.
    Text(
        modifier = modifier,
        style = MaterialTheme.typography.titleLarge,
        text = text,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
