/*
 * Requests or cancels a notification about a footballer's improvement by posting events on the
 * default EventBus. Both calls use the id "1#" plus the footballer id, so a cancel matches the
 * alarm set earlier.
 */
package com.fennenex.data;

import com.fennenex.busevents.alarm.UpdateCancelAlarm;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class FootballerAlarm {
    private Footballer footballer;

    public FootballerAlarm(Footballer footballer) {
        this.footballer = footballer;
    }

    public void setImproveAlarm() {
        boolean mustCreateAlarm = StatusType.IMPROVING == footballer.getStatusType();
        // Nothing is posted unless the footballer is improving and the countdown is above zero.
        if(mustCreateAlarm && footballer.getImproveCountdown() > 0) {
            Calendar cal = Calendar.getInstance();
            // The fire time is now plus the countdown in seconds, so a countdown of 90 fires 90
            // seconds ahead.
            cal.add(Calendar.SECOND, footballer.getImproveCountdown());

            // The template gets the nickname and the next level, so level 3 gives "4".
            String alarmMsg = Functions.replaceText(Lang.get("notif_push", "mejora_ok"), footballer.getNickname(), (footballer.getLevel() + 1) + "");

            String alarmId = "1#" + footballer.getId();
            UpdateUserNotifications event = new UpdateUserNotifications(alarmId, cal, alarmMsg);
            EventBus.getDefault().post(event);
        }
    }

    public void cancelImproveAlarm() {
        String alarmId = "1#" + footballer.getId();
        UpdateCancelAlarm event = new UpdateCancelAlarm(alarmId);

        EventBus.getDefault().post(event);
    }
}
