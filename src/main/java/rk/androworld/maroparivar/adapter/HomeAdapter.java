/*
 * Binds a list of Home records to RecyclerView rows built from item_home, each row showing a
 * member's name and mobile. The adapter keeps the caller's list itself rather than a copy.
 * setFilter swaps in another list and redraws every row. The view holder looks up the two text
 * views once per row view, so binding only sets their text.
 */
package rk.androworld.maroparivar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rk.androworld.maroparivar.R;
import rk.androworld.maroparivar.model.Home;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    private Context mContext;
    private List<Home> mData;

    public HomeAdapter(Context mContext, List<Home> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position indexes mData directly, so it must be below getItemCount; after setFilter,
        // positions refer to the new list.
        holder.name.setText(mData.get(position).getName());
        holder.mobile.setText(mData.get(position).getMobile());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // Shows just the given list; the list given to the constructor stays as it is.
    public void setFilter(ArrayList<Home> homelist) {
        mData = homelist;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView mobile;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            mobile = itemView.findViewById(R.id.mobile);
        }
    }
}
