/*
 * Shows a football lineup as a pitch background with one inflated card per selected player, and
 * lets the user rearrange it by drag and drop. loadPlayers sorts a roster into two sets of lists:
 * the current on-pitch slots (portero, defensas, medios, delanteros, plus noconv for everyone not
 * called up) and per-position lists of all players ordered by value. The cargar* methods then
 * rebuild the child views in a fixed order: background at index 0, goalkeeper at 1, then
 * defenders, midfielders and forwards. Drag events swap the footballers bound to two cards, keep
 * the formation within a fixed set of allowed shapes, and report changes through the ITerreno and
 * IBestLineUp callbacks and EventBus.
 */
package com.fennenex.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.tutorial.UpdateDragStatus;
import com.fennenex.busevents.tutorial.UpdatePlayerValue;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.DragInfo;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.views.ResizableImageView;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.tools.deepcopy.DeepCopy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TerrenoView extends RelativeLayout {

    /**
     * On-pitch outfield players by line, rebuilt on every load, sort or best-lineup call;
     * cargarDefensas, cargarMedios and cargarDelanteros lay them out in list order.
     */
    private List<Footballer> defensas = new ArrayList<>();
    private List<Footballer> medios = new ArrayList<>();
    private List<Footballer> delanteros = new ArrayList<>();
    /**
     * Players not called up: filled by loadPlayers from the roster and by setBestLineUp with
     * everyone left off the pitch.
     */
    private List<Footballer> noconv = new ArrayList<>();

    /**
     * Every loaded player grouped by position, whatever their status, and sorted with
     * PlayerValueComparator; setBestLineUp and isMyLineUpTheBest read the first tactica entries of
     * each list.
     */
    private List<Footballer> localPorteros = new ArrayList<>();
    private List<Footballer> localDefensas = new ArrayList<>();
    private List<Footballer> localMedios = new ArrayList<>();
    private List<Footballer> localDelanteros = new ArrayList<>();

    /**
     * The single goalkeeper on the pitch; if several called-up goalkeepers are loaded, the last
     * one seen wins.
     */
    private Footballer portero = null;
    /**
     * Vertical offset in pixels added to every card's top margin: 40dp at run time, 0 in the
     * layout editor.
     */
    private int MARGIN_TOP;

    // 1-df-md-fw
    private int[] tactica = {1, 4, 4, 2};

    /**
     * Pitch background image; it is always re-added as child 0, which is why every loop over
     * player cards starts at index 1.
     */
    private ResizableImageView iv;
    private boolean isEditando;
    /**
     * Franchise id passed to PlayerView.drawPlayer for each card.
     */
    private int idFranquicia;
    private IBestLineUp iBestLineUp;
    private ITerreno iTerreno;
    /**
     * Base scale for player cards, read from a dimension resource; each line multiplies it by its
     * own factor (0.78 goalkeeper up to 1.0 forwards).
     */
    private float scale;

    public TerrenoView(Context c) {
        super(c);
        init();
    }

    public TerrenoView(Context c, AttributeSet as) {
        super(c, as);
        init();
    }

    public TerrenoView(Context c, AttributeSet as, int i) {
        super(c, as, i);
        init();
    }

    /**
     * Sets the top margin, the card scale and a placeholder host callback, then adds the
     * background as the only child; players appear only after loadPlayers.
     */
    private void init() {
        if(isInEditMode()) {
            MARGIN_TOP = 0;
        }else{
            MARGIN_TOP = (int) Functions.convertDpToPixel(40);
        }

        // scale de la alineación
        TypedValue typedValue = new TypedValue();
        // The resolved dimension value is read as a raw float through TypedValue rather than as a
        // pixel size.
        getResources().getValue(R.dimen.alineacion_jugadores_scale, typedValue, true);
        scale = typedValue.getFloat();

    	// Placeholder that does nothing and reports the unselected list as folded, used until
    	// setITerreno installs the real host.
    	iTerreno = new ITerreno() {
            @Override public void updateTeamValueHeader(int value) {}

            @Override public void updateAlineacionCabecera() {}

            @Override public boolean isNoConvocadosUnfold() {return false;}

            @Override public void showExtensions(boolean show) {}

            @Override public void foldNoConvocados() {}

            @Override public void cargarNoConvocados() {}

            @Override public void setEditando(boolean isEditando) {}

            @Override public void launchFichaJugador(Footballer footballer) {}

            @Override public View getFichaJugadorButtonView() {return null;}
        };

        iv = new ResizableImageView(getContext());
        iv.setImageResource(R.drawable.bg_lineup);

        // Must run before addView so the background is already shifted when first drawn.
        scrollImageView();
        addView(iv);

        isEditando = false;
    }

    public boolean isEditando(){return isEditando;}

    /**
     * Scrolls the background content by 20dp; skipped in the layout editor, where the dp
     * conversion helper is not used.
     */
    @TargetApi(14)
    private void scrollImageView(){
        if(!isInEditMode())
            iv.setScrollY((int) Functions.convertDpToPixel(20));
    }

    /**
     * Loads the roster and franchise of the user currently held by UserManager.
     */
    public void loadPlayers(){
        loadPlayers(UserManager.getInstance().getUser().getRoster(), UserManager.getInstance().getUser().getFranchiseId());
    }

    /**
     * Rebuilds all lists and card views from the roster's called-up and idle players. Throws
     * NullPointerException unless exactly one goalkeeper and ten outfield players are called up,
     * and at that point the lists are already filled but the old cards are still shown.
     */
    public void loadPlayers(Roster roster, int franchiseId){
        Footballer clonedFootballer;

        clearAllPositions();

        idFranquicia = franchiseId;

        // Called-up players come first, so with duplicate ids the order of the combined list
        // follows status.
        List<Footballer> footballers = roster.getFootballersByStatus(StatusType.CALLED_UP);
        footballers.addAll(roster.getFootballersByStatus(StatusType.IDLE));

        for(Footballer f: footballers) {

            // Works on a copy of each footballer where DeepCopy.copy gives one; if it returns null
            // the roster's own object is used, and status changes made here then land on it.
            clonedFootballer = (Footballer) DeepCopy.copy(f);

            if(clonedFootballer == null) {
                clonedFootballer = f;
            }

            // The same object goes into a slot list and a position list, so a status change made
            // through either is seen by both.
            addPlayerToNormalPosition(clonedFootballer);
            addPlayerToLocalPosition(clonedFootballer);
        }

        if (!isValidLineUp()) {
            throw new NullPointerException();
        }

        // Slot lists are ordered by field id and position lists by value; the card layout below
        // depends on the slot order.
        sortNormalPlayersPositions();
        sortLocalPlayersPositions();

        // Drops the old cards but keeps the background at index 0.
        removeAllViews();
        addView(iv);

        cargarPortero();
        cargarDefensas();
        cargarMedios();
        cargarDelanteros();

        // tactica keeps its previous value (1-4-4-2 at start) when the position lists can fill it;
        // otherwise it becomes the shape just loaded, so the subList calls in isMyLineUpTheBest
        // stay within range. Example: with only three defenders in the whole roster and a 3-5-2 on
        // the pitch, tactica becomes {1, 3, 5, 2}.
        if(!isPossibleMakeBestLineUp())
            tactica = new int[]{1, defensas.size(), medios.size(), delanteros.size()};

        // Tells the host whether the best-lineup button should show the current lineup as already
        // optimal.
        if(iBestLineUp!= null){
            iBestLineUp.setBestLineUpButton(isMyLineUpTheBest());
        }
    }

    private void sortLocalPlayersPositions() {
        Collections.sort(localPorteros, new Functions.PlayerValueComparator());
        Collections.sort(localDefensas, new Functions.PlayerValueComparator());
        Collections.sort(localMedios, new Functions.PlayerValueComparator());
        Collections.sort(localDelanteros, new Functions.PlayerValueComparator());
    }

    private void sortNormalPlayersPositions() {
        Collections.sort(defensas, new Functions.FieldIdComparator());
        Collections.sort(medios, new Functions.FieldIdComparator());
        Collections.sort(delanteros, new Functions.FieldIdComparator());
        Collections.sort(noconv, new Functions.FieldIdComparator());
    }

    /**
     * Requires a goalkeeper and exactly ten outfield slots; bench counts do not matter.
     */
    private boolean isValidLineUp() {
        return portero != null && (defensas.size() + medios.size() + delanteros.size() == 10);
    }

    /**
     * Players not called up go to noconv regardless of position; called-up ones go to their line.
     */
    private void addPlayerToNormalPosition(Footballer footballer) {
        if(!footballer.isCalledUp()){
            noconv.add(footballer);
        }else{
            switch (footballer.getPositionType()) {
                case GOALKEEPER:
                    this.portero = footballer;
                    break;
                case DEFENSE:
                    this.defensas.add(footballer);
                    break;
                case MIDFIELDER:
                    this.medios.add(footballer);
                    break;
                case FORWARD:
                    this.delanteros.add(footballer);
                    break;
            }
        }
    }

    /**
     * Every loaded player goes into the list for their position, called up or not.
     */
    private void addPlayerToLocalPosition(Footballer footballer) {
        switch (footballer.getPositionType()) {
            case GOALKEEPER:
                this.localPorteros.add(footballer);
                break;
            case DEFENSE:
                this.localDefensas.add(footballer);
                break;
            case MIDFIELDER:
                this.localMedios.add(footballer);
                break;
            case FORWARD:
                this.localDelanteros.add(footballer);
                break;
        }
    }

    private void clearAllPositions() {
        clearNormalPositions();
        clearLocalPositions();
    }

    private void clearLocalPositions() {
        localPorteros.clear();
        localDefensas.clear();
        localMedios.clear();
        localDelanteros.clear();
    }

    private void clearNormalPositions() {
        defensas.clear();
        medios.clear();
        delanteros.clear();
        noconv.clear();
    }

    /**
     * True when each position list has at least as many players as tactica asks for, e.g. four
     * defenders for the default 1-4-4-2.
     */
    private boolean isPossibleMakeBestLineUp() {

        return localPorteros.size() >= tactica[0] &&
                localDefensas.size() >= tactica[1] &&
                localMedios.size() >= tactica[2] &&
                localDelanteros.size() >= tactica[3];
    }

    /**
     * Adds the goalkeeper card centred at the top of the pitch. Setting CALLED_UP here, and in the
     * other cargar* methods, is what marks players moved onto the pitch by setBestLineUp or
     * sortPlayers as called up.
     */
    private void cargarPortero() {
        final float SCALE = 0.78f * scale;

        View v = Layer.inflar(getContext(), R.layout.item_ali_jugador, this, false);

        v.setScaleX(SCALE);
        v.setScaleY(SCALE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.getLayoutParams();

        lp.topMargin = MARGIN_TOP;

        // -1 is the value of RelativeLayout.TRUE, which switches the rule on.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);

        v.setLayoutParams(lp);

        ///////////////////////////////////////////////////////////////////////////////
        // Importante, el jugador está convocado.
        ///////////////////////////////////////////////////////////////////////////////
        portero.setStatusType(StatusType.CALLED_UP);
        cargarVistaJugador(v, portero);
        addView(v);
        v.requestLayout();
    }

    /**
     * Lays the defenders out in one row at 15% of the view height. Each card is measured
     * unconstrained, and its width times the scale is used for spacing, so the gaps are equal
     * between the cards and at both edges.
     */
    private void cargarDefensas() {
        final float SCALE = 0.84f * scale;

        int w = getWidth();
        int h = getHeight();

        // n cards leave n+1 gaps: before the first, between each pair and after the last.
        int nSep = defensas.size()+1;
        float gap = -1, freeSpace = -1;

        for(int i=0 ; i<defensas.size() ; i++){
            final View v = Layer.inflar(getContext(), R.layout.item_ali_jugador, this, false);

            v.setPivotX(v.getMeasuredWidth()/2);
            v.setPivotY(v.getMeasuredHeight()/2);

            v.setScaleX(SCALE);
            v.setScaleY(SCALE);

            // measure(0,0) passes UNSPECIFIED for both dimensions, giving the card's natural size
            // so it can be spaced before the first layout pass.
            v.measure(0,0);

            final float vWidth = v.getMeasuredWidth()*SCALE;

            // freeSpace starts at -1, so it is computed on the first card and reused while it
            // stays positive, since all cards come from the same layout.
            if(freeSpace <= 0){
                freeSpace = w - (defensas.size()*vWidth);
                gap = freeSpace/nSep;

            }

            // Left edge = (i+1) gaps + i card widths. Example: width 1080, four cards 200 wide:
            // free space 280, gap 56, left margins 56, 312, 568, 824.
            final float offsetX = gap*(i+1) + vWidth*(i);
            float offsetY = h*0.15f;

            // The outer two defenders sit 2% of the height lower than the inner ones.
            if(i==0 || i == defensas.size()-1)
                offsetY += h*0.02f;

            int leftMargin = (int)offsetX;
            int topMargin = (int)offsetY;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.getLayoutParams();
            lp.leftMargin = leftMargin;
            lp.topMargin = MARGIN_TOP + topMargin;
            v.setLayoutParams(lp);
            v.requestLayout();

            ///////////////////////////////////////////////////////////////////////////////
            // Importante, el jugador está convocado.
            ///////////////////////////////////////////////////////////////////////////////
            defensas.get(i).setStatusType(StatusType.CALLED_UP);
            cargarVistaJugador(v, defensas.get(i));
            addView(v);
        }
    }

    /**
     * Same spacing as cargarDefensas, for midfielders, at 35% of the height with the outer cards
     * 2% lower and a 0.92 scale factor.
     */
    private void cargarMedios() {
        final float SCALE = 0.92f * scale;

        int w = getWidth();
        int h = getHeight();

        int nSep = medios.size()+1;
        float gap = -1, freeSpace = -1;

        for(int i=0 ; i<medios.size() ; i++){
            final View v = Layer.inflar(getContext(), R.layout.item_ali_jugador, this, false);

            v.setPivotX(v.getMeasuredWidth()/2);
            v.setPivotY(v.getMeasuredHeight()/2);

            v.setScaleX(SCALE);
            v.setScaleY(SCALE);

            v.measure(0,0);

            final float vWidth = v.getMeasuredWidth()*SCALE;

            if(freeSpace <= 0){
                freeSpace = w - (medios.size()*vWidth);
                gap = freeSpace/nSep;

            }

            final float offsetX = gap*(i+1) + vWidth*(i);
            float offsetY = h*0.35f;

            if(i==0 || i == medios.size()-1)
                offsetY += h*0.02f;

            int leftMargin = (int)offsetX;
            int topMargin = (int)offsetY;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.getLayoutParams();
            lp.leftMargin = leftMargin;
            lp.topMargin = MARGIN_TOP + topMargin;
            v.setLayoutParams(lp);
            v.requestLayout();

            ///////////////////////////////////////////////////////////////////////////////
            // Importante, el jugador está convocado.
            ///////////////////////////////////////////////////////////////////////////////
            medios.get(i).setStatusType(StatusType.CALLED_UP);
            cargarVistaJugador(v, medios.get(i));
            addView(v);
        }
    }

    /**
     * Same spacing as cargarDefensas, for forwards, at 57% of the height with full base scale;
     * unlike the other lines, the inner cards are lowered by 2% and the outer ones are not.
     */
    private void cargarDelanteros() {
        final float SCALE = 1.0f * scale;

        int w = getWidth();
        int h = getHeight();

        int nSep = delanteros.size()+1;
        float gap = -1, freeSpace = -1;

        for(int i=0 ; i<delanteros.size() ; i++){
            final View v = Layer.inflar(getContext(), R.layout.item_ali_jugador, this, false);

            v.setPivotX(v.getMeasuredWidth()/2);
            v.setPivotY(v.getMeasuredHeight()/2);

            v.setScaleX(SCALE);
            v.setScaleY(SCALE);

            v.measure(0,0);

            final float vWidth = v.getMeasuredWidth()*SCALE;

            if(freeSpace <= 0){
                freeSpace = w - (delanteros.size()*vWidth);
                gap = freeSpace/nSep;

            }

            final float offsetX = gap*(i+1) + vWidth*(i);
            float offsetY = h*0.57f;

            if(i==0 || i == delanteros.size()-1)
                offsetY += 0;
            else
                offsetY += h*0.02f;

            int leftMargin = (int)offsetX;
            int topMargin = (int)offsetY;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.getLayoutParams();
            lp.leftMargin = leftMargin;
            lp.topMargin = MARGIN_TOP + topMargin;
            v.setLayoutParams(lp);
            v.requestLayout();

            ///////////////////////////////////////////////////////////////////////////////
            // Importante, el jugador está convocado.
            ///////////////////////////////////////////////////////////////////////////////
            delanteros.get(i).setStatusType(StatusType.CALLED_UP);
            cargarVistaJugador(v, delanteros.get(i));
            addView(v);
        }
    }
    
    /**
     * Binds a card to a footballer and fills it. The DragInfo tag is what every drag handler,
     * sortPlayers, getTeamValue and getCurrentPlantillaParam read to find the player behind a
     * child view, so a card without it breaks those loops.
     */
    public void cargarVistaJugador(View v, Footballer footballer){        
    	DragInfo di = new DragInfo(footballer, v);
        v.setTag(di);
        
        switch (footballer.getPositionType()) {
            case GOALKEEPER:
                ((ImageView) v.findViewById(R.id.item_ali_jugador_iv_pos)).setImageResource(R.drawable.position_gk);
                break;
            case DEFENSE:
                ((ImageView) v.findViewById(R.id.item_ali_jugador_iv_pos)).setImageResource(R.drawable.position_df);
                break;
            case MIDFIELDER:
                ((ImageView) v.findViewById(R.id.item_ali_jugador_iv_pos)).setImageResource(R.drawable.position_md);
                break;
            case FORWARD:
                ((ImageView) v.findViewById(R.id.item_ali_jugador_iv_pos)).setImageResource(R.drawable.position_fw);
                break;
        }

        PlayerView player = (PlayerView) v.findViewById(R.id.item_ali_jugador_jv);
        player.drawPlayer(footballer, true, idFranquicia);

        ImageView ivPlanet = (ImageView) v.findViewById(R.id.item_ali_iv_planet);
        // The planet is looked up by the footballer's planet id; its image name is resolved to a
        // drawable id through the shared cache, and its colour also tints the value badge below.
        Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        PlanetImage planetImage = planet.getPlanetImage();
        String drawableName = planetImage.get();
        ivPlanet.setImageResource(PlanetImageCacheSingleton.getInstance().get(drawableName));

        ((TextView) v.findViewById(R.id.item_ali_jugador_tv_nombre)).setText(footballer.getNickname());
        TextView tvPlayerValue = (TextView) v.findViewById(R.id.item_ali_jugador_tv_player_value);
        tvPlayerValue.setText(Functions.formatNumber(footballer.getPlayerValue()));
        // The badge colour is changed only when the value label's background is a
        // GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) tvPlayerValue.getBackground();
        if(gradientDrawable != null) {
            gradientDrawable.setColor(planet.getColor());
            // setBackground exists from API 16; older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                tvPlayerValue.setBackground(gradientDrawable);
            } else {
                tvPlayerValue.setBackgroundDrawable(gradientDrawable);
            }
        }
    }

    /**
     * Makes every player card draggable and a drop target; the background at index 0 is skipped.
     * Needed again after any rebuild, since new cards have no listeners.
     */
    public void setDragListeners(){
        if(getChildCount() > 1){
            for(int i=1 ; i<getChildCount() ; i++){
                View v = getChildAt(i);

                v.setOnTouchListener(otl);
                v.setOnDragListener(odl);
            }
        }
    }

    /**
     * Alternative to dragging: tapping a card opens the player sheet for the footballer in its
     * DragInfo.
     */
    public void setNoDragFichaJugador(){
        if(getChildCount() > 1){
            for(int i=1 ; i<getChildCount() ; i++){
                View v = getChildAt(i);

                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iTerreno.launchFichaJugador(((DragInfo)view.getTag()).footballer);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the cards from the footballers currently bound to them, used after a swap between
     * different positions. Does nothing unless the background plus eleven cards are present.
     */
    public void sortPlayers(){
        if(getChildCount() == 12){
            defensas.clear();
            medios.clear();
            delanteros.clear();

            // Starts at 2 because index 1 always holds the goalkeeper card; the rest are regrouped
            // by position in child order, without re-sorting by field id.
            for(int i=2 ; i<getChildCount() ; i++){
                View v = getChildAt(i);
                DragInfo di = (DragInfo) v.getTag();

                switch(di.footballer.getPositionType()){
	                case DEFENSE: defensas.add(di.footballer); break;
	                case MIDFIELDER: medios.add(di.footballer); break;
	                case FORWARD: delanteros.add(di.footballer); break;
	                default: break;
                }
            }

            // Read before removeAllViews, which would lose the cards and their tags.
            portero = ((DragInfo)getChildAt(1).getTag()).footballer;

            removeAllViews();

            addView(iv);

            cargarPortero();
            cargarDefensas();
            cargarMedios();
            cargarDelanteros();

            setDragListeners();
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // COMPROBACIÓN DE INTERCAMBIO
    ///////////////////////////////////////////////////////////////////////////////////////////

    public boolean isChangePossible(Footballer startFootballer, Footballer currentFootballer){
        // Decides whether the footballers in a drag may be swapped. Both on the pitch: allowed
        // only for the same position. Exactly one on the pitch: a goalkeeper may only swap with a
        // goalkeeper, and otherwise the formation after the swap must be one of the listed shapes.
        // Neither on the pitch, or a pitch that is not full: false.
        boolean res = false;
    	
    	// Twelve children means the background plus eleven player cards.
    	if(getChildCount()==12) {
            if (startFootballer.isCalledUp() || currentFootballer.isCalledUp()) {
                if (startFootballer.isCalledUp() && currentFootballer.isCalledUp()) {
                    if (startFootballer.getPositionType() == currentFootballer.getPositionType()) {
                        return true;
                    }

                } else {
                    // Exactly one of the two is a goalkeeper.
                    if ((PositionType.GOALKEEPER == startFootballer.getPositionType() && PositionType.GOALKEEPER != currentFootballer.getPositionType())
                            || (PositionType.GOALKEEPER != startFootballer.getPositionType() && PositionType.GOALKEEPER == currentFootballer.getPositionType())) {
                        return false;

                    } else {
                        final Footballer inFootballer;
                        final Footballer outFootballer;

                        // The called-up one leaves the pitch and the other comes in.
                        if (startFootballer.isCalledUp()) {
                            inFootballer = currentFootballer;
                            outFootballer = startFootballer;

                        } else {
                            inFootballer = startFootballer;
                            outFootballer = currentFootballer;
                        }

                        int nDefensas = 0, nMedios = 0, nDelanteros = 0;

                        // Counts outfield cards by position, skipping the one leaving by id; the
                        // goalkeeper card falls through the switch uncounted.
                        for (int i = 1; i < getChildCount(); i++) {
                            View v = getChildAt(i);
                            DragInfo di = (DragInfo) v.getTag();

                            switch (di.footballer.getPositionType()) {
                                case DEFENSE:
                                    if (di.footballer.getId() != outFootballer.getId())
                                        nDefensas++;
                                    break;
                                case MIDFIELDER:
                                    if (di.footballer.getId() != outFootballer.getId())
                                        nMedios++;
                                    break;
                                case FORWARD:
                                    if (di.footballer.getId() != outFootballer.getId())
                                        nDelanteros++;
                                    break;
                            }
                        }

                        switch (inFootballer.getPositionType()) {
                            case DEFENSE:
                                nDefensas++;
                                break;
                            case MIDFIELDER:
                                nMedios++;
                                break;
                            case FORWARD:
                                nDelanteros++;
                                break;
                        }

                        // Packs the formation into three digits, defenders first. Example: from
                        // 4-4-2, a defender out and a midfielder in gives 3-5-2, so 352, which is
                        // allowed; from 3-4-3, a defender out and a forward in gives 2-4-4, so
                        // 244, which is rejected.
                        int currentTactic = nDefensas * 100 + nMedios * 10 + nDelanteros;

                        switch (currentTactic) {
                            case 343:
                            case 352:
                            case 433:
                            case 442:
                            case 451:
                            case 532:
                            case 541:
                                res = true;
                                break;
                        }
                    }
                }
            }
        }
    	return res;
    }
    
    /**
     * Returns the live list, not a copy, so the host sees later changes made by setBestLineUp.
     */
    public List<Footballer> getNoConvocados() {return noconv;}

    public void setITerreno(ITerreno terreno){this.iTerreno = terreno;}

    /**
     * Completes a swap on the card it was dropped on. The dragged card is shown again and each
     * card is rebound to the other footballer. Statuses are exchanged when only one was called up,
     * and the pitch is rebuilt when positions differ. Finally the header, edit state, team value
     * and best-lineup button are refreshed.
     */
    private void onDragDrop(View v, DragEvent event) {
        DragInfo di = (DragInfo)event.getLocalState();
        DragInfo diCurrent =  (DragInfo)v.getTag();
        Footballer startFootballer = di.footballer;
        Footballer currentFootballer = diCurrent.footballer;

        // Dropping a card on itself does nothing here; onDragEnded restores it.
        if(startFootballer.getId() != currentFootballer.getId()) {
            ImageUtils.setTint((ImageView) (v.findViewById(R.id.item_ali_jugador_iv_selected)), R.drawable.shape_jugador_selected, -1, Color.parseColor("#ffffff"));
            if(isChangePossible(startFootballer, currentFootballer)){
                di.view.setVisibility(View.VISIBLE);

                v.findViewById(R.id.item_ali_jugador_iv_selected).setAlpha(0);

                if(iTerreno.isNoConvocadosUnfold())iTerreno.foldNoConvocados();

                ///////////////////////////////////////////////////////////////////////////////
                // Si son de diferentes estados de convocación hay que hacer un intercambio
                // de estados, como se garantiza que el cambio es posible no es necesario
                // comprobarlo.
                ///////////////////////////////////////////////////////////////////////////////
                if(startFootballer.isCalledUp() != currentFootballer.isCalledUp()) {
                    if (currentFootballer.isCalledUp()) { // Si el drop es de un convocado.
                        currentFootballer.setStatusType(StatusType.IDLE);
                        startFootballer.setStatusType(StatusType.CALLED_UP);
                    } else { // Si el drop es de un no convocado.
                        currentFootballer.setStatusType(StatusType.CALLED_UP);
                        startFootballer.setStatusType(StatusType.IDLE);
                    }
                }

                // di.view is the card the drag started from; rebinding also rewrites both tags, so
                // each card now carries the other footballer.
                cargarVistaJugador(di.view, currentFootballer);
                cargarVistaJugador(v, startFootballer);

                // Si se han intercambiado dos jugadores de distinta posición, hay que reordenar.
                if (startFootballer.getPositionType() != currentFootballer.getPositionType())
                    sortPlayers();

                // Runs after sortPlayers, so getTeamValue and isMyLineUpTheBest read the rebuilt
                // cards.
                iTerreno.updateAlineacionCabecera();
                iTerreno.setEditando(true);
                iTerreno.updateTeamValueHeader(getTeamValue());
                iBestLineUp.setBestLineUpButton(isMyLineUpTheBest());
                // Posts the drag status code 3 after a completed swap; the dragged card posts 1 at
                // drag start and 4 at drag end.
                EventBus.getDefault().post(new UpdateDragStatus(3));
            }
        }
    }

    /**
     * Clears the highlight when a drag leaves a card other than the dragged one.
     */
    private void onDragExited(View v, DragEvent event) {
        DragInfo di = (DragInfo)event.getLocalState();
        DragInfo diCurrent =  (DragInfo)v.getTag();
        Footballer startFootballer = di.footballer;
        Footballer currentFootballer = diCurrent.footballer;

        // Si la vista arrastrada es diferente de con la que se mantiene el drop.
        if (startFootballer.getId() != currentFootballer.getId())
           // Clear
            ImageUtils.setTint((ImageView) (v.findViewById(R.id.item_ali_jugador_iv_selected)), R.drawable.shape_jugador_selected, -1, Color.parseColor("#ffffff"));
    }
    
    /**
     * Highlights a card other than the dragged one as the drag passes over it. Only the local
     * state is checked for null here.
     */
    private void onDragEntered(View v, DragEvent event) {
        DragInfo di = (DragInfo)event.getLocalState();
        DragInfo diCurrent =  (DragInfo)v.getTag();

        if (di != null) {
        Footballer startFootballer = di.footballer;
        Footballer currentFootballer = diCurrent.footballer;

        // Si la vista arrastrada es diferente de con la que se mantiene el drop.
        if (startFootballer.getId() != currentFootballer.getId())
            ImageUtils.setTint((ImageView) (v.findViewById(R.id.item_ali_jugador_iv_selected)), R.drawable.shape_jugador_selected, -1);
        }
    }
    
    /**
     * Runs on every card when any drag finishes. The dragged card is shown again and posts status
     * 4; other cards return to full alpha, at once when the unselected list is folded and the
     * card's player is not called up, else over 300 ms. A visible halo is removed the same way.
     */
    private void onDragEnded(View v, DragEvent event) {
        DragInfo di = (DragInfo)event.getLocalState();
        DragInfo diCurrent =  (DragInfo)v.getTag();
        Footballer startFootballer = di.footballer;
        Footballer endFootballer = diCurrent.footballer;

        // Hides the host's extension controls only when the player-sheet button is at full scale.
        if (iTerreno.getFichaJugadorButtonView().getScaleX() == 1)
            iTerreno.showExtensions(false);

        if (startFootballer.getId() == endFootballer.getId()) {
            EventBus.getDefault().post(new UpdateDragStatus(4));
            v.setVisibility(View.VISIBLE);
        }else if (!iTerreno.isNoConvocadosUnfold() && !endFootballer.isCalledUp())
            v.setAlpha(1);
        else {
            // Fades from the current alpha, which onDragStarted may have set to 0.5.
            ObjectAnimator alphaV = ObjectAnimator.ofFloat(v, "alpha", new float[]{v.getAlpha(), 1f});
            alphaV.setDuration(300L);
            alphaV.start();
        }

        View aureola = v.findViewById(R.id.item_ali_jugador_iv_selected);
        if(aureola.getAlpha() != 0) {
            if (!iTerreno.isNoConvocadosUnfold() && !endFootballer.isCalledUp())
                aureola.setAlpha(0);
            else {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(aureola, "alpha", new float[]{1, 0});
                alpha.setDuration(300L);
                alpha.start();
            }
        }
    }

    /**
     * True when every player on the pitch is among the first tactica entries of their position
     * list. Matching uses List.contains, so it depends on Footballer.equals. Example with 1-4-4-2:
     * each pitch defender must be one of the first four entries of localDefensas.
     */
    private boolean isMyLineUpTheBest() {
        List<Footballer> lgk = localPorteros.subList(0, tactica[0]);
        List<Footballer> ldf = localDefensas.subList(0, tactica[1]);
        List<Footballer> lmd = localMedios.subList(0, tactica[2]);
        List<Footballer> lfw = localDelanteros.subList(0, tactica[3]);

        // Index 1 onward covers the goalkeeper and all outfield cards.
        for(int i=1 ; i<getChildCount() ; i++){
            View v = getChildAt(i);
            DragInfo di = (DragInfo) v.getTag();
            Footballer footballer = di.footballer;

            if(!lgk.contains(footballer) && !ldf.contains(footballer) && !lmd.contains(footballer) && !lfw.contains(footballer))
                return false;
        }

        return true;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ON DRAG STARTED
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void onDragStarted(View v, DragEvent event) {
        // Runs on every card when a drag starts. The dragged card hides itself and posts status 1.
        // Every other card shows whether a swap with it is possible: a possible target gets its
        // halo and publishes its value and on-screen centre, and an impossible one is dimmed to
        // half alpha.
        DragInfo di = (DragInfo)event.getLocalState();
        DragInfo diCurrent =  (DragInfo)v.getTag();
        // Either tag may be missing, since the local state and the card's tag come from different
        // sources.
        if(di != null && diCurrent != null) {
            Footballer startFootballer = di.footballer;
            Footballer currentFootballer = diCurrent.footballer;

            // Si la vista arrastrada es la misma con la que se mantiene el drop.
            if (startFootballer.getId() == currentFootballer.getId()) {
                // Ocultamos la vista arrastrada.

                EventBus.getDefault().post(new UpdateDragStatus(1));
                v.setVisibility(View.GONE);
            }

            // Si están desplegados los jugadores no convocados, se pliegan.
            if (iTerreno.isNoConvocadosUnfold()) {
                iTerreno.foldNoConvocados();
            }

            // Si la vista arrastrada es diferente de con la que se mantiene el drop.
            if (startFootballer.getId() != currentFootballer.getId() &&
                    isChangePossible(startFootballer, currentFootballer)) {
                // Show
                int viewLocation[] = new int[2];
                // Screen coordinates of the card's left edge, shifted to its horizontal centre
                // before posting.
                v.getLocationOnScreen(viewLocation);
                viewLocation[0] += v.getWidth()/2;

                // Sent for every possible target when the drag starts, not only the one under the
                // finger.
                EventBus.getDefault().post(new UpdatePlayerValue(currentFootballer.getPlayerValue(), viewLocation));

                // Same immediate-or-animated choice as onDragEnded, so the halo's fade-in and
                // fade-out match.
                if (!iTerreno.isNoConvocadosUnfold() && currentFootballer.isCalledUp()) {
                    v.findViewById(R.id.item_ali_jugador_iv_selected).setAlpha(1);
                } else {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(v.findViewById(R.id.item_ali_jugador_iv_selected), "alpha", new float[]{0, 1f});
                    alpha.setDuration(300L);
                    alpha.start();
                }

            }else if(startFootballer.getId() != currentFootballer.getId() &&
                    !isChangePossible(startFootballer, currentFootballer)){
                if (!iTerreno.isNoConvocadosUnfold() && currentFootballer.isCalledUp()) {
                    v.setAlpha(0.5f);
                } else {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", new float[]{v.getAlpha(), 0.5f});
                    alpha.setDuration(300L);
                    alpha.start();
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // GETTERS Y SETTERS DE LOS LISTENERS PARA LOS ITEMS DE LA ALINEACIÓN
    ///////////////////////////////////////////////////////////////////////////////////////////

    public View.OnDragListener getODL(){return odl;}

    /**
     * Expose the drag and touch listeners so they can be attached to views outside this layout
     * with the same handling.
     */
    public View.OnTouchListener getOTL(){return otl;}
    
	///////////////////////////////////////////////////////////////////////////////////////////
    // TÁCTICA
    ///////////////////////////////////////////////////////////////////////////////////////////

    public String getCurrentPlantillaParam(){
        // Builds a JSON-like object text that maps slot keys to footballer ids, in child order.
        // The goalkeeper is keyed "1", defenders count up from 2, midfielders from 7 and forwards
        // from 12; for 4-4-2 the keys are 1, 2 to 5, 7 to 10 and 12 to 13.
        String str    = "{$$$}";
        String tmp    = "";

        // These counters shadow the list fields of the same name inside this method.
        int defensas  = 2;
        int medios    = 7;
        int delanteros= 12;

        for(int i=1 ; i<getChildCount() ; i++){
            View v = getChildAt(i);
            DragInfo di = (DragInfo) v.getTag();
            Footballer footballer = di.footballer;

            // Any exception for one card is swallowed and that card's entry is left out; its
            // trailing comma may still be added.
            try{
                switch (footballer.getPositionType()) {
                    case GOALKEEPER:
                        tmp += "\"1\":\"" + footballer.getId() + "\"";
                        break;
                    case DEFENSE:
                        tmp += "\"" + (defensas++) + "\":\"" + footballer.getId() + "\"";
                        break;
                    case MIDFIELDER:
                        tmp += "\"" + (medios++) + "\":\"" + footballer.getId() + "\"";
                        break;
                    case FORWARD:
                        tmp += "\"" + (delanteros++) + "\":\"" + footballer.getId() + "\"";
                        break;
                }

                // A comma follows every entry except the one for the last child.
                if(i+1 < getChildCount())
                    tmp += ",";

            }catch(Exception e){}
        }

        // Wraps the entries in braces by replacing the placeholder.
        return str.replace("$$$", tmp);
    }

    /**
     * Sums the value of every player card after the background; the result is passed to the host's
     * header.
     */
    public int getTeamValue(){
        int teamValue = 0;

        for(int i=1 ; i<getChildCount() ; i++){
            View v = getChildAt(i);
            if(v != null){
                DragInfo di = (DragInfo) v.getTag();
                teamValue+=di.footballer.getPlayerValue();
            }
        }

        return teamValue;
    }

    /**
     * If the pitch is already optimal, only the error callback runs. Otherwise the first
     * goalkeeper by value and the first tactica[1..3] players of each line go on the pitch, and
     * everyone else goes to noconv and is set IDLE. The cards are then rebuilt and the host
     * reloads its list. The goalkeeper count in tactica[0] is not read here: only index 0 of
     * localPorteros is used.
     */
    public void setBestLineUp(){
        if(isMyLineUpTheBest())
            iBestLineUp.setBestLineUpError();
        else{
            defensas.clear();
            medios.clear();
            delanteros.clear();
            noconv.clear();

            for(int i=0 ; i<localPorteros.size() ; i++){
                if(i == 0)
                    portero = localPorteros.get(i);
                else
                    noconv.add(localPorteros.get(i));
            }

            for(int i=0 ; i<localDefensas.size() ; i++){
                if(i < tactica[1])
                    defensas.add(localDefensas.get(i));
                else
                    noconv.add(localDefensas.get(i));
            }

            for(int i=0 ; i<localMedios.size() ; i++){
                if(i < tactica[2])
                    medios.add(localMedios.get(i));
                else
                    noconv.add(localMedios.get(i));
            }

            for(int i=0 ; i<localDelanteros.size() ; i++){
                if(i < tactica[3])
                    delanteros.add(localDelanteros.get(i));
                else
                    noconv.add(localDelanteros.get(i));
            }

            // Pitch players are set CALLED_UP inside the cargar* methods below, so only the bench
            // needs its status set here.
            for(Footballer f : noconv) f.setStatusType(StatusType.IDLE);
            Collections.sort(noconv, new Functions.FieldIdComparator());

            // Cards are rebuilt from scratch, so setDragListeners must run again afterwards.
            removeAllViews();

            addView(iv);
            cargarPortero();
            cargarDefensas();
            cargarMedios();
            cargarDelanteros();

            setDragListeners();
            iBestLineUp.setBestLineUpButton(true);

            iTerreno.cargarNoConvocados();
            iTerreno.setEditando(true);
            iTerreno.updateTeamValueHeader(getTeamValue());
        }
    }

    public void setIBestLineUp(IBestLineUp iBestLineUp) {
        this.iBestLineUp = iBestLineUp;
    }

    /**
     * Empties and drops every list and callback and removes all children. Use it only when the
     * view is finished: afterwards loadPlayers, the drag handlers and setBestLineUp would meet
     * null fields.
     */
    public void release(){
        defensas.clear();
        defensas = null;
        medios.clear();
        medios = null;
        delanteros.clear();
        delanteros = null;
        noconv.clear();
        noconv = null;
        localPorteros.clear();
        localPorteros = null;
        localDefensas.clear();
        localDefensas = null;
        localMedios.clear();
        localMedios = null;
        localDelanteros.clear();
        localDelanteros = null;
        portero = null;
        iv = null;
        iTerreno = null;
        iBestLineUp = null;
        tactica = null;

        removeAllViews();
    }

    /**
     * Host callbacks for the best-lineup button: its state after loads, drops and setBestLineUp,
     * and an error when the lineup is already optimal.
     */
    public interface IBestLineUp{
        void setBestLineUpButton(boolean isBest);
        void setBestLineUpError();
    }

    /**
     * Host callbacks used by the drag and tap handlers: the unselected-players panel, header
     * refresh, edit state, extension controls and the player sheet.
     */
    public interface ITerreno {
        boolean isNoConvocadosUnfold();
        void launchFichaJugador(Footballer footballer);
        void updateAlineacionCabecera();
        void showExtensions(final boolean show);
        void foldNoConvocados();
        void updateTeamValueHeader(int playerValue);
        View getFichaJugadorButtonView();
        void cargarNoConvocados();
        void setEditando(boolean isEditando);
    }

    ///////////////////////////////////////////////////////////////
    // LISTENERS
    ///////////////////////////////////////////////////////////////

    private OnTouchListener otl = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Called for every touch event passed to this listener, not only on release.
            v.performClick();

            switch(event.getAction()){

                case MotionEvent.ACTION_DOWN:

                    iTerreno.showExtensions(true);

                    View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);

                    // The card's DragInfo travels as the drag's local state, which lets each
                    // target compare it with its own tag; no clip data is attached.
                    v.startDrag(null, shadow, v.getTag(), 0);

                    break;
            }
            // Returning false leaves the event unconsumed.
            return false;
        }
    };

    /**
     * Sends each drag phase to its handler.
     */
    private OnDragListener odl = new OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    onDragStarted(v, event);
                    break;

                case DragEvent.ACTION_DROP:
                    onDragDrop(v, event);
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    onDragEnded(v, event);
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    onDragEntered(v, event);
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    onDragExited(v, event);
                    break;
            }
            // Returning true, also for ACTION_DRAG_STARTED, keeps the card receiving the rest of
            // the drag's events, including the drop.
            return true;
        }
    };

}
