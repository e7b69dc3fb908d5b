package com.fennenex.imagedownloader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadStatic
{

	public static boolean downloadImg(String img_url,String rutaInterna,String ext) 
	{
		InputStream input = null;
		OutputStream output = null;
		boolean sePuedeAniadir = true;
		boolean status = true;
		
		// Comprobamos si la url tiene extension
		boolean isExt = isExt(img_url);
		
		try 
		{
			// Si hay extension no anadimos a la url
			if(isExt)
				sePuedeAniadir = false;
			
			// Comprobamos si hay que anadir la string a la url al crear la URL
			URL url = new URL(img_url + (sePuedeAniadir ? ext : ""));
			input = url.openStream();

			// Si se puede anadir le indicamos la ruta y la extension
			output = new FileOutputStream(rutaInterna + (!sePuedeAniadir ? "" : ext));

			try 
			{
				byte[] bytes = new byte[2048];
				int len = 0;
				
				while ((len = input.read(bytes, 0, bytes.length)) >= 0) 
				{
					output.write(bytes, 0, len);
				}	
			} 
			finally 
			{
				output.close();
			}
		} 
		catch (IOException e) 
		{
			status = false;
			e.printStackTrace();	
		} 
		finally 
		{
			try 
			{
				if (input != null)
					input.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		return status;
	}

	/**
	 * Indica si la url que se le pasa tiene extension 
	 * 	(png,jpg,gif)
	 */
	private static boolean isExt(String img_url)
	{
		return (img_url.endsWith(".png") || img_url.endsWith(".jpg") || img_url.endsWith(".gif"));
	}
}
