/*
 * Shows a KYC questionnaire as a flat, sticky-header list, either as an editable form or as a
 * read-only preview of earlier answers. onLoadData fetches the questions, zips them with
 * kyc.fetchTexts(), and stores them in the shared State. State.build() then walks the question
 * tree into adapter items and skips any question whose isConditionMet check fails. Every answer
 * edit rebuilds the whole list, so dependent questions appear or vanish at once. Accepting sends
 * the questions with putKycQuestions and then applies the returned questions and status. Back
 * presses and the abort dialog's close can log out an account whose status is still pending.
 */
package se.dravotra.baseapplication.kyc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.BaseActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.ChildActivity;
import se.dravotra.baseapplication.FragmentHolder;
import se.dravotra.baseapplication.dialogs.DialogListener;
import se.dravotra.baseapplication.dialogs.GenericSvsDialogFragment;
import se.dravotra.baseapplication.di.InjectorProvider;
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
import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.debounce.RetryHandler;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.kyc.KycDialog;
import se.dravotra.kyc.KycTexts;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.nassaumodels.GenericInfoPages;
import se.dravotra.swagger.KycQuestionsApi;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.model.GetKycQuestionsReply;
import se.dravotra.swagger.model.PostKycQuestionsReply;
import se.dravotra.swagger.model.PutKycQuestionsReply;
import se.dravotra.swagger.model.QuestionChoiceV5;
import se.dravotra.swagger.model.QuestionOptions;
import se.dravotra.swagger.model.QuestionnaireV5;
import se.dravotra.swagger.model.QuestionsV5;
import se.dravotra.tools.logging.Logger;

public class KycFragment extends BaseFragmentNoMVP implements RequestManager.RequestHandler<KycFragment.State> {
    LoginManager loginManager;
    KycAdapter adapter;
    KycQuestionnaireLogic questionnaireLogic;
    KYC kyc;
    RetryHandler retryHandler;
    Logger logger;
    private Toolbar toolbar;
    private StickyRecyclerView list;
    private View sendingOverlay;
    /**
     * Created in onCreate and then changed in place. setQuestions and build return this same
     * instance, so the request pipeline and the handlers all write into the fragment's one State.
     */
    private State state;
    /**
     * Kept so onDestroyView can dispose an in-flight send. The reply and error handlers use
     * sendingOverlay, and that field is nulled once the view is destroyed.
     */
    private Disposable sendSubscription;

    /**
     * Serves both loads: getKycQuestions for the form and postKycQuestions for the answer preview.
     */
    PlayerApi kycApi;
    /**
     * Used only by sendForm to put the edited questions.
     */
    KycQuestionsApi formApi;
    /**
     * Used to find the abort dialog again after recreation, so that dialogListener can be
     * reattached in onResume().
     */
    private String abortDialogTag = "kyc_dialog_abort";

    /**
     * Only onClose acts. The listener is reattached in onResume() so that a dialog that outlives the
     * fragment view still reaches this instance.
     */
    private DialogListener dialogListener = new DialogListener() {
        @Override
        public void onClose(String s) {
            // kyc is told that the questions were dismissed whatever its status is.
            kyc.onQuestionsDismissed();
            // Log out if the account is still pending
            if (questionnaireLogic.isPendingStatus(kyc.getStatus())) {
                loginManager.logout();
                finishKyc();
            }
        }

        @Override
        public void onAbort(String s) {

        }

        @Override
        public void onAccept(String s) {

        }
    };

    /**
     * Builds the page with createChildPage and opens it in a ChildActivity.
     */
    public static void start(Context context, String menuTitle, boolean viewAnswers, int resultCode) {
        ChildActivity.start(context, createChildPage(context, menuTitle, viewAnswers, resultCode), true, 0);
    }

    /**
     * Starts from the base fragment arguments: title, white colour and resultCode. It then adds
     * the VIEW_ANSWERS flag that onCreate reads back.
     */
    public static Bundle createArguments(Context context, String menuTitle, boolean viewAnswers, int resultCode) {
        Bundle args = BaseFragment.newArguments(menuTitle, ContextCompat.getColor(context, AppResources.Colors.white),
                resultCode);
        args.putBoolean(KycFragment.Arguments.VIEW_ANSWERS, viewAnswers);

        return args;
    }

