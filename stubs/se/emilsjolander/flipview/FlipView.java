// Stand-in for the emilsjolander FlipView library: a small working replacement. It shows one page of
// its adapter at a time and flips to another page with a fold about its horizontal middle (the old
// page turns away, the new one turns in).
package se.emilsjolander.flipview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Unlike the library's view, this one handles no touch, so the page changes only through
 * setAdapter, an adapter data change or smoothFlipTo.
 */
public class FlipView extends FrameLayout {

    private static final long HALF_FLIP_MILLIS = 150;

    private ListAdapter adapter;
    private OverFlipMode overFlipMode = OverFlipMode.GLOW;
    private int currentPage;
    private View pageView;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage(currentPage);
        }

        @Override
        public void onInvalidated() {
            showPage(currentPage);
        }
    };

    public FlipView(Context context) {
        super(context);
    }

    /**
     * The mode is kept but never read here, so no over-flip effect is ever drawn, unlike the
     * library.
     */
    public void setOverFlipMode(OverFlipMode overFlipMode) {
        this.overFlipMode = overFlipMode;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        currentPage = 0;
        showPage(0);
    }

    private void showPage(int page) {
        if (adapter == null || adapter.getCount() == 0) {
            removeAllViews();
            pageView = null;
            return;
        }
        currentPage = Math.max(0, Math.min(page, adapter.getCount() - 1));
        View view = adapter.getView(currentPage, pageView, this);
        if (view != pageView) {
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pageView = view;
        }
    }

    public void smoothFlipTo(final int page) {
        if (adapter == null || page < 0 || page >= adapter.getCount() || page == currentPage) return;
        final float direction = page > currentPage ? 1 : -1;
        animate().cancel();
        setRotationX(0);
        animate().rotationX(90 * direction).setDuration(HALF_FLIP_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                showPage(page);
                setRotationX(-90 * direction);
                animate().rotationX(0).setDuration(HALF_FLIP_MILLIS).withEndAction(null);
            }
        });
    }
}
