/*
 * Shows a list of strings in a RecyclerView, one cell_home row per string, and opens
 * FullScreenActivity when a row's text is tapped. onCreateViewHolder inflates the row, and
 * MyViewHolder looks up its TextView once. onBindViewHolder sets the text and attaches a click
 * listener that sends the string, its index and the constructor's task string as Intent extras.
 * getItemCount reads the same list reference the constructor stored.
 */
package com.quasavan.happy.happythought.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasavan.happy.happythought.Activity.FullScreenActivity;
import com.quasavan.happy.happythought.R;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    private ArrayList<String> arrayList;
    Context ctx;
    /**
     * Passed unchanged to FullScreenActivity as the "task" extra and logged under TASK_ID.
     */
    String task;

    public HomeAdapter(Context context, ArrayList<String> arrayList, String task) {
        this.arrayList = arrayList;
        ctx = context;
        this.task = task;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tvData.setText(arrayList.get(position));
        holder.tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound; the extras send the
                // string at that index as TITLE and the index itself as POSITION.
                Intent intent = new Intent(ctx, FullScreenActivity.class);
                intent.putExtra("TITLE", arrayList.get(position));
                intent.putExtra("POSITION", position);
                intent.putExtra("task", task);
                Log.d("TASK_ID", "Home Adapter == " + task);
                ctx.startActivity(intent);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvData;

        public MyViewHolder(View view) {
            super(view);
            tvData = view.findViewById(R.id.tvData);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
