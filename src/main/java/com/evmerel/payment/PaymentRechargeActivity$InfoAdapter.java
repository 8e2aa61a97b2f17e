package com.evmerel.payment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentRechargeActivity$InfoAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private PaymentRechargeActivity activity;
	public PaymentRechargeActivity$InfoAdapter(final PaymentRechargeActivity activity, Context context, ArrayList list) {
		    super();
		    items = new ArrayList();
		    this.activity = activity;
			this.context = context;
			this.items = list;
	}
	
	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		Log.d("PaymentRechargeActivity", "getItem=" + this.items.get(position) + ",position=" + position);
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.activity.getApplication(), "bbk_select_item"),
					null);
			
			ViewHolder holder = new ViewHolder(this);
			holder.itemText = ((TextView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ItemText")));
			holder.itemImage = ((ImageView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ItemImage")));
			holder.channelType = ((TextView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "mChannelType")));
			holder.channelDesc = ((TextView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "mChannelDesc")));
			holder.cTypeBackground = ((ImageView) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "mCTypeBackground")));
			holder.backgroundLayout = ((RelativeLayout) convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "BackgroundId")));
			convertView.setTag(holder);
		}
			
		ViewHolder holder1 = (ViewHolder) convertView.getTag();
		String itemImageStr;
		if (((HashMap) this.items.get(position)).get("ItemImage") != null) {
			holder1.itemText.setText(((HashMap) this.items
					.get(position)).get("ItemText") + "");
			holder1.itemImage.setVisibility(View.VISIBLE);
			int itemImage1 = 0;
			itemImageStr = ((HashMap) this.items.get(position))
					.get("ItemImage")
					+ "";
			itemImage1 = Integer.valueOf(itemImageStr);
			holder1.itemImage.setImageResource(itemImage1);

			int type = 0;
			Object typeObj = ((HashMap) this.items
					.get(position)).get("type");
			if (typeObj != null) {
				type = ((Integer) typeObj).intValue();
			}
			if (type > 0) {
				holder1.channelType.setVisibility(View.VISIBLE);
				holder1.cTypeBackground.setVisibility(View.VISIBLE);
				if (type == 1) {
					holder1.channelType
							.setText(this.context
									.getResources()
									.getString(
											ResourceUtil.getStringId(this.activity.getApplication(), "bbk_caction_type_reduce")));

				} else if (type == 2) {
					holder1.channelType
							.setText(this.context
									.getResources()
									.getString(
											ResourceUtil.getStringId(this.activity.getApplication(), "bbk_caction_type_red_package")));

				} else if (type == 3) {
					holder1.channelType.setText(this.context
							.getResources()
							.getString(
									ResourceUtil.getStringId(this.activity.getApplication(), "bbk_caction_type_action")));

				}

				String desc = (String) ((HashMap) this.items
						.get(position)).get("desc");
				if ((desc != null) && (!desc.trim().equals(""))) {
					holder1.channelDesc.setText(desc);
				} else {
					holder1.channelDesc.setText("");
				}
			} else {
				holder1.channelType.setVisibility(View.GONE);
				holder1.cTypeBackground.setVisibility(View.GONE);
				holder1.channelDesc.setText("");
			}
		} else {
			holder1.itemImage.setVisibility(View.INVISIBLE);
			holder1.backgroundLayout.setEnabled(false);
			holder1.itemText.setText("");
			holder1.channelDesc.setText("");
		}

		holder1.backgroundLayout.setBackgroundResource(PaymentRechargeActivity.getBackgroundDrawableId(this.activity, position));
		return convertView;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
