/*
 * Lays out a knockout bracket as one row of columns: the left half runs from the sixteenth-final
 * round inward to the final, and the right half mirrors it back out. init stores the tournament
 * JSON and starts ThreadRender. On that worker thread each round's column and each connector strip
 * is inflated, its match cells are filled from the JSON, its top margins come from
 * getVerticalMargin, and a numbered message is posted to mHandler. mHandler runs on the thread
 * that constructed this view and calls addView once per message in arrival order, so the order of
 * sends fixes the left-to-right order of columns. The full flag, set when a sixteenth-final round
 * exists, decides which round's spacing each later column borrows.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import org.json.JSONObject;

/**
 * Each init call with a non-null torneo rebuilds the row from scratch, and the row stays empty
 * until the worker's messages are handled.
 */
public class ClasificacionEliminatoriaView2 extends LinearLayout 
{
	// Constantes
	private static final int HEIGHT_CELDA_IN_DP = 46;
	/**
	 * Base gap in dp between match cells. The full value separates pairs of cells, half of it
	 * separates the two cells inside a pair, and connector offsets use it less 7.
	 */
	private static final int TOP_MARGIN_IN_DP = 30;
	/**
	 * Round codes, from -3 for the final to -7 for the sixteenth-finals. Each matches the string
	 * key of its round in the jornadas object and selects a spacing rule in getVerticalMargin.
	 */
	private static final int ROUND_FINAL = -3;
	private static final int ROUND_SEMIFINAL = -4;
	private static final int ROUND_QUARTERFINAL = -5;
	private static final int ROUND_OCTAVEFINAL = -6;
	private static final int ROUND_SIXTEENTHFINAL = -7;

	// Vistas
	private RelativeLayout izq_1, der_2, izq_2, der_4, izq_4, der_8, izq_8, der_16, izq_16;
	/**
	 * Connector strips placed between adjacent columns; the left and right copy of each pair are
	 * inflated from the same layout.
	 */
	private RelativeLayout uniones_final_der, uniones_final_izq;
	private RelativeLayout uniones_2_1_der, uniones_2_1_izq;
	private RelativeLayout uniones_4_2_der, uniones_4_2_izq;
	private RelativeLayout uniones_8_4_der, uniones_8_4_izq;

	// Datos
	private TDSEliminatoria tdse;
	/**
	 * Every add method reads this object's jornadas entry without a null check, so a torneo passed
	 * to init must contain one.
	 */
	private JSONObject torneo;
	/**
	 * Set by add16avos when round -7 exists, which runs first in ThreadRender so every later
	 * column sees the value. When false, each later round uses the spacing of the round one step
	 * wider, so the first round present takes the tightest layout.
	 */
	private boolean full = false;

	public ClasificacionEliminatoriaView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ClasificacionEliminatoriaView2(Context context) {
		super(context);
	}
	
	/**
	 * @param torneo
	 * @param tdse
	 */
	public void init(JSONObject torneo, TDSEliminatoria tdse) 
	{
		// Horizontal orientation makes each added column sit to the right of the one added before
		// it.
		setOrientation(HORIZONTAL);
		this.torneo = torneo;
		this.tdse = tdse;
		// With a null torneo nothing is rebuilt and the current children stay. Otherwise old
		// children are removed on this thread before the worker starts, so the new columns are
		// appended to an empty row.
		if(torneo != null){
			removeAllViews();
			ThreadRender thread = new ThreadRender();
			thread.start();
		}
	}

	/**
	 * Builds the bracket columns off the UI thread; each column is attached through mHandler.
	 */
	private class ThreadRender extends Thread
	{
		@Override
		public void run() 
		{
			// Gives the worker a Looper of its own, though loop() is never called. mHandler keeps
			// the Looper of the thread that created this view, so its messages still run there.
			Looper.prepare();
			this.currentThread().setPriority(Thread.MAX_PRIORITY);
			// Call order is column order: the left half from the sixteenths inward, the final in
			// the middle, then the right half outward. Each method posts its views before
			// returning. add16avos(true) must stay first because it sets full, which all the later
			// calls read.
			add16avos(true);
			add8avos(true);
			addCuartos(true);
			addSemifinales(true);
			addFinal();
			addSemifinales(false);
			addCuartos(false);
			add8avos(false);
			add16avos(false);
		}
	}

