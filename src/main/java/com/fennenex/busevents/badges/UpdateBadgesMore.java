package com.fennenex.busevents.badges;

public class UpdateBadgesMore {
}
