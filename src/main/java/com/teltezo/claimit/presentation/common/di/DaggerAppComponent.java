/*
 * Builds the app's object graph by wiring provider chains. The outer component holds app-wide
 * providers, most wrapped in DoubleCheck, so each object is made on its first get() and then
 * reused. Each plus(...) call returns a new inner subcomponent that builds one screen's interactor
 * and presenter on top of those shared providers. The caller configures Builder (AppModule is
 * required, ClaimItApiModule has a default), build() runs initialize once, and the inject(...)
 * methods then set fields through the matching _MembersInjector static methods. Initialize creates
 * only provider objects; repositories, the API client and presenters appear on first get().
 */
package com.teltezo.claimit.presentation.common.di;

import android.app.Application;

import com.teltezo.claimit.MyFirebaseMessagingService;
import com.teltezo.claimit.MyFirebaseMessagingService_MembersInjector;
import com.teltezo.claimit.domain.abstraction.IAssetsRepository;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.IResultThread;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.abstraction.IWorkerThread;
import com.teltezo.claimit.framework.api.ClaimItApiInteractor;
import com.teltezo.claimit.framework.api.ClaimItApiInteractor_MembersInjector;
import com.teltezo.claimit.framework.api.ClaimItApiModule;
import com.teltezo.claimit.framework.api.ClaimItApiModule_ProvideClaimItApiFactory;
import com.teltezo.claimit.framework.api.ClaimItApiModule_ProvideHttpClientFactory;
import com.teltezo.claimit.framework.api.ClaimItApiModule_ProvideRestAdapterFactory;
import com.teltezo.claimit.framework.api.StageLogService;
import com.teltezo.claimit.framework.api.StageLogService_MembersInjector;
import com.teltezo.claimit.framework.api.SyncAPIService;
import com.teltezo.claimit.framework.api.SyncAPIService_MembersInjector;
import com.teltezo.claimit.framework.api.TokenRequest;
import com.teltezo.claimit.framework.notifications.AlarmReceiver;
import com.teltezo.claimit.framework.notifications.AlarmReceiver_MembersInjector;
import com.teltezo.claimit.framework.notifications.NotificationHelper;
import com.teltezo.claimit.framework.notifications.NotificationHelper_MembersInjector;
import com.teltezo.claimit.framework.notifications.TimeZoneListener;
import com.teltezo.claimit.framework.notifications.TimeZoneListener_MembersInjector;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.App_MembersInjector;
import com.teltezo.claimit.presentation.appointment.AppointmentContract;
import com.teltezo.claimit.presentation.appointment.AppointmentDetailsView;
import com.teltezo.claimit.presentation.appointment.AppointmentDetailsView_MembersInjector;
import com.teltezo.claimit.presentation.appointment.AppointmentInteractor_Factory;
import com.teltezo.claimit.presentation.appointment.AppointmentModule;
import com.teltezo.claimit.presentation.appointment.AppointmentModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.appointment.AppointmentSubComponent;
import com.teltezo.claimit.presentation.appointment.AppointmentView;
import com.teltezo.claimit.presentation.appointment.AppointmentView_MembersInjector;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogActivity_MembersInjector;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogContract;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogInteractor_Factory;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogModule;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogSubComponent;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeActivity_MembersInjector;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeContract;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeInteractor_Factory;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeModule;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeSubComponent;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListActivity_MembersInjector;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListContract;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListInteractor_Factory;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListModule;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListModule_ProvidesPresenterImplFactory;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListSubComponent;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeActivity_MembersInjector;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeContract;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeInteractor_Factory;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeModule;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeSubComponent;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordContract;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordInteractor_Factory;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordModule;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordSubComponent;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordView;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordView_MembersInjector;
import com.teltezo.claimit.presentation.chatbot.ChatActivity;
import com.teltezo.claimit.presentation.chatbot.ChatActivity_MembersInjector;
import com.teltezo.claimit.presentation.chatbot.ChatContract;
import com.teltezo.claimit.presentation.chatbot.ChatInteractor_Factory;
import com.teltezo.claimit.presentation.chatbot.ChatModule;
import com.teltezo.claimit.presentation.chatbot.ChatModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.chatbot.ChatSubComponent;
import com.teltezo.claimit.presentation.chatbot.bot.ChatBotContract;
import com.teltezo.claimit.presentation.chatbot.bot.ChatBotInteractor_Factory;
import com.teltezo.claimit.presentation.chatbot.bot.ChatBotModule;
import com.teltezo.claimit.presentation.chatbot.bot.ChatBotModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.chatbot.bot.ChatBotSubComponent;
import com.teltezo.claimit.presentation.chatbot.bot.ChatbotActivity;
import com.teltezo.claimit.presentation.chatbot.bot.ChatbotActivity_MembersInjector;
import com.teltezo.claimit.presentation.common.bus.RxBus;
import com.teltezo.claimit.presentation.common.di.modules.AppModule;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_GetApplicationFactory;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_ProvideAssetsRepositoryFactory;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_ProvideCompressorFactory;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_ProvideInteractorSubscriptionFactory;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_ProvideLoggerFactory;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_ProvideNetworkUtilFactory;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_ProvideResultThreadFactory;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_ProvideRxBusFactory;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_ProvideSettingsRepositoryFactory;
import com.teltezo.claimit.presentation.common.di.modules.AppModule_ProvideWorkerThreadFactory;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;
import com.teltezo.claimit.presentation.consent.ConsentSignActivity;
import com.teltezo.claimit.presentation.consent.ConsentSignActivity_MembersInjector;
import com.teltezo.claimit.presentation.consent.ConsentSignContract;
import com.teltezo.claimit.presentation.consent.ConsentSignInteracor_Factory;
import com.teltezo.claimit.presentation.consent.ConsentSignModule;
import com.teltezo.claimit.presentation.consent.ConsentSignModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.consent.ConsentSignSubComponent;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListActivity;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListActivity_MembersInjector;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListContract;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListInteractor_Factory;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListModule;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListSubComponent;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogActivity;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogActivity_MembersInjector;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogContract;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogInteractor_Factory;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogModule;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogSubComponent;
import com.teltezo.claimit.presentation.dashboard.DashboardContract;
import com.teltezo.claimit.presentation.dashboard.DashboardInteractor_Factory;
import com.teltezo.claimit.presentation.dashboard.DashboardModule;
import com.teltezo.claimit.presentation.dashboard.DashboardModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.dashboard.DashboardSubComponent;
import com.teltezo.claimit.presentation.dashboard.DashboardView;
import com.teltezo.claimit.presentation.dashboard.DashboardView_MembersInjector;
import com.teltezo.claimit.presentation.dashboard.EIcDocumentMessageActivity;
import com.teltezo.claimit.presentation.dashboard.EIcDocumentMessageActivity_MembersInjector;
import com.teltezo.claimit.presentation.diary.DiaryEntryActivity;
import com.teltezo.claimit.presentation.diary.DiaryEntryActivity_MembersInjector;
import com.teltezo.claimit.presentation.diary.DiaryEntryContract;
import com.teltezo.claimit.presentation.diary.DiaryEntryInteractor_Factory;
import com.teltezo.claimit.presentation.diary.DiaryEntryModule;
import com.teltezo.claimit.presentation.diary.DiaryEntryModule_ProvidesPresesenterFactory;
import com.teltezo.claimit.presentation.diary.DiaryEntrySubComponent;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageActivity;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageActivity_MembersInjector;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageContract;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageInteractor_Factory;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageModule;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageSubComponent;
import com.teltezo.claimit.presentation.documentsign.DocumentSignActivity;
import com.teltezo.claimit.presentation.documentsign.DocumentSignActivity_MembersInjector;
import com.teltezo.claimit.presentation.documentsign.DocumentSignContract;
import com.teltezo.claimit.presentation.documentsign.DocumentSignInteractor_Factory;
import com.teltezo.claimit.presentation.documentsign.DocumentSignModule;
import com.teltezo.claimit.presentation.documentsign.DocumentSignModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.documentsign.DocumentSubComponent;
import com.teltezo.claimit.presentation.drawer.DrawerContract;
import com.teltezo.claimit.presentation.drawer.DrawerInteractor_Factory;
import com.teltezo.claimit.presentation.drawer.DrawerModule;
import com.teltezo.claimit.presentation.drawer.DrawerModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.drawer.DrawerSubComponent;
import com.teltezo.claimit.presentation.drawer.DrawerView;
import com.teltezo.claimit.presentation.drawer.DrawerView_MembersInjector;
import com.teltezo.claimit.presentation.feedimage.FeedImageActivity;
import com.teltezo.claimit.presentation.feedimage.FeedImageActivity_MembersInjector;
import com.teltezo.claimit.presentation.feedimage.FeedImageContract;
import com.teltezo.claimit.presentation.feedimage.FeedImageInteractor_Factory;
import com.teltezo.claimit.presentation.feedimage.FeedImageModule;
import com.teltezo.claimit.presentation.feedimage.FeedImageModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.feedimage.FeedImageSubComponent;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogActivity;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogActivity_MembersInjector;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogContract;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogInteractor_Factory;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogModule;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogSubComponent;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListActivity;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListActivity_MembersInjector;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListContract;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListInteractor_Factory;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListModule;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListModule_ProvidesPresenterImplFactory;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListSubComponent;
import com.teltezo.claimit.presentation.help.HelpActivity;
import com.teltezo.claimit.presentation.help.HelpActivity_MembersInjector;
import com.teltezo.claimit.presentation.help.HelpContract;
import com.teltezo.claimit.presentation.help.HelpInteractor_Factory;
import com.teltezo.claimit.presentation.help.HelpModule;
import com.teltezo.claimit.presentation.help.HelpModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.help.HelpSubComponent;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogActivity;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogActivity_MembersInjector;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogContract;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogInteractor_Factory;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogModule;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogSubComponent;
import com.teltezo.claimit.presentation.imageupload.ImageUploadActivity;
import com.teltezo.claimit.presentation.imageupload.ImageUploadActivity_MembersInjector;
import com.teltezo.claimit.presentation.imageupload.ImageUploadContract;
import com.teltezo.claimit.presentation.imageupload.ImageUploadInteractor_Factory;
import com.teltezo.claimit.presentation.imageupload.ImageUploadModule;
import com.teltezo.claimit.presentation.imageupload.ImageUploadModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.imageupload.ImageUploadSubComponent;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity_MembersInjector;
import com.teltezo.claimit.presentation.imageupload.category.CameraActivity;
import com.teltezo.claimit.presentation.imageupload.category.CameraActivity_MembersInjector;
import com.teltezo.claimit.presentation.imageupload.category.CameraContract;
import com.teltezo.claimit.presentation.imageupload.category.CameraInteractor_Factory;
import com.teltezo.claimit.presentation.imageupload.category.CameraModule;
import com.teltezo.claimit.presentation.imageupload.category.CameraModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.imageupload.category.CameraSubComponent;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageActivity;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageActivity_MembersInjector;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageContract;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageInteractor_Factory;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageModule;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageSubComponent;
import com.teltezo.claimit.presentation.intro.IntroActivity;
import com.teltezo.claimit.presentation.intro.IntroActivity_MembersInjector;
import com.teltezo.claimit.presentation.intro.IntroContract;
import com.teltezo.claimit.presentation.intro.IntroInteractor_Factory;
import com.teltezo.claimit.presentation.intro.IntroModule;
import com.teltezo.claimit.presentation.intro.IntroModule_ProvidePresenterFactory;
import com.teltezo.claimit.presentation.intro.IntroSubComponent;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentActivity;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentActivity_MembersInjector;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentContract;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentInteractor_Factory;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.PickAppointmentTimeFragment;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.PickAppointmentTimeFragment_MembersInjector;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.TimeContract;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.TimeInteractor_Factory;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.TimeModule;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.TimeModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.TimeSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventContract;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventFragment;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventFragment_MembersInjector;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventInteractor_Factory;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventModule;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.changeappointment.ChangeAppointmentContract;
import com.teltezo.claimit.presentation.labappointment.fragments.changeappointment.ChangeAppointmentFragment;
import com.teltezo.claimit.presentation.labappointment.fragments.changeappointment.ChangeAppointmentFragment_MembersInjector;
import com.teltezo.claimit.presentation.labappointment.fragments.changeappointment.ChangeAppointmentInteractor_Factory;
import com.teltezo.claimit.presentation.labappointment.fragments.changeappointment.ChangeAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.fragments.changeappointment.ChangeAppointmentModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.labappointment.fragments.changeappointment.ChangeAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment.ConfirmAppointmentContract;
import com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment.ConfirmAppointmentFragment;
import com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment.ConfirmAppointmentFragment_MembersInjector;
import com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment.ConfirmAppointmentInteractor_Factory;
import com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment.ConfirmAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment.ConfirmAppointmentModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment.ConfirmAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.CreateAppointmentContract;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.CreateAppointmentInteractor_Factory;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.CreateAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.CreateAppointmentModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.CreateAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.FinalQuestDiagnosticFragment;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.FinalQuestDiagnosticFragment_MembersInjector;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentDateContract;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentDateFragment;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentDateFragment_MembersInjector;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentInteractor_Factory;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticLocationInteractor_Factory;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticLocationModule;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticLocationModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticLocationSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticsLocationFragment;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticsLocationFragment_MembersInjector;
import com.teltezo.claimit.presentation.login.LoginActivity;
import com.teltezo.claimit.presentation.login.LoginActivity_MembersInjector;
import com.teltezo.claimit.presentation.login.LoginContract;
import com.teltezo.claimit.presentation.login.LoginInteractor_Factory;
import com.teltezo.claimit.presentation.login.LoginModule;
import com.teltezo.claimit.presentation.login.LoginModule_ProvidePresenterFactory;
import com.teltezo.claimit.presentation.login.LoginSubComponent;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeActivity;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeActivity_MembersInjector;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeContract;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeInteractor_Factory;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeModule;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeModule_ProvidePresenterFactory;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeSubComponent;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.main.MainActivity_MembersInjector;
import com.teltezo.claimit.presentation.main.MainContract;
import com.teltezo.claimit.presentation.main.MainInteractor_Factory;
import com.teltezo.claimit.presentation.main.MainModule;
import com.teltezo.claimit.presentation.main.MainModule_ProvidePresenterFactory;
import com.teltezo.claimit.presentation.main.MainSubComponent;
import com.teltezo.claimit.presentation.medication.MedicationActivity;
import com.teltezo.claimit.presentation.medication.MedicationActivity_MembersInjector;
import com.teltezo.claimit.presentation.medication.MedicationContract;
import com.teltezo.claimit.presentation.medication.MedicationInteractor_Factory;
import com.teltezo.claimit.presentation.medication.MedicationModule;
import com.teltezo.claimit.presentation.medication.MedicationModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.medication.MedicationSubComponent;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesActivity;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesActivity_MembersInjector;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesContract;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesInteractor_Factory;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesModule;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesSubComponent;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListActivity;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListActivity_MembersInjector;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListContract;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListInteractor_Factory;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListModule;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListSubComponent;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListActivity;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListActivity_MembersInjector;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListContract;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListInteractor_Factory;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListModule;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListSubComponent;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceActivity;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceActivity_MembersInjector;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceContract;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceInteractor_Factory;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceModule;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceModule_ProvidesPresesenterFactory;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceSubComponent;
import com.teltezo.claimit.presentation.password_reset.PasswordResetActivity;
import com.teltezo.claimit.presentation.password_reset.PasswordResetActivity_MembersInjector;
import com.teltezo.claimit.presentation.password_reset.PasswordResetContract;
import com.teltezo.claimit.presentation.password_reset.PasswordResetInteractor_Factory;
import com.teltezo.claimit.presentation.password_reset.PasswordResetModule;
import com.teltezo.claimit.presentation.password_reset.PasswordResetModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.password_reset.PasswordResetSubComponent;
import com.teltezo.claimit.presentation.profile.ProfileContract;
import com.teltezo.claimit.presentation.profile.ProfileInteractor_Factory;
import com.teltezo.claimit.presentation.profile.ProfileModule;
import com.teltezo.claimit.presentation.profile.ProfileModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.profile.ProfileSubComponent;
import com.teltezo.claimit.presentation.profile.ProfileView;
import com.teltezo.claimit.presentation.profile.ProfileView_MembersInjector;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireActivity;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireActivity_MembersInjector;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireInteractor_Factory;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireModule;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireSubComponent;
import com.teltezo.claimit.presentation.requisition.RequisitionContract;
import com.teltezo.claimit.presentation.requisition.RequisitionInteractor_Factory;
import com.teltezo.claimit.presentation.requisition.RequisitionModule;
import com.teltezo.claimit.presentation.requisition.RequisitionModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.requisition.RequisitionSubComponent;
import com.teltezo.claimit.presentation.requisition.RequisitionView;
import com.teltezo.claimit.presentation.requisition.RequisitionView_MembersInjector;
import com.teltezo.claimit.presentation.settings.SettingsContract;
import com.teltezo.claimit.presentation.settings.SettingsInteractor_Factory;
import com.teltezo.claimit.presentation.settings.SettingsModule;
import com.teltezo.claimit.presentation.settings.SettingsModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.settings.SettingsSubComponent;
import com.teltezo.claimit.presentation.settings.SettingsView;
import com.teltezo.claimit.presentation.settings.SettingsView_MembersInjector;
import com.teltezo.claimit.presentation.sign_ecrf.PdfViewerActivity;
import com.teltezo.claimit.presentation.sign_ecrf.PdfViewerActivity_MembersInjector;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocContract;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocInteractor_Factory;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocModule;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocSubComponent;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocView;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocView_MembersInjector;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentActivity;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentActivity_MembersInjector;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentContract;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentInteractor_Factory;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentModule;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentSubComponent;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolCharacteristicsActivity;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolCharacteristicsActivity_MembersInjector;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolContract;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolInteractor_Factory;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolModule;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolSubComponent;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageContract;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageFragment;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageFragment_MembersInjector;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageInteractor_Factory;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageModule;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageSubComponent;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListContract;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListFragment;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListFragment_MembersInjector;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListInteractor_Factory;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListModule;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListSubComponent;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireContract;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireFragment;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireFragment_MembersInjector;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireInteractor_Factory;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireModule;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireSubComponent;
import com.teltezo.claimit.presentation.tasks.TasksContract;
import com.teltezo.claimit.presentation.tasks.TasksInteractor_Factory;
import com.teltezo.claimit.presentation.tasks.TasksModule;
import com.teltezo.claimit.presentation.tasks.TasksModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.tasks.TasksSubComponent;
import com.teltezo.claimit.presentation.tasks.TasksView;
import com.teltezo.claimit.presentation.tasks.TasksView_MembersInjector;
import com.teltezo.claimit.presentation.timeline.TimelineContract;
import com.teltezo.claimit.presentation.timeline.TimelineInteractor_Factory;
import com.teltezo.claimit.presentation.timeline.TimelineModule;
import com.teltezo.claimit.presentation.timeline.TimelineModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.timeline.TimelineSubComponent;
import com.teltezo.claimit.presentation.timeline.TimelineView;
import com.teltezo.claimit.presentation.timeline.TimelineView_MembersInjector;
import com.teltezo.claimit.presentation.week.WeekContract;
import com.teltezo.claimit.presentation.week.WeekInteractor_Factory;
import com.teltezo.claimit.presentation.week.WeekModule;
import com.teltezo.claimit.presentation.week.WeekModule_ProvidesPresenterFactory;
import com.teltezo.claimit.presentation.week.WeekSubComponent;
import com.teltezo.claimit.presentation.week.WeekView;
import com.teltezo.claimit.presentation.week.WeekView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import id.zelory.compressor.Compressor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent. Its provider fields are written once by initialize during construction
 * and are only read afterwards. They are read by the inject methods here and by the subcomponent
 * classes, which are non-static inner classes and so use these fields directly instead of copies.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached NetworkUtil. It is read only by interactor factories: login, main, consent sign,
   * dashboard, tasks, diagnostic location, time, change appointment and confirm appointment. The
   * inject(NetworkUtil) overload does not set anything from it.
   */
  private Provider<NetworkUtil> provideNetworkUtilProvider;

  /**
   * Cached settings repository, the most widely shared object in this component. App, the
   * services, the receivers, several activities and most interactors all receive it, so after the
   * first get() every one of them holds the same instance.
   */
  private Provider<ISettingsRepository> provideSettingsRepositoryProvider;

  /**
   * Cached logger. Every interactor factory below takes it as its first argument, so all screens
   * log through one object.
   */
  private Provider<ILogger> provideLoggerProvider;

  /**
   * Cached worker-thread object. Interactors never read it directly; only the interactor
   * subscription factory does, which is why it must exist before that factory is created.
   */
  private Provider<IWorkerThread> provideWorkerThreadProvider;

  /**
   * Cached result-thread object. Like the worker thread, only the subscription factory consumes
   * it.
   */
  private Provider<IResultThread> provideResultThreadProvider;

  /**
   * Declared as the concrete factory type instead of a DoubleCheck-wrapped Provider. Every get()
   * therefore calls the AppModule provide method again, passing it the two cached thread objects,
   * so each interactor that is built triggers its own call.
   */
  private AppModule_ProvideInteractorSubscriptionFactory provideInteractorSubscriptionProvider;

  /**
   * Cached API service. Its first get() pulls the rest adapter, and that first pull in turn pulls
   * the HTTP client, so all three are created together on first use and reused from then on.
   */
  private Provider<IClaimITApi> provideClaimItApiProvider;

  /**
   * Cached assets repository, built from the Application. Only the login, dashboard, document
   * sign, login passcode and new image interactors receive it.
   */
  private Provider<IAssetsRepository> provideAssetsRepositoryProvider;

  /**
   * Cached Compressor. It is read only by the image-related interactors: image upload, new image,
   * camera and stool image.
   */
  private Provider<Compressor> provideCompressorProvider;

  /**
   * Cached Application taken from AppModule. The settings and assets repository factories both
   * capture this provider, so initialize assigns it first.
   */
  private Provider<Application> getApplicationProvider;

  /**
   * Cached RxBus. Only the chat interactor takes it, and because this field belongs to the outer
   * component, every ChatSubComponentImpl hands its interactor the same bus.
   */
  private Provider<RxBus> provideRxBusProvider;

  /**
   * Cached Retrofit instance. Its only use is as the input to provideClaimItApiProvider.
   */
  private Provider<Retrofit> provideRestAdapterProvider;

  /**
   * Cached OkHttpClient. Its only use is as the input to provideRestAdapterProvider.
   */
  private Provider<OkHttpClient> provideHttpClientProvider;

  /**
   * Reachable only through Builder.build(). By then appModule has been checked as non-null and
   * claimItApiModule has been given a default, so initialize can read both without further checks.
   */
  private DaggerAppComponent(Builder builder) {
    // Every provider field is assigned before the constructor returns, so no inject or plus call
    // made on a built component can find a null provider.
    initialize(builder);
  }

  /**
   * The returned Builder starts with both modules unset. appModule(...) must be called before
   * build() or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates provider objects only, and does so in dependency order. Each create(...) call captures
   * the value a field holds at that moment, so a field must be assigned before any line that
   * passes it. For example, moving the settings repository assignment above the application
   * assignment would give its factory a null provider.
   */
  private void initialize(final Builder builder) {
    // Comes first because the settings repository and assets repository factories below both take
    // this provider.
    this.getApplicationProvider =
        DoubleCheck.provider(AppModule_GetApplicationFactory.create(builder.appModule));

    // Built from the AppModule and the cached Application. With DoubleCheck, the first get() from
    // any injector or interactor creates the repository, and every later get() returns that same
    // object.
    this.provideSettingsRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideSettingsRepositoryFactory.create(
                builder.appModule, getApplicationProvider));
    // Start of the network chain: client, then adapter, then API. Each link is wrapped so it is
    // made at most once, however many services and interactors ask for the API.
    this.provideHttpClientProvider =
        DoubleCheck.provider(
            ClaimItApiModule_ProvideHttpClientFactory.create(builder.claimItApiModule));
    // Takes the client provider assigned just above. The adapter's first get() is what triggers
    // the client's first get().
    this.provideRestAdapterProvider =
        DoubleCheck.provider(
            ClaimItApiModule_ProvideRestAdapterFactory.create(
                builder.claimItApiModule, provideHttpClientProvider));
    // Takes the adapter provider. Of the three network fields, this is the only one read outside
    // initialize.
    this.provideClaimItApiProvider =
        DoubleCheck.provider(
            ClaimItApiModule_ProvideClaimItApiFactory.create(
                builder.claimItApiModule, provideRestAdapterProvider));
    // Takes only the module. Its position among the module-only providers does not matter, as long
    // as it is set before the constructor returns.
    this.provideLoggerProvider =
        DoubleCheck.provider(AppModule_ProvideLoggerFactory.create(builder.appModule));
    // Must be assigned before the subscription factory, which captures this provider when it is
    // created.
    this.provideWorkerThreadProvider =
        DoubleCheck.provider(AppModule_ProvideWorkerThreadFactory.create(builder.appModule));
    // The same ordering rule applies as for the worker thread: the subscription factory below
    // takes both providers.
    this.provideResultThreadProvider =
        DoubleCheck.provider(AppModule_ProvideResultThreadFactory.create(builder.appModule));
    // Left unwrapped: the factory itself is stored, so each get() calls the module's provide
    // method anew. The thread objects passed into that call are still the cached ones from the two
    // lines above.
    this.provideInteractorSubscriptionProvider =
        AppModule_ProvideInteractorSubscriptionFactory.create(
            builder.appModule, provideWorkerThreadProvider, provideResultThreadProvider);
    // Needs the Application provider assigned above. The repository is created on the first get(),
    // which only the few interactors that take it ever make.
    this.provideAssetsRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideAssetsRepositoryFactory.create(
                builder.appModule, getApplicationProvider));
    // Depends on nothing else in the graph. It only has to be set before any subcomponent is
    // built, and the constructor already guarantees that.
    this.provideNetworkUtilProvider =
        DoubleCheck.provider(AppModule_ProvideNetworkUtilFactory.create(builder.appModule));
    // Takes only the module. It is first read when an image-related interactor is constructed.
    this.provideCompressorProvider =
        DoubleCheck.provider(AppModule_ProvideCompressorFactory.create(builder.appModule));
    // Takes only the module. Thanks to DoubleCheck, every chat interactor built from any chat
    // subcomponent receives one shared bus.
    this.provideRxBusProvider =
        DoubleCheck.provider(AppModule_ProvideRxBusFactory.create(builder.appModule));
  }

  /**
   * Sets the settings repository on App and returns the argument itself, so a caller can keep
   * using the value this method returns.
   */
  @Override
  public App inject(App app) {
    // If nothing has called get() on the settings provider yet, this injection creates the
    // repository and, through it, obtains the Application from AppModule.
    return injectApp(app);
  }

  /**
   * Leaves the NetworkUtil instance as it is; no member of it is set from this component.
   */
  @Override
  public void inject(NetworkUtil networkUtil) {}

  /**
   * Sets only the settings repository on the interactor, through injectAppSettings, and returns
   * the same instance.
   */
  @Override
  public ClaimItApiInteractor inject(ClaimItApiInteractor claimItApiInteractor) {
    return injectClaimItApiInteractor(claimItApiInteractor);
  }

  /**
   * As with the NetworkUtil overload, nothing is set on the TokenRequest.
   */
  @Override
  public void inject(TokenRequest tokenRequest) {}

  /**
   * Injected straight from the app component, not through a subcomponent. The activity receives
   * only the settings repository and no presenter.
   */
  @Override
  public PdfViewerActivity inject(PdfViewerActivity pdfViewerActivity) {
    return injectPdfViewerActivity(pdfViewerActivity);
  }

  /**
   * Void variant: the caller keeps its own reference. The service receives both the API and the
   * settings repository.
   */
  @Override
  public void inject(SyncAPIService syncAPIService) {
    injectSyncAPIService(syncAPIService);
  }

  /**
   * Receives only the shared settings repository. Repeated injections of new service objects all
   * get the same repository.
   */
  @Override
  public void inject(MyFirebaseMessagingService myFirebaseMessagingService) {
    injectMyFirebaseMessagingService(myFirebaseMessagingService);
  }

  /**
   * Receives the repository first and then the API. If no one has used the API yet, this is where
   * the HTTP client, the rest adapter and the API are built.
   */
  @Override
  public void inject(StageLogService stageLogService) {
    injectStageLogService(stageLogService);
  }

  /**
   * This camera activity gets no presenter here; only the settings repository is set on it.
   */
  @Override
  public void inject(PhotoCaptureActivity photoCaptureActivity) {
    injectPhotoCaptureActivity(photoCaptureActivity);
  }

  /**
   * Only the settings repository is set. The appointment presenter goes to AppointmentView through
   * AppointmentSubComponentImpl, not to this view.
   */
  @Override
  public void inject(AppointmentDetailsView appointmentDetailsView) {
    injectAppointmentDetailsView(appointmentDetailsView);
  }

  /**
   * Settings repository only. No presenter is wired for this activity in this component.
   */
  @Override
  public void inject(EIcDocumentMessageActivity eIcDocumentMessageActivity) {
    injectEIcDocumentMessageActivity(eIcDocumentMessageActivity);
  }

  /**
   * Settings repository only. Each new receiver object gets the same cached repository, so
   * receiving alarms never creates further repositories.
   */
  @Override
  public void inject(AlarmReceiver alarmReceiver) {
    injectAlarmReceiver(alarmReceiver);
  }

  /**
   * Settings repository only, shared with every other consumer in this component.
   */
  @Override
  public void inject(NotificationHelper notificationHelper) {
    injectNotificationHelper(notificationHelper);
  }

  /**
   * Settings repository only; this listener and the alarm receiver therefore read the same
   * repository instance.
   */
  @Override
  public void inject(TimeZoneListener timeZoneListener) {
    injectTimeZoneListener(timeZoneListener);
  }

  /**
   * Each call returns a new login subcomponent with its own cached presenter. For example, three
   * calls give three presenters but still one settings repository and one API, because those live
   * in the outer fields. A null module throws in the subcomponent constructor.
   */
  @Override
  public LoginSubComponent plus(LoginModule module) {
    return new LoginSubComponentImpl(module);
  }

  @Override
  public IntroSubComponent plus(IntroModule module) {
    return new IntroSubComponentImpl(module);
  }

  /**
   * Like every plus overload here, this builds the subcomponent eagerly, but its interactor and
   * presenter wait until the first inject call.
   */
  @Override
  public MainSubComponent plus(MainModule module) {
    return new MainSubComponentImpl(module);
  }

  @Override
  public ConsentSignSubComponent plus(ConsentSignModule module) {
    return new ConsentSignSubComponentImpl(module);
  }

  @Override
  public TimelineSubComponent plus(TimelineModule module) {
    return new TimelineSubComponentImpl(module);
  }

  @Override
  public DiaryEntrySubComponent plus(DiaryEntryModule module) {
    return new DiaryEntrySubComponentImpl(module);
  }

  @Override
  public MedicationSubComponent plus(MedicationModule module) {
    return new MedicationSubComponentImpl(module);
  }

  @Override
  public QuestionnaireSubComponent plus(QuestionnaireModule module) {
    return new QuestionnaireSubComponentImpl(module);
  }

  @Override
  public WeekSubComponent plus(WeekModule module) {
    return new WeekSubComponentImpl(module);
  }

  @Override
  public DashboardSubComponent plus(DashboardModule module) {
    return new DashboardSubComponentImpl(module);
  }

  @Override
  public PasswordResetSubComponent plus(PasswordResetModule module) {
    return new PasswordResetSubComponentImpl(module);
  }

  @Override
  public TasksSubComponent plus(TasksModule module) {
    return new TasksSubComponentImpl(module);
  }

  @Override
  public DrawerSubComponent plus(DrawerModule module) {
    return new DrawerSubComponentImpl(module);
  }

  @Override
  public OutOfServiceSubComponent plus(OutOfServiceModule module) {
    return new OutOfServiceSubComponentImpl(module);
  }

  @Override
  public ProfileSubComponent plus(ProfileModule module) {
    return new ProfileSubComponentImpl(module);
  }

  @Override
  public ChangePasswordSubComponent plus(ChangePasswordModule module) {
    return new ChangePasswordSubComponentImpl(module);
  }

  /**
   * The subcomponent type is DocumentSubComponent while the module is DocumentSignModule. Java
   * chooses among the plus overloads at compile time from the static type of the module passed, so
   * the module's class alone decides which subcomponent comes back.
   */
  @Override
  public DocumentSubComponent plus(DocumentSignModule module) {
    return new DocumentSubComponentImpl(module);
  }

  @Override
  public LoginPassCodeSubComponent plus(LoginPassCodeModule module) {
    return new LoginPassCodeSubComponentImpl(module);
  }

  @Override
  public SettingsSubComponent plus(SettingsModule module) {
    return new SettingsSubComponentImpl(module);
  }

  @Override
  public AppointmentSubComponent plus(AppointmentModule module) {
    return new AppointmentSubComponentImpl(module);
  }

  @Override
  public ImageUploadSubComponent plus(ImageUploadModule module) {
    return new ImageUploadSubComponentImpl(module);
  }

  @Override
  public NewImageSubComponent plus(NewImageModule module) {
    return new NewImageSubComponentImpl(module);
  }

  @Override
  public DisplayMessageSubComponent plus(DisplayMessageModule module) {
    return new DisplayMessageSubComponentImpl(module);
  }

  @Override
  public CameraSubComponent plus(CameraModule module) {
    return new CameraSubComponentImpl(module);
  }

  @Override
  public SignedDocSubComponent plus(SignedDocModule module) {
    return new SignedDocSubComponentImpl(module);
  }

  @Override
  public HelpSubComponent plus(HelpModule module) {
    return new HelpSubComponentImpl(module);
  }

  @Override
  public ChatSubComponent plus(ChatModule module) {
    return new ChatSubComponentImpl(module);
  }

  @Override
  public ChatBotSubComponent plus(ChatBotModule module) {
    return new ChatBotSubComponentImpl(module);
  }

  @Override
  public MedicationListSubComponent plus(MedicationListModule module) {
    return new MedicationListSubComponentImpl(module);
  }

  @Override
  public AllergiesListSubComponent plus(AllergiesListModule module) {
    return new AllergiesListSubComponentImpl(module);
  }

  @Override
  public AllergiesSubComponent plus(AllergiesModule module) {
    return new AllergiesSubComponentImpl(module);
  }

  @Override
  public PendingDocumentSubComponent plus(PendingDocumentModule module) {
    return new PendingDocumentSubComponentImpl(module);
  }

  @Override
  public BristolIndexLogSubComponent plus(BristolIndexLogModule module) {
    return new BristolIndexLogSubComponentImpl(module);
  }

  @Override
  public BristolIndexLogListSubComponent plus(BristolIndexLogListModule module) {
    return new BristolIndexLogListSubComponentImpl(module);
  }

  @Override
  public SelectBristolTypeSubComponent plus(SelectBristolTypeModule module) {
    return new SelectBristolTypeSubComponentImpl(module);
  }

  @Override
  public AddBristolTypeSubComponent plus(AddBristolTypeModule module) {
    return new AddBristolTypeSubComponentImpl(module);
  }

  /**
   * Each appointment screen and fragment has its own plus overload, so each gets a separate
   * presenter. They share only the outer singletons, such as the API and the settings repository.
   */
  @Override
  public LabAppointmentSubComponent plus(LabAppointmentModule module) {
    return new LabAppointmentSubComponentImpl(module);
  }

  @Override
  public DiagnosticLocationSubComponent plus(DiagnosticLocationModule module) {
    return new DiagnosticLocationSubComponentImpl(module);
  }

  @Override
  public TimeSubComponent plus(TimeModule module) {
    return new TimeSubComponentImpl(module);
  }

  @Override
  public CreateAppointmentSubComponent plus(CreateAppointmentModule module) {
    return new CreateAppointmentSubComponentImpl(module);
  }

  @Override
  public ChangeAppointmentSubComponent plus(ChangeAppointmentModule module) {
    return new ChangeAppointmentSubComponentImpl(module);
  }

  @Override
  public ConfirmAppointmentSubComponent plus(ConfirmAppointmentModule module) {
    return new ConfirmAppointmentSubComponentImpl(module);
  }

  @Override
  public AddCalendarEventSubComponent plus(AddCalendarEventModule module) {
    return new AddCalendarEventSubComponentImpl(module);
  }

  @Override
  public RequisitionSubComponent plus(RequisitionModule module) {
    return new RequisitionSubComponentImpl(module);
  }

  @Override
  public PickAppointmentSubComponent plus(PickAppointmentModule module) {
    return new PickAppointmentSubComponentImpl(module);
  }

  @Override
  public HotFlashLogSubComponent plus(HotFlashLogModule module) {
    return new HotFlashLogSubComponentImpl(module);
  }

  @Override
  public StoolSubComponent plus(StoolModule module) {
    return new StoolSubComponentImpl(module);
  }

  @Override
  public StoolListSubComponent plus(StoolListModule module) {
    return new StoolListSubComponentImpl(module);
  }

  @Override
  public StoolImageSubComponent plus(StoolImageModule module) {
    return new StoolImageSubComponentImpl(module);
  }

  @Override
  public StoolQuestionnaireSubComponent plus(StoolQuestionnaireModule module) {
    return new StoolQuestionnaireSubComponentImpl(module);
  }

  @Override
  public FeedImageSubComponent plus(FeedImageModule module) {
    return new FeedImageSubComponentImpl(module);
  }

  @Override
  public FormulaLogListSubComponent plus(FormulaLogListModule module) {
    return new FormulaLogListSubComponentImpl(module);
  }

  @Override
  public FormulaLogSubComponent plus(FormulaLogModule module) {
    return new FormulaLogSubComponentImpl(module);
  }

  @Override
  public CryDiaryListSubComponent plus(CryDiaryListModule module) {
    return new CryDiaryListSubComponentImpl(module);
  }

  @Override
  public CryDiaryLogSubComponent plus(CryDiaryLogModule module) {
    return new CryDiaryLogSubComponentImpl(module);
  }

  /**
   * Calls get() on the settings provider every time, but DoubleCheck means only the first call,
   * from here or elsewhere, builds the repository.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectISettingsRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * The interactor receives the very same repository as App and the services, because of the
   * DoubleCheck wrapper.
   */
  private ClaimItApiInteractor injectClaimItApiInteractor(
      ClaimItApiInteractor instance) {
    ClaimItApiInteractor_MembersInjector.injectAppSettings(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Sets one field and hands back the same activity object, matching the return type of the public
   * inject overload.
   */
  private PdfViewerActivity injectPdfViewerActivity(PdfViewerActivity instance) {
    PdfViewerActivity_MembersInjector.injectRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * The API get() comes before the repository get(), so on a first call the network chain is built
   * before the repository is touched.
   */
  private SyncAPIService injectSyncAPIService(SyncAPIService instance) {
    SyncAPIService_MembersInjector.injectMIClaimITApi(instance, provideClaimItApiProvider.get());
    SyncAPIService_MembersInjector.injectMISettingsRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Receives only the repository and returns the service so the private helper matches the other
   * helpers' shape, even though the public overload ignores the result.
   */
  private MyFirebaseMessagingService injectMyFirebaseMessagingService(
      MyFirebaseMessagingService instance) {
    MyFirebaseMessagingService_MembersInjector.injectMISettingsRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Repository first, then API: the opposite order from the sync service. This matters only for
   * which object is created first on a cold start.
   */
  private StageLogService injectStageLogService(StageLogService instance) {
    StageLogService_MembersInjector.injectRepository(instance, provideSettingsRepositoryProvider.get());
    StageLogService_MembersInjector.injectIClaimITApi(instance, provideClaimItApiProvider.get());
    return instance;
  }

  /**
   * One field: the repository. The caller's PhotoCaptureActivity object is returned unchanged
   * apart from that.
   */
  private PhotoCaptureActivity injectPhotoCaptureActivity(PhotoCaptureActivity instance) {
    PhotoCaptureActivity_MembersInjector.injectRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Like the other non-subcomponent targets, this view shares the app-wide repository.
   */
  private AppointmentDetailsView injectAppointmentDetailsView(AppointmentDetailsView instance) {
    AppointmentDetailsView_MembersInjector.injectRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Single-field injection of the cached repository.
   */
  private EIcDocumentMessageActivity injectEIcDocumentMessageActivity(
      EIcDocumentMessageActivity instance) {
    EIcDocumentMessageActivity_MembersInjector.injectRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Receivers created by the system still reach the same repository through this helper.
   */
  private AlarmReceiver injectAlarmReceiver(AlarmReceiver instance) {
    AlarmReceiver_MembersInjector.injectRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * One repository assignment; the helper object returned is the argument itself.
   */
  private NotificationHelper injectNotificationHelper(NotificationHelper instance) {
    NotificationHelper_MembersInjector.injectRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * One repository assignment, identical in shape to the alarm receiver's.
   */
  private TimeZoneListener injectTimeZoneListener(TimeZoneListener instance) {
    TimeZoneListener_MembersInjector.injectRepository(instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Per-screen scope for the login activity. Its interactor takes six inputs: logger, API,
   * subscription, assets repository, settings repository and network util. Only the presenter is
   * cached, and only for the life of this subcomponent object.
   */
  private final class LoginSubComponentImpl implements LoginSubComponent {
    private final LoginModule loginModule;

    /**
     * Set once in initialize. Its DoubleCheck wrapper makes the first get() build the presenter
     * and every later get() return it.
     */
    private Provider<LoginContract.Presenter> providePresenterProvider;

    /**
     * Kept as the bare factory, so each get() on it would build a new interactor. Only the
     * presenter factory calls it, once, when the cached presenter is first made.
     */
    private LoginInteractor_Factory loginInteractorProvider;

    /**
     * The null check runs before initialize, so a null module fails fast with NullPointerException
     * and no providers are created.
     */
    private LoginSubComponentImpl(LoginModule module) {
      this.loginModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    /**
     * The interactor factory must be created before the presenter factory, because the presenter
     * factory captures it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LoginModule module) {

      this.loginInteractorProvider =
          LoginInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideAssetsRepositoryProvider,
              provideSettingsRepositoryProvider,
              provideNetworkUtilProvider);
      // The presenter and the single interactor it wraps come into being on the first injection.
      // Later injections through this subcomponent receive the same presenter.
      this.providePresenterProvider =
          DoubleCheck.provider(
              LoginModule_ProvidePresenterFactory.create(module, loginInteractorProvider));
    }

    /**
     * Returns the activity it was given, after its presenter field is set.
     */
    @Override
    public LoginActivity inject(LoginActivity activity) {
      return injectLoginActivity(activity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // Calling get() here is what triggers building the login interactor, and with it the assets
      // repository if that was never requested before.
      LoginActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the intro activity. Its interactor takes four inputs: logger, API, subscription and
   * settings repository, with no assets repository or network util.
   */
  private final class IntroSubComponentImpl implements IntroSubComponent {
    private final IntroModule introModule;

    private Provider<IntroContract.Presenter> providePresenterProvider;

    /**
     * Bare factory; the cached presenter asks it for one interactor.
     */
    private IntroInteractor_Factory introInteractorProvider;

    private IntroSubComponentImpl(IntroModule module) {
      // Rejects a null module before any wiring happens.
      this.introModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final IntroModule module) {

      this.introInteractorProvider =
          IntroInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // The intro presenter is built from this module plus the interactor factory, then cached by
      // DoubleCheck.
      this.providePresenterProvider =
          DoubleCheck.provider(
              IntroModule_ProvidePresenterFactory.create(module, introInteractorProvider));
    }

    @Override
    public IntroActivity inject(IntroActivity activity) {
      return injectIntroActivity(activity);
    }

    /**
     * Sets only the presenter; the activity receives no repository directly.
     */
    private IntroActivity injectIntroActivity(IntroActivity instance) {
      IntroActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());

      return instance;
    }
  }

  /**
   * Scope for the main activity. Its interactor takes the logger, API, subscription, settings
   * repository and network util, so it is one of the few that can consult network state.
   */
  private final class MainSubComponentImpl implements MainSubComponent {
    private final MainModule mainModule;

    private Provider<MainContract.Presenter> providePresenterProvider;

    private MainInteractor_Factory mainInteractorProvider;

    private MainSubComponentImpl(MainModule mainModule) {
      // Here the constructor parameter keeps the module's name; the null check and initialize
      // order are the same as in the other subcomponents.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      initialize(mainModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainModule mainModule) {

      // Five inputs in this order: logger, API, subscription, settings, network. The factory's
      // parameter order must match this list.
      this.mainInteractorProvider =
          MainInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideNetworkUtilProvider);
      // One presenter per MainSubComponentImpl, created on the first inject.
      this.providePresenterProvider =
          DoubleCheck.provider(
              MainModule_ProvidePresenterFactory.create(mainModule, mainInteractorProvider));
    }

    @Override
    public MainActivity inject(MainActivity activity) {
      return injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The first call creates the presenter; repeated calls on this subcomponent reuse it.
      MainActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the consent sign activity. Its interactor receives the logger, API, subscription,
   * settings repository and network util; the ConsentSignInteracor factory name is used as it
   * stands.
   */
  private final class ConsentSignSubComponentImpl implements ConsentSignSubComponent {
    private final ConsentSignModule consentSignModule;

    private Provider<ConsentSignContract.Presenter> providesPresenterProvider;

    private ConsentSignInteracor_Factory consentSignInteracorProvider;

    private ConsentSignSubComponentImpl(ConsentSignModule module) {
      this.consentSignModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ConsentSignModule module) {

      // Five inputs, the same set as the main screen's interactor.
      this.consentSignInteracorProvider =
          ConsentSignInteracor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideNetworkUtilProvider);
      // The presenter factory takes the module and the interactor factory; DoubleCheck caches the
      // result.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              ConsentSignModule_ProvidesPresenterFactory.create(
                  module, consentSignInteracorProvider));
    }

    @Override
    public ConsentSignActivity inject(ConsentSignActivity activity) {
      return injectConsentSignActivity(activity);
    }

    private ConsentSignActivity injectConsentSignActivity(ConsentSignActivity instance) {
      // Sets the presenter and returns the activity.
      ConsentSignActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the timeline view, which its inject method's parameter names as a fragment. The
   * interactor takes four inputs: logger, API, subscription and settings repository.
   */
  private final class TimelineSubComponentImpl implements TimelineSubComponent {
    private final TimelineModule timelineModule;

    private Provider<TimelineContract.Presenter> providesPresenterProvider;

    private TimelineInteractor_Factory timelineInteractorProvider;

    private TimelineSubComponentImpl(TimelineModule module) {
      this.timelineModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TimelineModule module) {

      // No network util or assets repository are passed to this interactor.
      this.timelineInteractorProvider =
          TimelineInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached timeline presenter, one per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              TimelineModule_ProvidesPresenterFactory.create(module, timelineInteractorProvider));
    }

    @Override
    public TimelineView inject(TimelineView fragment) {
      return injectTimelineView(fragment);
    }

    private TimelineView injectTimelineView(TimelineView instance) {
      // Only the presenter is set on the view.
      TimelineView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the diary entry activity. Its interactor uses the standard four inputs: logger, API,
   * subscription and settings.
   */
  private final class DiaryEntrySubComponentImpl implements DiaryEntrySubComponent {
    private final DiaryEntryModule diaryEntryModule;

    private Provider<DiaryEntryContract.Presenter> providesPresesenterProvider;

    private DiaryEntryInteractor_Factory diaryEntryInteractorProvider;

    private DiaryEntrySubComponentImpl(DiaryEntryModule module) {
      this.diaryEntryModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DiaryEntryModule module) {

      // Four inputs; the presenter factory's name, ProvidesPresesenter, is used as it stands.
      this.diaryEntryInteractorProvider =
          DiaryEntryInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // The presenter is cached here and exposed to the activity through
      // providesPresesenterProvider.
      this.providesPresesenterProvider =
          DoubleCheck.provider(
              DiaryEntryModule_ProvidesPresesenterFactory.create(
                  module, diaryEntryInteractorProvider));
    }

    @Override
    public DiaryEntryActivity inject(DiaryEntryActivity activity) {
      return injectDiaryEntryActivity(activity);
    }

    private DiaryEntryActivity injectDiaryEntryActivity(DiaryEntryActivity instance) {
      // Sets the one cached presenter on the diary entry activity.
      DiaryEntryActivity_MembersInjector.injectPresenter(instance, providesPresesenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the medication activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class MedicationSubComponentImpl implements MedicationSubComponent {
    private final MedicationModule medicationModule;

    private Provider<MedicationContract.Presenter> providesPresenterProvider;

    private MedicationInteractor_Factory medicationInteractorProvider;

    private MedicationSubComponentImpl(MedicationModule module) {
      this.medicationModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MedicationModule module) {

      // Four shared inputs; none are specific to this screen.
      this.medicationInteractorProvider =
          MedicationInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // DoubleCheck wrapper: one medication presenter per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              MedicationModule_ProvidesPresenterFactory.create(
                  module, medicationInteractorProvider));
    }

    @Override
    public MedicationActivity inject(MedicationActivity activity) {
      return injectMedicationActivity(activity);
    }

    private MedicationActivity injectMedicationActivity(MedicationActivity instance) {
      // Presenter only.
      MedicationActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the questionnaire activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class QuestionnaireSubComponentImpl implements QuestionnaireSubComponent {
    private final QuestionnaireModule questionnaireModule;

    private Provider providesPresenterProvider;

    private QuestionnaireInteractor_Factory questionnaireInteractorProvider;

    private QuestionnaireSubComponentImpl(QuestionnaireModule module) {
      this.questionnaireModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final QuestionnaireModule module) {

      // Four shared inputs.
      this.questionnaireInteractorProvider =
          QuestionnaireInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // The presenter is cached, so the activity and any later injection through this subcomponent
      // share it.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              QuestionnaireModule_ProvidesPresenterFactory.create(
                  module, questionnaireInteractorProvider));
    }

    @Override
    public QuestionnaireActivity inject(QuestionnaireActivity activity) {
      return injectQuestionnaireActivity(activity);
    }

    private QuestionnaireActivity injectQuestionnaireActivity(QuestionnaireActivity instance) {
      // Sets the cached presenter on the questionnaire activity.
      QuestionnaireActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the week view. Its interactor takes only three inputs (logger, API and subscription)
   * and no settings repository.
   */
  private final class WeekSubComponentImpl implements WeekSubComponent {
    private final WeekModule weekModule;

    private Provider<WeekContract.Presenter> providesPresenterProvider;

    private WeekInteractor_Factory weekInteractorProvider;

    private WeekSubComponentImpl(WeekModule module) {
      this.weekModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WeekModule module) {

      // The shortest dependency list so far; adding the settings repository here would require a
      // matching constructor on the interactor.
      this.weekInteractorProvider =
          WeekInteractor_Factory.create(provideLoggerProvider, provideClaimItApiProvider, provideInteractorSubscriptionProvider);
      // One cached week presenter per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              WeekModule_ProvidesPresenterFactory.create(module, weekInteractorProvider));
    }

    @Override
    public WeekView inject(WeekView view) {
      return injectWeekView(view);
    }

    private WeekView injectWeekView(WeekView instance) {
      // Presenter only; the view receives nothing else.
      WeekView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the dashboard view. Its interactor takes the widest set alongside login: logger,
   * API, subscription, settings, assets repository and network util.
   */
  private final class DashboardSubComponentImpl implements DashboardSubComponent {
    private final DashboardModule dashboardModule;

    private Provider<DashboardContract.Presenter> providesPresenterProvider;

    private DashboardInteractor_Factory dashboardInteractorProvider;

    private DashboardSubComponentImpl(DashboardModule module) {
      this.dashboardModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DashboardModule module) {

      // Six inputs. Settings comes before assets here, the reverse of the login interactor's
      // order, so each factory's own parameter order has to be followed.
      this.dashboardInteractorProvider =
          DashboardInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideAssetsRepositoryProvider,
              provideNetworkUtilProvider);
      // The dashboard presenter is built once per subcomponent, on the first injection.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              DashboardModule_ProvidesPresenterFactory.create(
                  module, dashboardInteractorProvider));
    }

    @Override
    public DashboardView inject(DashboardView view) {
      return injectDashboardView(view);
    }

    private DashboardView injectDashboardView(DashboardView instance) {
      // The first get() may create the assets repository if no earlier screen requested it.
      DashboardView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the password reset activity. Its interactor takes only logger, API and subscription.
   */
  private final class PasswordResetSubComponentImpl implements PasswordResetSubComponent {
    private final PasswordResetModule passwordResetModule;

    private Provider<PasswordResetContract.Presenter> providesPresenterProvider;

    private PasswordResetInteractor_Factory passwordResetInteractorProvider;

    private PasswordResetSubComponentImpl(PasswordResetModule module) {
      this.passwordResetModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PasswordResetModule module) {

      // Three inputs; this screen's interactor does not reach the settings repository.
      this.passwordResetInteractorProvider =
          PasswordResetInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // Cached presenter built from the module and the three-input interactor.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              PasswordResetModule_ProvidesPresenterFactory.create(
                  module, passwordResetInteractorProvider));
    }

    @Override
    public PasswordResetActivity inject(PasswordResetActivity activity) {
      return injectPasswordResetActivity(activity);
    }

    private PasswordResetActivity injectPasswordResetActivity(PasswordResetActivity instance) {
      // Presenter only.
      PasswordResetActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the tasks view. Its interactor takes logger, API, subscription, settings and network
   * util.
   */
  private final class TasksSubComponentImpl implements TasksSubComponent {
    private final TasksModule tasksModule;

    private Provider<TasksContract.Presenter> providesPresenterProvider;

    private TasksInteractor_Factory tasksInteractorProvider;

    private TasksSubComponentImpl(TasksModule module) {
      this.tasksModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TasksModule module) {

      // Five inputs, the same set as the main and consent interactors.
      this.tasksInteractorProvider =
          TasksInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideNetworkUtilProvider);
      // One cached tasks presenter per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              TasksModule_ProvidesPresenterFactory.create(module, tasksInteractorProvider));
    }

    @Override
    public TasksView inject(TasksView view) {
      return injectTasksView(view);
    }

    private TasksView injectTasksView(TasksView instance) {
      // Sets the presenter and returns the view.
      TasksView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the drawer view. Its interactor takes logger, API, subscription and settings.
   */
  private final class DrawerSubComponentImpl implements DrawerSubComponent {
    private final DrawerModule drawerModule;

    private Provider<DrawerContract.Presenter> providesPresenterProvider;

    private DrawerInteractor_Factory drawerInteractorProvider;

    private DrawerSubComponentImpl(DrawerModule module) {
      this.drawerModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DrawerModule module) {

      // Four inputs.
      this.drawerInteractorProvider =
          DrawerInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // The drawer presenter is cached separately from the main screen's presenter, even when both
      // are shown together, because each comes from its own subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              DrawerModule_ProvidesPresenterFactory.create(module, drawerInteractorProvider));
    }

    @Override
    public DrawerView inject(DrawerView view) {
      return injectDrawerView(view);
    }

    private DrawerView injectDrawerView(DrawerView instance) {
      // Presenter only.
      DrawerView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the out-of-service activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class OutOfServiceSubComponentImpl implements OutOfServiceSubComponent {
    private final OutOfServiceModule outOfServiceModule;

    private Provider<OutOfServiceContract.Presenter> providesPresesenterProvider;

    private OutOfServiceInteractor_Factory outOfServiceInteractorProvider;

    private OutOfServiceSubComponentImpl(OutOfServiceModule module) {
      this.outOfServiceModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OutOfServiceModule module) {

      // Four inputs; the module method name ProvidesPresesenter is used as it stands.
      this.outOfServiceInteractorProvider =
          OutOfServiceInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter for this screen.
      this.providesPresesenterProvider =
          DoubleCheck.provider(
              OutOfServiceModule_ProvidesPresesenterFactory.create(
                  module, outOfServiceInteractorProvider));
    }

    @Override
    public OutOfServiceActivity inject(OutOfServiceActivity activity) {
      return injectOutOfServiceActivity(activity);
    }

    private OutOfServiceActivity injectOutOfServiceActivity(OutOfServiceActivity instance) {
      // Sets the presenter through the providesPresesenterProvider field.
      OutOfServiceActivity_MembersInjector.injectPresenter(instance, providesPresesenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the profile view. Its interactor takes logger, API, subscription and settings.
   */
  private final class ProfileSubComponentImpl implements ProfileSubComponent {
    private final ProfileModule profileModule;

    private Provider<ProfileContract.Presenter> providesPresenterProvider;

    private ProfileInteractor_Factory profileInteractorProvider;

    private ProfileSubComponentImpl(ProfileModule module) {
      this.profileModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ProfileModule module) {

      // Four inputs.
      this.profileInteractorProvider =
          ProfileInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // One profile presenter per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              ProfileModule_ProvidesPresenterFactory.create(module, profileInteractorProvider));
    }

    @Override
    public ProfileView inject(ProfileView view) {
      return injectProfileView(view);
    }

    private ProfileView injectProfileView(ProfileView instance) {
      // Presenter only.
      ProfileView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the change password view. Its interactor takes logger, API, subscription and
   * settings, unlike password reset, which has no settings repository.
   */
  private final class ChangePasswordSubComponentImpl implements ChangePasswordSubComponent {
    private final ChangePasswordModule changePasswordModule;

    private Provider<ChangePasswordContract.Presenter> providesPresenterProvider;

    private ChangePasswordInteractor_Factory changePasswordInteractorProvider;

    private ChangePasswordSubComponentImpl(ChangePasswordModule module) {
      this.changePasswordModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChangePasswordModule module) {

      // Four inputs, including the settings repository.
      this.changePasswordInteractorProvider =
          ChangePasswordInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached change password presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              ChangePasswordModule_ProvidesPresenterFactory.create(
                  module, changePasswordInteractorProvider));
    }

    @Override
    public ChangePasswordView inject(ChangePasswordView view) {
      return injectChangePasswordView(view);
    }

    private ChangePasswordView injectChangePasswordView(ChangePasswordView instance) {
      // Presenter only.
      ChangePasswordView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the document sign activity. Its interactor takes logger, API, subscription, settings
   * and the assets repository.
   */
  private final class DocumentSubComponentImpl implements DocumentSubComponent {
    private final DocumentSignModule documentSignModule;

    private Provider<DocumentSignContract.Presenter> providesPresenterProvider;

    private DocumentSignInteractor_Factory documentSignInteractorProvider;

    private DocumentSubComponentImpl(DocumentSignModule module) {
      this.documentSignModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DocumentSignModule module) {

      // Five inputs; the assets repository is the fifth.
      this.documentSignInteractorProvider =
          DocumentSignInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideAssetsRepositoryProvider);
      // Cached presenter built from the module and the document sign interactor factory.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              DocumentSignModule_ProvidesPresenterFactory.create(
                  module, documentSignInteractorProvider));
    }

    @Override
    public DocumentSignActivity inject(DocumentSignActivity activity) {
      return injectDocumentSignActivity(activity);
    }

    private DocumentSignActivity injectDocumentSignActivity(DocumentSignActivity instance) {
      // Presenter only.
      DocumentSignActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the login passcode activity. Its interactor takes logger, API, subscription,
   * settings and assets. The activity also receives the settings repository directly.
   */
  private final class LoginPassCodeSubComponentImpl implements LoginPassCodeSubComponent {
    private final LoginPassCodeModule loginPassCodeModule;

    private Provider<LoginPassCodeContract.Presenter> providePresenterProvider;

    private LoginPassCodeInteractor_Factory loginPassCodeInteractorProvider;

    private LoginPassCodeSubComponentImpl(LoginPassCodeModule module) {
      this.loginPassCodeModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginPassCodeModule module) {

      // Five inputs, with settings before assets.
      this.loginPassCodeInteractorProvider =
          LoginPassCodeInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideAssetsRepositoryProvider);
      // Cached passcode presenter.
      this.providePresenterProvider =
          DoubleCheck.provider(
              LoginPassCodeModule_ProvidePresenterFactory.create(
                  module, loginPassCodeInteractorProvider));
    }

    @Override
    public LoginPassCodeActivity inject(LoginPassCodeActivity activity) {
      return injectLoginPassCodeActivity(activity);
    }

    private LoginPassCodeActivity injectLoginPassCodeActivity(LoginPassCodeActivity instance) {
      // The presenter's first get() builds the interactor, which pulls the settings repository.
      // The next line then receives that same cached repository, so the activity and its
      // interactor hold one object.
      LoginPassCodeActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
      // The repository is set after the presenter. Both fields end up filled before this method
      // returns.
      LoginPassCodeActivity_MembersInjector.injectISettingsRepository(instance, provideSettingsRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the settings view. Its interactor takes logger, API, subscription and the settings
   * repository.
   */
  private final class SettingsSubComponentImpl implements SettingsSubComponent {
    private final SettingsModule settingsModule;

    private Provider<SettingsContract.Presenter> providesPresenterProvider;

    private SettingsInteractor_Factory settingsInteractorProvider;

    private SettingsSubComponentImpl(SettingsModule module) {
      this.settingsModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsModule module) {

      // Four inputs.
      this.settingsInteractorProvider =
          SettingsInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // One settings presenter per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              SettingsModule_ProvidesPresenterFactory.create(module, settingsInteractorProvider));
    }

    @Override
    public SettingsView inject(SettingsView view) {
      return injectSettingsView(view);
    }

    private SettingsView injectSettingsView(SettingsView instance) {
      // Presenter only; the view does not get the repository directly.
      SettingsView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the appointment view. Its interactor takes logger, API, subscription and settings.
   */
  private final class AppointmentSubComponentImpl implements AppointmentSubComponent {
    private final AppointmentModule appointmentModule;

    private Provider<AppointmentContract.Presenter> providesPresenterProvider;

    private AppointmentInteractor_Factory appointmentInteractorProvider;

    private AppointmentSubComponentImpl(AppointmentModule module) {
      this.appointmentModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppointmentModule module) {

      // Four inputs.
      this.appointmentInteractorProvider =
          AppointmentInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached appointment presenter; AppointmentDetailsView does not receive it, since that view
      // is injected by the outer component.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              AppointmentModule_ProvidesPresenterFactory.create(
                  module, appointmentInteractorProvider));
    }

    @Override
    public AppointmentView inject(AppointmentView view) {
      return injectAppointmentView(view);
    }

    private AppointmentView injectAppointmentView(AppointmentView instance) {
      // Presenter only.
      AppointmentView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the image upload activity. Its interactor takes logger, API, subscription,
   * Compressor and settings, with the Compressor placed before the settings repository.
   */
  private final class ImageUploadSubComponentImpl implements ImageUploadSubComponent {
    private final ImageUploadModule imageUploadModule;

    private Provider<ImageUploadContract.Presenter> providesPresenterProvider;

    private ImageUploadInteractor_Factory imageUploadInteractorProvider;

    private ImageUploadSubComponentImpl(ImageUploadModule module) {
      this.imageUploadModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ImageUploadModule module) {

      // Five inputs; the Compressor is created on this interactor's construction if no other image
      // screen built it first.
      this.imageUploadInteractorProvider =
          ImageUploadInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideCompressorProvider,
              provideSettingsRepositoryProvider);
      // Cached image upload presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              ImageUploadModule_ProvidesPresenterFactory.create(
                  module, imageUploadInteractorProvider));
    }

    @Override
    public ImageUploadActivity inject(ImageUploadActivity activity) {
      return injectImageUploadActivity(activity);
    }

    private ImageUploadActivity injectImageUploadActivity(ImageUploadActivity instance) {
      // Presenter only.
      ImageUploadActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  private final class NewImageSubComponentImpl implements NewImageSubComponent {
    private final NewImageModule newImageModule;

    private Provider<NewImageContract.Presenter> providesPresenterProvider;

    private NewImageInteractor_Factory newImageInteractorProvider;

    private NewImageSubComponentImpl(NewImageModule module) {
      // Scope for the new image activity. Its interactor takes six inputs: logger, API,
      // subscription, assets repository, Compressor and settings.
      this.newImageModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NewImageModule module) {

      // Six inputs, in the order the factory declares them; this is the only interactor here that
      // takes both the assets repository and the Compressor.
      this.newImageInteractorProvider =
          NewImageInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideAssetsRepositoryProvider,
              provideCompressorProvider,
              provideSettingsRepositoryProvider);
      // One new image presenter per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              NewImageModule_ProvidesPresenterFactory.create(module, newImageInteractorProvider));
    }

    @Override
    public NewImageActivity inject(NewImageActivity activity) {
      return injectNewImageActivity(activity);
    }

    private NewImageActivity injectNewImageActivity(NewImageActivity instance) {
      // Presenter only.
      NewImageActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the display message activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class DisplayMessageSubComponentImpl implements DisplayMessageSubComponent {
    private final DisplayMessageModule displayMessageModule;

    private Provider<DisplayMessageContract.Presenter> providesPresenterProvider;

    private DisplayMessageInteractor_Factory displayMessageInteractorProvider;

    private DisplayMessageSubComponentImpl(DisplayMessageModule module) {
      this.displayMessageModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DisplayMessageModule module) {

      // Four inputs.
      this.displayMessageInteractorProvider =
          DisplayMessageInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              DisplayMessageModule_ProvidesPresenterFactory.create(
                  module, displayMessageInteractorProvider));
    }

    @Override
    public DisplayMessageActivity inject(DisplayMessageActivity activity) {
      return injectDisplayMessageActivity(activity);
    }

    private DisplayMessageActivity injectDisplayMessageActivity(DisplayMessageActivity instance) {
      // Presenter only.
      DisplayMessageActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the camera activity in the category package. Its interactor takes logger, API,
   * subscription, Compressor and settings, the same set as image upload.
   */
  private final class CameraSubComponentImpl implements CameraSubComponent {
    private final CameraModule cameraModule;

    private Provider<CameraContract.Presenter> providesPresenterProvider;

    private CameraInteractor_Factory cameraInteractorProvider;

    private CameraSubComponentImpl(CameraModule module) {
      this.cameraModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CameraModule module) {

      // Five inputs in the same order as the image upload interactor.
      this.cameraInteractorProvider =
          CameraInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideCompressorProvider,
              provideSettingsRepositoryProvider);
      // Cached camera presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              CameraModule_ProvidesPresenterFactory.create(module, cameraInteractorProvider));
    }

    @Override
    public CameraActivity inject(CameraActivity activity) {
      return injectCameraActivity(activity);
    }

    private CameraActivity injectCameraActivity(CameraActivity instance) {
      // Presenter only, unlike PhotoCaptureActivity, which gets just the repository from the outer
      // component.
      CameraActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the signed document view. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class SignedDocSubComponentImpl implements SignedDocSubComponent {
    private final SignedDocModule signedDocModule;

    private Provider<SignedDocContract.Presenter> providesPresenterProvider;

    private SignedDocInteractor_Factory signedDocInteractorProvider;

    private SignedDocSubComponentImpl(SignedDocModule module) {
      this.signedDocModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SignedDocModule module) {

      // Four inputs.
      this.signedDocInteractorProvider =
          SignedDocInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // One signed document presenter per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              SignedDocModule_ProvidesPresenterFactory.create(
                  module, signedDocInteractorProvider));
    }

    @Override
    public SignedDocView inject(SignedDocView view) {
      return injectSignedDocView(view);
    }

    private SignedDocView injectSignedDocView(SignedDocView instance) {
      // Presenter only. PdfViewerActivity, in the same package, is injected by the outer component
      // instead.
      SignedDocView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the help activity. Its interactor takes logger, API, subscription and settings.
   */
  private final class HelpSubComponentImpl implements HelpSubComponent {
    private final HelpModule helpModule;

    private Provider<HelpContract.Presenter> providesPresenterProvider;

    private HelpInteractor_Factory helpInteractorProvider;

    private HelpSubComponentImpl(HelpModule module) {
      this.helpModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HelpModule module) {

      // Four inputs.
      this.helpInteractorProvider =
          HelpInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached help presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              HelpModule_ProvidesPresenterFactory.create(module, helpInteractorProvider));
    }

    @Override
    public HelpActivity inject(HelpActivity activity) {
      return injectHelpActivity(activity);
    }

    private HelpActivity injectHelpActivity(HelpActivity instance) {
      // Presenter only.
      HelpActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the chat activity. Its interactor takes logger, API, subscription, settings and the
   * shared RxBus. The activity also gets the settings repository directly.
   */
  private final class ChatSubComponentImpl implements ChatSubComponent {
    private final ChatModule chatModule;

    private Provider<ChatContract.Presenter> providesPresenterProvider;

    private ChatInteractor_Factory chatInteractorProvider;

    private ChatSubComponentImpl(ChatModule module) {
      this.chatModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChatModule module) {

      // Five inputs; RxBus is last and comes from the outer component, so every chat subcomponent
      // shares one bus.
      this.chatInteractorProvider =
          ChatInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideRxBusProvider);
      // One chat presenter per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              ChatModule_ProvidesPresenterFactory.create(module, chatInteractorProvider));
    }

    @Override
    public ChatActivity inject(ChatActivity activity) {
      return injectChatActivity(activity);
    }

    private ChatActivity injectChatActivity(ChatActivity instance) {
      // The presenter goes through injectMPresenter, not injectPresenter, because the chat
      // activity's member injector uses that method name.
      ChatActivity_MembersInjector.injectMPresenter(instance, providesPresenterProvider.get());
      // The repository set here is the same object the chat interactor received while the
      // presenter was being built one line above.
      ChatActivity_MembersInjector.injectRepository(instance, provideSettingsRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the chatbot activity. Its interactor takes logger, API, subscription and settings,
   * but no RxBus.
   */
  private final class ChatBotSubComponentImpl implements ChatBotSubComponent {
    private final ChatBotModule chatBotModule;

    private Provider<ChatBotContract.Presenter> providesPresenterProvider;

    private ChatBotInteractor_Factory chatBotInteractorProvider;

    private ChatBotSubComponentImpl(ChatBotModule module) {
      this.chatBotModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChatBotModule module) {

      // Four inputs.
      this.chatBotInteractorProvider =
          ChatBotInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached chatbot presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              ChatBotModule_ProvidesPresenterFactory.create(module, chatBotInteractorProvider));
    }

    @Override
    public ChatbotActivity inject(ChatbotActivity activity) {
      return injectChatbotActivity(activity);
    }

    private ChatbotActivity injectChatbotActivity(ChatbotActivity instance) {
      // Presenter only.
      ChatbotActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the medication list activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class MedicationListSubComponentImpl implements MedicationListSubComponent {
    private final MedicationListModule medicationListModule;

    private Provider<MedicationListContract.Presenter> providesPresenterProvider;

    private MedicationListInteractor_Factory medicationListInteractorProvider;

    private MedicationListSubComponentImpl(MedicationListModule module) {
      this.medicationListModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MedicationListModule module) {

      // Four inputs.
      this.medicationListInteractorProvider =
          MedicationListInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter, separate from the medication screen's presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              MedicationListModule_ProvidesPresenterFactory.create(
                  module, medicationListInteractorProvider));
    }

    @Override
    public MedicationListActivity inject(MedicationListActivity activity) {
      return injectMedicationListActivity(activity);
    }

    private MedicationListActivity injectMedicationListActivity(MedicationListActivity instance) {
      // Presenter only.
      MedicationListActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the allergies list activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class AllergiesListSubComponentImpl implements AllergiesListSubComponent {
    private final AllergiesListModule allergiesListModule;

    private Provider<AllergiesListContract.Presenter> providesPresenterProvider;

    private AllergiesListInteractor_Factory allergiesListInteractorProvider;

    private AllergiesListSubComponentImpl(AllergiesListModule module) {
      this.allergiesListModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AllergiesListModule module) {

      // Four inputs.
      this.allergiesListInteractorProvider =
          AllergiesListInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached allergies list presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              AllergiesListModule_ProvidesPresenterFactory.create(
                  module, allergiesListInteractorProvider));
    }

    @Override
    public AllergiesListActivity inject(AllergiesListActivity activity) {
      return injectAllergiesListActivity(activity);
    }

    private AllergiesListActivity injectAllergiesListActivity(AllergiesListActivity instance) {
      // Presenter only.
      AllergiesListActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the allergies activity. Its interactor takes only logger, API and subscription, with
   * no settings repository, unlike the allergies list.
   */
  private final class AllergiesSubComponentImpl implements AllergiesSubComponent {
    private final AllergiesModule allergiesModule;

    private Provider<AllergiesContract.Presenter> providesPresenterProvider;

    private AllergiesInteractor_Factory allergiesInteractorProvider;

    private AllergiesSubComponentImpl(AllergiesModule module) {
      this.allergiesModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AllergiesModule module) {

      // Three inputs.
      this.allergiesInteractorProvider =
          AllergiesInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // One allergies presenter per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              AllergiesModule_ProvidesPresenterFactory.create(module, allergiesInteractorProvider));
    }

    @Override
    public AllergiesActivity inject(AllergiesActivity activity) {
      return injectAllergiesActivity(activity);
    }

    private AllergiesActivity injectAllergiesActivity(AllergiesActivity instance) {
      // Presenter only.
      AllergiesActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the pending document activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class PendingDocumentSubComponentImpl implements PendingDocumentSubComponent {
    private final PendingDocumentModule pendingDocumentModule;

    private Provider<PendingDocumentContract.Presenter> providesPresenterProvider;

    private PendingDocumentInteractor_Factory pendingDocumentInteractorProvider;

    private PendingDocumentSubComponentImpl(PendingDocumentModule module) {
      this.pendingDocumentModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PendingDocumentModule module) {

      // Four inputs.
      this.pendingDocumentInteractorProvider =
          PendingDocumentInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached pending document presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              PendingDocumentModule_ProvidesPresenterFactory.create(
                  module, pendingDocumentInteractorProvider));
    }

    @Override
    public PendingDocumentActivity inject(PendingDocumentActivity activity) {
      return injectPendingDocumentActivity(activity);
    }

    private PendingDocumentActivity injectPendingDocumentActivity(
        PendingDocumentActivity instance) {
      // Presenter only.
      PendingDocumentActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the BristolIndexLog activity. Its interactor takes only logger, API and
   * subscription.
   */
  private final class BristolIndexLogSubComponentImpl implements BristolIndexLogSubComponent {
    private final BristolIndexLogModule bristolIndexLogModule;

    private Provider<BristolIndexLogContract.Presenter> providesPresenterProvider;

    private BristolIndexLogInteractor_Factory bristolIndexLogInteractorProvider;

    private BristolIndexLogSubComponentImpl(BristolIndexLogModule module) {
      this.bristolIndexLogModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BristolIndexLogModule module) {

      // Three inputs.
      this.bristolIndexLogInteractorProvider =
          BristolIndexLogInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // Cached presenter for this activity.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              BristolIndexLogModule_ProvidesPresenterFactory.create(
                  module, bristolIndexLogInteractorProvider));
    }

    @Override
    public BristolIndexLogActivity inject(BristolIndexLogActivity activity) {
      return injectBristolIndexLogActivity(activity);
    }

    private BristolIndexLogActivity injectBristolIndexLogActivity(BristolIndexLogActivity instance) {
      // Presenter only.
      BristolIndexLogActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the BristolIndexLog list activity. Its interactor takes logger, API and
   * subscription. The presenter comes from a module method named ProvidesPresenterImpl.
   */
  private final class BristolIndexLogListSubComponentImpl
      implements BristolIndexLogListSubComponent {
    private final BristolIndexLogListModule bristolIndexLogListModule;

    private Provider<BristolIndexLogListContract.Presenter> providesPresenterImplProvider;

    private BristolIndexLogListInteractor_Factory bristolIndexLogListInteractorProvider;

    private BristolIndexLogListSubComponentImpl(BristolIndexLogListModule module) {
      this.bristolIndexLogListModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BristolIndexLogListModule module) {

      // Three inputs.
      this.bristolIndexLogListInteractorProvider =
          BristolIndexLogListInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // Cached through the providesPresenterImplProvider field; the name differs from the other
      // subcomponents, but the caching is the same.
      this.providesPresenterImplProvider =
          DoubleCheck.provider(
              BristolIndexLogListModule_ProvidesPresenterImplFactory.create(
                  module, bristolIndexLogListInteractorProvider));
    }

    @Override
    public BristolIndexLogListActivity inject(BristolIndexLogListActivity activity) {
      return injectBristolIndexLogListActivity(activity);
    }

    private BristolIndexLogListActivity injectBristolIndexLogListActivity(
        BristolIndexLogListActivity instance) {
      // Presenter only, read from the Impl-named provider.
      BristolIndexLogListActivity_MembersInjector.injectPresenter(instance, providesPresenterImplProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the select Bristol type activity. Its interactor takes logger, API and subscription.
   */
  private final class SelectBristolTypeSubComponentImpl implements SelectBristolTypeSubComponent {
    private final SelectBristolTypeModule selectBristolTypeModule;

    private Provider<SelectBristolTypeContract.Presenter> providesPresenterProvider;

    private SelectBristolTypeInteractor_Factory selectBristolTypeInteractorProvider;

    private SelectBristolTypeSubComponentImpl(SelectBristolTypeModule module) {
      this.selectBristolTypeModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectBristolTypeModule module) {

      // Three inputs.
      this.selectBristolTypeInteractorProvider =
          SelectBristolTypeInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              SelectBristolTypeModule_ProvidesPresenterFactory.create(
                  module, selectBristolTypeInteractorProvider));
    }

    @Override
    public SelectBristolTypeActivity inject(SelectBristolTypeActivity activity) {
      return injectSelectBristolTypeActivity(activity);
    }

    private SelectBristolTypeActivity injectSelectBristolTypeActivity(
        SelectBristolTypeActivity instance) {
      // Presenter only.
      SelectBristolTypeActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the add Bristol type activity. Its interactor adds the settings repository to
   * logger, API and subscription, unlike the other BristolIndexLog screens.
   */
  private final class AddBristolTypeSubComponentImpl implements AddBristolTypeSubComponent {
    private final AddBristolTypeModule addBristolTypeModule;

    private Provider<AddBristolTypeContract.Presenter> providesPresenterProvider;

    private AddBristolTypeInteractor_Factory addBristolTypeInteractorProvider;

    private AddBristolTypeSubComponentImpl(AddBristolTypeModule module) {
      this.addBristolTypeModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddBristolTypeModule module) {

      // Four inputs; this is the only BristolIndexLog interactor here that receives the settings
      // repository.
      this.addBristolTypeInteractorProvider =
          AddBristolTypeInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              AddBristolTypeModule_ProvidesPresenterFactory.create(
                  module, addBristolTypeInteractorProvider));
    }

    @Override
    public AddBristolTypeActivity inject(AddBristolTypeActivity activity) {
      return injectAddBristolTypeActivity(activity);
    }

    private AddBristolTypeActivity injectAddBristolTypeActivity(AddBristolTypeActivity instance) {
      // Presenter only.
      AddBristolTypeActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the lab appointment activity. Its interactor takes logger, API and subscription.
   * Each of its fragments has a separate subcomponent and presenter.
   */
  private final class LabAppointmentSubComponentImpl implements LabAppointmentSubComponent {
    private final LabAppointmentModule labAppointmentModule;

    private Provider<LabAppointmentContract.Presenter> providesPresenterProvider;

    private LabAppointmentInteractor_Factory labAppointmentInteractorProvider;

    private LabAppointmentSubComponentImpl(LabAppointmentModule module) {
      this.labAppointmentModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LabAppointmentModule module) {

      // Three inputs.
      this.labAppointmentInteractorProvider =
          LabAppointmentInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // The cached presenter belongs to the activity only; the fragment presenters are built by
      // the subcomponents that follow.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              LabAppointmentModule_ProvidesPresenterFactory.create(
                  module, labAppointmentInteractorProvider));
    }

    @Override
    public LabAppointmentActivity inject(LabAppointmentActivity activity) {
      return injectLabAppointmentActivity(activity);
    }

    private LabAppointmentActivity injectLabAppointmentActivity(LabAppointmentActivity instance) {
      // Presenter only.
      LabAppointmentActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the diagnostics location fragment. Its interactor takes logger, API, subscription,
   * settings and network util.
   */
  private final class DiagnosticLocationSubComponentImpl implements DiagnosticLocationSubComponent {
    private final DiagnosticLocationModule diagnosticLocationModule;

    private Provider providesPresenterProvider;

    private DiagnosticLocationInteractor_Factory diagnosticLocationInteractorProvider;

    private DiagnosticLocationSubComponentImpl(DiagnosticLocationModule module) {
      this.diagnosticLocationModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DiagnosticLocationModule module) {

      // Five inputs, the same set as the time, change and confirm appointment interactors.
      this.diagnosticLocationInteractorProvider =
          DiagnosticLocationInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideNetworkUtilProvider);
      // One presenter per subcomponent, built on the first fragment injection.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              DiagnosticLocationModule_ProvidesPresenterFactory.create(
                  module, diagnosticLocationInteractorProvider));
    }

    @Override
    public DiagnosticsLocationFragment inject(DiagnosticsLocationFragment fragment) {
      return injectDiagnosticsLocationFragment(fragment);
    }

    private DiagnosticsLocationFragment injectDiagnosticsLocationFragment(
        DiagnosticsLocationFragment instance) {
      // Presenter only.
      DiagnosticsLocationFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the appointment time fragment. Its interactor takes logger, API, subscription,
   * settings and network util.
   */
  private final class TimeSubComponentImpl implements TimeSubComponent {
    private final TimeModule timeModule;

    private Provider<TimeContract.Presenter> providesPresenterProvider;

    private TimeInteractor_Factory timeInteractorProvider;

    private TimeSubComponentImpl(TimeModule module) {
      this.timeModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TimeModule module) {

      // Five inputs.
      this.timeInteractorProvider =
          TimeInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideNetworkUtilProvider);
      // Cached time presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(TimeModule_ProvidesPresenterFactory.create(module, timeInteractorProvider));
    }

    @Override
    public PickAppointmentTimeFragment inject(PickAppointmentTimeFragment fragment) {
      return injectPickAppointmentTimeFragment(fragment);
    }

    private PickAppointmentTimeFragment injectPickAppointmentTimeFragment(
        PickAppointmentTimeFragment instance) {
      // Presenter only.
      PickAppointmentTimeFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for FinalQuestDiagnosticFragment, which the create appointment module serves. Its
   * interactor takes logger, API, subscription and settings.
   */
  private final class CreateAppointmentSubComponentImpl implements CreateAppointmentSubComponent {
    private final CreateAppointmentModule createAppointmentModule;

    private Provider<CreateAppointmentContract.Presenter> providesPresenterProvider;

    private CreateAppointmentInteractor_Factory createAppointmentInteractorProvider;

    private CreateAppointmentSubComponentImpl(CreateAppointmentModule module) {
      this.createAppointmentModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CreateAppointmentModule module) {

      // Four inputs, with no network util, unlike the change and confirm interactors.
      this.createAppointmentInteractorProvider =
          CreateAppointmentInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              CreateAppointmentModule_ProvidesPresenterFactory.create(
                  module, createAppointmentInteractorProvider));
    }

    @Override
    public FinalQuestDiagnosticFragment inject(FinalQuestDiagnosticFragment fragment) {
      return injectFinalQuestDiagnosticFragment(fragment);
    }

    private FinalQuestDiagnosticFragment injectFinalQuestDiagnosticFragment(
        FinalQuestDiagnosticFragment instance) {
      // Presenter only.
      FinalQuestDiagnosticFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the change appointment fragment. Its interactor takes logger, API, subscription,
   * settings and network util.
   */
  private final class ChangeAppointmentSubComponentImpl implements ChangeAppointmentSubComponent {
    private final ChangeAppointmentModule changeAppointmentModule;

    private Provider<ChangeAppointmentContract.Presenter> providesPresenterProvider;

    private ChangeAppointmentInteractor_Factory changeAppointmentInteractorProvider;

    private ChangeAppointmentSubComponentImpl(ChangeAppointmentModule module) {
      this.changeAppointmentModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChangeAppointmentModule module) {

      // Five inputs.
      this.changeAppointmentInteractorProvider =
          ChangeAppointmentInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideNetworkUtilProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              ChangeAppointmentModule_ProvidesPresenterFactory.create(
                  module, changeAppointmentInteractorProvider));
    }

    @Override
    public ChangeAppointmentFragment inject(ChangeAppointmentFragment fragment) {
      return injectChangeAppointmentFragment(fragment);
    }

    private ChangeAppointmentFragment injectChangeAppointmentFragment(
        ChangeAppointmentFragment instance) {
      // Presenter only.
      ChangeAppointmentFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the confirm appointment fragment. Its interactor has the same five inputs as the
   * change appointment interactor.
   */
  private final class ConfirmAppointmentSubComponentImpl implements ConfirmAppointmentSubComponent {
    private final ConfirmAppointmentModule confirmAppointmentModule;

    private Provider<ConfirmAppointmentContract.Presenter> providesPresenterProvider;

    private ConfirmAppointmentInteractor_Factory confirmAppointmentInteractorProvider;

    private ConfirmAppointmentSubComponentImpl(ConfirmAppointmentModule module) {
      this.confirmAppointmentModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ConfirmAppointmentModule module) {

      // Five inputs.
      this.confirmAppointmentInteractorProvider =
          ConfirmAppointmentInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider,
              provideNetworkUtilProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              ConfirmAppointmentModule_ProvidesPresenterFactory.create(
                  module, confirmAppointmentInteractorProvider));
    }

    @Override
    public ConfirmAppointmentFragment inject(ConfirmAppointmentFragment fragment) {
      return injectConfirmAppointmentFragment(fragment);
    }

    private ConfirmAppointmentFragment injectConfirmAppointmentFragment(
        ConfirmAppointmentFragment instance) {
      // Presenter only.
      ConfirmAppointmentFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the add calendar event fragment. Its interactor takes only logger, API and
   * subscription.
   */
  private final class AddCalendarEventSubComponentImpl implements AddCalendarEventSubComponent {
    private final AddCalendarEventModule addCalendarEventModule;

    private Provider<AddCalendarEventContract.Presenter> providesPresenterProvider;

    private AddCalendarEventInteractor_Factory addCalendarEventInteractorProvider;

    private AddCalendarEventSubComponentImpl(AddCalendarEventModule module) {
      this.addCalendarEventModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddCalendarEventModule module) {

      // Three inputs.
      this.addCalendarEventInteractorProvider =
          AddCalendarEventInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              AddCalendarEventModule_ProvidesPresenterFactory.create(
                  module, addCalendarEventInteractorProvider));
    }

    @Override
    public AddCalendarEventFragment inject(AddCalendarEventFragment fragment) {
      return injectAddCalendarEventFragment(fragment);
    }

    private AddCalendarEventFragment injectAddCalendarEventFragment(
        AddCalendarEventFragment instance) {
      // Presenter only.
      AddCalendarEventFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the requisition view. Its interactor takes logger, API and subscription.
   */
  private final class RequisitionSubComponentImpl implements RequisitionSubComponent {
    private final RequisitionModule requisitionModule;

    private Provider<RequisitionContract.Presenter> providesPresenterProvider;

    private RequisitionInteractor_Factory requisitionInteractorProvider;

    private RequisitionSubComponentImpl(RequisitionModule module) {
      this.requisitionModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RequisitionModule module) {

      // Three inputs.
      this.requisitionInteractorProvider =
          RequisitionInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // Cached requisition presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              RequisitionModule_ProvidesPresenterFactory.create(
                  module, requisitionInteractorProvider));
    }

    @Override
    public RequisitionView inject(RequisitionView view) {
      return injectRequisitionView(view);
    }

    private RequisitionView injectRequisitionView(RequisitionView instance) {
      // Presenter only.
      RequisitionView_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the appointment date fragment. The module is PickAppointmentModule, while the
   * presenter type comes from PickAppointmentDateContract. Its interactor takes logger, API and
   * subscription.
   */
  private final class PickAppointmentSubComponentImpl implements PickAppointmentSubComponent {
    private final PickAppointmentModule pickAppointmentModule;

    private Provider<PickAppointmentDateContract.Presenter> providesPresenterProvider;

    private PickAppointmentInteractor_Factory pickAppointmentInteractorProvider;

    private PickAppointmentSubComponentImpl(PickAppointmentModule module) {
      this.pickAppointmentModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PickAppointmentModule module) {

      // Three inputs.
      this.pickAppointmentInteractorProvider =
          PickAppointmentInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);

      // Cached date presenter, separate from the time fragment's presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              PickAppointmentModule_ProvidesPresenterFactory.create(
                  module, pickAppointmentInteractorProvider));
    }

    @Override
    public PickAppointmentDateFragment inject(PickAppointmentDateFragment fragment) {
      return injectPickAppointmentDateFragment(fragment);
    }

    private PickAppointmentDateFragment injectPickAppointmentDateFragment(
        PickAppointmentDateFragment instance) {
      // Presenter only.
      PickAppointmentDateFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the hot flash log activity. Its interactor takes logger, API and subscription.
   */
  private final class HotFlashLogSubComponentImpl implements HotFlashLogSubComponent {
    private final HotFlashLogModule hotFlashLogModule;

    private Provider<HotFlashLogContract.Presenter> providesPresenterProvider;

    private HotFlashLogInteractor_Factory hotFlashLogInteractorProvider;

    private HotFlashLogSubComponentImpl(HotFlashLogModule module) {
      this.hotFlashLogModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HotFlashLogModule module) {

      // Three inputs.
      this.hotFlashLogInteractorProvider =
          HotFlashLogInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              HotFlashLogModule_ProvidesPresenterFactory.create(
                  module, hotFlashLogInteractorProvider));
    }

    @Override
    public HotFlashLogActivity inject(HotFlashLogActivity activity) {
      return injectHotFlashLogActivity(activity);
    }

    private HotFlashLogActivity injectHotFlashLogActivity(HotFlashLogActivity instance) {
      // Presenter only.
      HotFlashLogActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the stool characteristics activity. Its interactor takes logger, API, subscription
   * and settings. Its list, image and questionnaire fragments each have their own subcomponent
   * below.
   */
  private final class StoolSubComponentImpl implements StoolSubComponent {
    private final StoolModule stoolModule;

    private Provider<StoolContract.Presenter> providesPresenterProvider;

    private StoolInteractor_Factory stoolInteractorProvider;

    private StoolSubComponentImpl(StoolModule module) {
      this.stoolModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StoolModule module) {

      // Four inputs.
      this.stoolInteractorProvider =
          StoolInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter for the activity only.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              StoolModule_ProvidesPresenterFactory.create(module, stoolInteractorProvider));
    }

    @Override
    public StoolCharacteristicsActivity inject(StoolCharacteristicsActivity activity) {
      return injectStoolCharacteristicsActivity(activity);
    }

    private StoolCharacteristicsActivity injectStoolCharacteristicsActivity(
        StoolCharacteristicsActivity instance) {
      // Presenter only.
      StoolCharacteristicsActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the stool list fragment. Its interactor takes logger, API and subscription.
   */
  private final class StoolListSubComponentImpl implements StoolListSubComponent {
    private final StoolListModule stoolListModule;

    private Provider<StoolListContract.Presenter> providesPresenterProvider;

    private StoolListInteractor_Factory stoolListInteractorProvider;

    private StoolListSubComponentImpl(StoolListModule module) {
      this.stoolListModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StoolListModule module) {

      // Three inputs.
      this.stoolListInteractorProvider =
          StoolListInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              StoolListModule_ProvidesPresenterFactory.create(module, stoolListInteractorProvider));
    }

    @Override
    public StoolListFragment inject(StoolListFragment fragment) {
      return injectStoolListFragment(fragment);
    }

    private StoolListFragment injectStoolListFragment(StoolListFragment instance) {
      // Presenter only.
      StoolListFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the stool image fragment. Its interactor takes logger, API, subscription and the
   * Compressor, with no settings repository.
   */
  private final class StoolImageSubComponentImpl implements StoolImageSubComponent {
    private final StoolImageModule stoolImageModule;

    private Provider<StoolImageContract.Presenter> providesPresenterProvider;

    private StoolImageInteractor_Factory stoolImageInteractorProvider;

    private StoolImageSubComponentImpl(StoolImageModule module) {
      this.stoolImageModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StoolImageModule module) {

      // Four inputs; the Compressor is the fourth.
      this.stoolImageInteractorProvider =
          StoolImageInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideCompressorProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              StoolImageModule_ProvidesPresenterFactory.create(
                  module, stoolImageInteractorProvider));
    }

    @Override
    public StoolImageFragment inject(StoolImageFragment fragment) {
      return injectStoolImageFragment(fragment);
    }

    private StoolImageFragment injectStoolImageFragment(StoolImageFragment instance) {
      // Presenter only.
      StoolImageFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the stool questionnaire fragment. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class StoolQuestionnaireSubComponentImpl implements StoolQuestionnaireSubComponent {
    private final StoolQuestionnaireModule stoolQuestionnaireModule;

    private Provider<StoolQuestionnaireContract.Presenter> providesPresenterProvider;

    private StoolQuestionnaireInteractor_Factory stoolQuestionnaireInteractorProvider;

    private StoolQuestionnaireSubComponentImpl(StoolQuestionnaireModule module) {
      this.stoolQuestionnaireModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StoolQuestionnaireModule module) {

      // Four inputs.
      this.stoolQuestionnaireInteractorProvider =
          StoolQuestionnaireInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              StoolQuestionnaireModule_ProvidesPresenterFactory.create(
                  module, stoolQuestionnaireInteractorProvider));
    }

    @Override
    public StoolQuestionnaireFragment inject(StoolQuestionnaireFragment fragment) {
      return injectStoolQuestionnaireFragment(fragment);
    }

    private StoolQuestionnaireFragment injectStoolQuestionnaireFragment(
        StoolQuestionnaireFragment instance) {
      // Presenter only.
      StoolQuestionnaireFragment_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the feed image activity. Its interactor takes logger, API, subscription and
   * settings, with no Compressor.
   */
  private final class FeedImageSubComponentImpl implements FeedImageSubComponent {
    private final FeedImageModule feedImageModule;

    private Provider<FeedImageContract.Presenter> providesPresenterProvider;

    private FeedImageInteractor_Factory feedImageInteractorProvider;

    private FeedImageSubComponentImpl(FeedImageModule module) {
      this.feedImageModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FeedImageModule module) {

      // Four inputs.
      this.feedImageInteractorProvider =
          FeedImageInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              FeedImageModule_ProvidesPresenterFactory.create(module, feedImageInteractorProvider));
    }

    @Override
    public FeedImageActivity inject(FeedImageActivity activity) {
      return injectFeedImageActivity(activity);
    }

    private FeedImageActivity injectFeedImageActivity(FeedImageActivity instance) {
      // Presenter only.
      FeedImageActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the formula log list activity. Its interactor takes logger, API, subscription and
   * settings. The presenter comes from the ProvidesPresenterImpl module method.
   */
  private final class FormulaLogListSubComponentImpl implements FormulaLogListSubComponent {
    private final FormulaLogListModule formulaLogListModule;

    private Provider<FormulaLogListContract.Presenter> providesPresenterImplProvider;

    private FormulaLogListInteractor_Factory formulaLogListInteractorProvider;

    private FormulaLogListSubComponentImpl(FormulaLogListModule module) {
      this.formulaLogListModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FormulaLogListModule module) {

      // Four inputs.
      this.formulaLogListInteractorProvider =
          FormulaLogListInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached through the Impl-named field; the behaviour is the same as the other presenter
      // providers.
      this.providesPresenterImplProvider =
          DoubleCheck.provider(
              FormulaLogListModule_ProvidesPresenterImplFactory.create(
                  module, formulaLogListInteractorProvider));
    }

    @Override
    public FormulaLogListActivity inject(FormulaLogListActivity activity) {
      return injectFormulaLogListActivity(activity);
    }

    private FormulaLogListActivity injectFormulaLogListActivity(FormulaLogListActivity instance) {
      // Presenter only.
      FormulaLogListActivity_MembersInjector.injectPresenter(instance, providesPresenterImplProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the formula log activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class FormulaLogSubComponentImpl implements FormulaLogSubComponent {
    private final FormulaLogModule formulaLogModule;

    private Provider<FormulaLogContract.Presenter> providesPresenterProvider;

    private FormulaLogInteractor_Factory formulaLogInteractorProvider;

    private FormulaLogSubComponentImpl(FormulaLogModule module) {
      this.formulaLogModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FormulaLogModule module) {

      // Four inputs.
      this.formulaLogInteractorProvider =
          FormulaLogInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              FormulaLogModule_ProvidesPresenterFactory.create(module, formulaLogInteractorProvider));
    }

    @Override
    public FormulaLogActivity inject(FormulaLogActivity activity) {
      return injectFormulaLogActivity(activity);
    }

    private FormulaLogActivity injectFormulaLogActivity(FormulaLogActivity instance) {
      // Presenter only.
      FormulaLogActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the cry diary list activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class CryDiaryListSubComponentImpl implements CryDiaryListSubComponent {
    private final CryDiaryListModule cryDiaryListModule;

    private Provider<CryDiaryListContract.Presenter> providesPresenterProvider;

    private CryDiaryListInteractor_Factory cryDiaryListInteractorProvider;

    private CryDiaryListSubComponentImpl(CryDiaryListModule module) {
      this.cryDiaryListModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CryDiaryListModule module) {

      // Four inputs.
      this.cryDiaryListInteractorProvider =
          CryDiaryListInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              CryDiaryListModule_ProvidesPresenterFactory.create(module, cryDiaryListInteractorProvider));
    }

    @Override
    public CryDiaryListActivity inject(CryDiaryListActivity activity) {
      return injectCryDiaryListActivity(activity);
    }

    private CryDiaryListActivity injectCryDiaryListActivity(CryDiaryListActivity instance) {
      // Presenter only.
      CryDiaryListActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Scope for the cry diary log activity. Its interactor takes logger, API, subscription and
   * settings.
   */
  private final class CryDiaryLogSubComponentImpl implements CryDiaryLogSubComponent {
    private final CryDiaryLogModule cryDiaryLogModule;

    private Provider<CryDiaryLogContract.Presenter> providesPresenterProvider;

    private CryDiaryLogInteractor_Factory cryDiaryLogInteractorProvider;

    private CryDiaryLogSubComponentImpl(CryDiaryLogModule module) {
      this.cryDiaryLogModule = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CryDiaryLogModule module) {

      // Four inputs.
      this.cryDiaryLogInteractorProvider =
          CryDiaryLogInteractor_Factory.create(
              provideLoggerProvider,
              provideClaimItApiProvider,
              provideInteractorSubscriptionProvider,
              provideSettingsRepositoryProvider);
      // Cached presenter, one per subcomponent.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              CryDiaryLogModule_ProvidesPresenterFactory.create(
                  module, cryDiaryLogInteractorProvider));
    }

    @Override
    public CryDiaryLogActivity inject(CryDiaryLogActivity activity) {
      return injectCryDiaryLogActivity(activity);
    }

    private CryDiaryLogActivity injectCryDiaryLogActivity(CryDiaryLogActivity instance) {
      // Presenter only.
      CryDiaryLogActivity_MembersInjector.injectPresenter(instance, providesPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Collects the two modules before construction. The private constructor means instances come
   * only from DaggerAppComponent.builder().
   */
  public static final class Builder {
    private AppModule appModule;

    private ClaimItApiModule claimItApiModule;

    private Builder() {}

    /**
     * Checks the modules and then constructs the component, which runs initialize. Each call to
     * build() returns a new component with its own cached singletons.
     */
    public AppComponent build() {
      // AppModule has no default, so leaving it unset throws IllegalStateException naming the
      // module class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // ClaimItApiModule is optional: if none was set, a no-argument instance is created here and
      // kept in the builder for later builds.
      if (claimItApiModule == null) {
        this.claimItApiModule = new ClaimItApiModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null with NullPointerException at once, so build() only ever sees a missing module
     * as never set, not as set to null.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; overrides the default created in build(). A null argument throws here rather than
     * falling back to the default.
     */
    public Builder claimItApiModule(ClaimItApiModule claimItApiModule) {
      this.claimItApiModule = Preconditions.checkNotNull(claimItApiModule);
      return this;
    }
  }
}
