/*
 * Shows a full-screen layer that reveals, one per second, a row for each player whose match points
 * changed. On skip it switches to a team-value screen that counts the shown total from its earlier
 * value up or down to the user's current team value. The static show method fills one shared
 * instance with the JSON entries, the host interface and an end callback. It then builds the layer
 * and starts the timed row loop, the texts, the listeners and the entry animation. Handler posts
 * drive both the row loop and the count-up. The static shown flag set by close stops queued row
 * posts and makes every later show call return false.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.animations.UpdateValueAnimations;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.lib.views.ResizableImageView;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance exists, held in _instance, and show reuses it: each call overwrites the
 * per-run fields, while showedPlayers and showedTeamValue keep their values.
 */
public class UpdateValue {
	private static UpdateValue _instance = null;
	/**
	 * Set to true by close and never cleared in this class; once set, show closes at once and
	 * returns false, and queued showNextPlayer posts do nothing.
	 */
	private static boolean isAnimPuntosMostrado = false;
	private LinearLayout playerList;
	private MiInterfaz miInterfaz;
	private JSONArray players;
	private View view;
	private Runnable onEnd;
	/**
	 * Index into players of the next entry to try; advanced once per entry, whether or not that
	 * entry produced a row.
	 */
	private int showedPlayers = 0;
	/**
	 * Step, in team-value units, by which updateTeamValue moves the shown total on each tick.
	 */
	private int VALUE_ANIM_INC = 10;
	/**
	 * Delay in milliseconds between count-up ticks; with both constants at 10, circle_time in
	 * showTeamValueUpdate equals the raw difference.
	 */
	private int VALUE_ANIM_TIME = 10;
	/**
	 * Total currently printed on the team-value screen; it starts at the pre-update value and is
	 * moved toward the user's team value.
	 */
	private int showedTeamValue;

