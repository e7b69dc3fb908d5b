package com.fennenex.busevents;

public class OnHiredEmployee {
}
