/*
 * Holds typed references to the main screen's views. inflate loads the activity_main layout, and
 * bind finds the empty-state container, the RecyclerView and the header text by id. The holder is
 * created only when all three exist. A missing view stops construction with an exception naming
 * it.
 */
package com.mirirex.aft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirirex.aft.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    public final RecyclerView recyclerSettBankList;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvHeader;

    /**
     * Called only from bind once all three lookups succeed; rootView is the same object the
     * inflater returned.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerSettBankList, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerSettBankList = recyclerSettBankList;
        this.tvHeader = tvHeader;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. The view is added to it just when
        // attachToParent is true, so it is never added twice.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, a layout without empty_view throws before recycler_sett_bank_list is even
     * searched, so a broken layout fails here rather than when the list is later used.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id always holds the view currently being looked up, so the error names the missing one
        int id = R.id.empty_view;
        LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            id = R.id.recycler_sett_bank_list;
            RecyclerView recyclerSettBankList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSettBankList != null) {
                id = R.id.tvHeader;
                TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
                if (tvHeader != null) {
                    // This cast needs the layout's top view to be a LinearLayout; any other root
                    // type throws ClassCastException.
                    return new ActivityMainBinding((LinearLayout) rootView, emptyView, recyclerSettBankList, tvHeader);
                }
            }
        }
        // Unchecked, so callers of bind and inflate need no try block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
