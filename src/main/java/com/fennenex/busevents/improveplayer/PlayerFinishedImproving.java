package com.fennenex.busevents.improveplayer;

public class PlayerFinishedImproving {
}
