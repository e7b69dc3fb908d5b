package com.fennenex.connect;

import android.os.AsyncTask;

import com.fennenex.compat.Compatibility;
import com.fennenex.data.Config;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectToServerAsyncTaskMaster extends AsyncTask<Connect_Holder, Integer, Response_Holder> {
	private JSONObject receivedData;
	protected Connect_Holder holder;
	protected boolean hide_loading;
	private long lastConnection;

	public ConnectToServerAsyncTaskMaster() {
		this.holder = null;
		this.hide_loading = false;
		lastConnection = Connect.getInstance().getLastConnectionTime();
	}

	public ConnectToServerAsyncTaskMaster(boolean hide) {
		this.hide_loading = hide;
		lastConnection = Connect.getInstance().getLastConnectionTime();
	}

	public void execute(Connect_Holder holder) {
		executeOnExecutor(THREAD_POOL_EXECUTOR, holder);
	}

	@Override
	protected Response_Holder doInBackground(Connect_Holder... params) {
		holder = params[0];
		long ellapsed = elapsedTimeSinceLastPetition();

		String rawPost = "";
		// Si no tiene el flag 0x20.. hay que preparar el post.
		if ((holder.getFlag() & 0x20) != 0x20) {
			String post = (holder.getPOST() == null ? "" : holder.getPOST())
					+ (Config.ticket.length() == 0 ? "" : (holder.getPOST() == null ? "ticket=" + Config.ticket : "&ticket=" + Config.ticket))
					+ (Compatibility.debuggable ? "&debug=1" : "")
					+ "&tlast=" + ellapsed;

			if (!post.contains("deviceuid=")) {
				post += "&deviceuid=" + Config.deviceuid;
			}

			// Split del post para cambiar los encode.
			try {
				String parametros[] = post.split("&");
				for (int i = 0; i < parametros.length; i++) {
					String paramTmpArray[] = parametros[i].split("=", 2);
					if (paramTmpArray.length > 1) {
						paramTmpArray[1] = URLEncoder.encode(paramTmpArray[1]);
					}
					rawPost += (i == 0 ? "" : "&") + paramTmpArray[0] + "=" + (paramTmpArray.length > 1 ? paramTmpArray[1] : "");
				}
			} catch (Exception e) {}

		}
		// Realizar petición y recibir datos parseados
		JSONObject ret = JSON.connect(holder.getURL(), rawPost);
		Response_Holder rh;
		if (ret == null) {
			JSONObject r = new JSONObject();
			try {
				r.put("error", JSON.lastResponse);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			rh = new Response_Holder(-1, r);
		} else {
			rh = new Response_Holder(0, ret);
		}
		return rh;
	}

	private long elapsedTimeSinceLastPetition() {
		return lastConnection != 0 ? (int) ((System.currentTimeMillis() - lastConnection) / 1000f) : 0;
	}
	
	@Override
	protected void onPostExecute(Response_Holder rh) {
		//Se actualiza la hora de la conexión
			lastConnection = System.currentTimeMillis();
			Connect.getInstance().setLastConnectionTime(lastConnection);
		// Si hay una funcion para ejecutar cuando recibe error, y el status es
		// distinto de 0 (ningun error), entonces se ejecuta
		if (holder.getRunIfError() != null && rh.getStatus() != 0) {
			holder.getRunIfError().run();
		} else {
			// Si hay un funcion para ejecutar cuando recibe respuesta correcta,
			// y el status es correcto
			if (holder.getRunIfOk() != null && rh.getStatus() == 0) {
				receivedData = rh.getResponse();
				holder.getRunIfOk().run();
			}
		}

	}

	public JSONObject getReceivedData() {
		return receivedData;
	}
}
