/*
 * Caches the account graph JSON for the current user's linked account and fetches it from the
 * server. updateFtbGraph answers straight from the cache when it holds data. Otherwise it starts a
 * request, guarded by isUpdatingFtbGraph so only one runs at a time. On success the request stores
 * the received JSON and sends the most recently passed Handler a message whose "fin" is true.
 * setFtbGraph fills the cache directly.
 */
package com.fennenex.data.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennenex.connect.ConnectToServerAsyncTaskMaster;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.myaccount.model.FtbGraph;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.tools.Functions;

import org.json.JSONException;
import org.json.JSONObject;

public class UsuarioGraph {
	private static UsuarioGraph instance;
	private JSONObject ftbGraph;
	/**
	 * Overwritten on every call that gets past the URL check, including the no-argument call that
	 * passes null, so a running request notifies whichever handler was stored last.
	 */
	private Handler hFtbGraph;
	private boolean isUpdatingFtbGraph = false;

	private UsuarioGraph(){
		isUpdatingFtbGraph=false;
		hFtbGraph=null;
		ftbGraph=new JSONObject();
	}

	public static UsuarioGraph getInstance(){
		if(instance==null){
			instance = new UsuarioGraph();
		}
		return instance;
	}

	public JSONObject getFtbGraph(){
		return ftbGraph;
	}
	public void setFtbGraph(FtbGraph ftbGraph){
		// Replaces the cache; if a put fails, the fields put before it remain.
		this.ftbGraph=new JSONObject();
		try {
			this.ftbGraph.put("email", ftbGraph.getEmail());
			this.ftbGraph.put("nick", ftbGraph.getNick());
			this.ftbGraph.put("nombre", ftbGraph.getNombre());
			this.ftbGraph.put("validado", ftbGraph.getValidado());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void updateFtbGraph() {
		updateFtbGraph(null);
	}

	/**
	 * Obtener un objeto JSON con los datos de esta cuenta ftb
	 */
	public synchronized void updateFtbGraph(final Handler h) {
		// Without a configured URL nothing happens and the handler is not stored.
		if ((Config.config_url_ftbaccount==null)) return;

		hFtbGraph=h;

		// Accounts with an id below 1 are skipped, but only after the handler has been stored.
		if(UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount()<1)
			return;

		if(Data.getInstance(ftbGraph).toJSONObject().length()>0){
			if(hFtbGraph!=null){
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putBoolean("fin", true);
				msg.setData(b);
				hFtbGraph.sendMessage(msg);
			}
		}
		else if (isUpdatingFtbGraph){
			Functions.myLog("zzz", "Ya había un updateFtbGraph en marcha");
		}

		else{
			Functions.myLog("zzz", "Actualizando ftbGraph");
			isUpdatingFtbGraph=true;
			final ConnectToServerAsyncTaskMaster at = new ConnectToServerAsyncTaskMaster(true);

			String id_ftb = String.valueOf(UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount());
			// Keeps the config URL up to and including its last '/', so "a/b/login" becomes "a/b/"
			// and the script path is appended.
			String url = Config.config_url_ftbaccount.substring(0, Config.config_url_ftbaccount.lastIndexOf('/')+1);
			at.execute(new Connect_Holder(url + "ajax/graph_ftb.php",
					"encoded=1&id_ftb=" + Functions.encriptar_chorizo(id_ftb, Config.config_private_key_chorizo),
					2,
					new Runnable() {

						@Override
						public void run() {
							// This callback only clears the flag, leaving the cache empty so a
							// later call tries again.
							isUpdatingFtbGraph=false;
						}
					},
					new Runnable() {

						@Override
						public void run() {
							isUpdatingFtbGraph=false;
							// The cache becomes whatever the task received, and later calls then
							// answer from it.
							ftbGraph = at.getReceivedData();
							if(hFtbGraph!=null){
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putBoolean("fin", true);
								msg.setData(b);
								hFtbGraph.sendMessage(msg);
							}
						}
					}));
			};
	}
}
