package com.fennenex.busevents.home;

public class OnClosingFragmentOverHome {
}
