/*
 * Turns the activity_stuednt_list layout into one object whose public final fields hold 22 of its
 * descendant views: LinearLayouts, TextViews, ImageViews, one RecyclerView and two
 * LottieAnimationViews, plus the RelativeLayout root. inflate builds the view tree and hands it to
 * bind, or a caller can call bind directly on a tree that is already inflated. bind is the only
 * caller of the private constructor, so every instance has all 22 views present. If any lookup
 * returns null, no object is built and a NullPointerException naming the absent id is thrown
 * instead.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mirirex.aft.R;

public final class ActivityStuedntListBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot; bind gets it by casting the view
   * it is given, so that view has to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attSel;

  @NonNull
  public final LinearLayout attUns;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView close;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout enrollSel;

  @NonNull
  public final LinearLayout enrollUns;

  @NonNull
  public final TextView fCapture;

  @NonNull
  public final LinearLayout fLayout;

  @NonNull
  public final LottieAnimationView failed;

  @NonNull
  public final ImageView imgFinger;

  @NonNull
  public final ImageView ivStatusFp;

  @NonNull
  public final LinearLayout llAtt;

  @NonNull
  public final LinearLayout llEnroll;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView modelNo;

  @NonNull
  public final RecyclerView recyclerSettBankList;

  @NonNull
  public final TextView serialNo;

  @NonNull
  public final LottieAnimationView success;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView txtCaptureStatus;

  @NonNull
  public final TextView txtStatusMessage;

  private ActivityStuedntListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout attSel,
      @NonNull LinearLayout attUns, @NonNull LinearLayout bottom, @NonNull TextView close,
      @NonNull LinearLayout emptyView, @NonNull LinearLayout enrollSel,
      @NonNull LinearLayout enrollUns, @NonNull TextView fCapture, @NonNull LinearLayout fLayout,
      @NonNull LottieAnimationView failed, @NonNull ImageView imgFinger,
      @NonNull ImageView ivStatusFp, @NonNull LinearLayout llAtt, @NonNull LinearLayout llEnroll,
      @NonNull ImageView logo, @NonNull TextView modelNo, @NonNull RecyclerView recyclerSettBankList,
      @NonNull TextView serialNo, @NonNull LottieAnimationView success, @NonNull TextView tvHeader,
      @NonNull TextView txtCaptureStatus, @NonNull TextView txtStatusMessage) {
    this.rootView = rootView;
    this.attSel = attSel;
    this.attUns = attUns;
    this.bottom = bottom;
    this.close = close;
    this.emptyView = emptyView;
    this.enrollSel = enrollSel;
    this.enrollUns = enrollUns;
    this.fCapture = fCapture;
    this.fLayout = fLayout;
    this.failed = failed;
    this.imgFinger = imgFinger;
    this.ivStatusFp = ivStatusFp;
    this.llAtt = llAtt;
    this.llEnroll = llEnroll;
    this.logo = logo;
    this.modelNo = modelNo;
    this.recyclerSettBankList = recyclerSettBankList;
    this.serialNo = serialNo;
    this.success = success;
    this.tvHeader = tvHeader;
    this.txtCaptureStatus = txtCaptureStatus;
    this.txtStatusMessage = txtStatusMessage;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower RelativeLayout return type, handing back the
   * same view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere, so the caller must place getRoot in the hierarchy itself.
   */
  @NonNull
  public static ActivityStuedntListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static ActivityStuedntListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns this layout's own root rather than
    // parent, which is what bind needs; a non-null parent still supplies layout params for that
    // root.
    View root = inflater.inflate(R.layout.activity_stuednt_list, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the layout's RelativeLayout; a
      // null parent together with attachToParent true ends in a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStuedntListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup leave with break while id still holds the id that
    // failed, and only a full pass reaches the return inside it. The lookups run in field order,
    // so if both att_sel and empty_view are absent, the block exits at att_sel and the message
    // names att_sel.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView for this id and returns
      // null when nothing matches.
      id = R.id.att_sel;
      LinearLayout attSel = ViewBindings.findChildViewById(rootView, id);
      if (attSel == null) {
        break missingId;
      }

      id = R.id.attUns;
      LinearLayout attUns = ViewBindings.findChildViewById(rootView, id);
      if (attUns == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.enrollSel;
      LinearLayout enrollSel = ViewBindings.findChildViewById(rootView, id);
      if (enrollSel == null) {
        break missingId;
      }

      id = R.id.enrollUns;
      LinearLayout enrollUns = ViewBindings.findChildViewById(rootView, id);
      if (enrollUns == null) {
        break missingId;
      }

      id = R.id.fCapture;
      TextView fCapture = ViewBindings.findChildViewById(rootView, id);
      if (fCapture == null) {
        break missingId;
      }

      id = R.id.f_layout;
      LinearLayout fLayout = ViewBindings.findChildViewById(rootView, id);
      if (fLayout == null) {
        break missingId;
      }

      id = R.id.failed;
      LottieAnimationView failed = ViewBindings.findChildViewById(rootView, id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.imgFinger;
      ImageView imgFinger = ViewBindings.findChildViewById(rootView, id);
      if (imgFinger == null) {
        break missingId;
      }

      id = R.id.ivStatusFp;
      ImageView ivStatusFp = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusFp == null) {
        break missingId;
      }

      id = R.id.ll_att;
      LinearLayout llAtt = ViewBindings.findChildViewById(rootView, id);
      if (llAtt == null) {
        break missingId;
      }

      id = R.id.ll_enroll;
      LinearLayout llEnroll = ViewBindings.findChildViewById(rootView, id);
      if (llEnroll == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.modelNo;
      TextView modelNo = ViewBindings.findChildViewById(rootView, id);
      if (modelNo == null) {
        break missingId;
      }

      // The RecyclerView is found like the plain widgets; no adapter or layout manager is set on
      // it here.
      id = R.id.recycler_sett_bank_list;
      RecyclerView recyclerSettBankList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSettBankList == null) {
        break missingId;
      }

      id = R.id.serialNo;
      TextView serialNo = ViewBindings.findChildViewById(rootView, id);
      if (serialNo == null) {
        break missingId;
      }

      id = R.id.success;
      LottieAnimationView success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.txtCaptureStatus;
      TextView txtCaptureStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtCaptureStatus == null) {
        break missingId;
      }

      id = R.id.txtStatusMessage;
      TextView txtStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusMessage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; bind called on a view of another
      // type would get through all 22 lookups and then throw ClassCastException on this line.
      return new ActivityStuedntListBinding((RelativeLayout) rootView, attSel, attUns, bottom,
          close, emptyView, enrollSel, enrollUns, fCapture, fLayout, failed, imgFinger, ivStatusFp,
          llAtt, llEnroll, logo, modelNo, recyclerSettBankList, serialNo, success, tvHeader,
          txtCaptureStatus, txtStatusMessage);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.mirirex.aft:id/att_sel", which makes the message point at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports an absent view, not a null argument; for example, a tree holding every
    // id except txtStatusMessage passes the earlier checks and fails here with that id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
