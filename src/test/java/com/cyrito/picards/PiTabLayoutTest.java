/*
 * Checks the PiTabLayout view manager through the bridge's property and command paths. Child views
 * become tabs in the inner design TabLayout, tabNames captions them by position, removing a child
 * removes its tab, and the pager commands and props reach the inner ViewPager. Each test gets a
 * new layout on an AppCompatActivity context.
 */
package com.cyrito.picards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.cyrito.picards.modules.tabLayout.PiTabLayout;
import com.cyrito.picards.modules.tabLayout.PiTabLayoutManager;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PiTabLayoutTest {
  private ThemedReactContext context;
  private PiTabLayoutManager manager;
  private PiTabLayout layout;

  @Before
  public void setUp() {
    ReactBridge bridge = new ReactBridge(RuntimeEnvironment.getApplication());
    context = bridge.themed(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    manager = bridge.viewManager("PiTabLayout");
    layout = manager.createView(context, null);
  }

  /**
   * Reads the inner TabLayout by its id and returns one caption per tab in tab order; AppExample
   * reuses it.
   */
  static List<CharSequence> captions(PiTabLayout layout) {
    android.support.design.widget.TabLayout tabs = layout.findViewById(R.id.pi_tab_layout_header);
    List<CharSequence> captions = new ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      captions.add(tabs.getTabAt(i).getText());
    }
    return captions;
  }

  @Test
  public void childrenBecomeTabsCaptionedByTabNames() {
    ReactBridge.setProps(manager, layout, "tabNames", JavaOnlyArray.of("Roster", "Exam"));
    manager.addView(layout, new View(context), 0);
    manager.addView(layout, new View(context), 1);
    assertEquals(2, manager.getChildCount(layout));
    assertEquals(List.of("Roster", "Exam"), captions(layout));
  }

  @Test
  public void namesAfterChildrenLeaveExtraTabsAndFollowRemovals() {
    for (int i = 0; i < 3; i++) {
      manager.addView(layout, new View(context), i);
    }
    // Saves the caption the third tab got with no names, so the test doesn't depend on what that
    // caption is.
    CharSequence unnamed = captions(layout).get(2);
    ReactBridge.setProps(manager, layout, "tabNames", JavaOnlyArray.of("Roster", "Exam"));
    // Two names for three tabs: the first two are renamed and the third keeps its earlier caption.
    assertEquals(Arrays.asList("Roster", "Exam", unnamed), captions(layout));

    manager.removeViewAt(layout, 0);
    // Removing child 0 takes the tab count from 3 to 2.
    assertEquals(2, captions(layout).size());
  }

  @Test
  public void pagerCommandsAndPropsReachTheInnerPager() {
    for (int i = 0; i < 3; i++) {
      manager.addView(layout, new View(context), i);
    }
    // The command is looked up by name in the manager's commands map, and its argument array
    // carries the page index 2.
    manager.receiveCommand(layout, manager.getCommandsMap().get("setPage"), JavaOnlyArray.of(2));
    assertEquals(2, layout.getViewPager().getCurrentItem());

    ReactBridge.setProps(manager, layout, "pageMargin", 10, "scrollEnabled", false);
    // The margin is given in dp and checked in pixels: 10 dp at density 2.0 would be 20 px.
    assertEquals(Math.round(10 * context.getResources().getDisplayMetrics().density), layout.getViewPager().getPageMargin());
    long now = SystemClock.uptimeMillis();
    // With scrolling turned off, the pager does not consume even a plain touch-down.
    assertFalse(layout.getViewPager().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
  }
}
