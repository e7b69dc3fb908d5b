package com.fennenex.busevents.badges;

public class UpdateBadgeUnreadNumberMessages {
}
