/*
 * Holds the views of one help row, looked up once by id from the inflated item layout so
 * HelpAdapter can fill them on each bind without searching again.
 */
package com.fennenex.core.friends.sections.helps.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.makeramen.roundedimageview.RoundedImageView;

public class HelpViewHolder extends RecyclerView.ViewHolder {
    View root;

    AnimCheckBox animCheckBox;
    RoundedImageView rivAvatar;
    TextView tvTitle, tvDate, tvDescription;

    public HelpViewHolder(View itemView) {
        super(itemView);

        final Views vw = new Views(itemView);

        // The whole row is kept as root because HelpAdapter attaches its click listener to it, so
        // a tap anywhere on the row toggles the checkbox.
        root = itemView;
        animCheckBox = (AnimCheckBox) vw.get(R.id.item_help_acb_checkbox);
        rivAvatar = (RoundedImageView) vw.get(R.id.item_help_riv_avatar);
        tvTitle = (TextView) vw.get(R.id.item_help_tv_title);
        tvDate = (TextView) vw.get(R.id.item_help_tv_date);
        tvDescription = (TextView) vw.get(R.id.item_help_tv_description);
    }
}
