/*
 * Shows one league icon per LeagueModel in an AdapterView, reusing each row's ImageView through a
 * holder stored as the view tag. The icon URL is chosen by comparing the model's id with its
 * getLicencia value. refresh replaces the list and redraws, while clearItems empties the current
 * list in place.
 */
package com.fennenex.core.matches.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.data.Config;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class LeagueAdapter extends BaseAdapter{
    private List<LeagueModel> items = new ArrayList<>();

    /**
     * A null list, which refresh can store, counts as zero items.
     */
    @Override public int getCount() { return items == null ? 0 : items.size(); }
    @Override public LeagueModel getItem(int position) { return items.get(position); }
    /**
     * Every item reports id 0; clicks are resolved by position.
     */
    @Override public long getItemId(int id) { return 0; }
    public void clearItems(){
        items.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int idLiga = items.get(position).getId();
        int idLicencia = items.get(position).getLicencia();
        ViewHolder viewHolder;

        if(convertView == null) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            convertView = li.inflate(R.layout.item_select_league, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.leagueIcon = (ImageView) convertView.findViewById(R.id.item_select_league_iv_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String url;
        // When the ids differ, a group image is used: id 12 with licencia 3 gives
        // "league_group_12.png". When they are equal, the team image name from
        // Functions.getTeamImgName(id) is used.
        if (idLiga != idLicencia)
            url = Config.cdn.getUrl("league_group_"+idLiga+".png");
        else
            url = Config.cdn.getUrl(Functions.getTeamImgName(idLiga));

        // The URL is reapplied on every bind, so a recycled icon shows the current league.
        ImageDownloaderProvider.get().setImageCacheTagged(url, viewHolder.leagueIcon);
        return convertView;
    }

    public void refresh(List<LeagueModel> leagueModels) {
        // Keeps the caller's list reference rather than a copy, so clearItems afterwards empties
        // the caller's list.
        items = leagueModels;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView leagueIcon;
    }
}
