/*
 * Holds typed references to the three required children of R.layout.fragment_intro, two TextViews
 * and an ImageView, plus its ConstraintLayout root. inflate builds the tree and hands it to bind.
 * bind can also wrap a tree inflated elsewhere, checking each child and throwing if one is absent.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView introDesc;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final ImageView lorealLogo;

  private FragmentIntroBinding(@NonNull ConstraintLayout rootView, @NonNull TextView introDesc,
      @NonNull TextView introTitle, @NonNull ImageView lorealLogo) {
    this.rootView = rootView;
    this.introDesc = introDesc;
    this.introTitle = introTitle;
    this.lorealLogo = lorealLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as in the one-argument overload, the inflater has no parent to build
    // layout params from. The root's layout_ attributes then take no effect until the root is
    // added to a parent.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      TextView introDesc = (TextView) rootView.findViewById(R.id.introDesc);
      if (introDesc == null) {
        id = R.id.introDesc;
        break missingId;
      }

      TextView introTitle = (TextView) rootView.findViewById(R.id.introTitle);
      if (introTitle == null) {
        id = R.id.introTitle;
        break missingId;
      }

      ImageView lorealLogo = (ImageView) rootView.findViewById(R.id.lorealLogo);
      if (lorealLogo == null) {
        id = R.id.lorealLogo;
        break missingId;
      }

      // The cast of rootView to ConstraintLayout comes after all three lookups. A root of another
      // type therefore surfaces as a ClassCastException only when every child is present.
      return new FragmentIntroBinding((ConstraintLayout) rootView, introDesc, introTitle, lorealLogo);
    }
    // Reached only through break, with id set to the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
