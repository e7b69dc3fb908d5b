/*
 * Drives a six-tab TabHost and the fragment stack shown in each tab's placeholder container.
 * init() registers this as the tab-change listener and then builds the tab indicators, icons and
 * badges. Each tab change clears the back stack, hides the previous tab's fragment, and shows or
 * creates the new tab's root fragment, tagged with the tab value. It then posts that fragment's
 * refresh event. previousTab and currentTab are shared state that updateTab, changeFragment and
 * getCurrentFragment read to choose a container. changeFragment stacks screens over the current
 * tab on the back stack, which the next tab switch pops.
 */
package com.fennenex.core.mainactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.busevents.badges.UpdateBadgesMore;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.finances.UpdateFinancesResources;
import com.fennenex.busevents.home.OnOpeningNewFragmentOverHome;
import com.fennenex.busevents.home.UpdateHome;
import com.fennenex.busevents.shop.UpdateShop;
import com.fennenex.busevents.team.UpdateTeam;
import com.fennenex.busevents.transfers.UpdateTransfers;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.home.Home;
import com.fennenex.core.more.More;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;

import de.greenrobot.event.EventBus;

public class TabManager implements TabHost.OnTabChangeListener {

    // Main variable
    private ITabManager iTabManager;
    /**
     * Supplied by the host; every transaction and fragment lookup in this class goes through it.
     */
    private FragmentManager fragmentManager;

    // Variables
    private TabHost tabHost;
    private Context context;

    // Current Data
    private TabId previousTab;
    /**
     * Both start at HOME. onTabChanged shifts currentTab into previousTab so that updateTab can
     * hide the fragment of the tab being left.
     */
    private TabId currentTab;

    // Badges
    private TextView[] badgeIcons;

    // Init
    public TabManager(ITabManager iTabManager) {
        this.iTabManager = iTabManager;
        tabHost = iTabManager.getTabHost();
        previousTab = TabId.HOME;
        currentTab = TabId.HOME;
        fragmentManager = iTabManager.getCustomFragmentManager();
        context = iTabManager.getApplicationContext();
        // One slot per tab, indexed in getIndexFromTab order and filled by newTab while setupTabs
        // runs.
        badgeIcons = new TextView[6];
    }

    // Public functions
    public void init() {
        // The listener is registered and the current index selected before setupTabs adds any tab
        // spec.
        initializeTabHost();
        setupTabs();
    }

    private void initializeTabHost() {
        setOnTabChangeListener();
    }

    private void setOnTabChangeListener() {
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(getIndexFromTab(currentTab));
    }

    /**
     * Index order HOME=0 through MORE=5 matches the addTab order in setupTabs and the inverse
     * getTabFromIndex. A tab matching no case, including null, yields 0.
     */
    private int getIndexFromTab(TabId currentTab) {
        int ret = 0;
        if(TabId.HOME == currentTab) {
            ret = 0;
        }
        else if(TabId.TRANSFERS == currentTab) {
            ret = 1;
        }
        else if(TabId.TEAM == currentTab) {
            ret = 2;
        }
        else if(TabId.FINANCES == currentTab) {
            ret = 3;
        }
        else if(TabId.SHOP == currentTab) {
            ret = 4;
        }
        else if(TabId.MORE == currentTab) {
            ret = 5;
        }

        return ret;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Every branch refreshes the new tab; only MORE also asks its badges to update.
        TabId newTab = getTabFromId(tabId);

        previousTab = currentTab;
        currentTab = newTab;

        if(TabId.HOME == newTab) {
            updateTab(newTab);
        }
        else if(TabId.TRANSFERS == newTab) {
            updateTab(newTab);
        }
        else if(TabId.TEAM == newTab) {
            updateTab(newTab);
        }
        else if(TabId.FINANCES == newTab) {
            updateTab(newTab);
        }
        else if(TabId.SHOP == newTab) {
            updateTab(newTab);
        }
        else if(TabId.MORE == newTab) {
            updateTab(newTab);
            // Actualizar badges
            EventBus.getDefault().post(new UpdateBadgesMore());
        }
    }

