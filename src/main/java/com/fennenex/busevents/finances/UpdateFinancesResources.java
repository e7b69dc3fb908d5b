package com.fennenex.busevents.finances;

public class UpdateFinancesResources {
}
