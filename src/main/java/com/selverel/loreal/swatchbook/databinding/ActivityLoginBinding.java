/*
 * Binds the login layout's views to typed fields in one pass: two form input layouts, two
 * underlined text links, a button, a progress bar, a logo image, a title and the form container.
 * inflate creates the tree and delegates to bind, which checks nine IDs in a fixed order and
 * throws naming the first one absent. Only then does the private constructor store them, so every
 * field is non-null for the life of the binding.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.UnderlineTextView;
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * UnderlineTextView and FormTextInputLayout are the app's own view types; bind casts to them, so
   * the layout must declare these classes or subclasses, or the cast throws ClassCastException.
   */
  @NonNull
  public final UnderlineTextView forgetPasswordTV;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final ImageView lorealLogo;

  @NonNull
  public final FormTextInputLayout mailEditText;

  @NonNull
  public final UnderlineTextView noAccountTV;

  @NonNull
  public final FormTextInputLayout passwordEditText;

  @NonNull
  public final TextView profileTitle;

  /**
   * Takes every view already looked up and only assigns; no checks happen here.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnderlineTextView forgetPasswordTV, @NonNull ProgressBar loader,
      @NonNull Button loginButton, @NonNull LinearLayout loginForm, @NonNull ImageView lorealLogo,
      @NonNull FormTextInputLayout mailEditText, @NonNull UnderlineTextView noAccountTV,
      @NonNull FormTextInputLayout passwordEditText, @NonNull TextView profileTitle) {
    this.rootView = rootView;
    this.forgetPasswordTV = forgetPasswordTV;
    this.loader = loader;
    this.loginButton = loginButton;
    this.loginForm = loginForm;
    this.lorealLogo = lorealLogo;
    this.mailEditText = mailEditText;
    this.noAccountTV = noAccountTV;
    this.passwordEditText = passwordEditText;
    this.profileTitle = profileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps its return value the inflated layout; with true it would
   * return parent, and bind would then search and cast the wrong view. The manual addView gives
   * the same attach result while bind still receives the layout root.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup, so when a break fires, id names exactly the view
    // that was null. For example, a layout that has forgetPasswordTV but lacks loader stops at the
    // second step and reports loader, without checking the remaining seven.
    missingId: {
      id = R.id.forgetPasswordTV;
      UnderlineTextView forgetPasswordTV = (UnderlineTextView) rootView.findViewById(id);
      if (forgetPasswordTV == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = (Button) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginForm;
      LinearLayout loginForm = (LinearLayout) rootView.findViewById(id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.lorealLogo;
      ImageView lorealLogo = (ImageView) rootView.findViewById(id);
      if (lorealLogo == null) {
        break missingId;
      }

      id = R.id.mailEditText;
      FormTextInputLayout mailEditText = (FormTextInputLayout) rootView.findViewById(id);
      if (mailEditText == null) {
        break missingId;
      }

      id = R.id.noAccountTV;
      UnderlineTextView noAccountTV = (UnderlineTextView) rootView.findViewById(id);
      if (noAccountTV == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      FormTextInputLayout passwordEditText = (FormTextInputLayout) rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      TextView profileTitle = (TextView) rootView.findViewById(id);
      if (profileTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top view to be a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, forgetPasswordTV, loader,
          loginButton, loginForm, lorealLogo, mailEditText, noAccountTV, passwordEditText,
          profileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
