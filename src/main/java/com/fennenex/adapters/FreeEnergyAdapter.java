/*
 * Supplies rows for free-energy offers to an Android list view. updateItems swaps in a new list
 * and requests a redraw. getView then reuses or inflates a row, keeps its child views in a
 * ViewHolder stored as the row's tag, and fills it according to the item's type. Only the VIDEOS
 * type is filled: the row shows a remote image, a localized title and an optional promotion badge.
 * It is enabled only while ad capping allows a video at the energy location, and image taps go to
 * the Callback.
 */
package com.fennenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.entities.FreeEnergyItemEntity;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.ArrayList;
import java.util.List;

public class FreeEnergyAdapter extends BaseAdapter {
    private List<FreeEnergyItemEntity> freeEnergy = new ArrayList<>();
    private Callback callback;

    public FreeEnergyAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return freeEnergy.size();
    }

    @Override
    public FreeEnergyItemEntity getItem(int position) {
        return freeEnergy.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeEnergyAdapter.ViewHolder viewHolder = null;
        FreeEnergyItemEntity freeEnergyItemEntity = freeEnergy.get(position);

        // A null convertView means no recycled row is available; storing the holder as the tag
        // lets recycled rows skip the findViewById lookups.
        if (convertView == null) {
            // Inflamos su contraparte del item en xml
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_escudos_gratis, parent, false);

            viewHolder = new FreeEnergyAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FreeEnergyAdapter.ViewHolder) convertView.getTag();
        }

        // Types other than VIDEOS leave the row untouched, so a recycled view keeps whatever it
        // last showed.
        switch (freeEnergyItemEntity.getType()) {
            case VIDEOS: loadVideosView( viewHolder, freeEnergyItemEntity);
                break;
        }

        return convertView;
    }

    private void loadVideosView(ViewHolder viewHolder, FreeEnergyItemEntity freeEnergyItemEntity) {
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_energy_video.png"), viewHolder.ivImage);
        viewHolder.tvTitle.setText(Lang.get("shieldcash", "ver_video"));
        viewHolder.tvText.setVisibility(View.GONE);

        // Both branches set visibility because a recycled row may still carry another item's
        // badge.
        if (freeEnergyItemEntity.isPromotion()) {
            viewHolder.ivPromotion.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPromotion.setVisibility(View.GONE);
        }

        // Each bind attaches a new listener, and it checks callback at click time since the
        // constructor accepts null.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null)
                    callback.onVideosEnergyItemClick();
            }
        });

        // Capping is checked again on every bind, so a change shows only after the next redraw;
        // disabling blocks taps and half opacity marks the row.
        if (AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.ENERGY)) {
            viewHolder.ivImage.setEnabled(true);
            viewHolder.view.setAlpha(1f);
        } else {
            viewHolder.ivImage.setEnabled(false);
            viewHolder.view.setAlpha(0.5f);
        }
    }

    public void updateItems(List<FreeEnergyItemEntity> freeEnergy) {
        // The caller's list is kept by reference, so later edits to it reach the list view only
        // after another notifyDataSetChanged.
        this.freeEnergy = freeEnergy;
        this.notifyDataSetChanged();
    }

    // INTERFACE
    public interface Callback {
        void onVideosEnergyItemClick();
    }

    static class ViewHolder {
        View view;
        ImageView ivImage;
        TextView tvTitle;
        TextView tvText;
        ImageView ivPromotion;

        public ViewHolder(View view) {
            this.view = view;
            ivImage = (ImageView) view.findViewById(R.id.image);
            tvTitle = (TextView) view.findViewById(R.id.titulo);
            tvText = (TextView) view.findViewById(R.id.text);
            ivPromotion = (ImageView) view.findViewById(R.id.item_escudos_gratis_iv_promo);
        }
    }
}
