/*
 * Gives the marquee edit screen typed access to its nine required views: a text field, a
 * MarqueeView preview, two buttons, a bottom ConstraintLayout and four RecyclerViews. inflate
 * loads the layout without attaching it, adds it to the parent only on request, and passes the
 * root to bind. bind checks each view in field order and throws on the first one that is absent. A
 * layout lacking two of them therefore reports only the earlier one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanralia.led.R;
import com.lanralia.led.views.MarqueeView;

public final class ActivityMarqueeEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bgColorRv;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final AppCompatButton fullScreenBtn;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final AppCompatButton saveBtn;

  @NonNull
  public final RecyclerView textColorRv;

  @NonNull
  public final RecyclerView textSizeRv;

  @NonNull
  public final RecyclerView textSpeedRv;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so every
   * field it sets is non-null.
   */
  private ActivityMarqueeEditBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView bgColorRv,
      @NonNull ConstraintLayout bottomLayout, @NonNull EditText contentEt,
      @NonNull AppCompatButton fullScreenBtn, @NonNull MarqueeView marqueeView,
      @NonNull AppCompatButton saveBtn, @NonNull RecyclerView textColorRv, @NonNull RecyclerView textSizeRv,
      @NonNull RecyclerView textSpeedRv) {
    this.rootView = rootView;
    this.bgColorRv = bgColorRv;
    this.bottomLayout = bottomLayout;
    this.contentEt = contentEt;
    this.fullScreenBtn = fullScreenBtn;
    this.marqueeView = marqueeView;
    this.saveBtn = saveBtn;
    this.textColorRv = textColorRv;
    this.textSizeRv = textSizeRv;
    this.textSpeedRv = textSpeedRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarqueeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarqueeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_marquee_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarqueeEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields; for example, with both content_et and
      // save_btn absent, the exception names content_et.
      RecyclerView bgColorRv = rootView.findViewById(R.id.bg_color_rv);
      if (bgColorRv == null) {
        id = R.id.bg_color_rv;
        break missingId;
      }

      ConstraintLayout bottomLayout = rootView.findViewById(R.id.bottom_layout);
      if (bottomLayout == null) {
        id = R.id.bottom_layout;
        break missingId;
      }

      EditText contentEt = rootView.findViewById(R.id.content_et);
      if (contentEt == null) {
        id = R.id.content_et;
        break missingId;
      }

      AppCompatButton fullScreenBtn = rootView.findViewById(R.id.full_screen_btn);
      if (fullScreenBtn == null) {
        id = R.id.full_screen_btn;
        break missingId;
      }

      // findViewById searches the root's whole view tree, not only its direct children, so nesting
      // depth in the layout does not matter.
      MarqueeView marqueeView = rootView.findViewById(R.id.marquee_view);
      if (marqueeView == null) {
        id = R.id.marquee_view;
        break missingId;
      }

      AppCompatButton saveBtn = rootView.findViewById(R.id.save_btn);
      if (saveBtn == null) {
        id = R.id.save_btn;
        break missingId;
      }

      RecyclerView textColorRv = rootView.findViewById(R.id.text_color_rv);
      if (textColorRv == null) {
        id = R.id.text_color_rv;
        break missingId;
      }

      RecyclerView textSizeRv = rootView.findViewById(R.id.text_size_rv);
      if (textSizeRv == null) {
        id = R.id.text_size_rv;
        break missingId;
      }

      RecyclerView textSpeedRv = rootView.findViewById(R.id.text_speed_rv);
      if (textSpeedRv == null) {
        id = R.id.text_speed_rv;
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all nine lookups succeed.
      return new ActivityMarqueeEditBinding((ConstraintLayout) rootView, bgColorRv, bottomLayout,
          contentEt, fullScreenBtn, marqueeView, saveBtn, textColorRv, textSizeRv, textSpeedRv);
    }
    // The message carries the full resource name of the id; the exception type is
    // NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
