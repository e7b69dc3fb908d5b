/*
 * Holds direct references to the child views of the footballer planet-up screen, each looked up by
 * id under the root view passed to the constructor. The fields follow the layout's regions: a
 * background, Frame A (name, old and normal planet stats, and two footballer portraits with their
 * planet images), Frame B (new planet, new stats, footballer, line-up button), and the shine and
 * close views. All lookups happen once, in the constructor, and nothing here sets text, colours or
 * visibility. Fields are package-private, so other classes in this package read them directly.
 */
package com.fennenex.core.footballerplanetup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;

/**
 * Plain holder with no behaviour: build it once per inflated screen and reuse its fields instead
 * of repeating id lookups.
 */
public class FootballerPlanetUpViewHolder {

    // region View Elements
    View view;

    // region Background
    ImageView ivBackground;
    // endregion

    // region Frame A
    TextView tvName;

    /**
     * Container for the whole of Frame A, the counterpart of rlFrameB further down.
     */
    RelativeLayout rlFrameA;

    ImageView ivSky;

    TextView tvOldPlanet;

    // region Old
    ImageView ivOldPlayerValue;
    /**
     * Label view for the old player value; the number itself is held separately in
     * tvOldPlayerValueValue.
     */
    TextView tvOldPlayerValue;
    TextView tvOldPlayerValueValue;
    ImageView ivOldLevel;
    TextView tvOldLevel;
    TextView tvOldLevelValue;
    /**
     * Typed only as View, since the code treats it as a plain view and reads no text or image from
     * it.
     */
    View oldAnchor;
    // endregion

    TextView tvNormalPlanet;

    // region Normal
    ImageView ivNormalPlayerValue;
    TextView tvNormalPlayerValue;
    TextView tvNormalPlayerValueValue;
    ImageView ivNormalLevel;
    TextView tvNormalLevel;
    TextView tvNormalLevelValue;
    View normalAnchor;
    // endRegion

    // region New
    RelativeLayout rlFootballerA;
    /**
     * PlayerView is the app's own view type, not an Android widget; ivFootballerAPlanet is the
     * planet image paired with this portrait.
     */
    PlayerView pvFootballerA;
    ImageView ivFootballerAPlanet;

    RelativeLayout rlFootballerB;
    PlayerView pvFootballerB;
    ImageView ivFootballerBPlanet;

    /**
     * Sits in the New region but is bound to the footballer_planet_up_tv_normal_new_player id.
     */
    TextView tvNewPlayer;
    // endRegion
    // endregion

    // region Frame B
    RelativeLayout rlFrameB;

    ImageView ivNewPlanet;

    TextView tvNewName;

    TextView tvNewPlanet;

    View newAnchor;
    ImageView ivNewPlayerValue;
    TextView tvNewPlayerValue;
    ImageView ivNewLevel;
    TextView tvNewLevel;
    TextView tvNewPlayerValueValue;
    TextView tvNewLevelValue;
    PlayerView pvNewFootballer;
    TextView tvFootballerNewPlayer;
    ImageView ivNewFootballerLevel;
    /**
     * The app's own Button from com.fennenex.view.button, not android.widget.Button.
     */
    Button btLineUp;
    // endregion

    // region Others
    View vShine;
    /**
     * Typed as the app's ImageViewPulsado from com.fennenex.commons rather than a plain ImageView.
     */
    ImageViewPulsado ivClose;
    // endregion
    // endregion

