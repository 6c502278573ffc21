/*
 * Binds the loading layout, a LinearLayout root holding one ProgressBar with id waitScreen, to a
 * small object that exposes that ProgressBar and the root. inflate builds the tree and passes it
 * to bind, which either wraps both views or throws a NullPointerException naming waitScreen when
 * it is not found.
 */
package com.mirirex.aft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirirex.aft.R;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar waitScreen;

  private LoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar waitScreen) {
    this.rootView = rootView;
    this.waitScreen = waitScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than parent;
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.waitScreen;
      ProgressBar waitScreen = ViewBindings.findChildViewById(rootView, id);
      if (waitScreen == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new LoadingBinding((LinearLayout) rootView, waitScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
