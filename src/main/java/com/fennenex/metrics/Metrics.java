/*
 * Keeps one shared Metrics object that sends configured app events: a referral conversion, two
 * first-login moment metrics, tutorial start, and ad request and ad shown events with placement,
 * network and type parameters. loadConfiguration must be called before any send method other than
 * the referral one, which is the only one that does not read config. The two moment metrics run
 * only after setFirstLogin(true); their interactors are kept in a map by type so clear can kill
 * them, and clear also resets the first-login flag.
 */
package com.fennenex.metrics;

import com.fennenex.core.login.login.interactor.LoginConversion;
import com.fennenex.data.Config;
import com.fennenex.executor.Interactor;
import com.fennenex.metrics.interactor.FirstSeconds;
import com.fennenex.metrics.interactor.FirstSecondsImpl;
import com.fennenex.metrics.interactor.SendBasicMetric;
import com.fennenex.metrics.interactor.SendBasicMetricImpl;
import com.fennenex.metrics.model.MetricsConfig;
import com.fennenex.metrics.model.metricmodel.FirstMomentInGame;
import com.fennenex.metrics.model.metricmodel.MetricType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a util class to handle all the App metrics actions.
 *
 */
public class Metrics {
    public static Metrics instance;
    private MetricsConfig config;
    private boolean isFirstLogin;
    /**
     * Holds only the two moment-in-game interactors, keyed by type, so clear can reach them.
     */
    private Map<MetricType, Interactor> interactors;

    /**
     * Default constructor.
     */
    private Metrics(){
        // clear here also creates the map; the cancel helpers skip because the map is still null
        // at this point.
        clear();
    }

    public static Metrics getInstance(){
        // Created lazily on first call.
        if(instance == null)
            instance = new Metrics();

        return instance;
    }

    public void sendAppsFlyerReferingMetric(String referingUser){
        // Needs both a non-empty referring user and a non-empty Config.ticket; null or empty in
        // either sends nothing.
        boolean hasUser = referingUser != null && referingUser.length() > 0;

        boolean hasTicket = Config.ticket != null && Config.ticket.length() > 0;

        if(hasUser && hasTicket)
            new LoginConversion().execute(referingUser);
    }

    public void setFirstLogin(boolean isFirstLogin){
        this.isFirstLogin = isFirstLogin;
    }

    public void sendStMomentInGame(){
        if(isFirstLogin && config.hasStMomentInGameMetric()){
            FirstMomentInGame metric = config.getStMomentInGameMetric();

            String url = metric.getEventName();
            int seconds = metric.getTimeout();

            FirstSeconds interactor = new FirstSecondsImpl(url, seconds);
            // Stored before execute so clear can kill it later; the event name and timeout come
            // from config.
            interactors.put(MetricType.ST_MOMENT_IN_GAME, interactor);
            interactor.execute();
        }
    }

    public void sendNdMomentInGame(){
        if(isFirstLogin && config.hasNdMomentInGameMetric()){
            FirstMomentInGame metric = config.getNdMomentInGameMetric();

            String url = metric.getEventName();
            int seconds = metric.getTimeout();

            FirstSeconds interactor = new FirstSecondsImpl(url, seconds);
            interactors.put(MetricType.ND_MOMENT_IN_GAME, interactor);
            interactor.execute();
        }
    }

    public void sendBeginsTutorial(){
        // Not tied to first login: sends whenever the config holds a tutorial metric.
        if(config.hasBeginsTutorialMetric()){
            SendBasicMetric interactor = new SendBasicMetricImpl();
            interactor.execute(config.getBeginsTutorialMetric());
        }
    }

    public void loadConfiguration(MetricsConfig config){
        this.config = config;
    }

    public void clear() {
        isFirstLogin = false;

        // Order matters: the cancel helpers must read the old map before it is replaced with an
        // empty one.
        cancelFsMomentInGameMetric();
        cancelNdMomentInGameMetric();

        interactors = new HashMap<>();
    }

    private void cancelNdMomentInGameMetric() {
        // containsKey guards the cast and kill; the entry is left in place, but clear swaps the
        // whole map right after.
        if(interactors != null && interactors.containsKey(MetricType.ND_MOMENT_IN_GAME)){
            FirstSeconds interactor = (FirstSeconds) interactors.get(MetricType.ND_MOMENT_IN_GAME);
            interactor.kill();
        }
    }

    private void cancelFsMomentInGameMetric() {
        if(interactors != null && interactors.containsKey(MetricType.ST_MOMENT_IN_GAME)){
            FirstSeconds interactor = (FirstSeconds) interactors.get(MetricType.ST_MOMENT_IN_GAME);
            interactor.kill();
        }
    }

    public void sendAdShown(String placement, String network, String adType) {
        if(config.hasMetric(MetricType.AD_SHOWN)){
            JSONObject jsonParams = new JSONObject();

            // If a put fails, the metric is still sent with whatever parameters were added.
            try {
                jsonParams.put("placement", placement);
                jsonParams.put("network", network);
                jsonParams.put("ad_type", adType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SendBasicMetric interactor = new SendBasicMetricImpl();
            interactor.execute(config.getMetric(MetricType.AD_SHOWN), jsonParams);
        }
    }

    public void sendAdRequest(String placement, String network, String adType) {
        // Same parameter keys as sendAdShown, sent under the AD_REQUEST metric.
        if(config.hasMetric(MetricType.AD_REQUEST)){
            JSONObject jsonParams = new JSONObject();

            try {
                jsonParams.put("placement", placement);
                jsonParams.put("network", network);
                jsonParams.put("ad_type", adType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SendBasicMetric interactor = new SendBasicMetricImpl();
            interactor.execute(config.getMetric(MetricType.AD_REQUEST), jsonParams);
        }
    }
}
