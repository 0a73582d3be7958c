package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.joda.time.DateTime;

import se.dravotra.api.content.model.NewsContent;
import se.dravotra.gui.R;
import se.dravotra.gui.quote.QuoteHtmlFormatter;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.modelutils.NewsContentMapper;
import se.dravotra.swagger.model.Content;
import se.dravotra.tools.formatters.DateFormatter;

/**
 * Delegate for news entries in the content filter list. An unread entry is selected and shows at
 * most three body lines.
 */
public class NewsFilterDelegate extends GroupListAdapter2 {

	private final QuoteHtmlFormatter htmlParser;
	private final DateFormatter dateFormatter;

	public NewsFilterDelegate(QuoteHtmlFormatter htmlParser, DateFormatter dateFormatter) {
		this.htmlParser = htmlParser;
		this.dateFormatter = dateFormatter;
	}

	@Override
	public int getViewType() {
		return NewsFilterItem.class.hashCode();
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.list_item_content_filter_news, parent, false);
	}

	@Override
	public GroupListViewHolder createViewHolder(View itemView) {
		return newHolder(itemView);
	}

	public NewsFilterHolder newHolder(View itemView) {
		return new NewsFilterHolder(itemView, getItemClickListener());
	}

	public class NewsFilterHolder extends GroupListViewHolder<NewsFilterItem, NewsFilterModel> {

		public TextView timeView;
		public TextView titleView;
		public TextView bodyView;

		public NewsFilterHolder(View itemView, OnItemClickListener clickListener) {
			super(itemView, clickListener);
			timeView = itemView.findViewById(R.id.content_filter_news_time);
			titleView = itemView.findViewById(R.id.content_filter_news_title);
			bodyView = itemView.findViewById(R.id.content_filter_news_body);
			itemView.setOnClickListener(this);
		}

		@Override
		public void bind(NewsFilterItem item, int position, NewsFilterItem previousItem) {
			NewsFilterModel model = NewsFilterDelegate.getModel(item);
			// A null model leaves the views as they were last bound.
			if (model == null) return;

			timeView.setText(dateFormatter.formatDayMonthTime(model.content.getTime()));
			titleView.setText(model.content.getTitle());
			bodyView.setText(htmlParser.toSpannedText(model.content.getHtmlDescription()));
			// Selection marks unread entries. Read entries show the full body.
			itemView.setSelected(!model.read);
			bodyView.setMaxLines(model.read ? Integer.MAX_VALUE : 3);
		}
	}

	public static class NewsFilterItem extends DataHolder<NewsFilterModel> {

		/**
		 * With read true the entry binds with the full body and not selected.
		 */
		public NewsFilterItem(NewsContentMapper newsContentMapper, Content content, String disclaimer, boolean read) {
			super(new NewsFilterModel(newsContentMapper.toNewsContentPlain(content, disclaimer), read));
		}

		/**
		 * Flips the flag in the shared model, then asks the adapter to rebind this item. It must
		 * be the instance the adapter holds.
		 */
		public void toggleRead(GroupListAdapter delegate) {
			NewsFilterModel model = NewsFilterDelegate.getModel(this);
			model.read = !model.read;
			delegate.notifyItemChangedAt(this);
		}

		@Override
		public Object getId() {
			// The title is the id, so two entries with the same title share one id.
			return NewsFilterDelegate.getModel(this).content.getTitle();
		}
	}

	static class NewsFilterModel {
		final NewsContent content;
		/**
		 * Defaults to read unless the constructor sets it otherwise.
		 */
		boolean read = true;

		public NewsFilterModel() {
			// Placeholder content stamped with the current time.
			content = new NewsContent(new DateTime(), "", "", "", "");
		}

		public NewsFilterModel(NewsContent content, boolean read) {
			this.content = content;
			this.read = read;
		}
	}

	private static NewsFilterModel getModel(NewsFilterItem item) {
		return (NewsFilterModel) item.getModel();
	}
}
