/*
 * Sends the helps the user ticked to the server in one "Social/processRequest" call and reports
 * the updated help list. run splits the checked entities by type. Request entries become JSON
 * objects built from their stored request info, and every other entry adds its id to a comma
 * separated list. The reply is parsed as HelpsSocialEntity; on a non-error status the callback
 * receives, on the main thread, the new helps together with the request entries that were sent.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.core.friends.sections.helps.model.HelpEntityType;
import com.fennenex.core.friends.sections.helps.model.HelpsSocial;
import com.fennenex.core.friends.sections.helps.model.HelpsSocialEntity;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessRequestImpl extends InteractorImpl implements ProcessRequest {

    private ProcessRequest.Callback callback;
    /**
     * Set by execute before run is scheduled; run reads it both to build the post and to pick the
     * processed entries.
     */
    private List<HelpEntity> checkedHelps;

    @Override
    public void execute(List<HelpEntity> checkedHelps, ProcessRequest.Callback callback) {
        this.checkedHelps = checkedHelps;
        this.callback = callback;
        super.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // Generamos los parámetros por post.
        final Map<String, String> post = new HashMap<>();

        // Generamos la cadena de ids de entregas y los datos de las peticiones.
        String deliveryIds = "";
        JSONArray requestsData = new JSONArray();

        for (HelpEntity helpEntity : checkedHelps) {
            if (HelpEntityType.REQUEST == helpEntity.getHelpEntityType()) {
                try {
                    JSONObject jRequestDataTemp = new JSONObject(helpEntity.getRequestInfoRaw());
                    JSONObject jRequestData = new JSONObject();
                    // Each request object carries the friend's user id from "amigo", the help type
                    // id and the Facebook request id; a JSONException while building it skips only
                    // this entry.
                    jRequestData.put("user_id", Data.getInstance(jRequestDataTemp).getJSONObject("amigo").getInt("user_id").toInt());
                    jRequestData.put("tipo", helpEntity.getHelpType().getId());
                    jRequestData.put("id_fb_request", Data.getInstance(jRequestDataTemp).getString("id_fb_request").toString());

                    requestsData.put(jRequestData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (deliveryIds.length() > 0) {
                    deliveryIds = deliveryIds + ",";
                }
                // Ids are joined with commas, e.g. ids 12 and 40 give "12,40".
                deliveryIds = deliveryIds + helpEntity.getId();
            }
        }

        // Each parameter is posted only when it has content, so a selection with no request
        // entries sends no "recoger_otros".
        if (deliveryIds.length() > 0) {
            post.put("recoger", deliveryIds);
        }

        if (requestsData.length() > 0) {
            post.put("recoger_otros", requestsData.toString());
        }

        try {
            String raw = Connect.getInstance().execute("Social/processRequest", post);
            udpateData(raw);
            final HelpsSocialEntity helpsSocialEntity = gson.fromJson(raw, HelpsSocialEntity.class);

            notifyStatusServerError(helpsSocialEntity);
            if (!ErrorManager.isError(helpsSocialEntity)) {
                List<HelpEntity> processedHelps = new ArrayList<>();
                // The list is rebuilt from checkedHelps by type alone, so it holds every checked
                // request entry.
                for (HelpEntity helpEntity : checkedHelps) {
                    if (HelpEntityType.REQUEST == helpEntity.getHelpEntityType()) {
                        processedHelps.add(helpEntity);
                    }
                }
                notifyOnProcessRequest(helpsSocialEntity.getHelpsSocial(), processedHelps);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnProcessRequest(final HelpsSocial helpsSocial, final List<HelpEntity> processedHelps) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onProcessRequest(helpsSocial.getHelps(), processedHelps);
            }
        });
    }
}
