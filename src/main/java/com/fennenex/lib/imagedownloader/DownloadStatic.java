package com.fennenex.lib.imagedownloader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Descarga imagenes estaticas a una ruta local.
 *
 */
public class DownloadStatic {
	
	private static boolean isExt(String url) {
		boolean res = false;
		res = url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".gif"); 
		return res;
	}
	

	/**
	 * 
	 * @param rutaWeb
	 *            -> ruta web
	 * @param rutaInterna
	 *            -> ruta en el movil
	 * @param extension
	 *            -> extension como .png .jpg ...
	 * @return true si la descarga se ha completado
	 */
	public static boolean downloadImg(String rutaWeb, String rutaInterna,
			String extension) {
		boolean se_ha_descargado = true;
		boolean isExt = isExt(rutaWeb);
		InputStream input = null;
		OutputStream output = null;

		try {
			URL url = new URL(rutaWeb + (isExt ? "" : extension));
			input = url.openStream();
			output = new FileOutputStream(rutaInterna);
			try {
				byte[] buffer = new byte[2048];

				// Loop ends only when read returns -1 at end of stream.
				for (int length = 0; (length = input.read(buffer, 0, buffer.length)) >= 0;)  
					output.write(buffer, 0, length);
			} finally {
				// Closes the file even when copying fails; that IOException still returns false.
				output.close();
			}

		} catch (MalformedURLException e) {
			se_ha_descargado = false;
			e.printStackTrace();
		} catch (IOException e) {
			se_ha_descargado = false;
			e.printStackTrace();
		} finally {
			try {
				// A failure closing the input is only printed and doesn't change the result.
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return se_ha_descargado;
	}
}
