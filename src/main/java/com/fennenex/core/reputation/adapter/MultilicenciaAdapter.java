/*
 * Backs an AbsListView of game icons, one ImageView per ReputationGame, and tracks a single
 * selection. getView draws the selected icon opaque and the rest half transparent. A click records
 * the position, calls iMultilicenceUpdate.show and redraws, after which getSelectedGame returns
 * that game.
 */
package com.fennenex.core.reputation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.user.model.ReputationGame;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IMultilicenceUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Iconos de los juegos con reputacion; al elegir uno se habilita el boton de continuar.
 */
public class MultilicenciaAdapter extends BaseAdapter {

    private IMultilicenceUpdate iMultilicenceUpdate;
    private Context context;
    private List<ReputationGame> reputationGames = new ArrayList<>();
    /**
     * -1 means nothing has been chosen yet, and getSelectedGame returns null in that state.
     */
    private int selectedPosition = -1;

    public MultilicenciaAdapter(IMultilicenceUpdate iMultilicenceUpdate, Context context) {
        this.iMultilicenceUpdate = iMultilicenceUpdate;
        this.context = context;
    }

    /**
     * Appends to the current games without calling notifyDataSetChanged; an existing selection
     * keeps pointing at the same index.
     */
    public void add(List<ReputationGame> reputationGames) {
        this.reputationGames.addAll(reputationGames);
    }

    public ReputationGame getSelectedGame() {
        return selectedPosition >= 0 ? reputationGames.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return reputationGames.size();
    }

    @Override
    public ReputationGame getItem(int position) {
        return reputationGames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is an ImageView. Size, alpha, image and listener are
        // reset on every call, so a recycled view keeps nothing from another row.
        ImageView ivGame = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen._60dp);
        ivGame.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ivGame.setAlpha(position == selectedPosition ? 1f : 0.5f);
        // The icon url is built from the game id: game 7 asks Config.cdn for iconapp_7.png.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("iconapp_" + reputationGames.get(position).getGameId() + ".png"), ivGame);
        ivGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured by this listener. notifyDataSetChanged
                // makes getView run again, so the old choice fades to 0.5 and the new one turns
                // opaque.
                selectedPosition = position;
                iMultilicenceUpdate.show();
                notifyDataSetChanged();
            }
        });
        return ivGame;
    }
}
