/*
 * Holds the title and progress views of one inflated requirement row, looked up once so PlanetInfo
 * can set them by position.
 */
package com.fennenex.core.planetinfo;

import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;

public class PlanetRequirementViewHolder {
    TextView tvTitle;
    TextView tvProgress;
    View view;

    public PlanetRequirementViewHolder(View view) {
        this.view = view;
        final Views vw = new Views(view);
        tvTitle = (TextView) vw.get(R.id.planet_info_requirement_tv_title);
        tvProgress = (TextView) vw.get(R.id.planet_info_requirement_tv_progress);
    }
}
