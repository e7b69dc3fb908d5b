package com.fennenex.lib.utils;

import com.fennenex.tools.FileUtils;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Nombra cada fichero de la cache de imagenes con el MD5 (en hexadecimal) de su url.
 */
public class Md5FtbFileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return FileUtils.md5(imageUri);
	}
}
