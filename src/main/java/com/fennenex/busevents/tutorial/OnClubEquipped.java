package com.fennenex.busevents.tutorial;

public class OnClubEquipped {
}
