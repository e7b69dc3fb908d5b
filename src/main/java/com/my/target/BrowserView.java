/*
 * Shows a web page inside a vertical layout: a toolbar on top, then a thin progress bar and a
 * divider, then a WebView. The toolbar holds a close button, a title and a scheme-plus-host label,
 * and a button that opens the page outside. The constructor only creates the child views;
 * configureWebView must be called next to apply the settings, install the clients and build the
 * layout. Until then nothing is attached or shown. Link clicks stay inside the WebView and refresh
 * the label, and the chrome client feeds the page title and load progress into the toolbar. A
 * close click is passed to the CloseListener.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * BrowserView is full-featured webview-based url viewer
 */
public class BrowserView extends LinearLayout {
    @NonNull
    public static final String OPEN_OUTSIDE_LABEL = "Open outside";
    @NonNull
    public static final String CLOSE_LABEL = "Close";
    /**
     * Generated once when the class loads and shared by all instances; the text container's
     * RIGHT_OF and LEFT_OF rules find the two button frames by these ids.
     */
    public static final int CLOSE_FRAME_ID = UiHelper.generateViewId();
    public static final int OPEN_FRAME_ID = UiHelper.generateViewId();
    @NonNull
    private final RelativeLayout toolbar;
    @NonNull
    private final WebView webView;
    @NonNull
    private final ImageButton closeButton;
    @NonNull
    private final LinearLayout textContainer;
    @NonNull
    private final TextView urlView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final FrameLayout closeButtonFrame;
    @NonNull
    private final FrameLayout openButtonFrame;
    @NonNull
    private final ImageButton openButton;
    @NonNull
    private final ProgressBar progressBar;
    /**
     * May stay null, in which case a close click does nothing.
     */
    @Nullable
    private CloseListener listener;
    @NonNull
    private final View divider;
    @NonNull
    private final UiHelper dimens;

    @Nullable
    public CloseListener getListener() {
        return listener;
    }

    public void setListener(@Nullable CloseListener listener) {
        this.listener = listener;
    }

    /**
     * Only creates the views. The horizontal progress style matters because buildLayout casts this
     * bar's progress drawable to LayerDrawable.
     */
    public BrowserView(@NonNull Context context) {
            super(context);

            toolbar = new RelativeLayout(context);
            webView = new WebView(context);
            closeButton = new ImageButton(context);
            textContainer = new LinearLayout(context);
            urlView = new TextView(context);
            titleView = new TextView(context);
            closeButtonFrame = new FrameLayout(context);
            openButtonFrame = new FrameLayout(context);
            openButton = new ImageButton(context);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            divider = new View(context);
            dimens = UiHelper.obtain(context);
    }

    /**
     * Delegates to the WebView's own history, so a host can route a back press here before it
     * closes the screen.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * The clients are cleared first so that no late title or progress callback reaches the toolbar
     * views; the WebView is not usable afterwards.
     */
    public void destroy() {
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
    }

    /**
     * The label shows only the scheme and host, so a url with a long path and query appears as
     * just its origin.
     */
    public void setUrl(@NonNull String url) {
        webView.loadUrl(url);
        urlView.setText(toSchemeAndHost(url));
    }

