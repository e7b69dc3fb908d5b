package com.fennenex.busevents.friends;

public class OnFacebookFriendsUpdated {
}
