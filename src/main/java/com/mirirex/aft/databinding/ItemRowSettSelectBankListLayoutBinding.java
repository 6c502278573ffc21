/*
 * Binds one item_row_sett_select_bank_list_layout tree, whose root is a LinearLayout, to three
 * typed fields: an ImageView arrow, a RelativeLayout parent and a TextView titleName. inflate
 * builds the tree and calls bind, which finds each id below the root and builds the object only
 * when all three are present; otherwise it throws a NullPointerException that names the first
 * absent id.
 */
package com.mirirex.aft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirirex.aft.R;

public final class ItemRowSettSelectBankListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * This field is the child view with id parent; it is distinct from the ViewGroup parent argument
   * that inflate takes.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView titleName;

  private ItemRowSettSelectBankListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull RelativeLayout parent, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.parent = parent;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowSettSelectBankListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowSettSelectBankListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from parent,
    // while inflate still returns this layout's root for bind; attaching, if asked, is done by
    // addView below.
    View root = inflater.inflate(R.layout.item_row_sett_select_bank_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowSettSelectBankListLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.parent;
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the root passed to bind to
      // be a LinearLayout.
      return new ItemRowSettSelectBankListLayoutBinding((LinearLayout) rootView, arrow, parent,
          titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
