/*
 * Shows a price list for one of 21 markets at a time, with a side drawer and a row of radio
 * buttons to switch between them. onCreate finds the views, fills marketList and opens the first
 * market, or the saved one after recreation. selectMarket puts a new PriceListFragment into the
 * container for a market's key, sets the title, hides the ad button and posts message 924 to
 * handler. Positions in marketList, radioIds and the drawer ids in onClick must agree, and
 * currentPosition carries the chosen index through the saved-state bundle. The progress callbacks
 * show or hide the progress bar, and openPriceDetail starts PriceFA with the quote fields as
 * extras.
 */
package com.finance.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v4.app.AppUtils;

import com.google.analytics.tracking.android.EasyTracker;
import com.privirel.finance.R;
import com.finance.listener.ProgressCallback;
import com.finance.listener.UdpListener;
import com.privirel.finance.news.ItemSelectListener;
import com.privirel.finance.news.PriceListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tab_PriceListA extends FragmentActivity implements ItemSelectListener,
        ProgressCallback, UdpListener {
    HorizontalScrollView marketScroll;
    DrawerLayout drawerLayout;
    ScrollView leftDrawer;
    boolean selecting;
    /**
     * Display width in pixels, read in onCreate; scrollOffsetFor subtracts half of it so that the
     * chosen tab ends up near the middle.
     */
    float screenWidth;
    /**
     * Index into marketList and radioIds of the market on screen. It is -1 until onCreate sets it,
     * and it is saved as "current_position" so that recreation reopens the same market.
     */
    int currentPosition = -1;
    private ProgressBar progressBar;


    /**
     * Entry i is the radio button for marketList entry i; there is one id for each of the 21 markets.
     */
    private int[] radioIds = new int[] { R.id.text1, R.id.text2, R.id.text3,
            R.id.text4, R.id.text5, R.id.text6, R.id.text7, R.id.text8,
            R.id.text9, R.id.text10, R.id.text11, R.id.text12, R.id.text13,
            R.id.text14, R.id.text15, R.id.text16, R.id.text17, R.id.text18,
            R.id.text19, R.id.text20, R.id.text21 };

    /**
     * Filled once in onCreate with 21 maps, each holding "_key", which is passed to the fragment,
     * and "_name", which is shown as the title.
     */
    private List<Map<String, String>> marketList;
    private RadioGroup marketRadioGroup;
    private TextView titleView;
    private Button adButton;
    /**
     * Message code posted to handler 400 ms after each market switch.
     */
    private static final int CONFIG_WEBVIEW_CODE = 924;
    /**
     * The "htsetting" preferences, which hold the visit counter used in onResume.
     */
    private SharedPreferences prefs;

    // Horizontal scroll offset that brings the given tab towards the middle of the screen
    int scrollOffsetFor(int position) {
        // With a tab width of 240 px and a screenWidth of 720, position 3 gives 720 - 120 - 360 =
        // 240. Position 1 gives -240, which the clamp below turns into 0, so the offset is never
        // negative.
        float tabWidth = AppUtils.dpToPx(this, 120.0F);
        float offset = position * tabWidth - tabWidth / 2.0F - screenWidth / 2.0F;
        return offset > 0.0F ? (int) offset : 0;
    }

    void selectMarket(int position) {
        // position must be in 0..20; List.get throws IndexOutOfBoundsException outside that range.
        final String key = marketList.get(position).get("_key");
        final PriceListFragment list = new PriceListFragment();
        final Bundle args = new Bundle();
        // The same key goes into both "selected" and "ex".
        args.putString("selected", key);
        args.putString("ex", key);
        args.putString("controller", "list");
        list.setArguments(args);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace removes whatever fragment is already in the container, so only one market list
        // is shown. commit only schedules the change and does not run it at once.
        transaction.replace(R.id.fragment_container, list);
        transaction.commit();
        // Delayed by 400 ms, so the message arrives after this method returns and after the
        // scheduled transaction.
        handler.sendEmptyMessageDelayed(CONFIG_WEBVIEW_CODE, 400);
        adButton.setVisibility(View.GONE);
        // currentPosition is not changed here; the caller sets it, as onCreate does after each
        // call.
        titleView.setText(marketList.get(position).get("_name"));
    }

    @Override
    public final void openPriceDetail(final String code, final String name, final String selected, final String ex,
                                      final String decimal, final String last, final String open, final String high,
                                      final String low, final String lastclose, final String updown, final String updownrate,
                                      final String time, final String p_start, final String p_middle, final String p_end,
                                      final String p_draw) {

        // Each quote field is copied into an extra of the same name, unchecked, so a null argument
        // becomes a null extra.
        final Intent intent = new Intent(this, PriceFA.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("selected", selected);
        intent.putExtra("ex", ex);
        intent.putExtra("decimal", decimal);
        intent.putExtra("last", last);
        intent.putExtra("open", open);
        intent.putExtra("high", high);
        intent.putExtra("low", low);
        intent.putExtra("lastclose", lastclose);
        intent.putExtra("updown", updown);
        intent.putExtra("updownrate", updownrate);
        intent.putExtra("time", time);

        intent.putExtra("p_start", p_start);
        intent.putExtra("p_middle", p_middle);
        intent.putExtra("p_end", p_end);
        intent.putExtra("p_draw", p_draw);

        startActivity(intent);
    }

    @Override
    public final void onUdpMessage(final String data) {
    }

    /**
     * Paired with onEnd: the progress bar stays visible from the begin callback until the end
     * callback.
     */
    @Override
    public final void onBegin() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onEnd() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Back is passed to the parent activity that embeds this one, instead of finishing this
     * activity.
     */
    @Override
    public void onBackPressed() {
        getParent().onBackPressed();
    }

    /**
     * Flipped on each onClick; a true value makes that click open the drawer, and a false value
     * makes it close the drawer.
     */
    boolean drawerClosed = true;

    /**
     * Each of the 21 drawer ids maps to its position, e.g. marketlist_draw_05 gives 4.
     */
    public void onClick(final View v) {
        int position = -1;
        switch (v.getId()) {
            case R.id.marketlist_draw_01:
                position = 0;
                break;
            case R.id.marketlist_draw_02:
                position = 1;
                break;
            case R.id.marketlist_draw_03:
                position = 2;
                break;
            case R.id.marketlist_draw_04:
                position = 3;
                break;
            case R.id.marketlist_draw_05:
                position = 4;
                break;
            case R.id.marketlist_draw_06:
                position = 5;
                break;
            case R.id.marketlist_draw_07:
                position = 6;
                break;
            case R.id.marketlist_draw_08:
                position = 7;
                break;
            case R.id.marketlist_draw_09:
                position = 8;
                break;
            case R.id.marketlist_draw_10:
                position = 9;
                break;
            case R.id.marketlist_draw_11:
                position = 10;
                break;
            case R.id.marketlist_draw_12:
                position = 11;
                break;
            case R.id.marketlist_draw_13:
                position = 12;
                break;
            case R.id.marketlist_draw_14:
                position = 13;
                break;
            case R.id.marketlist_draw_15:
                position = 14;
                break;
            case R.id.marketlist_draw_16:
                position = 15;
                break;
            case R.id.marketlist_draw_17:
                position = 16;
                break;
            case R.id.marketlist_draw_18:
                position = 17;
                break;
            case R.id.marketlist_draw_19:
                position = 18;
                break;
            case R.id.marketlist_draw_20:
                position = 19;
                break;
            case R.id.marketlist_draw_21:
                position = 20;
                break;
        }

        // The drawer is toggled on every click, whichever entry was tapped.
        if (drawerClosed) {
            drawerLayout.openDrawer(leftDrawer);
        } else {
            drawerLayout.closeDrawer(leftDrawer);
        }

        drawerClosed = !drawerClosed;

        // RadioGroup.check notifies the listener set in onCreate, but only when the checked id
        // actually changes.
        marketRadioGroup.check(radioIds[position]);
    }

    public void onClickBtn(final View v) {
        final int id = v.getId();
        switch (id) {

        }
    }

    /**
     * Created as a field initializer, so it already exists when onCreate calls selectMarket, which
     * posts to it.
     */
    Handler handler = new PriceListHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.tab_pricelist);
        selecting = true;

        progressBar = (ProgressBar) findViewById(R.id.pb);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        marketScroll = (HorizontalScrollView) findViewById(R.id.marklist_hsv);
        marketRadioGroup = (RadioGroup) findViewById(R.id.marklist_rg);
        // Radio changes go to PriceTabCheckListener, which gets this activity.
        marketRadioGroup.setOnCheckedChangeListener(new PriceTabCheckListener(this));

        titleView = (TextView) findViewById(R.id.title);

        adButton = (Button) findViewById(R.id.btn_ad);

        prefs = getSharedPreferences("htsetting", Context.MODE_PRIVATE);

        // Must be built before selectMarket is called at the end of onCreate. Entries are added in
        // position order 0 to 20 to line up with radioIds.
        marketList = new ArrayList<Map<String,String>>();
        Map<String, String> market = new HashMap<String, String>();
        market.put("_key", "WGJS");
        market.put("_name", "国际黄金");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "LME");
        market.put("_name", "伦敦金属");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "GJZS");
        market.put("_name", "全球股指");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "WH");
        market.put("_name", "外汇");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "NYMEX");
        market.put("_name", "NYMEX原油");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "COMEX");
        market.put("_name", "COMEX期金");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "IPE");
        market.put("_name", "IPE原油");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "NYBOT");
        market.put("_name", "纽约期货");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "SGE");
        market.put("_name", "上海黄金");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "TJPME");
        market.put("_name", "津贵所");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "PMEC");
        market.put("_name", "广贵所");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "TMRE");
        market.put("_name", "天矿所");
        marketList.add(market);

        market = new HashMap<String, String>();
        market.put("_key", "HBOT");
        market.put("_name", "新华大宗");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "BJBCE");
        market.put("_name", "北商所");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "DYYCE");
        market.put("_name", "大圆银泰");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "HXCE");
        market.put("_name", "海西所");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "SHFE");
        market.put("_name", "上海期货");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "BOCE");
        market.put("_name", "渤商所");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "QDGJ");
        market.put("_name", "青岛国金");
        marketList.add(market);
        market = new HashMap<String, String>();
        market.put("_key", "HFCE");
        market.put("_name", "兰溪汇丰");
        marketList.add(market);

        market = new HashMap<String, String>();
        market.put("_key", "BPEX");
        market.put("_name", "北石油");
        marketList.add(market);

        leftDrawer = (ScrollView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer shadow is drawn on the start edge. Open and close events go to
        // PriceListScrollListener, and the toggle button goes to PriceListToggleListener.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        drawerLayout.setDrawerListener(new PriceListScrollListener(this));
        final Button toggleBtn = (Button) findViewById(R.id.btn_selected_pricelist);
        toggleBtn.setOnClickListener(new PriceListToggleListener(this));

        // A fresh start shows market 0. After recreation, the saved position is shown and its
        // radio button checked. Bundle.getInt returns 0 if the key is missing.
        if (savedInstanceState == null) {
            selectMarket(0);
            currentPosition = 0;
        } else {
            final int position = savedInstanceState.getInt("current_position");
            selectMarket(position);
            currentPosition = position;
            marketRadioGroup.check(radioIds[currentPosition]);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("htsetting", Context.MODE_PRIVATE);
        // The counter starts at 0 when nothing is stored, so the hint dialog shows on the first
        // resume and again after each wrap.
        int count = prefs.getInt("Tab_PriceList_Activity", 0);
        if (0 == count) {
            new AlertDialog.Builder(this).setCancelable(true)
                    .setMessage("试试点击左上角的<选择>！")
                    .setPositiveButton("确认", new PriceDialogNoOpListener(this)).create().show();
        }

        // The counter is incremented first and then wrapped: a stored 0 shows the dialog and
        // stores 1, and a stored 1 stores 2 with no dialog. Once the count reaches
        // Integer.MAX_VALUE - 1 it resets to 0, so it never overflows.
        if (++count == Integer.MAX_VALUE - 1) {
            count = 0;
        }

        final SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("Tab_PriceList_Activity", count);
        // commit writes synchronously, so the new count is stored before onResume returns.
        edit.commit();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Read back under the same key in onCreate when the activity is recreated.
        outState.putInt("current_position", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so analytics sees each visible period of this
        // activity.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

}
