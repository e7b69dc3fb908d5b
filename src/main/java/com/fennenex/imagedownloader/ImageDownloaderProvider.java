/*
 * Single access point for the image loader; every call returns UILImageDownloader.getInstance().
 */
package com.fennenex.imagedownloader;

import com.fennenex.imagedownloader.universalimageloader.UILImageDownloader;

public class ImageDownloaderProvider
{
	public static ImageDownloader get()
	{
		return UILImageDownloader.getInstance();
	}
}