    /**
     * Compares the tag against each TabId value in turn. A tag that matches none, including null,
     * falls through to MORE; for example "xyz" resolves to MORE.
     */
    private TabId getTabFromId(String id) {
        return TabId.HOME.getValue().equals(id) ? TabId.HOME : TabId.TRANSFERS.getValue().equals(id) ? TabId.TRANSFERS : TabId.TEAM.getValue().equals(id) ?
                TabId.TEAM : TabId.FINANCES.getValue().equals(id) ? TabId.FINANCES : TabId.SHOP.getValue().equals(id) ? TabId.SHOP :
                TabId.MORE;
    }

    /**
     * Maps each tab to its container id, tab_1 through tab_6. A tab matching none falls back to
     * tab_1.
     */
    private int getTabPlaceHolder(TabId tabId) {
        return TabId.HOME == tabId ? R.id.tab_1 :
                TabId.TRANSFERS == tabId ? R.id.tab_2 :
                        TabId.TEAM == tabId ? R.id.tab_3 :
                                TabId.FINANCES == tabId ? R.id.tab_4 :
                                        TabId.SHOP == tabId ? R.id.tab_5 :
                                                TabId.MORE == tabId ? R.id.tab_6 :
                                                        R.id.tab_1;
    }

    public void updateTeam() {
        updateTab(TabId.TEAM);
    }

    public void updateFinances() {
        updateTab(TabId.FINANCES);
    }

    public void updateShop() {
        updateTab(TabId.SHOP);
    }

    public void updateMore() {
        updateTab(TabId.MORE);
    }

