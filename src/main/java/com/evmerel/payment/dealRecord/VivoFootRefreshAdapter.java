/*
 * Backs the transaction list. It shows MDealRecordInfo rows from a raw List supplied through
 * setData or extended through addData, and each change calls notifyDataSetChanged so the list
 * redraws. getView inflates the row layout only when no recycled view is offered, and keeps its
 * child views in an ItemViewHolder stored as the view's tag. A record of type "1" is drawn as an
 * outgoing amount, and any other type as an incoming one.
 */
package com.evmerel.payment.dealRecord;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

import java.util.List;

public class VivoFootRefreshAdapter extends BaseAdapter {
	/**
	 * Stored by reference, not copied; null means no rows.
	 */
	private List data;
	private Activity activity;
	

	public VivoFootRefreshAdapter(Context context) {
		// The context must be an Activity or this cast throws ClassCastException; its inflater,
		// resources and application are used for every row.
		activity = (Activity) context;
	}
	
	/**
	 * Appends into the list last given to setData, so setData with a non-null list must come
	 * first.
	 */
	public void addData(List data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

	public int getCount() {
		return data != null ? data.size() : 0;
	}

	public List getData() {
		return data;
	}

	public int getDrawableId(String name){
		return MResource.getIdByName(activity, "drawable", name);
	}
	
	public Object getItem(int position) {
		// Returns null for a null or empty list; a position past the end still throws from
		// List.get.
		return data != null && data.size() > 0 ? data.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
		// The cast expects every list element to be an MDealRecordInfo.
		MDealRecordInfo vivoItemInfo = (MDealRecordInfo)data.get(position);
        VivoLog.e("VivoFootRefreshAdapter", "position: " + position + " count: " + getCount() + " info: " + vivoItemInfo);
		if (convertView == null) {
			holder = new ItemViewHolder();
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(MResource.getIdByName(activity.getApplication(), "layout", "vivo_deal_record_item_view"), parent, false);
			
			holder.nameView = (TextView)convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "game_name"));
			holder.timeView = (TextView)convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "deal_time"));
			holder.amountView = (TextView)convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "game_deal_money"));
			holder.imageView = (ImageView)convertView.findViewById(MResource.getIdByName(activity.getApplication(), "id", "game_deal_img"));
			// Storing the holder as the tag lets a recycled convertView skip the four findViewById
			// lookups.
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder)convertView.getTag();
		}
		
		holder.nameView.setText(vivoItemInfo.getDesc());
		holder.timeView.setText(vivoItemInfo.getTime());
		
		// getType starts as "" rather than null. A record of type "1" with amount "6.00" shows
		// "-6.00" in the pay color with the blue image, and any other type shows "+6.00" in the
		// recharge color with the red image.
		if(vivoItemInfo.getType().equals("1")){
			holder.amountView.setText("-" + vivoItemInfo.getAmount());
			holder.amountView.setTextColor(activity.getResources().getColor(MResource.getIdByName(activity, "color", "deal_pay_type")));
			holder.imageView.setBackgroundResource(MResource.getIdByName(activity,"drawable", "vivo_deal_item_right_blue_img"));
		}else{
			holder.amountView.setText("+" + vivoItemInfo.getAmount());
			holder.amountView.setTextColor(activity.getResources().getColor(MResource.getIdByName(activity, "color", "deal_recharge_type")));
			holder.imageView.setBackgroundResource(MResource.getIdByName(activity,"drawable", "vivo_deal_item_right_red_img"));
		} 
		
		return convertView;
	}
	
	public int getViewId(String name){
		return MResource.getIdByName(activity, "id", name);
	}

	public void setData(List data) {
		this.data = data;
		notifyDataSetChanged();
	};

    
}
