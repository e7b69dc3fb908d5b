package com.fennenex.busevents.transfers;

public class UpdateTransfers {
}
