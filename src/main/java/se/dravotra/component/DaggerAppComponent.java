/*
 * Builds and holds the app's object graph. The Builder collects the required modules and strings,
 * and the constructor copies them. initialize() then fills the Provider fields in an order where a
 * provider read directly must already be assigned; providers assigned later are reached through
 * lambdas. Each screen calls an inject method, which first fills its base type's members through
 * the private injectBase helpers and then its own, taking shared objects from the providers and
 * building adapters and list items fresh. The nested builders make the REST, update-check and Luna
 * sub-components, which reach back into this component's context, cookie jar and logger providers.
 */
package se.dravotra.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.swagger.client.ApiClient;
import io.swagger.client.DateTimeTypeAdapter;
import io.swagger.client.LocalDateTypeAdapter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.inject.Provider;
import okhttp3.CookieJar;
import se.brarobex.pool.data.DrawRepository;
import se.dravotra.analytics.Analytics;
import se.dravotra.analytics.AnalyticsData_Factory;
import se.dravotra.analytics.AnalyticsEventHelper2;
import se.dravotra.analytics.Analytics_Factory;
import se.dravotra.analytics.trackers.CrashlyticsTracker;
import se.dravotra.analytics.trackers.FirebaseTracker;
import se.dravotra.analytics.trackers.TrackerGsonInjector;
import se.dravotra.analytics.trackers.Tracker_Factory;
import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.DrawSubscriberBuilder_Factory;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.BaseActivity;
import se.dravotra.baseapplication.BaseActivityInjector;
import se.dravotra.baseapplication.BaseBetslipActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentInjector;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.BaseFragmentNoMvpInjector;
import se.dravotra.baseapplication.BetslipActivityInjector;
import se.dravotra.baseapplication.alarm.AlarmScheduler;
import se.dravotra.baseapplication.alarm.AlarmSchedulerFactory;
import se.dravotra.baseapplication.alarm.NotificationFactory;
import se.dravotra.baseapplication.alarm.NotificationPublisher;
import se.dravotra.baseapplication.alarm.NotificationPublisherInjector;
import se.dravotra.baseapplication.alarm.WatchNotificationFactory;
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.analytics.AnalyticsEventHelperFactory;
import se.dravotra.baseapplication.analytics.AnalyticsServiceFactory;
import se.dravotra.baseapplication.analytics.AnalyticsTrackerFactory;
import se.dravotra.baseapplication.analytics.AnalyticsUserHelper;
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.appconfig.NamedItem;
import se.dravotra.baseapplication.appconfig.OddsetConfigRepository;
import se.dravotra.baseapplication.appconfig.SharedConfigSource;
import se.dravotra.baseapplication.betamount.BetAmountStore;
import se.dravotra.baseapplication.betamount.SharedStateFactory;
import se.dravotra.baseapplication.betslip.CompactBetslipFragment;
import se.dravotra.baseapplication.betslip.CompactBetslipInjector;
import se.dravotra.baseapplication.betslip.ExpandedBetslipInjector;
import se.dravotra.baseapplication.cookies.CookieDisclaimer;
import se.dravotra.baseapplication.crosspromotion.AnalyticsMembersInjector;
import se.dravotra.baseapplication.crosspromotion.CrossPromotionDialog;
import se.dravotra.baseapplication.crosspromotion.CrossPromotions;
import se.dravotra.baseapplication.depositmoney.DepositHandlerFactory;
import se.dravotra.baseapplication.depositmoney.DepositMoneyChecker;
import se.dravotra.baseapplication.depositmoney.DepositMoneyFactory;
import se.dravotra.baseapplication.depositmoney.DepositMoneyUtil;
import se.dravotra.baseapplication.depositmoney.DepositMoneyViewBinder;
import se.dravotra.baseapplication.depositmoney.card.CardDepositViewModel;
import se.dravotra.baseapplication.depositmoney.card.OverviewFactory;
import se.dravotra.baseapplication.depositmoney.listitem.BuilderListItemDepositMoneyCard;
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositFactory;
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositFragment;
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositMembersInjector;
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel;
import se.dravotra.baseapplication.depositmoney.swish.SwishPaymentState;
import se.dravotra.baseapplication.depositmoney.swish.SwishResultListener;
import se.dravotra.baseapplication.depositmoney.swish.SwishTransactionManager;
import se.dravotra.baseapplication.depositmoney.swish.SwishTransactionManagerFactory;
import se.dravotra.baseapplication.di.AlarmManagerFactory;
import se.dravotra.baseapplication.di.GuiComponentFactory;
import se.dravotra.baseapplication.di.LoginHelperFactory;
import se.dravotra.baseapplication.di.LoginPresenterFactory;
import se.dravotra.baseapplication.di.NotificationManagerFactory;
import se.dravotra.baseapplication.di.ObfuscationConfigFactory;
import se.dravotra.baseapplication.di.ObfuscatorFactory;
import se.dravotra.baseapplication.di.PackageManagerFactory;
import se.dravotra.baseapplication.di.SharedPreferencesFactory;
import se.dravotra.baseapplication.di.StateFactory;
import se.dravotra.baseapplication.di.SwishClientFactory;
import se.dravotra.baseapplication.di.SwishPresenterFactory;
import se.dravotra.baseapplication.di.ViewModelFactory;
import se.dravotra.baseapplication.dialogs.DialogActivity;
import se.dravotra.baseapplication.dialogs.DialogAnalyticsInjector;
import se.dravotra.baseapplication.dialogs.DialogLoggerInjector;
import se.dravotra.baseapplication.dialogs.GenericSvsDialogFragment;
import se.dravotra.baseapplication.infopages.GenericInfoFragment;
import se.dravotra.baseapplication.infopages.GenericInfoFragmentInjector;
import se.dravotra.baseapplication.infopages.GenericInfoMainFragment;
import se.dravotra.baseapplication.infopages.GenericInfoMainFragmentInjector;
import se.dravotra.baseapplication.kyc.KYC;
import se.dravotra.baseapplication.kyc.KycAdapter;
import se.dravotra.baseapplication.kyc.KycFactory;
import se.dravotra.baseapplication.kyc.KycFragment;
import se.dravotra.baseapplication.kyc.KycFragmentInjector;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.baseapplication.kyc.KycStateFactory;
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
import se.dravotra.baseapplication.libar.LiBar;
import se.dravotra.baseapplication.listitems.BetAmountSettingsAdapter;
import se.dravotra.baseapplication.listitems.DrawViewBinder;
import se.dravotra.baseapplication.login.AuthenticateReplyHandler;
import se.dravotra.baseapplication.login.BankIDAuthenticator;
import se.dravotra.baseapplication.login.BankIDAuthenticatorFactory;
import se.dravotra.baseapplication.login.BankIDDetector;
import se.dravotra.baseapplication.login.BankIDLoginFragment;
import se.dravotra.baseapplication.login.BankIDLoginFragmentInjector;
import se.dravotra.baseapplication.login.BankIDLoginViewModelFactory;
import se.dravotra.baseapplication.login.LoginFragment;
import se.dravotra.baseapplication.login.LoginFragmentInjector;
import se.dravotra.baseapplication.login.LoginInteractorFactory;
import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.baseapplication.login.LoginManagerFactory;
import se.dravotra.baseapplication.login.LoginRequiredListItem;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.baseapplication.myprofile.MyProfileHeaderFragment;
import se.dravotra.baseapplication.myprofile.MyProfileHeaderFragmentInjector;
import se.dravotra.baseapplication.myprofile.MyProfileMainFragment;
import se.dravotra.baseapplication.myprofile.MyProfileMainFragmentInjector;
import se.dravotra.baseapplication.myprofile.MyProfileViewModel;
import se.dravotra.baseapplication.myprofile.MyProfileViewModelFactory;
import se.dravotra.baseapplication.myprofile.balance.BalanceListAdapter;
import se.dravotra.baseapplication.myprofile.balance.MyProfileBalanceFragment;
import se.dravotra.baseapplication.myprofile.balance.MyProfileBalanceFragmentInjector;
import se.dravotra.baseapplication.myprofile.information.InformationFragment;
import se.dravotra.baseapplication.myprofile.information.InformationFragmentInjector;
import se.dravotra.baseapplication.myprofile.information.InformationListAdapter;
import se.dravotra.baseapplication.myprofile.mobilesettings.MobileSettingsFragmentInjector;
import se.dravotra.baseapplication.myprofile.mobilesettings.MobileSettingsViewModelFactory;
import se.dravotra.baseapplication.myprofile.mobilesettings.MyProfileSettingsAdapter;
import se.dravotra.baseapplication.myprofile.mobilesettings.MyProfileSettingsFragment;
import se.dravotra.baseapplication.myprofile.mobilesettings.MyProfileSettingsLoadResultBuilder;
import se.dravotra.baseapplication.myprofile.personal.MyProfilePersonalFragment;
import se.dravotra.baseapplication.myprofile.personal.PersonalAdapter;
import se.dravotra.baseapplication.myprofile.personal.PersonalFragmentInjector;
import se.dravotra.baseapplication.myprofile.switchdepositmethod.SwitchDepositMethodFactory;
import se.dravotra.baseapplication.myprofile.switchdepositmethod.SwitchDepositMethodFragment;
import se.dravotra.baseapplication.myprofile.switchdepositmethod.SwitchDepositMethodFragmentInjector;
import se.dravotra.baseapplication.nightmode.NightModeHelper;
import se.dravotra.baseapplication.nightmode.ResourceHelperFactory;
import se.dravotra.baseapplication.notifications.NotificationBuilder;
import se.dravotra.baseapplication.notifications.NotificationBuilderFactory;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.baseapplication.request.RequestManagerFactory;
import se.dravotra.baseapplication.spelansvar.DepositLimitsPage;
import se.dravotra.baseapplication.spelansvar.HistoryPage;
import se.dravotra.baseapplication.spelansvar.LastLoginPage;
import se.dravotra.baseapplication.spelansvar.ResponsibleGamingDialogFragment;
import se.dravotra.baseapplication.spelansvar.SpelansvarFragmentInjector;
import se.dravotra.baseapplication.spelansvar.StatusDialogManager;
import se.dravotra.baseapplication.spelansvar.StatusDialogManagerFactory;
import se.dravotra.baseapplication.spelansvar.TimeLimitsPage;
import se.dravotra.baseapplication.spelansvar.realitycheck.RealityCheckManager;
import se.dravotra.baseapplication.spelansvar.realitycheck.RealityCheckManagerFactory;
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager;
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManagerFactory;
import se.dravotra.baseapplication.spelpaus.SpelpausInfoFactory;
import se.dravotra.baseapplication.spelpaus.SpelpausManager;
import se.dravotra.baseapplication.spelpaus.SpelpausManagerFactory;
import se.dravotra.baseapplication.spelpaus.SpelpausUtil;
import se.dravotra.baseapplication.state.LoginDependencyFactory;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.baseapplication.state.LoginStateFactory;
import se.dravotra.baseapplication.state.LoginStateHelperFactory;
import se.dravotra.baseapplication.state.SessionExpiryChecker;
import se.dravotra.baseapplication.state.SessionKeepAlive;
import se.dravotra.baseapplication.tooltip.TooltipAdapter;
import se.dravotra.baseapplication.tracking.EventTracker;
import se.dravotra.baseapplication.tracking.EventTrackerFactory;
import se.dravotra.baseapplication.webview.AppWebView;
import se.dravotra.baseapplication.webview.ConfigInjector;
import se.dravotra.baseapplication.webview.ToolsCacheFactory;
import se.dravotra.baseapplication.webview.WebViewPool;
import se.dravotra.cache.CacheManager;
import se.dravotra.debounce.RetryHandler;
import se.dravotra.debounce.RetryHandlerFactory;
import se.dravotra.debounce.SessionListener;
import se.dravotra.gui.base.AnimationBase;
import se.dravotra.gui.filter.FilterIconProvider;
import se.dravotra.gui.listitems.BuilderListItemDepositLimitsCard;
import se.dravotra.gui.listitems.BuilderListItemMyProfileCardAction;
import se.dravotra.gui.listitems.BuilderListItemSettingsMultiToggle;
import se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled;
import se.dravotra.gui.listitems.BuilderListItemTransparentButton;
import se.dravotra.gui.listitems.ChronologicalTitleDividerFactory;
import se.dravotra.gui.listitems.CircleComparisonListItem;
import se.dravotra.gui.listitems.CompetitionLegendFactory;
import se.dravotra.gui.listitems.DistributionLabels;
import se.dravotra.gui.listitems.EmptyStateListItem;
import se.dravotra.gui.listitems.FinishedWagerListItem;
import se.dravotra.gui.listitems.FormListItems;
import se.dravotra.gui.listitems.HockeyShotsListItem;
import se.dravotra.gui.listitems.HtmlBodyListItem;
import se.dravotra.gui.listitems.ImageListItem;
import se.dravotra.gui.listitems.KeyValueRowFactory;
import se.dravotra.gui.listitems.LeagueFilterDelegate;
import se.dravotra.gui.listitems.LeagueTableHeaderFactory;
import se.dravotra.gui.listitems.LeagueTableListItem;
import se.dravotra.gui.listitems.NewsFilterDelegate;
import se.dravotra.gui.listitems.OddsetRowFactory;
import se.dravotra.gui.listitems.OngoingWagerHeaderListItem;
import se.dravotra.gui.listitems.PredictionListItem;
import se.dravotra.gui.listitems.ProfileCardHeaderListItem;
import se.dravotra.gui.listitems.SettingsToggleListItem;
import se.dravotra.gui.listitems.SimpleDividerListItem;
import se.dravotra.gui.listitems.SingleSelectorListItem;
import se.dravotra.gui.listitems.SpaceListItems;
import se.dravotra.gui.listitems.SportFilterDelegate;
import se.dravotra.gui.listitems.SportserviceTableListItem;
import se.dravotra.gui.listitems.TableHeaderListItem;
import se.dravotra.gui.listitems.TeamGoalAverageListItem;
import se.dravotra.gui.listitems.TeamLastMatchItem;
import se.dravotra.gui.listitems.TeamMeetingsMatchListItem;
import se.dravotra.gui.listitems.TennisHeaderListItem;
import se.dravotra.gui.listitems.TennisStatsListItem;
import se.dravotra.gui.listitems.TennisTeamMeetingsItem;
import se.dravotra.gui.listitems.ThreeBarsComparisonListItem;
import se.dravotra.gui.listitems.TickerItem;
import se.dravotra.gui.listitems.TipsInfoRowFactory;
import se.dravotra.gui.listitems.TitleDividerItem;
import se.dravotra.gui.listitems.TitleDividerListItem;
import se.dravotra.gui.listitems.TwoBarsComparisonListItem;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem;
import se.dravotra.gui.listitems.ViewWrapperDelegate;
import se.dravotra.gui.listitems.WagerSummaryListItem;
import se.dravotra.gui.listitems.WagerSystemHeaderDelegate;
import se.dravotra.gui.listitems.WagerSystemRowDelegate;
import se.dravotra.gui.listitems.WinHeaderListItem;
import se.dravotra.gui.lists.ListPresenterFactory;
import se.dravotra.gui.lists.Rebinder;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.gui.ministats.MiniStatsPresenter;
import se.dravotra.gui.oddset.OddsetDrawBinderFactory;
import se.dravotra.gui.quote.QuoteHtmlFormatter;
import se.dravotra.gui.text.IconTextReplacer;
import se.dravotra.gui.text.IndentedTextFactory;
import se.dravotra.gui.tooltip.TooltipView;
import se.dravotra.gui.utils.CafeBarHelper;
import se.dravotra.gui.utils.ResourceBasedFactory;
import se.dravotra.init.DefaultSportInitRepository;
import se.dravotra.init.DefaultSportInitRepositoryFactory;
import se.dravotra.init.SportInitRepository;
import se.dravotra.logger.luna.LunaApi;
import se.dravotra.logger.luna.LunaBackgroundService;
import se.dravotra.logger.luna.LunaJsonSerializer;
import se.dravotra.logger.luna.LunaLoggerImpl;
import se.dravotra.logger.luna.LunaPublishTask;
import se.dravotra.logger.luna.LunaSender;
import se.dravotra.logger.luna.LunaServiceInjector;
import se.dravotra.logger.luna.LunaTaskScheduler;
import se.dravotra.logger.luna.di.ApiFactory;
import se.dravotra.logger.luna.di.ClientFactory;
import se.dravotra.logger.luna.di.EventSinkFactory;
import se.dravotra.logger.luna.di.InterceptorFactory;
import se.dravotra.logger.luna.di.LoggerFactory;
import se.dravotra.logger.luna.di.LoggerModule;
import se.dravotra.logger.luna.di.LunaComponent;
import se.dravotra.logger.luna.di.LunaLoggerFactory;
import se.dravotra.logger.luna.di.RetrofitFactory;
import se.dravotra.logger.luna.di.TrackerFactory;
import se.dravotra.logger.luna.persistence.DatabaseHelper;
import se.dravotra.logger.luna.persistence.LunaPersistence;
import se.dravotra.modelutils.DepositLimitsUtil;
import se.dravotra.modelutils.DepositLimitsUtilProvider;
import se.dravotra.modelutils.DrawParticipantUtilFactory;
import se.dravotra.modelutils.DrawResultParserProvider;
import se.dravotra.modelutils.EventFormatter;
import se.dravotra.modelutils.EventFormatterProvider;
import se.dravotra.modelutils.EventInfoUtilProvider;
import se.dravotra.modelutils.EventTextFormatterProvider;
import se.dravotra.modelutils.LeagueTableUtil;
import se.dravotra.modelutils.LeagueTableUtilProvider;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.modelutils.LeagueUtilProvider;
import se.dravotra.modelutils.LineupUtilProvider;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.MatchUtilDependentProvider;
import se.dravotra.modelutils.MatchUtilProvider;
import se.dravotra.modelutils.NewsContentMapper;
import se.dravotra.modelutils.OddsItemUtil;
import se.dravotra.modelutils.OddsItemUtilFactory;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.OddsetEventUtils;
import se.dravotra.modelutils.OddsetEventUtilsFactory;
import se.dravotra.modelutils.OddsetLeagueSorterFactory;
import se.dravotra.modelutils.OddsetSportFormatterProvider;
import se.dravotra.modelutils.PersonNameFormatterProvider;
import se.dravotra.modelutils.SimpleDrawResultParserProvider;
import se.dravotra.modelutils.SportNameFormatterProvider;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.modelutils.SportserviceStatsUtilProvider;
import se.dravotra.modelutils.StatisticsUtil;
import se.dravotra.modelutils.StatisticsUtilProvider;
import se.dravotra.modelutils.WagerCounterUtilFactory;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.modelutils.WagerHelperProvider;
import se.dravotra.multifetch.Multifetcher;
import se.dravotra.multifetch.MultifetcherFactory;
import se.dravotra.nassaumodels.DiamondLeagues;
import se.dravotra.nassaumodels.OddsetConfig;
import se.dravotra.oddset.MainActivity;
import se.dravotra.oddset.MainActivityInjector;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oddset.azlist.AzLeagueItemBuilder;
import se.dravotra.oddset.azlist.SportItemBuilder;
import se.dravotra.oddset.betslip.OddsetBetslipItemFactory;
import se.dravotra.oddset.betslip.OddsetBetslipItemList;
import se.dravotra.oddset.betslip.OddsetExpandedBetslipFragment;
import se.dravotra.oddset.betslip.OddsetExpandedBetslipFragmentInjector;
import se.dravotra.oddset.factory.OddsetDrawClickListenerBuilderFactory;
import se.dravotra.oddset.minaspel.ActiveOddsetWagersAdapter;
import se.dravotra.oddset.minaspel.ActiveWagersFragmentInjector;
import se.dravotra.oddset.minaspel.FinishedWagersFragmentInjector;
import se.dravotra.oddset.minaspel.HeaderWagersAdapter;
import se.dravotra.oddset.minaspel.MainFragmentInjector;
import se.dravotra.oddset.minaspel.MinaSpelActiveOddsetWagersFragment;
import se.dravotra.oddset.minaspel.MinaSpelFinishedOddsetWagersFragment;
import se.dravotra.oddset.minaspel.MinaSpelMainFragment;
import se.dravotra.oddset.minaspel.OddsetDetailsNavigator;
import se.dravotra.oddset.minaspel.OddsetDrawItemClickListenerBuilder;
import se.dravotra.oddset.minaspel.OddsetMinaSpelWagerDetailsFragment;
import se.dravotra.oddset.minaspel.OddsetWagerDetailsFragmentInjector;
import se.dravotra.oddset.minaspel.OddsetWagersAdapter;
import se.dravotra.oddset.oddset.EventsFragment;
import se.dravotra.oddset.oddset.EventsFragmentInjector;
import se.dravotra.oddset.oddset.LeagueFilterListAdapter;
import se.dravotra.oddset.oddset.OddsetDetailsFragment;
import se.dravotra.oddset.oddset.OddsetDetailsFragmentInjector;
import se.dravotra.oddset.oddset.OddsetFilterFragment;
import se.dravotra.oddset.oddset.OddsetFilterFragmentInjector;
import se.dravotra.oddset.oddset.OddsetFragment;
import se.dravotra.oddset.oddset.OddsetFragmentInjector;
import se.dravotra.oddset.oddset.OddsetLeagueFragment;
import se.dravotra.oddset.oddset.OddsetLeagueFragmentInjector;
import se.dravotra.oddset.oddset.OddsetListBuilder;
import se.dravotra.oddset.oddset.OddsetListBuilderFactory;
import se.dravotra.oddset.oddset.OddsetMainFragment;
import se.dravotra.oddset.oddset.OddsetMainFragmentInjector;
import se.dravotra.oddset.oddset.OddsetSearchFragment;
import se.dravotra.oddset.oddset.OddsetSearchFragmentInjector;
import se.dravotra.oddset.oddset.OddsetSummaryFactory;
import se.dravotra.oddset.oddset.WatchFragment;
import se.dravotra.oddset.oddset.WatchFragmentInjector;
import se.dravotra.oddset.oddset.azlist.AZListPresenterFactory;
import se.dravotra.oddset.oddset.azlist.OddsetAZListFragment;
import se.dravotra.oddset.oddset.azlist.OddsetAZListFragmentInjector;
import se.dravotra.oddset.settings.SettingsStore;
import se.dravotra.oddset.settings.SettingsStoreFactory;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.oge.DrawSubscriptionCollection;
import se.dravotra.oge.DrawSubscriptionCollectionFactory;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.oge.analytics.CommandProvider;
import se.dravotra.oge.analytics.OgeVersionTracker;
import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.oge.betslipinfo.BetslipPresenterFactory;
import se.dravotra.oge.factory.CacheFactory;
import se.dravotra.oge.factory.OgeUpdater;
import se.dravotra.oge.module.BetslipAdapterFactory;
import se.dravotra.oge.module.BetslipServiceFactory;
import se.dravotra.oge.module.OgeModule;
import se.dravotra.oge.module.OgeServiceFactory;
import se.dravotra.oge.module.PaymentManagerFactory;
import se.dravotra.oge.module.ResponseBetslipFactory;
import se.dravotra.oge.module.WildcardBetslipFactory;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.search.OddsetDrawSearcherFactory;
import se.dravotra.search.SearchHistory;
import se.dravotra.sport.activewagers.ActiveWagersLoader;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.details.MatchinfoAdapter;
import se.dravotra.sport.details.MatchinfoFragment;
import se.dravotra.sport.details.MatchinfoFragmentInjector;
import se.dravotra.sport.details.NewsAdapter;
import se.dravotra.sport.details.NewsFragment;
import se.dravotra.sport.details.NewsFragmentInjector;
import se.dravotra.sport.details.OddsetDetailsAdapter;
import se.dravotra.sport.details.OddsetDrawDetailsHeaderFragment;
import se.dravotra.sport.details.OddsetDrawDetailsHeaderInjector;
import se.dravotra.sport.details.SportStatBackgrounds;
import se.dravotra.sport.details.TeamFormationFragment;
import se.dravotra.sport.details.TeamFormationInjector;
import se.dravotra.sport.details.leaguetable.LeagueTableAdapter;
import se.dravotra.sport.details.leaguetable.LeagueTableFragment;
import se.dravotra.sport.details.leaguetable.LeagueTableFragmentInjector;
import se.dravotra.sport.details.leaguetable.LeagueTablePresenterImpl;
import se.dravotra.sport.details.matchstatistics.MatchStatisticsAdapter;
import se.dravotra.sport.details.matchstatistics.MatchStatisticsFragment;
import se.dravotra.sport.details.matchstatistics.MatchStatisticsInjector;
import se.dravotra.sport.details.matchstatistics.MatchStatisticsPresenter;
import se.dravotra.sport.listitems.BetslipErrorItem;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.sport.listitems.ChronologicalListItem;
import se.dravotra.sport.listitems.HockeyListItemFactory;
import se.dravotra.sport.listitems.HotPromoListItem;
import se.dravotra.sport.listitems.LiveWidgetFootballItem;
import se.dravotra.sport.listitems.OddsetBetAmountItem;
import se.dravotra.sport.listitems.OddsetEventGroupListItem;
import se.dravotra.sport.listitems.OddsetEventListItem;
import se.dravotra.sport.listitems.OddsetItem;
import se.dravotra.sport.listitems.OddsetModeSelectorItem;
import se.dravotra.sport.listitems.OddsetNoEventsListItem;
import se.dravotra.sport.listitems.OddsetOutcomeRowListItem;
import se.dravotra.sport.listitems.OddsetWagerEventListItemFactory;
import se.dravotra.sport.listitems.SystemTypeSelectorItem;
import se.dravotra.sport.listitems.TennisListItemFactory;
import se.dravotra.sport.lmt.LmtWidget;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.sport.watching.WatchingFactory;
import se.dravotra.swagger.BasicFilterApi;
import se.dravotra.swagger.ConfirmRcMessagesApi;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.swagger.KycQuestionsApi;
import se.dravotra.swagger.MultifetchApi;
import se.dravotra.swagger.NassauApi;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.SearchApi;
import se.dravotra.swagger.SessionApi;
import se.dravotra.swagger.SportApi;
import se.dravotra.tools.AssetsHelper;
import se.dravotra.tools.AssetsHelperDaggerFactory;
import se.dravotra.tools.ContextHelperFactory;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.NetworkMonitor;
import se.dravotra.tools.NetworkMonitorFactory;
import se.dravotra.tools.assets.AppSettings;
import se.dravotra.tools.betslip.Betslip;
import se.dravotra.tools.betslip.BetslipRepository;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.formatters.ClockFactory;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.formatters.DateFormatterFactory;
import se.dravotra.tools.formatters.LocaleFormatterFactory;
import se.dravotra.tools.locale.LocaleFactory;
import se.dravotra.tools.locale.LocaleModule;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.network.NetworkFormatter;
import se.dravotra.tools.obfusticate.AesObfuscator;
import se.dravotra.tools.obfusticate.ObfusticatedPrefs;
import se.dravotra.tools.preferences.PreferenceStore;
import se.dravotra.tools.preferences.PreferenceStoreFactory;
import se.dravotra.tooltip.TooltipFactory;
import se.dravotra.tooltip.TooltipManager;
import se.dravotra.tooltip.experience.ExperienceFactory;
import se.dravotra.tooltip.experience.conditions.TrackerConditionFactory;
import se.dravotra.tooltip.experience.conditions.Validator;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCountCondition;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCountValidator;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCounter;
import se.dravotra.tooltip.experience.conditions.bindings.NestedConditionConfigProvider;
import se.dravotra.tooltip.experience.conditions.bindings.NestedConditionProvider;
import se.dravotra.tooltip.experience.conditions.bindings.NoLoginCondition;
import se.dravotra.tooltip.experience.conditions.bindings.SingleLoginCondition;
import se.dravotra.tooltip.experience.conditions.providers.ConditionConfigProvider;
import se.dravotra.tooltip.experience.conditions.providers.CountCondition;
import se.dravotra.tooltip.experience.conditions.providers.CountConditionValidator;
import se.dravotra.tooltip.experience.conditions.providers.Counter;
import se.dravotra.tooltip.experience.conditions.providers.ExperienceConditionProvider;
import se.dravotra.tooltip.experience.conditions.wagers.NoWagerCondition;
import se.dravotra.tooltip.experience.conditions.wagers.SingleWagerCondition;
import se.dravotra.tooltip.experience.conditions.wagers.WagerCondition;
import se.dravotra.tooltip.experience.conditions.wagers.WagerConditionProvider;
import se.dravotra.tooltip.experience.conditions.wagers.WagerRuleProvider;
import se.dravotra.tooltip.experience.conditions.wagers.WagerValidator;
import se.dravotra.tooltip.factories.AccountConditionFactory;
import se.dravotra.tooltip.factories.BetConditionFactory;
import se.dravotra.tooltip.factories.EventConditionFactory;
import se.dravotra.tooltip.factories.OutcomeConditionFactory;
import se.dravotra.tooltip.factories.ValidatorCasts;
import se.dravotra.tooltip.factories.WagerAmountConditionFactory;
import se.dravotra.tooltip.factories.WagerConditionFactory;
import se.dravotra.tooltip.factories.WagerCountConditionFactory;
import se.dravotra.update.AppUpdateManager;
import se.dravotra.update.UpdateChecker;
import se.dravotra.update.VersionComparator;
import se.dravotra.update.di.ApiClientBuilder;
import se.dravotra.update.di.ApiModule;

