package com.teltevex.upartnerlearnparent.module.old.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

/**
 * Rows of the short lists of the student security screens (alarms, allowed callers, free times,
 * fences, report times): a title, a line below it and, where the screen allows it, a delete button.
 */
public class SecureListRows {

    /**
     * Adds one row at the end of list. A null onDelete hides the delete button; a null content
     * hides the second line. Returns the row, so the caller can set a tap action on it.
     */
    public static View add(LinearLayout list, String title, String content, View.OnClickListener onDelete) {
        View row = LayoutInflater.from(list.getContext()).inflate(R.layout.item_secure_list, list, false);
        ((TextView) row.findViewById(R.id.title_tv)).setText(title);
        TextView contentTv = row.findViewById(R.id.content_tv);
        contentTv.setText(content);
        contentTv.setVisibility(content == null ? View.GONE : View.VISIBLE);
        View delete = row.findViewById(R.id.delete_tv);
        delete.setOnClickListener(onDelete);
        delete.setVisibility(onDelete == null ? View.GONE : View.VISIBLE);
        list.addView(row);
        return row;
    }
}
