/*
 * Shows the recharge options as rows in a RecyclerView, each with a title and an optional
 * description styled by the item's checked flag. setDataSource swaps in the list and redraws it. A
 * tap on a row passes the row's layout position to the listener set through
 * setOnRechargeRecyclerViewClickListener, so that listener has to be set before the rows can be
 * tapped. The listener lives in a static field, so all instances share it and the latest setter
 * wins.
 */
package com.norterex.bike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norterex.bike.R;
import com.norterex.bike.model.Wallet.DepositInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DepositInfo.Recharge> dataList = new ArrayList<>();
    /**
     * Static, so it is shared across every RechargeAdapter and is read by the row click handlers
     * of all of them.
     */
    private static RechargeRecyclerViewClickListener clickListener;
    private
    LayoutInflater inflater;
    private Context mContext;

    /**
     * Replaces the list reference and redraws every row; the previous list is cleared before it is
     * dropped, unless it is the list passed in again.
     */
    public void setDataSource(List<DepositInfo.Recharge> data) {
        // The old list is emptied in place, so any other holder of that same list sees it emptied
        // too.
        if (this.dataList != data) this.dataList.clear();
        this.dataList = data;
        this.notifyDataSetChanged();
    }

    public RechargeAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Inflated against the parent so the row takes its layout params, but not attached,
        // because RecyclerView adds the view itself.
        MainViewHolder viewHolder = new MainViewHolder(inflater.inflate(R.layout.paymodeitem, parent, false));
        // Links the new holder back to this adapter through a weak reference.
        viewHolder.setDelayAdapter(this);
        return viewHolder;
    }


    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder _holder = (MainViewHolder) holder;
        // The position comes from RecyclerView and stays within getItemCount, which is the current
        // list size.
        DepositInfo.Recharge recharge = dataList.get(position);

        //设置item中的内容项
        _holder.txtTitle.setText(recharge.getInfo1());
        _holder.txtDesc.setText(recharge.getInfo2());
        // A checked row gets white text on pay_btn_bg. Otherwise the title is grey-blue and the
        // description is a green at alpha 0x80, about half opacity, on deposit_item_bg.
        if (recharge.isChecked()) {
            _holder.txtTitle.setTextColor(Color.parseColor("#ffffff"));
            _holder.txtDesc.setTextColor(Color.parseColor("#ffffff"));
            _holder.container.setBackground(mContext.getResources().getDrawable(R.drawable.pay_btn_bg));
        } else {
            _holder.txtTitle.setTextColor(Color.parseColor("#a2b4bc"));
            _holder.txtDesc.setTextColor(Color.parseColor("#804BA834"));
            _holder.container.setBackground(mContext.getResources().getDrawable(R.drawable.deposit_item_bg));
        }

        // The description is hidden when it is null or empty, so the row shows only the title; for
        // example, info2 "" gives View.GONE.
        if (recharge.getInfo2()!=null && !"".equals(recharge.getInfo2()))
            _holder.txtDesc.setVisibility(View.VISIBLE);
        else
            _holder.txtDesc.setVisibility(View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default view type, so every row uses the same single layout from
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle,txtDesc;
        View container;
        private RechargeAdapter rechargeAdapter;
        private WeakReference<RechargeAdapter> ref;

        MainViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            container = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position as currently laid out, read at tap time, so a recycled
                    // holder reports the row it now shows.
                    clickListener.onItemClick(getLayoutPosition());
                }
            });
        }

        /**
         * 采用弱引用的方式
         */
        public void setDelayAdapter(RechargeAdapter adapter) {
            // A null adapter leaves the earlier weak reference in place, and the strong field is
            // then reset from it.
            if (adapter != null) {
                ref = new WeakReference<>(adapter);
            }
            rechargeAdapter = ref.get();
        }
    }

    public void setOnRechargeRecyclerViewClickListener(RechargeRecyclerViewClickListener itemOnClickListener) {
        this.clickListener = itemOnClickListener;
    }

    public interface RechargeRecyclerViewClickListener {
        void onItemClick(int position);
    }

}
