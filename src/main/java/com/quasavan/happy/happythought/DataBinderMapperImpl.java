/*
 * Turns layout resource IDs and view tags into the binding objects for this app's 25 layouts.
 * getDataBinder translates a resource ID into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected string and
 * builds the matching BindingImpl. getLayoutId goes the other way, from a tag string back to a
 * resource ID, through InnerLayoutIdLookup. All tables are static and filled once, and
 * collectDependencies adds the base adapters mapper as this mapper's only dependency.
 */
package com.quasavan.happy.happythought;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.quasavan.happy.happythought.databinding.ActivityHomeBindingImpl;
import com.quasavan.happy.happythought.databinding.ActivityLoginBindingImpl;
import com.quasavan.happy.happythought.databinding.ActivityLoginWithGfBindingImpl;
import com.quasavan.happy.happythought.databinding.ActivityReferalBindingImpl;
import com.quasavan.happy.happythought.databinding.ActivityRegistrationBindingImpl;
import com.quasavan.happy.happythought.databinding.ActivitySplashBindingImpl;
import com.quasavan.happy.happythought.databinding.ActivityVideoAdsBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentExtraTaskBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentHelpBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentHelpHistoryBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentHelpandsupportBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentListBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentMyProfileBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentMyTeamBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentMyearningBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentPaytmBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentPaytmHistoryBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentPaytmRequestBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentShareBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentTaskDetailBindingImpl;
import com.quasavan.happy.happythought.databinding.FragmentVerifyReferralBindingImpl;
import com.quasavan.happy.happythought.databinding.MainActivityBindingImpl;
import com.quasavan.happy.happythought.databinding.NotificationFragmentBindingImpl;
import com.quasavan.happy.happythought.databinding.RecyclerViewListItemBindingImpl;
import com.quasavan.happy.happythought.databinding.TaskFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps three tables in step: the resource-ID-to-code map, the switch in getDataBinder and the
 * tag-to-resource map; a layout added to one must be added to all three.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local codes run from 1 to 25 and are all positive, because zero is what SparseIntArray.get
   * returns for a missing key and getDataBinder reads zero as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYLOGINWITHGF = 3;

  private static final int LAYOUT_ACTIVITYREFERAL = 4;

  private static final int LAYOUT_ACTIVITYREGISTRATION = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_ACTIVITYVIDEOADS = 7;

  private static final int LAYOUT_FRAGMENTEXTRATASK = 8;

  private static final int LAYOUT_FRAGMENTHELP = 9;

  private static final int LAYOUT_FRAGMENTHELPHISTORY = 10;

  private static final int LAYOUT_FRAGMENTHELPANDSUPPORT = 11;

  private static final int LAYOUT_FRAGMENTLIST = 12;

  private static final int LAYOUT_FRAGMENTMYPROFILE = 13;

  private static final int LAYOUT_FRAGMENTMYTEAM = 14;

  private static final int LAYOUT_FRAGMENTMYEARNING = 15;

  private static final int LAYOUT_FRAGMENTPAYTM = 16;

  private static final int LAYOUT_FRAGMENTPAYTMHISTORY = 17;

  private static final int LAYOUT_FRAGMENTPAYTMREQUEST = 18;

  private static final int LAYOUT_FRAGMENTSHARE = 19;

  private static final int LAYOUT_FRAGMENTTASKDETAIL = 20;

  private static final int LAYOUT_FRAGMENTVERIFYREFERRAL = 21;

  private static final int LAYOUT_MAINACTIVITY = 22;

  private static final int LAYOUT_NOTIFICATIONFRAGMENT = 23;

  private static final int LAYOUT_RECYCLERVIEWLISTITEM = 24;

  private static final int LAYOUT_TASKFRAGMENT = 25;

  /**
   * Sized for the 25 layouts so the array does not need to grow while the static block fills it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each put maps an R.layout ID to its local code; a resource ID left out here makes
    // getDataBinder return null for that layout instead of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_with_gf, LAYOUT_ACTIVITYLOGINWITHGF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_referal, LAYOUT_ACTIVITYREFERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration, LAYOUT_ACTIVITYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_ads, LAYOUT_ACTIVITYVIDEOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_extra_task, LAYOUT_FRAGMENTEXTRATASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_history, LAYOUT_FRAGMENTHELPHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_helpandsupport, LAYOUT_FRAGMENTHELPANDSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile, LAYOUT_FRAGMENTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_team, LAYOUT_FRAGMENTMYTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_myearning, LAYOUT_FRAGMENTMYEARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paytm, LAYOUT_FRAGMENTPAYTM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paytm_history, LAYOUT_FRAGMENTPAYTMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paytm_request, LAYOUT_FRAGMENTPAYTMREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share, LAYOUT_FRAGMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_detail, LAYOUT_FRAGMENTTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_referral, LAYOUT_FRAGMENTVERIFYREFERRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_fragment, LAYOUT_NOTIFICATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_list_item, LAYOUT_RECYCLERVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_fragment, LAYOUT_TASKFRAGMENT);
  }

  /**
   * The single-root lookup: an unknown layout gives null, a missing tag gives a RuntimeException,
   * and a tag that does not match the layout gives an IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_home maps to 1 (LAYOUT_ACTIVITYHOME), while an ID with no
    // entry returns the default 0 and the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag check sits inside this branch, so views of unknown layouts are never asked for a
    // tag.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout name and suffix, such as "layout/activity_home_0",
      // and is compared with the case for the resolved code.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local code from 1 to 25 has its own case, and each case either returns a new binding
      // or throws, so a known layout never reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // The string literal is the receiver of equals, and String.equals is true only when the
          // tag is a String with the same characters; a tag of any other type goes to the
          // exception.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between a layout and the view it
          // was inflated with shows up in the stack trace.
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINWITHGF: {
          if ("layout/activity_login_with_gf_0".equals(tag)) {
            return new ActivityLoginWithGfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_with_gf is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREFERAL: {
          if ("layout/activity_referal_0".equals(tag)) {
            return new ActivityReferalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_referal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTRATION: {
          if ("layout/activity_registration_0".equals(tag)) {
            return new ActivityRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOADS: {
          if ("layout/activity_video_ads_0".equals(tag)) {
            return new ActivityVideoAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTRATASK: {
          if ("layout/fragment_extra_task_0".equals(tag)) {
            return new FragmentExtraTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_extra_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELP: {
          if ("layout/fragment_help_0".equals(tag)) {
            return new FragmentHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPHISTORY: {
          if ("layout/fragment_help_history_0".equals(tag)) {
            return new FragmentHelpHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPANDSUPPORT: {
          if ("layout/fragment_helpandsupport_0".equals(tag)) {
            return new FragmentHelpandsupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_helpandsupport is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIST: {
          if ("layout/fragment_list_0".equals(tag)) {
            return new FragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPROFILE: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new FragmentMyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYTEAM: {
          if ("layout/fragment_my_team_0".equals(tag)) {
            return new FragmentMyTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_team is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYEARNING: {
          if ("layout/fragment_myearning_0".equals(tag)) {
            return new FragmentMyearningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_myearning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYTM: {
          if ("layout/fragment_paytm_0".equals(tag)) {
            return new FragmentPaytmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paytm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYTMHISTORY: {
          if ("layout/fragment_paytm_history_0".equals(tag)) {
            return new FragmentPaytmHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paytm_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYTMREQUEST: {
          if ("layout/fragment_paytm_request_0".equals(tag)) {
            return new FragmentPaytmRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paytm_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARE: {
          if ("layout/fragment_share_0".equals(tag)) {
            return new FragmentShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKDETAIL: {
          if ("layout/fragment_task_detail_0".equals(tag)) {
            return new FragmentTaskDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYREFERRAL: {
          if ("layout/fragment_verify_referral_0".equals(tag)) {
            return new FragmentVerifyReferralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_referral is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONFRAGMENT: {
          if ("layout/notification_fragment_0".equals(tag)) {
            return new NotificationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_fragment is invalid. Received: " + tag);
        }
        // This case handles the list item layout and follows the same tag check as the screens
        // above it.
        case  LAYOUT_RECYCLERVIEWLISTITEM: {
          if ("layout/recycler_view_list_item_0".equals(tag)) {
            return new RecyclerViewListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKFRAGMENT: {
          if ("layout/task_fragment_0".equals(tag)) {
            return new TaskFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_fragment is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the resource ID has no local code.
    return null;
  }

  /**
   * The multi-root variant: a null or empty array, or an unknown layout, gives null. A known
   * layout whose first view has no tag throws. Any other input also ends in null, because the
   * switch has no cases.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard comes before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other roots in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a known layout with a tagged first view falls through to the null return
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag to a resource ID: "layout/fragment_share_0" gives
   * R.layout.fragment_share, and a null or unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here triggers the nested class's static initializer on first use, so the
    // HashMap is built only when this method is first called.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before auto-unboxing; without it, a tag missing from the map would
    // unbox null and throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an ID with no entry, so every ID except 0 yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding a new instance of the base adapters library's mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for binding variable IDs; only ID 0 has an entry, although the array is sized
   * for two.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // The name stored for ID 0 is the only string convertBrIdToString can return.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The tag-to-resource map that getLayoutId reads; its keys must match, character for character,
   * the strings that getDataBinder tests for each layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for 25 entries, one per layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each key is a tag string and each value an R.layout ID, so this map runs in the opposite
      // direction from INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_with_gf_0", R.layout.activity_login_with_gf);
      sKeys.put("layout/activity_referal_0", R.layout.activity_referal);
      sKeys.put("layout/activity_registration_0", R.layout.activity_registration);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_video_ads_0", R.layout.activity_video_ads);
      sKeys.put("layout/fragment_extra_task_0", R.layout.fragment_extra_task);
      sKeys.put("layout/fragment_help_0", R.layout.fragment_help);
      sKeys.put("layout/fragment_help_history_0", R.layout.fragment_help_history);
      sKeys.put("layout/fragment_helpandsupport_0", R.layout.fragment_helpandsupport);
      sKeys.put("layout/fragment_list_0", R.layout.fragment_list);
      sKeys.put("layout/fragment_my_profile_0", R.layout.fragment_my_profile);
      sKeys.put("layout/fragment_my_team_0", R.layout.fragment_my_team);
      sKeys.put("layout/fragment_myearning_0", R.layout.fragment_myearning);
      sKeys.put("layout/fragment_paytm_0", R.layout.fragment_paytm);
      sKeys.put("layout/fragment_paytm_history_0", R.layout.fragment_paytm_history);
      sKeys.put("layout/fragment_paytm_request_0", R.layout.fragment_paytm_request);
      sKeys.put("layout/fragment_share_0", R.layout.fragment_share);
      sKeys.put("layout/fragment_task_detail_0", R.layout.fragment_task_detail);
      sKeys.put("layout/fragment_verify_referral_0", R.layout.fragment_verify_referral);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/notification_fragment_0", R.layout.notification_fragment);
      sKeys.put("layout/recycler_view_list_item_0", R.layout.recycler_view_list_item);
      // The 25th entry; the count matches the local codes 1 to 25 in the outer class.
      sKeys.put("layout/task_fragment_0", R.layout.task_fragment);
    }
  }
}
