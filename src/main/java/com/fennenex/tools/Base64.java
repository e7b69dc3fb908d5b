/*
 * Thin wrapper over android.util.Base64. Encoding yields a single line with no line breaks, and
 * decoding errors surface as a checked exception.
 */
package com.fennenex.tools;

public class Base64
{
	public static String encode(byte[] source)
	{
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	/**
	 * The platform's IllegalArgumentException for bad input is rethrown as Base64DecoderException
	 * with the same message.
	 */
	public static byte[] decode(byte[] source) throws Base64DecoderException
	{
		try
		{
			return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
		}
		catch(IllegalArgumentException e)
		{
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
