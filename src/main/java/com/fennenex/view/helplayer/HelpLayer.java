/*
 * Shows a help page as a popup layer, with a header holding a title, an employee image and a close
 * button above a WebView. Every constructor builds the layer through init and hands all decisions
 * to a HelpLayerPresenterImpl. The presenter calls back through the HelpLayerView methods to set
 * the header texts, colors and page URL. Callers pick the page with setHelpType after construction
 * and register a HelpLayerCallback to learn when the close button is pressed.
 */
package com.fennenex.view.helplayer;

import android.content.Context;
import android.net.http.SslError;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.SSLTolerentWebViewClient;
import com.fennenex.core.R;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.helplayer.model.HelpType;
import com.fennenex.view.helplayer.presenter.HelpLayerPresenter;
import com.fennenex.view.helplayer.presenter.HelpLayerPresenterImpl;
import com.fennenex.view.helplayer.presenter.HelpLayerView;

public class HelpLayer extends FrameLayout implements HelpLayerView
{
    private Views vw;

    private HelpLayerPresenter presenter;

    private HelpLayerCallback callback;

    public HelpLayer(Context context)
    {
        super(context);
        init();
    }

    public HelpLayer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public HelpLayer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // The layout is inflated without attaching and then added by hand, and the Views lookup is
        // built only after addView so it can find the inflated children.
        View view = Layer.inflar(getContext(), R.layout.help, this, false);
        setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.help));
        addView(view);
        vw = new Views(this);
        setupWebView();
        // setView must run before any setHelpType call or close click, because the presenter calls
        // back into this view on both.
        presenter = new HelpLayerPresenterImpl();
        presenter.setView(this);
        hookListeners();
    }

    private void setupWebView()
    {
        WebView webView = (WebView) vw.get(R.id.help_wv);
        webView.setWebViewClient(new SSLTolerentWebViewClient()
        {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Any SSL certificate error cancels loading the page instead of continuing.
                handler.cancel();
            }
        });
        webView.getSettings().setSupportZoom(true);
    }

    private void hookListeners()
    {
        hookCloseListener();
    }

    private void hookCloseListener()
    {
        vw.get(R.id.iv_close).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.onCloseButtonClick();
            }
        });
    }

    /**
     * Drives the whole fill: the presenter sets the header colors, employee image and title, then
     * loads the page URL.
     */
    public void setHelpType(HelpType helpType)
    {
        presenter.loadHelpType(helpType);
    }

    @Override
    public void setTitleText(String text)
    {
        ((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(text);
    }

    @Override
    public void setHeaderColor(int color)
    {
        ImageView barra = ((ImageView) vw.get(R.id.iv_close));
        barra.setImageDrawable(new ColorDrawable(color));
        ImageUtils.setTint(barra, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void setEmployeeImage(Employee employee)
    {
        // The employee picture is fetched through the shared image downloader rather than set
        // directly.
        ImageView ivEmployee = (ImageView) vw.get(R.id.cabecera_popup_iv_empleado);
        ImageDownloaderProvider.get().setImageMainSectionEmployee(ivEmployee, employee);
    }

    @Override
    public void setTitleTextColor(int color)
    {
        TextView title = (TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_titulo);
        title.setTextColor(color);
    }

    /**
     * The size is read as scaled pixels, so the presenter's 16 follows the user's font scale
     * setting.
     */
    @Override
    public void setTitleTextSize(int size)
    {
        ((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setHelpLayerCallback(HelpLayerCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void finish()
    {
        // Without a registered callback the close button has no effect, because the layer never
        // removes itself.
        if(callback != null)
        {
            callback.finishHelpLayerView();
        }
    }

    @Override
    public void loadUrl(String url)
    {
        ((WebView) vw.get(R.id.help_wv)).loadUrl(url);
    }

    /**
     * Gives the presenter a Context for resolving the personalized color.
     */
    @Override
    public Context getCustomContext()
    {
        return getContext();
    }

    public interface HelpLayerCallback
    {
        void finishHelpLayerView();
    }
}
