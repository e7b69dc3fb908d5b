/*
 * Shows a countdown as days, hours, minutes and seconds. It uses eight FlipView digits split by
 * three dash images, with a row of four labels underneath. onSizeChanged computes the sizes and
 * posts updateSizes to apply them. startCrono runs a Timer that recomputes the remaining seconds
 * every second and hands them to setTime on the UI thread. setTime flips only the digits that
 * changed, and at zero it notifies the optional Handler and cancels the timer.
 */
package com.fennenex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

public class CronoTimeView extends LinearLayout {
	
	/**
	 * Drives the countdown; startCrono replaces it and stopCrono sets it to null.
	 */
	private Timer t;
	private int height = 0;
	/**
	 * Width divisors. For w=500, a dash is 44 and a digit is 46 wide, and 8*46 + 3*44 = 500, so
	 * the row fills the width.
	 */
	private final static float GUION_SCALE = 11.363636f;
	private final static float DIGIT_SCALE = 10.869565f;
	/**
	 * Indexed by digit value, so a FlipView position equals the digit it shows.
	 */
	private final static int[] DIGITOS = {
		R.drawable.number_0,
		R.drawable.number_1,
		R.drawable.number_2,
		R.drawable.number_3,
		R.drawable.number_4,
		R.drawable.number_5,
		R.drawable.number_6,
		R.drawable.number_7,
		R.drawable.number_8,
		R.drawable.number_9,
	};
	private LinearLayout llDigitos, llTextos;
	/**
	 * Each array holds {width, height}, computed in onSizeChanged and applied in updateSizes.
	 */
	private int guionSize[] = {0,0};
	private int digitSize[] = {0,0};
	/**
	 * Eight digit slots in display order: days tens and units, then hours, minutes and seconds,
	 * each tens then units.
	 */
	private FlipView fpDigitos[] = new FlipView[8];
	
	public CronoTimeView(Context context) {
		super(context);
		init();
	}

	public CronoTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		setOrientation(VERTICAL);
		removeAllViews();
		setClipChildren(false);
		
		llDigitos = new LinearLayout(getContext());
		llDigitos.setGravity(Gravity.CENTER);
		llDigitos.setClipChildren(false);
		llDigitos.setOrientation(HORIZONTAL);
		
		android.widget.LinearLayout.LayoutParams lpllDigitos = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llDigitos.setLayoutParams(lpllDigitos);
		
		// Eleven children: indices 2, 5 and 8 are dashes, and the rest are digits, giving
		// DD-HH-MM-SS.
		for(int i=0;i<11;i++){
			
			if(i==2 || i==5 || i==8){
				ImageView ivGuion = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ivGuion.setLayoutParams(lp);
				ivGuion.setImageResource(R.drawable.number_guion);
				llDigitos.addView(ivGuion);
			}else{
				FlipView fpDigito = new FlipView(getContext());
				fpDigito.setClickable(false);
				fpDigito.setOverFlipMode(OverFlipMode.GLOW);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				fpDigito.setLayoutParams(lp);
		        FlipAdapter flipAdapter = new FlipAdapter(getContext());
		        fpDigito.setAdapter(flipAdapter);
				llDigitos.addView(fpDigito);
				
				// Turns the child index into a digit slot; for example, child 3 becomes slot 2,
				// the hours tens digit.
				fpDigitos[getImagePosition(i)] = fpDigito;
			}
		}
		
		addView(llDigitos);
		
		llTextos = new LinearLayout(getContext());
		llTextos.setGravity(Gravity.CENTER);
		llTextos.setOrientation(HORIZONTAL);
		
		android.widget.LinearLayout.LayoutParams lpllTextos = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llTextos.setLayoutParams(lpllTextos);
		
		for(int i=0;i<4;i++){
			TextView tvTexto = new TextView(getContext());
			tvTexto.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lpTexto = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvTexto.setLayoutParams(lpTexto);
			// Lang and Functions are skipped in the layout editor preview.
			if(!isInEditMode()){
				if(i==0){
					tvTexto.setText(Lang.get("comun", "dias"));
				}else if(i==1){
					tvTexto.setText(Lang.get("comun", "horas"));
				}else if(i==2){
					tvTexto.setText(Lang.get("comun", "minutos"));
				}else{
					tvTexto.setText(Lang.get("oferta_principiante", "segundos"));
				}
				tvTexto.setTextSize(Functions.convertDpToPixel(5));
			}
			tvTexto.setTextColor(Color.parseColor("#333333"));
			tvTexto.setAllCaps(true);
			tvTexto.setTypeface(null, Typeface.BOLD);
			llTextos.addView(tvTexto);
		}
		
