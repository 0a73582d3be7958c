/*
 * Shows the form header row with a title, an HTML body and an optional link that opens generic
 * info pages. A FormHeaderItem carries a FormHeaderData, which holds the texts and a
 * FormHeaderInfo pairing the link text with the pages it opens. bind() fills each text view
 * through setTextOrHide with a possibly null value. Tapping the link starts
 * GenericInfoMainFragment with the pages of the currently bound data.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.infopages.GenericInfoMainFragment;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.nassaumodels.GenericInfoPages;

public class FormHeaderAdapter extends GroupListAdapter2<FormHeaderAdapter.FormHeaderViewHolder, FormHeaderAdapter.FormHeaderItem, FormHeaderAdapter.FormHeaderData> {
    private final KycQuestionnaireLogic controller;

    public FormHeaderAdapter(KycQuestionnaireLogic controller) {
        this.controller = controller;
    }

    @Override
    public int getViewType() {
        return FormHeaderItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(AppResources.LayoutResources.list_item_kyc_form_header, parent, false);
    }

    @Override
    public FormHeaderViewHolder createViewHolder(View view) {
        return new FormHeaderViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }

    /**
     * Link label plus the info pages it opens. The no-argument form leaves both fields null.
     */
    public static class FormHeaderInfo {
        final String text;
        final GenericInfoPages pages;
        public FormHeaderInfo() {
            this.text = null;
            this.pages = null;
        }
        public FormHeaderInfo(String text, GenericInfoPages pages) {
            this.text = text;
            this.pages = pages;
        }
    }

    /**
     * Immutable header content. A null link means no link text and no pages.
     */
    public static class FormHeaderData {
        public final String title;
        public final String body;
        public final FormHeaderInfo link;

        FormHeaderData() {
            title = null;
            body = null;
            link = null;
        }

        public FormHeaderData(String title, String body, FormHeaderInfo link) {
            this.title = title;
            this.body = body;
            this.link = link;
        }

        GenericInfoPages getPages() {
            // Returns null pages both when there is no link and when the link has no pages.
            return link == null ? null : link.pages;
        }
    }

    public static class FormHeaderItem extends DataHolder<FormHeaderAdapter.FormHeaderData> {
        public FormHeaderItem(FormHeaderData data) {
            super(data);
        }

        @Override
        public Object getId() {
            // The constant id limits a list to a single header row.
            return "QuestionHeader";
        }

        @Override
        public boolean isSameAs(DataHolder<FormHeaderData> holder) {
            return false;
        }
    }

    public class FormHeaderViewHolder extends GroupListViewHolder<FormHeaderAdapter.FormHeaderItem, FormHeaderAdapter.FormHeaderData> {
        final TextView titleView;
        final TextView bodyView;
        final TextView linkView;

        public FormHeaderViewHolder(View v, OnItemClickListener clickListener, OnItemLongPressListener longPressListener) {
            super(v, clickListener, longPressListener);
            titleView = (TextView)v.findViewById(AppResources.IdResources.list_item_kyc_form_header_title);
            bodyView = (TextView)v.findViewById(AppResources.IdResources.list_item_kyc_form_header_body);
            linkView = (TextView)v.findViewById(AppResources.IdResources.list_item_kyc_form_header_link);
            // The item view's context is captured so the info screen can be started from it.
            linkView.setOnClickListener((view) -> onLinkClicked(v, view));
        }

        private void onLinkClicked(View v, View view) {
            final FormHeaderData data = getDataHolder().getModel();
            // Reads the data bound at tap time, so a recycled holder opens the pages of its
            // current row.
            GenericInfoMainFragment.Companion.start(v.getContext(), data.getPages());
        }

        @Override
        public void bind(FormHeaderAdapter.FormHeaderItem questionDataHolder, int position, FormHeaderAdapter.FormHeaderItem prev) {
            final FormHeaderData data = questionDataHolder.getModel();
            ViewUtilsKt.setTextOrHide(titleView, data.title);
            //noinspection deprecation
            ViewUtilsKt.setTextOrHide(bodyView, data.body == null ? null : Html.fromHtml(data.body));
            // With no link object, the link view gets null text.
            ViewUtilsKt.setTextOrHide(linkView, data.link != null ? data.link.text : null);
        }
    }
}
