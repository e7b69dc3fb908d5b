/*
 * Schedules a reminder for when an offer's sale ends. It does this only for a non-null offer whose
 * sell type is ON_SALE, and it posts an UpdateUserNotifications event on the default EventBus.
 */
package com.fennenex.core.sellmarket.model;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class MarketAlarm {
    private Offer footballer;

    public MarketAlarm(Offer footballer) {
        this.footballer = footballer;
    }

    public void setAlarm() {
        if (footballer != null && SellType.ON_SALE == footballer.getSellType()) {
            Calendar calendar = Calendar.getInstance();
            // The countdown is in seconds and is added to the current time, so a countdown of 90
            // gives a moment 90 seconds from now.
            calendar.add(Calendar.SECOND, footballer.getOfferCountdown());
            // The id joins the fixed 6, the user id and the offer id with '#'. Repeated calls for
            // the same user and offer therefore produce the same id.
            String footballerId = String.format("%s#%s#%s", 6, 	//Identificador de la App
                    UserManager.getInstance().getUser().getId(), //Identificador del usuario
                    footballer.getId()); //Identificador de referencia dentro de la plataforma
            // The "$$$" placeholder in the localized text is replaced by the footballer's
            // nickname.
            String message = Lang.get("notif_push", "sell_market_finished").replace("$$$", footballer.getNickname());
            UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(
                                                                    footballerId, calendar, message);
            EventBus.getDefault().post(updateUserNotifications);
        }
    }
}