/**
 * The application component, written by hand from the modules and factories of the project (the
 * build runs no annotation processing). App-wide objects are kept once per component, lazily and
 * thread-safe (DoubleCheck), as @Singleton bindings are; the rest are made anew on each request.
 * The API, update and Luna components are built by the nested builders below.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent extends AppComponent {
  private final Application application;
  // The context given to the Builder. contextProvider hands out this same object, and several
  // constructors read it directly, such as QuoteHtmlFormatter, DepositMoneyViewBinder,
  // LunaPersistence's DatabaseHelper and the league table and statistics presenters.
  private final Context context;
  // The AppModule of this package, not the baseapplication one held in baseModule. The unqualified
  // AppModule resolves to se.dravotra.component because no import names it. It feeds resources,
  // app name, device info, config, the A–Z list presenter and the settings load-result builder.
  private final AppModule appModule;
  // Source of the HTTP cookie jar, the API component and its ten API interfaces, Gson, the socket
  // core, the cache manager and the sport init repository wrapper, all wired in the network and
  // storage blocks of initialize().
  private final NetworkModule networkModule;
  // Feeds the logger, its tracker and the Luna component factory. It is the only source of the
  // Luna setup besides apiKey.
  private final LoggerModule loggerModule;
  // Read only inside the update-manager singleton in initialize(), where it builds the
  // version-check API component, its service and the device-bound update service.
  private final ApiModule apiModule;
  private final AnimationBase animationBase;
  // Made here rather than taken from the Builder, so build() does not require it. Its factories
  // supply shared preferences, the package, alarm and notification managers, the session listener
  // and the payment and login helpers.
  private final se.dravotra.baseapplication.di.AppModule baseModule = new se.dravotra.baseapplication.di.AppModule();
  // Made here, like baseModule. It turns the game engine into the betslip callback, betslip and
  // payment repository, and builds the two betslip summary types handed to the expanded and
  // compact betslip fragments.
  private final OgeModule ogeModule = new OgeModule();
  // Shared by all seven validator factories in validatorMapProvider, which use it to expose each
  // typed validator as a Validator<?> provider.
  private final ValidatorCasts validatorCasts = new ValidatorCasts();
  // Only source of localeProvider, which the amount formatter reads on its first get().
  private final LocaleModule localeModule = new LocaleModule();

  /** REST API and socket.io base URL. */
  private final String baseUrl;
  /** Base URL of the Luna log upload. */
  private final String apiKey;
  /** Base URL of the app version check (update). */
  private final String environment;
  /** Base URL of the web pages the app opens. */
  private final String appId;

  // The Provider fields are not final because initialize() assigns them after the constructor has
  // copied the inputs. A binding that takes another provider as an argument reads that field at
  // once, so the argument must be assigned earlier in initialize(); otherwise the factory is
  // handed null. A binding that reads a field inside a lambda only needs the field assigned before
  // get() first runs.
  private Provider<Context> contextProvider;
  private Provider<Resources> resourcesProvider;
  // The app name. The external URL launcher reads it, and LoginFragment receives it as its login
  // tag.
  private Provider<String> appNameProvider;
  // Lets the API component factory and the socket core factory read the same baseUrl, so REST
  // calls and the socket connect to one host.
  private Provider<String> baseUrlProvider;
  private Provider<Locale> localeProvider;
  // One amount formatter per component. It is built with the locale read at its first get(), and
  // most wager, deposit and statistics helpers below take it.
  private Provider<AmountFormatter> amountFormatterProvider;
  private Provider<Clock> clockProvider;
  private Provider<DateFormatter> dateFormatterProvider;
  private Provider<DeviceInfo> deviceInfoProvider;
  private Provider<DeviceUtil> deviceUtilProvider;

  // analytics and logging
  private Provider<AnalyticsEventHelper2> analyticsEventHelper2Provider;
  // Part of a three-way link with analyticsEventHelper2Provider and loggerProvider. initialize()
  // assigns the three in sequence by reaching the later ones through lambdas.
  private Provider<Analytics> analyticsProvider;
  private Provider<Logger> loggerProvider;
  private Provider<AnalyticsEventHelper> analyticsEventHelperProvider;
  private Provider<AnalyticsUserHelper> analyticsUserHelperProvider;
  private Provider<OddsetAnalyticsTracker> oddsetAnalyticsTrackerProvider;
  private Provider<FirebaseTracker> firebaseTrackerProvider;
  private Provider<CrashlyticsTracker> crashlyticsTrackerProvider;
  // Holds one LunaComponentImpl per component. getService() and inject(LunaBackgroundService) both
  // delegate to it, so the Luna logger and the background service see the same sub-component.
  private Provider<LunaComponent> lunaComponentProvider;
  private Provider<LunaSender> lunaSenderProvider;
  // One persistence object, shared by the Luna logger built in LunaComponentImpl and by every
  // LunaPublishTask made in its inject method, so both work on one DatabaseHelper.
  private Provider<LunaPersistence> lunaPersistenceProvider;

  // network
  private Provider<CookieJar> cookieJarProvider;
  // The single API component. Each of the ten API providers that follow is made from it, so they
  // share one ApiClient and cookie jar.
  private Provider<ApiComponent> apiComponentProvider;
  private Provider<MultifetchApi> multifetchApiProvider;
  private Provider<ConfirmRcMessagesApi> confirmRcMessagesApiProvider;
  private Provider<PlayerApi> playerApiProvider;
  private Provider<SessionApi> sessionApiProvider;
  private Provider<KycQuestionsApi> kycQuestionsApiProvider;
  private Provider<DrawsApi> drawsApiProvider;
  private Provider<SportApi> sportApiProvider;
  private Provider<SearchApi> searchApiProvider;
  private Provider<BasicFilterApi> basicFilterApiProvider;
  private Provider<NassauApi> nassauApiProvider;
  // One Gson, registered with the date-time and local-date adapters. It is shared by the socket
  // core, preference store, assets helper, multifetcher, searcher, config repository, engine and
  // reality-check manager.
  private Provider<Gson> gsonProvider;
  private Provider<NetworkMonitor> networkMonitorProvider;
  // One socket core per component. The list adapters built in the inject methods receive it, as do
  // the draw subscriber builder, watch manager, reality-check manager and several presenters.
  private Provider<SocketCore> socketCoreProvider;
  private Provider<CacheManager> cacheManagerProvider;
  private Provider<NetworkFormatter> networkFormatterProvider;
  private Provider<Multifetcher> multifetcherProvider;
  private Provider<DrawSubscriberBuilder> drawSubscriberBuilderProvider;

  // storage and configuration
  private Provider<SharedPreferences> sharedPreferencesProvider;
  private Provider<PreferenceStore> preferenceStoreProvider;
  private Provider<AssetsHelper> assetsHelperProvider;
  private Provider<AppSettings> appSettingsProvider;
  private Provider<OddsetConfigRepository> oddsetConfigRepositoryProvider;
  // Not wrapped in singleton, unlike the repository behind it. Each get() goes back through
  // OddsetConfigFactory, so any caching of the config is up to that factory.
  private Provider<OddsetConfig> oddsetConfigProvider;
  private Provider<DiamondLeagues> diamondLeaguesProvider;
  private Provider<SharedConfigSource> sharedConfigSourceProvider;
  private Provider<NamedItem> namedItemProvider;
  private Provider<DefaultSportInitRepository> defaultSportInitRepositoryProvider;
  private Provider<SportInitRepository> sportInitRepositoryProvider;
  private Provider<SettingsStore> settingsStoreProvider;
  private Provider<SearchHistory> searchHistoryProvider;
  private Provider<BetAmountStore> betAmountStoreProvider;
  private Provider<ObfusticatedPrefs> obfusticatedPrefsProvider;
  private Provider<AesObfuscator> aesObfuscatorProvider;

  // model utilities
  private Provider<LeagueUtil> leagueUtilProvider;
  private Provider<MatchUtil> matchUtilProvider;
  private Provider<OddsetDrawUtil> oddsetDrawUtilProvider;
  private Provider<OddsetEventUtils> oddsetEventUtilsProvider;
  private Provider<OddsItemUtil> oddsItemUtilProvider;
  private Provider<WagerHelper> wagerHelperProvider;
  private Provider<WagerItemFactory> wagerItemFactoryProvider;
  private Provider<StatisticsUtil> statisticsUtilProvider;
  private Provider<SportserviceStatsUtil> sportserviceStatsUtilProvider;
  // Two different EventTextFormatter types share this simple name. Each is written with its full
  // package so both can be used in one file.
  private Provider<se.dravotra.gui.text.EventTextFormatter> guiEventTextFormatterProvider;
  private Provider<se.dravotra.modelutils.EventTextFormatter> eventTextFormatterProvider;
  private Provider<EventFormatter> eventFormatterProvider;
  private Provider<DepositLimitsUtil> depositLimitsUtilProvider;
  private Provider<QuoteHtmlFormatter> quoteHtmlFormatterProvider;
  // The gui.oddset OddsetDrawBinder, shared through this provider. The baseapplication.listitems
  // OddsetDrawBinder of the same simple name is built inline with new in DrawViewBinder and in
  // OddsetItem.
  private Provider<se.dravotra.gui.oddset.OddsetDrawBinder> drawBinderProvider;
  private Provider<DrawViewBinder> drawViewBinderProvider;

  // login and session
  private Provider<KycQuestionnaireLogic> kycQuestionnaireLogicProvider;
  private Provider<KYC> kycProvider;
  private Provider<ExternalUrlLauncher> externalUrlLauncherProvider;
  private Provider<SpelpausUtil> spelpausUtilProvider;
  // One login state for the whole component. Activities, fragments, the deposit and spelpaus
  // helpers, and the session and reality-check managers all read this instance.
  private Provider<LoginState> loginStateProvider;
  private Provider<LoginUserSettingsManager> loginUserSettingsManagerProvider;
  private Provider<LoginManager> loginManagerProvider;
  private Provider<SessionExpiryChecker> sessionExpiryCheckerProvider;
  private Provider<SessionListener> sessionListenerProvider;
  private Provider<RetryHandler> retryHandlerProvider;
  private Provider<RequestManager> requestManagerProvider;
  private Provider<SessionKeepAlive> sessionKeepAliveProvider;
  private Provider<CafeBarHelper> cafeBarHelperProvider;
  private Provider<SpelpausManager> spelpausManagerProvider;
  private Provider<TimeLimitsManager> timeLimitsManagerProvider;
  private Provider<RealityCheckManager> realityCheckManagerProvider;
  private Provider<StatusDialogManager> statusDialogManagerProvider;
  private Provider<NightModeHelper> nightModeHelperProvider;
  private Provider<PackageManager> packageManagerProvider;
  private Provider<BankIDDetector> bankIDDetectorProvider;
  private Provider<AuthenticateReplyHandler> authenticateReplyHandlerProvider;
  private Provider<EventTracker> eventTrackerProvider;
  private Provider<BankIDAuthenticator> bankIDAuthenticatorProvider;

  // deposits
  private Provider<SwishPaymentState> swishPaymentStateProvider;
  private Provider<SwishResultListener> swishResultListenerProvider;
  private Provider<DepositMoneyUtil> depositMoneyUtilProvider;
  private Provider<DepositMoneyChecker> depositMoneyCheckerProvider;
  private Provider<SwishTransactionManager> swishTransactionManagerProvider;
  private Provider<CardDepositViewModel> cardDepositViewModelProvider;
  private Provider<DepositMoneyViewBinder> depositMoneyViewBinderProvider;

  // tooltips
  private Provider<Counter> counterProvider;
  private Provider<LoginCounter> loginCounterProvider;
  private Provider<CountConditionValidator> countConditionValidatorProvider;
  private Provider<LoginCountValidator> loginCountValidatorProvider;
  private Provider<WagerValidator> wagerValidatorProvider;
  // Maps a condition class to the provider of the validator that checks it. The tooltip experience
  // factory receives the whole map.
  private Provider<Map<Class<?>, Provider<Validator<?>>>> validatorMapProvider;
  private Provider<TooltipManager> tooltipManagerProvider;

  // betslip engine
  private Provider<OddsetDrawSearcher> oddsetDrawSearcherProvider;
  private Provider<BetslipInfoProvider> betslipInfoProvider;
  private Provider<DrawSubscriptionCollection> drawSubscriptionCollectionProvider;
  private Provider<OgeUpdater> ogeUpdaterProvider;
  private Provider<OgeVersionTracker> ogeVersionTrackerProvider;
  // The game engine singleton. The betslip callback, betslip and payment repository are all
  // derived from it by ogeModule, and EventsFragment, OddsetLeagueFragment and
  // OddsetSearchFragment take it directly.
  private Provider<V8OddsetGameEngine> gameEngineProvider;
  private Provider<BetslipEngineCallback<?, ?>> betslipEngineCallbackProvider;
  private Provider<Betslip<?, ?>> betslipProvider;
  private Provider<BetslipRepository> betslipRepositoryProvider;

  // watching, notifications, update
  private Provider<AlarmScheduler> alarmSchedulerProvider;
  private Provider<WatchNotificationFactory> watchNotificationFactoryProvider;
  private Provider<WatchManager> watchManagerProvider;
  private Provider<NotificationBuilder> notificationBuilderProvider;
  private Provider<AppUpdateManager> appUpdateManagerProvider;
  private Provider<WebViewPool> webViewPoolProvider;

  // lists and presenters
  private Provider<DrawRepository> drawRepositoryProvider;
  private Provider<CrossPromotions> crossPromotionsProvider;
  private Provider<MiniStatsPresenter> miniStatsPresenterProvider;
  private Provider<OddsetDetailsNavigator> oddsetDetailsNavigatorProvider;
  private Provider<BuilderListItemOddsetDraw> builderListItemOddsetDrawProvider;

  // Copies every Builder value before initialize() runs, because several bindings read these
  // fields: baseUrl and appId through lambdas, apiKey for Luna, environment for the update check,
  // and the modules as factory arguments. Builder.build() has already rejected any missing value.
  private DaggerAppComponent(Builder builder) {
    this.application = builder.application;
    this.context = builder.context;
    this.appModule = builder.appModule;
    this.networkModule = builder.networkModule;
    this.loggerModule = builder.loggerModule;
    this.apiModule = builder.apiModule;
    this.animationBase = builder.animationBase;
    this.baseUrl = builder.baseUrl;
    this.apiKey = builder.apiKey;
    this.environment = builder.environment;
    this.appId = builder.appId;
    initialize();
  }

  // Each Builder's build() makes a separate component with its own singletons. Two components
  // built from two builders share no cached objects.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /** A binding kept once per component, made on first use. */
  private static <T> Provider<T> singleton(Provider<T> provider) {
    // DoubleCheck.provider returns a provider that is already a DoubleCheck as it is. Wrapping
    // twice therefore adds no second cache, and the first object made is the one every later get()
    // returns.
    return DoubleCheck.provider(provider);
  }

  private void initialize() {
    // Nothing is built, so no cache wrapper is needed; each get() returns the context copied in
    // the constructor.
    contextProvider = () -> context;
    // Not wrapped, so each get() runs the module's resource factory again. contextProvider is
    // passed by its current field value, which is why it is assigned on the line before.
    resourcesProvider = ResourcesFactory.create(appModule, contextProvider);
    appNameProvider = AppNameFactory.create(appModule);
    // Reads the field on each get(). The API and socket factories thus see the baseUrl set by the
    // Builder without copying it.
    baseUrlProvider = () -> baseUrl;
    localeProvider = LocaleFactory.create(localeModule);
    // Built once, on first get(), with whatever locale localeProvider returns at that moment.
    amountFormatterProvider = singleton(LocaleFormatterFactory.create(localeProvider));
    clockProvider = singleton(ClockFactory.getInstance());
    // The date formatter depends on the clock and resources. Both are assigned above because they
    // are passed as providers, not through lambdas.
    dateFormatterProvider = singleton(DateFormatterFactory.create(clockProvider, resourcesProvider));
    deviceInfoProvider = singleton(ToolsFactory.create(appModule, contextProvider));
    // A DeviceUtil made with its no-argument constructor, kept once. Login, settings, betslip and
    // several fragments share this instance.
    deviceUtilProvider = singleton(DeviceUtil::new);

    // analyticsProvider is still null at this point, so it is reached through a lambda that reads
    // the field only when get() runs. Passing analyticsProvider itself here would hand the factory
    // null.
    analyticsEventHelper2Provider = singleton(Analytics_Factory.create(() -> analyticsProvider.get()));
    // Takes analyticsEventHelper2Provider directly, since it was assigned on the previous
    // statement. loggerProvider is not assigned until the next statement, so it goes through a
    // lambda.
    analyticsProvider = singleton(AnalyticsData_Factory.create(() -> loggerProvider.get(), analyticsEventHelper2Provider));
    // Closes the loop: the logger's tracker is handed analyticsEventHelper2Provider, whose object
    // depends on analyticsProvider, which in turn depends on this logger. All three are
    // singletons, so each is built at most once, when something first asks for it.
    loggerProvider = singleton(EventSinkFactory.create(loggerModule, TrackerFactory.create(loggerModule, analyticsEventHelper2Provider)));
    // The preference store is assigned later, in the storage block. A lambda delays reading that
    // field until this helper is first built.
    analyticsEventHelperProvider = singleton(AnalyticsEventHelperFactory.newInstance(analyticsProvider, () -> preferenceStoreProvider.get()));
    analyticsUserHelperProvider = singleton(AnalyticsTrackerFactory.newInstance(deviceInfoProvider, analyticsProvider));
    // Analytics is wrapped with DoubleCheck.lazy, so the tracker obtains the Analytics object only
    // when it first calls get() on the Lazy, and then keeps it. The preference store and date
    // formatter are fetched when this singleton is first built.
    oddsetAnalyticsTrackerProvider = singleton(() -> new OddsetAnalyticsTracker(DoubleCheck.lazy(analyticsProvider), preferenceStoreProvider.get(), dateFormatterProvider.get()));
    // Builds the tracker from appModule and the raw context rather than from contextProvider.
    // getTracker() hands out this one instance.
    firebaseTrackerProvider = singleton(() -> new FirebaseTracker(FirebaseAnalyticsFactory.provideFirebaseAnalytics(appModule, context), loggerProvider.get(), analyticsProvider.get()));
    // The tracker gets its Gson through TrackerGsonInjector after it is constructed. It is
    // complete only once both steps have run inside this singleton's first get(), and
    // getEventTracker() returns that finished object.
    crashlyticsTrackerProvider = singleton(() -> {
      CrashlyticsTracker tracker = Tracker_Factory.newCrashlyticsTracker(loggerProvider.get(), analyticsProvider.get());
      TrackerGsonInjector.injectGson(tracker, gsonProvider.get());
      return tracker;
    });
    // Passes LunaComponentBuilder::new so the factory gets a way to make Luna builders rather than
    // a ready builder. apiKey is read through a lambda. The singleton keeps the first component
    // made, and getService() and inject(LunaBackgroundService) share it.
    lunaComponentProvider = singleton(LoggerFactory.create(loggerModule, LunaComponentBuilder::new, () -> apiKey));
    // Not wrapped, so each get(), including one per LunaPublishTask, runs LunaLoggerFactory with
    // the shared Luna component and logger.
    lunaSenderProvider = LunaLoggerFactory.create(loggerModule, lunaComponentProvider, loggerProvider);
    // One DatabaseHelper per component, made from the raw context and kept by the singleton.
    // Opening the same store twice from separate helpers is thereby avoided within this component.
    lunaPersistenceProvider = singleton(() -> new LunaPersistence(new DatabaseHelper(context), loggerProvider.get()));

    // The cookie jar is kept once and shared by the REST client built in ApiComponentBuilder, by
    // NetworkFormatter and by the reality-check manager.
    cookieJarProvider = singleton(HttpClientFactory.create(networkModule));
    // The factory receives ApiComponentBuilder::new and baseUrlProvider. The inner builder it
    // makes reads this component's context, cookie jar and logger providers, so those must exist
    // before the first API call.
    apiComponentProvider = singleton(ComponentFactory.create(networkModule, ApiComponentBuilder::new, baseUrlProvider));
    // Each API interface is a separate singleton taken from the one API component. Adding an API
    // means a new field, a line like these, and passing its provider to the objects that use it.
    multifetchApiProvider = singleton(MultifetchApiFactory.create(networkModule, apiComponentProvider));
    confirmRcMessagesApiProvider = singleton(ConfirmRcMessagesApiFactory.create(networkModule, apiComponentProvider));
    playerApiProvider = singleton(PlayerApiFactory.create(networkModule, apiComponentProvider));
    sessionApiProvider = singleton(SessionApiFactory.create(networkModule, apiComponentProvider));
    kycQuestionsApiProvider = singleton(KycQuestionsApiFactory.create(networkModule, apiComponentProvider));
    drawsApiProvider = singleton(DrawsApiFactory.create(networkModule, apiComponentProvider));
    sportApiProvider = singleton(SportApiFactory.create(networkModule, apiComponentProvider));
    searchApiProvider = singleton(SearchApiFactory.create(networkModule, apiComponentProvider));
    basicFilterApiProvider = singleton(BasicFilterApiFactory.create(networkModule, apiComponentProvider));
    nassauApiProvider = singleton(NassauApiFactory.create(networkModule, apiComponentProvider));
    // Gson is built with new DateTimeTypeAdapter and LocalDateTypeAdapter instances made through
    // constructor references, so the network module decides when to create them.
    gsonProvider = singleton(GsonFactory.create(networkModule, DateTimeTypeAdapter::new, LocalDateTypeAdapter::new));
    networkMonitorProvider = singleton(NetworkMonitorFactory.create(contextProvider));
    // The socket core reads the same baseUrlProvider as the REST client, and it takes the logger,
    // Gson and network monitor assigned just above.
    socketCoreProvider = singleton(SocketCoreFactory.create(networkModule, baseUrlProvider, loggerProvider, gsonProvider, networkMonitorProvider));
    cacheManagerProvider = singleton(WrapperFactory.create(networkModule, loggerProvider));
    // The formatter holds the cookie jar fetched on its first get(). Both come from singletons, so
    // it works on the same cookies as the REST client.
    networkFormatterProvider = singleton(() -> new NetworkFormatter(cookieJarProvider.get()));
    multifetcherProvider = singleton(MultifetcherFactory.create(multifetchApiProvider, loggerProvider, gsonProvider));
    // oddsetDrawUtilProvider is assigned later, in the model utilities block, so a lambda is used
    // here. The socket, draws API and logger providers are already set and are passed directly.
    drawSubscriberBuilderProvider = singleton(DrawSubscriberBuilder_Factory.create(() -> oddsetDrawUtilProvider.get(), socketCoreProvider, drawsApiProvider, loggerProvider));

    // SharedPreferences from baseModule. The preference store built next wraps it with Gson and
    // the logger, and LoginFragment also gets the raw preferences.
    sharedPreferencesProvider = singleton(SharedPreferencesFactory.create(baseModule, contextProvider));
    preferenceStoreProvider = singleton(PreferenceStoreFactory.create(loggerProvider, gsonProvider, sharedPreferencesProvider));
    assetsHelperProvider = singleton(AssetsHelperDaggerFactory.create(contextProvider, gsonProvider, loggerProvider));
    appSettingsProvider = singleton(() -> new AppSettings(loggerProvider.get()));
    // Written with its full package because the unqualified AppConfigFactory, used for
    // sharedConfigSourceProvider below, is a different class in this package. This factory builds
    // the config repository from Gson, the preference store, the filter API, the assets helper and
    // the logger.
    oddsetConfigRepositoryProvider = singleton(se.dravotra.baseapplication.appconfig.AppConfigFactory.newInstance(gsonProvider, preferenceStoreProvider, basicFilterApiProvider, assetsHelperProvider, loggerProvider));
    oddsetConfigProvider = OddsetConfigFactory.create(appModule, oddsetConfigRepositoryProvider);
    // Also not wrapped. leagueUtilProvider reads the diamond leagues through this provider, which
    // in turn reads the config provider.
    diamondLeaguesProvider = NassauConfigFactory.create(appModule, oddsetConfigProvider);
    // Resolves to this package's AppConfigFactory. It exposes the shared config source from the
    // same config repository singleton.
    sharedConfigSourceProvider = AppConfigFactory.create(appModule, oddsetConfigRepositoryProvider);
    namedItemProvider = NameProviderFactory.create(appModule);
    // The default sport init repository is kept once. sportInitRepositoryProvider below hands it
    // out through the network module, and matchUtil and the match statistics presenter read it
    // from there.
    defaultSportInitRepositoryProvider = singleton(DefaultSportInitRepositoryFactory.create(preferenceStoreProvider, nassauApiProvider, assetsHelperProvider, gsonProvider, loggerProvider));
    sportInitRepositoryProvider = SportInitRepositoryFactory.create(networkModule, defaultSportInitRepositoryProvider);
    settingsStoreProvider = singleton(SettingsStoreFactory.create(preferenceStoreProvider));
    searchHistoryProvider = singleton(() -> new SearchHistory(preferenceStoreProvider.get()));
    betAmountStoreProvider = singleton(SharedStateFactory.create(preferenceStoreProvider));
    // Neither of these two providers is wrapped in singleton, so each get() runs its factory
    // again. The second one takes the first as an argument, so it must stay after it.
    obfusticatedPrefsProvider = ObfuscatorFactory.create(baseModule, contextProvider);
    aesObfuscatorProvider = ObfuscationConfigFactory.create(baseModule, contextProvider, obfusticatedPrefsProvider);

    // The model utilities form a chain: leagueUtil feeds matchUtil, which feeds oddsetDrawUtil,
    // which feeds oddsetEventUtils. Each is passed directly to the next, so these statements must
    // keep this order. None is wrapped in singleton here, so instance reuse depends on each
    // provider class.
    leagueUtilProvider = LeagueUtilProvider.of(diamondLeaguesProvider);
    // The participant util and sport name formatter are given as provider instances from their
    // getInstance() methods, not as objects. matchUtil can then fetch them when it is built.
    matchUtilProvider = MatchUtilProvider.of(DrawParticipantUtilFactory.getInstance(), SportNameFormatterProvider.getInstance(), leagueUtilProvider, sportInitRepositoryProvider);
    oddsetDrawUtilProvider = MatchUtilDependentProvider.of(matchUtilProvider);
    oddsetEventUtilsProvider = OddsetEventUtilsFactory.of(oddsetDrawUtilProvider);
    oddsItemUtilProvider = OddsItemUtilFactory.of(amountFormatterProvider);
    // Takes the odds item util assigned on the line before and the draw util assigned above.
    // Moving it higher would hand WagerHelperProvider a null provider.
    wagerHelperProvider = WagerHelperProvider.of(amountFormatterProvider, oddsItemUtilProvider, oddsetDrawUtilProvider);
    wagerItemFactoryProvider = ListPresenterFactory.of(oddsetDrawUtilProvider, wagerHelperProvider, dateFormatterProvider);
    statisticsUtilProvider = StatisticsUtilProvider.of(matchUtilProvider, PersonNameFormatterProvider.getInstance(), amountFormatterProvider);
    sportserviceStatsUtilProvider = SportserviceStatsUtilProvider.of(dateFormatterProvider, amountFormatterProvider, matchUtilProvider);
    // Makes a new gui.text formatter on each get(), fetching the statistics util and the person
    // name formatter at that moment. TickerItem, MiniStatsPresenter and the live header items each
    // get their own.
    guiEventTextFormatterProvider = () -> new se.dravotra.gui.text.EventTextFormatter(statisticsUtilProvider.get(), PersonNameFormatterProvider.getInstance().get());
    eventTextFormatterProvider = EventTextFormatterProvider.of(resourcesProvider);
    eventFormatterProvider = EventFormatterProvider.of(resourcesProvider);
    depositLimitsUtilProvider = DepositLimitsUtilProvider.of(amountFormatterProvider);
    // A new formatter with the app context on each get(). GenericInfoFragment, the news delegate
    // and PredictionListItem each receive a separate one.
    quoteHtmlFormatterProvider = () -> new QuoteHtmlFormatter(context);
    // The draw binder takes two result parsers, both built over the draw util. The first of them
    // also logs through loggerProvider.
    drawBinderProvider = OddsetDrawBinderFactory.create(oddsetDrawUtilProvider, DrawResultParserProvider.of(oddsetDrawUtilProvider, loggerProvider), SimpleDrawResultParserProvider.of(oddsetDrawUtilProvider));
    // Builds a new DrawViewBinder on each get(), each with its own IconTextReplacer and
    // listitems.OddsetDrawBinder. builderListItemOddsetDrawProvider and
    // newWagerEventListItemFactory therefore never share a binder.
    drawViewBinderProvider = () -> new DrawViewBinder(oddsetDrawUtilProvider.get(), matchUtilProvider.get(), drawBinderProvider.get(),
        SportNameFormatterProvider.getInstance().get(), leagueUtilProvider.get(), new IconTextReplacer(),
        new se.dravotra.baseapplication.listitems.OddsetDrawBinder(oddsetDrawUtilProvider.get(), dateFormatterProvider.get()));

    // One questionnaire logic per component. KYC, the expanded betslip and KycFragment with its
    // adapter items all hold this same object, so answers recorded through one are seen by the
    // others.
    kycQuestionnaireLogicProvider = singleton(KycStateFactory.getInstance());
    kycProvider = singleton(KycFactory.create(nassauApiProvider, kycQuestionnaireLogicProvider, loggerProvider));
    // appId is read through a lambda. The launcher is one singleton shared by the spelpaus, login,
    // deposit, info, profile and responsible-gaming code.
    externalUrlLauncherProvider = singleton(AnalyticsServiceFactory.newInstance(contextProvider, appNameProvider, () -> appId, networkFormatterProvider, analyticsEventHelperProvider, loggerProvider));
    // Not wrapped. It takes a GuiComponentFactory provider made here from baseModule and the
    // context, so that provider exists only inside this binding.
    spelpausUtilProvider = SpelpausInfoFactory.create(resourcesProvider, dateFormatterProvider, externalUrlLauncherProvider, GuiComponentFactory.create(baseModule, contextProvider));
    // loginCounterProvider is assigned in the tooltip block below, so the login state reaches it
    // through a lambda.
    loginStateProvider = singleton(LoginStateFactory.create(amountFormatterProvider, kycProvider, spelpausUtilProvider, () -> loginCounterProvider.get()));
    loginUserSettingsManagerProvider = singleton(LoginInteractorFactory.create(playerApiProvider, loginStateProvider, loggerProvider, kycProvider));
    // requestManagerProvider is assigned a few statements later, after the retry handler and
    // session listener it depends on. Those lead back to this login manager through the session
    // expiry checker, so a lambda defers the read and lets this statement come first.
    loginManagerProvider = singleton(LoginManagerFactory.create(playerApiProvider, loginStateProvider, deviceInfoProvider, () -> requestManagerProvider.get(), loginUserSettingsManagerProvider, analyticsUserHelperProvider, analyticsEventHelperProvider, loggerProvider));
    // The expiry checker takes the login manager assigned on the line before, plus the session
    // API, login state and clock.
    sessionExpiryCheckerProvider = singleton(LoginStateHelperFactory.create(loginStateProvider, sessionApiProvider, loggerProvider, loginManagerProvider, clockProvider));
    // Not wrapped. It derives the session listener from the expiry checker, and MainActivity
    // receives it as its session-expired handler.
    sessionListenerProvider = StateFactory.create(baseModule, sessionExpiryCheckerProvider);
    retryHandlerProvider = singleton(RetryHandlerFactory.create(sessionListenerProvider, loggerProvider));
    // Not wrapped, so each get() goes through RequestManagerFactory. It uses the cache manager and
    // the singleton retry handler.
    requestManagerProvider = RequestManagerFactory.newFactory(cacheManagerProvider, retryHandlerProvider, loggerProvider);
    // One keep-alive object per component. injectBaseActivity hands it to each activity as the
    // session timer.
    sessionKeepAliveProvider = singleton(LoginDependencyFactory.create(loginStateProvider, loginUserSettingsManagerProvider, loggerProvider, clockProvider));
    // Not wrapped. The spelpaus manager and each CookieDisclaimer take it through this provider.
    cafeBarHelperProvider = ResourceBasedFactory.create(resourcesProvider, loggerProvider);
    spelpausManagerProvider = singleton(SpelpausManagerFactory.create(loginStateProvider, resourcesProvider, spelpausUtilProvider, cafeBarHelperProvider, loggerProvider));
    timeLimitsManagerProvider = singleton(TimeLimitsManagerFactory.create(resourcesProvider, loginStateProvider, playerApiProvider, retryHandlerProvider, loggerProvider));
    // The reality-check manager needs the cookie jar, socket and confirm-messages API. All are
    // singletons assigned earlier in initialize().
    realityCheckManagerProvider = singleton(RealityCheckManagerFactory.create(loginStateProvider, cookieJarProvider, socketCoreProvider, confirmRcMessagesApiProvider, gsonProvider, loggerProvider));
    statusDialogManagerProvider = singleton(StatusDialogManagerFactory.create(loggerProvider));
    nightModeHelperProvider = singleton(ResourceHelperFactory.newFactory(preferenceStoreProvider, analyticsEventHelperProvider, resourcesProvider, loggerProvider));
    // Not wrapped. Both the BankID detector and the Swish payment state are built from the package
    // manager it returns.
    packageManagerProvider = PackageManagerFactory.create(contextProvider);
    bankIDDetectorProvider = LoginHelperFactory.create(baseModule, packageManagerProvider);
    authenticateReplyHandlerProvider = LoginPresenterFactory.create(baseModule, bankIDDetectorProvider, externalUrlLauncherProvider, loggerProvider);
    eventTrackerProvider = EventTrackerFactory.newFactory(loggerProvider, externalUrlLauncherProvider);
    // Not wrapped, so whether each get() gives a new authenticator is up to
    // BankIDAuthenticatorFactory. BankIDLoginFragment's view-model factory receives this provider.
    bankIDAuthenticatorProvider = BankIDAuthenticatorFactory.create(loggerProvider, playerApiProvider, loginStateProvider, deviceInfoProvider, eventTrackerProvider, bankIDDetectorProvider, authenticateReplyHandlerProvider, loginUserSettingsManagerProvider, analyticsUserHelperProvider, analyticsEventHelperProvider);

    // One payment state per component. The result listener, deposit checker, profile and
    // quick-deposit view models all share it.
    swishPaymentStateProvider = singleton(SwishClientFactory.create(baseModule, packageManagerProvider));
    swishResultListenerProvider = singleton(SwishPresenterFactory.create(baseModule, swishPaymentStateProvider, externalUrlLauncherProvider, loggerProvider));
    // Not wrapped. It takes the login state, preference store, amount formatter and launcher,
    // which the deposit checker and card view model then read through this provider.
    depositMoneyUtilProvider = DepositMoneyFactory.create(loginStateProvider, preferenceStoreProvider, amountFormatterProvider, externalUrlLauncherProvider);
    depositMoneyCheckerProvider = DepositHandlerFactory.create(depositLimitsUtilProvider, depositMoneyUtilProvider, swishPaymentStateProvider);
    swishTransactionManagerProvider = singleton(SwishTransactionManagerFactory.newFactory(loggerProvider, playerApiProvider, depositMoneyUtilProvider, loginUserSettingsManagerProvider, resourcesProvider, analyticsEventHelperProvider));
    cardDepositViewModelProvider = OverviewFactory.create(externalUrlLauncherProvider, amountFormatterProvider, depositMoneyUtilProvider, loginStateProvider, loginUserSettingsManagerProvider, playerApiProvider, resourcesProvider, loggerProvider);
    // Makes a new DepositMoneyViewBinder on each get(). newDepositMoneyCard and
    // QuickDepositFragment each get their own binder, built around the shared login state and
    // stores.
    depositMoneyViewBinderProvider = () -> new DepositMoneyViewBinder(context, loginStateProvider.get(), preferenceStoreProvider.get(), amountFormatterProvider.get(), depositMoneyCheckerProvider.get(), depositLimitsUtilProvider.get());

    // One counter, kept in the preference store, shared by the tooltip manager, watch manager,
    // mini-stats presenter, bet amount items and several fragments.
    counterProvider = singleton(ConditionConfigProvider.of(preferenceStoreProvider, loggerProvider));
    // The login counter, validators and wager rules are built from the counter above. They are not
    // wrapped, so each get() goes back to its provider class.
    loginCounterProvider = NestedConditionConfigProvider.of(counterProvider);
    countConditionValidatorProvider = ExperienceConditionProvider.of(counterProvider, loggerProvider);
    loginCountValidatorProvider = NestedConditionProvider.of(loginCounterProvider, loggerProvider);
    wagerValidatorProvider = WagerConditionProvider.of(WagerRuleProvider.of(counterProvider, TrackerConditionFactory.create(preferenceStoreProvider)), countConditionValidatorProvider);
    // Seven condition classes map to validator providers. Because the key is the exact Class, a
    // get() for a class with no entry returns null, for instance a subclass of WagerCondition. The
    // map is made once and wrapped read-only.
    validatorMapProvider = singleton(() -> {
      // Validators are looked up by the exact class of a condition.
      Map<Class<?>, Provider<Validator<?>>> validators = new HashMap<>();
      // Each value is the provider made by a factory from validatorCasts and the matching
      // validator provider. The validator itself comes into being when that value's get() is
      // called.
      validators.put(CountCondition.class, AccountConditionFactory.create(validatorCasts, countConditionValidatorProvider));
      validators.put(LoginCountCondition.class, OutcomeConditionFactory.create(validatorCasts, loginCountValidatorProvider));
      validators.put(SingleLoginCondition.class, BetConditionFactory.create(validatorCasts, loginCountValidatorProvider));
      validators.put(NoLoginCondition.class, EventConditionFactory.create(validatorCasts, loginCountValidatorProvider));
      validators.put(WagerCondition.class, WagerCountConditionFactory.create(validatorCasts, wagerValidatorProvider));
      validators.put(SingleWagerCondition.class, WagerConditionFactory.create(validatorCasts, wagerValidatorProvider));
      validators.put(NoWagerCondition.class, WagerAmountConditionFactory.create(validatorCasts, wagerValidatorProvider));
      return Collections.unmodifiableMap(validators);
    });
    // The tooltip manager takes the experience built from the validator map, plus the preference
    // store, counter and resources. One instance serves the betslip, list builder, settings and
    // each TooltipView.
    tooltipManagerProvider = singleton(TooltipFactory.create(ExperienceFactory.create(validatorMapProvider, loggerProvider), preferenceStoreProvider, counterProvider, resourcesProvider, loggerProvider));

    // The draw searcher, betslip info, subscriptions, updater and version tracker are assigned
    // first because the game engine binding takes them all as direct arguments.
    oddsetDrawSearcherProvider = singleton(OddsetDrawSearcherFactory.create(searchApiProvider, loggerProvider, gsonProvider));
    betslipInfoProvider = singleton(BetslipPresenterFactory.create(amountFormatterProvider, oddsetDrawUtilProvider, resourcesProvider));
    drawSubscriptionCollectionProvider = singleton(DrawSubscriptionCollectionFactory.create(socketCoreProvider, drawSubscriberBuilderProvider, loggerProvider));
    ogeUpdaterProvider = singleton(CacheFactory.create(contextProvider, nassauApiProvider, assetsHelperProvider, loggerProvider));
    ogeVersionTrackerProvider = singleton(CommandProvider.of(analyticsProvider));
    // One engine per component, built on first get() from the providers just above plus Gson,
    // context, logger and the preference store.
    gameEngineProvider = singleton(OgeServiceFactory.create(ogeModule, contextProvider, gsonProvider, loggerProvider, betslipInfoProvider, drawSubscriptionCollectionProvider, preferenceStoreProvider, oddsetDrawSearcherProvider, ogeUpdaterProvider, ogeVersionTrackerProvider));
    // The callback and betslip are not wrapped. They are derived through ogeModule from the
    // singleton engine, so each get() asks the module again.
    betslipEngineCallbackProvider = BetslipServiceFactory.create(ogeModule, gameEngineProvider);
    betslipProvider = BetslipAdapterFactory.create(ogeModule, betslipEngineCallbackProvider);
    // The payment repository takes the callback provider rather than a fixed callback, together
    // with the betslip info, searcher and retry handler.
    betslipRepositoryProvider = singleton(PaymentManagerFactory.create(ogeModule, resourcesProvider, nassauApiProvider, betslipEngineCallbackProvider, betslipInfoProvider, oddsetDrawSearcherProvider, retryHandlerProvider, loggerProvider));

    // Not wrapped. Both the scheduler and the notification factory take system-service providers
    // made here from baseModule.
    alarmSchedulerProvider = AlarmSchedulerFactory.newInstance(contextProvider, AlarmManagerFactory.create(baseModule, contextProvider));
    watchNotificationFactoryProvider = NotificationFactory.newInstance(resourcesProvider, NotificationManagerFactory.create(baseModule, contextProvider));
    // One watch manager per component. It combines the socket, subscriber builder, clock, alarms
    // and notifications, and fragments, MainActivity and draw list items all share it.
    watchManagerProvider = singleton(WatchingFactory.create(preferenceStoreProvider, socketCoreProvider, drawSubscriberBuilderProvider, clockProvider, alarmSchedulerProvider, watchNotificationFactoryProvider, analyticsEventHelperProvider, counterProvider, loggerProvider));
    notificationBuilderProvider = NotificationBuilderFactory.create(contextProvider);
    // Everything inside runs on the first get() only. The version-check API component is built
    // from a new UpdateComponentBuilder with environment, the service comes from it, and the
    // manager wraps a checker with a version comparator and a device-bound update service.
    appUpdateManagerProvider = singleton(() -> {
      se.dravotra.update.ApiService service = se.dravotra.update.di.ApiFactory.proxyProvideApi(apiModule,
          se.dravotra.update.di.ComponentFactory.proxyProvideComponent(apiModule, new UpdateComponentBuilder(), environment));
      return new AppUpdateManager(new UpdateChecker(service, new VersionComparator(loggerProvider.get()), loggerProvider.get()),
          se.dravotra.update.di.ServiceFactory.provideService(apiModule, context, loggerProvider.get(), deviceInfoProvider.get()),
          loggerProvider.get());
    });
    // One web view pool. Each LmtWidget made for the draw details header draws from it.
    webViewPoolProvider = singleton(ToolsCacheFactory.create(loggerProvider));

    // One draw repository over the draws API and the multifetcher. The cross-promotion service
    // takes it through this provider.
    drawRepositoryProvider = singleton(() -> new DrawRepository(drawsApiProvider.get(), multifetcherProvider.get()));
    // Written with its full package because the update check uses a different ServiceFactory. Not
    // wrapped.
    crossPromotionsProvider = se.dravotra.baseapplication.crosspromotion.ServiceFactory.newInstance(drawRepositoryProvider, amountFormatterProvider, dateFormatterProvider, preferenceStoreProvider, loggerProvider);
    // Makes a new presenter with the app context on each get(). The click-listener builder and
    // MatchStatisticsFragment each get their own, sharing only the singleton helpers.
    miniStatsPresenterProvider = () -> new MiniStatsPresenter(context, sportApiProvider.get(), statisticsUtilProvider.get(), matchUtilProvider.get(),
        sportserviceStatsUtilProvider.get(), guiEventTextFormatterProvider.get(), multifetcherProvider.get(), socketCoreProvider.get(),
        counterProvider.get(), loggerProvider.get());
    oddsetDetailsNavigatorProvider = () -> new OddsetDetailsNavigator(appSettingsProvider.get());
    // Makes a new draw list item on each get(), with its own SportStatBackgrounds, Rebinder and
    // DrawViewBinder, while the watch manager and cross promotions are shared.
    builderListItemOddsetDrawProvider = () -> new BuilderListItemOddsetDraw(oddsetDrawUtilProvider.get(), oddsetEventUtilsProvider.get(),
        watchManagerProvider.get(), drawViewBinderProvider.get(), betslipProvider.get(), crossPromotionsProvider.get(),
        new SportStatBackgrounds(oddsetDrawUtilProvider.get()), new Rebinder(loggerProvider.get()));
  }

  // ---- objects made for one screen ----

  private OddsetDrawListAdapter newOddsetDrawListAdapter() {
    // Each call builds a separate adapter with its own delegate objects and draw item.
    // OddsetFragment's list and watch list, and each other screen, therefore keep their own
    // adapter state. Only the socket core, logger and amount formatter are the component's single
    // instances.
    return new OddsetDrawListAdapter(socketCoreProvider.get(), loggerProvider.get(), builderListItemOddsetDrawProvider.get(),
        new TitleDividerListItem(), new SpaceListItems(), new ViewWrapperDelegate(), new SimpleDividerListItem(),
        new TipsInfoRowFactory(), new HotPromoListItem(), new TooltipAdapter(), new EmptyStateListItem(), new FormListItems(),
        new ThreeBarsComparisonListItem(), new TwoBarsComparisonListItem(amountFormatterProvider.get(), loggerProvider.get()),
        new TennisHeaderListItem(), new TennisStatsListItem(), new TickerItem(guiEventTextFormatterProvider.get()),
        new KeyValueRowFactory(), new TableHeaderListItem(), new SportserviceTableListItem());
  }

  // Builds a new click-listener builder per call, each with its own MiniStatsPresenter. The watch
  // manager, engine callback and login helper are shared across all of them.
  private OddsetDrawItemClickListenerBuilder newDrawClickListenerBuilder() {
    return new OddsetDrawItemClickListenerBuilder(loggerProvider.get(), oddsetAnalyticsTrackerProvider.get(),
        oddsetDrawUtilProvider.get(), oddsetEventUtilsProvider.get(), loginUserSettingsManagerProvider.get(),
        miniStatsPresenterProvider.get(), watchManagerProvider.get(), betslipEngineCallbackProvider.get());
  }

  // Returns a provider, not a list builder. A fragment can make list builders when it needs them,
  // each reading the shared subscriber builder, cross promotions and tooltip manager at that time.
  private Provider<OddsetListBuilder> oddsetListBuilderProvider() {
    return OddsetListBuilderFactory.create(oddsetDrawUtilProvider, wagerItemFactoryProvider, socketCoreProvider,
        drawSubscriberBuilderProvider, crossPromotionsProvider, tooltipManagerProvider, resourcesProvider);
  }

  // A new loader on each call, so the active-wagers fragment and the wager-details fragment load
  // independently over the same API and request manager.
  private ActiveWagersLoader newActiveWagersLoader() {
    return new ActiveWagersLoader(nassauApiProvider.get(), requestManagerProvider.get(), oddsetDrawUtilProvider.get(),
        wagerHelperProvider.get(), wagerItemFactoryProvider.get(), amountFormatterProvider.get());
  }

  // A new factory on each call, with its own DrawViewBinder and Rebinder. The active wagers and
  // wager details adapters each get one.
  private OddsetWagerEventListItemFactory newWagerEventListItemFactory() {
    return new OddsetWagerEventListItemFactory(oddsetDrawUtilProvider.get(), oddsetEventUtilsProvider.get(), wagerHelperProvider.get(),
        drawViewBinderProvider.get(), new Rebinder(loggerProvider.get()), loggerProvider.get());
  }

  // A new summary item on each call. It takes the amount and date formatters, wager helper and
  // odds item util.
  private WagerSummaryListItem newWagerSummaryListItem() {
    return new WagerSummaryListItem(amountFormatterProvider.get(), dateFormatterProvider.get(), wagerHelperProvider.get(), oddsItemUtilProvider.get());
  }

  // A new news delegate on each call, each with its own QuoteHtmlFormatter. MatchinfoFragment and
  // NewsFragment each get one.
  private NewsFilterDelegate newNewsFilterDelegate() {
    return new NewsFilterDelegate(quoteHtmlFormatterProvider.get(), dateFormatterProvider.get());
  }

  // A new card on each call with its own view binder. The balance, information and personal
  // adapters each get a separate card.
  private BuilderListItemDepositMoneyCard newDepositMoneyCard() {
    return new BuilderListItemDepositMoneyCard(depositMoneyViewBinderProvider.get());
  }

  // The view-model factory receives providers, not objects, so the view models it makes read the
  // objects current at creation. The balance, information and personal fragments each get their
  // own factory.
  private ViewModelFactory<MyProfileViewModel> newMyProfileViewModelFactory() {
    return new ViewModelFactory<>(MyProfileViewModelFactory.create(sharedConfigSourceProvider, externalUrlLauncherProvider,
        swishTransactionManagerProvider, cardDepositViewModelProvider, swishPaymentStateProvider, swishResultListenerProvider,
        playerApiProvider, loginStateProvider, loginUserSettingsManagerProvider, depositLimitsUtilProvider, depositMoneyUtilProvider,
        deviceInfoProvider, betslipProvider, spelpausManagerProvider, resourcesProvider, loggerProvider, namedItemProvider));
  }

  // Shared shape for the expanded betslip and QuickDepositFragment. Each call makes a new factory
  // over the same deposit checker, Swish manager and listener.
  private ViewModelFactory<QuickDepositViewModel> newQuickDepositViewModelFactory() {
    return new ViewModelFactory<>(QuickDepositFactory.create(loginStateProvider, depositMoneyCheckerProvider, swishTransactionManagerProvider,
        swishResultListenerProvider, cardDepositViewModelProvider, resourcesProvider, externalUrlLauncherProvider, loggerProvider));
  }

  // ---- members of the base types ----

  private void injectBaseActivity(BaseActivity instance) {
    // Sets the ten members any BaseActivity needs. The betslip-activity and MainActivity paths
    // call this first, so base members are in place before subclass members are set.
    BaseActivityInjector.injectLogger(instance, loggerProvider.get());
    BaseActivityInjector.injectLoginState(instance, loginStateProvider.get());
    BaseActivityInjector.injectSocket(instance, socketCoreProvider.get());
    BaseActivityInjector.injectAnalyticsHelper(instance, analyticsEventHelperProvider.get());
    BaseActivityInjector.injectTimeLimitsManager(instance, timeLimitsManagerProvider.get());
    BaseActivityInjector.injectRealityCheckManager(instance, realityCheckManagerProvider.get());
    BaseActivityInjector.injectSpelpausManager(instance, spelpausManagerProvider.get());
    BaseActivityInjector.injectSessionTimer(instance, sessionKeepAliveProvider.get());
    BaseActivityInjector.injectThemeManager(instance, nightModeHelperProvider.get());
    BaseActivityInjector.injectStatusDialogManager(instance, statusDialogManagerProvider.get());
  }

  private void injectBaseBetslipActivity(BaseBetslipActivity instance) {
    // Base members first, then the betslip ones. The logger and analytics helper set again here
    // are the same singleton instances the base step used.
    injectBaseActivity(instance);
    BetslipActivityInjector.setLogger(instance, loggerProvider.get());
    BetslipActivityInjector.setBetslipManager(instance, betslipProvider.get());
    BetslipActivityInjector.setDeviceUtil(instance, deviceUtilProvider.get());
    BetslipActivityInjector.setAnalyticsEventHelper(instance, analyticsEventHelperProvider.get());
  }

  private void injectBaseFragment(BaseFragment instance) {
    // The only member of a plain BaseFragment. BaseFragmentNoMVP adds the cache and request
    // managers on top of it.
    BaseFragmentInjector.injectAnalytics(instance, analyticsEventHelper2Provider.get());
  }

  private void injectBaseFragmentNoMVP(BaseFragmentNoMVP instance) {
    // Delegates to injectBaseFragment first. The compiler accepts this only because a
    // BaseFragmentNoMVP is a BaseFragment.
    injectBaseFragment(instance);
    BaseFragmentNoMvpInjector.injectCacheManager(instance, cacheManagerProvider.get());
    // requestManagerProvider is not wrapped, so each fragment gets whatever RequestManagerFactory
    // returns for that get().
    BaseFragmentNoMvpInjector.injectRequestManager(instance, requestManagerProvider.get());
  }

  // ---- AppComponent ----

  @Override
  public void inject(MainActivity instance) {
    // Fills the betslip-activity members first, then MainActivity's own. It receives both the
    // engine callback and the payment repository, which come from the same engine singleton.
    injectBaseBetslipActivity(instance);
    MainActivityInjector.setLogger(instance, loggerProvider.get());
    MainActivityInjector.setLoginState(instance, loginStateProvider.get());
    MainActivityInjector.setLoginManager(instance, loginManagerProvider.get());
    MainActivityInjector.setAmountFormatter(instance, amountFormatterProvider.get());
    // A new CookieDisclaimer on each inject, built from the shared cafe bar helper, launcher,
    // resources and preference store.
    MainActivityInjector.setCookieDisclaimer(instance, new CookieDisclaimer(cafeBarHelperProvider.get(), externalUrlLauncherProvider.get(), resourcesProvider.get(), preferenceStoreProvider.get()));
    MainActivityInjector.setNotificationBuilder(instance, notificationBuilderProvider.get());
    MainActivityInjector.setOgeService(instance, betslipEngineCallbackProvider.get());
    MainActivityInjector.setAppUpdateManager(instance, appUpdateManagerProvider.get());
    MainActivityInjector.setWatchManager(instance, watchManagerProvider.get());
    MainActivityInjector.setPaymentManager(instance, betslipRepositoryProvider.get());
    MainActivityInjector.setPlayerApi(instance, playerApiProvider.get());
    // Made on each inject through createInstance on the factory's shared instance, not through a
    // provider field.
    MainActivityInjector.setPlayerApiUtil(instance, WagerCounterUtilFactory.getInstance().createInstance());
    MainActivityInjector.setKyc(instance, kycProvider.get());
    // The session listener from baseModule, which wraps the expiry checker the login manager also
    // feeds.
    MainActivityInjector.setSessionExpiredHandler(instance, sessionListenerProvider.get());
    MainActivityInjector.setAnalyticsUserPropertyHelper(instance, analyticsUserHelperProvider.get());
    MainActivityInjector.setOddsetAnalyticsTracker(instance, oddsetAnalyticsTrackerProvider.get());
    MainActivityInjector.setAnalyticsEventHelper(instance, analyticsEventHelperProvider.get());
    MainActivityInjector.setStatusDialogManager(instance, statusDialogManagerProvider.get());
    MainActivityInjector.setSettingsManager(instance, preferenceStoreProvider.get());
  }

  @Override
  public void inject(OddsetExpandedBetslipFragment instance) {
    // Only the BaseFragment analytics member comes first. The remaining members set through
    // ExpandedBetslipInjector and OddsetExpandedBetslipFragmentInjector are specific to the
    // expanded betslip.
    injectBaseFragment(instance);
    ExpandedBetslipInjector.setBetslipManagerField(instance, betslipProvider.get());
    ExpandedBetslipInjector.setLoginStateField(instance, loginStateProvider.get());
    ExpandedBetslipInjector.setLoginCoordinatorField(instance, loginUserSettingsManagerProvider.get());
    ExpandedBetslipInjector.setBetslipCallbackField(instance, betslipRepositoryProvider.get());
    ExpandedBetslipInjector.setLoginManagerField(instance, loginManagerProvider.get());
    ExpandedBetslipInjector.setStatusDialogField(instance, statusDialogManagerProvider.get());
    ExpandedBetslipInjector.setSpelpausField(instance, spelpausManagerProvider.get());
    ExpandedBetslipInjector.setKycField(instance, kycProvider.get());
    // The summary is built through ogeModule from the shared betslip info. CompactBetslipFragment
    // gets a different summary from WildcardBetslipFactory over the same info.
    ExpandedBetslipInjector.setBetslipSummaryField(instance, ResponseBetslipFactory.proxyCreateResponseBetslip(ogeModule, betslipInfoProvider.get()));
    ExpandedBetslipInjector.setKycDialogField(instance, kycQuestionnaireLogicProvider.get());
    ExpandedBetslipInjector.setDepositField(instance, depositMoneyUtilProvider.get());
    ExpandedBetslipInjector.setDepositHelperField(instance, depositMoneyCheckerProvider.get());
    ExpandedBetslipInjector.setDepositLimitsField(instance, depositLimitsUtilProvider.get());
    ExpandedBetslipInjector.setSwaggerApiField(instance, playerApiProvider.get());
    ExpandedBetslipInjector.setLogger(instance, loggerProvider.get());
    // A new quick-deposit view-model factory for this fragment, separate from the one
    // QuickDepositFragment gets.
    ExpandedBetslipInjector.setViewModelFactory(instance, newQuickDepositViewModelFactory());
    // The betslip list gets its own OddsetItem, bet amount item, selectors and delegates on each
    // inject. The mode and system selectors both act on the betslip returned by betslipProvider.
    OddsetExpandedBetslipFragmentInjector.setBetslipAdapter(instance, new OddsetBetslipItemList(socketCoreProvider.get(), loggerProvider.get(),
        new OddsetItem(drawBinderProvider.get(), oddsetDrawUtilProvider.get(), oddsetEventUtilsProvider.get(),
            new se.dravotra.baseapplication.listitems.OddsetDrawBinder(oddsetDrawUtilProvider.get(), dateFormatterProvider.get()),
            new Rebinder(loggerProvider.get())),
        new OddsetBetAmountItem(amountFormatterProvider.get(), betslipProvider.get(), deviceUtilProvider.get(), oddsetConfigProvider.get(),
            betAmountStoreProvider.get(), counterProvider.get(), loggerProvider.get()),
        new OddsetModeSelectorItem(betslipProvider.get()), new SystemTypeSelectorItem(betslipProvider.get()),
        new WagerSystemHeaderDelegate(), new WagerSystemRowDelegate(), new BetslipErrorItem(), new TooltipAdapter()));
    OddsetExpandedBetslipFragmentInjector.setBetslipItemFactory(instance, new OddsetBetslipItemFactory(betslipInfoProvider.get(),
        amountFormatterProvider.get(), tooltipManagerProvider.get(), resourcesProvider.get()));
    OddsetExpandedBetslipFragmentInjector.setWagerResponseHandler(instance, oddsetAnalyticsTrackerProvider.get());
    OddsetExpandedBetslipFragmentInjector.setLogger(instance, loggerProvider.get());
    OddsetExpandedBetslipFragmentInjector.setOgeService(instance, betslipEngineCallbackProvider.get());
    // The same BetAmountStore instance is given to OddsetBetAmountItem above and to the settings
    // screen's BetAmountSettingsAdapter.
    OddsetExpandedBetslipFragmentInjector.setStateObservable(instance, betAmountStoreProvider.get());
    OddsetExpandedBetslipFragmentInjector.setTooltipConditions(instance, counterProvider.get());
  }

  @Override
  public void inject(MinaSpelActiveOddsetWagersFragment instance) {
    // Uses the NoMVP base, so this fragment also gets the cache and request managers before its
    // own members.
    injectBaseFragmentNoMVP(instance);
    ActiveWagersFragmentInjector.injectLogger(instance, loggerProvider.get());
    // A new loader from newActiveWagersLoader, separate from the one
    // OddsetMinaSpelWagerDetailsFragment gets.
    ActiveWagersFragmentInjector.injectSportWatcher(instance, newActiveWagersLoader());
    ActiveWagersFragmentInjector.injectLoginState(instance, loginStateProvider.get());
    // The adapter's LoginRequiredListItem reads the shared login state. Its wager event and
    // summary items are new for this fragment.
    ActiveWagersFragmentInjector.injectAdapter(instance, new ActiveOddsetWagersAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new LoginRequiredListItem(loginStateProvider.get()), new OngoingWagerHeaderListItem(), newWagerEventListItemFactory(),
        newWagerSummaryListItem(), new WagerSystemHeaderDelegate(), new WagerSystemRowDelegate(), new TitleDividerListItem(),
        new SpaceListItems(), new ViewWrapperDelegate()));
    ActiveWagersFragmentInjector.injectBetslip(instance, betslipRepositoryProvider.get());
    ActiveWagersFragmentInjector.injectPresenter(instance, oddsetDetailsNavigatorProvider.get());
  }

  @Override
  public void inject(MinaSpelFinishedOddsetWagersFragment instance) {
    injectBaseFragmentNoMVP(instance);
    FinishedWagersFragmentInjector.injectLoginState(instance, loginStateProvider.get());
    // Not wrapped, so this fragment's item factory comes from ListPresenterFactory's get().
    FinishedWagersFragmentInjector.injectAdapter(instance, wagerItemFactoryProvider.get());
    FinishedWagersFragmentInjector.injectSettings(instance, playerApiProvider.get());
    FinishedWagersFragmentInjector.injectLogger(instance, loggerProvider.get());
    // A new header adapter with its own finished-wager item, built over the shared formatters and
    // wager helper.
    FinishedWagersFragmentInjector.injectPresenter(instance, new HeaderWagersAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new LoginRequiredListItem(loginStateProvider.get()),
        new FinishedWagerListItem(amountFormatterProvider.get(), dateFormatterProvider.get(), wagerHelperProvider.get()),
        new TitleDividerListItem(), new ViewWrapperDelegate()));
  }

  @Override
  public void inject(MinaSpelMainFragment instance) {
    // Only the base analytics member is set before this fragment's four own members.
    injectBaseFragment(instance);
    MainFragmentInjector.injectLogger(instance, loggerProvider.get());
    MainFragmentInjector.injectNavigator(instance, deviceUtilProvider.get());
    MainFragmentInjector.injectAnalytics(instance, externalUrlLauncherProvider.get());
    MainFragmentInjector.injectWatching(instance, watchManagerProvider.get());
  }

  @Override
  public void inject(OddsetMinaSpelWagerDetailsFragment instance) {
    injectBaseFragmentNoMVP(instance);
    OddsetWagerDetailsFragmentInjector.injectLogger(instance, loggerProvider.get());
    OddsetWagerDetailsFragmentInjector.injectSportWatcher(instance, newActiveWagersLoader());
    OddsetWagerDetailsFragmentInjector.injectPresenter(instance, oddsetDetailsNavigatorProvider.get());
    // The details adapter gets a WinHeaderListItem, unlike the active list, and its own wager
    // event and summary items.
    OddsetWagerDetailsFragmentInjector.injectAdapter(instance, new OddsetWagersAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new WinHeaderListItem(amountFormatterProvider.get(), wagerHelperProvider.get()), new OngoingWagerHeaderListItem(),
        newWagerEventListItemFactory(), newWagerSummaryListItem(), new WagerSystemHeaderDelegate(), new WagerSystemRowDelegate(),
        new SpaceListItems(), new ViewWrapperDelegate()));
  }

  @Override
  public void inject(EventsFragment instance) {
    injectBaseFragmentNoMVP(instance);
    EventsFragmentInjector.injectLogger(instance, loggerProvider.get());
    EventsFragmentInjector.injectOddsetApi(instance, drawsApiProvider.get());
    EventsFragmentInjector.injectAdapter(instance, new MatchinfoAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new OddsetEventGroupListItem(), new OddsetEventListItem(oddsetEventUtilsProvider.get()),
        new OddsetOutcomeRowListItem(betslipProvider.get()), new OddsetNoEventsListItem()));
    EventsFragmentInjector.injectLoginHelper(instance, loginUserSettingsManagerProvider.get());
    EventsFragmentInjector.injectSocket(instance, socketCoreProvider.get());
    EventsFragmentInjector.injectOutcomeBetslipManager(instance, gameEngineProvider.get());
    EventsFragmentInjector.injectOddsetTracker(instance, oddsetAnalyticsTrackerProvider.get());
    EventsFragmentInjector.injectStorage(instance, appSettingsProvider.get());
    // Given a provider of the summary, so the fragment makes the summary when it needs one.
    EventsFragmentInjector.injectDataProvider(instance, OddsetSummaryFactory.create(oddsetEventUtilsProvider, resourcesProvider));
  }

  @Override
  public void inject(OddsetDetailsFragment instance) {
    injectBaseFragment(instance);
    OddsetDetailsFragmentInjector.injectStorage(instance, appSettingsProvider.get());
    OddsetDetailsFragmentInjector.injectLogger(instance, loggerProvider.get());
    OddsetDetailsFragmentInjector.injectDrawHelper(instance, oddsetDrawUtilProvider.get());
    OddsetDetailsFragmentInjector.injectWatchingManager(instance, watchManagerProvider.get());
    OddsetDetailsFragmentInjector.injectSocket(instance, socketCoreProvider.get());
  }

  @Override
  public void inject(OddsetFilterFragment instance) {
    injectBaseFragmentNoMVP(instance);
    OddsetFilterFragmentInjector.injectLogger(instance, loggerProvider.get());
    OddsetFilterFragmentInjector.injectApiClient(instance, drawsApiProvider.get());
    OddsetFilterFragmentInjector.injectDateFormatter(instance, dateFormatterProvider.get());
    OddsetFilterFragmentInjector.injectDateProvider(instance, clockProvider.get());
    // A new filter adapter with sport and league delegates that share the one league util fetched
    // here.
    OddsetFilterFragmentInjector.injectAdapter(instance, new LeagueFilterListAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new SportFilterDelegate(OddsetSportFormatterProvider.getInstance().get(), leagueUtilProvider.get()),
        new LeagueFilterDelegate(leagueUtilProvider.get())));
    OddsetFilterFragmentInjector.injectFilterSaver(instance, oddsetAnalyticsTrackerProvider.get());
  }

  @Override
  public void inject(OddsetFragment instance) {
    // OddsetFragment gets the NoMVP base members and then about two dozen of its own, including
    // two adapters.
    injectBaseFragmentNoMVP(instance);
    OddsetFragmentInjector.injectSettings(instance, settingsStoreProvider.get());
    OddsetFragmentInjector.injectLogger(instance, loggerProvider.get());
    OddsetFragmentInjector.injectApiClient(instance, drawsApiProvider.get());
    OddsetFragmentInjector.injectSearchService(instance, oddsetDrawSearcherProvider.get());
    // Each of the two calls builds its own adapter, so the main list and the watch list never
    // share delegates or draw items.
    OddsetFragmentInjector.injectListAdapter(instance, newOddsetDrawListAdapter());
    OddsetFragmentInjector.injectWatchListAdapter(instance, newOddsetDrawListAdapter());
    OddsetFragmentInjector.injectDrawSportResolver(instance, oddsetDrawUtilProvider.get());
    OddsetFragmentInjector.injectModelUtils(instance, oddsetEventUtilsProvider.get());
    OddsetFragmentInjector.injectListItemFactory(instance, wagerItemFactoryProvider.get());
    OddsetFragmentInjector.injectBetslipSource(instance, betslipEngineCallbackProvider.get());
    OddsetFragmentInjector.injectRefreshRegistry(instance, cacheManagerProvider.get());
    OddsetFragmentInjector.injectListItemBuilder(instance, newDrawClickListenerBuilder());
    OddsetFragmentInjector.injectFormatter(instance, dateFormatterProvider.get());
    OddsetFragmentInjector.injectDataHolder(instance, deviceUtilProvider.get());
    OddsetFragmentInjector.injectAppConfig(instance, oddsetConfigRepositoryProvider.get());
    OddsetFragmentInjector.injectQuickFilterIconProvider(instance, new FilterIconProvider());
    OddsetFragmentInjector.injectSocketCore(instance, socketCoreProvider.get());
    OddsetFragmentInjector.injectDrawSubscriberBuilder(instance, drawSubscriberBuilderProvider.get());
    OddsetFragmentInjector.injectWatchingService(instance, watchManagerProvider.get());
    // The list builder provider comes from oddsetListBuilderProvider, so the fragment makes list
    // builders as needed.
    OddsetFragmentInjector.injectResultProvider(instance, oddsetListBuilderProvider());
    OddsetFragmentInjector.injectAnalytics2(instance, oddsetAnalyticsTrackerProvider.get());
    OddsetFragmentInjector.injectMinaSpelHelper(instance, oddsetDetailsNavigatorProvider.get());
    OddsetFragmentInjector.injectTooltipExperience(instance, counterProvider.get());
    OddsetFragmentInjector.injectTooltipCombiner(instance, tooltipManagerProvider.get());
  }

  @Override
  public void inject(OddsetLeagueFragment instance) {
    // Same pattern as OddsetFragment, with a single list adapter and the engine as its betslip
    // store.
    injectBaseFragmentNoMVP(instance);
    OddsetLeagueFragmentInjector.injectLogger(instance, loggerProvider.get());
    OddsetLeagueFragmentInjector.injectSearchService(instance, oddsetDrawSearcherProvider.get());
    OddsetLeagueFragmentInjector.injectListAdapter(instance, newOddsetDrawListAdapter());
    OddsetLeagueFragmentInjector.injectBetslipStore(instance, gameEngineProvider.get());
    OddsetLeagueFragmentInjector.injectRouter(instance, cacheManagerProvider.get());
    OddsetLeagueFragmentInjector.injectMinaSpelHelper(instance, newDrawClickListenerBuilder());
    OddsetLeagueFragmentInjector.injectWatchingService(instance, watchManagerProvider.get());
    OddsetLeagueFragmentInjector.injectResultProvider(instance, oddsetListBuilderProvider());
    OddsetLeagueFragmentInjector.injectMinaSpelSettings(instance, oddsetDetailsNavigatorProvider.get());
  }

  @Override
  public void inject(OddsetMainFragment instance) {
    injectBaseFragment(instance);
    OddsetMainFragmentInjector.injectLogger(instance, loggerProvider.get());
    OddsetMainFragmentInjector.injectPageTracker(instance, deviceUtilProvider.get());
  }

  @Override
  public void inject(OddsetSearchFragment instance) {
    // Its list adapter and click-listener builder are new for this fragment. Search history and
    // the searcher are singletons shared with other screens.
    injectBaseFragmentNoMVP(instance);
    OddsetSearchFragmentInjector.injectLogger(instance, loggerProvider.get());
    OddsetSearchFragmentInjector.injectSearchHistory(instance, searchHistoryProvider.get());
    OddsetSearchFragmentInjector.injectSearchService(instance, oddsetDrawSearcherProvider.get());
    OddsetSearchFragmentInjector.injectSportAdapter(instance, newOddsetDrawListAdapter());
    OddsetSearchFragmentInjector.injectMinaSpelState(instance, newDrawClickListenerBuilder());
    OddsetSearchFragmentInjector.injectModelUtils(instance, oddsetDrawUtilProvider.get());
    OddsetSearchFragmentInjector.injectListAdapterFactory(instance, wagerItemFactoryProvider.get());
    OddsetSearchFragmentInjector.injectOddsetDrawService(instance, gameEngineProvider.get());
    OddsetSearchFragmentInjector.injectAnalyticsTracker(instance, cacheManagerProvider.get());
    OddsetSearchFragmentInjector.injectSocketCore(instance, socketCoreProvider.get());
    OddsetSearchFragmentInjector.injectDrawSubscriberBuilder(instance, drawSubscriberBuilderProvider.get());
    OddsetSearchFragmentInjector.injectWatchService(instance, watchManagerProvider.get());
    OddsetSearchFragmentInjector.injectBetslipController(instance, deviceUtilProvider.get());
    OddsetSearchFragmentInjector.injectSearchResultProvider(instance, oddsetListBuilderProvider());
    OddsetSearchFragmentInjector.injectSearchLogger(instance, oddsetAnalyticsTrackerProvider.get());
    OddsetSearchFragmentInjector.injectMinaSpelHelper(instance, oddsetDetailsNavigatorProvider.get());
  }

  @Override
  public void inject(WatchFragment instance) {
    // WatchFragment has the plain BaseFragment base, so it gets the request manager through its
    // own injector rather than the NoMVP one.
    injectBaseFragment(instance);
    WatchFragmentInjector.injectWatchService(instance, watchManagerProvider.get());
    WatchFragmentInjector.injectSportAdapter(instance, newOddsetDrawListAdapter());
    WatchFragmentInjector.injectMinaSpelState(instance, newDrawClickListenerBuilder());
    WatchFragmentInjector.injectSearchService(instance, oddsetDrawSearcherProvider.get());
    WatchFragmentInjector.injectListSource(instance, betslipEngineCallbackProvider.get());
    WatchFragmentInjector.injectDataLoader(instance, requestManagerProvider.get());
    // The oddset.oddset OddsetDrawList, written in full because the A–Z list uses
    // oddset.lists.OddsetDrawList, and it is made new on each inject.
    WatchFragmentInjector.injectWatchResultMapper(instance, new se.dravotra.oddset.oddset.OddsetDrawList(oddsetDrawUtilProvider.get(),
        wagerItemFactoryProvider.get(), socketCoreProvider.get(), drawSubscriberBuilderProvider.get()));
    WatchFragmentInjector.injectMinaSpelHelper(instance, oddsetDetailsNavigatorProvider.get());
    WatchFragmentInjector.injectLogger(instance, loggerProvider.get());
  }

  @Override
  public void inject(OddsetAZListFragment instance) {
    injectBaseFragment(instance);
    // The A–Z adapter's sport and league builders are new per inject. The league util comes from
    // its unwrapped provider.
    OddsetAZListFragmentInjector.injectAdapter(instance, new se.dravotra.oddset.lists.OddsetDrawList(socketCoreProvider.get(),
        loggerProvider.get(), new SportItemBuilder(OddsetSportFormatterProvider.getInstance().get()),
        new AzLeagueItemBuilder(leagueUtilProvider.get())));
    // The presenter is made once per inject by AZListPresenterFactory with the raw context and a
    // new league sorter, then passed through appModule's AZListFactory.
    OddsetAZListFragmentInjector.injectPresenter(instance, AZListFactory.provideAZList(appModule, AZListPresenterFactory.newPresenter(
        context, cacheManagerProvider.get(), requestManagerProvider.get(), dateFormatterProvider.get(),
        oddsetAnalyticsTrackerProvider.get(), drawsApiProvider.get(), loggerProvider.get(),
        OddsetLeagueSorterFactory.getInstance().createInstance())));
  }

  @Override
  public FirebaseTracker getTracker() {
    // Returns the single tracker kept by firebaseTrackerProvider.
    return firebaseTrackerProvider.get();
  }

  @Override
  public CrashlyticsTracker getEventTracker() {
    // Returns the single tracker, with its Gson already set by its singleton lambda.
    return crashlyticsTrackerProvider.get();
  }

  // ---- Injector ----

  @Override
  public void inject(BaseActivity instance) {
    // A plain BaseActivity gets the base members only; no betslip members are set.
    injectBaseActivity(instance);
  }

  @Override
  public void inject(NotificationPublisher instance) {
    // NotificationPublisher gets only the analytics event helper, with no base-type step.
    NotificationPublisherInjector.injectHelper(instance, analyticsEventHelperProvider.get());
  }

  @Override
  public void inject(CrossPromotionDialog instance) {
    // The dialog needs only a logger and the URL launcher, both singletons.
    DialogLoggerInjector.injectLogger(instance, loggerProvider.get());
    AnalyticsMembersInjector.injectLauncher(instance, externalUrlLauncherProvider.get());
  }

  @Override
  public void inject(CompactBetslipFragment instance) {
    // The compact betslip gets the NoMVP base members first, then the betslip and its wildcard
    // summary.
    injectBaseFragmentNoMVP(instance);
    CompactBetslipInjector.setLogger(instance, loggerProvider.get());
    CompactBetslipInjector.setBetslipManager(instance, betslipProvider.get());
    CompactBetslipInjector.setOddsFormatter(instance, amountFormatterProvider.get());
    CompactBetslipInjector.setLoginCoordinator(instance, loginUserSettingsManagerProvider.get());
    CompactBetslipInjector.setBetslipSummary(instance, WildcardBetslipFactory.proxyCreateWildcardBetslip(ogeModule, betslipInfoProvider.get()));
  }

  @Override
  public void inject(BaseFragment instance) {
    injectBaseFragment(instance);
  }

  @Override
  public void inject(QuickDepositFragment instance) {
    // QuickDepositFragment gets no base-type step, only its own view binder and a new view-model
    // factory.
    QuickDepositMembersInjector.injectDepositMoneyUIBinder(instance, depositMoneyViewBinderProvider.get());
    QuickDepositMembersInjector.injectFactory(instance, newQuickDepositViewModelFactory());
  }

  @Override
  public void inject(DialogActivity instance) {
    // DialogActivity runs the full betslip-activity step before its own analytics member.
    injectBaseBetslipActivity(instance);
    DialogAnalyticsInjector.injectAnalytics(instance, analyticsEventHelper2Provider.get());
  }

  @Override
  public void inject(GenericSvsDialogFragment instance) {
    DialogLoggerInjector.injectLogger(instance, loggerProvider.get());
  }

  @Override
  public void inject(GenericInfoFragment instance) {
    // The info fragment gets a new QuoteHtmlFormatter, while the launcher and name item are
    // shared.
    injectBaseFragment(instance);
    GenericInfoFragmentInjector.setHtmlConverter(instance, quoteHtmlFormatterProvider.get());
    GenericInfoFragmentInjector.setExternalUriLauncher(instance, externalUrlLauncherProvider.get());
    GenericInfoFragmentInjector.setAppName(instance, namedItemProvider.get());
  }

  @Override
  public void inject(GenericInfoMainFragment instance) {
    injectBaseFragmentNoMVP(instance);
    GenericInfoMainFragmentInjector.setLogger(instance, loggerProvider.get());
  }

  @Override
  public void inject(AppWebView instance) {
    // AppWebView needs only the assets helper singleton.
    ConfigInjector.setAssetsHelper(instance, assetsHelperProvider.get());
  }

  @Override
  public void inject(BaseBetslipActivity instance) {
    injectBaseBetslipActivity(instance);
  }

  @Override
  public void inject(KycFragment instance) {
    injectBaseFragmentNoMVP(instance);
    // Fetched once into a local so the same object goes to each adapter item and to the fragment.
    // The provider is a singleton, so this matches what later get() calls return.
    KycQuestionnaireLogic logic = kycQuestionnaireLogicProvider.get();
    KycFragmentInjector.setKycApi(instance, playerApiProvider.get());
    KycFragmentInjector.setFormApi(instance, kycQuestionsApiProvider.get());
    KycFragmentInjector.setLoginManager(instance, loginManagerProvider.get());
    // The KYC adapter's question items all act on the one questionnaire logic in the local
    // variable.
    KycFragmentInjector.setAdapter(instance, new KycAdapter(socketCoreProvider.get(), loggerProvider.get(), new FormHeaderAdapter(logic),
        new QuestionTitleListItem(), new QuestionSubtitleAdapter(), new CheckboxQuestionAdapter(logic), new RadioQuestionListItem(logic),
        new ButtonsQuestionAdapter(logic), new DropdownQuestionAdapter(logic), new TextQuestionListItem(logic),
        new ConfirmFooterAdapter(logic), new PreviewAnswerAdapter(logic)));
    KycFragmentInjector.setQuestionnaireLogic(instance, logic);
    KycFragmentInjector.setKyc(instance, kycProvider.get());
    KycFragmentInjector.setRetryHandler(instance, retryHandlerProvider.get());
    KycFragmentInjector.setLogger(instance, loggerProvider.get());
  }

  @Override
  public void inject(LiBar instance) {
    // LiBar is set through its own setter rather than an injector class.
    instance.setLauncher(externalUrlLauncherProvider.get());
  }

  @Override
  public void inject(BankIDLoginFragment instance) {
    injectBaseFragment(instance);
    BankIDLoginFragmentInjector.injectObfuscator(instance, aesObfuscatorProvider.get());
    BankIDLoginFragmentInjector.injectObfuscationConfig(instance, obfusticatedPrefsProvider.get());
    BankIDLoginFragmentInjector.injectUriLauncher(instance, externalUrlLauncherProvider.get());
    // The view-model factory gets providers of the detector, authenticator and launcher. The
    // authenticator provider is not wrapped.
    BankIDLoginFragmentInjector.injectViewModelProvider(instance, new ViewModelFactory<>(
        BankIDLoginViewModelFactory.create(bankIDDetectorProvider, bankIDAuthenticatorProvider, externalUrlLauncherProvider)));
    BankIDLoginFragmentInjector.injectDeviceUtil(instance, deviceUtilProvider.get());
    BankIDLoginFragmentInjector.injectDeviceInfo(instance, deviceInfoProvider.get());
  }

  @Override
  public void inject(LoginFragment instance) {
    injectBaseFragment(instance);
    // The app name doubles as the login tag.
    LoginFragmentInjector.injectLoginTag(instance, appNameProvider.get());
    LoginFragmentInjector.injectLogger(instance, loggerProvider.get());
    LoginFragmentInjector.injectApi(instance, playerApiProvider.get());
    LoginFragmentInjector.injectLoginState(instance, loginStateProvider.get());
    // The raw SharedPreferences, the same instance the preference store wraps.
    LoginFragmentInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    LoginFragmentInjector.injectLoginManager(instance, loginManagerProvider.get());
    LoginFragmentInjector.injectLoginHelper(instance, loginUserSettingsManagerProvider.get());
    LoginFragmentInjector.injectKeyboardHelper(instance, deviceUtilProvider.get());
  }

  @Override
  public void inject(MyProfileHeaderFragment instance) {
    injectBaseFragment(instance);
    MyProfileHeaderFragmentInjector.injectLoginState(instance, loginStateProvider.get());
    MyProfileHeaderFragmentInjector.injectLogger(instance, loggerProvider.get());
    MyProfileHeaderFragmentInjector.injectLoginManager(instance, loginUserSettingsManagerProvider.get());
  }

  @Override
  public void inject(MyProfileMainFragment instance) {
    injectBaseFragment(instance);
    MyProfileMainFragmentInjector.injectDeviceUtil(instance, deviceUtilProvider.get());
    MyProfileMainFragmentInjector.injectLogger(instance, loggerProvider.get());
  }

  @Override
  public void inject(MyProfileBalanceFragment instance) {
    injectBaseFragment(instance);
    MyProfileBalanceFragmentInjector.injectLogger(instance, loggerProvider.get());
    // The balance adapter gets a new profile card header, action card, deposit card and
    // deposit-limits card, built over the shared formatter and limits util.
    MyProfileBalanceFragmentInjector.injectBalanceAdapter(instance, new BalanceListAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new ProfileCardHeaderListItem(loggerProvider.get()), new BuilderListItemMyProfileCardAction(), newDepositMoneyCard(),
        new BuilderListItemSwishCardDisabled(), new BuilderListItemDepositLimitsCard(amountFormatterProvider.get(), depositLimitsUtilProvider.get()),
        new SpaceListItems()));
    MyProfileBalanceFragmentInjector.injectViewModelProvider(instance, newMyProfileViewModelFactory());
    MyProfileBalanceFragmentInjector.injectLoginState(instance, loginStateProvider.get());
  }

  @Override
  public void inject(InformationFragment instance) {
    injectBaseFragment(instance);
    InformationFragmentInjector.injectLogger(instance, loggerProvider.get());
    InformationFragmentInjector.injectInformationAdapter(instance, new InformationListAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new ProfileCardHeaderListItem(loggerProvider.get()), new BuilderListItemMyProfileCardAction(), newDepositMoneyCard(),
        new BuilderListItemSwishCardDisabled(), new HtmlBodyListItem(), new ImageListItem(loggerProvider.get()), new SpaceListItems(),
        new ViewWrapperDelegate()));
    InformationFragmentInjector.injectViewModelProvider(instance, newMyProfileViewModelFactory());
    // Wrapped with DoubleCheck.lazy, so the config repository is fetched the first time the
    // fragment calls get() on the Lazy and is kept after that.
    InformationFragmentInjector.injectOddsetConfigProvider(instance, DoubleCheck.lazy(oddsetConfigRepositoryProvider));
    InformationFragmentInjector.injectAppConfig(instance, sharedConfigSourceProvider.get());
  }

  @Override
  public void inject(MyProfileSettingsFragment instance) {
    injectBaseFragment(instance);
    // The load-result builder provider is made fresh on each inject from the night-mode and
    // tooltip manager providers, and only the settings view-model factory reads it.
    Provider<MyProfileSettingsLoadResultBuilder> loadResultBuilderProvider = MobileSettingsFactory.create(appModule,
        OddsetDrawClickListenerBuilderFactory.create(nightModeHelperProvider, tooltipManagerProvider));
    MobileSettingsFragmentInjector.injectViewModelProvider(instance, new ViewModelFactory<>(
        MobileSettingsViewModelFactory.create(loginManagerProvider, loadResultBuilderProvider)));
    // The settings toggles and the bet amount settings item all share the one preference store,
    // bet amount store and counter.
    MobileSettingsFragmentInjector.injectAdapter(instance, new MyProfileSettingsAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new ViewWrapperDelegate(), new BuilderListItemTransparentButton(),
        new SettingsToggleListItem(preferenceStoreProvider.get(), loggerProvider.get()),
        new BuilderListItemSettingsMultiToggle(preferenceStoreProvider.get(), loggerProvider.get()),
        new BetAmountSettingsAdapter(amountFormatterProvider.get(), oddsetConfigProvider.get(), betAmountStoreProvider.get(),
            analyticsEventHelperProvider.get(), counterProvider.get())));
    MobileSettingsFragmentInjector.injectSettingsManager(instance, preferenceStoreProvider.get());
    MobileSettingsFragmentInjector.injectNightModeManager(instance, nightModeHelperProvider.get());
    MobileSettingsFragmentInjector.injectLogger(instance, loggerProvider.get());
  }

  @Override
  public void inject(MyProfilePersonalFragment instance) {
    injectBaseFragment(instance);
    PersonalFragmentInjector.injectLogger(instance, loggerProvider.get());
    // The personal adapter gets its own header, action card and deposit card.
    PersonalFragmentInjector.injectPersonalAdapter(instance, new PersonalAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new ProfileCardHeaderListItem(loggerProvider.get()), new BuilderListItemMyProfileCardAction(), newDepositMoneyCard(),
        new SpaceListItems()));
    PersonalFragmentInjector.injectViewModelProvider(instance, newMyProfileViewModelFactory());
  }

  @Override
  public void inject(SwitchDepositMethodFragment instance) {
    injectBaseFragment(instance);
    SwitchDepositMethodFragmentInjector.injectLogger(instance, loggerProvider.get());
    // The view-model factory receives providers of resources, login state, preference store,
    // shared config and logger.
    SwitchDepositMethodFragmentInjector.injectViewModelProvider(instance, new ViewModelFactory<>(SwitchDepositMethodFactory.create(
        resourcesProvider, loginStateProvider, preferenceStoreProvider, sharedConfigSourceProvider, loggerProvider)));
  }

  @Override
  public void inject(ResponsibleGamingDialogFragment instance) {
    // No base-type step. The four pages are made new on each inject over the shared player API,
    // formatters and launcher.
    SpelansvarFragmentInjector.injectStatusDialogManager(instance, statusDialogManagerProvider.get());
    SpelansvarFragmentInjector.injectDepositLimitsPage(instance, new DepositLimitsPage(playerApiProvider.get(), amountFormatterProvider.get(),
        externalUrlLauncherProvider.get(), loggerProvider.get()));
    SpelansvarFragmentInjector.injectHistoryPage(instance, new HistoryPage(playerApiProvider.get(), amountFormatterProvider.get(),
        externalUrlLauncherProvider.get(), loggerProvider.get()));
    SpelansvarFragmentInjector.injectLastLoginPage(instance, new LastLoginPage(loginStateProvider.get(), dateFormatterProvider.get(),
        externalUrlLauncherProvider.get(), loggerProvider.get()));
    SpelansvarFragmentInjector.injectTimeLimitsPage(instance, new TimeLimitsPage(resourcesProvider.get(), playerApiProvider.get(),
        externalUrlLauncherProvider.get(), loggerProvider.get()));
  }

  // ---- FragmentInjector ----

  @Override
  public void inject(MatchinfoFragment instance) {
    // MatchinfoFragment gets the NoMVP base members, then the APIs, formatters and a new
    // NewsContentMapper.
    injectBaseFragmentNoMVP(instance);
    MatchinfoFragmentInjector.setLogger(instance, loggerProvider.get());
    MatchinfoFragmentInjector.setDrawApi(instance, basicFilterApiProvider.get());
    MatchinfoFragmentInjector.setRosterApi(instance, sportApiProvider.get());
    MatchinfoFragmentInjector.setMatchFormatter(instance, dateFormatterProvider.get());
    MatchinfoFragmentInjector.setPriceFormatter(instance, amountFormatterProvider.get());
    MatchinfoFragmentInjector.setMatchUtil(instance, matchUtilProvider.get());
    MatchinfoFragmentInjector.setListItemMapper(instance, eventFormatterProvider.get());
    MatchinfoFragmentInjector.setStatistics(instance, eventTextFormatterProvider.get());
    MatchinfoFragmentInjector.setItemFactory(instance, new NewsContentMapper());
    MatchinfoFragmentInjector.setSocket(instance, socketCoreProvider.get());
    MatchinfoFragmentInjector.setMultiFetcher(instance, multifetcherProvider.get());
    // The details adapter gets its own news delegate, chronological item, prediction item and
    // distribution labels, all over shared formatters.
    MatchinfoFragmentInjector.setAdapter(instance, new OddsetDetailsAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new ViewWrapperDelegate(), newNewsFilterDelegate(),
        new ChronologicalListItem(eventTextFormatterProvider.get(), statisticsUtilProvider.get(), eventFormatterProvider.get()),
        new TitleDividerItem(), new KeyValueRowFactory(), new ChronologicalTitleDividerFactory(), new TipsInfoRowFactory(),
        new OddsetRowFactory(), new PredictionListItem(new IndentedTextFactory(), quoteHtmlFormatterProvider.get()),
        new DistributionLabels(amountFormatterProvider.get()), new ThreeBarsComparisonListItem()));
  }

  @Override
  public void inject(TeamFormationFragment instance) {
    // Team formation reads through the multifetcher and sport API, with a lineup util taken from
    // its provider's shared instance.
    injectBaseFragmentNoMVP(instance);
    TeamFormationInjector.setLogger(instance, loggerProvider.get());
    TeamFormationInjector.setFormationData(instance, multifetcherProvider.get());
    TeamFormationInjector.setApi(instance, sportApiProvider.get());
    TeamFormationInjector.setMatchUtil(instance, matchUtilProvider.get());
    TeamFormationInjector.setFormationUtil(instance, LineupUtilProvider.getInstance().get());
  }

  @Override
  public void inject(LeagueTableFragment instance) {
    injectBaseFragment(instance);
    // Fetched once into a local, so the presenter, LeagueTableListItem and
    // CompetitionLegendFactory all work with the same league table util object.
    LeagueTableUtil leagueTableUtil = LeagueTableUtilProvider.getInstance().get();
    LeagueTableFragmentInjector.setPresenter(instance, new LeagueTablePresenterImpl(context, cacheManagerProvider.get(),
        requestManagerProvider.get(), sportApiProvider.get(), leagueUtilProvider.get(), leagueTableUtil, matchUtilProvider.get(),
        loggerProvider.get()));
    // The tracker member is set to the logger singleton.
    LeagueTableFragmentInjector.setTracker(instance, loggerProvider.get());
    LeagueTableFragmentInjector.setAdapter(instance, new LeagueTableAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new SingleSelectorListItem(), new TwoSpinnerSelectorsListItem(), new LeagueTableHeaderFactory(),
        new LeagueTableListItem(leagueTableUtil), new CompetitionLegendFactory(leagueTableUtil), new SpaceListItems()));
  }

  @Override
  public void inject(MatchStatisticsFragment instance) {
    injectBaseFragment(instance);
    // sportserviceStatsUtilProvider is not wrapped, so this local makes the presenter and the
    // adapter items share one stats util instead of fetching one each.
    SportserviceStatsUtil statsUtil = sportserviceStatsUtilProvider.get();
    MatchStatisticsInjector.setPresenter(instance, new MatchStatisticsPresenter(context, cacheManagerProvider.get(),
        sportInitRepositoryProvider.get(), requestManagerProvider.get(), multifetcherProvider.get(), socketCoreProvider.get(),
        sportApiProvider.get(), amountFormatterProvider.get(), statsUtil, eventTextFormatterProvider.get(), loggerProvider.get()));
    MatchStatisticsInjector.setToolsHelper(instance, loggerProvider.get());
    // The statistics adapter is built with its own set of list item delegates. Several delegate
    // types appear more than once in its argument list, and each occurrence is a separate object.
    MatchStatisticsInjector.setAdapter(instance, new MatchStatisticsAdapter(socketCoreProvider.get(), loggerProvider.get(),
        new TitleDividerItem(), new SimpleDividerListItem(), new SpaceListItems(), new CircleComparisonListItem(),
        new TwoBarsComparisonListItem(amountFormatterProvider.get(), loggerProvider.get()), new TeamMeetingsMatchListItem(),
        new HockeyShotsListItem(statsUtil, amountFormatterProvider.get()), new SingleSelectorListItem(), new TennisTeamMeetingsItem(),
        new TennisStatsListItem(), new TennisHeaderListItem(), new TeamGoalAverageListItem(statsUtil),
        new TeamLastMatchItem(context, statsUtil), new TwoSpinnerSelectorsListItem(), new TipsInfoRowFactory(),
        new TableHeaderListItem(), new SportserviceTableListItem(), new FormListItems(), new KeyValueRowFactory(),
        new ThreeBarsComparisonListItem(), new EmptyStateListItem(),
        new TwoBarsComparisonListItem(amountFormatterProvider.get(), loggerProvider.get()),
        new TickerItem(guiEventTextFormatterProvider.get()), new TableHeaderListItem(), new SportserviceTableListItem(),
        new FormListItems(), new KeyValueRowFactory(), new ThreeBarsComparisonListItem(), new TennisStatsListItem(),
        new TennisHeaderListItem()));
    // A new MiniStatsPresenter for this fragment, made by miniStatsPresenterProvider.
    MatchStatisticsInjector.setItemHandler(instance, miniStatsPresenterProvider.get());
  }

  @Override
  public void inject(OddsetDrawDetailsHeaderFragment instance) {
    injectBaseFragmentNoMVP(instance);
    // One stats util for this header, shared by the football, hockey and tennis item factories
    // through this local variable.
    SportserviceStatsUtil statsUtil = sportserviceStatsUtilProvider.get();
    OddsetDrawDetailsHeaderInjector.setSocketCore(instance, socketCoreProvider.get());
    // A new draw list item from builderListItemOddsetDrawProvider for this header.
    OddsetDrawDetailsHeaderInjector.setListItem(instance, builderListItemOddsetDrawProvider.get());
    OddsetDrawDetailsHeaderInjector.setHeaderItems(instance, new LiveWidgetFootballItem(oddsetDrawUtilProvider.get(), statsUtil,
        amountFormatterProvider.get(), guiEventTextFormatterProvider.get()));
    OddsetDrawDetailsHeaderInjector.setOddsItems(instance, new HockeyListItemFactory(oddsetDrawUtilProvider.get(), statsUtil,
        amountFormatterProvider.get(), guiEventTextFormatterProvider.get(), loggerProvider.get()));
    OddsetDrawDetailsHeaderInjector.setDrawItems(instance, new TennisListItemFactory(oddsetDrawUtilProvider.get(), statsUtil));
    OddsetDrawDetailsHeaderInjector.setDrawUtil(instance, oddsetDrawUtilProvider.get());
    OddsetDrawDetailsHeaderInjector.setLeagueUtil(instance, leagueUtilProvider.get());
    OddsetDrawDetailsHeaderInjector.setEventInfoUtil(instance, EventInfoUtilProvider.getInstance().get());
    OddsetDrawDetailsHeaderInjector.setApi(instance, sportApiProvider.get());
    OddsetDrawDetailsHeaderInjector.setSportBackgroundUtil(instance, new SportStatBackgrounds(oddsetDrawUtilProvider.get()));
    OddsetDrawDetailsHeaderInjector.setAnalyticsHelper(instance, appSettingsProvider.get());
    OddsetDrawDetailsHeaderInjector.setLogger(instance, loggerProvider.get());
    // A new LmtWidget per inject, drawing from the shared web view pool and config repository.
    OddsetDrawDetailsHeaderInjector.setLmtManager(instance, new LmtWidget(webViewPoolProvider.get(), oddsetDrawUtilProvider.get(),
        oddsetConfigRepositoryProvider.get(), loggerProvider.get()));
  }

  @Override
  public void inject(NewsFragment instance) {
    injectBaseFragmentNoMVP(instance);
    NewsFragmentInjector.setLogger(instance, loggerProvider.get());
    NewsFragmentInjector.setApi(instance, basicFilterApiProvider.get());
    // NewsFragment gets its own NewsContentMapper and its own news delegate through
    // newNewsFilterDelegate.
    NewsFragmentInjector.setItemFactory(instance, new NewsContentMapper());
    NewsFragmentInjector.setAdapter(instance, new NewsAdapter(socketCoreProvider.get(), loggerProvider.get(), newNewsFilterDelegate(),
        new TitleDividerItem(), new ViewWrapperDelegate()));
    NewsFragmentInjector.setMatchUtil(instance, matchUtilProvider.get());
  }

  // ---- TooltipListener: each tooltip view gets the app's tooltip manager ----

  @Override
  public void inject(TooltipView view) {
    // Every TooltipView gets the same tooltip manager singleton, so tooltips on different screens
    // are judged by one manager.
    view.setTooltipTracker(tooltipManagerProvider.get());
  }

  // ---- LunaComponent (BaseApplication hands the component out as one) ----

  @Override
  public LunaLoggerImpl getService() {
    // Delegates to the single Luna component, so repeated calls return the logger cached by that
    // component's serviceProvider.
    return lunaComponentProvider.get().getService();
  }

  @Override
  public void inject(LunaBackgroundService service) {
    // Delegates to the same Luna component, which sets the logger and a new publish task on the
    // service.
    lunaComponentProvider.get().inject(service);
  }

  // ---- builders of the component and its inner components ----

  private static final class Builder implements AppComponent.Builder {
    private Application application;
    private Context context;
    private String appId;
    private ApiModule apiModule;
    private AppModule appModule;
    private NetworkModule networkModule;
    private AnimationBase animationBase;
    private LoggerModule loggerModule;
    private String baseUrl;
    private String apiKey;
    private String environment;

    @Override
    public Builder setApplication(Application app) {
      // checkNotNull throws a NullPointerException on a null argument. Calling a setter again
      // replaces the earlier value.
      this.application = Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public Builder setContext(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder setAppId(String appId) {
      this.appId = Preconditions.checkNotNull(appId);
      return this;
    }

    @Override
    public Builder setAnalyticsConfig(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    @Override
    public Builder setBaseModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public Builder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public Builder setAnimationBase(AnimationBase animationBase) {
      this.animationBase = Preconditions.checkNotNull(animationBase);
      return this;
    }

    @Override
    public Builder setLoggerModule(LoggerModule loggerModule) {
      this.loggerModule = Preconditions.checkNotNull(loggerModule);
      return this;
    }

    @Override
    public Builder setBaseUrl(String baseUrl) {
      this.baseUrl = Preconditions.checkNotNull(baseUrl);
      return this;
    }

    @Override
    public Builder setApiKey(String apiKey) {
      this.apiKey = Preconditions.checkNotNull(apiKey);
      return this;
    }

    @Override
    public Builder setEnvironment(String environment) {
      this.environment = Preconditions.checkNotNull(environment);
      return this;
    }

    @Override
    public AppComponent build() {
      // Checks that each of the eleven inputs was set, throwing an IllegalStateException that
      // names the type. The four strings are all checked against String.class, so a missing apiKey
      // and a missing baseUrl give the same message.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(loggerModule, LoggerModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(animationBase, AnimationBase.class);
      Preconditions.checkBuilderRequirement(appId, String.class);
      Preconditions.checkBuilderRequirement(baseUrl, String.class);
      Preconditions.checkBuilderRequirement(apiKey, String.class);
      Preconditions.checkBuilderRequirement(environment, String.class);
      // Makes a new component on each call. Two calls on one builder give two graphs with separate
      // singletons.
      return new DaggerAppComponent(this);
    }
  }

  /** The REST API client for one base URL, with one HTTP client and the app's cookie jar. */
  private final class ApiComponentBuilder implements ApiComponent.Builder {
    private ApiClientModule path;

    @Override
    public ApiComponent.Builder setPath(ApiClientModule path) {
      // Rejects null at once, so build() only needs to check whether it was set.
      this.path = Preconditions.checkNotNull(path);
      return this;
    }

    @Override
    public ApiComponent build() {
      Preconditions.checkBuilderRequirement(path, ApiClientModule.class);
      // Each built component caches its own ApiClient. Because apiComponentProvider is a
      // singleton, the app ends up with one client for baseUrl, using this component's cookie jar.
      Provider<ApiClient> clientProvider = DoubleCheck.provider(ApiClientFactory.create(path, contextProvider, cookieJarProvider, loggerProvider));
      // The method reference on clientProvider is the ApiComponent that build() returns, so
      // calling it yields the cached client.
      return clientProvider::get;
    }
  }

  /** The update check's API client for one base URL. */
  private final class UpdateComponentBuilder implements se.dravotra.update.di.ApiComponent.ComponentBuilder {
    private ApiClientBuilder request;

    @Override
    public se.dravotra.update.di.ApiComponent.ComponentBuilder withRequest(ApiClientBuilder request) {
      this.request = Preconditions.checkNotNull(request);
      return this;
    }

    @Override
    public se.dravotra.update.di.ApiComponent build() {
      Preconditions.checkBuilderRequirement(request, ApiClientBuilder.class);
      // Like the REST builder, but the update client's factory gets no cookie jar. The update
      // check runs without the app's cookies.
      Provider<ApiClient> clientProvider = DoubleCheck.provider(se.dravotra.update.di.ApiClientFactory.create(request, contextProvider, loggerProvider));
      return clientProvider::get;
    }
  }

  /** The Luna log sender for one base URL. */
  private final class LunaComponentBuilder implements LunaComponent.Builder {
    private se.dravotra.logger.luna.di.NetworkModule module;

    @Override
    public LunaComponent.Builder setModule(se.dravotra.logger.luna.di.NetworkModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public LunaComponent build() {
      // The module must be set before build(), since LunaComponentImpl's constructor reads it at
      // once.
      Preconditions.checkBuilderRequirement(module, se.dravotra.logger.luna.di.NetworkModule.class);
      // A new component per build. lunaComponentProvider keeps the first one, so in practice one
      // LunaComponentImpl exists per app component.
      return new LunaComponentImpl(module);
    }
  }

  // An inner class, so it reads the outer component's context, logger, persistence and device-info
  // providers instead of holding its own.
  private final class LunaComponentImpl implements LunaComponent {
    private final Provider<LunaLoggerImpl> serviceProvider;

    private LunaComponentImpl(se.dravotra.logger.luna.di.NetworkModule module) {
      // Chains the logger into an interceptor, then a client, then Retrofit with the Luna Gson,
      // then the API. None of these is cached, but serviceProvider reads apiProvider only on its
      // first get().
      Provider<LunaApi> apiProvider = ApiFactory.create(module, RetrofitFactory.create(module,
          se.dravotra.logger.luna.di.GsonFactory.create(module),
          ClientFactory.create(module, InterceptorFactory.create(module, loggerProvider))));
      // The logger is made once, on first get(), with a new serializer and task scheduler and the
      // shared persistence. getService() therefore returns one object per Luna component.
      serviceProvider = DoubleCheck.provider(() -> new LunaLoggerImpl(context, apiProvider.get(), new LunaJsonSerializer(),
          lunaPersistenceProvider.get(), new LunaTaskScheduler(loggerProvider.get()), loggerProvider.get(),
          deviceInfoProvider.get(), ContextHelperFactory.create(contextProvider).newInstance()));
    }

    @Override
    public LunaLoggerImpl getService() {
      // Returns the cached Luna logger; the first call builds it and its API chain.
      return serviceProvider.get();
    }

    @Override
    public void inject(LunaBackgroundService service) {
      // Sets the service's logger, then a new publish task per inject. The task reads the shared
      // persistence and the sender from lunaSenderProvider, which is not wrapped.
      LunaServiceInjector.setLogger(service, loggerProvider.get());
      LunaServiceInjector.setPublishTask(service, new LunaPublishTask(lunaPersistenceProvider.get(), new LunaJsonSerializer(),
          lunaSenderProvider.get(), loggerProvider.get()));
    }
  }
}