	/**
	 * Returns true when the layer was shown and false when it closed at once; in the false case
	 * close has already called removeAllViews on the host and run onEnd.
	 */
	public static boolean show(JSONArray cambioPuntosData, CommonFragment fr, Runnable onEnd){
		if(_instance == null)
			_instance = new UpdateValue();
		
		_instance.players = cambioPuntosData;
		_instance.miInterfaz = fr.miInterfaz;
		_instance.onEnd = onEnd;
		
		// Empty data or an earlier close skip the layer entirely.
		if(_instance.players.length() == 0 || isAnimPuntosMostrado){
			_instance.close();
			return false;
		}
		else{
			View vRoot = Layer.inflar((Context)_instance.miInterfaz, R.layout.update_value, null, false);
			// If inflation yields null, close still runs, so onEnd fires and false is returned.
			if(vRoot != null){
				_instance.view = vRoot;
				
				// The team-value block stays hidden until the skip button leads to
				// showTeamValueUpdate.
				vRoot.findViewById(R.id.update_value_rl_content_team_value).setVisibility(View.GONE);
				_instance.configBackground(vRoot);
				
				_instance.playerList = (LinearLayout)vRoot.findViewById(R.id.update_value_ll_players);
				// Needs the fragment's view to exist; the first row appears one second after this
				// call.
				_instance.showNextPlayer(fr.getView().getContext());
				_instance.loadTexts();
				_instance.addListeners();
				UpdateValueAnimations.showEnterPlayerList(vRoot);
				vRoot.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.update_value));
				// Back is turned off before the layer is installed; the accept and alineacion
				// buttons are the ones wired here to call close.
				fr.miInterfaz.setBackEnabled(false);
				fr.miInterfaz.setLayer(vRoot);
				
				return true;
			}else{
				_instance.close();
				return false;
			}
		}
	}

	private void addListeners(){
		view.findViewById(R.id.update_value_tv_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip plays the list's exit animation first and builds the team-value screen only
				// in its end callback.
				UpdateValueAnimations.showSkipPlayerList(view,new Runnable() {
					@Override
					public void run() {
						_instance.showTeamValueUpdate();						
					}
				});				
			}
		});
		view.findViewById(R.id.update_value_tv_alineacion).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment switch is requested before close, because close nulls miInterfaz.
				miInterfaz.setTransition(true);
				miInterfaz.cambiarDeFragment(new Alineacion());
				close();
			}
		});
		view.findViewById(R.id.update_value_tv_aceptar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	/**
	 * Every label comes from Lang, looked up by section and key.
	 */
	private void loadTexts(){
		TextView valueTvSkip = (TextView)view.findViewById(R.id.update_value_tv_skip);
		TextView valueTvAlineacion = (TextView)view.findViewById(R.id.update_value_tv_alineacion);
		TextView valueTvAccept = (TextView)view.findViewById(R.id.update_value_tv_aceptar);
		TextView valueTvMsg = (TextView)view.findViewById(R.id.update_value_tv_msg);
		TextView valueTvTitle = (TextView)view.findViewById(R.id.update_value_tv_title);
		
		valueTvSkip.setText(Lang.get("comun", "saltar"));
		valueTvAlineacion.setText(Lang.get("seccion", "alineacion"));
		valueTvAccept.setText(Lang.get("comun","btn_aceptar"));
		valueTvMsg.setText(Lang.get("puntos", "team_value_cambiado"));
		valueTvTitle.setText(Lang.get("puntos", "actualizacion_rendimiento"));
		
		((ImageView)view.findViewById(R.id.update_value_iv_icon_performance)).setImageResource(R.drawable.icon_perfomance);
	}

	/**
	 * Sets up two copies of the same background image that scroll left without end, side by side.
	 */
	private void configBackground(final View root) {
		ResizableImageView bg1 = ((ResizableImageView)root.findViewById(R.id.update_value_background1));
		ResizableImageView bg2 = (ResizableImageView)root.findViewById(R.id.update_value_background2);

		bg1.setImageResource(R.drawable.bg_puntos);
		bg2.setImageResource(R.drawable.bg_puntos);
		bg1.setOnHeight(true);
		bg2.setOnHeight(true);
		
		ViewTreeObserver vto = root.getViewTreeObserver(); 
		// Widths are only known after layout, so the animation is built in a global-layout
		// listener that runs once.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first pass; API levels below 16 only have the
				// older method name.
				if(Build.VERSION.SDK_INT < 16)
					root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				else root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				ImageView bg1 = (ImageView)root.findViewById(R.id.update_value_background1);
				ImageView bg2 = (ImageView)root.findViewById(R.id.update_value_background2);
				// Both images are taken to share this width, since they show the same drawable
				// with the same sizing.
				int bgwidth = bg1.getMeasuredWidth();
				
				bg1.setVisibility(View.VISIBLE);
				bg2.setVisibility(View.VISIBLE);
				
				// bg1 slides from 0 to 1-width while bg2 slides from width to 0 over 80 seconds,
				// so bg2 fills the space bg1 leaves; with width 1080, bg1 goes 0 to -1079 and bg2
				// goes 1080 to 0, and each restart puts bg1 back at 0, where bg2 ended.
				ObjectAnimator bg1anim = ObjectAnimator.ofFloat(bg1, "translationX", 0, 1-bgwidth);
					bg1anim.setRepeatCount(ValueAnimator.INFINITE);
					bg1anim.setDuration(80000);
				ObjectAnimator bg2anim = ObjectAnimator.ofFloat(bg2, "translationX", bgwidth, 0);
					bg2anim.setRepeatCount(ValueAnimator.INFINITE);
					bg2anim.setDuration(80000);
				
				AnimatorSet set = new AnimatorSet();
				set.playTogether(bg1anim, bg2anim);
				// The linear interpolator keeps the speed constant across each 80-second cycle.
				set.setInterpolator(new LinearInterpolator());
				set.start();
			}
		});
	}

	/**
	 * The flag is set first, so any queued showNextPlayer post sees it and stops before players
	 * and playerList are nulled below; onEnd runs while the fields are still set, and view is
	 * kept.
	 */
	private void close(){
		isAnimPuntosMostrado = true;
		miInterfaz.removeAllViews();
		if(onEnd != null) onEnd.run();
		miInterfaz = null;
		players = null;
		playerList = null;
		onEnd = null;
	}

	/**
	 * Does nothing if no layer view was built.
	 */
	private void showTeamValueUpdate() {
		if (view != null) {
			view.findViewById(R.id.update_value_rl_content_team_value).setVisibility(View.VISIBLE);
			// The player list, the message and both exit buttons are hidden, leaving only the
			// team-value block.
			view.findViewById(R.id.update_value_tv_team_value_diff).setVisibility(View.GONE);
			view.findViewById(R.id.update_value_ll_content_players).setVisibility(View.GONE);
			view.findViewById(R.id.update_value_tv_msg).setVisibility(View.GONE);
			view.findViewById(R.id.update_value_tv_alineacion).setVisibility(View.GONE);
			view.findViewById(R.id.update_value_tv_aceptar).setVisibility(View.GONE);

			((TextView) view.findViewById(R.id.update_value_tv_title)).setText(Lang.get("puntos", "team_value_update"));
			((ImageView) view.findViewById(R.id.update_value_iv_icon_performance)).setImageResource(R.drawable.icon_flekys_detalles_resultado);

			final TextView value_diff = (TextView) view.findViewById(R.id.update_value_tv_team_value_diff);
			value_diff.setVisibility(View.GONE);

			final TextView value = (TextView) view.findViewById(R.id.update_value_tv_team_value);
			value.setVisibility(View.GONE);
			value.setTextColor(Functions.getPersonalizedColor(value.getContext()));
			// diff is the sum of ptos_partido minus ptos_anterior over every entry, including
			// entries that had no row; a JSONException stops the sum at the entry that failed.
			int diff=0;
			try{
				for (int i=0; i<players.length(); i++){
					JSONObject j = players.getJSONObject(i);
					
					int pdiff = j.getInt("ptos_partido")-j.getInt("ptos_anterior");
					diff+=pdiff;
				}
				// The display starts at the value before the update: with team value 500 and entry
				// differences +30 and -10, diff is 20 and the display starts at 480.
				showedTeamValue=UserManager.getInstance().getUser().getTeamValue() - diff;
				value.setText(Functions.formatNumber(showedTeamValue));

				// Only a positive total gets a '+' and green; zero is grey, and a negative total
				// keeps the layout's colour.
				String sign = "";
				if (diff > 0) {
					sign = "+";
					value_diff.setTextColor(view.getResources().getColor(R.color.green));
				} else if (diff == 0) {
					value_diff.setTextColor(view.getResources().getColor(R.color.grey3));
				}
				value_diff.setText(sign + Functions.formatNumber(diff));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Computed in int arithmetic; with both constants at 10 it equals diff, so 20 gives 20
			// and -15 gives -15. Its size matches the count-up length in milliseconds, about
			// |diff|/10 ticks of 10 ms each.
			final int circle_time = (VALUE_ANIM_INC*diff)/VALUE_ANIM_TIME;
			
			UpdateValueAnimations.showEnterTeamValue(view, new Runnable() {
				
				@Override
				public void run() {
					// Counting starts 500 ms after the entry animation ends.
					updateTeamValue(value,500);
					// A zero value falls into the decrement branch, with a duration of 0.
					if(circle_time>0){
						UpdateValueAnimations.showCircleIncrement(view,circle_time );
					}
					else {
						UpdateValueAnimations.showCircleDecrement(view, -circle_time);
					}
				}
			});
				
		}
	}
	/**
	 * Each tick moves showedTeamValue one step toward the user's current team value and clamps it
	 * so it never passes the target. It reposts every VALUE_ANIM_TIME ms until they match: from
	 * 480 to 500 it prints 490, then 500. From 505 it prints 500 at once, because 495 is clamped.
	 */
	private void updateTeamValue(final TextView v,int delay){
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The target is reread on every tick, so the count follows any change to the
				// user's team value.
				if(UserManager.getInstance().getUser().getTeamValue()>showedTeamValue){
					showedTeamValue+=VALUE_ANIM_INC;
					if(showedTeamValue>UserManager.getInstance().getUser().getTeamValue())
						showedTeamValue=UserManager.getInstance().getUser().getTeamValue();
				}
				else{
					showedTeamValue-=VALUE_ANIM_INC;
					if(showedTeamValue<UserManager.getInstance().getUser().getTeamValue())
						showedTeamValue=UserManager.getInstance().getUser().getTeamValue();
				}
				v.setText(Functions.formatNumber(showedTeamValue));
				// Once the values are equal, the closing animation plays instead of another post.
				if(UserManager.getInstance().getUser().getTeamValue()!=showedTeamValue)
					updateTeamValue(v,VALUE_ANIM_TIME);
				else
					UpdateValueAnimations.showEnterTeamValueAfterPoints(view);
			}
		}, delay);

			
	 }
	/**
	 * Schedules a row one second later; the posted runnable chains another call after each row it
	 * adds, so rows appear at one-second intervals.
	 */
	private void showNextPlayer(final Context ctx){				
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Checked first because close nulls players and playerList while a post may still
				// be queued.
				if(!isAnimPuntosMostrado){
					View item = null;
					// Skip players without points until one view is shown
					do{
						// Entries that yield no row are passed over within the same tick, so the
						// one-second gap applies only between rows that are shown.
						item = _instance.createPlayerView(ctx,showedPlayers);
						if(item!=null){
							playerList.addView(item);
							UpdateValueAnimations.showEnterPlayer(item);
							if(showedPlayers < players.length())
								showNextPlayer(ctx);
						}
						showedPlayers++;
					}
					while(item==null && showedPlayers < players.length());
				}
			}
		}, 1000);
			
	}
	
	
	/**
	 * Returns null when both point values are zero or on a JSONException, otherwise a hidden row
	 * ready for playerList. ptos_partido and ptos_anterior must be integer text, since a
	 * NumberFormatException from parseInt is not caught.
	 */
	private View createPlayerView(Context ctx, int index) {
		LinkedList<TextView> textViewsToSetTypeface = null;
		try {
			textViewsToSetTypeface = new LinkedList<TextView>();
			JSONObject j = (JSONObject) players.get(index);
			int ptos=Integer.parseInt(j.getString("ptos_partido"));
			int ptosPrev=Integer.parseInt(j.getString("ptos_anterior"));
			if(ptos==0 && ptosPrev == 0)
				return null;
			LayoutInflater inflate = LayoutInflater.from(ctx);
			// playerList is passed as parent only so the row gets matching layout params;
			// showNextPlayer attaches it later.
			final View v = inflate.inflate(R.layout.item_update_value, playerList, false);
			
			final ViewHolder vh = new ViewHolder();
			vh.item_update_value_tv_player_name = ((TextView) v.findViewById(R.id.item_update_value_tv_player_name));
			vh.item_update_value_tv_total_value = ((TextView) v.findViewById(R.id.item_update_value_tv_total_value));
			vh.item_update_value_tv_prev_ptos = ((TextView) v.findViewById(R.id.item_update_value_tv_prev_ptos));
			vh.item_update_value_tv_current_ptos = ((TextView) v.findViewById(R.id.item_update_value_tv_current_ptos));
			vh.item_update_value_tv_diff = ((TextView) v.findViewById(R.id.item_update_value_tv_diff_ptos));
			vh.item_update_value_tv_date = ((TextView) v.findViewById(R.id.item_update_value_tv_date));
			// Add textViews to set typeface
			textViewsToSetTypeface.add(vh.item_update_value_tv_player_name);
			textViewsToSetTypeface.add(vh.item_update_value_tv_total_value);
			textViewsToSetTypeface.add(vh.item_update_value_tv_prev_ptos);
			textViewsToSetTypeface.add(vh.item_update_value_tv_current_ptos);
			textViewsToSetTypeface.add(vh.item_update_value_tv_diff);
			textViewsToSetTypeface.add(vh.item_update_value_tv_date);
			
			vh.item_update_value_iv_shield = ((ImageView) v.findViewById(R.id.item_update_value_iv_shield));
			vh.item_update_value_jv_cara_camiseta = ((PlayerView) v.findViewById(R.id.item_jugador_jv_cara_camiseta));
			vh.item_update_value_iv_arrow = ((ImageView) v.findViewById(R.id.item_update_value_iv_arrow));
			vh.item_update_value_rl_player = ((RelativeLayout) v.findViewById(R.id.item_update_value_rl_player));
			vh.item_update_value_ll_details = ((LinearLayout) v.findViewById(R.id.item_update_value_ll_details));
			
			vh.item_line1 = v.findViewById(R.id.item_update_value_inc_line1);
			vh.item_line2 = v.findViewById(R.id.item_update_value_inc_line2);
			vh.item_line3 = v.findViewById(R.id.item_update_value_inc_line3);
			vh.item_line4 = v.findViewById(R.id.item_update_value_inc_line4);
			vh.item_line5 = v.findViewById(R.id.item_update_value_inc_line5);
			vh.item_line6 = v.findViewById(R.id.item_update_value_inc_line6);
			vh.item_line7 = v.findViewById(R.id.item_update_value_inc_line7);
			vh.item_line8 = v.findViewById(R.id.item_update_value_inc_line8);
			vh.item_line9 = v.findViewById(R.id.item_update_value_inc_line9);
			vh.item_line10 = v.findViewById(R.id.item_update_value_inc_line10);
			
			v.setVisibility(View.GONE);
			
			vh.item_update_value_tv_player_name.setText(j.getString("nombre").toUpperCase()+" "+j.getString("apellidos").toUpperCase());
			vh.item_update_value_tv_prev_ptos.setText(j.getString("ptos_anterior"));
			vh.item_update_value_tv_current_ptos.setText(j.getString("ptos_partido"));
			// The total column shows the match points, the same text as the current column.
			vh.item_update_value_tv_total_value.setText(j.getString("ptos_partido"));
			try {
				// The stored text is read as year-month-day and rewritten as short month name, day
				// and year in the device locale; unparseable text leaves the label empty, while a
				// missing key drops the whole row through the outer catch.
				SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
				Date date = formatoDelTexto.parse(j.getString("fecha_modificacion"));
				SimpleDateFormat sdf = new SimpleDateFormat("MMM d,y",Locale.getDefault());
				vh.item_update_value_tv_date.setText(sdf.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
				vh.item_update_value_tv_date.setText("");
			}
			// Non-negative differences get a '+', so zero prints with a plus sign, unlike the team
			// total; 7 and 4 give "+3" in green, a negative value gets no prefix and red, and zero
			// gets grey.
			int diff=Integer.parseInt(j.getString("ptos_partido"))-Integer.parseInt(j.getString("ptos_anterior"));
			String sign="+";
			if(diff<0){
				sign="";
				vh.item_update_value_tv_diff.setTextColor(ctx.getResources().getColor(R.color.red));
			}
			else if(diff>0){
				vh.item_update_value_tv_diff.setTextColor(ctx.getResources().getColor(R.color.green));
			}
			else{
				vh.item_update_value_tv_diff.setTextColor(ctx.getResources().getColor(R.color.grey3));
			}
			vh.item_update_value_tv_diff.setText(sign+Functions.formatNumber(diff));
			// Every row except the first starts with its arrow turned to 180 degrees, the
			// collapsed position; opening turns it back to 0.
			if(index!=0){
				ObjectAnimator rotation= ObjectAnimator.ofFloat(vh.item_update_value_iv_arrow, "rotation",0,180);
				rotation.start();
			}
			vh.item_update_value_iv_arrow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Taps open or close the details panel according to expanded.
					if(!vh.animating){
						if(!vh.expanded)
							openPlayerStats(vh);
						else closePlayerStats(vh);
					}
				}

			});

			// The same JSON entry is mapped onto Footballer to get the team id for the shield and
			// the data that drawPlayer uses.
			final Gson gson = new GsonBuilder().create();
			Footballer footballer = gson.fromJson(j.toString(), Footballer.class);
			
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(footballer.getRealTeamId())), vh.item_update_value_iv_shield);
            vh.item_update_value_jv_cara_camiseta.drawPlayer(footballer);
            
            // The first entry's details open by themselves; the post defers this until after
            // showNextPlayer has added the row. If entry 0 has zero points it has no row, and
            // nothing opens.
            if(index==0)
            	v.post(new Runnable() {
					
					@Override
					public void run() {
						openPlayerStats(vh);
					}
				});
            
            // The ten line views inside the details start hidden.
            vh.item_line1.setVisibility(View.GONE);
            vh.item_line2.setVisibility(View.GONE);
            vh.item_line3.setVisibility(View.GONE);
            vh.item_line4.setVisibility(View.GONE);
            vh.item_line5.setVisibility(View.GONE);
            vh.item_line6.setVisibility(View.GONE);
            vh.item_line7.setVisibility(View.GONE);
            vh.item_line8.setVisibility(View.GONE);
            vh.item_line9.setVisibility(View.GONE);
            vh.item_line10.setVisibility(View.GONE);
				
			return v;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Measuring with UNSPECIFIED specs gives the panel's full content height. The height is then
	 * animated from 0 up to it over 500 ms while the arrow turns from 180 to 0 in 250 ms. The
	 * panel ends with that fixed pixel height rather than wrap-content.
	 */
	private void openPlayerStats(final ViewHolder vh) {
		vh.expanded = true;
        vh.item_update_value_ll_details.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final float originalHeight = vh.item_update_value_ll_details.getMeasuredHeight();

        ValueAnimator va = ValueAnimator.ofFloat(0, originalHeight);

        vh.item_update_value_ll_details.setVisibility(View.VISIBLE);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                vh.item_update_value_ll_details.getLayoutParams().height = (int) value;
                vh.item_update_value_ll_details.requestLayout();
            }
        });
        va.setDuration(500);

        va.start();

        ObjectAnimator rotation= ObjectAnimator.ofFloat(vh.item_update_value_iv_arrow, "rotation",180,0);
        rotation.setDuration(250);
        rotation.start();

        vh.item_update_value_ll_details.requestLayout();
	}
	
	/**
	 * Mirrors openPlayerStats: the panel is measured again and shrunk from full height to 0 over
	 * 500 ms while the arrow turns from 0 to 180.
	 */
	private void closePlayerStats(final ViewHolder vh) {
		vh.expanded = false;
        vh.item_update_value_ll_details.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final float originalHeight = vh.item_update_value_ll_details.getMeasuredHeight();

        ValueAnimator va = ValueAnimator.ofFloat(originalHeight, 0);

        vh.item_update_value_ll_details.setVisibility(View.VISIBLE);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                vh.item_update_value_ll_details.getLayoutParams().height = (int) value;
                vh.item_update_value_ll_details.requestLayout();
            }
        });
        // Setting GONE at the end takes the panel out of layout once its height has reached 0.
        va.addListener(new AnimListener() {
        	@Override
        	public void onAnimationEnd(Animator animator) {
        		vh.item_update_value_ll_details.setVisibility(View.GONE);
        	}
        });
        va.setDuration(500);

        va.start();

        ObjectAnimator rotation= ObjectAnimator.ofFloat(vh.item_update_value_iv_arrow, "rotation",0,180);
        rotation.setDuration(250);
        rotation.start();

        vh.item_update_value_ll_details.requestLayout();		
	}

	/**
	 * Per-row view references, so the click listener and the open and close animations reach a
	 * row's views without repeated lookups; expanded records whether the details panel is open.
	 */
	private class ViewHolder{
		TextView item_update_value_tv_player_name;
		TextView item_update_value_tv_total_value;
		TextView item_update_value_tv_prev_ptos;
		TextView item_update_value_tv_current_ptos;
		TextView item_update_value_tv_diff;
		TextView item_update_value_tv_date;
		
		ImageView item_update_value_iv_shield;
		PlayerView item_update_value_jv_cara_camiseta;
		ImageView item_update_value_iv_arrow;
		
		RelativeLayout item_update_value_rl_player;
		LinearLayout item_update_value_ll_details;
		
		View item_line1,item_line2,item_line3,item_line4,item_line5,item_line6,item_line7,item_line8,item_line9,item_line10;
		
		boolean expanded=false;
		boolean animating=false;
	}
}
