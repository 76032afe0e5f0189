/*
 * Shows a fixed array of trouble descriptions as rows the user can tick and untick, and collects
 * the ticked ones. A tap flips a row and keeps a map from row position to text in step.
 * onBindViewHolder redraws each tick from that map, so recycled rows show the right state.
 * getTrouble joins the ticked texts into one string.
 */
package com.norterex.bike.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterex.bike.R;

import java.util.HashMap;
import java.util.Map;

/**
 *RecyclerView适配器
 */
public class TroubleAdapter extends RecyclerView.Adapter<TroubleAdapter.ViewHolder> {

    private String[] dataList;
    /**
     * Keyed by adapter position; it holds exactly the ticked rows, and each value is that row's
     * text from dataList.
     */
    private Map<Integer,String> mTrouble = new HashMap<>();

    /**
     * 初始化数据
     */
    public TroubleAdapter(String[] data) {
        dataList = data;
    }

    /**
     * Iterates in HashMap order rather than row order, and each text is followed by ';'. Ticking
     * "A" and "B" gives "A;B;" or "B;A;", and ticking nothing gives "".
     */
    public String getTrouble() {
        String trouble = "";
        for(String str : mTrouble.values()){
            trouble = trouble + str + ';';
        }
        return trouble;
    }

    /**
     * 创建ViewHolder缓存，引用布局文件
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建缓存
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trouble_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Set once per holder; it reads the holder's position at tap time, so it serves whichever
        // row the holder is bound to.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSet, which bind keeps equal to map membership, decides whether this tap adds
                // or removes the row.
                if(!holder.isSet) {
                    mTrouble.put(holder.getAdapterPosition(), dataList[holder.getAdapterPosition()]);
                    holder.imageView.setImageResource(R.drawable.ic_yixuan);
                    holder.isSet = true;
                } else {
                    mTrouble.remove(holder.getAdapterPosition());
                    holder.imageView.setImageResource(R.drawable.light_dot_with_stoke);
                    holder.isSet = false;
                }
            }
        });
        return holder;
    }

    /**
     * 绑定数据与View
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String str = dataList[position];

        holder.textView.setText(str);
        // A recycled holder may come from another row, so its tick follows this row's choice.
        holder.isSet = mTrouble.containsKey(position);
        holder.imageView.setImageResource(holder.isSet ? R.drawable.ic_yixuan : R.drawable.light_dot_with_stoke);
    }


    @Override
    public int getItemCount() {
        return dataList.length;
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        ImageView imageView;
        /**
         * Mirrors whether this holder's current position is a key in mTrouble.
         */
        boolean isSet = false;
        RelativeLayout rlItem;
        public ViewHolder(View itemView){
            super(itemView);
            rlItem = itemView.findViewById(R.id.rlItem);
            textView = itemView.findViewById(R.id.txtTrobuleDesc);
            imageView = itemView.findViewById(R.id.imgSelect);
        }
    }


}
