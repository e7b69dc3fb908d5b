/*
 * Keeps the app's texts in one static JSON object, organised by section and then by key. Either
 * constructor replaces that shared object for all callers: one uses server JSON and also saves it
 * to the local database, the other loads from the database alone. The static get methods look
 * texts up by section and key, or by a string resource holding "section:key". They return "" when
 * a text cannot be found.
 */
package com.fennenex.data;

import android.content.res.Resources;

import com.fennenex.db.Database;
import com.fennenex.tools.Functions;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Lang {
    private static final String SPLITTER = ":";
    private static final String REPLACE_TOKEN = "$$$";
    private static Resources res = null;
    private static JSONObject jLang = null;

    public Lang(JSONObject jRaw, String updatesTextos) {
        jLang = new JSONObject();

        // When the wrapped server object is empty, the stored texts are used and nothing is saved.
        if(Data.getInstance(jRaw).toJSONObject().length() == 0){
            jLang = Database.db.getJSONTextos();
        }else{
            jLang = jRaw;
            Database.db.saveTextos(jRaw, updatesTextos);
        }

    }

    //Cogemos los textos de la bd local
    public Lang() {
        jLang = Database.db.getJSONTextos();
    }

    public static void setResources(Resources resources){
        res = resources;
    }
    public static String get(String seccion, String referencia){
        String res = "";
        if(jLang != null && jLang.length() !=0 ){
            try {
                // A missing section or key throws JSONException, which is caught, so "" is
                // returned.
                res = jLang.getJSONObject(seccion).getString(referencia).intern();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            Functions.myLog("Error", "jLang es null o vacío");
        }
        return res;
    }
    public static String get(int resourceId){
        // setResources must be called first, because res starts as null.
        String id = res.getString(resourceId);
        String temp = "";
        if(id != null){
            // For example, "world_cup:info" gives section "world_cup" and key "info"; text without
            // a colon uses key "", and anything after a second colon is ignored.
            String [] ids = id.split(SPLITTER);
            String seq = ids[0];
            String txt = "";
            if(ids.length>1){
                txt = ids[1];
            }
            temp = get(seq, txt);
        }
        return temp;
    }
    public static String get(int resourceId, String textToReplace){
        // Every "$$$" is replaced, so "Level $$$" with 5 gives "Level 5".
        return get(resourceId).replace(REPLACE_TOKEN, textToReplace);
    }
    public static String get(int resourceId, int number){
        return get(resourceId, number+"");
    }
    public static String[] getIncidenciasZendesk(){
        String[] res = null;
        JSONObject jIncidencias = null;
        if(jLang != null && jLang.length() != 0 ){
            jIncidencias = Data.getInstance(jLang).getJSONObject("incidencia_zendesk").toJSONObject();
            // Values come in the JSON object's key order; an empty section still yields a
            // one-element array holding "".
            if(jIncidencias.length()>0){
                res = new String[jIncidencias.length()];
                Iterator<?> keys = jIncidencias.keys();
                int count = 0;
                while(keys.hasNext()){
                    String key = keys.next().toString();
                    res[count] = Data.getInstance(jIncidencias).getString(key).toString();
                    Functions.myLog("Lang", res[count]);
                    count++;
                }
            }else{
                res = new String[1];
                res[0] = "";
            }
        }else{
            Functions.myLog("Error", "jLang es null o vacío");
            res = new String[1];
            res[0] = "";
        }
        return res;
    }

    public static JSONObject getJSONTexts(){
        // The shared object itself is returned, so changes made to it affect later lookups.
        return jLang;
    }
}
