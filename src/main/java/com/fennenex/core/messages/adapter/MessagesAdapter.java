/*
 * Turns a list of Message objects into item_messages rows for the RecyclerView. It tints dates,
 * unread markers and icon backgrounds with a color set from outside, and picks an icon by message
 * type. Taps on a row or its delete label are reported through Callback with the message that row
 * was bound to. refresh replaces the whole list and redraws every row.
 */
package com.fennenex.core.messages.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.messages.model.Message;
import com.fennenex.data.Lang;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesViewHolder> {

    private List<Message> messages;
    private Callback callback;
    private int color;

    public MessagesAdapter(Callback callback) {
        // Default tint until setItemColor is called; onBindViewHolder uses the same constant for
        // read messages.
        color = 0xFF555F6D;
        this.messages = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public MessagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View messageView = inflater.inflate(R.layout.item_messages, parent, false);
        return new MessagesViewHolder(messageView);
    }

    @Override
    public void onBindViewHolder(MessagesViewHolder holder, int position) {
        // message is final so the listeners below capture the message bound at this position;
        // recycled holders get fresh listeners on every bind.
        final Message message = messages.get(position);

        // title
        holder.tvTitle.setText(message.getTitle());

        // date
        holder.tvDate.setTextColor(color);
        holder.tvDate.setText(message.getDateStr());

        // description
        holder.tvDescription.setText(Html.fromHtml(message.getDescription()));

        // delete txt
        holder.tvDelete.setText(Lang.get("comun", "borrar"));

        // msg status
        if (message.isRead()) {
            holder.ivIconBackground.setColorFilter(0xFF555F6D);
            holder.vNew.setVisibility(View.GONE);
        } else {
            holder.ivIconBackground.setColorFilter(color);
            holder.vNew.setBackgroundColor(color);
            holder.vNew.setVisibility(View.VISIBLE);
        }

        // icon
        holder.ivIcon.setImageResource(obtainIconImageId(message.getMessageType()));

        // clicks
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onMessageClick(message);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDeleteMessageButtonClick(message);
            }
        });
    }

    /**
     * Types 1, 2 and 3 map to three different icons; any other value, for example 0 or 7, falls
     * back to the type 1 icon.
     */
    private int obtainIconImageId(int messageType) {
        int iconMsgCompeticion;

        switch (messageType) {
            case 1:
                iconMsgCompeticion = R.drawable.icon_msg_competicion;
                break;

            case 2:
                iconMsgCompeticion = R.drawable.icon_msg_equipo;
                break;

            case 3:
                iconMsgCompeticion = R.drawable.icon_msg_finanzas;
                break;

            default:
                iconMsgCompeticion = R.drawable.icon_msg_competicion;
                break;
        }

        return iconMsgCompeticion;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void refresh(List<Message> messages) {
        // Keeps the caller's list itself rather than a copy, then redraws all rows.
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void setItemColor(int franchiseColor) {
        color = franchiseColor;
    }

    /**
     * Implemented by the Messages fragment, which forwards both calls to its presenter.
     */
    public interface Callback {
        void onMessageClick(Message message);
        void onDeleteMessageButtonClick(Message message);
    }
}
