/*
 * Submits a support request to the Zendesk endpoint from Config as a form-encoded POST on a
 * background thread. sendTicket copies the request's description, subject and email into static
 * fields, appends device, app and manager details to the description, and starts a thread running
 * the shared runnable. The runnable reads those static fields when it runs, so it sees the values
 * of the latest sendTicket call. It reports the outcome by sending the stored handler a message
 * whose "submit" entry is "successfully" or "failed".
 */
package com.fennenex.data;

import android.os.Handler;
import android.os.Message;

import com.fennenex.tools.Functions;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Zendesk
{
	private static final String TAG = "Zendesk";
	private static Handler toastHandler = null;
	private static String url = Config.config_zendesk_url;
	private static String description = "";
	private static String subject = "";
	private static String email = "";
	private static String tag = "android";
	
	static Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			Message msg = new Message();
			
			try
			{
				// Copied before the local URL named url shadows the static field; likewise, the
				// local email below shadows Zendesk.email.
				String server = url;
				
				// URL-encoding in UTF-8 turns "App crashes" into "description=App+crashes" and
				// keeps the body pure ASCII. The byte count used for Content-Length therefore
				// matches what writeBytes sends.
				String descr = "description=" + URLEncoder.encode(description, "UTF-8");
				String email = "email=" + URLEncoder.encode(Zendesk.email, "UTF-8");
				String subj = "subject=" + URLEncoder.encode(Zendesk.subject, "UTF-8");
				String tg = "set_tags=" + URLEncoder.encode(tag, "UTF-8");
				
				String content = descr + "&" + email + "&" + subj + "&" + tg + "&via_id=17&commit=";
				
				URL url = new URL(server);
				
				Functions.myLog(TAG,"Sending Request " + url.toExternalForm());
				Functions.myLog(TAG,"Sending Request Post " + content);
				
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("Content-Length", "" + Integer.toString(content.getBytes().length));
				connection.addRequestProperty("X-Zendesk-Mobile-API", "2.0");
				connection.setUseCaches(false);
				connection.setDoInput(true);
				connection.setDoOutput(true);
				
				DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
				wr.writeBytes(content);
				wr.flush();
				wr.close();
				
				InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
				BufferedReader bufferReader = new BufferedReader(inputStreamReader, 8192);

				String line = null;
				// The response body is only logged; reading to its end without an exception counts
				// as success.
				while ((line = bufferReader.readLine()) != null) 
		        {
		        	Functions.myLog(TAG,line);
		        }
		        bufferReader.close();
				
				msg.getData().putString("submit", "successfully");
				toastHandler.sendMessage(msg);
				
			} catch (Exception e)
			{
				// Any failure, whether in encoding, the connection or reading the reply, reaches
				// the handler as "failed".
				msg.getData().putString("submit", "failed");
				toastHandler.sendMessage(msg);
				e.printStackTrace();
				Functions.myLog(TAG,"Error while, submit request");
			}
		}
	};
	
	private static String nombreDelJuego = Config.config_zendesk_team;
	
	public static void sendTicket(Ticket ticket, Handler handler)
	{
		// Stored statically for the runnable; Handler.sendMessage delivers the result on the
		// handler's own thread.
		toastHandler = handler;
		description = ticket.getDescription();
		subject = ticket.getSubject();
		email = ticket.getEmail();
		
		String tipoIncidencia = ticket.getTipoIncidencia();
		String deviceModel = ticket.getDeviceModel();
		String deviceuid = ticket.getDeviceuid();
		String deviceVersion = ticket.getDeviceVersion();
		String appVersion = ticket.getAppVersion();
		String managerName = ticket.getManagerName();
		String managerId = ticket.getManagerId();
		String idioma = ticket.getIdioma();
		
		description += "\n\n\n\n\n\nPLATAFORMA: " + tag
					+ "\nTIPO DE INCIDENCIA: " + tipoIncidencia
					+ "\nNOMBRE DEL JUEGO: " + nombreDelJuego
					+ "\nDEVICE MODEL: " + deviceModel
					+ "\nDEVICE UID: " + deviceuid
					+ "\nDEVICE VERSION: " + deviceVersion
					+ "\nAPP VERSION: " + appVersion
					+ "\nMANAGER NAME: " + managerName
					+ "\nMANAGER ID: " + managerId
					+ "\nIDIOMA: " + idioma + "\n\n";

		new Thread(runnable).start();
	}

}
