/*
 * Binds a list of Action objects to the platform's two-line list row, with the title on top and
 * the date below. Each bind gives the row a click listener that starts PaymentDetailsActivity
 * through detailsIntent. detailsIntent is public and static, so other code can open the same
 * screen.
 */
package com.evmerel.payment.action;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmerel.payment.PaymentDetailsActivity;

import java.util.ArrayList;

/** The promotions list: a row per action with its title and date; a tap opens its details. */
public class ActionAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Typed loosely, but getView casts every element to Action, so any other element throws a
	 * ClassCastException.
	 */
	private final ArrayList<?> actions;

	public ActionAdapter(Context context, ArrayList<?> actions) {
		this.context = context;
		this.actions = actions;
	}

	@Override
	public int getCount() {
		return actions.size();
	}

	@Override
	public Object getItem(int position) {
		return actions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Its texts and listener are replaced below, so nothing
		// from its old position survives.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		final Action action = (Action) actions.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(action.getTitle());
		((TextView) row.findViewById(android.R.id.text2)).setText(action.getDate());
		// The listener is set on every bind, replacing the one a recycled row carried, so a tap
		// always opens the action the row now shows.
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.startActivity(detailsIntent(context, action));
			}
		});
		return row;
	}

	/** The details screen of action. */
	public static Intent detailsIntent(Context context, Action action) {
		// The id goes under the key "activityId", not "actionId"; a null field is put as a null
		// extra.
		Intent intent = new Intent(context, PaymentDetailsActivity.class);
		intent.putExtra("activityId", action.getActionId());
		intent.putExtra("title", action.getTitle());
		intent.putExtra("appId", action.getAppId());
		return intent;
	}
}
