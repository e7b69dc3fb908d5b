package com.fennenex.core.friends.host.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BasePresenter;

import java.util.List;

/**
 *
 * Interfaz que expone todos los métodos implementados por el presentador en la MVP function
 * de este caso de uso.
 *
 */
public interface FriendsPresenter extends BasePresenter {

    /**
     *
     * Que método se ejecuta al hacer click en el botón de invitar amigos
     *
     */
    void onAddFriendsButtonClick();

    /**
     *
     * Qué método se ejecuta cuando se añaden amigos de varios posibles desde la lista de
     * amigos de Facebook
     *
     * @param friends IDs de amigos seleccionados de Facebook
     *
     */
    void onNewFriendsAdded(List<String> friends);

    /**
     *
     * Qué método se ejecuta cuando se hace login al usuario en Facebook
     *
     */
    void onFacebookUserConnected();

    /**
     *
     * Recibe el modelo de datos para el ítem de la pull de ayudas
     *
     * @param giftItem modelo de datos de la recompensa al inivtar amigos
     *
     */
    void onGetHelps(GiftItem giftItem);
}
