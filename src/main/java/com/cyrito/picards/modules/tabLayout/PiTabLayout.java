/*
 * Hosts a React Native view pager below a Material TabLayout header, both inside a layout that is
 * inflated into this LinearLayout. The constructor inflates the layout, styles the header, creates
 * the pager, adds it to the container and links the header to it, so the tabs follow the pager's
 * pages. Tab titles arrive separately: setTabNames stores the array, and syncTabNames copies it
 * onto whatever tabs exist, so syncTabNames must run again whenever pages are added or removed.
 */
package com.cyrito.picards.modules.tabLayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.viewpager.ReactViewPager;
import com.cyrito.picards.R;
import com.cyrito.picards.utils.UiUtils;

import java.util.ArrayList;

public class PiTabLayout extends LinearLayout {

  //@formatter:off
  private TabLayout        vTabLayout;
  private ReactViewPager   vViewPager;
  //@formatter:on
  private ReadableArray tabNames;

  public PiTabLayout(ThemedReactContext context) {
    super(context);

    // Attaching to this view (attachToRoot true) lets findViewById below find the header and the
    // pager container.
    LayoutInflater.from(context).inflate(R.layout.layout_pi_tab_layout, this, true);

    vTabLayout = findViewById(R.id.pi_tab_layout_header);
    ViewGroup vTabContainer = findViewById(R.id.pi_tab_layout_pager_container);

    this.configureDefaultStyles();

    // The pager is built in code, not inflated, so the manager can hand it to the stock pager
    // logic through getViewPager.
    vViewPager = new ReactViewPager(context);
    vTabContainer.addView(vViewPager, new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT)
    );

    // From here on the tab count follows the pager's pages, so titles are applied later by
    // syncTabNames, not here.
    vTabLayout.setupWithViewPager(vViewPager);
    vTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
  }

  private void configureDefaultStyles() {
    // Nothing to style until the header view is inflated.
    if (this.vTabLayout == null) return;

    Context context = this.getContext();
    int primaryTextColor = UiUtils.color(context, R.color.white);
    int tabTextColor = UiUtils.color(context, R.color.pageBackgroundColor);
    this.vTabLayout.setTabTextColors(tabTextColor, primaryTextColor);
    this.vTabLayout.setSelectedTabIndicatorHeight(UiUtils.dpToPx(6));
    this.vTabLayout.setSelectedTabIndicatorColor(primaryTextColor);
    this.vTabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryColor));

    UiUtils.setElevation(this.vTabLayout, 6f);
  }

  public ReactViewPager getViewPager() {
    return this.vViewPager;
  }


  public void setTabNames(ReadableArray tabNames) {
    this.tabNames = tabNames;
  }

  /**
   * Copies names onto tabs by index. Tabs past the end of the array keep their current text, and
   * names that have no tab are ignored. For example, with 3 tabs and 2 names, tabs 0 and 1 get
   * names and tab 2 is unchanged.
   */
  public void syncTabNames() {
    // Waiting for react props
    if (this.tabNames == null) return;

    ArrayList stringTabNames = this.tabNames.toArrayList();

    for (int i = 0, l = vTabLayout.getTabCount(); i < l; i++) {
      TabLayout.Tab tab = vTabLayout.getTabAt(i);
      if (i < this.tabNames.size() && tab != null) {
        // toString gives a title for any element type, not just strings.
        tab.setText(stringTabNames.get(i).toString());
      }
    }
  }
}