	private void add16avos(boolean izquierda)
	{
		if(izquierda)
		{
			if(!torneo.optJSONObject("jornadas").isNull("-7"))
			{
				full = true;
				izq_16 = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq, ClasificacionEliminatoriaView2.this, false);
				if(izq_16 != null)
				{
					// Child 0 is filled before the loop and keeps the margin from its layout; the
					// loop starts at 1.
					JSONObject p1 = torneo.optJSONObject("jornadas").optJSONObject("-7").optJSONObject("p1");
					fillItemData(izq_16.getChildAt(0), p1);
					for(int i=1; i<izq_16.getChildCount(); i++)
					{
						// Left column child i takes match p(i+1).
						JSONObject ptmp = torneo.optJSONObject("jornadas").optJSONObject("-7").optJSONObject("p"+(i+1));
						fillItemData(izq_16.getChildAt(i), ptmp);
						// Offsets are computed in dp and then converted to pixels; child 2, for
						// example, gets 137 dp.
						int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(ROUND_SIXTEENTHFINAL, i));
						LinearLayout ll_child = (LinearLayout)izq_16.getChildAt(i);
						RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams)ll_child.getLayoutParams();
						lp.topMargin = vertical_margin;
						ll_child.setLayoutParams(lp);
					}
					// The column is posted before its connector strip, so on the left the curves
					// land between this column and the eighths.
					mHandler.sendEmptyMessage(101);
					addUniones8_4(izquierda);
				}
			}
		}
		else
		{
			if(!torneo.optJSONObject("jornadas").isNull("-7"))
			{
				full = true;
				der_16 = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_der, ClasificacionEliminatoriaView2.this, false);
				if(der_16 != null)
				{
					// On the right the strip is posted before the column, so it lands between the
					// eighths and this outermost column, mirroring the left.
					addUniones8_4(izquierda);
					// The right column starts at p9, and child i takes p(i+9).
					JSONObject p1 = torneo.optJSONObject("jornadas").optJSONObject("-7").optJSONObject("p9");
					fillItemData(der_16.getChildAt(0), p1);
					for(int i=1; i<der_16.getChildCount(); i++)
					{
						JSONObject ptmp = torneo.optJSONObject("jornadas").optJSONObject("-7").optJSONObject("p"+(i+9));
						fillItemData(der_16.getChildAt(i), ptmp);
						int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(ROUND_SIXTEENTHFINAL, i));
						LinearLayout ll_child = (LinearLayout)der_16.getChildAt(i);
						RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams)ll_child.getLayoutParams();
						lp.topMargin = vertical_margin;
						ll_child.setLayoutParams(lp);
					}
					// 116 is the last message of a full render, and its handler also calls
					// tdse.setup().
					mHandler.sendEmptyMessage(116);
				}
			}
		}
	}

	private void add8avos(boolean izquierda)
	{
		if(izquierda)
		{
			if(!torneo.optJSONObject("jornadas").isNull("-6"))
			{
				izq_8 = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq, ClasificacionEliminatoriaView2.this, false);
				if(izq_8 != null)
				{
					for(int i=0; i<izq_8.getChildCount(); i++)
					{						
						// Child i takes p(i+1) on the left and p(i+5) on the right.
						JSONObject ptmp = torneo.optJSONObject("jornadas").optJSONObject("-6").optJSONObject("p"+(i+1));
						fillItemData(izq_8.getChildAt(i), ptmp);
						// Without sixteenths this column borrows the -7 spacing. Child 1 gets 61
						// dp when not full and 167 dp when full.
						int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? -6 : -7, i));
						LinearLayout ll_child = (LinearLayout)izq_8.getChildAt(i);
						RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams)ll_child.getLayoutParams();
						lp.topMargin = vertical_margin;
						ll_child.setLayoutParams(lp);
					}
					mHandler.sendEmptyMessage(103);
					addUniones4_2(izquierda);
				}
			}
		}
		else
		{
			if(!torneo.optJSONObject("jornadas").isNull("-6"))
			{
				der_8 = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_der, ClasificacionEliminatoriaView2.this, false);
				if(der_8 != null)
				{
					addUniones4_2(izquierda);
					for(int i=0; i<der_8.getChildCount(); i++)
					{
						JSONObject ptmp = torneo.optJSONObject("jornadas").optJSONObject("-6").optJSONObject("p"+(i+5));
						fillItemData(der_8.getChildAt(i), ptmp);
						int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? -6 : -7, i));
						LinearLayout ll_child = (LinearLayout)der_8.getChildAt(i);
						RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams)ll_child.getLayoutParams();
						lp.topMargin = vertical_margin;
						ll_child.setLayoutParams(lp);
					}
					mHandler.sendEmptyMessage(114);
				}
			}
		}
	}

	
	private void addCuartos(boolean izquierda)
	{
		if(izquierda)
		{
			if(!torneo.optJSONObject("jornadas").isNull("-5"))
			{
				izq_4 = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq, ClasificacionEliminatoriaView2.this, false);
				if(izq_4 != null)
				{
					for(int i=0; i<izq_4.getChildCount(); i++)
					{						
						JSONObject ptmp = torneo.optJSONObject("jornadas").optJSONObject("-5").optJSONObject("p"+(i+1));
						fillItemData(izq_4.getChildAt(i), ptmp);
						// Full brackets use the quarter-final rule, placing child 0 at 99 dp and
						// child 1 at 373 dp. Otherwise the eighths' rule applies, giving 30 dp and
						// 167 dp.
						int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? -5 : -6, i));
						LinearLayout ll_child = (LinearLayout)izq_4.getChildAt(i);
						RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams)ll_child.getLayoutParams();
						lp.topMargin = vertical_margin;
						ll_child.setLayoutParams(lp);
					}
					mHandler.sendEmptyMessage(105);
					addUniones2_1(izquierda);
				}
			}
		}
		else
		{
			if(!torneo.optJSONObject("jornadas").isNull("-5"))
			{
				der_4 = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_der, ClasificacionEliminatoriaView2.this, false);
				if(der_4 != null)
				{
					addUniones2_1(izquierda);
					for(int i=0; i<der_4.getChildCount(); i++)
					{
						// The right side continues the numbering at p(i+3).
						JSONObject p1 = torneo.optJSONObject("jornadas").optJSONObject("-5").optJSONObject("p"+(i+3));
						fillItemData(der_4.getChildAt(i), p1);
						int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? -5 : -6, i));
						LinearLayout ll_child = (LinearLayout)der_4.getChildAt(i);
						RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams)ll_child.getLayoutParams();
						lp.topMargin = vertical_margin;
						ll_child.setLayoutParams(lp);
					}
					mHandler.sendEmptyMessage(112);
				}
			}
		}
	}

	private void addSemifinales(boolean izquierda)
	{
		if(izquierda)
		{
			if(!torneo.optJSONObject("jornadas").isNull("-4"))
			{
				izq_2 = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column1_izq, ClasificacionEliminatoriaView2.this, false);
				if(izq_2 != null)
				{
					// Each half shows one semi-final cell: p1 on the left and p2 on the right.
					JSONObject ptmp = torneo.optJSONObject("jornadas").optJSONObject("-4").optJSONObject("p1");
					fillItemData(izq_2.getChildAt(0), ptmp);
					// When full this is 236 dp, half the top of sixteenth cell 7. Otherwise it is
					// the quarter-final child 0 offset, 99 dp.
					int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? -4 : -5, 0));
					LinearLayout ll_child = (LinearLayout)izq_2.getChildAt(0);
					RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams)ll_child.getLayoutParams();
					lp.topMargin = vertical_margin;
					ll_child.setLayoutParams(lp);
					mHandler.sendEmptyMessage(107);
					// On the left the strip to the final is posted after the semi column. On the
					// right addUnionesFinal posts first, so the strip sits between the final and
					// the semi.
					addUnionesFinal(full, izquierda);
				}
			}
		}
		else
		{
			if(!torneo.optJSONObject("jornadas").isNull("-4"))
			{
				der_2 = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column1_der, ClasificacionEliminatoriaView2.this, false);
				if(der_2 != null)
				{
					JSONObject ptmp = torneo.optJSONObject("jornadas").optJSONObject("-4").optJSONObject("p2");
					fillItemData(der_2.getChildAt(0), ptmp);
					int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? -4 : -5, 0));
					LinearLayout ll_child = (LinearLayout)der_2.getChildAt(0);
					RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams)ll_child.getLayoutParams();
					lp.topMargin = vertical_margin;
					ll_child.setLayoutParams(lp);
					addUnionesFinal(full, izquierda);
					mHandler.sendEmptyMessage(110);
				}
			}
		}
	}


	private void addFinal()
	{
		if(!torneo.optJSONObject("jornadas").isNull("-3"))
		{
			izq_1 = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_columnfinal_izq, ClasificacionEliminatoriaView2.this, false);
			if(izq_1 != null)
			{
				// The top margin starts at half the semi-final offset, 236/2 = 118 dp. It then
				// adds 70 when full, giving 188 dp, or subtracts 65 otherwise, giving 53 dp.
				int vertical_margin = (int)Functions.convertDpToPixel(((getVerticalMargin(ROUND_SEMIFINAL, 0)/2)-(full?-70:65)));
				// p1 and p2 of round -3 fill the single final column: slots 1 and 2 come from p1,
				// and slots 3 and 4 from p2.
				JSONObject ptmp = torneo.optJSONObject("jornadas").optJSONObject("-3").optJSONObject("p1");
				JSONObject ptmp2 = torneo.optJSONObject("jornadas").optJSONObject("-3").optJSONObject("p2");
				fillItemDataFinal(izq_1, ptmp, ptmp2);
				// LayoutParams here is LinearLayout.LayoutParams, inherited through this class,
				// because izq_1 is added directly to this row rather than inside a RelativeLayout.
				LayoutParams lp  = (LayoutParams)izq_1.getLayoutParams();
				lp.topMargin = vertical_margin;
				izq_1.setLayoutParams(lp);
				mHandler.sendEmptyMessage(109);
			}
		}
	}

	/**
	 * Builds the one connector strip between a semi-final column and the final. The full parameter
	 * hides the field, and both callers pass the field's value.
	 */
	private void addUnionesFinal(boolean full, boolean izquierda)
	{
		if(izquierda)
		{
			uniones_final_izq = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, ClasificacionEliminatoriaView2.this, false);

			View child = uniones_final_izq.getChildAt(0);
			// The child's top sits 23 dp (30 − 7) below the semi-final cell offset: 259 dp when
			// full and 122 dp otherwise.
			int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_SEMIFINAL : ROUND_QUARTERFINAL, 0)+TOP_MARGIN_IN_DP-7);
			// The height is 2 raw pixels and is not converted from dp, so the child is 2 px tall
			// at any density.
			int child_height = 2;
			RelativeLayout.LayoutParams lpc  = (RelativeLayout.LayoutParams)child.getLayoutParams();
			lpc.topMargin = vertical_margin;
			lpc.height = child_height;
			child.setLayoutParams(lpc);

			mHandler.sendEmptyMessage(108);
		}
		else
		{
			// The right side inflates the same left-hand layout and, unlike the other right-hand
			// connectors, calls no setDirection on its child.
			uniones_final_der = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, ClasificacionEliminatoriaView2.this, false);

			View child = uniones_final_der.getChildAt(0);
			int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_SEMIFINAL : ROUND_QUARTERFINAL, 0)+TOP_MARGIN_IN_DP-7);
			int child_height = 2;
			RelativeLayout.LayoutParams lpc  = (RelativeLayout.LayoutParams)child.getLayoutParams();
			lpc.topMargin = vertical_margin;
			lpc.height = child_height;
			child.setLayoutParams(lpc);

			mHandler.sendEmptyMessage(117);
		}
	}

	private void addUniones2_1(boolean izquierda)
	{
		if(izquierda)
		{
			uniones_2_1_izq = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, ClasificacionEliminatoriaView2.this, false);

			for(int i=0; i<uniones_2_1_izq.getChildCount(); i++)
			{
				View child = uniones_2_1_izq.getChildAt(i);
				// Child i spans from cell 2i to cell 2i+1 of the round's offsets, with both ends
				// shifted 23 dp down. When full, child 0 runs from 99+23 = 122 dp to 373+23 = 396
				// dp.
				int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_QUARTERFINAL : ROUND_OCTAVEFINAL, i*2)+TOP_MARGIN_IN_DP-7);
				// Both ends are converted to pixels before subtracting, so the bottom edge falls
				// on the converted position of the later end point.
				int child_height = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_QUARTERFINAL : ROUND_OCTAVEFINAL, (i*2)+1)+TOP_MARGIN_IN_DP-7) - vertical_margin;
				RelativeLayout.LayoutParams lpc  = (RelativeLayout.LayoutParams)child.getLayoutParams();
				lpc.topMargin = vertical_margin;
				lpc.height = child_height;
				child.setLayoutParams(lpc);
			}

			mHandler.sendEmptyMessage(106);
		}
		else
		{
			uniones_2_1_der = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, ClasificacionEliminatoriaView2.this, false);

			for(int i=0; i<uniones_2_1_der.getChildCount(); i++)
			{
				// Right-hand children are cast to CurveView and given setDirection(false), so
				// every child of this layout must be a CurveView. The geometry is the same as in
				// the left branch.
				CurveView child = (CurveView)uniones_2_1_der.getChildAt(i);
				child.setDirection(false);
				int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_QUARTERFINAL : ROUND_OCTAVEFINAL, i*2)+TOP_MARGIN_IN_DP-7);
				int child_height = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_QUARTERFINAL : ROUND_OCTAVEFINAL, (i*2)+1)+TOP_MARGIN_IN_DP-7) - vertical_margin;
				RelativeLayout.LayoutParams lpc  = (RelativeLayout.LayoutParams)child.getLayoutParams();
				lpc.topMargin = vertical_margin;
				lpc.height = child_height;
				child.setLayoutParams(lpc);
			}

			mHandler.sendEmptyMessage(111);
		}
	}

	private void addUniones4_2(boolean izquierda)
	{
		if(izquierda)
		{
			uniones_4_2_izq = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas, ClasificacionEliminatoriaView2.this, false);

			for(int i=0; i<uniones_4_2_izq.getChildCount(); i++)
			{
				View child = uniones_4_2_izq.getChildAt(i);
				// Uses the eighths' offsets when full, so child 0 spans 53 dp to 190 dp. Otherwise
				// it uses the sixteenths' offsets, spanning 23 dp to 84 dp.
				int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_OCTAVEFINAL : ROUND_SIXTEENTHFINAL, i*2)+TOP_MARGIN_IN_DP-7);
				int child_height = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_OCTAVEFINAL : ROUND_SIXTEENTHFINAL, (i*2)+1)+TOP_MARGIN_IN_DP-7) - vertical_margin;
				RelativeLayout.LayoutParams lpc  = (RelativeLayout.LayoutParams)child.getLayoutParams();
				lpc.topMargin = vertical_margin;
				lpc.height = child_height;
				child.setLayoutParams(lpc);
			}

			mHandler.sendEmptyMessage(104);
		}
		else
		{
			uniones_4_2_der = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas, ClasificacionEliminatoriaView2.this, false);

			for(int i=0; i<uniones_4_2_der.getChildCount(); i++)
			{
				CurveView child = (CurveView)uniones_4_2_der.getChildAt(i);
				child.setDirection(false);
				int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_OCTAVEFINAL : ROUND_SIXTEENTHFINAL, i*2)+TOP_MARGIN_IN_DP-7);
				int child_height = (int)Functions.convertDpToPixel(getVerticalMargin(full ? ROUND_OCTAVEFINAL : ROUND_SIXTEENTHFINAL, (i*2)+1)+TOP_MARGIN_IN_DP-7) - vertical_margin;
				RelativeLayout.LayoutParams lpc  = (RelativeLayout.LayoutParams)child.getLayoutParams();
				lpc.topMargin = vertical_margin;
				lpc.height = child_height;
				child.setLayoutParams(lpc);
			}

			mHandler.sendEmptyMessage(113);
		}
	}

	private void addUniones8_4(boolean izquierda)
	{
		if(izquierda)
		{
			uniones_8_4_izq = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas, ClasificacionEliminatoriaView2.this, false);

			for(int i=0; i<uniones_8_4_izq.getChildCount(); i++)
			{
				View child = uniones_8_4_izq.getChildAt(i);
				// Always uses sixteenth-final offsets, because it is only called when round -7
				// exists. Child 1 spans 137+23 = 160 dp to 198+23 = 221 dp.
				int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(ROUND_SIXTEENTHFINAL, i*2)+TOP_MARGIN_IN_DP-7);
				int child_height = (int)Functions.convertDpToPixel(getVerticalMargin(ROUND_SIXTEENTHFINAL, (i*2)+1)+TOP_MARGIN_IN_DP-7) - vertical_margin;
				RelativeLayout.LayoutParams lpc  = (RelativeLayout.LayoutParams)child.getLayoutParams();
				lpc.topMargin = vertical_margin;
				lpc.height = child_height;
				child.setLayoutParams(lpc);
			}

			mHandler.sendEmptyMessage(102);
		}
		else
		{
			uniones_8_4_der = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas, ClasificacionEliminatoriaView2.this, false);

			for(int i=0; i<uniones_8_4_der.getChildCount(); i++)
			{
				CurveView child = (CurveView)uniones_8_4_der.getChildAt(i);
				child.setDirection(false);
				int vertical_margin = (int)Functions.convertDpToPixel(getVerticalMargin(ROUND_SIXTEENTHFINAL, i*2)+TOP_MARGIN_IN_DP-7);
				int child_height = (int)Functions.convertDpToPixel(getVerticalMargin(ROUND_SIXTEENTHFINAL, (i*2)+1)+TOP_MARGIN_IN_DP-7) - vertical_margin;
				RelativeLayout.LayoutParams lpc  = (RelativeLayout.LayoutParams)child.getLayoutParams();
				lpc.topMargin = vertical_margin;
				lpc.height = child_height;
				child.setLayoutParams(lpc);
			}

			mHandler.sendEmptyMessage(115);
		}
	}

	/**
	 * Top offset in dp of the given match cell within a round's column,
	 * derived from the positions of the sixteenth-final cells.
	 * @param round
	 * @param children
	 * @return
	 */
	private int getVerticalMargin(int round, int children)
	{
		int ret = 0;
		// Sixteenth-final offsets form the base grid, and every other round is centered on groups
		// of them.
		if(round==ROUND_SIXTEENTHFINAL)
		{
			if(children==0)
			{
				ret = 0;
			}
			else if(children==1)
			{
				ret = HEIGHT_CELDA_IN_DP+15;
			}
			else
			{
				// Each step adds one cell height plus a gap: 15 dp before an odd child and 30 dp
				// before an even one, so cells come in pairs. Children 0 to 7 give 0, 61, 137,
				// 198, 274, 335, 411 and 472, and the recursion depth equals children.
				ret = getVerticalMargin(round, children-1)+HEIGHT_CELDA_IN_DP+TOP_MARGIN_IN_DP/(children%2!=0?2:1);
			}
		}
		else if(round==ROUND_OCTAVEFINAL)
		{
			// The cell heights cancel, leaving the midpoint between the tops of sixteenths 2c and
			// 2c+1. Integer division gives 0 + 61/2 = 30 for child 0 and 137 + 30 = 167 for child
			// 1.
			ret = getVerticalMargin(ROUND_SIXTEENTHFINAL, children*2)+(getVerticalMargin(ROUND_SIXTEENTHFINAL, (children*2)+1)+HEIGHT_CELDA_IN_DP-getVerticalMargin(ROUND_SIXTEENTHFINAL, children*2)-HEIGHT_CELDA_IN_DP)/2;
		}
		else if(round==ROUND_QUARTERFINAL)
		{
			// This is the midpoint between sixteenths 4c and 4c+3: child 0 gets 198/2 = 99 and
			// child 1 gets 274 + 99 = 373.
			ret = getVerticalMargin(ROUND_SIXTEENTHFINAL, children*4)+(getVerticalMargin(ROUND_SIXTEENTHFINAL, ((children+1)*4)-1)-getVerticalMargin(ROUND_SIXTEENTHFINAL, children*4))/2;
		}
		else if(round==ROUND_SEMIFINAL)
		{
			// Ignores children and always returns 472/2 = 236.
			ret = getVerticalMargin(ROUND_SIXTEENTHFINAL, 7)/2;
		}

		// Any other round, including ROUND_FINAL, yields 0.
		return ret;
	}

	
	
	private void fillItemData(View view, JSONObject p)
	{
		// A null view or match leaves the cell at its layout defaults. Both local and visitante
		// must be present, or nothing is written.
		if(p != null && view != null)
		{
			JSONObject local = p.optJSONObject("local");
			JSONObject visitante = p.optJSONObject("visitante");
			if(local != null && visitante != null)
			{
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setText(local.optString("nombre"));
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_1)).setText(local.optString("resultado_p1"));
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_vuelta_1)).setText(local.optString("resultado_p2"));

				// Shield URLs come from the team id. A missing id_equipo reads as 0 through
				// optInt, and missing text fields read as empty strings through optString.
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(local.optInt("id_equipo"))), (ImageView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_1));
				// The home name takes the personalized color when its id equals the current user's
				// id and the fixed dark gray otherwise. The visitor name color is not set here.
				if(local.optInt("id") == UserManager.getInstance().getUser().getId()){
					((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setTextColor(Functions.getPersonalizedColor(getContext()));
				}else{
					((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setTextColor(Color.parseColor("#333333"));
				}
				
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(visitante.optInt("id_equipo"))), (ImageView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_2));
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_2)).setText(visitante.optString("nombre"));
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_2)).setText(visitante.optString("resultado_p1"));
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_vuelta_2)).setText(visitante.optString("resultado_p2"));
			}
		}
	}
	
	private void fillItemDataFinal(View view, JSONObject p1, JSONObject p2)
	{
		// Needs p1 and the view; p2 may be null.
		if(p1 != null && view != null)
		{
			JSONObject local = p1.optJSONObject("local");
			JSONObject visitante = p1.optJSONObject("visitante");
			JSONObject local_2 = p2 != null ? p2.optJSONObject("local") : null;
			JSONObject visitante_2 = p2 != null ? p2.optJSONObject("visitante") : null;
			
			((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_final)).setText(Lang.get("torneos", "final"));
			((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_34)).setText(Lang.get("torneos", "tercer_puesto"));
			
			// Titles are written whenever p1 exists, but team names and shields appear only when
			// all four teams are present, so a null p2 leaves every slot empty.
			if(local != null && visitante != null && local_2 != null && visitante_2 != null)
			{
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(local.optInt("id_equipo"))), (ImageView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_1));
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_1)).setText(local.optString("nombre"));
				
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(visitante.optInt("id_equipo"))), (ImageView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_2));
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_2)).setText(visitante.optString("nombre"));
				
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(local_2.optInt("id_equipo"))), (ImageView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_3));
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_3)).setText(local_2.optString("nombre"));
				
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(visitante_2.optInt("id_equipo"))), (ImageView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_4));
				((TextView)view.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_4)).setText(visitante_2.optString("nombre"));
			}
		}
	}

	/**
	 * Attaches the views built by ThreadRender on the UI thread.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Codes 101 to 109 attach the left half and the final, and 110 to 117 attach the right
			// half. Each case reads a field the worker assigned before sending, and addView
			// appends, so attach order follows send order.
			switch (msg.what) 
			{
			case 101:
				ClasificacionEliminatoriaView2.this.addView(izq_16);
				break;
			case 102:
				ClasificacionEliminatoriaView2.this.addView(uniones_8_4_izq);
				break;
			case 103:
				ClasificacionEliminatoriaView2.this.addView(izq_8);
				break;
			case 104:
				ClasificacionEliminatoriaView2.this.addView(uniones_4_2_izq);
				break;
			case 105:
				ClasificacionEliminatoriaView2.this.addView(izq_4);
				break;
			case 106:
				ClasificacionEliminatoriaView2.this.addView(uniones_2_1_izq);
				break;
			case 107:
				ClasificacionEliminatoriaView2.this.addView(izq_2);
				break;
			case 108:
				ClasificacionEliminatoriaView2.this.addView(uniones_final_izq);
				break;
			case 109:
				ClasificacionEliminatoriaView2.this.addView(izq_1);
				break;

			// dere
				case 110:
					ClasificacionEliminatoriaView2.this.addView(der_2);
					break;
				case 111:
					ClasificacionEliminatoriaView2.this.addView(uniones_2_1_der);
					break;
				case 112:
					ClasificacionEliminatoriaView2.this.addView(der_4);
					break;
				case 113:
					ClasificacionEliminatoriaView2.this.addView(uniones_4_2_der);
					break;
				case 114:
					ClasificacionEliminatoriaView2.this.addView(der_8);
					break;
				case 115:
					ClasificacionEliminatoriaView2.this.addView(uniones_8_4_der);
					break;
				case 116:
					ClasificacionEliminatoriaView2.this.addView(der_16);
					// setup on tdse runs once the outermost right column is attached, and so only
					// for brackets that have round -7.
					tdse.setup();
					break;
				// 117 arrives before 110, because the right semi-final sends its strip before its
				// column.
				case 117:
					ClasificacionEliminatoriaView2.this.addView(uniones_final_der);
					break;
			}
		}
	};
}
