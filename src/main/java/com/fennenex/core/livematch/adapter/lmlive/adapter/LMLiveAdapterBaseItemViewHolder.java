/*
 * Common base for narration rows: the adapter binds every row through setDataInViews, whatever
 * layout the subclass inflated.
 */
package com.fennenex.core.livematch.adapter.lmlive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennenex.core.livematch.model.NarrationMessage;

abstract class LMLiveAdapterBaseItemViewHolder extends RecyclerView.ViewHolder {
    LMLiveAdapterBaseItemViewHolder(View itemView) {
        super(itemView);
    }

    abstract void setDataInViews(NarrationMessage narrationMessage);
}