		addView(llTextos);
	}
	
	/**
	 * The digit row gets 70% of the height and the label row 30%; for h=100, digits are 70 tall
	 * and labels 30.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) {
		height = h;
		
		guionSize[0] = (int)(w/GUION_SCALE);
		guionSize[1] = (int)(height*0.7f);
		
		digitSize[0] = (int)(w/DIGIT_SCALE);
		digitSize[1] = (int)(height*0.7f);
		
		// Posting defers the layout-param changes until after the layout pass that delivered this
		// size.
		post(new Runnable() {
			@Override
			public void run() {
				updateSizes();
			}
		});
	}
	
	private void updateSizes(){
		LinearLayout.LayoutParams lpllDigitos = (LinearLayout.LayoutParams) llDigitos.getLayoutParams();
		lpllDigitos.height = (int)(height*0.7f);
		llDigitos.setLayoutParams(lpllDigitos);
		llDigitos.invalidate();

		for(int i=0;i<llDigitos.getChildCount();i++){
			View child = llDigitos.getChildAt(i);
			
			if(child instanceof ImageView){ //GUION
				ImageView ivGuion = (ImageView) child;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivGuion.getLayoutParams();
				lp.width = guionSize[0];
				lp.height = guionSize[1];
				ivGuion.setLayoutParams(lp);
				ivGuion.invalidate();
			}else if(child instanceof FlipView){
				FlipView fpDigito = (FlipView) child;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fpDigito.getLayoutParams();
				lp.width = digitSize[0];
				lp.height = digitSize[1];
				fpDigito.setLayoutParams(lp);
				fpDigito.invalidate();
			}
		}
		
		LinearLayout.LayoutParams lpllTextos = (LinearLayout.LayoutParams) llTextos.getLayoutParams();
		lpllTextos.height = (int)(height*0.3f);
		llTextos.setLayoutParams(lpllTextos);
		
		for(int i=0;i<llTextos.getChildCount();i++){
			TextView tvTexto = (TextView) llTextos.getChildAt(i);
			LinearLayout.LayoutParams lpTexto = (LinearLayout.LayoutParams) tvTexto.getLayoutParams();
			
			// Each label spans two digits, and each label after the first starts one dash width
			// later, so it sits under its digit pair. For w=500: 4*92 + 3*44 = 500.
			lpTexto.width = (int)(digitSize[0]*2);
			if(i>0) lpTexto.leftMargin = guionSize[0];
			
			tvTexto.setLayoutParams(lpTexto);
			tvTexto.invalidate();
		}
		
		llTextos.invalidate();
		
		invalidate();
	}
	
	/**
	 * restante is the number of seconds left at last_data_read, given in epoch milliseconds. Any
	 * previous timer is cancelled first so only one countdown runs.
	 */
	public void startCrono(final long restante, final long last_data_read){
		if(t!=null) t.cancel();
		
		t = new Timer();
	    t.scheduleAtFixedRate(new TimerTask() {
	        @Override
	        public void run() {
	            // Elapsed seconds use float division, then the result is truncated. For
	            // restante=90 and 30500 ms elapsed: 90 - 30.5 = 59.5, which becomes 59.
	            final long segs = (long) (restante-((System.currentTimeMillis() - last_data_read)/1000f));
	            // Clamps the display at 0 when time has run past the end.
	            final long fsegs = (segs<0) ? 0 : segs;
				((Activity)getContext()).runOnUiThread(new Runnable() {
	                public void run() {
	                    setTime(fsegs);
	                }
	            });
	            // At zero or below, the Handler gets one message and the timer cancels itself; the
	            // first tick fires with no delay.
	            if(segs<=0){
	            	if(t!=null) {
	            		if(mHandler != null){
		            		// The message carries only the boolean "isUpdate" set to true, and it
		            		// is sent only if a Handler was set.
		            		Message msg = new Message();
		                    Bundle b = new Bundle();
		                    b.putBoolean("isUpdate", true);
		                    msg.setData(b);
		                    mHandler.sendMessage(msg);
	            		}
	            		
	            		t.cancel();
	            	}
	            }
	        }
	    }, 0, 1000);
	}
	
	public void stopCrono(){
		if(t!=null) t.cancel();
		t = null;
	}
	
	/**
	 * The last digit shown in each slot. Starting at -1 makes the first setTime flip every slot.
	 */
	private int old_dias_1 = -1;
	private int old_dias_2 = -1;
	private int old_horas_1 = -1;
	private int old_horas_2 = -1;
	private int old_minutos_1 = -1;
	private int old_minutos_2 = -1;
	private int old_segundos_1 = -1;
	private int old_segundos_2 = -1;
	
	/**
	 * Splits the seconds into parts. For example, 93784 gives 1 day, leaving 7384; that gives 2
	 * hours, leaving 184; that gives 3 minutes and 4 seconds, shown as 01 02 03 04.
	 */
	private void setTime(long segs){
		int dias = (int)(segs / (24*3600));
		segs = segs % (24*3600);
		int horas = (int)(segs / 3600);
        segs %= 3600;
        int minutos = (int)(segs / 60);
        int segundos = (int)(segs % 60);
        
        // Days above 99 display as 99.
        int dias_1 = (dias>99) ? 9 : (dias/10);
        dias = (dias>99) ? 99 : dias;
        int dias_2 = (dias%10);
        
        int horas_1 = (horas>59) ? 5 : (horas/10);
        horas = (horas>59) ? 59 : horas;
        int horas_2 = horas%10;
        
        int minutos_1 = (minutos>59) ? 5 : (minutos/10);
        minutos = (minutos>59) ? 59 : minutos;
        int minutos_2 = minutos%10;
        
        int segundos_1 = (segundos>59) ? 5 : (segundos/10);
        segundos = (segundos>59) ? 59 : segundos;
        int segundos_2 = segundos%10;
        
		// Only changed digits animate, so unchanged digits don't flip again every second.
		if(dias_1!=old_dias_1) animView(fpDigitos[0], dias_1); //dias
		if(dias_2!=old_dias_2) animView(fpDigitos[1], dias_2); //dias
		
		if(horas_1!=old_horas_1) animView(fpDigitos[2], horas_1); //horas
		if(horas_2!=old_horas_2) animView(fpDigitos[3], horas_2); //horas
		
		if(minutos_1!=old_minutos_1) animView(fpDigitos[4], minutos_1); //minutos
		if(minutos_2!=old_minutos_2) animView(fpDigitos[5], minutos_2); //minutos
		
		if(segundos_1!=old_segundos_1) animView(fpDigitos[6], segundos_1); //segundos
		if(segundos_2!=old_segundos_2) animView(fpDigitos[7], segundos_2); //segundos
        
		old_dias_1 = dias_1;
		old_dias_2 = dias_2;
		
		old_horas_1 = horas_1;
		old_horas_2 = horas_2;
		
		old_minutos_1 = minutos_1;
		old_minutos_2 = minutos_2;
		
		old_segundos_1 = segundos_1;
		old_segundos_2 = segundos_2;
	}
	
	private void animView(final FlipView fp, final int value){
		fp.smoothFlipTo(value);
	}
	
	// Maps a child index of llDigitos to its digit slot, skipping the separators
	private int getImagePosition(int i){
		// The default also covers the separator indices 2, 5 and 8, which init never passes here.
		switch(i){
		case 0:
			return 0;
		case 1:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		case 6:
			return 4;
		case 7:
			return 5;
		case 9:
			return 6;
		case 10:
			return 7;
		default:
			return 0;
					
		}
	}

	/**
	 * Ten items, where the position equals the digit value shown.
	 */
	private class FlipAdapter extends BaseAdapter {

        private List<Integer> list = new ArrayList<Integer>();
        private LayoutInflater inflater;

        public FlipAdapter(Context context){
            inflater=LayoutInflater.from(context);
            for (int i=0;i<10;i++)
            	list.add(DIGITOS[i]);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // An Integer's hashCode is its value, so each item id is its drawable resource id,
            // unique per digit.
            return list.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder vh;
            // Holder pattern: an inflated view is reused and its ImageView is found once.
            if(convertView == null){
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_digit, parent, false);
                vh.iv = (ImageView) convertView.findViewById(R.id.item_digit_iv);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }

            // In edit mode the view is returned without setting a digit image.
            if(!CronoTimeView.this.isInEditMode()) vh.iv.setImageResource(list.get(position));
            return convertView;
        }
        
        private class ViewHolder {
            ImageView iv;
        }
    }
	
	/**
	 * Optional receiver of the finish message; it must be set before the countdown reaches zero to
	 * get that message.
	 */
	private Handler mHandler;
	
	public void setHandler(Handler handler){
		mHandler = handler;
	}
}
