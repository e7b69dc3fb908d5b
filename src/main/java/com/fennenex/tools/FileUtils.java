/*
 * Returns the MD5 of a string as lowercase hex, or an empty string when the MD5 algorithm is
 * unavailable.
 */
package com.fennenex.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils
{
	public static String md5(String s)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes());
			StringBuilder hex = new StringBuilder();
			// Masking with 0xFF turns each signed byte into 0..255 so it prints as exactly two hex
			// digits; 16 bytes give 32 characters. The input's bytes use the platform default
			// charset.
			for(byte b : bytes)
				hex.append(String.format("%02x", b & 0xFF));
			return hex.toString();
		}
		catch(NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return "";
	}
}
