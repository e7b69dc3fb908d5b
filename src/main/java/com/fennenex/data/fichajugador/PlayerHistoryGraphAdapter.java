package com.fennenex.data.fichajugador;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a list of PlayerHistoryGraphItem objects to a RecyclerView of bar-chart rows. Each row
 * inflates one layout holding both a bar view and a final-item view; binding shows one and hides
 * the other, depending on whether the item is the last one. Each row is tagged with its item, and
 * this adapter acts as the shared click listener that forwards clicks to an optional
 * OnItemClickListener.
 */
public class PlayerHistoryGraphAdapter extends RecyclerView.Adapter<PlayerHistoryGraphAdapter.ViewHolder> implements View.OnClickListener{

    private List<PlayerHistoryGraphItem> items;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public PlayerHistoryGraphAdapter(Context context){
        this.context = context;
        items = new ArrayList<PlayerHistoryGraphItem>();
    }

    /**
     * Only swaps the list reference; the adapter sends no change notification here.
     */
    public void setGraphItems(List<PlayerHistoryGraphItem> items){
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position){
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_barstats, viewGroup, false);
        // Every row shares this adapter as its click listener, so onClick must find the item from
        // the view tag.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position){
        PlayerHistoryGraphItem graphItem = items.get(position);
        // The final item shows the localized "last match" and "matches" labels, tinted with the
        // personalised color, instead of a bar.
        if(graphItem.isLastItem()){
            viewHolder.barStatsContainer.setVisibility(View.GONE);
            viewHolder.lastItemContainer.setVisibility(View.VISIBLE);
            // Both containers get their visibility set in each branch because recycled holders may
            // keep the other state.
            viewHolder.lastItemInfoLastMatch.setTextColor(Functions.getPersonalizedColor(context));
            viewHolder.lastItemInfoLastMatch.setText(Lang.get("ficha_jugador", "ultimo_partido"));
            viewHolder.lastItemInfoMatches.setText(Lang.get("ficha_jugador", "partidos"));
        }else{
            viewHolder.barStatsContainer.setVisibility(View.VISIBLE);
            viewHolder.lastItemContainer.setVisibility(View.GONE);
            // The bar height is changed in place on the layout params and truncated to an int, so
            // a fill height of 42.7 becomes 42.
            viewHolder.fillView.getLayoutParams().height = (int)graphItem.getFillHeight();
            viewHolder.totalText.setText(graphItem.getTotal() + "");
            viewHolder.matchText.setText(graphItem.getMatchTeams());
            viewHolder.matchResultText.setText(graphItem.getMatchResult());
            viewHolder.fillView.setBackgroundColor(graphItem.getFillColor());
        }
        // This tag is what onClick reads back to know which item was tapped.
        viewHolder.itemView.setTag(graphItem);
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    public PlayerHistoryGraphItem getItem(int position){
        if(items == null){
            return null;
        }
        // An out-of-range position falls back to the first item; for example, position 5 in a
        // three-item list returns item 0, and an empty list throws IndexOutOfBoundsException.
        if(position >= 0 && position < items.size()){
            return items.get(position);
        }
        return items.get(0);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v){
        PlayerHistoryGraphItem clickedItem = (PlayerHistoryGraphItem)v.getTag();
        // Clicks are ignored when no listener is set or the item carries no match JSON.
        if(onItemClickListener != null && clickedItem.getMatchJsonInfo() != null){
            onItemClickListener.onItemClick(v, clickedItem);
        }
    }

    public static interface OnItemClickListener{
        void onItemClick(View v, PlayerHistoryGraphItem item);
    }

    /**
     * Looks up the child views once per inflated row so that binding does not search for them
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        View view;
        RelativeLayout fillView;
        TextView totalText;
        TextView matchText;
        TextView matchResultText;
        RelativeLayout barStatsContainer;
        LinearLayout lastItemContainer;
        TextView lastItemInfoMatches;
        TextView lastItemInfoLastMatch;

        public ViewHolder(View itemView){
            super(itemView);
            view = itemView;
            fillView = (RelativeLayout)itemView.findViewById(R.id.item_barstats_rl_fill);
            totalText = (TextView)itemView.findViewById(R.id.item_barstats_tv_total);
            matchText = (TextView)itemView.findViewById(R.id.item_barstats_tv_partido);
            matchResultText = (TextView)itemView.findViewById(R.id.item_barstats_tv_resultado);
            barStatsContainer = (RelativeLayout)itemView.findViewById(R.id.item_barstats_rl_bar_container);
            lastItemContainer = (LinearLayout)itemView.findViewById(R.id.item_barstats_rl_lastitem_container);
            lastItemInfoMatches = (TextView)itemView.findViewById(R.id.item_barstats_info_tv_partidos);
            lastItemInfoLastMatch = (TextView)itemView.findViewById(R.id.item_barstats_info_tv_ultimo_partido);
        }
    }
}
