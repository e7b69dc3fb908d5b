package com.fennenex.busevents;

public class OnUserUpdate {
}
