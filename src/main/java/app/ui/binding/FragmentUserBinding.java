/*
 * Binds the user fragment layout, whose root is a ScrollView holding a logo image, a version text
 * and three RelativeLayout rows. inflate loads the layout and calls bind. bind looks up the five
 * required views in order and throws with the resource name of the first one absent. Otherwise it
 * returns a binding whose fields callers use instead of repeated findViewById calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanralia.led.R;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final RelativeLayout privacyPolicyLayout;

  @NonNull
  public final RelativeLayout scoreLayout;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final TextView versionTv;

  private FragmentUserBinding(@NonNull ScrollView rootView, @NonNull ImageView appLogo,
      @NonNull RelativeLayout privacyPolicyLayout, @NonNull RelativeLayout scoreLayout,
      @NonNull RelativeLayout shareLayout, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.scoreLayout = scoreLayout;
    this.shareLayout = shareLayout;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params;
    // attaching happens only below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks decides the message; for example, with app_logo and version_tv both
      // absent, only app_logo is reported.
      ImageView appLogo = rootView.findViewById(R.id.app_logo);
      if (appLogo == null) {
        id = R.id.app_logo;
        break missingId;
      }

      RelativeLayout privacyPolicyLayout = rootView.findViewById(R.id.privacy_policy_layout);
      if (privacyPolicyLayout == null) {
        id = R.id.privacy_policy_layout;
        break missingId;
      }

      RelativeLayout scoreLayout = rootView.findViewById(R.id.score_layout);
      if (scoreLayout == null) {
        id = R.id.score_layout;
        break missingId;
      }

      RelativeLayout shareLayout = rootView.findViewById(R.id.share_layout);
      if (shareLayout == null) {
        id = R.id.share_layout;
        break missingId;
      }

      TextView versionTv = rootView.findViewById(R.id.version_tv);
      if (versionTv == null) {
        id = R.id.version_tv;
        break missingId;
      }

      // The ScrollView cast runs only once all five lookups have succeeded.
      return new FragmentUserBinding((ScrollView) rootView, appLogo, privacyPolicyLayout,
          scoreLayout, shareLayout, versionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