    public static FragmentHolder createChildPage(Context context, String menuTitle,
                                                 boolean viewAnswers, int resultCode) {
        Bundle args = createArguments(context, menuTitle, viewAnswers, resultCode);
        return FragmentHolder.wrap(KycFragment.class, args);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((InjectorProvider) getActivity().getApplication()).getInjector().inject(this);
        state = new State(questionnaireLogic, kyc);
        // After recreation the saved bundle wins over the original arguments. Example: a page
        // opened with viewAnswers true that the user switched to the form is saved with false, so
        // it reopens as the form.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        state.setViewAnswers(args.getBoolean(Arguments.VIEW_ANSWERS));
        if (savedInstanceState != null) {
            // This can restore null when no questions had loaded yet. Then hasQuestions() is false
            // and onLoadData fetches again.
            state.setQuestions((QuestionsV5) savedInstanceState.getSerializable(State.QUESTIONS));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GenericSvsDialogFragment.GenericDialogCompanion.reattachExisting(getActivity(), dialogListener, abortDialogTag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved questions let onCreate() restore them so onLoadData takes the hasQuestions branch without
        // a network call.
        outState.putSerializable(State.QUESTIONS, state.questions);
        outState.putBoolean(Arguments.VIEW_ANSWERS, state.isViewingAnswers());
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned unattached to the container.
        return LayoutInflater.from(getContext()).inflate(AppResources.LayoutResources.kyc_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(AppResources.IdResources.kyc_fragment_toolbar);

        list = view.findViewById(AppResources.IdResources.kyc_fragment_list);
        list.setAdapter(adapter);
        list.setSupportsChangeAnimations(false);

        sendingOverlay = view.findViewById(AppResources.IdResources.kyc_fragment_sending_overlay);
        // Hidden until a send starts in sendForm.
        sendingOverlay.setVisibility(View.GONE);

        // Every edit handler below ends in rebuildItems. The toggle and footer handlers change the
        // mode or send the form.
        adapter.bindListeners(
                this::handleRadioChanged,
                this::handleButtonsChanged,
                this::handleCheckboxChanged,
                this::handleDropdownChanged,
                this::handleTextChanged,
                this::handleQuestionsToggle,
                this::handleFooterClick);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposal drops a pending reply, so neither handler runs against the views nulled below.
        if (sendSubscription != null) {
            sendSubscription.dispose();
            sendSubscription = null;
        }
        toolbar = null;
        list = null;
        sendingOverlay = null;
    }

    /**
     * Accept marks the questions answered before sending. Cancel behaves like back: if handleBack
     * shows the abort dialog, the page stays open; otherwise the activity finishes. A click on any
     * other view is ignored.
     */
    private void handleFooterClick(ConfirmFooterAdapter.ConfirmFooterViewHolder holder, View v) {
        if (v == holder.acceptButton) {
            kyc.onQuestionsAnswered();
            sendForm();
        } else if (v == holder.cancelButton) {
            if (!handleBack()) {
                finishKyc();
            }
        }
    }

    /**
     * Acts only in answer-preview mode. It switches to form mode and clears the questions. The
     * rebuild then shows only the intro header, because hasQuestions() is false. onLoadData then
     * takes its last branch and fetches the form questions.
     */
    private void handleQuestionsToggle(PreviewAnswerAdapter.PreviewAnswerViewHolder holder, View v) {
        if (state.isViewingAnswers()) {
            state.setViewAnswers(false);
            state.setQuestions(null);
            rebuildItems();
            onLoadData();
        }
    }

    /**
     * Holder and view are not used. Rebuilding re-runs isConditionMet against state.questions, and
     * that is how a changed answer shows or hides its conditional questions.
     */
    private void handleTextChanged(TextQuestionListItem.TextViewHolder holder, View v) {
        rebuildItems();
    }

    private void handleDropdownChanged(DropdownQuestionAdapter.DropdownQuestionViewHolder holder, View v) {
        rebuildItems();
    }

    private void handleCheckboxChanged(CheckboxQuestionAdapter.CheckboxQuestionViewHolder holder, View v) {
        rebuildItems();
    }

    private void handleButtonsChanged(ButtonsQuestionAdapter.ButtonsQuestionViewHolder holder, View v) {
        rebuildItems();
    }

    private void handleRadioChanged(RadioQuestionListItem.RadioViewHolder holder, View v) {
        rebuildItems();
    }

    private void rebuildItems() {
        logger.debug("Update conditionals");
        // Unlike onResult, this does not clear the adapter first.
        adapter.setItems(state.build().getItems(), false);
    }

    /**
     * The overlay is shown before the request. The call is wrapped by retryHandler.retryWithDelay,
     * runs on the io scheduler and delivers on the main thread, because both handlers change
     * views.
     */
    private void sendForm() {
        sendingOverlay.setVisibility(View.VISIBLE);
        Observable<PutKycQuestionsReply> model = formApi.putKycQuestions(state.questions);
        sendSubscription = retryHandler.retryWithDelay(model, 3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        reply -> handleSendReply(reply),
                        throwable -> handleSendError(throwable));
    }

    /**
     * A reply counts as a success only when it carries questions with a non-empty questionnaire.
     * The returned questions then replace state.questions and the list is rebuilt from them.
     * Otherwise the activity is finished. Either way the returned status is applied afterwards.
     * Example: a reply with null questions hides the overlay, finishes the activity, then still
     * sets the status and may log out.
     */
    private void handleSendReply(PutKycQuestionsReply reply) throws Exception {
        QuestionsV5 resultQuestions = reply.getReplyQuestions();
        boolean success = resultQuestions != null && ValueUtil.isNotEmpty(resultQuestions.getQuestionnaire());
        if (success) {
            onResult(state.setQuestions(resultQuestions).build());
        }
        onSendFinished(success);
        applyKycStatus(reply.getKycStatus());
    }

    /**
     * The form and state.questions stay as they were, so the user can press accept again after
     * closing the dialog.
     */
    private void handleSendError(Throwable throwable) throws Exception {
        logger.debug("Failed to send kyc form");
        showSendFailedDialog();
    }

    /**
     * The status is stored on kyc for every reply. This method logs out for one status code but
     * never finishes the activity itself.
     */
    private void applyKycStatus(String code) {
        kyc.setStatus(code);
        // Status "3" logs the user out
        if ("3".equals(code)) {
            loginManager.logout();
        }
    }

    private void onSendFinished(boolean success) {
        sendingOverlay.setVisibility(View.GONE);
        if (!success) {
            finishKyc();
        }
    }

    /**
     * This dialog is not given abortDialogTag and has no listener, so onResume does not reattach
     * to it.
     */
    private void showSendFailedDialog() {
        sendingOverlay.setVisibility(View.GONE);
        GenericSvsDialogFragment dialog = new GenericSvsDialogFragment();
        dialog.setIconRes(AppResources.Drawables.ic_close);
        dialog.setMessage(getString(AppResources.Strings.kyc_fragment_failed_to_send_form_dialog_body));
        dialog.setCloseText(getString(AppResources.Strings.kyc_fragment_failed_to_send_form_dialog_close_button));
        dialog.setDialogName("FailedToSendForm");
        dialog.show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onLoadData() {
        // Three cases. If questions are already held, the list is rebuilt synchronously with no
        // request. In answer mode the answers are posted for with mode "1". Otherwise the form
        // questions are fetched. request stays null in the first case.
        Observable<State> request = null;
        if (state.hasQuestions()) {
            logger.debug("KycFragment.loadData, have questions");
            onResult(state.build());
        } else if (state.isViewingAnswers()) {
            logger.debug("KycFragment.loadData, get question answers");
            QuestionOptions options = new QuestionOptions();
            options.setMode("1");
            request = kycApi.postKycQuestions(options)
                    .map(reply -> toPostState(reply));
        } else {
            logger.debug("KycFragment.loadData, get form questions");
            request = kycApi.getKycQuestions()
                    .map(reply -> toGetState(reply));
        }

        if (request != null) {
            // The cache key differs by mode, so a cached form result is never delivered as
            // answers, or the reverse.
            String cacheKey = state.isViewingAnswers() ? "kycQuestionAnswers" : "kycQuestionForm";
            // The zip makes build() wait until fetchTexts() has emitted once. build() reads the
            // texts again through blockingFirst inside addIntroSection.
            disposer.manageRequest(request.zipWith(kyc.fetchTexts(), (state, texts) -> combineWithTexts(state, texts)), cacheKey, this, State.class, null);
        }
    }

    /**
     * Stores the reply's questions into the fragment's own State and returns it; toGetState does
     * the same for the GET reply.
     */
    private State toPostState(PostKycQuestionsReply reply) throws Exception {
        return state.setQuestions(reply.getQuestions());
    }

    private State toGetState(GetKycQuestionsReply reply) throws Exception {
        return state.setQuestions(reply.getQuestions());
    }

    /**
     * texts is unused. The parameter named state is the fragment's State, so this just builds it.
     */
    private static State combineWithTexts(State state, KycTexts texts) throws Exception {
        return state.build();
    }

    @Override
    public void onResult(KycFragment.State state) {
        logger.debug("KycFragment.handleNewData");
        adapter.clearItems();
        adapter.setItems(state.getItems(), false);
    }

    @Override
    public void onEmpty() {
        logger.debug("KycFragment.handleEmptyData");
        adapter.clearItems();
    }

    @Override
    public boolean handleBack() {
        boolean pendingAccount = questionnaireLogic.isPendingStatus(kyc.getStatus());
        if (!state.isViewingAnswers()&& pendingAccount) {
            KycTexts texts = kyc.fetchTexts().blockingFirst();
            KycDialog dialog = texts.getAbortQuestionsDialog();
            kyc.presentDialog((BaseActivity) getActivity(), dialog, abortDialogTag, dialogListener);
            return true;
        }
        kyc.onQuestionsDismissed();
        return false;
    }

    /**
     * Skipped when getActivity() returns null. The activity must be a BaseActivity.
     */
    private void finishKyc() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            kyc.onQuestionsDismissed();
            ((BaseActivity) activity).finish();
        }
    }

    /**
     * The same key is written to the arguments and to the saved state, so onCreate() can read it from
     * either bundle.
     */
    static class Arguments {
        private static final String VIEW_ANSWERS = "arg_questions_view_answers";
    }

    /**
     * Holds the questions, the mode and the built item list. getItems returns the internal list
     * itself, which the next build() clears and refills.
     */
    static class State {
        /**
         * Key for the questions in the saved-instance bundle.
         */
        private static final String QUESTIONS = "state_questions";

        private QuestionsV5 questions;
        private List<GroupListAdapter.DataHolder<?>> items = new ArrayList<>();
        private boolean viewAnswers = false;
        private final KycQuestionnaireLogic questionnaireLogic;
        private final KYC kyc;

        State(KycQuestionnaireLogic questionnaireLogic, KYC kyc) {
            this.questionnaireLogic = questionnaireLogic;
            this.kyc = kyc;
        }

        /**
         * Rebuilds from scratch each time. The header always comes first; with no questions it is
         * the only item. Returns this so calls can be chained.
         */
        private State build() {
            items.clear();
            addIntroSection();
            if (hasQuestions()) {
                if (viewAnswers) {
                    addAnsweredQuestions();
                } else {
                    addFormQuestions();
                }
            }
            return this;
        }

        /**
         * Preview mode: only answered choices are listed, and no confirm footer is added.
         */
        private void addAnsweredQuestions() {
            for (QuestionnaireV5 question : questions.getQuestionnaire()) {
                addQuestion(question, questions);
            }
        }

        /**
         * Top-level questions have no parent, so their leaf questions get full titles. The footer
         * goes last and holds the whole questionnaire for sending.
         */
        private void addFormQuestions() {
            for (QuestionnaireV5 question : questions.getQuestionnaire()) {
                addQuestionInGroup(question, null, questions);
            }
            items.add(new ConfirmFooterAdapter.ConfirmFooterItem(questions));
        }

        /**
         * Blocks until kyc emits its texts. The info page comes from the texts by the id "qa".
         */
        private void addIntroSection() {
            KycTexts texts = kyc.fetchTexts().blockingFirst();
            GenericInfoPages page = questionnaireLogic.findPagesById("qa", texts);
            FormHeaderAdapter.FormHeaderInfo info = new FormHeaderAdapter.FormHeaderInfo(texts.getHeader().getLink(),
                    page);
            FormHeaderAdapter.FormHeaderData headerData = new FormHeaderAdapter.FormHeaderData(texts.getHeader().getTitle(),
                    texts.getHeader().getBody(), info);
            items.add(new FormHeaderAdapter.FormHeaderItem(headerData));
        }

        /**
         * Depth-first walk. A failed condition hides the question together with its whole subtree.
         * Questions without choices add no item, but their children are still visited.
         */
        private void addQuestion(QuestionnaireV5 question, QuestionsV5 answers) {
            if (!questionnaireLogic.isConditionMet(question, answers)) {
                return;
            }
            if (ValueUtil.isNotEmpty(question.getChoices())) {
                items.add(new PreviewAnswerAdapter.PreviewAnswerItem(question, answers));
            }
            if (question.getQuestions() != null) {
                for (QuestionnaireV5 child : question.getQuestions()) {
                    addQuestion(child, answers);
                }
            }
        }

        /**
         * Example: a questionGroup G holding a radio R with two choices and a text T yields R's
         * title, two radio items, T's title and a text item. G itself adds nothing. If G were a
         * subQuestionGroup, R and T would get subtitles instead of titles.
         */
        private void addQuestionInGroup(QuestionnaireV5 question, QuestionnaireV5 parent, QuestionsV5 questions) {
            if (!questionnaireLogic.isConditionMet(question, questions)) {
                return;
            }

            // Title item, or recurse into groups
            switch (question.getQType()) {
                case "text":
                case "buttons":
                case "radio":
                case "dropdown":
                case "checkboxGroupRight": {
                    if (parent != null && "subQuestionGroup".equals(parent.getQType())) {
                        items.add(new QuestionSubtitleAdapter.QuestionSubtitleItem(question));
                    } else {
                        // Fetches the texts again, blocking, for each titled question.
                        GenericInfoPages page = questionnaireLogic.findPagesForQuestion(question,
                                kyc.fetchTexts().blockingFirst());
                        items.add(new QuestionTitleListItem.TitleItem(question, page));
                    }
                    break;
                }
                case "subQuestionGroup":
                case "questionGroup":
                    if (question.getQuestions() != null) {
                        for (QuestionnaireV5 child : question.getQuestions()) {
                            addQuestionInGroup(child, question, questions);
                        }
                    }
                    break;
                default:
                    break;
            }

            // Runs for every type. It adds nothing for groups or unknown types.
            addQuestionByType(question);
        }

        private void addQuestionByType(QuestionnaireV5 question) {
            // Answer item
            switch (question.getQType()) {
                case "buttons": {
                    items.add(new ButtonsQuestionAdapter.ButtonsQuestionItem(question));
                    break;
                }
                // Example: choices A, B and C add three items in that order, with B and C also
                // attached as children of A.
                case "radio": {
                    // One item per choice, grouped under the first
                    RadioQuestionListItem.RadioItem prev = null;
                    for (QuestionChoiceV5 choice : question.getChoices()) {
                        RadioQuestionListItem.RadioItem item = new RadioQuestionListItem.RadioItem(question, choice);
                        items.add(item);
                        if (prev == null) {
                            prev = item;
                        } else {
                            prev.addChild(item);
                        }
                    }
                    break;
                }
                case "dropdown": {
                    items.add(new DropdownQuestionAdapter.DropdownQuestionItem(question));
                    break;
                }
                case "text": {
                    items.add(new TextQuestionListItem.TextItem(question));
                    break;
                }
                case "checkboxGroupRight": {
                    // Each choice is a separate item, and none are attached to one another.
                    for (QuestionChoiceV5 choice : question.getChoices()) {
                        items.add(new CheckboxQuestionAdapter.CheckboxQuestionItem(question, choice));
                    }
                    break;
                }
            }
        }

        private List<GroupListAdapter.DataHolder<?>> getItems() {
            return items;
        }

        /**
         * Passing null clears the questions, so hasQuestions() becomes false and the next
         * onLoadData fetches again.
         */
        private State setQuestions(QuestionsV5 questions) {
            this.questions = questions;
            return this;
        }

        private boolean hasQuestions() {
            return questions != null;
        }

        public State setViewAnswers(boolean viewAnswers) {
            this.viewAnswers = viewAnswers;
            return this;
        }

        public boolean isViewingAnswers() {
            return viewAnswers;
        }
    }
}
