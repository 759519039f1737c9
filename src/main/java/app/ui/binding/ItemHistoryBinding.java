/*
 * Binds a history list item whose root is a CardView holding two texts, two images and a
 * MarqueeView. inflate loads the item layout and passes the root to bind. bind resolves the five
 * children in declaration order and throws with the resource name of the first one not found.
 * Otherwise it builds the binding with every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanralia.led.R;
import com.lanralia.led.views.MarqueeView;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView fullScreenIv;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final ImageView moreMenuIv;

  @NonNull
  public final TextView timeTv;

  private ItemHistoryBinding(@NonNull CardView rootView, @NonNull TextView contentTv,
      @NonNull ImageView fullScreenIv, @NonNull MarqueeView marqueeView, @NonNull ImageView moreMenuIv,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.fullScreenIv = fullScreenIv;
    this.marqueeView = marqueeView;
    this.moreMenuIv = moreMenuIv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Typed as CardView, so callers can use card methods on the root without casting.
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout params during inflation; adding to it happens only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup is cast to the declared type, so a view with this id but of another class
      // throws ClassCastException rather than the missing-view exception.
      TextView contentTv = rootView.findViewById(R.id.content_tv);
      if (contentTv == null) {
        id = R.id.content_tv;
        break missingId;
      }

      ImageView fullScreenIv = rootView.findViewById(R.id.full_screen_iv);
      if (fullScreenIv == null) {
        id = R.id.full_screen_iv;
        break missingId;
      }

      MarqueeView marqueeView = rootView.findViewById(R.id.marquee_view);
      if (marqueeView == null) {
        id = R.id.marquee_view;
        break missingId;
      }

      ImageView moreMenuIv = rootView.findViewById(R.id.more_menu_iv);
      if (moreMenuIv == null) {
        id = R.id.more_menu_iv;
        break missingId;
      }

      TextView timeTv = rootView.findViewById(R.id.time_tv);
      if (timeTv == null) {
        id = R.id.time_tv;
        break missingId;
      }

      // Casting the root to CardView comes after all lookups, so a root of another type throws
      // ClassCastException here.
      return new ItemHistoryBinding((CardView) rootView, contentTv, fullScreenIv, marqueeView,
          moreMenuIv, timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
