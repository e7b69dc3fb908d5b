/*
 * A FrameLayout that wraps the inc_select_league content, is shown as a MainActivity layer, and
 * reports the tapped grid position through its Callback. Every constructor runs setup, which sets
 * the view id from LayoutIds for that layout. The same id is then used by removeLayerById from
 * close, from the close image and from detachment. The context must be a MainActivity, since show,
 * close and detachment cast it. setAdapter relies on setup having inflated the layout.
 */
package com.fennenex.core.matches.customviews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.adapter.LeagueAdapter;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;

public class LeagueSelector extends FrameLayout {
    private Views vw;
    private Callback callback;
    public LeagueSelector(Context context) {
        super(context);
        setup();
    }

    public LeagueSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public LeagueSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup(){
        // Uses the same layout-derived id that removeLayerById receives, so the layer added by
        // show can be found and removed.
        setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
        View v = Layer.inflar(getContext(), R.layout.inc_select_league, null, false);
        // If inflation returns null, vw stays null and no content is added.
        if(v != null) {
            vw = new Views(v);

            ImageView barra = (ImageView)vw.get(R.id.iv_close);
            barra.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)getContext()).removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
                }
            });

            ((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(Lang.get("retos", "elige_grupo"));
            ((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("retos", "cambiar_rivales"));

            GridView gv = (GridView) vw.get(R.id.inc_select_league_gv);
            gv.setOnItemClickListener(new GridView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position refers to the adapter's list; the receiver maps it to a league
                    // with LeagueAdapter.getItem.
                    if (callback != null) callback.onItemSelected(position);
                }
            });
            // The personalized color is applied to the title text and fills the close image. The
            // close image is then tinted through ImageUtils.setTint with opaque white and the
            // given drawable.
            int colorPer = Functions.getPersonalizedColor(getContext());
            ((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(colorPer);
            barra.setImageDrawable(new ColorDrawable(colorPer));
            ImageUtils.setTint(barra, 0xFFFFFFFF, R.drawable.lineas_top_left_popup_contenido);
            addView(v);
        }
    }
    /**
     * Detachment runs the same removal as close, so the layer is removed by id however the view
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        ((MainActivity)getContext()).removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
        super.onDetachedFromWindow();
    }

    /**
     * Sets the adapter on the inflated grid, so it can only follow a setup that produced content.
     */
    public void setAdapter(LeagueAdapter leagueAdapter){
        ((GridView)vw.get(R.id.inc_select_league_gv)).setAdapter(leagueAdapter);
    }
    public void show() {
        ((MainActivity)getContext()).setLayer(this);
    }
    public void close(){
        ((MainActivity)getContext()).removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
    }
    /**
     * May stay null; grid taps are then ignored.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void onItemSelected(int position);
    }
}
