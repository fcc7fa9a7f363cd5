/*
 * Shows each string of an array as one row of a RecyclerView: onCreateViewHolder inflates a row
 * whose root is a TextView, the ViewHolder keeps that TextView, and onBindViewHolder writes the
 * string at the row's position into it.
 */
package com.raltaza.thirukkural;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows each string of the data set in a row of its own, a single TextView.
 */
public class ExtAdapter extends RecyclerView.Adapter<ExtAdapter.ViewHolder> {
    /**
     * The array is kept by reference, and the row count is its length.
     */
    private String[] mDataset;

    public ExtAdapter(String[] myDataset) {
        mDataset = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds only if ext_row's root view is a TextView; attachToRoot is false because
        // RecyclerView adds the row to the parent itself.
        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ext_row, parent, false);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(mDataset[position]);
    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
