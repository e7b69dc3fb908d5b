/*
 * Mutable holder that pairs a footballer with an Android View through two public fields.
 */
package com.fennenex.data;

import android.view.View;

import com.fennenex.data.footballer.Footballer;

public class DragInfo
{
	public Footballer footballer;
	public View view;

	public DragInfo(Footballer footballer, View view)
	{
		this.footballer = footballer;
		this.view = view;
	}
}
