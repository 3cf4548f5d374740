/*
 * Exposes PiTabLayout to React Native under the name "PiTabLayout" and hands pager behaviour to a
 * stock ReactViewPagerManager. Children, commands, direct events and the pager props all go to the
 * inner ReactViewPager that getViewPager returns, so the JavaScript side can drive the component
 * like a plain view pager with tabs on top. After each change to the children or to the tabNames
 * prop, the view's syncTabNames runs so that the tab titles match the current pages.
 */
package com.cyrito.picards.modules.tabLayout;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.viewpager.ReactViewPager;
import com.facebook.react.views.viewpager.ReactViewPagerManager;

import java.util.Map;

@ReactModule(name = PiTabLayoutManager.REACT_CLASS)
public class PiTabLayoutManager extends ViewGroupManager<PiTabLayout> {

  public static final String REACT_CLASS = "PiTabLayout";

  /**
   * One delegate serves every view this manager creates, and each call passes it the target pager
   * explicitly.
   */
  private ReactViewPagerManager manager;

  public PiTabLayoutManager() {
    this.manager = new ReactViewPagerManager();
  }

  @Override
  protected PiTabLayout createViewInstance(ThemedReactContext reactContext) {
    return new PiTabLayout(reactContext);
  }

  @ReactProp(name = "tabNames")
  public void setTabNames(PiTabLayout vPiTabLayout, ReadableArray tabNames) {
    vPiTabLayout.setTabNames(tabNames);
    // Syncing right away names the tabs that already exist; pages added later trigger another sync
    // in addView.
    vPiTabLayout.syncTabNames();
  }

  @Override
  public boolean needsCustomLayoutForChildren() {
    // Reports what the stock pager manager reports, so the children are laid out as they would be
    // for a plain ReactViewPager.
    return this.manager.needsCustomLayoutForChildren();
  }

  @Override
  public Map getExportedCustomDirectEventTypeConstants() {
    return this.manager.getExportedCustomDirectEventTypeConstants();
  }

  @Override
  public Map<String,Integer> getCommandsMap() {
    return this.manager.getCommandsMap();
  }

  @Override
  public void receiveCommand(PiTabLayout vPiTabLayout, int commandId, ReadableArray args) {
    ReactViewPager vViewPager = vPiTabLayout.getViewPager();
    // Commands are meant for the inner pager, not for this wrapper LinearLayout.
    this.manager.receiveCommand(vViewPager, commandId, args);
  }

  @Override
  public void addView(PiTabLayout vPiTabLayout, View child, int index) {
    // Children become pager pages, not children of this LinearLayout. The tab count changes with
    // them, so the names are synced again afterwards.
    this.manager.addView(vPiTabLayout.getViewPager(), child, index);
    vPiTabLayout.syncTabNames();
  }

  @Override
  public void removeViewAt(PiTabLayout vPiTabLayout, int index) {
    this.manager.removeViewAt(vPiTabLayout.getViewPager(), index);
    vPiTabLayout.syncTabNames();
  }

  @Override
  public int getChildCount(PiTabLayout vPiTabLayout) {
    // Counts only the pager's pages, so the header and container views are never reported to React
    // as children.
    return this.manager.getChildCount(vPiTabLayout.getViewPager());
  }

  @Override
  public View getChildAt(PiTabLayout vPiTabLayout, int index) {
    return this.manager.getChildAt(vPiTabLayout.getViewPager(), index);
  }

  @ReactProp(name = "pageMargin", defaultFloat = 0f)
  public void setPageMargin(PiTabLayout view, float margin) {
    // The pager props are passed on unchanged; the defaults above apply when JavaScript leaves
    // them unset.
    this.manager.setPageMargin(view.getViewPager(), margin);
  }

  @ReactProp(name = "peekEnabled", defaultBoolean = false)
  public void setPeekEnabled(PiTabLayout view, boolean peekEnabled) {
    this.manager.setPeekEnabled(view.getViewPager(), peekEnabled);
  }

  @ReactProp(name = "scrollEnabled", defaultBoolean = true)
  public void setScrollEnabled(PiTabLayout view, boolean scrollEnabled) {
    this.manager.setScrollEnabled(view.getViewPager(), scrollEnabled);
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }
}
