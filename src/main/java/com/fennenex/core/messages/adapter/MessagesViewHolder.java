/*
 * Caches the child views of one item_messages row so MessagesAdapter can bind a message without
 * repeated lookups. Its fields are package-private and are read directly by the adapter.
 */
package com.fennenex.core.messages.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.fennenex.core.R;

class MessagesViewHolder extends RecyclerView.ViewHolder {

    TextView tvTitle;
    TextView tvDate;
    TextView tvDescription;
    TextView tvDelete;
    View vNew;
    ImageView ivIconBackground;
    ImageView ivIcon;
    RelativeLayout rlContainer;
    SwipeLayout swipeLayout;

    MessagesViewHolder(View itemView) {
        // Each cast assumes the widget type declared in the layout; a mismatch throws
        // ClassCastException, and an id missing from the layout leaves its field null.
        super(itemView);

        tvTitle = (TextView) itemView.findViewById(R.id.item_messages_tv_title);
        tvDelete = (TextView) itemView.findViewById(R.id.item_messages_tv_delete);
        tvDate = (TextView) itemView.findViewById(R.id.item_messages_tv_date);
        tvDescription = (TextView) itemView.findViewById(R.id.item_messages_tv_desc);
        vNew = itemView.findViewById(R.id.item_messages_new);
        ivIconBackground = (ImageView) itemView.findViewById(R.id.item_messages_iv_icon_background);
        ivIcon = (ImageView) itemView.findViewById(R.id.item_messages_iv_icon);
        rlContainer = (RelativeLayout) itemView.findViewById(R.id.item_messages_rl_container);
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.item_messages_sl);
    }
}
