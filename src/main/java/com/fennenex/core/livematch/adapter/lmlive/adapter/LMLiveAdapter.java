/*
 * Feeds a RecyclerView with narration messages and picks a row layout for each message type.
 * getItemViewType maps each message's type to an int. onCreateViewHolder inflates a section row
 * for SECTION and a message row for everything else. onBindViewHolder hands the message at that
 * position to the holder's setDataInViews. refreshNarrationMessages replaces the whole list and
 * then asks for a full rebind.
 */
package com.fennenex.core.livematch.adapter.lmlive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.livematch.model.NarrationMessage;

import java.util.ArrayList;
import java.util.List;

public class LMLiveAdapter extends RecyclerView.Adapter<LMLiveAdapterBaseItemViewHolder> {

    /**
     * GOAL has its own id, yet onCreateViewHolder sends it down the default branch, so goal rows
     * use the message layout; the message holder styles them by checking the type itself.
     */
    private final static class ViewType {
        final static int NORMAL = 0;
        final static int SECTION = 1;
        final static int GOAL = 2;
    }

    private List<NarrationMessage> narrationMessages;

    public LMLiveAdapter() {
        this.narrationMessages = new ArrayList<>();
    }

    @Override
    public LMLiveAdapterBaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LMLiveAdapterBaseItemViewHolder baseItemViewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ViewType.SECTION:
                baseItemViewHolder = new LMLiveAdapterSectionViewHolder(
                        (TextView) inflater.inflate(R.layout.lmlive_narration_section_item, parent, false)
                );
                break;
            default:
                baseItemViewHolder = new LMLiveAdapterMessageViewHolder(
                        inflater.inflate(R.layout.lmlive_narration_item, parent, false)
                );
        }

        return baseItemViewHolder;
    }

    @Override
    public void onBindViewHolder(LMLiveAdapterBaseItemViewHolder viewHolder, int position) {
        viewHolder.setDataInViews(narrationMessages.get(position));
    }

    @Override
    public int getItemCount() {
        return narrationMessages == null ? 0 : narrationMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        final NarrationMessage narrationMessage = narrationMessages.get(position);

        final int viewType;

        switch (narrationMessage.getType()) {
            case SECTION:
                viewType = ViewType.SECTION;
                break;
            case GOAL:
                viewType = ViewType.GOAL;
                break;
            default:
                viewType = ViewType.NORMAL;
        }

        return viewType;
    }

    public void refreshNarrationMessages(List<NarrationMessage> narrationMessages) {
        // Copies the given list, so the caller's later changes are not seen until the next
        // refresh; a null argument makes the ArrayList constructor throw.
        this.narrationMessages = new ArrayList<>(narrationMessages);
        this.notifyDataSetChanged();
    }
}