    public FootballerPlanetUpViewHolder(View view) {
        // The root is kept so the holder still refers to the view tree it was built from.
        this.view = view;

        // region Background
        ivBackground = ButterKnife.findById(view, R.id.footballer_planet_up_iv_background);
        // endregion

        // region Frame A
        tvName = ButterKnife.findById(view, R.id.footballer_planet_up_tv_name);

        // The find helper and direct ButterKnife.findById calls do the same lookup, so the two
        // styles are interchangeable here.
        rlFrameA = ButterKnife.findById(view, R.id.footballer_planet_up_rl_frame_a);

        ivSky = ButterKnife.findById(view, R.id.footballer_planet_up_iv_sky);

        tvOldPlanet = ButterKnife.findById(view, R.id.footballer_planet_up_tv_old_planet);

        // region Old
        ivOldPlayerValue = ButterKnife.findById(view, R.id.footballer_planet_up_frame_a_iv_old_team_value);
        tvOldPlayerValue = find(view, R.id.footballer_planet_up_frame_a_tv_old_team_value);
        tvOldPlayerValueValue = find(view, R.id.footballer_planet_up_frame_a_tv_old_team_value_value);
        ivOldLevel = find(view, R.id.footballer_planet_up_frame_a_iv_old_level);
        tvOldLevel = find(view, R.id.footballer_planet_up_frame_a_tv_old_level);
        tvOldLevelValue = find(view, R.id.footballer_planet_up_frame_a_tv_old_level_value);
        oldAnchor = find(view, R.id.footballer_planet_up_anchor_a_old);
        // endregion

        tvNormalPlanet = ButterKnife.findById(view, R.id.footballer_planet_up_tv_normal_planet);

        // region Normal
        ivNormalPlayerValue = ButterKnife.findById(view, R.id.footballer_planet_up_frame_a_iv_normal_team_value);
        tvNormalPlayerValue = find(view, R.id.footballer_planet_up_frame_a_tv_normal_team_value);
        tvNormalPlayerValueValue = find(view, R.id.footballer_planet_up_frame_a_tv_normal_team_value_value);
        ivNormalLevel = find(view, R.id.footballer_planet_up_frame_a_iv_normal_level);
        tvNormalLevel = find(view, R.id.footballer_planet_up_frame_a_tv_normal_level);
        tvNormalLevelValue = find(view, R.id.footballer_planet_up_frame_a_tv_normal_level_value);
        normalAnchor = find(view, R.id.footballer_planet_up_anchor_a_normal);
        // endregion

        // region New
        rlFootballerA = find(view, R.id.footballer_planet_up_frame_a_footballer_a);
        pvFootballerA = find(view, R.id.footballer_planet_up_frame_a_footballer_a_pv_footballer);
        ivFootballerAPlanet = find(view, R.id.footballer_planet_up_frame_a_footballer_a_planet);

        rlFootballerB = find(view, R.id.footballer_planet_up_frame_a_footballer_b);
        pvFootballerB = find(view, R.id.footballer_planet_up_frame_a_footballer_b_pv_footballer);
        ivFootballerBPlanet = find(view, R.id.footballer_planet_up_frame_a_footballer_b_planet);

        // Looked up by an id from the normal group even though the field belongs to the New
        // region.
        tvNewPlayer = find(view, R.id.footballer_planet_up_tv_normal_new_player);
        // endregion
        // endregion

        // region Frame B
        rlFrameB = find(view, R.id.footballer_planet_up_rl_frame_b);

        ivNewPlanet = find(view, R.id.footballer_planet_up_frame_b_planet);

        tvNewName = find(view, R.id.footballer_planet_up_frame_b_tv_name);

        tvNewPlanet = find(view, R.id.footballer_planet_up_tv_new_planet);

        newAnchor = find(view, R.id.footballer_planet_up_new_anchor);
        ivNewPlayerValue = find(view, R.id.footballer_planet_up_frame_b_iv_new_team_value);
        tvNewPlayerValue = find(view, R.id.footballer_planet_up_frame_b_tv_new_team_value);
        ivNewLevel = find(view, R.id.footballer_planet_up_frame_b_iv_new_level);
        tvNewLevel = find(view, R.id.footballer_planet_up_frame_b_tv_new_level);
        tvNewPlayerValueValue = find(view, R.id.footballer_planet_up_frame_b_tv_new_team_value_value);
        tvNewLevelValue = find(view, R.id.footballer_planet_up_frame_b_tv_new_level_value);
        pvNewFootballer = find(view, R.id.footballer_planet_up_frame_b_footballer_pv_footballer);
        tvFootballerNewPlayer = find(view, R.id.footballer_planet_up_frame_b_tv_new_player);
        ivNewFootballerLevel = find(view, R.id.footballer_planet_up_frame_b_footballer_level);
        btLineUp = find(view, R.id.footballer_planet_up_frame_b_bt_lineup);
        // endregion

        // region Others
        vShine = find(view, R.id.footballer_planet_up_iv_shine);
        // Unlike the others, this id has no footballer_planet_up prefix, so the first matching
        // view under the root is the one bound.
        ivClose = find(view, R.id.iv_close);
        // endregion
    }

    /**
     * The generic T is inferred from the field being assigned, so no cast is written at each call;
     * an id not found under the root gives null, and a view of the wrong type fails with
     * ClassCastException at the assignment.
     */
    private <T extends View> T find(View view, int id) {
        return ButterKnife.findById(view, id);
    }
}
