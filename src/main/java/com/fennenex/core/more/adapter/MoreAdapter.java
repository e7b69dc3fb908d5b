/*
 * Backs the grid with a list of menu items, binding each to a title, an icon and, for the messages
 * entry, an unread count badge. The owner replaces the list through loadItems and the count
 * through updateMessagesBadgeNumber, and each of these triggers a full rebind. A tap on an item's
 * background image hands that item's type to the MoreAdapterCallback given in the constructor.
 */
package com.fennenex.core.more.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.more.model.MoreItem;
import com.fennenex.core.more.model.MoreItemType;

import java.util.ArrayList;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until loadItems runs; loadItems then holds the
     * caller's list reference itself.
     */
    private List<MoreItem> moreItems = new ArrayList<>();

    /**
     * Zero means no badge is shown.
     */
    private int messagesNumber = 0;

    private MoreAdapterCallback callback;

    public MoreAdapter(MoreAdapterCallback callback) {
        this.callback = callback;
    }

    public void updateMessagesBadgeNumber(int messagesNumber) {
        this.messagesNumber = messagesNumber;
        // A full rebind is used because the messages row's position is not tracked here.
        notifyDataSetChanged();
    }

    public void loadItems(List<MoreItem> moreItems) {
        this.moreItems = moreItems;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The viewType argument is not used; every row inflates the same layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mas, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoreItem item = moreItems.get(position);
        final MoreItemType type = item.getType();

        holder.tvTitle.setText(item.getTitle());
        holder.ivIcon.setImageResource(item.getResourceId());

        // The listener is set on every bind because holders are reused; it captures the type of
        // the item bound now, not of an earlier one.
        holder.ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClicked(type);
            }
        });

        setMessageBadge(item, holder.tvBadge);
    }

    private void setMessageBadge(MoreItem item, TextView tvBadge) {
        boolean isMessageItem = MoreItemType.MESSAGES == item.getType();

        // Any non-zero count is shown, e.g. 5 on the MESSAGES item reads "5", while the same 5 on
        // any other item, or 0 anywhere, hides the badge. The else branch also clears a badge left
        // on a recycled holder.
        if (isMessageItem && messagesNumber != 0) {
            tvBadge.setText(messagesNumber + "");
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setAnimation(AnimationUtils.loadAnimation(tvBadge.getContext(), R.anim.fade_in));
        } else
            tvBadge.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return moreItems.size();
    }

    /**
     * Returns the index of the first FANS item, e.g. 1 for [MESSAGES, FANS, SETTINGS], or -1 when
     * none is present.
     */
    public int getTutorialFansPosition() {
        int i = 0;
        for (MoreItem moreItem : moreItems) {
            if (MoreItemType.FANS == moreItem.getType())
                return i;
            i++;
        }
        return -1;
    }

    public MoreItem getItem(int position) {
        // Positions outside 0 to size-1 give null rather than an exception.
        if (moreItems != null && position >= 0 && position < moreItems.size()) {
            return moreItems.get(position);
        }
        return null;
    }

    public interface MoreAdapterCallback {
        void onItemClicked(MoreItemType type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivBackground;
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvBadge;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBackground = (ImageView) itemView.findViewById(R.id.item_mas_iv_fondo);
            ivIcon = (ImageView) itemView.findViewById(R.id.item_mas_iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.item_mas_tv_label);
            tvBadge = (TextView) itemView.findViewById(R.id.item_mas_tv_badge);
        }
    }
}
