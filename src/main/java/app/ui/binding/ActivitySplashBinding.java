/*
 * Binds the splash layout, whose one required child is an ImageView. inflate builds the root and
 * defers to bind. bind returns the wrapped views or throws with the name of the id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanralia.led.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoIv;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoIv) {
    this.rootView = rootView;
    this.logoIv = logoIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If a view with this id exists but is not an ImageView, the assignment throws
      // ClassCastException.
      ImageView logoIv = rootView.findViewById(R.id.logo_iv);
      if (logoIv == null) {
        id = R.id.logo_iv;
        break missingId;
      }

      // rootView fills both the root and the cast, so the layout's top element must be a
      // ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, logoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
