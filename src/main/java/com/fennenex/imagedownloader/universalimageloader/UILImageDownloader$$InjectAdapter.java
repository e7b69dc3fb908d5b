/*
 * Supplies UILImageDownloader objects to a Dagger object graph. The binding is registered under
 * the class's provide and members keys, and each get call builds a fresh instance with the
 * no-argument constructor.
 */
package com.fennenex.imagedownloader.universalimageloader;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class UILImageDownloader$$InjectAdapter extends Binding<UILImageDownloader> implements Provider<UILImageDownloader> {

    public UILImageDownloader$$InjectAdapter() {
        super("com.fennenex.imagedownloader.universalimageloader.UILImageDownloader", "members/com.fennenex.imagedownloader.universalimageloader.UILImageDownloader", false, UILImageDownloader.class);
    }

    @Override
    public UILImageDownloader get() {
        UILImageDownloader result = new UILImageDownloader();
        return result;
    }
}