    /**
     * Must run exactly once, after construction. A second call would run buildLayout again and
     * re-add children that already have a parent, which Android rejects with an
     * IllegalStateException.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);


        // Pages loaded from file urls may not read other files or reach other origins; these
        // setters exist only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setDomStorageEnabled(true);

        // The application cache is kept in the app's own cache directory.
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());

        // The url is loaded here and true is returned, so every link navigation stays in this
        // WebView and the url label follows it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                urlView.setText(toSchemeAndHost(url));
                return true;
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Reads the title from the WebView rather than from the parameter. The title view
                // starts hidden and appears with the first title received.
                titleView.setText(view.getTitle());
                titleView.setVisibility(View.VISIBLE);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar and the divider take turns under the toolbar. At 30 the bar is made
                // visible and the divider hidden, and at 100 the bar is hidden and the divider
                // shown. The GONE check skips the swap on repeated updates during one load.
                if (newProgress < 100 && progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                    divider.setVisibility(GONE);
                }
                progressBar.setProgress(newProgress);

                if (newProgress >= 100) {
                    progressBar.setVisibility(GONE);
                    divider.setVisibility(VISIBLE);
               }
            }
        });


        // The layout is built last, after the clients exist.
        buildLayout();
    }

    private void buildLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ButtonClickHandler buttonClickHandler = new ButtonClickHandler();

        // webview
        LayoutParams webvieLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webvieLayoutParams);

        // toolbar layout
        TypedValue typedValue = new TypedValue();
        // Falls back to 50dp when the theme has no actionBarSize. This height also sizes both
        // square button frames and the close icon, which is a quarter of it: a 200px toolbar gives
        // a 50px icon.
        int toolbarHeight = dimens.dpToPx(50);
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        LayoutParams toolbarLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
        toolbar.setLayoutParams(toolbarLayoutParams);

        // close button frame
        LayoutParams closeButtonFrameParams = new LayoutParams(toolbarHeight, toolbarHeight);
        closeButtonFrame.setLayoutParams(closeButtonFrameParams);
        closeButtonFrame.setId(CLOSE_FRAME_ID);

        // close button
        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        closeButtonParams.gravity = Gravity.CENTER;
        closeButton.setLayoutParams(closeButtonParams);

        Bitmap closeIcon = BitmapUtils.createCloseIcon(toolbarHeight / 4, dimens.dpToPx(2));
        closeButton.setImageBitmap(closeIcon);
        closeButton.setContentDescription(CLOSE_LABEL);
        closeButton.setOnClickListener(buttonClickHandler);

        // open button frame
        RelativeLayout.LayoutParams openButtonFrameParams = new RelativeLayout.LayoutParams(toolbarHeight, toolbarHeight);
        // ALIGN_PARENT_END follows right-to-left layouts but exists only from API 18; older
        // versions pin the frame to the right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            openButtonFrameParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            openButtonFrameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        openButtonFrame.setLayoutParams(openButtonFrameParams);
        openButtonFrame.setId(OPEN_FRAME_ID);

        // open button
        FrameLayout.LayoutParams openButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        openButtonParams.gravity = Gravity.CENTER;
        openButton.setLayoutParams(openButtonParams);

        Bitmap targetIcon = BitmapUtils.createExternalLinkIcon(getContext());
        openButton.setImageBitmap(targetIcon);
        openButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        openButton.setContentDescription(OPEN_OUTSIDE_LABEL);
        openButton.setOnClickListener(buttonClickHandler);

        // set buttons background
        UiHelper.setButtonBackground(closeButton, Color.TRANSPARENT, Color.LTGRAY);
        UiHelper.setButtonBackground(openButton, Color.TRANSPARENT, Color.LTGRAY);

        // text container
        RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE. The container fills the space between the two frames found by
        // their ids, so those ids must already be set.
        textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        textContainerParams.addRule(RelativeLayout.RIGHT_OF, CLOSE_FRAME_ID);
        textContainerParams.addRule(RelativeLayout.LEFT_OF, OPEN_FRAME_ID);
        textContainer.setLayoutParams(textContainerParams);
        textContainer.setOrientation(VERTICAL);
        textContainer.setPadding(dimens.dpToPx(4), dimens.dpToPx(4), dimens.dpToPx(4), dimens.dpToPx(4));

        // title label
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Hidden until onReceivedTitle fires, so the url label sits alone at first.
        titleView.setVisibility(GONE);
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        // Middle ellipsis keeps both the start and the end of a long title visible.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        // url label
        LayoutParams urlParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        urlView.setLayoutParams(urlParams);
        urlView.setSingleLine();
        urlView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        urlView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        // progressbar
        ColorDrawable progressDrawable = new ColorDrawable(0xFF03A9F4);
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);

        ColorDrawable backgroundDrawable = new ColorDrawable(0xFFE1F5FE);
        // This cast depends on the horizontal progress style chosen in the constructor.
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        layerDrawable.setDrawableByLayerId(android.R.id.background, backgroundDrawable);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);

        progressBar.setProgressDrawable(layerDrawable);
        LayoutParams progressBarParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimens.dpToPx(2));
        progressBar.setLayoutParams(progressBarParams);
        progressBar.setProgress(0);


        // assembling components
        textContainer.addView(titleView);
        textContainer.addView(urlView);

        closeButtonFrame.addView(closeButton);
        openButtonFrame.addView(openButton);

        toolbar.addView(closeButtonFrame);
        toolbar.addView(textContainer);
        toolbar.addView(openButtonFrame);
        // The order of the addView calls sets the vertical stack: toolbar, progress bar, divider,
        // then the WebView, which fills the rest.
        addView(toolbar);

        divider.setBackgroundColor(0xFFAAAAAA);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Starts hidden because the progress bar holds this slot while a page loads.
        divider.setVisibility(View.GONE);
        divider.setLayoutParams(dividerParams);

        addView(progressBar);
        addView(divider);
        addView(webView);
    }

    /**
     * If the url cannot be parsed, the stack trace is printed and the input is returned unchanged.
     */
    private String toSchemeAndHost(String url) {
        try {
            URI uri = new URI(url);
            url = uri.getScheme() + "://" + uri.getHost();
        } catch (URISyntaxException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return url;
    }

    /**
     * Uses the WebView's current url, so the page reached by in-page navigation is opened, not the
     * one given to setUrl. A null or empty url does nothing.
     */
    private void openInExternalBrowser() {
        String urlToOpen = webView.getUrl();
        if (TextUtils.isEmpty(urlToOpen)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen));
            // A context that is not an Activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is needed for startActivity.
            if(!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.log("unable to open url " + urlToOpen);
        }
    }

    /**
     * One instance serves both buttons and tells them apart by reference.
     */
    private class ButtonClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == closeButton) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            } else if (v == openButton) {
                openInExternalBrowser();
            }
        }
    }
    /**
     * The host implements this to dismiss the browser; the view never removes itself.
     */
    public interface CloseListener {
        void onCloseClicked();
    }
}
