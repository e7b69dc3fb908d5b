/*
 * Checked exception thrown by Base64.decode, carrying the platform decoder's message, so callers
 * must handle bad input explicitly.
 */
package com.fennenex.tools;

public class Base64DecoderException extends Exception
{
	private static final long serialVersionUID = 1L;

	public Base64DecoderException()
	{
		super();
	}

	public Base64DecoderException(String message)
	{
		super(message);
	}
}
