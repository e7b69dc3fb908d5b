/*
 * Binds the spy report's first sheet. The constructor keeps the root view and fills the widget
 * fields by passing each resource id to Views.get. These cover a header block (result icon, title,
 * round/division, date, both usernames, shields, status bar, arrow), a content block (report
 * title, message, warning) and two star images. The three footballer rows are bound through
 * FootballerHolder, each built on one child of the footballers layer. The fields are
 * package-private and assigned only in constructors, so code in this package reads the widgets
 * directly once the holder is built.
 */
package com.fennenex.core.spy.spyreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.spy.spyreport.customviews.ArrowDrawable;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;

public class SheetAViewHolder {
    //Header Layout
    ImageView ivIconResult;

    TextView tvTitle;
    TextView tvRoundDivision;
    TextView tvDate;

    TextView tvLocalUsername, tvAwayUsername;

    ImageView ivLocalShield;
    ImageView ivAwayShield;
    ImageView ivStatusBar;

    ArrowDrawable arrowDrawable;

    //Content Layout
    TextView tvReportTitle;
    TextView tvReportMessage;
    TextView tvWarning;

    FootballerHolder[] footballerHolders;

    ImageView ivLocalStar;
    ImageView ivAwayStar;

    View view;

    public SheetAViewHolder(View view) {
        this.view = view;

        Views vw = new Views(view);
        ivIconResult = vw.get(R.id.spy_report_iv_icon_result);
        tvTitle = vw.get(R.id.spy_report_tv_title);
        tvRoundDivision = vw.get(R.id.spy_report_tv_round_division);
        tvDate = vw.get(R.id.spy_report_tv_date);
        tvLocalUsername = vw.get(R.id.spy_report_tv_local_username);
        tvAwayUsername = vw.get(R.id.spy_report_tv_away_username);
        ivLocalShield = vw.get(R.id.spy_report_iv_local_shield);
        ivAwayShield = vw.get(R.id.spy_report_iv_away_shield);
        ivStatusBar = vw.get(R.id.spy_report_iv_status_bar);
        arrowDrawable = vw.get(R.id.spy_report_arrow_drawable);

        tvReportTitle = vw.get(R.id.spy_report_tv_report_title);
        tvReportMessage = vw.get(R.id.spy_report_tv_report_message);
        tvWarning = vw.get(R.id.spy_report_tv_warning);

        // The row count is fixed at three, and the loop takes children 0, 1 and 2 of the
        // footballers layer in layout order. That layer must therefore hold at least three
        // children, each containing the three ids FootballerHolder looks up.
        footballerHolders = new FootballerHolder[3];
        RelativeLayout rlFootballersLayer = vw.get(R.id.spy_report_rl_footballers_layer);
        for(int i = 0; i < footballerHolders.length; i++)
            footballerHolders[i] = new FootballerHolder(new Views(rlFootballersLayer.getChildAt(i)));

        ivLocalStar = vw.get(R.id.spy_report_iv_local_star);
        ivAwayStar = vw.get(R.id.spy_report_iv_away_star);
    }

    /**
     * Built on one row's child view rather than the sheet root, and holds that row's player view,
     * position icon and name text.
     */
    class FootballerHolder {
        PlayerView playerView;
        ImageView ivPosition;
        TextView tvName;

        FootballerHolder(Views vw) {
            playerView = vw.get(R.id.spy_report_footballer_player_view);
            ivPosition = vw.get(R.id.spy_report_footballer_iv_position);
            tvName = vw.get(R.id.spy_report_footballer_tv_nname);
        }
    }
}
