/*
 * Acts as a data binding mapper with nothing registered: the layout map and emptyIntArray are
 * empty, so both getDataBinder overloads return null and getLayoutId returns 0 for every tag. The
 * only BR id known is 0, named "_all". collectDependencies returns an empty list, so no other
 * mapper is consulted.
 */
package signature.hand.wfive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Generated Data Binder mapper class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 are absent from the SparseArray and give null.
    return BrIdHolder.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // emptyIntArray has no entries, so get yields 0, the tag check is skipped and the method
    // returns null.
    if(emptyIntArray.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before index 0 is read.
    if(view == null || view.length == 0) {
      return null;
    }
    if(emptyIntArray.get(layoutId) > 0) {
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal;
    if(tag == null) {
      // A null tag and an unknown tag both give 0, meaning no layout.
      return 0;
    }
    tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<String, Integer>(0);
    }
  }
  private static class BrIdHolder {
    static final SparseArray<String> brNames;
    static {
      brNames = new SparseArray<String>(1);
      brNames.put(0, "_all");
    }
  }
  private static final SparseIntArray emptyIntArray = new SparseIntArray(0);
}
