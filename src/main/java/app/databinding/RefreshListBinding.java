/*
 * Binds the refresh_list layout. inflate() builds the view tree and hands it to bind(), which
 * looks up the SmartRefreshLayout and RecyclerView by id. The binding it returns holds those two
 * views together with the FrameLayout root. Every required view is checked before construction, so
 * a binding never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for refresh_list: a SmartRefreshLayout around a RecyclerView, with the loading view over them.
 */
public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private RefreshListBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply the root's layout params,
    // and the root is only added to the parent afterwards if asked.
    View root = inflater.inflate(R.layout.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a root of any other type fails this cast.
      return new RefreshListBinding((FrameLayout) rootView, refreshLayout, recyclerView);
    }
    // getResourceName gives the full package, type and entry name of the missing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
