/*
 * Shows a dialog that asks the user to turn on push notifications and turns the user's choice into
 * a system permission request or a jump to the notification settings. NotificationDialogFeature
 * reads visibility from the Orbit view model, reacts to its side effects and sends lifecycle and
 * permission results back to it. NotificationDialog lets HeightAdaptiveLayout measure
 * DialogContent first, then wraps the same content in a bordered card or a full-screen scrollable
 * card. Both wrappers draw the same background image behind the content.
 */
package pl.wp.qualano.dialog_notification

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import notifications.getNotificationState
import notifications.hasNotificationsEnabled
import notifications.isAndroid13OrLater
import notifications.openNotificationSettings
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import pl.qualano.R
import pl.wp.qualano.compose_util.HeightAdaptiveLayout
import pl.wp.qualano.compose_util.InteractionSourceImpl

@Composable
private fun FullScreenContainer(
    content: @Composable () -> Unit
) {
    // Uses zero corner radius and the same dark color as DialogContainer, so the full-screen
    // variant looks like the card stretched to the screen edges.
    Card(
        modifier = Modifier.fillMaxSize(),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors().copy(
            containerColor = Color(0xFF0E0C18)
        )
    ) {
        // The scroll lives on the Box, not the Card, so content taller than the screen can still
        // be reached.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Drawn before content so it sits underneath. Because it uses matchParentSize, it
            // takes the Box's size without adding to it.
            DialogBackgroundImage()
            content()
        }
    }
}

@Composable
private fun DialogContainer(
    content: @Composable () -> Unit
) {
    // The 560dp height cap matches the bottomOffset passed to HeightAdaptiveLayout in
    // NotificationDialog, so the card is only chosen when content of that height fits.
    Card(
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .heightIn(max = 560.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors().copy(
            containerColor = Color(0xFF0E0C18)
        ),
        border = BorderStroke(
            width = 1.dp,
            color = Color(0x4DFFFFFF)
        )
    ) {
        // Unlike FullScreenContainer, this Box does not scroll, because the card is only used when
        // the content fits.
        Box {
            DialogBackgroundImage()
            content()
        }
    }
}

@Composable
private fun BoxScope.DialogBackgroundImage() {
    // Cropped, not stretched, so the image keeps its proportions whatever size the container ends
    // up.
    val image = painterResource(DialogNotificationDrawables.dialog_background)
    Image(
        painter = image,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.matchParentSize()
    )
}

@Composable
private fun DialogContent(
    composition: LottieComposition?,
    onNextClick: () -> Unit,
    onAskLaterClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(64.dp))

        // Loops forever while the dialog is shown. The composition is nullable here, but
        // NotificationDialogFeature only calls this once loading has finished.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .height(180.dp),
            iterations = LottieConstants.IterateForever
        )

        Spacer(modifier = Modifier.height(80.dp))

        // The test tags on the title, message and buttons are the handles UI tests use to find
        // them, so renaming a tag breaks those tests.
        Text(
            text = stringResource(R.string.dialog_header_push),
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 28.sp,
                lineHeight = 34.sp
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier.testTag("NotificationDialog_Title")
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.dialog_message_push),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 18.sp
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .testTag("NotificationDialog_Message")
                .padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(40.dp))

        // This button starts the enable flow, and the view model decides which
        // NotificationDialogAction to emit.
        Button(
            onClick = onNextClick,
            modifier = Modifier
                .testTag("NotificationDialog_NextButton")
                .fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = Color(0xFF4E37D5)
            ),
            contentPadding = PaddingValues(16.dp)
        ) {
            NotificationDialogComposables.nextButtonContent(this)
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The transparent container makes this a secondary, text-like action under the main
        // button.
        Button(
            onClick = onAskLaterClick,
            modifier = Modifier
                .testTag("NotificationDialog_AskLaterButton")
                .fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = Color.Transparent
            ),
            contentPadding = PaddingValues(12.dp),
            interactionSource = InteractionSourceImpl()
        ) {
            NotificationDialogComposables.askLaterButtonContent(this)
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun NotificationDialog(
    composition: LottieComposition,
    onNextClick: () -> Unit,
    onAskLaterClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // DialogContent is passed as the measured child, and its measured height is what decides which
    // container is used below.
    HeightAdaptiveLayout(
        measuredChild = {
            DialogContent(
                composition = composition,
                onNextClick = onNextClick,
                onAskLaterClick = onAskLaterClick
            )
        },
        bottomOffset = 560.dp
    ) { content ->
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // A card when the dialog fits the screen height, a scrollable full screen otherwise
            if (fitsVertically()) {
                DialogContainer(content = content)
            } else {
                FullScreenContainer(content = content)
            }
        }
    }
}

@Composable
fun NotificationDialogFeature() {
    // The context is needed both to read the current notification state and to open the settings
    // screen.
    val context = LocalContext.current
    val viewModel = hiltViewModel<NotificationDialogViewModel>()
    val state by viewModel.collectAsState()
    // The Boolean grant result is ignored. The state is read fresh from the context after the
    // system dialog closes. This only happens on Android 13 or later, the only versions where this
    // permission request is made.
    val permissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { _ ->
                if (isAndroid13OrLater()) {
                    val permissionState = context.getNotificationState()
                    viewModel.onPermissionStateAfterRequest(permissionState)
                }
            }
        )

    // Any exception thrown while opening the settings goes to viewModel.onError instead of
    // escaping the side-effect handler.
    val openNotificationSettings = {
        try {
            context.openNotificationSettings()
        } catch (e: Exception) {
            viewModel.onError(e)
        }
    }

    viewModel.collectSideEffect {
        when (it) {
            NotificationDialogAction.RequestPermission -> {
                // POST_NOTIFICATIONS is a runtime permission only from Android 13. On older
                // versions notifications can only be turned on in settings.
                if (isAndroid13OrLater()) {
                    val permissionState = context.getNotificationState()
                    // This is reported before launching, so the view model gets a before value
                    // here and an after value in the launcher's onResult.
                    viewModel.onPermissionStateBeforeRequest(permissionState)
                    permissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                } else {
                    openNotificationSettings()
                }
            }

            NotificationDialogAction.OpenNotificationSettings -> {
                openNotificationSettings()
            }
        }
    }

    // Only while visible are the animation loaded and resume tracking run. Leaving this branch
    // cancels the LaunchedEffect.
    if (state.isVisible) {
        val lifecycleOwner = LocalLifecycleOwner.current
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(DialogNotificationAnimations.animation_notification)
        )
        // Refresh the notification state every time the screen is resumed
        LaunchedEffect(Unit) {
            // repeatOnLifecycle runs the block right away if already resumed, and again on each
            // return to the resumed state, for example after coming back from the settings screen.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.onResumed(context.hasNotificationsEnabled())
            }
        }
        // rememberLottieComposition returns null until the raw resource is parsed, so the dialog
        // only appears once the animation is ready.
        composition?.let {
            // Both the ask-later button and dismissal go to onPostpone, so back press or an
            // outside tap counts the same as choosing to be asked later.
            NotificationDialog(
                composition = it,
                onNextClick = viewModel::onNextClick,
                onAskLaterClick = viewModel::onPostpone,
                onDismiss = viewModel::onPostpone
            )
        }
    }
}
