package com.fennenex.busevents.header;

public class UpdateInitHeaderTimer {
}
