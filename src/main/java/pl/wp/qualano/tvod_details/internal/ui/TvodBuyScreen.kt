/*
 * Draws the purchase screen for one TVOD title from a Success state: a blurred, darkened copy of
 * the poster fills the background, and over it sit the sharp poster, two headings, a QR code and a
 * text form of a payment link built from the item's id. One button pinned to the bottom passes
 * clicks to onBuyClick. A focus requester, kept across recompositions, is attached to that button
 * and asked for focus whenever uiState changes, so D-pad input starts there. The enabled flag only
 * decides whether the QR code is drawn.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.transformation.blur.BlurTransformationPlugin

import tvod.state.TvodDetailsState

import resources.R

import app.compose.qrcode.QrCode

/**
 * Any read where no provider sets this value gets true.
 */
val enabledState: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { true }

@Composable
internal fun TvodBuyScreen(
    modifier: Modifier = Modifier,
    uiState: TvodDetailsState.Success,
    enabled: Boolean = true,
    onBuyClick: () -> Unit = { },
) {
    // remember keeps the same requester across recompositions, so the one attached to the button
    // is the one the effect below asks for focus.
    val buyFocusRequester = remember { FocusRequester() }

    Surface(
        modifier = modifier,
    ) {
        // Box stacks its children in order: blurred backdrop, dark overlay, content column, then
        // the button on top, aligned to the bottom centre.
        Box {
            // The backdrop is the same poster URL as the foreground image, cropped to fill the
            // screen and blurred.
            CoilImage(
                imageModel = { uiState.details.posterUrl },
                modifier = Modifier.fillMaxSize(),
                component = rememberImageComponent {
                    +BlurTransformationPlugin()
                },
                imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            )

            // alpha comes before background, so the whole layer, black fill included, is drawn at
            // 70% opacity and darkens the backdrop enough for the white text to read.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.7f)
                    .background(Color.Black),
            )

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
            ) {

                // The 110dp side padding narrows the row, and Center keeps the poster and text
                // block together in the middle.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 110.dp, top = 93.dp, end = 110.dp),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // 196 by 294 dp is a 2:3 frame; Fit keeps the whole poster inside it, and clip
                    // rounds its corners at 15dp.
                    AsyncImage(
                        modifier = Modifier
                            .size(width = 196.dp, height = 294.dp)
                            .clip(RoundedCornerShape(15.dp)),
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(uiState.details.posterUrl)
                            .build(),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )

                    // The column is 294dp tall, the same as the poster, so SpaceEvenly spreads the
                    // two headings and the QR row over the poster's height.
                    Column(
                        modifier = Modifier
                            .padding(start = 40.dp)
                            .height(294.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        Text(
                            text = stringResource(id = R.string.buy_vod_title),
                            color = Color.White,
                            style = MaterialTheme.typography.headlineSmall,
                        )

                        Text(
                            text = uiState.details.title,
                            color = Color.White,
                            style = MaterialTheme.typography.headlineLarge,
                        )

                        // When enabled is false the QR code is left out, and the description
                        // column moves to the row's start.
                        Row {
                            if (enabled) {
                                // The QR code encodes the payment link for this item's id, with
                                // extra query parameters that the printed text below leaves out.
                                QrCode(
                                    modifier = Modifier
                                        .padding(end = 20.dp),
                                    text = "https://tv.example/vod/product-payment/${uiState.details.id},VOD?utm_source=tv&utm_medium=atv&utm_campaign=payment",
                                    size = 160f,
                                    shape = RoundedCornerShape(16.dp),
                                )
                            }

                            // The column is 160dp tall, matching the size value given to the QR
                            // code, so Center lines the description up with the middle of the
                            // code.
                            Column(
                                modifier = Modifier.height(160.dp),
                                verticalArrangement = Arrangement.Center,
                            ) {
                                Text(
                                    text = stringResource(id = R.string.buy_vod_description),
                                    color = Color.White,
                                    style = MaterialTheme.typography.bodyLarge,
                                )

                                // Shows the same payment path as the QR code, built from the same
                                // id, for users who type it in.
                                Text(
                                    modifier = Modifier.padding(top = 8.dp),
                                    text = "tv.example/vod/product-payment/${uiState.details.id},VOD",
                                    color = Color.White,
                                    style = MaterialTheme.typography.headlineSmall,
                                )
                            }
                        }
                    }
                }
            }

            // The padding comes after align, so the 40dp is added inside the aligned area and
            // lifts the button off the bottom edge.
            Button(
                modifier = Modifier
                    .focusRequester(buyFocusRequester)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 40.dp),
                contentPadding = PaddingValues(
                    start = 10.dp,
                    top = 8.dp,
                    end = 14.dp,
                    bottom = 8.dp,
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = Color.Black,
                ),
                onClick = { onBuyClick() },
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }

            // Effects run after the composition is applied, so the requester is already attached
            // to the button when focus is asked for; a new uiState value runs it again.
            LaunchedEffect(key1 = uiState) {
                buyFocusRequester.requestFocus()
            }
        }
    }
}
