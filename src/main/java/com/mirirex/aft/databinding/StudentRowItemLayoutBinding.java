/*
 * Binds the student_row_item_layout tree, rooted at a LinearLayout, to six typed fields:
 * LinearLayouts attendance and enroll, a RelativeLayout parent, TextViews regId and titleName, and
 * an ImageView status. inflate builds the tree and calls bind, which searches below the root for
 * each id in that order and calls the private constructor only when all six are found. Otherwise
 * it throws a NullPointerException naming the first absent id, so no instance ever holds a null
 * field.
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

public final class StudentRowItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attendance;

  @NonNull
  public final LinearLayout enroll;

  /**
   * Child view with id parent; it is not the ViewGroup parent argument that inflate takes.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView regId;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView titleName;

  private StudentRowItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attendance, @NonNull LinearLayout enroll,
      @NonNull RelativeLayout parent, @NonNull TextView regId, @NonNull ImageView status,
      @NonNull TextView titleName) {
    this.rootView = rootView;
    this.attendance = attendance;
    this.enroll = enroll;
    this.parent = parent;
    this.regId = regId;
    this.status = status;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the inflated root is added to it with
   * addView.
   */
  @NonNull
  public static StudentRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not parent, for bind to
    // use.
    View root = inflater.inflate(R.layout.student_row_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentRowItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // With the ids checked in the order attendance, enroll, parent, regId, status, titleName, a
    // tree lacking both regId and status exits at regId, so only regId appears in the message.
    missingId: {
      id = R.id.attendance;
      LinearLayout attendance = ViewBindings.findChildViewById(rootView, id);
      if (attendance == null) {
        break missingId;
      }

      id = R.id.enroll;
      LinearLayout enroll = ViewBindings.findChildViewById(rootView, id);
      if (enroll == null) {
        break missingId;
      }

      id = R.id.parent;
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.regId;
      TextView regId = ViewBindings.findChildViewById(rootView, id);
      if (regId == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new StudentRowItemLayoutBinding((LinearLayout) rootView, attendance, enroll, parent,
          regId, status, titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
