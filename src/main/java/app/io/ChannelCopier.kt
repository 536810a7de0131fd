/*
 * Copies a readable channel into a file channel, flushes the result and closes both channels even
 * when the copy throws. API 23 and older pump bytes through stream wrappers in 4096-byte chunks,
 * and newer versions use one transferFrom call.
 */
package app.io

import android.annotation.SuppressLint
import android.os.Build
import java.io.IOException
import java.nio.channels.Channels
import java.nio.channels.FileChannel
import java.nio.channels.ReadableByteChannel

object ChannelCopier {

    @JvmStatic
    @Throws(IOException::class)
    @SuppressLint("LambdaLast")
    fun copyChannel(input: ReadableByteChannel, output: FileChannel) {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                val inputStream = Channels.newInputStream(input)
                val outputStream = Channels.newOutputStream(output)
                val buffer = ByteArray(4096)
                var read: Int
                while (inputStream.read(buffer).also { read = it } > 0) {
                    outputStream.write(buffer, 0, read)
                }
            } else {
                output.transferFrom(input, 0, Long.MAX_VALUE);
            }
            // Flushes written content, but not file metadata, to storage before both channels are
            // closed.
            output.force(false)
        } finally {
            input.close()
            output.close()
        }
    }
}
