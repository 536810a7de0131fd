/*
 * Turns a ZXing BitMatrix into a Bitmap of the same width and height, one pixel per cell: true
 * cells take the foreground color and false cells the background color.
 */
package qr.render;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * Renders QR code to {@link Bitmap} based on {@link ColorConfig} instance
 */
public class QrRenderer
{
	public static final ColorConfig defaultConfig = new ColorConfig();

	public static Bitmap render(BitMatrix bitMatrix, ColorConfig colorConfig)
	{
		int foregroundColor = colorConfig.getForegroundColor();
		int backgroundColor = colorConfig.getBackgroundColor();

		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++)
		{
			// Pixels are laid out row-major, so cell (x, y) lands at index y*width + x. For
			// example, (2, 1) in a matrix five cells wide is index 7, which matches setPixels with
			// a stride of width.
			int offset = y * width;
			for (int x = 0; x < width; x++)
			{
				pixels[offset + x] = bitMatrix.get(x, y)
						? foregroundColor
						: backgroundColor;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, colorConfig.getBitmapConfig());
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return bitmap;
	}
}
