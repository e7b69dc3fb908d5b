package com.fennenex.connect;

import com.fennenex.compat.Compatibility;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public class NetUtils {
	private static final String TAG = "#NETUTILS#";
	private static final int MAX_INTENTOS = 3;

	public static byte[] doConnect(String aurl, String post){
		return doConnect(aurl, post, 1);
	}

	public static byte[] doConnect(String aurl, String post, int intentos){
		return doConnect(aurl, post, intentos, true);
	}

	/**
	 * Intenta conectarse a la url pasada comprobando la respuesta
	 * Si la respuesta es correcta devuelve los bytes recibidos, descomprimidos si venían en GZIP
	 * Si no, se llama a sí mismo hasta MAX_INTENTOS veces
	 * @param aurl
	 * @param post 
	 * @param intentos
	 * @return byte[]
	 */
	public static byte[] doConnect(String aurl, String post, int intentos, boolean mandarReportes) {
		if (intentos >= MAX_INTENTOS) return null;

		Functions.myLog("zzz", "Intentos: "+intentos+" de "+MAX_INTENTOS);

		byte[] fileBin = null;

		// Desactivamos KeepAlive
		System.setProperty("http.keepAlive", "false"); 

		// Inicializamos la conexion
		URLConnection urlConn = null;

		// Declaramos el tamaño del buffer
		byte[] buff = new byte[2 * 8192];

		try{    	
			if (!aurl.startsWith("http")) aurl = Config.gameURL + aurl;

			// Nos connectamos a la URL
			URL url = new URL(aurl);
			urlConn = url.openConnection();

			// Le ponemos un tiempo de expiracion a la llamada
			urlConn.setRequestProperty("User-Agent", "FromTheBench Android Client");
			urlConn.setRequestProperty("Connection", "close");
			urlConn.setConnectTimeout(30000);
			urlConn.setReadTimeout(30000);

			// Comprobamos si el tipo de llamada es POST y se mandan parámetros
			// en tal caso metemos el string de post en el outputStream
			if(post != null && post.length() > 0){
				// Decimos que podemos escribir
				urlConn.setDoOutput(true);

				urlConn.setRequestProperty("METHOD","POST");
				urlConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");

				OutputStreamWriter wr = new OutputStreamWriter(urlConn.getOutputStream());
				wr.write(post); wr.flush(); wr.close();
			}

			// Conectamos
			urlConn.connect();

			// Obtenemos la longitud del buffer
			@SuppressWarnings("unused")
			int length = urlConn.getContentLength();

			Functions.myLog(TAG, "responseCode: "+((HttpURLConnection) urlConn).getResponseCode());

			// Si tenemos un error, volvemos a intentar lanzar el proceso
			int responseCode = ((HttpURLConnection) urlConn).getResponseCode(); 
			if(responseCode == -1 || responseCode == 449){
				fileBin = doConnect(aurl, post, intentos+1);
			}
			else if (responseCode == HttpURLConnection.HTTP_OK){

				// Nos conectamos a nuestro buffer
				ByteArrayOutputStream baos = new ByteArrayOutputStream(8*1024);
				DataInputStream dis = new DataInputStream(urlConn.getInputStream());

				// Ahora descargamos los datos en bloques
				int count = 0;
				while((count = dis.read(buff, 0, buff.length)) > 0){
					baos.write(buff, 0, count);
				}

				fileBin = baos.toByteArray();
				dis.close();

				baos.close();

				// Intentamos descomprimir los datos como GZIP
				try{
					dis = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(baos.toByteArray())));
					baos = new ByteArrayOutputStream(0 * 1024);

					count = 0;
					while((count = dis.read(buff, 0, buff.length)) > 0){
						baos.write(buff, 0, count);
					}

					fileBin =  baos.toByteArray();

				}catch(Exception e){
					// No venían comprimidos
				}

				dis.close();

				baos.close();

				Functions.myLog(TAG, fileBin.toString());
			}

		} catch (Exception e) {
			if(Compatibility.debuggable) e.printStackTrace();

			// Revisamos el error
			try {
				InputStream es = ((HttpURLConnection) urlConn).getErrorStream();
				int ret = 0;
				while ((ret = es.read(buff)) > 0) {
					Functions.myLog(""+ret);
				}
				es.close();    
				Functions.myLog(TAG, "Error: "+buff.toString());
			} catch(Exception ex) {
				// Se reintenta igualmente
			}finally{
				fileBin = doConnect(aurl, post, intentos+1, false);
			}
		}

		return fileBin;
	}
}
