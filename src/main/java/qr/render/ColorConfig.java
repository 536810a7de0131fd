/*
 * Immutable foreground and background color ints that QrRenderer paints with; the no-argument
 * constructor gives black on white.
 */
package qr.render;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Configurable for used colors
 */
public class ColorConfig
{
	public final int foregroundColor, backgroundColor;

	public ColorConfig()
	{
		this(Color.BLACK, Color.WHITE);
	}

	public ColorConfig(int foregroundColor, int backgroundColor)
	{
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
	}

	/**
	 * This is always ARGB_8888, whatever the colors are, so any alpha in either color survives
	 * into the bitmap.
	 */
	public Bitmap.Config getBitmapConfig()
	{
		return Bitmap.Config.ARGB_8888;
	}

	public int getBackgroundColor()
	{
		return backgroundColor;
	}

	public int getForegroundColor()
	{
		return foregroundColor;
	}
}
