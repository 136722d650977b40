/*
 * Keeps only a reference to the nested list. Nothing here sets its layout manager or adapter, so
 * whoever binds this holder must set them.
 */
package com.midanor.dtview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtview.R;

/**
 * 应用item
 */

public class ApplicationViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView applicationSpecial;

    public ApplicationViewHolder(View itemView) {
        super(itemView);
        applicationSpecial = (RecyclerView) itemView.findViewById(R.id.application_special);
    }
}
