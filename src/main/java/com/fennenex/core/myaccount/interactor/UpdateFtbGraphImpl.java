/*
 * Fetches the current user's ftb account graph and caches it. run encrypts the ftb account id with
 * Functions.encriptar_chorizo and posts it next to the configured ftb account url. It stores the
 * parsed FtbGraph in UsuarioGraph before posting it to the callback on mainThread.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.myaccount.model.FtbGraph;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.UsuarioGraph;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UpdateFtbGraphImpl extends InteractorImpl implements UpdateFtbGraph {

	private UpdateFtbGraphCallback callback;

	@Inject
	public UpdateFtbGraphImpl() {
	}

	@Override
	public void execute(UpdateFtbGraphCallback callback) {
		super.callback = this.callback = callback;
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		// Datos de la cuenta ftb en el servidor de cuentas, como UsuarioGraph.updateFtbGraph
		String idFtb = String.valueOf(UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount());
		// This keeps the configured url up to and including its last slash, so a value like
		// a/b/login.php becomes a/b/ before ajax/graph_ftb.php is appended. With no slash the base
		// is empty. The id lookup above and this slicing run before the try, so their exceptions
		// do not reach notifyOnConnectionError.
		String url = Config.config_url_ftbaccount.substring(0, Config.config_url_ftbaccount.lastIndexOf('/') + 1);

		Map<String, String> post = new HashMap<>();
		post.put("encoded", "1");
		post.put("id_ftb", Functions.encriptar_chorizo(idFtb, Config.config_private_key_chorizo));
		try {
			String raw = Connect.getInstance().execute(url + "ajax/graph_ftb.php", post);
			// Unlike the sibling interactors, the reply goes through neither udpateData nor
			// ErrorManager. Any reply that parses is cached and delivered.
			final FtbGraph ftbGraph = gson.fromJson(raw, FtbGraph.class);
			UsuarioGraph.getInstance().setFtbGraph(ftbGraph);
			mainThread.post(new Runnable() {
				@Override
				public void run() {
					callback.onGraphUpdated(ftbGraph);
				}
			});
		} catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		}
	}
}
