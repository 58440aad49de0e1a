/*
 * ArrayAdapter that shows each NewsModel as a row, with the title rendered from HTML and the date
 * as plain text, and reuses row views through a PaperHolder stored in the row's tag.
 */
package com.wellano.careergeton;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NewsAdapter extends ArrayAdapter<NewsModel> {
	Context context;

	int layoutResourceId;

	/**
	 * The same list is passed to super, so items added through add() and items added directly to
	 * the caller's list both appear after a refresh.
	 */
	ArrayList<NewsModel> data = null;

	public NewsAdapter(Context context, int layoutResourceId,
			ArrayList<NewsModel> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must find the item by position rather than by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		PaperHolder holder = null;

		// Any exception while binding is printed, and the row is returned as far as it was filled.
		try {
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new PaperHolder();
				holder.txtTitle = (TextView) row.findViewById(R.id.Title);
				holder.txtDesc = (TextView) row.findViewById(R.id.Desc);

				row.setTag(holder);

			} else {
				// A recycled row already carries the holder set when it was inflated, so the view
				// lookups by id happen only once per row.
				holder = (PaperHolder) row.getTag();
			}

			NewsModel news = data.get(position);
			holder.txtTitle.setText(Html.fromHtml(news.getName()));
			holder.txtDesc.setText(news.getDate());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}

	static class PaperHolder {
		TextView txtTitle;
		TextView txtDesc;
	}

	/**
	 * Appends each item through ArrayAdapter.add; a null list is ignored.
	 */
	public void setData(ArrayList<NewsModel> items) {
		if (items != null) {
			for (int i=0; i<items.size(); i++) {
				add(items.get(i));
			}
		}
	}

}
