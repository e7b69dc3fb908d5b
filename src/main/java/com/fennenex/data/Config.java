/*
 * Holds the app's global settings as static fields, nearly all filled by add(JSONObject, String)
 * from a configuration object that is read mostly through Data wrappers. add is a no-op for a null
 * object. When it runs, it builds cdn first and stores products_pagos before it calls addProducts,
 * because that method reads both to build the coin and cash shop lists. parsePlayGamesAchievements
 * fills the achievement-id map from the same object. Outside add, setCacheDir records the image
 * cache path and getServerId parses the static ticket field. No other accessor guards this state,
 * so readers see whatever the last add call left.
 */
package com.fennenex.data;

import android.content.Context;
import android.util.DisplayMetrics;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.shop.model.CashShopItem;
import com.fennenex.core.shop.model.CashShopItemEntity;
import com.fennenex.core.shop.model.CoinsShopItem;
import com.fennenex.core.shop.model.CoinsShopItemEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.planets.PlanetsManager;
import com.fennenex.metrics.Metrics;
import com.fennenex.metrics.model.MetricsConfig;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Config
{
    public static final int BOXLIC = 10000;
    public static final int SPECIAL_PLANET_TYPE=2;
    /**
     * Passed as the second argument to every desencriptarChorizo call in add, so changing it
     * changes how all of those key and id fields are read.
     */
    public static String config_private_key_chorizo = "CHORIZO";
    /**
     * Set to true only when add receives a non-null object. Nothing in this class sets it back to
     * false.
     */
    public static boolean config_has_data = false;
    public static boolean config_mostrar_log;
    public static boolean config_android_inappbilling;
    /**
     * True only when the server sends the string "1" for this key. Other flags, such as
     * config_ligas_abiertas, compare an int with 1 instead, so the two encodings are not
     * interchangeable.
     */
    public static boolean config_textos_forzar_descarga;
    public static boolean config_ligas_abiertas;
    /**
     * Read from the key config_forzar_recarga_espia, not from a key matching the field name, and
     * false when that key is missing.
     */
    public static boolean config_force_spy_reload;

    /**
     * Rebuilt on each add call from config_cdn_base_url and the imgPrefix argument. addProducts
     * builds shop image URLs through it, so it has to exist before addProducts runs.
     */
    public static Cdn cdn;
    public static String url_services;
    public static String config_idioma_por_defecto;
    public static String config_package_name;
    public static String config_php_base_url;
    public static String config_zendesk_url;
    public static String config_zendesk_team;
    public static String config_regular_season_url;
    /**
     * Raw payment product array kept as received. addProducts walks it and sorts each entry by its
     * tipo value.
     */
    public static JSONArray products_pagos;
    public static int config_min_nivel_socios;
    public static int config_oferta_principiante;
    public static int config_escudos_principiante;
    public static int config_horas_principiante;
    public static int config_coste_puja_subastas;
    public static int config_banco_porcentaje_comision;
    public static int config_energia_recarga;
    public static int config_low_energy_show_popup;
    /**
     * Read from config_moneda_mejora_jugador. The key names for this field and the next one do not
     * match the field names.
     */
    public static int config_improve_player_cost_type;
    public static int config_improve_player_cost_value;
    public static String config_facebook_api_key;
    public static String config_google_public_publisher_key;
    public static String config_hastag;
    public static String config_appstore_url_twitter;
    /**
     * Starts empty, and add also falls back to "" when the key is missing, so callers never get
     * null from add.
     */
    public static String config_default_teamname = "";
    public static boolean config_boton_reputacion_activo;
    public static boolean config_reputacion_nueva_version;
    public static int config_prioridad_limite;
    public static boolean config_tapjoy_abierto_android;
    public static String config_tapjoy_app_id;
    public static String config_tapjoy_virtual_currency_secret_key;
    public static String config_appsflyer_key;
    public static boolean config_appsflyer_abierto;
    public static int config_appsflyer_loyal_user_level;
    public static String config_chartboost_id;
    public static String config_chartboost_signature;
    public static boolean config_chartboost_abierto;
    public static boolean config_game_analytics_abierto;
    public static String config_key_game_analytics;
    public static String config_secret_game_analytics;
    public static String config_url_ftb_foro;
    public static boolean config_amazon_pagos_abierto;
    public static boolean config_amazon_sandbox;
    public static String config_charboost_signature_amazon;
    public static String config_chartboost_id_amazon;
    public static String config_amazon_developer_secret;
    public static boolean config_juego_amazon_abierto;
    public static boolean config_charboost_abierto_amazon;
    public static boolean config_game_analytics_abierto_amazon;
    public static String config_key_game_analytics_amazon;
    public static String config_secret_game_analytics_amazon;
    public static boolean config_misiones_activo;
    public static int config_misiones_max_num;
    public static int config_misiones_nivel_min;
    public static JSONObject config_misiones_tiempo;
    public static boolean config_version_obsoleta;
    public static int config_id_servidor;
    /**
     * Filled by Gson from the config_todos_equipos object, with each JSON key becoming a map key
     * and each value an Equipo.
     */
    public static HashMap<String, Equipo> config_todos_equipos;
    public static SigninDialog[] config_signin_dialog;
    public static boolean config_show_legal_message;
    public static String config_admob_api_key;
    public static boolean config_admob_abierto;
    public static JSONArray coordenadas_paises;
    /**
     * Deserialized from the key config_reto_listado_array, not config_reto_listado_grupos.
     */
    public static List<LeagueModel> config_reto_listado_grupos;
    public static int config_ligas_velocidad_actualizacion;
    public static int config_max_jugadores_plantilla;
    public static int config_torneos_coste_partido;
    public static double config_mejora_base_tiempos;
    public static int config_reto_coste_energia;
    public static int config_duracion_animacion_partido;
    public static boolean config_liga_ver_partido;
    /**
     * Built from the config_player_level_up_countdown array. add replaces it with
     * fillDefaultValues() defaults when Gson yields null or an empty result.
     */
    public static ConfigImproveFootballer configImproveFootballer;
    public static boolean config_wappier_enabled;
    public static int config_league_live_enabled_time;
    public static boolean config_league_live_match_enabled;
    public static int config_league_live_movie_time;
    /**
     * add uses 300 as the default when the key is missing. The unit is whatever the server uses
     * for the other league live times.
     */
    public static int config_league_live_warmup_time;

    /**
     * Arrays.asList returns a fixed-size list, so callers may replace elements but add or remove
     * throws UnsupportedOperationException. Each call builds a new list.
     */
    public static List<String> getFBDefaultPermisions()
    {
        return Arrays.asList("email", "public_profile", "user_friends");
    }

    public static long sprints_remaining_time;

    public static boolean config_mostrar_mi_cuenta_ftb;

    public static int config_ligas_jornada_tiempo_push;
    public static int config_ligas_jornada_partido_decisivo;

    public static String config_url_ftbaccount;
    public static int config_free_shields_ftb_account;

    // Google Play Service config
    public static String config_server_version;
    /**
     * Derived in add, not read from the server: true only when the experience leaderboard id comes
     * back non-null and non-empty. The team-value id plays no part in it.
     */
    public static boolean config_gms_leaderboards_enabled;
    public static String config_leaderboard_experience_id;
    public static String config_leaderboard_teamvalue_id;
    /**
     * Replaced with a new map on every parsePlayGamesAchievements call, so a map reference held
     * from an earlier call keeps the old entries.
     */
    public static HashMap<String, String> config_gms_logros_map;

    /**
     * Gson deserializes it from the whole configuration object, so PlanetsManager takes whichever
     * top-level keys match its own fields.
     */
    public static PlanetsManager planetsManager;
    public static int config_planets_min_division;

    /**
     * Both lists start empty. addProducts assigns new list objects instead of clearing these, so
     * code holding the old reference keeps the old items.
     */
    public static List<ShopItem> coinsProducts = new ArrayList<>();
    public static List<ShopItem> cashProducts = new ArrayList<>();

    /**
     * Must run after products_pagos and cdn are set, which is why add calls it near its end.
     * Entries whose tipo matches neither the COINS nor the CASH currency id are skipped without
     * error.
     */
    private static void addProducts()
    {
        Gson gson = new GsonBuilder().create();
        coinsProducts = new ArrayList<>();
        cashProducts = new ArrayList<>();

        for (int i = 0; i < products_pagos.length(); i++)
        {
            // Each entry is taken out through the Data wrapper and then serialized back to text
            // with toString, so Gson can map it onto the matching entity class.
            JSONObject jProduct = Data.getInstance(products_pagos).getJSONObject(i).toJSONObject();
            int productType = Data.getInstance(jProduct).getInt("tipo").toInt();

            if (productType == CurrencyType.COINS.getId())
            {
                CoinsShopItemEntity coinsShopItemEntity = gson.fromJson(jProduct.toString(), CoinsShopItemEntity.class);
                CoinsShopItem coinsShopItem = new CoinsShopItem(coinsShopItemEntity);
                // The product id is part of the coin image name. For id 3 the pattern handed to
                // Cdn.getUrl is "personalizada.boxshield_pack3_%s.png", and the %s is left
                // unformatted here.
                String imageUrl = cdn.getUrl("personalizada.boxshield_pack" + coinsShopItemEntity.getId() + "_%s.png");
                coinsShopItem.setImageUrl(imageUrl);

                coinsProducts.add(coinsShopItem);
            }
            else if (productType == CurrencyType.CASH.getId())
            {
                CashShopItemEntity cashShopItemEntity = gson.fromJson(jProduct.toString(), CashShopItemEntity.class);
                CashShopItem cashShopItem = new CashShopItem(cashShopItemEntity);
                // Every cash item gets the same pattern with no product id in it, unlike the coin
                // items.
                String imageUrl = cdn.getUrl("boxcash_pack%s.png");
                cashShopItem.setImageUrl(imageUrl);

                cashProducts.add(cashShopItem);
            }
        }
    }

    /**
     * Copies each key of the config_gms_logros object with its string value into
     * config_gms_logros_map. When the object is missing, it falls back to a built-in table.
     */
    private static void parsePlayGamesAchievements(JSONObject datos)
    {
        config_gms_logros_map = new HashMap<String, String>();
        JSONObject jLogros = datos.optJSONObject("config_gms_logros");
        if (jLogros != null)
        {
            JSONArray nombres = jLogros.names();
            for (int i = 0; i < nombres.length(); i++)
            {
                String nombre = nombres.optString(i);
                String value = jLogros.optString(nombre);
                config_gms_logros_map.put(nombre, value);
            }
        }
        else
        {
            // Built-in achievement ids, keyed by the same names the server object would use, so
            // lookups work the same way whichever branch filled the map.
            config_gms_logros_map.put("config_gms_logros_nivel5", "CgkI5YXV0LoLEAIQCA");
            config_gms_logros_map.put("config_gms_logros_nivel10", "CgkI5YXV0LoLEAIQCQ");
            config_gms_logros_map.put("config_gms_logros_nivel20", "CgkI5YXV0LoLEAIQCg");
            config_gms_logros_map.put("config_gms_logros_nivel50", "CgkI5YXV0LoLEAIQCw");
            config_gms_logros_map.put("config_gms_logros_nivel75", "CgkI5YXV0LoLEAIQDA");
            config_gms_logros_map.put("config_gms_logros_jugadorn5", "CgkI5YXV0LoLEAIQDQ");
            config_gms_logros_map.put("config_gms_logros_jugadorn15", "CgkI5YXV0LoLEAIQDg");
            config_gms_logros_map.put("config_gms_logros_jugadorn30", "CgkI5YXV0LoLEAIQDw");
            config_gms_logros_map.put("config_gms_logros_jugadorn50", "CgkI5YXV0LoLEAIQEA");
            config_gms_logros_map.put("config_gms_logros_partidos10", "CgkI5YXV0LoLEAIQEQ");
            config_gms_logros_map.put("config_gms_logros_partidos100", "CgkI5YXV0LoLEAIQEg");
            config_gms_logros_map.put("config_gms_logros_partidos250", "CgkI5YXV0LoLEAIQEw");
            config_gms_logros_map.put("config_gms_logros_partidos500", "CgkI5YXV0LoLEAIQFA");
            config_gms_logros_map.put("config_gms_logros_tareas5", "CgkI5YXV0LoLEAIQFQ");
            config_gms_logros_map.put("config_gms_logros_tareas25", "CgkI5YXV0LoLEAIQFg");
            config_gms_logros_map.put("config_gms_logros_tareas50", "CgkI5YXV0LoLEAIQFw");
            config_gms_logros_map.put("config_gms_logros_tareas100", "CgkI5YXV0LoLEAIQGA");
            config_gms_logros_map.put("config_gms_logros_fichajes1", "CgkI5YXV0LoLEAIQHQ");
            config_gms_logros_map.put("config_gms_logros_fichajes3", "CgkI5YXV0LoLEAIQHg");
            config_gms_logros_map.put("config_gms_logros_fichajes5", "CgkI5YXV0LoLEAIQHw");
            config_gms_logros_map.put("config_gms_logros_fichajes10", "CgkI5YXV0LoLEAIQIA");
            config_gms_logros_map.put("config_gms_logros_fichajes_todos", "CgkI5YXV0LoLEAIQIQ");
            config_gms_logros_map.put("config_gms_logros_torneosoro1", "CgkI5YXV0LoLEAIQGQ");
            config_gms_logros_map.put("config_gms_logros_torneosoro5", "CgkI5YXV0LoLEAIQGg");
            config_gms_logros_map.put("config_gms_logros_torneosoro15", "CgkI5YXV0LoLEAIQGw");
            config_gms_logros_map.put("config_gms_logros_torneosoro25", "CgkI5YXV0LoLEAIQHA");
        }
    }

    public static boolean config_revmob_activo;
    public static String device_token = "";

    public static String version_name = "";
    public static String ticket = "";

    public static String img_prefix;

    /**
     * Set by setCacheDir to the absolute cache path with a trailing "/", so callers can append
     * file names directly.
     */
    public static String ruta_images_cache = "";

    /**
     * Treats both null and the empty string as no ticket.
     */
    public static boolean isTicketAvailable()
    {
        return ticket!=null && ticket.length() != 0;
    }

    public static int lic = -1;
    public static int id_franquicia = -1;
    /**
     * Keyed by each Pais abbreviation, keeping the server's order. If two countries share an
     * abbreviation, the later one replaces the value but keeps the first one's position.
     */
    public static LinkedHashMap<String, Pais> paises = new LinkedHashMap<>();
    /**
     * Each server entry is a one-key object such as {"en":"English"}. The key becomes the locale
     * and the value becomes the name.
     */
    public static LinkedHashMap<String, Idioma> idiomas = new LinkedHashMap<>();
    public static LinkedHashMap<String, Idioma> idiomas_soporte = new LinkedHashMap<>();

    public static JSONArray config_ligas_paises;
    public static JSONObject config_league_teams;

    public static String facebook_accesstoken = "";
    public static boolean facebookEnabled = true;

    /**
     * Returns the part of ticket before the first ":", so "12:abc" yields "12". Gives null when
     * ticket is null or empty, has no colon, or starts with a colon, because pos must be at least
     * 1.
     */
    public static String getServerId()
    {
        String s = null;

        if(ticket != null && !ticket.equals(""))
        {
            int pos = ticket.indexOf(":");

            if(pos >= 1)
                s = ticket.substring(0, pos);
        }

        return s;
    }

    /**
     * Asks StorageUtils for the cache directory with its preferExternal flag set to true. mkdir's
     * result is ignored, so an existing or uncreatable directory still yields the same path in
     * ruta_images_cache.
     */
    public static File setCacheDir(Context cxt)
    {
        File cacheDir = StorageUtils.getCacheDirectory(cxt, true);
        cacheDir.mkdir();
        ruta_images_cache = cacheDir.getAbsolutePath() + "/";
        return cacheDir;
    }

    /**
     * Overwrites the static fields from the server object. A null object changes nothing, and
     * previous values stay. Values read with an explicit default fall back to it when the key is
     * missing. Several fields are also rebuilt or cleared here, so calling add again replaces
     * countries, languages, products and achievements instead of merging them.
     */
    public static void add(JSONObject datos, String imgPrefix)
    {
        if(datos != null)
        {
            config_has_data = true;

            config_android_inappbilling = Data.getInstance(datos).getString("config_android_inappbilling").toString().equals("1");
            config_idioma_por_defecto = Data.getInstance(datos).getString("config_idioma_por_defecto").toString();
            config_php_base_url = Data.getInstance(datos).getString("config_php_base_url").toString();
            String config_cdn_base_url = Data.getInstance(datos).getString("config_cdn_base_url").toString();
            // Built before anything else that needs image URLs. addProducts, which runs later in
            // this method, depends on it.
            cdn = new Cdn(config_cdn_base_url, imgPrefix);

            config_reto_coste_energia = Data.getInstance(datos).getInt("config_reto_coste_energia").toInt();
            config_duracion_animacion_partido = Data.getInstance(datos).getInt("config_duracion_animacion_partido").toInt();
            config_banco_porcentaje_comision = Data.getInstance(datos).getInt("config_banco_porcentaje_comision").toInt();
            config_coste_puja_subastas = Data.getInstance(datos).getInt("config_coste_puja_subastas").toInt();

            // Int flags read with default 0 are false when the key is missing. Compare
            // config_mostrar_mi_cuenta_ftb further down, which defaults to 1.
            config_ligas_abiertas = (Data.getInstance(datos).getInt("config_ligas_abiertas", 0).toInt() == 1);
            config_regular_season_url = Data.getInstance(datos).getString("regular_season_url").toString();

            config_min_nivel_ligas = Data.getInstance(datos).getInt("config_min_nivel_ligas").toInt();
            config_ligas_velocidad_actualizacion = Data.getInstance(datos).getInt("config_ligas_velocidad_actualizacion").toInt();
            config_max_jugadores_plantilla = Data.getInstance(datos).getInt("config_max_jugadores_plantilla").toInt();
            config_torneos_coste_partido = Data.getInstance(datos).getInt("config_torneos_coste_partido").toInt();
            config_energia_recarga = Data.getInstance(datos).getInt("config_energia_recarga").toInt();
            config_textos_forzar_descarga = Data.getInstance(datos).getString("config_textos_forzar_descarga").toString().equals("1");
            config_mejora_base_tiempos = Data.getInstance(datos).getDouble("config_mejora_base_tiempos").toDouble();

            config_url_ftbaccount = Data.getInstance(datos).getString("config_url_ftbaccount").toString();
            config_free_shields_ftb_account = Data.getInstance(datos).getInt("config_free_shields_ftb_account").toInt();

            config_prioridad_limite = Data.getInstance(datos).getInt("config_prioridad_limite").toInt();
            config_zendesk_url = Data.getInstance(datos).getString("config_zendesk_url").toString();
            sprints_remaining_time = Data.getInstance(datos).getLong("sprints_remaining_time").toLong();
            config_zendesk_team = Data.getInstance(datos).getString("config_zendesk_team").toString();
            config_min_nivel_socios = Data.getInstance(datos).getInt("config_min_nivel_socios").toInt();
            config_escudos_principiante = Data.getInstance(datos).getInt("config_escudos_principiante").toInt();
            config_oferta_principiante = Data.getInstance(datos).getInt("config_oferta_principiante").toInt();
            config_horas_principiante = Data.getInstance(datos).getInt("config_horas_principiante").toInt();
            // Keys and ids arrive as stored strings and are stored only after being passed through
            // desencriptarChorizo with config_private_key_chorizo.
            config_facebook_api_key = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_facebook_api_key").toString(),config_private_key_chorizo);
            config_google_public_publisher_key = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_google_public_publisher_key").toString(),config_private_key_chorizo);

            config_tapjoy_abierto_android = Data.getInstance(datos).getString("config_tapjoy_abierto_android").toString().equals("1");
            config_tapjoy_app_id = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_tapjoy_app_id").toString(),config_private_key_chorizo);
            config_tapjoy_virtual_currency_secret_key = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_tapjoy_app_secret_key").toString(),config_private_key_chorizo);
            config_appsflyer_abierto = Data.getInstance(datos).getString("config_appsflyer_abierto").toString().equals("1");
            config_appsflyer_loyal_user_level = Data.getInstance(datos).getInt("config_appsflyer_loyal_user_level").toInt();
            config_appsflyer_key = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_appsflyer_key").toString(),config_private_key_chorizo);
            config_chartboost_id = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_chartboost_id").toString(),config_private_key_chorizo);
            config_chartboost_signature = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_chartboost_signature").toString(),config_private_key_chorizo);
            config_chartboost_abierto  = Data.getInstance(datos).getInt("config_chartboost_abierto", 0).toInt() == 1;

            config_game_analytics_abierto = Data.getInstance(datos).getInt("config_game_analytics_abierto", 0).toInt() == 1;
            config_key_game_analytics = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_key_game_analytics").toString(),config_private_key_chorizo);
            config_secret_game_analytics = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_secret_game_analytics").toString(),config_private_key_chorizo);

            config_juego_amazon_abierto = Data.getInstance(datos).getString("config_juego_amazon_abierto").toString().equals("1");
            String chorizoAmazon = Data.getInstance(datos).getString("config_amazon_developer_secret").toString();
            // Only a non-empty value goes through desencriptarChorizo. An empty one is stored as
            // "" without that call.
            config_amazon_developer_secret = !chorizoAmazon.equals("") ? Functions.desencriptarChorizo(chorizoAmazon,config_private_key_chorizo): "";
            config_amazon_pagos_abierto  = Data.getInstance(datos).getInt("config_amazon_pagos_abierto", 0).toInt() == 1;
            config_amazon_sandbox  = Data.getInstance(datos).getInt("config_amazon_sandbox", 0).toInt() == 1;
            config_chartboost_id_amazon = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_chartboost_id_amazon").toString(),config_private_key_chorizo);
            config_charboost_signature_amazon = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_charboost_signature_amazon").toString(),config_private_key_chorizo);
            config_charboost_abierto_amazon  = Data.getInstance(datos).getInt("config_charboost_abierto_amazon", 0).toInt() == 1;

            config_game_analytics_abierto_amazon  = Data.getInstance(datos).getInt("config_game_analytics_abierto_amazon", 0).toInt() == 1;
            config_key_game_analytics_amazon = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_key_game_analytics_amazon").toString(),config_private_key_chorizo);
            config_secret_game_analytics_amazon = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_secret_game_analytics_amazon").toString(),config_private_key_chorizo);

            config_mostrar_log  = Data.getInstance(datos).getInt("config_mostrar_log", 0).toInt() == 1;
            config_url_ftb_foro = Data.getInstance(datos).getString("config_url_ftb_foro").toString();

            config_misiones_activo  = Data.getInstance(datos).getInt("config_misiones_activo", 0).toInt() == 1;
            config_misiones_nivel_min = Data.getInstance(datos).getInt("config_misiones_nivel_min").toInt();
            config_misiones_max_num = Data.getInstance(datos).getInt("config_misiones_max_num").toInt();

            config_version_obsoleta = Data.getInstance(datos).getInt("config_version_obsoleta", 0).toInt()==1;
            config_id_servidor = Data.getInstance(datos).getInt("config_id_servidor").toInt();
            config_todos_equipos = new Gson().fromJson(datos.optJSONObject("config_todos_equipos").toString(), new TypeToken <HashMap<String,Equipo>>(){}.getType());
            // Hands the config_empleados_alta array straight to the employee manager singleton, so
            // it takes part in each add call.
            FMEmployeeManager.getInstance().storeLoginEmployees(datos.optJSONArray("config_empleados_alta"));
            config_signin_dialog = new Gson().fromJson(datos.optJSONArray("config_signin_dialog").toString(), new TypeToken <SigninDialog[]>(){}.getType());

            // Stored here so that addProducts, called later in this method, can read it.
            products_pagos = datos.optJSONArray("products_pagos");
            config_misiones_tiempo = Data.getInstance(datos).getJSONObject("config_misiones_tiempo").toJSONObject();

            config_appstore_url_twitter = Data.getInstance(datos).getString("config_appstore_url_twitter").toString();
            config_hastag = Data.getInstance(datos).getString("config_hastag").toString();
            config_boton_reputacion_activo  = Data.getInstance(datos).getInt("config_boton_reputacion_activo").toInt() == 1;

            // Cleared first so that countries dropped by the server do not linger. The loop
            // fetches config_paises through the wrapper again on each pass.
            paises.clear();
            for(int i=0; i<Data.getInstance(datos).getJSONArray("config_paises").toJSONArray().length(); i++)
            {
                JSONObject j = Data.getInstance(datos).getJSONArray("config_paises").getJSONObject(i).toJSONObject();

                Pais p = new Pais(j);
                paises.put(p.abreviatura, p);
            }

            coordenadas_paises = Data.getInstance(datos).getJSONArray("coordenadas_paises").toJSONArray();
            config_reto_listado_grupos = new Gson().fromJson(datos.optJSONArray("config_reto_listado_array").toString(), new TypeToken <ArrayList<LeagueModel>>(){}.getType());

            // SOPORTE MULTI-IDIOMA
            idiomas.clear();
            JSONArray jIdiomas = datos.optJSONArray("idiomas");
            // Only the first key of each language object is used, so extra keys in one entry are
            // ignored.
            for (int i=0; i<jIdiomas.length(); i++)
            {
                JSONObject j = jIdiomas.optJSONObject(i);
                String key = j.names().optString(0);
                String value = j.optString(key);
                Idioma idioma = new Idioma();
                idioma.locale = key;
                idioma.nombre = value;
                idiomas.put(key, idioma);
            }


            // SOPORTE MULTI-IDIOMA2
            idiomas_soporte.clear();
            // Same one-key format as idiomas, but filled into the separate idiomas_soporte map.
            JSONArray jIdiomas_sop = datos.optJSONArray("idiomas_soporte");
            for (int i=0; i<jIdiomas_sop.length(); i++)
            {
                JSONObject j = jIdiomas_sop.optJSONObject(i);
                String key = j.names().optString(0);
                String value = j.optString(key);
                Idioma idioma = new Idioma();
                idioma.locale = key;
                idioma.nombre = value;
                idiomas_soporte.put(key, idioma);
            }



            // GOOGLE PLAY SERVICES CONFIG
            config_server_version = Data.getInstance(datos).getString("config_server_version").toString();
            config_leaderboard_experience_id = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_leaderboard_experience_id").toString(), config_private_key_chorizo);
            config_leaderboard_teamvalue_id = Functions.desencriptarChorizo(Data.getInstance(datos).getString("config_leaderboard_teamvalue_id").toString(), config_private_key_chorizo);
            // Depends on the value after desencriptarChorizo, not on the raw server string.
            config_gms_leaderboards_enabled = (config_leaderboard_experience_id != null && !config_leaderboard_experience_id.isEmpty());
            parsePlayGamesAchievements(datos);
            // GOOGLE PLAY SERVICES CONFIG EN

            config_mostrar_mi_cuenta_ftb = (Data.getInstance(datos).getInt("config_mostrar_mi_cuenta_ftb", 1).toInt() == 1) ? true : false;

            config_liga_ver_partido = (Data.getInstance(datos).getInt("config_liga_ver_partido", 1).toInt() == 1);

            config_default_teamname = Data.getInstance(datos).getString("config_default_teamname", "").toString();
            // Defaults to true when the key is missing, unlike config_show_legal_message and
            // config_force_spy_reload, which default to false.
            config_wappier_enabled = Data.getInstance(datos).getBoolean("config_wappier_enabled", true).toBoolean();

            // Tiempos de espera de los momentos de juego definidos en las métricas
            JSONObject metricsData = Data.getInstance(datos).getJSONObject("config_metrics_types").toJSONObject();
            // Each metric whose name matches sets its time field from timeout, or 0 when timeout
            // is absent. If no metric matches, the field keeps its previous value. If several
            // match, the last one visited wins.
            Iterator<String> keys = metricsData.keys();
            while(keys.hasNext())
            {
                JSONObject metric = metricsData.optJSONObject(keys.next());
                if(metric.optString("name").equals("1st_moment_in_game"))
                    time_1st_moment_in_game = metric.optInt("timeout");

                if(metric.optString("name").equals("2nd_moment_in_game"))
                    time_2nd_moment_in_game = metric.optInt("timeout");
            }
            // The same config_metrics_types object is also passed whole to the metrics singleton,
            // after the two timeouts have been picked out of it.
            MetricsConfig config = new MetricsConfig(Data.getInstance(datos).getJSONObject("config_metrics_types").toJSONObject());
            Metrics.getInstance().loadConfiguration(config);
            config_league_teams = Data.getInstance(datos).getJSONObject("config_equipos_liga").toJSONObject();
            config_ligas_paises = Data.getInstance(datos).getJSONArray("config_ligas_paises").toJSONArray();

            config_improve_player_cost_type = Data.getInstance(datos).getInt("config_moneda_mejora_jugador").toInt();
            config_improve_player_cost_value = Data.getInstance(datos).getInt("config_coste_mejora_jugador").toInt();
            // Gson maps the entire configuration object, not one sub-key, onto PlanetsManager.
            planetsManager = new Gson().fromJson(Data.getInstance(datos).toJSONObject().toString(), PlanetsManager.class);

            // Placed after cdn and products_pagos are assigned, since addProducts reads both.
            addProducts();
            config_force_spy_reload = Data.getInstance(datos).getBoolean("config_forzar_recarga_espia", false).toBoolean();

            config_show_legal_message = Data.getInstance(datos).getBoolean("config_show_legal_message", false).toBoolean();
            config_planets_min_division = Data.getInstance(datos).getInt("config_planets_min_division").toInt();
            // Gson maps the JSON array onto ConfigImproveFootballer, which has a size() method. A
            // null or zero-size result triggers the defaults just below.
            configImproveFootballer = new Gson().fromJson(Data.getInstance(datos).getJSONArray("config_player_level_up_countdown").toJSONArray().toString(), ConfigImproveFootballer.class);
            if(configImproveFootballer == null || configImproveFootballer.size() == 0)
            {
                // Valores por defecto
                configImproveFootballer = new ConfigImproveFootballer();
                configImproveFootballer.fillDefaultValues();
            }

            // Variables de control de los partidos en liga
            config_league_live_enabled_time = Data.getInstance(datos).getInt("config_league_live_enabled_time").toInt();
            config_league_live_movie_time = Data.getInstance(datos).getInt("config_league_live_movie_time").toInt();
            // Falls back to 300 when the key is missing. config_league_live_enabled_time and
            // config_league_live_movie_time, read next to it, have no explicit default.
            config_league_live_warmup_time = Data.getInstance(datos).getInt("config_league_live_warmup_time", 300).toInt();
            config_league_live_match_enabled = (Data.getInstance(datos).getInt("config_league_live_match_enabled", 1).toInt() == 1);

            config_ligas_jornada_tiempo_push = Data.getInstance(datos).getInt("config_ligas_jornada_tiempo_push").toInt();
            config_ligas_jornada_partido_decisivo = Data.getInstance(datos).getInt("config_ligas_jornada_partido_decisivo").toInt();

            config_low_energy_show_popup = Data.getInstance(datos).getInt("config_low_energy_show_popup").toInt();
        }
    }

    public static String gameURL = "";
    public static DisplayMetrics displayMetrics;
    public static float scale;

    public static String deviceuid;
    public static String launcherpackage;
    /**
     * Set only inside add's metrics loop, from the timeout of the metric named 1st_moment_in_game
     * or 2nd_moment_in_game. Both stay 0 until a matching metric is seen.
     */
    public static int time_1st_moment_in_game;
    public static int time_2nd_moment_in_game;
    /**
     * Assigned in add from config_min_nivel_ligas, even though it is declared after that method.
     */
    public static int config_min_nivel_ligas;
    /**
     * Not assigned anywhere in this class.
     */
    public static String config_gcm_senderid;

}
