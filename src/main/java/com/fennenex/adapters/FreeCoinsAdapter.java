/*
 * Feeds a list of free-coin offers into an Android list view, binding each entry to a row inflated
 * from one shared layout. getView creates or reuses a ViewHolder, re-enables the row image, then
 * dispatches on the entry's type to one load method. That method sets the CDN artwork, title, coin
 * text, promotion badge, dimming and a click listener. Clicks go to the Callback given to the
 * constructor, and connect-style rows forward them only while the bound account still has coins to
 * grant. updateItems swaps the backing list and asks the list to redraw.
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
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserConnectionInfo;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class FreeCoinsAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until updateItems supplies entries; this class only
     * replaces it and never adds or removes items.
     */
    private List<FreeCoinsItemEntity> freeCoins = new ArrayList<>();
    /**
     * May be null; every click listener checks it first, so with no callback the rows draw
     * normally but taps do nothing.
     */
    private FreeCoinsAdapter.Callback callback;
    /**
     * Read once from UserManager at construction; every bind reads coin counts and validation
     * flags from this same object, so a row shows whatever it holds at the moment that row is
     * bound.
     */
    private UserConnectionInfo userConnectionInfo;

    public FreeCoinsAdapter(Callback callback) {
        this.callback = callback;
        this.userConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo();
    }

    @Override
    public int getCount() {
        return freeCoins.size();
    }

    @Override
    public FreeCoinsItemEntity getItem(int position) {
        return freeCoins.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeCoinsAdapter.ViewHolder viewHolder = null;
        FreeCoinsItemEntity freeCoinsItemEntity = freeCoins.get(position);

        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // stored as the tag; otherwise the tag from an earlier pass gives the holder back without
        // new findViewById lookups.
        if (convertView == null) {
            // Inflamos su contraparte del item en xml
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_escudos_gratis, parent, false);

            viewHolder = new FreeCoinsAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FreeCoinsAdapter.ViewHolder) convertView.getTag();
        }

        // A recycled row may come from a videos row that the capping check disabled, so the image
        // is re-enabled before binding; only loadVideosView turns it off again.
        viewHolder.ivImage.setEnabled(true);
        // Each entry type maps to exactly one load method; a type not listed gets only the reset
        // above.
        switch (freeCoinsItemEntity.getType()) {
            case VIDEOS: loadVideosView( viewHolder, freeCoinsItemEntity);
                break;
            case SUPERSONIC: loadSupersonicOfferWall( viewHolder, freeCoinsItemEntity);
                break;
            case FTB: loadFTBView( viewHolder, freeCoinsItemEntity);
                break;
            case MAIL: loadMailView( viewHolder, freeCoinsItemEntity);
                break;
            case FACEBOOK: loadFacebookView( viewHolder, freeCoinsItemEntity);
                break;
            case TAPJOY: loadTapjoyView( viewHolder, freeCoinsItemEntity);
        }

        return convertView;
    }

    private void loadTapjoyView(FreeCoinsAdapter.ViewHolder viewHolder, FreeCoinsItemEntity freeCoinsItemEntity) {
        // Tapjoy rows show artwork alone: the title is cleared, the coin text hidden, and a tap is
        // forwarded with no coin check.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_tapjoy.png"), viewHolder.ivImage);
        viewHolder.tvTitle.setText("");
        viewHolder.tvText.setVisibility(View.GONE);

        if (freeCoinsItemEntity.isPromotion()) {
            viewHolder.ivPromotion.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPromotion.setVisibility(View.GONE);
        }

        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null)
                    callback.onTapjoyItemClick();
            }
        });
    }

    private void loadFacebookView(FreeCoinsAdapter.ViewHolder viewHolder, FreeCoinsItemEntity freeCoinsItemEntity) {
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_facebook.png"), viewHolder.ivImage);
        viewHolder.tvTitle.setText("");
        viewHolder.tvText.setText(Functions.formatNumber(userConnectionInfo.getFacebookConnectionInfo().getCoins()));

        if (freeCoinsItemEntity.isPromotion()) {
            viewHolder.ivPromotion.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPromotion.setVisibility(View.GONE);
        }

        // Declared final so the anonymous listener can capture it; the value is fixed at bind
        // time, and a later coin change has no effect until the row is bound again.
        final boolean isEnabled;
        FacebookConnectionInfo connectionInfo = userConnectionInfo.getFacebookConnectionInfo();
        // Facebook has no validation check here, so any positive coin count enables the row.
        // Example: 100 coins gives alpha 1, the formatted count visible and taps forwarded; 0
        // coins gives alpha 0.25, the count hidden and taps dropped.
        if(connectionInfo.getCoins() > 0){
            isEnabled = true;
        } else{
            isEnabled = false;
        }

        if (isEnabled) {
            viewHolder.view.setAlpha(1f);
            viewHolder.tvText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view.setAlpha(0.25f);
            viewHolder.tvText.setVisibility(View.GONE);
        }

        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null && isEnabled)
                    callback.onConnectItemClick();
            }
        });
    }

    private void loadMailView(FreeCoinsAdapter.ViewHolder viewHolder, FreeCoinsItemEntity freeCoinsItemEntity) {
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_mail.png"), viewHolder.ivImage);
        viewHolder.tvTitle.setText(Lang.get("mi_cuenta", "email"));
        viewHolder.tvText.setText(Functions.formatNumber(userConnectionInfo.getAnonymousConnectionInfo().getCoins()));

        if (freeCoinsItemEntity.isPromotion()) {
            viewHolder.ivPromotion.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPromotion.setVisibility(View.GONE);
        }

        final boolean isEnabled;
        AnonymousConnectionInfo connectionInfo = userConnectionInfo.getAnonymousConnectionInfo();
        // Enabled only when coins remain and the validated flag is anything but 1. Example: 50
        // coins with validated 0 enables the row at full alpha with the count shown; 50 coins with
        // validated 1 dims it to 0.25, hides the count and ignores taps.
        if(connectionInfo.getCoins() > 0 && connectionInfo.getValidated() != 1){
            isEnabled = true;
        } else{
            isEnabled = false;
        }

        if (isEnabled) {
            viewHolder.tvText.setVisibility(View.VISIBLE);
            viewHolder.view.setAlpha(1f);
        } else {
            viewHolder.tvText.setVisibility(View.GONE);
            viewHolder.view.setAlpha(0.25f);
        }

        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null && isEnabled)
                    callback.onConnectItemClick();
            }
        });
    }

    private void loadFTBView(ViewHolder viewHolder, FreeCoinsItemEntity freeCoinsItemEntity) {
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_ftbaccount.png"), viewHolder.ivImage);
        viewHolder.tvTitle.setText("");
        viewHolder.tvText.setText(Functions.formatNumber(userConnectionInfo.getFtbAccountConnectionInfo().getCoins()));

        if (freeCoinsItemEntity.isPromotion()) {
            viewHolder.ivPromotion.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPromotion.setVisibility(View.GONE);
        }

        final boolean isEnabled;
        FtbAccountConnectionInfo connectionInfo = userConnectionInfo.getFtbAccountConnectionInfo();
        // Same rule as the mail row, applied to the account connection info rather than the
        // anonymous one.
        if(connectionInfo.getCoins() > 0 && connectionInfo.getValidated() != 1){
            isEnabled = true;
        } else{
            isEnabled = false;
        }

        if (isEnabled) {
            viewHolder.view.setAlpha(1f);
            viewHolder.tvText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view.setAlpha(0.25f);
            viewHolder.tvText.setVisibility(View.GONE);
        }

        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null && isEnabled)
                    callback.onConnectItemClick();
            }
        });
    }

    private void loadSupersonicOfferWall(FreeCoinsAdapter.ViewHolder viewHolder, FreeCoinsItemEntity freeCoinsItemEntity) {
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_supersonic.png"), viewHolder.ivImage);
        // Like Tapjoy, the offer wall row has no title or coin text and forwards every tap.
        viewHolder.tvTitle.setText("");
        viewHolder.tvText.setVisibility(View.GONE);

        if (freeCoinsItemEntity.isPromotion()) {
            viewHolder.ivPromotion.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPromotion.setVisibility(View.GONE);
        }

        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null)
                    callback.onSupersonicItemClick();
            }
        });
    }

    private void loadVideosView(ViewHolder viewHolder, FreeCoinsItemEntity freeCoinsItemEntity) {
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_video.png"), viewHolder.ivImage);
        viewHolder.tvTitle.setText(Lang.get("shieldcash", "ver_video"));
        viewHolder.tvText.setVisibility(View.GONE);

        if (freeCoinsItemEntity.isPromotion()) {
            viewHolder.ivPromotion.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPromotion.setVisibility(View.GONE);
        }

        // The listener is attached even when the check below disables the image; a disabled view
        // does not turn taps into clicks, so setEnabled(false) is what blocks the callback.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null)
                    callback.onVideosItemClick();
            }
        });

        // Capping is asked about the FREE_COINS location on every bind, so availability is
        // refreshed whenever the row redraws; an unavailable row dims to 0.5, lighter than the
        // 0.25 used for empty connect rows.
        if (AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.FREE_COINS)) {
            viewHolder.ivImage.setEnabled(true);
            viewHolder.view.setAlpha(1f);
        } else {
            viewHolder.ivImage.setEnabled(false);
            viewHolder.view.setAlpha(0.5f);
        }
    }

    /**
     * Keeps the caller's list reference rather than copying it, so getView reads from that list
     * directly; notifyDataSetChanged makes the list re-query getCount and getView.
     */
    public void updateItems(List<FreeCoinsItemEntity> freeCoins) {
        this.freeCoins = freeCoins;
        this.notifyDataSetChanged();
    }

    // INTERFACE
    public interface Callback {
        /**
         * One method per kind of tap; onConnectItemClick is shared by the mail, Facebook and
         * account rows, so the receiver cannot tell which of them was pressed.
         */
        void onVideosItemClick();
        void onSupersonicItemClick();
        void onConnectItemClick();
        void onTapjoyItemClick();
    }

    /**
     * Holds a row's child views so rebinding a recycled row skips lookups; view is the row root,
     * and the load methods dim the whole row through its alpha.
     */
    static class ViewHolder {
        View view;
        ImageView ivImage;
        TextView tvTitle;
        TextView tvText;
        ImageView ivPromotion;

        public ViewHolder(View view) {
            this.view = view;
            // The casts rely on the item_escudos_gratis layout having these ids with these view
            // types; an id it lacks yields null here and a failure at the first bind that touches
            // it.
            ivImage = (ImageView) view.findViewById(R.id.image);
            tvTitle = (TextView) view.findViewById(R.id.titulo);
            tvText = (TextView) view.findViewById(R.id.text);
            ivPromotion = (ImageView) view.findViewById(R.id.item_escudos_gratis_iv_promo);
        }
    }
}
