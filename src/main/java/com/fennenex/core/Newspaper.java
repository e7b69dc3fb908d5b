/*
 * Shows a news overlay built from a JSON array of items, with one pager page per item. show()
 * inflates the layer, fills the header with a shield image, a title and today's date, adds a page
 * for each item, and hands the view to miInterfaz as a layer. It also registers a back runnable
 * with miInterfaz. cerrarPeriodico() closes the layer by clearing that runnable and removing the
 * layer under the same safe layout id that show() gave the root view. The close button, each
 * item's go button and the back runnable all close through it, and a go button then dispatches the
 * item's link through goToLink().
 */
package com.fennenex.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.Layer;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FMBanner;
import com.fennenex.view.HorizontalPager;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Newspaper {
    private MiInterfaz miInterfaz;
    /**
     * Each element is read by index in show() with the keys tipo, enlace, titulo, imagen and desc.
     */
    private JSONArray jNews;
    private Context context;

    public Newspaper(MiInterfaz miInterfaz, JSONArray jNews){
        this.miInterfaz = miInterfaz;
        this.jNews = jNews;
        // The context comes from miInterfaz, so the interface must already return an activity when
        // this object is built.
        this.context = miInterfaz.getActivity();
    }

    public void show(){
        // With no items nothing is inflated and no back runnable is registered.
        if(jNews.length()==0) return;

        // The view is inflated against the parent container only for layout params; it is attached
        // later through setLayer().
        View v = Layer.inflar(context,
                R.layout.inc_periodico,
                miInterfaz.getParentViewContainer(),
                false
        );

        if(v!=null){
            // cerrarPeriodico() removes the layer by this same id, so the id must be set before
            // setLayer() or closing would find nothing to remove.
            v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_periodico));
            // On back this closes the layer, which passes false to checkBackRunnable, and then
            // passes true with a null runnable.
            Runnable cerrarRun = new Runnable() {
                @Override
                public void run() {
                    cerrarPeriodico();
                    miInterfaz.checkBackRunnable(true, null);
                }
            };
            miInterfaz.checkBackRunnable(true, cerrarRun);

            // The shield is skipped when Config.lic equals 10000. Otherwise the file name is built
            // from the user's franchise id, so id 7 gives "personalizada.logo_news_7.png", which
            // is then resolved through Config.cdn.
            if(Config.lic!=10000)
                ImageDownloaderProvider.get().setImageCacheTagged(
                        Config.cdn.getUrl("personalizada.logo_news_"+UserManager.getInstance().getUser().getFranchiseId()+".png"),
                        (ImageView)v.findViewById(R.id.inc_periodico_iv_shield)
                );
            // Unlike the back runnable, the close button only runs cerrarPeriodico() and makes no
            // second checkBackRunnable call.
            v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cerrarPeriodico();
                }
            });

            ((TextView)v.findViewById(R.id.inc_periodico_tv_title)).setText(Lang.get("periodico","noticias"));
            // 0xFFFFFFFF is opaque white, so the mask is tinted fully white.
            ImageUtils.setTint((ImageView)v.findViewById(R.id.inc_periodico_iv_title), R.drawable.barra_news_mask, 0xFFFFFFFF);

            // The date is read once when show() runs, from the default Calendar, and is not
            // refreshed while the layer is open.
            Calendar c = Calendar.getInstance();
            int dia = c.get(Calendar.DAY_OF_MONTH);
            int mes = c.get(Calendar.MONTH);

            ((TextView)v.findViewById(R.id.inc_periodico_tv_fecha_dia)).setText(String.format(Locale.getDefault(),"%02d",dia));
            String day;
            // Only days 1, 2 and 3 get their own label; any other day, such as 21, uses dia_resto.
            // The number itself is zero-padded above, so 5 shows as "05".
            switch(dia){
                case 1:
                    day = Lang.get("periodico", "dia_primero");
                    break;
                case 2:
                    day = Lang.get("periodico", "dia_segundo");
                    break;
                case 3:
                    day = Lang.get("periodico", "dia_tercero");
                    break;
                default:
                    day = Lang.get("periodico","dia_resto");
                    break;
            }
            ((TextView)v.findViewById(R.id.inc_periodico_tv_fecha_contadordia)).setText(day);
            String month;
            // Calendar.MONTH is zero-based, so 0 maps to January and 11 to December; any other
            // value leaves the month text empty.
            switch(mes){
                case 0:
                    month = Lang.get("periodico", "enero");
                    break;
                case 1:
                    month = Lang.get("periodico", "febrero");
                    break;
                case 2:
                    month = Lang.get("periodico", "marzo");
                    break;
                case 3:
                    month = Lang.get("periodico", "abril");
                    break;
                case 4:
                    month = Lang.get("periodico", "mayo");
                    break;
                case 5:
                    month = Lang.get("periodico", "junio");
                    break;
                case 6:
                    month = Lang.get("periodico", "julio");
                    break;
                case 7:
                    month = Lang.get("periodico", "agosto");
                    break;
                case 8:
                    month = Lang.get("periodico", "septiembre");
                    break;
                case 9:
                    month = Lang.get("periodico", "octubre");
                    break;
                case 10:
                    month = Lang.get("periodico", "noviembre");
                    break;
                case 11:
                    month = Lang.get("periodico", "diciembre");
                    break;
                default:
                    month = "";
                    break;
            }
            ((TextView)v.findViewById(R.id.inc_periodico_tv_fecha_mes)).setText(month);

            HorizontalPager hp = (HorizontalPager) v.findViewById(R.id.inc_periodico_ll_hp);
            hp.setItemDivider(1);
            // Any pages already in the pager are cleared before this list's pages are added.
            hp.removeAllViews();

            for(int i=0;i<jNews.length();i++){
                // A null inflation skips that item, so the page count can be lower than
                // jNews.length().
                View item = Layer.inflar(context, R.layout.item_periodico, hp, false);

                if(item!=null){
                    // n is final because the go button's click listener reads tipo and enlace from
                    // it when tapped.
                    final JSONObject n = Data.getInstance(jNews).getJSONObject(i).toJSONObject();

                    item.findViewById(R.id.item_periodico_btn_ir_background).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The layer is closed before the link action runs.
                            cerrarPeriodico();
                            // The numeric tipo selects the FTBLink type, and enlace becomes the
                            // link string.
                            FTBLink ftbLink = FTBLink.getFTBLink(Data.getInstance(n).getInt("tipo").toInt());
                            goToLink(ftbLink, Data.getInstance(n).getString("enlace").toString());
                        }
                    });
                    ((TextView)item.findViewById(R.id.item_periodico_btn_ir)).setText(context.getResources().getString(R.string.go));
                    ImageUtils.setTint((ImageView)item.findViewById(R.id.item_periodico_btn_ir_background), R.drawable.button_go_mask, 0xFFFFFFFF);

                    ((TextView)item.findViewById(R.id.item_periodico_tv_titulo)).setText(Data.getInstance(n).getString("titulo").toString());

                    ImageDownloaderProvider.get().setImageCacheTagged(
                            Config.cdn.getUrl(Data.getInstance(n).getString("imagen").toString()),
                            (ImageView)item.findViewById(R.id.item_periodico_iv)
                    );
                    ((TextView)item.findViewById(R.id.item_periodico_tv_desc)).setText(Data.getInstance(n).getString("desc").toString());

                    hp.addView(item);
                }
            }

            // The page indicator is set only after every page has been added.
            hp.setSeparadorView((LinearLayout)v.findViewById(R.id.inc_periodico_ll_pageindicator));

            miInterfaz.setLayer(v);

            // The ad is requested after the layer has been handed to miInterfaz.
            loadAd(v);
        }
    }

    private void loadAd(View v) {
        FMBanner fmBanner = (FMBanner) v.findViewById(R.id.adview);
        // The banner found in the inflated layer loads the ad for AdLocation.NEWSPAPER.
        fmBanner.loadAd(AdLocation.NEWSPAPER);
    }

    /**
     * A new handler picks the FTBAction for the link type and runs it with link data built on
     * miInterfaz. The link string is set only when it is non-null and non-empty; otherwise the
     * data keeps whatever FTBLinkData sets by default.
     */
    private void goToLink(FTBLink ftbLink, String linkUri)
    {
        FTBLinkHandler ftbLinkHandler = new FTBLinkHandler();
        FTBLinkData ftbLinkData = new FTBLinkData(miInterfaz);
        if(linkUri != null && !linkUri.isEmpty()) {
            ftbLinkData.setLink(linkUri);
        }
        FTBAction ftbAction = ftbLinkHandler.getFTBAction(ftbLink);
        ftbAction.execute(ftbLinkData);
    }

    private void cerrarPeriodico(){
        // The back runnable is cleared first, then the layer is removed by the safe id that show()
        // set on the root view.
        miInterfaz.checkBackRunnable(false, null);
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_periodico));
    }
}
