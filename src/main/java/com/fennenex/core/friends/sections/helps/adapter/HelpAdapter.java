/*
 * Shows friend help entries in a RecyclerView as checkable rows and tracks which ones the user has
 * ticked. refreshHelps swaps in a new list and fills a map of Facebook friends by id from
 * UserManager. onBindViewHolder uses that map to put the friend's name into the localized
 * description, and builds the avatar URL from the friend id. Each row click flips both the
 * checkbox and the entity's checked flag, so getCheckedHelps later returns the entities ticked in
 * the list.
 */
package com.fennenex.core.friends.sections.helps.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.core.R;
import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.core.friends.sections.helps.model.HelpEntityType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.model.facebook.FacebookUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpAdapter extends RecyclerView.Adapter<HelpViewHolder> {
    private List<HelpEntity> helps;
    private int avatarSize;
    /**
     * Facebook friends keyed by id, used only to look up names while binding; it stays empty until
     * refreshHelps runs.
     */
    private Map<String, FacebookUser> facebookFriends;

    public HelpAdapter(int avatarSize) {
        this.helps = new ArrayList<>();
        this.avatarSize = avatarSize;
        facebookFriends = new HashMap<>();
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_help, parent, false);

        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HelpViewHolder holder, int position) {
        final HelpEntity helpEntity = helps.get(position);

        // Recuperamos el estado del check.
        holder.animCheckBox.setChecked(helpEntity.isChecked(), false);

        // Establecemos la url de la imagen cara de Facebook.
        String url = String.format("https://graph.facebook.com/%s/picture?width=%s&height=%s", helpEntity.getFacebookFriendId(), avatarSize, avatarSize);
        // avatarSize is used for both width and height, e.g. 120 gives width=120&height=120.
        ImageDownloaderProvider.get().setImageCache(url, holder.rivAvatar);

        // Creamos el título y la descripción.
        String title, description;
        if (HelpEntityType.REQUEST == helpEntity.getHelpEntityType()) {
            title = Lang.get("social", "msj_tit_recibido");
            description = "msj_recibido_%s";
        } else {
            title = Lang.get("social", "msj_tit_recoger");
            description = "msj_recoger_%s";
        }
        // The help type id picks the text key, e.g. a request with type id 3 becomes
        // "msj_recibido_3" before the lookup in the "social" section.
        description = String.format(description, helpEntity.getHelpType().getId());
        description = Lang.get("social", description);

        // Obtenemos el nombre del amigo de Facebook.
        String facebookFriendName;
        if (facebookFriends.containsKey(helpEntity.getFacebookFriendId())) {
            facebookFriendName = facebookFriends.get(helpEntity.getFacebookFriendId()).getName();
        } else {
            // A friend missing from the map still gets the text, with the placeholder replaced by
            // nothing.
            facebookFriendName = "";
        }
        description = description.replace("$$$", facebookFriendName);

        // Asignamos los textos a las vistas.
        holder.tvTitle.setText(title);
        holder.tvDescription.setText(description);
        holder.tvDate.setText(helpEntity.getDateStr());


        // Añadimos al click en la fila para para forzar al click del holder.animCheckBox
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean currentCheckboxStatus = holder.animCheckBox.isChecked();
                // The entity is updated together with the view because rebinding reads isChecked
                // from the entity, and so does getCheckedHelps.
                holder.animCheckBox.setChecked(!currentCheckboxStatus, true);
                helpEntity.setChecked(!currentCheckboxStatus);
            }
        });
    }

    @Override
    public int getItemCount() {
        return helps == null ? 0 : helps.size();
    }

    public void refreshHelps(List<HelpEntity> helps) {
        // Generamos el mapa de amigos de facebook.
        final List<FacebookUser> tmp = UserManager.getInstance().getFacebookFriends();
        // The map is refilled only when the friend count differs from the map size; entries are
        // added or overwritten, never removed.
        if (tmp != null && tmp.size() != facebookFriends.size()) {
            for (FacebookUser facebookUser : UserManager.getInstance().getFacebookFriends()) {
                facebookFriends.put(facebookUser.getId(), facebookUser);
            }
        }

        // Actualizamos el listado.
        this.helps = helps;
        // Rebinds every row, which also reapplies the friend names from the refreshed map.
        notifyDataSetChanged();
    }

    /**
     * Collects, in list order, the entities whose flag is set, whether by a row click or already
     * set when the list arrived.
     */
    public List<HelpEntity> getCheckedHelps() {
        List<HelpEntity> checkedHelps = new ArrayList<>();
        for (HelpEntity helpEntity : helps) {
            if (helpEntity.isChecked()) {
                checkedHelps.add(helpEntity);
            }
        }

        return checkedHelps;
    }
}
