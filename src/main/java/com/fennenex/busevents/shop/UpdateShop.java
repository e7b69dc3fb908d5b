package com.fennenex.busevents.shop;

public class UpdateShop {
}
