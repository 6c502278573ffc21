/*
 * Holds typed references to the login screen's views. inflate loads the activity_login layout and
 * passes its root to bind. bind looks up each required child by id and builds the holder only when
 * all nine are found. A missing view ends in an exception naming it, so no field is ever null.
 */
package com.mirirex.aft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirirex.aft.R;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * views of a single inflation.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final TextView errorMsg;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ImageView ivShowHide;
    @NonNull
    public final TextView privacyPolicy;
    /**
     * The layout's top view, kept private and reached through getRoot. bind casts it to
     * LinearLayout, so the layout's root must be one.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView termsCon;
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView welcomdesc;

    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin, @NonNull TextView errorMsg, @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull ImageView ivShowHide, @NonNull TextView privacyPolicy, @NonNull TextView termsCon, @NonNull TextView tvHeader, @NonNull TextView welcomdesc) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.errorMsg = errorMsg;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.ivShowHide = ivShowHide;
        this.privacyPolicy = privacyPolicy;
        this.termsCon = termsCon;
        this.tvHeader = tvHeader;
        this.welcomdesc = welcomdesc;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the views stay detached and the caller has to attach getRoot
     * itself.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand below means the parent supplies only layout
        // params. The view is attached at most once, and bind always receives the layout's own top
        // view, not the parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in a fixed order and stops at the first one that is absent. For example, if
     * etEmail is missing, the nested checks fall through with id still set to R.id.etEmail. The
     * error then names that view, and etPassword and the views after it are never searched.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // id always holds the view currently being looked up, so the error names the missing one
        int id = R.id.btnLogin;
        Button btnLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnLogin != null) {
            id = R.id.error_msg;
            TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
            if (errorMsg != null) {
                id = R.id.etEmail;
                EditText etEmail = ViewBindings.findChildViewById(rootView, id);
                if (etEmail != null) {
                    id = R.id.etPassword;
                    EditText etPassword = ViewBindings.findChildViewById(rootView, id);
                    if (etPassword != null) {
                        id = R.id.ivShowHide;
                        ImageView ivShowHide = ViewBindings.findChildViewById(rootView, id);
                        if (ivShowHide != null) {
                            id = R.id.privacyPolicy;
                            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
                            if (privacyPolicy != null) {
                                id = R.id.termsCon;
                                TextView termsCon = ViewBindings.findChildViewById(rootView, id);
                                if (termsCon != null) {
                                    id = R.id.tvHeader;
                                    TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
                                    if (tvHeader != null) {
                                        id = R.id.welcomdesc;
                                        TextView welcomdesc = ViewBindings.findChildViewById(rootView, id);
                                        if (welcomdesc != null) {
                                            return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, errorMsg, etEmail, etPassword, ivShowHide, privacyPolicy, termsCon, tvHeader, welcomdesc);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns id into a readable name
        // of the form package:id/name. The exception is unchecked, so callers need no try block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
