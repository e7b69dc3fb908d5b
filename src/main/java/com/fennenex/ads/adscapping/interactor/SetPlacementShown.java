package com.fennenex.ads.adscapping.interactor;

public interface SetPlacementShown<T> {

    void execute(T placement, String network, String adType);
}
