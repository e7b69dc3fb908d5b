package com.fennenex.busevents.ads;

public class OnOguryShown {
}
