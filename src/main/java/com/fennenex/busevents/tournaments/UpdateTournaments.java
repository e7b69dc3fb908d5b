package com.fennenex.busevents.tournaments;

public class UpdateTournaments {
}
