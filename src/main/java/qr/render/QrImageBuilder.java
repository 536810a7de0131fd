package qr.render;

import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import qrbase.ColorizedBuilder;

import net.glxn.qrgen.core.exception.QRGenerationException;

public class QrImageBuilder extends ColorizedBuilder
{
	public final String content;
	public ColorConfig colorConfig;

	/**
	 * The writer and hints fields come from ColorizedBuilder.
	 */
	public QrImageBuilder(String content)
	{
		colorConfig = new ColorConfig();
		this.content = content;
		writer = new QRCodeWriter();
	}

	public static QrImageBuilder create(String content)
	{
		return new QrImageBuilder(content);
	}

	/**
	 * Sets the inherited color fields and the colorConfig that build renders with, and returns this
	 * for chaining.
	 */
	public QrImageBuilder setColors(int foregroundColor, int backgroundColor)
	{
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		colorConfig = new ColorConfig(foregroundColor, backgroundColor);

		return this;
	}

	public QrImageBuilder setHint(EncodeHintType key, Object value)
	{
		hints.put(key, value);
		return this;
	}

	/**
	 * Renders with colorConfig, which the constructor sets to black on white and setColors replaces.
	 */
	public Bitmap build()
	{
		try
		{
			return QrRenderer.render(createMatrix(content), colorConfig);
		}
		catch (WriterException e)
		{
			// Rewraps the checked WriterException as an unchecked one, keeping the cause.
			throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
		}
	}
}
