/*
 * Shows each choice of a multi-select questionnaire question as its own list row, with a checkbox,
 * a title and an optional set of product indicators. A CheckboxQuestionItem wraps a
 * CheckboxQuestionData that pairs the question with one choice and carries a precomputed row key.
 * Tapping either the checkbox or the row toggles that choice in the KycQuestionnaireLogic
 * controller and then reports the click. bind() reads the checked state back from the controller,
 * shows the icon views whose tags name the choice's products, and lists any products with no
 * matching icon as comma-joined text.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.QuestionChoiceV5;
import se.dravotra.swagger.model.QuestionnaireV5;
import se.dravotra.tools.StringUtils;

public class CheckboxQuestionAdapter extends GroupListAdapter2<CheckboxQuestionAdapter.CheckboxQuestionViewHolder, CheckboxQuestionAdapter.CheckboxQuestionItem, CheckboxQuestionAdapter.CheckboxQuestionData> {
    private final KycQuestionnaireLogic controller;

    public CheckboxQuestionAdapter(KycQuestionnaireLogic controller) {
        this.controller = controller;
    }

    @Override
    public int getViewType() {
        return CheckboxQuestionItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(AppResources.LayoutResources.list_item_kyc_checkbox_question_item, parent, false);
    }

    @Override
    public CheckboxQuestionViewHolder createViewHolder(View view) {
        return new CheckboxQuestionViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }

    /**
     * One instance per question/choice pair. The key is computed once at construction so that
     * getId() does no work on each lookup.
     */
    static class CheckboxQuestionData {
        private final QuestionnaireV5 questionnaire;
        private final QuestionChoiceV5 choice;
        private final Integer key;

        /**
         * The no-argument form leaves both models null and uses a fixed key from a constant
         * string. bind() copes with the null choice by substituting an empty choice.
         */
        CheckboxQuestionData() {
            questionnaire = null;
            choice = null;
            key = "foo".hashCode();
        }

        CheckboxQuestionData(QuestionnaireV5 questionnaire, QuestionChoiceV5 choice) {
            this.questionnaire = questionnaire;
            this.choice = choice;
            // Combining the question id, the choice id and a label gives each choice of one
            // question its own row id.
            this.key = ValueUtil.hashCodeOfObjects(questionnaire.getQId(), choice.getId(), "CheckboxItem");
        }
    }

    public static class CheckboxQuestionItem extends DataHolder<CheckboxQuestionData> {
        public CheckboxQuestionItem(CheckboxQuestionData data) {
            super(data);
        }

        public CheckboxQuestionItem(QuestionnaireV5 questionnaire, QuestionChoiceV5 choice) {
            this(new CheckboxQuestionData(questionnaire, choice));
        }

        @Override
        public Object getId() {
            // Returns the key precomputed in the data object.
            return getModel().key;
        }

        @Override
        public boolean isSameAs(DataHolder<CheckboxQuestionData> holder) {
            return false;
        }
    }

    public class CheckboxQuestionViewHolder extends GroupListViewHolder<CheckboxQuestionItem, CheckboxQuestionData> {
        final TextView titleView;
        final CheckBox checkBox;
        final ViewGroup productsContainer;
        final TextView productTextView;

        public CheckboxQuestionViewHolder(View v, OnItemClickListener clickListener, OnItemLongPressListener longPressListener) {
            super(v, clickListener, longPressListener);

            titleView = (TextView) v.findViewById(AppResources.IdResources.list_item_kyc_checkbox_questions_title);
            checkBox = (CheckBox) v.findViewById(AppResources.IdResources.list_item_kyc_checkbox_questions_checkbox);
            productsContainer = v.findViewById(AppResources.IdResources.list_item_kyc_checkbox_questions_products);
            productTextView = v.findViewById(AppResources.IdResources.list_item_kyc_checkbox_questions_product_text);

            // The same listener is set on the checkbox and on the whole row, so a tap anywhere on
            // the row toggles the choice.
            View.OnClickListener onClickListener = cb -> onCheckboxClicked(clickListener, cb);
            checkBox.setOnClickListener(onClickListener);
            v.setOnClickListener(onClickListener);
        }

        private void onCheckboxClicked(OnItemClickListener<CheckboxQuestionViewHolder> clickListener, View button) {
            final CheckboxQuestionData data = getDataHolder().getModel();
            // The toggle is recorded before notifying, and the checkbox is always passed as the
            // clicked view, whichever view was actually tapped.
            controller.toggleChoice(data.questionnaire, data.choice);
            clickListener.onItemClicked(this, checkBox);
        }

        @Override
        public void bind(CheckboxQuestionItem questionDataHolder, int position, CheckboxQuestionItem prev) {
            final CheckboxQuestionData data = questionDataHolder.getModel();

            // An empty choice replaces a missing one, so the title and product lookups below still
            // have an object to read from.
            final QuestionChoiceV5 choice = data.choice != null ? data.choice : new QuestionChoiceV5();
            titleView.setText(choice.getText());

            // Set products
            final List<String> productList = choice.getBrandicons();
            // The product area is shown only when the choice lists at least one product.
            final boolean showProducts = ValueUtil.isNotEmpty(productList);
            ViewUtilsKt.setVisibleOrGone(productsContainer, showProducts);
            if (showProducts) {
                {
                    // Icons are pre-placed children of the container, each tagged with a product
                    // string. A child stays visible only if its tag is a String that appears in
                    // the choice's product list; untagged children are hidden.
                    for (int i=0, end=productsContainer.getChildCount(); i<end; i++) {
                        final View child = productsContainer.getChildAt(i);
                        final Object tag = child.getTag();
                        final boolean contains = tag instanceof String && productList.contains(tag);
                        ViewUtilsKt.setVisibleOrGone(child, contains);
                    }
                }
                {
                    final List<String> notFoundList = new ArrayList<>();
                    for (String product : productList) {
                        // Products that no child is tagged with are collected with a capitalized
                        // first letter. For example, ["alpha","beta"] with only an "alpha"-tagged
                        // child shows the alpha icon and the text "Beta".
                        if (productsContainer.findViewWithTag(product) == null) {
                            notFoundList.add(kotlin.text.StringsKt.capitalize(product));
                        }
                    }

                    // The fallback text view is hidden when every product had an icon.
                    ViewUtilsKt.setVisibleOrGone(productTextView, !notFoundList.isEmpty());
                    if (!notFoundList.isEmpty()) {
                        final String text = StringUtils.join(notFoundList, ",");
                        ViewUtilsKt.setTextOrHide(productTextView, text);
                    }
                }
            }

            // The checked state comes from the controller, so the toggle done on click shows up
            // once the row is rebound.
            checkBox.setChecked(controller.isChoiceSelected(data.questionnaire, choice));
        }
    }
}
