/*
 * Language option that pairs a locale code with its display name, which toString returns.
 */
package com.fennenex.data;

import java.util.Locale;

public class Idioma
{
	public String locale;
	public String nombre;

	public Locale getLocale()
	{
		// "pt_BR" or "pt-BR" gives Locale("pt", "BR") and ignores any third part; a code with no
		// separator becomes a language-only Locale.
		String[] parts = locale.split("[_-]");
		return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(locale);
	}

	@Override
	public String toString()
	{
		return nombre;
	}
}
