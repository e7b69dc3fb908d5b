package com.fennenex.busevents.league;

public class OnLeagueBannerStatusChanged {
}
