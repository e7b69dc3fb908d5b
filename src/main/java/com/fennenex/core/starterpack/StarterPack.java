/*
 * Shows a starter-pack promotion screen as a layer and passes the user's actions to a presenter.
 * newInstance puts the promotion in the argument bundle. onActivityCreated inflates the
 * starter_pack layout into miInterfaz's parent container, builds StarterPackPresenterImpl with the
 * promotion, and calls initialize. The presenter then fills the screen through the StarterPackView
 * methods below: texts, images, gift items, prices and a one-second countdown timer. Button clicks
 * and the two billing events go back to the presenter. onDestroyView removes the layer by the same
 * safe id it was given when inflated.
 */
package com.fennenex.core.starterpack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.busevents.billingprocessor.OnBillingProccessSuccess;
import com.fennenex.busevents.billingprocessor.OnBillingProcessError;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.GiftItemDescBuilder;
import com.fennenex.core.starterpack.customviews.counter.Counter;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItems;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItemsCallback;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.presenter.StarterPackPresenter;
import com.fennenex.core.starterpack.presenter.StarterPackPresenterImpl;
import com.fennenex.core.starterpack.presenter.StarterPackView;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StarterPack extends CommonFragment implements StarterPackView,GiftItemsCallback {

    /**
     * Bundle key that newInstance writes the promotion under and obtainPromotion reads it back
     * from.
     */
    private static final String PARAM_PROMOTION = "param_promotion";

    /**
     * Wraps the inflated starter_pack layout. It is null until inflateView runs, so every view
     * method here depends on onActivityCreated having run first.
     */
    private Views vw;
    private StarterPackPresenter presenter;
    /**
     * Non-null only while a countdown is scheduled; cancelTimer sets it back to null.
     */
    private Timer timer;
    /**
     * Id from LayoutIds given to the inflated layer. isFullScreenFragment uses it to recognise the
     * layer as topmost, and onDestroyView uses it to remove the layer.
     */
    private int safeLayoutId;
    private Counter counter;

    /**
     * The promotion travels in the arguments as a Serializable, so it is still there when the
     * fragment is recreated; obtainPromotion casts it back.
     */
    public static StarterPack newInstance(RookiePromotion promotion){
        StarterPack starterPack = new StarterPack();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_PROMOTION, promotion);
        starterPack.setArguments(bundle);
        return starterPack;
    }

    @Override
    public boolean isFullScreenFragment() {
        View vLayer = miInterfaz.getLastLayer();
        return vLayer == null || vLayer.getId() == safeLayoutId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own view is only the vacio layout. The real content is inflated
        // separately by inflateView and added through miInterfaz.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view methods the presenter calls read their views through vw, so the layout must
        // exist before the presenter is built and initialized.
        inflateView();

        presenter = new StarterPackPresenterImpl(obtainPromotion());
        presenter.setView(this);
        presenter.initialize();

        // Listeners are attached after the presenter exists, so a click can never reach a null
        // presenter.
        hookListeners();
    }

    private void hookListeners() {
        hookBuyListener();
        hookCloseListener();
        hookContinueListener();
    }

    private void hookContinueListener() {
        vw.get(R.id.starter_pack_bt_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContinueButtonClick();
            }
        });
    }

    private void hookCloseListener() {
        vw.get(R.id.starter_pack_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    private void hookBuyListener() {
        vw.get(R.id.starter_pack_bt_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBuyButtonClick();
            }
        });
    }

    /**
     * Requires the fragment to have been created with newInstance; otherwise getArguments returns
     * null.
     */
    private RookiePromotion obtainPromotion(){
        return (RookiePromotion)getArguments().getSerializable(PARAM_PROMOTION);
    }


    private void inflateView(){
        int layoutId = R.layout.starter_pack;
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        View view = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        view.setId(safeLayoutId);
        vw = new Views(view);
        miInterfaz.setLayer(view);
        // updateChrono null-checks this field before using it.
        counter = (Counter) vw.get(R.id.starter_pack_counter);
    }

    @Override
    public void loadBackgroundImage(final String url){
        // Disk caching is turned off. If the url fails to load, the bundled mock background
        // drawable is shown instead.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .showImageOnFail(R.drawable.mock_bg_starter)
                .build();
        ImageView ivBackground = (ImageView)vw.get(R.id.starter_pack_iv_background);
        ImageLoader.getInstance().displayImage(url, ivBackground, displayImageOptions);
    }

    @Override
    public void loadHeaderImage(final String url){
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .showImageOnFail(R.drawable.mock_starter_pack_header)
                .build();
        ImageView ivHeader = (ImageView)vw.get(R.id.starter_pack_iv_header);
        ImageLoader.getInstance().displayImage(url, ivHeader, displayImageOptions);
    }

    @Override
    public void setTitle(String text) {
        ((TextView)vw.get(R.id.starter_pack_tv_title)).setText(text);
    }

    @Override
    public void setSubtitle(String text) {
        ((TextView)vw.get(R.id.starter_pack_tv_subtitle)).setText(text);
    }

    @Override
    public void setBuyText(String text) {
        ((Button)vw.get(R.id.starter_pack_bt_buy)).setText(text);
    }

    @Override
    public void setDiscountText(String text) {
        ((TextView)vw.get(R.id.starter_pack_tv_discount)).setText(text);
    }

    @Override
    public void setPercentText(String text) {
        ((TextView)vw.get(R.id.starter_pack_tv_percent)).setText(text);
    }

    @Override
    public void setOffText(String text) {
        ((TextView)vw.get(R.id.starter_pack_tv_off)).setText(text);
    }

    /**
     * Carga la imagen de la oferta y la tinta con el color indicado.
     * Si el color es #FFFFFF, da igual que tintemos, dará el mismo resultado.
     * Se carga la imagen original y sobre esta misma se dibuja la ‘máscara’ tintada
     * y después la sombra.
     * @param color Color con el que tintar la imagen.
     */
    @Override
    public void loadOfferImage(final int color){
        String uri = String.format("drawable://%s",R.drawable.starter_offer);
        final ImageView ivOffer = (ImageView)vw.get(R.id.starter_pack_iv_offer);
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // The post-processor replaces the decoded offer bitmap with the tinted
                        // composite before it is displayed. The color is the one captured from
                        // loadOfferImage's argument.
                        Bitmap dep = obtainOfferBitmap(bitmap,color, R.drawable.starter_offert_mask, R.drawable.starter_offer_shadow);
                        return dep;
                    }
                })
                .cacheOnDisk(false)
                .build();
        ImageLoader.getInstance().displayImage(uri, ivOffer, displayImageOptions);
    }

    /**
     * Dibuja la imagen de la máscara sobre la imagen cargada a modo de ‘filtro’
     * @param maskId La imagen de la máscara a dibujar
     * @return El bitmap con la máscara aplicada
     */
    private Bitmap obtainOfferBitmap(final Bitmap offerBitmap,final int color,final int maskId,final int shadowId){
        // The bounds cover the whole offer image, so the mask and shadow are stretched to exactly
        // the offer's size when drawn.
        final Rect bounds = new Rect(0,0,offerBitmap.getWidth(),offerBitmap.getHeight());
        //El bitmap donde se guarda el resultado
        final Bitmap resultBitmap = Bitmap.createBitmap(offerBitmap.getWidth(), offerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //El canvas donde dibujar
        Canvas canvas = new Canvas();
        canvas.setBitmap(resultBitmap);
        //El pincel
        Paint paint = new Paint();
        // Bitmap filtering is turned off, so scaling to bounds does not smooth pixels.
        paint.setFilterBitmap(false);
        //Dibujamos la imagen real
        canvas.drawBitmap(offerBitmap, null, bounds, paint);
        //Tintamos la máscara con el color indicado
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // MULTIPLY multiplies each channel of a mask pixel by the color. For example, a white mask
        // pixel drawn with color 0xFFFF0000 becomes pure red, while a white color leaves the mask
        // unchanged.
        ColorFilter cf = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        paint.setColorFilter(cf);

        // Asks for the mask and shadow to be decoded at the offer's own size, so they match the
        // bounds above.
        ImageSize imageSize = new ImageSize(offerBitmap.getWidth(),offerBitmap.getHeight());
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(false).build();
        // Loaded synchronously, because the composite has to be finished before process returns.
        Bitmap maskImage = ImageLoader.getInstance().loadImageSync(String.format("drawable://%s", maskId),imageSize,displayImageOptions);
        canvas.drawBitmap(maskImage,null,bounds,paint);
        //Reseteamos el modo de fusión
        paint.setXfermode(null);
        // The mask's pixels are already drawn into resultBitmap, so the mask bitmap is no longer
        // needed.
        maskImage.recycle();
        //Dibujamos la sombra
        Bitmap shadowBitmap = ImageLoader.getInstance().loadImageSync(String.format("drawable://%s", shadowId),imageSize,displayImageOptions);
        // Only the transfer mode was cleared. The paint still has the MULTIPLY color filter, so
        // the shadow is multiplied by the same color.
        canvas.drawBitmap(shadowBitmap,null,bounds,paint);
        shadowBitmap.recycle();
        // The composite is a new bitmap. The incoming offerBitmap is not recycled here.
        return resultBitmap;
    }

    @Override
    public void setOfferDeletionColor(int color) {
        vw.get(R.id.starter_pack_deletion).setBackgroundColor(color);
    }

    @Override
    public SkuDetails obtainSkuDetails(String productId){
        // Listing details for productId come from miInterfaz's billing processor; the presenter
        // reads prices from them.
        return miInterfaz.getBillingProcesor().getPurchaseListingDetails(productId);
    }

    @Override
    public void setOfferCurrentPrice(String text) {
        ((TextView)vw.get(R.id.starter_pack_tv_current_price)).setText(text);
    }

    @Override
    public void setOfferFirstPrice(String text) {
        ((TextView)vw.get(R.id.starter_pack_tv_first_price)).setText(text);
    }

    @Override
    public void launchPurchaseFlow(String productId) {
        // Starts the purchase in the current activity. The outcome reaches this fragment through
        // the two onEventMainThread handlers below.
        miInterfaz.getBillingProcesor().purchase(getActivity(), productId);
    }

    /**
     * A successful billing event is passed on unchanged to the presenter.
     */
    public void onEventMainThread(OnBillingProccessSuccess onBillingProccessSuccess){
        presenter.onBillingProccessSuccess();
    }

    /**
     * A billing error is passed on to the presenter, which decides how to react.
     */
    public void onEventMainThread(OnBillingProcessError onBillingProcessError) {
        presenter.onBillingProccessError();
    }

    @Override
    public void loadGiftItems(List<GiftItem> giftItems) {
        ((GiftItems)vw.get(R.id.starter_pack_gift_items)).loadGiftItems(this,giftItems);
    }

    @Override
    public void onDestroyView() {
        // The layer is removed before the superclass tears down the fragment's view, and the
        // presenter is told afterwards.
        miInterfaz.removeLayerById(safeLayoutId);
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void startTimer() {
        // Cancelling first means repeated calls never leave two timers running. After cancelTimer,
        // timer is always null, so a new Timer is always created.
        cancelTimer();
        if(timer == null) timer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once, then once per second. Each tick
        // runs on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Guards against a tick arriving while presenter is still null.
                if(presenter != null)
                    presenter.onTimerUpdate();
            }
        }, 0, 1000);
    }

    @Override
    public void updateChrono(long timeLeft) {
        // The counter is null-checked because updateChrono is called from the presenter's timer
        // updates.
        if(counter != null) counter.setTime(timeLeft);
    }

    /**
     * Cierra el fragment actual.
     */
    @Override
    public void close(){
        miInterfaz.finishFragment();
    }

    @Override
    public void showDescriptionDialog(GiftItem giftItem) {
        // Gets the builder for DialogType.GIFTITEM_DESC from the dialog factory and fills it with
        // the tapped gift item.
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        GiftItemDescBuilder giftItemDescBuilder = (GiftItemDescBuilder) dialogBuilder.getBuilder(DialogType.GIFTITEM_DESC);
        giftItemDescBuilder.setGiftItem(giftItem);
        giftItemDescBuilder.show();
    }

    @Override
    public void setContinueText(String text) {
        ((Button)vw.get(R.id.starter_pack_bt_continue)).setText(text);
    }

    @Override
    public void hideUnpaidContainer() {
        // INVISIBLE hides the unpaid container but keeps its space in the layout, unlike GONE.
        vw.get(R.id.starter_pack_unpaid_container).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPaidContainer() {
        // The paid container is shown in place of the unpaid one once the presenter decides the
        // pack is owned.
        vw.get(R.id.starter_pack_paid_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void markGiftItemsAsOwned() {
        ((GiftItems)vw.get(R.id.starter_pack_gift_items)).markAsOwned();
    }
}
