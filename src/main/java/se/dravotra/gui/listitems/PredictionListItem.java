/*
 * Shows a prediction article as a list row with a headline, an HTML-stripped body and a footer
 * disclaimer. PredictionItem converts API Content plus a disclaimer into NewsContent through
 * NewsContentMapper when it is built. PredictionHolder then renders that model on each bind using
 * the injected drop-cap and HTML formatters.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.api.content.model.NewsContent;
import se.dravotra.gui.Resources2;
import se.dravotra.gui.quote.QuoteHtmlFormatter;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.text.IndentedTextFactory;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.NewsContentMapper;
import se.dravotra.swagger.model.Content;

public class PredictionListItem
	extends GroupListAdapter2 {
	private final IndentedTextFactory dropCapFormatter;
	private final QuoteHtmlFormatter htmlTextProcessor;

	public PredictionListItem(IndentedTextFactory dropCapFormatter, QuoteHtmlFormatter htmlTextProcessor) {
		this.dropCapFormatter = dropCapFormatter;
		this.htmlTextProcessor = htmlTextProcessor;
	}

	@Override
	public int getViewType() {
		// Keyed by the item class, so every prediction row shares one view type.
		return PredictionItem.class.hashCode();
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return inflateLayout(context, parent);
	}

	@Override
	public PredictionHolder createViewHolder(View v) {
		return createHolder(v);
	}

	/**
	 * Also callable on its own; createView simply forwards here, as createViewHolder forwards to
	 * createHolder.
	 */
	public ViewGroup inflateLayout(Context context, ViewGroup parent) {
		return (ViewGroup) LayoutInflater.from(context).inflate(Resources2.Layout2.list_item_prediction, parent, false);
	}

	public PredictionHolder createHolder(View v) {
		return new PredictionHolder(v, getItemClickListener());
	}

	public static class PredictionItem extends GroupListAdapter.DataHolder<NewsContent> {

		public PredictionItem(NewsContentMapper newsContentMapper, Content content, String disclaimer) {
			// The mapping happens once, at construction, and bind later reads only the resulting
			// NewsContent.
			super(newsContentMapper.toNewsContent(content, disclaimer));
		}

		@Override
		public Object getId() {
			// The id depends entirely on NewsContent's own hashCode, so two items whose models
			// hash equally are treated as the same row.
			return getModel().hashCode();
		}
	}

	public class PredictionHolder extends GroupListViewHolder<PredictionItem, NewsContent> {

		public TextView predictionView;
		public TextView bodyView;
		public TextView footerView;

		public PredictionHolder(View view, GroupListAdapter.OnItemClickListener clickListener) {
			super(view, clickListener);
			predictionView = view.findViewById(Resources2.Id.list_item_prediction_prediction);
			bodyView = view.findViewById(Resources2.Id.list_item_prediction_body);
			footerView = view.findViewById(Resources2.Id.list_item_prediction_footer);
			view.setOnClickListener(this);
		}

		@Override
		public void bind(PredictionItem holder, int position, PredictionItem prevHolder) {
			NewsContent newsContent = holder.getModel();
			bindContent(newsContent.getSign(), newsContent.getHtmlDescription(), newsContent.getDisclamer());
		}

		/**
		 * The HTML is stripped before the headline is checked, so the body is always plain text
		 * whichever branch runs.
		 */
		private void bindContent(String headline, String htmlPlainText, String disclamer) {
			String bodyText = htmlTextProcessor.stripHtml(htmlPlainText);
			ViewUtilsKt.setTextOrHide(predictionView, headline);
			// Only a non-null, non-empty headline triggers the indented body, built from the
			// drop-cap width dimension and the fixed argument 3. Otherwise the body is set
			// unindented.
			if (headline != null && headline.length() > 0) {
				CharSequence body = dropCapFormatter.createIndentedText(
					itemView.getContext(),
					bodyText,
					Resources2.Dimen.drop_cap_width,
					3
				);
				bodyView.setText(body);
			} else {
				bodyView.setText(bodyText);
			}
			ViewUtilsKt.setTextOrHide(footerView, disclamer);
		}
	}
}