    /**
     * Runs in three steps: clear the back stack, commit a transaction hiding the previous tab's
     * fragment, then commit a separate one that shows or creates the new tab's fragment. Refresh
     * events are sent only when Config reports a ticket.
     */
    private void updateTab(TabId tab) {
        // Hide current tab on top with animation
        // Show current new tab with animation
        int placeHolder = getTabPlaceHolder(tab);

        clearFragmentBackStack();

        // Flushes the queued back-stack pops so the container lookups below see fragments that
        // have already been popped.
        fragmentManager.executePendingTransactions();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // When the same tab is refreshed, previousTab equals the new tab, so its own fragment is
        // hidden here and shown again by createOrShowFragment.
        Fragment previousFragment = fragmentManager.findFragmentById(getTabPlaceHolder(previousTab));
        // Hide previous placeholder
        if(previousFragment != null) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, 0, R.anim.fade_in, 0);
            fragmentTransaction.hide(previousFragment).commit();
        }

        createOrShowFragment(tab, placeHolder);

        // Read current fragment & update buttons and layout header
        if(Config.isTicketAvailable()){
            // Looks the fragment up by the tab-value tag given in createOrShowFragment. Both
            // helpers below cast it to CommonFragment, so every tab root fragment must extend it.
            Fragment currentFragment = fragmentManager.findFragmentByTag(tab.getValue());
            if(currentFragment != null) {
                updateCurrentFragmentButtons(currentFragment);
                updateCurrentFragmentHeaderLayout(currentFragment);

                if(currentFragment instanceof Home) {
                    EventBus.getDefault().post(new UpdateHome());
                }
                else if(currentFragment instanceof Transfers) {
                    EventBus.getDefault().post(new UpdateTransfers());
                }
                else if(currentFragment instanceof Team) {
                    EventBus.getDefault().post(new UpdateTeam());
                }
                else if(currentFragment instanceof Finances) {
                    EventBus.getDefault().post(new UpdateFinancesResources());
                    EventBus.getDefault().post(new UpdateFinancesButtons());

                    // Solo lanzar el tutorial si no hay otras layers pulsadas
                    Finances fi = (Finances)currentFragment;
                    boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
                    // The tutorial launches only while a sequence is still undone and no other
                    // layer is on screen.
                    if(TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen) {
                        fi.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
                    }
                }
                else if(currentFragment instanceof ShopSelector) {
                    EventBus.getDefault().post(new UpdateShop());
                }
            }
        }
    }

    private void clearFragmentBackStack() {
        // popBackStack only enqueues the pop, so the count stays the same during the loop. The
        // loop therefore queues one pop per entry that existed at the start.
        for(int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }
    }

    private void updateCurrentFragmentButtons(Fragment currentFragment) {
        ((CommonFragment)currentFragment).actualizarBotones();
    }

    private void updateCurrentFragmentHeaderLayout(Fragment currentFragment) {
        ((CommonFragment)currentFragment).setCabeceraLayout();
    }

    /**
     * Reuses the fragment already registered under the tab's tag by showing it. Otherwise it
     * builds the tab's root fragment and places it in the container under that tag, so later
     * lookups by tab value find it.
     */
    private void createOrShowFragment(TabId tab, int tabPlaceHolder) {
        Fragment fragment = fragmentManager.findFragmentByTag(tab.getValue());

        boolean fragmentCreated = fragment != null;
        String fragmentTag = tab.getValue();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, 0, R.anim.fade_in, 0);

        if(fragmentCreated) {
            fragmentTransaction.show(fragment);
        }
        else {
            CommonFragment fragmentToDisplay = null;
            if(TabId.HOME == tab) {
                fragmentToDisplay = new Home();
            }
            else if(TabId.TRANSFERS == tab) {
                fragmentToDisplay = new Transfers();
            }
            else if(TabId.TEAM == tab) {
                fragmentToDisplay = new Team();
            }
            else if(TabId.FINANCES == tab) {
                fragmentToDisplay = new Finances();
            }
            else if(TabId.SHOP == tab) {
                fragmentToDisplay = ShopSelector.newInstance();
            }
            else if(TabId.MORE == tab) {
                fragmentToDisplay = new More();
            }

            // Stays null only if the tab matches none of the cases, in which case an empty
            // transaction is committed.
            if(fragmentToDisplay != null) {
                fragmentTransaction.replace(tabPlaceHolder, fragmentToDisplay, fragmentTag);
            }
        }

        fragmentTransaction.commit();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTabs() {
        // setup must precede addTab. The addTab order defines the indexes used by getIndexFromTab
        // and getTabFromIndex.
        tabHost.setup();
        tabHost.addTab(newTab(TabId.HOME, Lang.get("seccion", "inicio"), R.id.tab_1));
        tabHost.addTab(newTab(TabId.TRANSFERS, Lang.get("seccion", "transfers"), R.id.tab_2));
        tabHost.addTab(newTab(TabId.TEAM, Lang.get("seccion", "equipo"), R.id.tab_3));
        tabHost.addTab(newTab(TabId.FINANCES, Lang.get("seccion", "finanzas"), R.id.tab_4));
        tabHost.addTab(newTab(TabId.SHOP, Lang.get("seccion", "tienda"), R.id.tab_5));
        tabHost.addTab(newTab(TabId.MORE, Lang.get("seccion", "mas"), R.id.tab_6));

        for(int i = 0; i < tabHost.getTabWidget().getChildCount(); ++i) {
            final int fi = i;
            // The listener returns false so the TabHost still performs its normal selection.
            // Refresh through onTabChanged sets previousTab equal to currentTab, which makes
            // updateTab hide and re-show the same fragment.
            tabHost.getTabWidget().getChildAt(i).setOnTouchListener((v, event) -> {
                TabId tab = getTabFromIndex(fi);

                // Touching the already selected tab refreshes it; on the shop tab it only clears the back stack.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean isSameTab = tab == getTabFromId(tabHost.getCurrentTabTag());

                    if(isSameTab) {
                        if(TabId.SHOP == tab) {
                            clearFragmentBackStack();
                        }
                        else {
                            onTabChanged(tabHost.getCurrentTabTag());
                        }
                    }
                }

                return false;
            });
        }
    }

    private TabHost.TabSpec newTab(TabId tabId, String indicator, int tabContent) {
        // The indicator is inflated with the tabs view group only as layout parent and is not
        // attached, because TabHost attaches it through setIndicator.
        View tabIndicatorLayout = LayoutInflater.from(context)
                .inflate(R.layout.tab_indicator, iTabManager.getTabsViewGroup(), false);

        TextView title = (TextView) tabIndicatorLayout.findViewById(R.id.title);
        title.setText(indicator.toUpperCase());

        View badgeIcon = tabIndicatorLayout.findViewById(R.id.badge_icon);
        // Badges start hidden. The view is also kept in badgeIcons below, so callers of
        // getBadgeTextView can show and fill it later.
        badgeIcon.setVisibility(View.GONE);

        ImageView icon = (ImageView) tabIndicatorLayout.findViewById(R.id.icon);
        if(TabId.HOME == tabId) {
            badgeIcons[0] = (TextView) tabIndicatorLayout.findViewById(R.id.badge_icon);
            icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_1));
        }
        else if(TabId.TRANSFERS == tabId) {
            badgeIcons[1] = (TextView) tabIndicatorLayout.findViewById(R.id.badge_icon);
            icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_2));
        }
        else if(TabId.TEAM == tabId) {
            badgeIcons[2] = (TextView) tabIndicatorLayout.findViewById(R.id.badge_icon);
            icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_3));
        }
        else if(TabId.FINANCES == tabId) {
            badgeIcons[3] = (TextView) tabIndicatorLayout.findViewById(R.id.badge_icon);
            icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_4));
        }
        else if(TabId.SHOP == tabId) {
            badgeIcons[4] = (TextView) tabIndicatorLayout.findViewById(R.id.badge_icon);
            icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_5));
        }
        else if(TabId.MORE == tabId) {
            badgeIcons[5] = (TextView) tabIndicatorLayout.findViewById(R.id.badge_icon);
            icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_6));
        }

        // The tab value becomes the TabSpec tag, which getTabFromId reads back in onTabChanged.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabId.getValue());
        tabSpec.setIndicator(tabIndicatorLayout);
        tabSpec.setContent(tabContent);

        return tabSpec;
    }

    /**
     * Builds an icon whose look depends on state. StateListDrawable uses the first added state
     * that matches, so pressed or focused show the plain icon, selected shows the tinted one, and
     * the empty set is the fallback. A pressed selected tab therefore shows the plain icon.
     */
    private StateListDrawable obtainStateListTabbarIcon(int id) {
        StateListDrawable statesTmp = new StateListDrawable();
        statesTmp.addState( new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(id));
        statesTmp.addState( new int[] { android.R.attr.state_focused }, context.getResources().getDrawable(id));
        statesTmp.addState( new int[] { android.R.attr.state_selected }, obtainTintedDrawable(id));
        statesTmp.addState( new int[] {}, context.getResources().getDrawable(id));

        return statesTmp;
    }

    private Drawable obtainTintedDrawable(int id) {
        Resources resources = context.getResources();
        // Creates a blank bitmap of the same size and config as the decoded icon. It paints a
        // filled circle in the user's planet colour and then draws the icon on top. For a 96x96
        // icon, the circle is centred at (48,48) with radius 48.
        Bitmap mutableBitmap = BitmapFactory.decodeResource(resources, id);
        Bitmap finalBitmap = Bitmap.createBitmap(mutableBitmap.getWidth(),
                mutableBitmap.getHeight(), mutableBitmap.getConfig());

        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int color = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float)mutableBitmap.getWidth()/2, (float)mutableBitmap.getHeight()/2, mutableBitmap.getWidth()/2 , paint);

        // The paint is reset so the icon is drawn with no fill colour; anti-aliasing is then
        // switched back on.
        paint.reset();
        paint.setAntiAlias(true);
        canvas.drawBitmap(mutableBitmap, 0, 0, paint);

        return new BitmapDrawable(resources, finalBitmap);
    }

    /**
     * Inverse of getIndexFromTab. Any index outside 0 to 5 maps to HOME.
     */
    private TabId getTabFromIndex(int i) {
        TabId tab;
        switch (i) {
            case 0:
                tab = TabId.HOME;
                break;

            case 1:
                tab = TabId.TRANSFERS;
                break;

            case 2:
                tab = TabId.TEAM;
                break;

            case 3:
                tab = TabId.FINANCES;
                break;

            case 4:
                tab = TabId.SHOP;
                break;

            case 5:
                tab = TabId.MORE;
                break;

            default:
                tab = TabId.HOME;
                break;
        }

        return tab;
    }

    /**
     * Rebuilds every tab icon so that the tinted selected state picks up the user's current planet
     * colour. Does nothing when the host or its widget is null.
     */
    public void changeTabColor() {
        if(tabHost != null && tabHost.getTabWidget() != null) {
            for(int i = 0; i < tabHost.getTabWidget().getChildCount(); ++i) {
                View tabIndicatorLayout = tabHost.getTabWidget().getChildTabViewAt(i);
                ImageView icon = (ImageView) tabIndicatorLayout.findViewById(R.id.icon);

                TabId tabId = getTabFromIndex(i);
                if(TabId.HOME == tabId) {
                    icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_1));
                }
                else if(TabId.TRANSFERS == tabId) {
                    icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_2));
                }
                else if(TabId.TEAM == tabId) {
                    icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_3));
                }
                else if(TabId.FINANCES == tabId) {
                    icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_4));
                }
                else if(TabId.SHOP == tabId) {
                    icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_5));
                }
                else if(TabId.MORE == tabId) {
                    icon.setImageDrawable(obtainStateListTabbarIcon(R.drawable.tabbar_icon_6));
                }
            }
        }
    }

    public void changeFragment(Fragment fragment, boolean isReplace) {
        Fragment currentFragment = getCurrentFragment();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, 0, R.anim.fade_in, 0);

        // Stacked fragments are tagged by class name, unlike tab root fragments, which are tagged
        // by tab value. getFragmentByTag bridges the two.
        String fragmentTag = fragment.getClass().getName();
        if(isReplace){
            fragmentTransaction.replace(getTabPlaceHolder(currentTab), fragment, fragmentTag);
        }
        else {
            stopHomeTimerUpdatesForPerformance();

            // The fragment beneath is hidden only when the new fragment reports no transparencies,
            // so a transparent overlay leaves it visible. The cast requires the new fragment to be
            // a CommonFragment.
            boolean hideCurrentFragment = currentFragment != null && !((CommonFragment)fragment).hasTransparencies();
            if (hideCurrentFragment) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.add(getTabPlaceHolder(currentTab), fragment, fragmentTag);
        }
        // Adding to the back stack lets clearFragmentBackStack undo this on the next tab switch.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void stopHomeTimerUpdatesForPerformance() {
        // Only when Home is the current fragment does it receive the event telling it that a
        // fragment is opening over it.
        if(getCurrentFragment() instanceof Home) {
            EventBus.getDefault().post(new OnOpeningNewFragmentOverHome());
        }
    }

    public Fragment getCurrentFragment() {
        // Looks up by the container id of currentTab, so the result can be either a stacked
        // fragment or the tab's root fragment.
        return fragmentManager.findFragmentById(getTabPlaceHolder(currentTab));
    }

    public Fragment getFragmentByTag(String tag) {
        String tabIdValue = tag;
        // Class names of the six tab root fragments are translated to their tab-value tags. Any
        // other tag, such as a stacked fragment's class name, is passed through unchanged.
        if(Home.class.getName().equals(tag)) {
            tabIdValue = TabId.HOME.getValue();
        }
        else if(Transfers.class.getName().equals(tag)) {
            tabIdValue = TabId.TRANSFERS.getValue();
        }
        else if(Team.class.getName().equals(tag)) {
            tabIdValue = TabId.TEAM.getValue();
        }
        else if(Finances.class.getName().equals(tag)) {
            tabIdValue = TabId.FINANCES.getValue();
        }
        else if(ShopSelector.class.getName().equals(tag)) {
            tabIdValue = TabId.SHOP.getValue();
        }
        else if(More.class.getName().equals(tag)) {
            tabIdValue = TabId.MORE.getValue();
        }

        return fragmentManager.findFragmentByTag(tabIdValue);
    }

    public TextView getBadgeTextView(TabId tabId) {
        // Returns null for a tab whose indicator has not yet been built by setupTabs.
        int index = getIndexFromTab(tabId);
        return badgeIcons[index];
    }

    /**
     * Implemented by the host screen, which supplies the context, fragment manager, TabHost and
     * indicator parent that the constructor and newTab use.
     */
    public interface ITabManager {
        Context getApplicationContext();
        FragmentManager getCustomFragmentManager();
        TabHost getTabHost();
        ViewGroup getTabsViewGroup();
    }
}
