package com.fennenex.busevents;

public class UpdateBanner {
}
