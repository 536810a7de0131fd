/*
 * Draws a fixed-size banner with a QR code beside a short description, but only while the state
 * says a chat room is available. In every other state it draws nothing. The public composable
 * picks the case, and the private banner lays out a rounded Tone10 row holding a white QR box next
 * to a padded text column.
 */
package app.rennoro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.qrcode.QrCode
import app.ui.theme.Tone10

import androidx.compose.material3.Text

@Composable
internal fun RennoRoView(state: RennoRoState) {
    // Any state other than ChatRoomAvailable emits no UI, so the banner vanishes instead of
    // leaving an empty slot.
    when (state) {
        is RennoRoState.ChatRoomAvailable ->
            RennoRoBanner(state.qrText, state.description)
        else -> Unit
    }
}

@Composable
private fun RennoRoBanner(qrText: String, description: String) {
    // Padding comes first, so it acts as an outer margin. Clip precedes background, so the Tone10
    // fill follows the 8dp rounded corners of the 268 by 96 dp row.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .width(268.dp)
            .height(96.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Tone10)
    ) {
        Box(
            modifier = Modifier
                .background(Color.White)
        ) {
            QrCode(
                modifier = Modifier.padding(vertical = 8.dp),
                text = qrText,
                size = 96f,
                true
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp)
        ) {
            // White text on the Tone10 fill, and the description wraps to at most four lines.
            val textStyle = MaterialTheme.typography.bodySmall.copy(
                color = Color.White
            )
            Text(
                text = description,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 12.sp,
                maxLines = 4,
                style = textStyle
            )
        }
    }
}
