/*
 * Process-wide singleton that turns an integer into an ordinal string for its locale's language.
 * The locale starts as the default at first use, and setLocale changes it for every caller.
 */
package com.fennenex.tools;

import java.util.Locale;

public class OrdinalNumbers
{
	private static OrdinalNumbers instance;
	private Locale locale = Locale.getDefault();

	private OrdinalNumbers() {}

	public static synchronized OrdinalNumbers getInstance()
	{
		if(instance == null)
			instance = new OrdinalNumbers();
		return instance;
	}

	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	public String format(int number)
	{
		String language = locale.getLanguage();

		// Only the language code is compared, so every region of a language behaves alike. English
		// checks the last two digits first: 11 to 13 and 111 to 113 take th. Otherwise the last
		// digit decides, giving 21st, 22nd, 23rd, 104th. Negative numbers have negative
		// remainders, so they take th.
		if("en".equals(language))
		{
			int mod100 = number % 100;
			int mod10 = number % 10;
			if(mod100 >= 11 && mod100 <= 13)
				return number + "th";
			return number + (mod10 == 1 ? "st" : mod10 == 2 ? "nd" : mod10 == 3 ? "rd" : "th");
		}
		// French uses er for 1 and e for every other number.
		if("fr".equals(language))
			return number + (number == 1 ? "er" : "e");
		if("de".equals(language))
			return number + ".";

		// Any language other than English, French and German gets the º indicator.
		return number + "º";
	}
}
