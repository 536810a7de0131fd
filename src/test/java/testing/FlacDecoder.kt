package testing

import android.media.MediaFormat
import androidx.media3.common.MimeTypes
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The device's FLAC decoder, as a phone or a TV has one (Robolectric's device lists no codecs): it decodes frames of
 * verbatim 16-bit mono subframes, the stand-in server's DASH stream, into PCM.
 */
fun addFlacDecoder() {
    val name = "c2.android.flac.decoder"
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder
        .newBuilder().setMediaFormat(MediaFormat.createAudioFormat(MimeTypes.AUDIO_FLAC, 48000, 2)).build()).build())
    ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { frame, pcm ->
        // The frame's header (sync and codes, its UTF-8 coded number, the block size, CRC-8) and the subframe's header byte.
        val number = Integer.numberOfLeadingZeros(frame.get(frame.position() + 4).toInt().inv() shl 24).coerceAtLeast(1)
        frame.position(frame.position() + 4 + number + 2 + 1 + 1)
        while (frame.remaining() > 2) frame.get().let { high -> pcm.put(frame.get()).put(high) }
        frame.position(frame.limit())
    })
}
