/*
 * List adapter for the KYC questionnaire screen, built on GroupListAdapter with no header payload.
 * The constructor hands every item adapter to the superclass, which renders the mixed list. It
 * also keeps seven of them in fields so that bindListeners can attach per-type click handlers
 * later. The form header, question title and subtitle adapters are passed to the superclass only,
 * so they get no listener here. KycFragment calls bindListeners from onViewCreated, after the
 * adapter is constructed and before any answer can be changed.
 */
package se.dravotra.baseapplication.kyc;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.kyc.listitems.ButtonsQuestionAdapter;
import se.dravotra.baseapplication.kyc.listitems.CheckboxQuestionAdapter;
import se.dravotra.baseapplication.kyc.listitems.ConfirmFooterAdapter;
import se.dravotra.baseapplication.kyc.listitems.DropdownQuestionAdapter;
import se.dravotra.baseapplication.kyc.listitems.FormHeaderAdapter;
import se.dravotra.baseapplication.kyc.listitems.PreviewAnswerAdapter;
import se.dravotra.baseapplication.kyc.listitems.QuestionSubtitleAdapter;
import se.dravotra.baseapplication.kyc.listitems.QuestionTitleListItem;
import se.dravotra.baseapplication.kyc.listitems.RadioQuestionListItem;
import se.dravotra.baseapplication.kyc.listitems.TextQuestionListItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.tools.logging.Logger;

public class KycAdapter extends GroupListAdapter<Void> {
    /**
     * These fields are kept only so bindListeners can reach the item adapters. Each one points at
     * the same object given to the superclass, so a listener set here applies to the items that
     * superclass displays.
     */
    private RadioQuestionListItem radioItems;
    private ButtonsQuestionAdapter buttonsItems;
    private CheckboxQuestionAdapter checkboxItems;
    private DropdownQuestionAdapter dropdownItems;
    private TextQuestionListItem textItems;
    private PreviewAnswerAdapter previewAnswerItems;
    private ConfirmFooterAdapter navigationItems;

    public KycAdapter(SocketCore socketCore, Logger logger, FormHeaderAdapter formHeaderAdapter, QuestionTitleListItem questionTitleAdapter,
                      QuestionSubtitleAdapter questionSubtitleAdapter, CheckboxQuestionAdapter checkboxAdapter,
                      RadioQuestionListItem radioAdapter, ButtonsQuestionAdapter buttonsAdapter, DropdownQuestionAdapter dropdownAdapter,
                      TextQuestionListItem textAdapter, ConfirmFooterAdapter confirmFooterAdapter, PreviewAnswerAdapter previewAnswerAdapter) {
        // The argument order must match the superclass constructor, because several adapters share
        // the same item-adapter base type.
        super(socketCore, logger, formHeaderAdapter, questionTitleAdapter, questionSubtitleAdapter, checkboxAdapter,
                radioAdapter, buttonsAdapter, dropdownAdapter, textAdapter, confirmFooterAdapter, previewAnswerAdapter);
        this.radioItems = radioAdapter;
        this.buttonsItems = buttonsAdapter;
        this.checkboxItems = checkboxAdapter;
        this.dropdownItems = dropdownAdapter;
        this.textItems = textAdapter;
        this.previewAnswerItems = previewAnswerAdapter;
        // The confirm footer adapter is stored as navigationItems; bindListeners gives it the
        // onNavigationSelected handler.
        this.navigationItems = confirmFooterAdapter;
    }

    /**
     * Each listener is typed by its view holder, so a method reference fits only its matching
     * slot. The handler for text edits arrives through the same click-listener interface as the
     * others. Calling this again hands each adapter the new listeners.
     */
    public void bindListeners(GroupListAdapter.OnItemClickListener<RadioQuestionListItem.RadioViewHolder> onRadioClicked,
                              GroupListAdapter.OnItemClickListener<ButtonsQuestionAdapter.ButtonsQuestionViewHolder> onButtonsClicked,
                              GroupListAdapter.OnItemClickListener<CheckboxQuestionAdapter.CheckboxQuestionViewHolder> onCheckboxClicked,
                              GroupListAdapter.OnItemClickListener<DropdownQuestionAdapter.DropdownQuestionViewHolder> onDropdownClicked,
                              GroupListAdapter.OnItemClickListener<TextQuestionListItem.TextViewHolder> onTextChanged,
                              GroupListAdapter.OnItemClickListener<PreviewAnswerAdapter.PreviewAnswerViewHolder> onToggleQuestions,
                              GroupListAdapter.OnItemClickListener<ConfirmFooterAdapter.ConfirmFooterViewHolder> onNavigationSelected) {
        radioItems.setItemClickListener(onRadioClicked);
        buttonsItems.setItemClickListener(onButtonsClicked);
        checkboxItems.setItemClickListener(onCheckboxClicked);
        dropdownItems.setItemClickListener(onDropdownClicked);
        textItems.setItemClickListener(onTextChanged);
        previewAnswerItems.setItemClickListener(onToggleQuestions);
        navigationItems.setItemClickListener(onNavigationSelected);
    }
}
