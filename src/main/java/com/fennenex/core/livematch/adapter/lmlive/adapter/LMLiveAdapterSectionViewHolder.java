/*
 * Binds a section row: the inflated item view is itself the TextView, and binding only shows the
 * message text.
 */
package com.fennenex.core.livematch.adapter.lmlive.adapter;

import android.widget.TextView;

import com.fennenex.core.livematch.model.NarrationMessage;

class LMLiveAdapterSectionViewHolder extends LMLiveAdapterBaseItemViewHolder {
    private TextView tvSection;

    LMLiveAdapterSectionViewHolder(TextView tvSection) {
        super(tvSection);
        this.tvSection = tvSection;
    }

    @Override
    void setDataInViews(NarrationMessage narrationMessage) {
        this.tvSection.setText(narrationMessage.getMessage());
    }
}
