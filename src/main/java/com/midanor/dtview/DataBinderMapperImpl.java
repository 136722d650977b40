/*
 * Maps layout resource ids to binding classes for the dtview module. getDataBinder turns a layout
 * id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against
 * the expected tag string, and then builds the matching binding. getLayoutId goes the other way,
 * from tag to layout id, and convertBrIdToString names BR property ids. Unknown layouts give null
 * or 0, while a known layout with a missing or wrong tag throws.
 */
package com.midanor.dtview;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.midanor.dtview.databinding.DtviewHeaderBannerItem1BindingImpl;
import com.midanor.dtview.databinding.DtviewHeaderBannerItem2BindingImpl;
import com.midanor.dtview.databinding.DtviewHeaderBannerItemBindingImpl;
import com.midanor.dtview.databinding.DtviewItemMessageBindingImpl;
import com.midanor.dtview.databinding.DtviewMessageItemProgressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_DTVIEWHEADERBANNERITEM = 1;

  private static final int LAYOUT_DTVIEWHEADERBANNERITEM1 = 2;

  private static final int LAYOUT_DTVIEWHEADERBANNERITEM2 = 3;

  private static final int LAYOUT_DTVIEWITEMMESSAGE = 4;

  private static final int LAYOUT_DTVIEWMESSAGEITEMPROGRESS = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Each of the five layouts gets its own local code. The case labels in getDataBinder must use
    // these same codes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dtview_header_banner_item, LAYOUT_DTVIEWHEADERBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dtview_header_banner_item1, LAYOUT_DTVIEWHEADERBANNERITEM1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dtview_header_banner_item2, LAYOUT_DTVIEWHEADERBANNERITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dtview_item_message, LAYOUT_DTVIEWITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dtview_message_item_progress, LAYOUT_DTVIEWMESSAGEITEMPROGRESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id that is not registered above gives 0, fails the greater-than-zero
    // test, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout and the root index, for example layout/dtview_item_message_0. A
      // view inflated without a tag cannot be bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DTVIEWHEADERBANNERITEM: {
          // Matching the layout code is not enough: the tag must equal this exact string.
          // Otherwise the exception reports the tag that was received.
          if("layout/dtview_header_banner_item_0".equals(tag)) {
            return new DtviewHeaderBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dtview_header_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DTVIEWHEADERBANNERITEM1: {
          if("layout/dtview_header_banner_item1_0".equals(tag)) {
            return new DtviewHeaderBannerItem1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dtview_header_banner_item1 is invalid. Received: " + tag);
        }
        case  LAYOUT_DTVIEWHEADERBANNERITEM2: {
          if("layout/dtview_header_banner_item2_0".equals(tag)) {
            return new DtviewHeaderBannerItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dtview_header_banner_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DTVIEWITEMMESSAGE: {
          if("layout/dtview_item_message_0".equals(tag)) {
            return new DtviewItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dtview_item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_DTVIEWMESSAGEITEMPROGRESS: {
          if("layout/dtview_message_item_progress_0".equals(tag)) {
            return new DtviewMessageItemProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dtview_message_item_progress is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, because the tag is read from views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout with a tagged first view reaches the
      // final return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverses getDataBinder's lookup: the tag string gives the layout resource id. Null or
    // unrecognised tags give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the property name for ids 0 to 2 as defined in BR. Any other id gives null, because
    // SparseArray.get is called without a default.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // One further mapper, from the data binding library's base adapters, is listed as a dependency
    // of this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each table sits in a nested class, so it is built only when the method that reads it first
   * runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
      sKeys.put(2, "banner");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/dtview_header_banner_item_0", com.midanor.dtview.R.layout.dtview_header_banner_item);
      sKeys.put("layout/dtview_header_banner_item1_0", com.midanor.dtview.R.layout.dtview_header_banner_item1);
      sKeys.put("layout/dtview_header_banner_item2_0", com.midanor.dtview.R.layout.dtview_header_banner_item2);
      sKeys.put("layout/dtview_item_message_0", com.midanor.dtview.R.layout.dtview_item_message);
      sKeys.put("layout/dtview_message_item_progress_0", com.midanor.dtview.R.layout.dtview_message_item_progress);
    }
  }
}
