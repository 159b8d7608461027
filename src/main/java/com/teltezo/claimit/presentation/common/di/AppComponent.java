/*
 * Declares the application-wide Dagger graph, built from AppModule and ClaimItApiModule, and its
 * two kinds of entry points. The inject methods fill the @Inject fields and methods of objects
 * created outside Dagger, such as App and a few activities, straight from this graph. Each plus
 * method takes a screen module and returns a child component that sees every binding of this graph
 * plus that module's own. Any inject or plus call needs a built instance of this component, and
 * singletons are shared only among callers that use the same instance.
 */
package com.teltezo.claimit.presentation.common.di;

import com.teltezo.claimit.MyFirebaseMessagingService;
import com.teltezo.claimit.framework.api.ClaimItApiInteractor;
import com.teltezo.claimit.framework.api.ClaimItApiModule;
import com.teltezo.claimit.framework.api.StageLogService;
import com.teltezo.claimit.framework.api.SyncAPIService;
import com.teltezo.claimit.framework.api.TokenRequest;
import com.teltezo.claimit.framework.notifications.AlarmReceiver;
import com.teltezo.claimit.framework.notifications.NotificationHelper;
import com.teltezo.claimit.framework.notifications.TimeZoneListener;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.appointment.AppointmentDetailsView;
import com.teltezo.claimit.presentation.appointment.AppointmentModule;
import com.teltezo.claimit.presentation.appointment.AppointmentSubComponent;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogModule;
import com.teltezo.claimit.presentation.bristolIndexLog.BristolIndexLogSubComponent;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeModule;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeSubComponent;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListModule;
import com.teltezo.claimit.presentation.bristolIndexLog.bristolIndexLogList.BristolIndexLogListSubComponent;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeModule;
import com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType.SelectBristolTypeSubComponent;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordModule;
import com.teltezo.claimit.presentation.changepassword.ChangePasswordSubComponent;
import com.teltezo.claimit.presentation.chatbot.ChatModule;
import com.teltezo.claimit.presentation.chatbot.ChatSubComponent;
import com.teltezo.claimit.presentation.chatbot.bot.ChatBotModule;
import com.teltezo.claimit.presentation.chatbot.bot.ChatBotSubComponent;
import com.teltezo.claimit.presentation.common.di.modules.AppModule;
import com.teltezo.claimit.presentation.common.utils.NetworkUtil;
import com.teltezo.claimit.presentation.consent.ConsentSignModule;
import com.teltezo.claimit.presentation.consent.ConsentSignSubComponent;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListModule;
import com.teltezo.claimit.presentation.crydiary.CryDiaryListSubComponent;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogModule;
import com.teltezo.claimit.presentation.crydiary.addcrylog.CryDiaryLogSubComponent;
import com.teltezo.claimit.presentation.dashboard.DashboardModule;
import com.teltezo.claimit.presentation.dashboard.DashboardSubComponent;
import com.teltezo.claimit.presentation.dashboard.EIcDocumentMessageActivity;
import com.teltezo.claimit.presentation.diary.DiaryEntryModule;
import com.teltezo.claimit.presentation.diary.DiaryEntrySubComponent;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageModule;
import com.teltezo.claimit.presentation.displaymessage.DisplayMessageSubComponent;
import com.teltezo.claimit.presentation.documentsign.DocumentSignModule;
import com.teltezo.claimit.presentation.documentsign.DocumentSubComponent;
import com.teltezo.claimit.presentation.drawer.DrawerModule;
import com.teltezo.claimit.presentation.drawer.DrawerSubComponent;
import com.teltezo.claimit.presentation.feedimage.FeedImageModule;
import com.teltezo.claimit.presentation.feedimage.FeedImageSubComponent;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogModule;
import com.teltezo.claimit.presentation.formulaConsumption.FormulaLogSubComponent;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListModule;
import com.teltezo.claimit.presentation.formulaConsumption.formulaConsumptionList.FormulaLogListSubComponent;
import com.teltezo.claimit.presentation.help.HelpModule;
import com.teltezo.claimit.presentation.help.HelpSubComponent;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogModule;
import com.teltezo.claimit.presentation.hotflashlog.HotFlashLogSubComponent;
import com.teltezo.claimit.presentation.imageupload.ImageUploadModule;
import com.teltezo.claimit.presentation.imageupload.ImageUploadSubComponent;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.teltezo.claimit.presentation.imageupload.category.CameraModule;
import com.teltezo.claimit.presentation.imageupload.category.CameraSubComponent;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageModule;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageSubComponent;
import com.teltezo.claimit.presentation.intro.IntroModule;
import com.teltezo.claimit.presentation.intro.IntroSubComponent;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.LabAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.TimeModule;
import com.teltezo.claimit.presentation.labappointment.fragments.appointmenttimes.TimeSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventModule;
import com.teltezo.claimit.presentation.labappointment.fragments.calendarevent.AddCalendarEventSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.changeappointment.ChangeAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.fragments.changeappointment.ChangeAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment.ConfirmAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.fragments.confirmappointment.ConfirmAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.CreateAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.fragments.createappointment.CreateAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentModule;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentSubComponent;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticLocationModule;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticLocationSubComponent;
import com.teltezo.claimit.presentation.login.LoginModule;
import com.teltezo.claimit.presentation.login.LoginSubComponent;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeModule;
import com.teltezo.claimit.presentation.login.loginpasscode.LoginPassCodeSubComponent;
import com.teltezo.claimit.presentation.main.MainModule;
import com.teltezo.claimit.presentation.main.MainSubComponent;
import com.teltezo.claimit.presentation.medication.MedicationModule;
import com.teltezo.claimit.presentation.medication.MedicationSubComponent;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesModule;
import com.teltezo.claimit.presentation.medication.allergies.AllergiesSubComponent;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListModule;
import com.teltezo.claimit.presentation.medication.allergies.allergieslist.AllergiesListSubComponent;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListModule;
import com.teltezo.claimit.presentation.medication.medicationlist.MedicationListSubComponent;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceModule;
import com.teltezo.claimit.presentation.out_of_service.OutOfServiceSubComponent;
import com.teltezo.claimit.presentation.password_reset.PasswordResetModule;
import com.teltezo.claimit.presentation.password_reset.PasswordResetSubComponent;
import com.teltezo.claimit.presentation.profile.ProfileModule;
import com.teltezo.claimit.presentation.profile.ProfileSubComponent;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireModule;
import com.teltezo.claimit.presentation.questionnaire.QuestionnaireSubComponent;
import com.teltezo.claimit.presentation.requisition.RequisitionModule;
import com.teltezo.claimit.presentation.requisition.RequisitionSubComponent;
import com.teltezo.claimit.presentation.settings.SettingsModule;
import com.teltezo.claimit.presentation.settings.SettingsSubComponent;
import com.teltezo.claimit.presentation.sign_ecrf.PdfViewerActivity;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocModule;
import com.teltezo.claimit.presentation.sign_ecrf.SignedDocSubComponent;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentModule;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentSubComponent;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolModule;
import com.teltezo.claimit.presentation.stoolcharacteristics.StoolSubComponent;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageModule;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageSubComponent;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListModule;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist.StoolListSubComponent;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireModule;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireSubComponent;
import com.teltezo.claimit.presentation.tasks.TasksModule;
import com.teltezo.claimit.presentation.tasks.TasksSubComponent;
import com.teltezo.claimit.presentation.timeline.TimelineModule;
import com.teltezo.claimit.presentation.timeline.TimelineSubComponent;
import com.teltezo.claimit.presentation.week.WeekModule;
import com.teltezo.claimit.presentation.week.WeekSubComponent;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, ClaimItApiModule.class})
public interface AppComponent {
    // Fills App's @Inject members and returns the same App object, which lets the call be used
    // inline.
    App inject(App app);

    // In the void form the passed object's fields are set in place and nothing is returned.
    void inject(StageLogService stageLogService);

    // Dagger picks what to inject by the parameter's declared type, so a subclass of NetworkUtil
    // passed here gets only the members declared by NetworkUtil and its supertypes.
    void inject(NetworkUtil networkUtil);

    // Injected fields stay null until this call runs, so it must come before the first read of any
    // of them.
    void inject(SyncAPIService syncAPIService);

    // Members injection like this serves objects that Dagger does not construct, such as ones the
    // Android system creates or that code builds with new.
    void inject(MyFirebaseMessagingService service);
    // Calling this again on the same object sets its fields anew: unscoped bindings yield fresh
    // objects, while @Singleton ones give back the same instance.
    void inject(TokenRequest tokenRequest);

    // Only bindings from this graph reach this object; anything bound solely in a screen module is
    // out of its reach.
    void inject(AppointmentDetailsView appointmentDetailsView);

    // A missing binding for any @Inject member of NotificationHelper fails the build rather than
    // this call at run time.
    void inject(NotificationHelper notificationHelper);

    void inject(AlarmReceiver alarmReceiver);

    // Like the App method, this returns the object passed in after filling it, so
    // PdfViewerActivity injects from the app-wide graph and not through a screen subcomponent.
    PdfViewerActivity inject(PdfViewerActivity pdfViewerActivity);

    // Returns the same interactor; this fills its members only and does not build a new one.
    ClaimItApiInteractor inject(ClaimItApiInteractor apiInteractor);

    void inject(TimeZoneListener timeZoneListener);

    void inject(PhotoCaptureActivity photoCaptureActivity);

    void inject(EIcDocumentMessageActivity eIcDocumentMessageActivity);

    /*Sub component here*/
    QuestionnaireSubComponent plus(QuestionnaireModule module);

    // Each plus method is a factory for a child component: it takes that screen's module and
    // returns a subcomponent whose graph holds the module's bindings on top of every binding here,
    // singletons included.
    LoginSubComponent plus(LoginModule module);

    // Every call builds a new subcomponent, so objects scoped to it live only as long as the
    // caller keeps that instance.
    CameraSubComponent plus(CameraModule module);

    // The module is passed as an instance, so the caller can hand it values known only at run
    // time, which its provider methods can then expose.
    TimeSubComponent plus(TimeModule module);

    // A subcomponent must not carry the @Singleton scope of this component; any scope it uses has
    // to be a different one.
    IntroSubComponent plus(IntroModule module);

    // A type already bound in AppModule or ClaimItApiModule cannot be bound again in HelpModule;
    // Dagger rejects the duplicate when it builds the graph.
    HelpSubComponent plus(HelpModule module);

    ChatBotSubComponent plus(ChatBotModule module);

    OutOfServiceSubComponent plus(OutOfServiceModule module);

    // Sibling subcomponents share nothing but this graph: bindings from ChatModule are not visible
    // to ChatBotSubComponent, and the reverse also holds.
    ChatSubComponent plus(ChatModule module);

    // plus is called on a built AppComponent, so the app graph must exist before any screen
    // creates its subcomponent.
    SettingsSubComponent plus(SettingsModule module);

    WeekSubComponent plus(WeekModule module);

    DrawerSubComponent plus(DrawerModule module);

    // Dropping the last reference to a subcomponent releases its scoped objects, while singletons
    // remain with this component.
    DisplayMessageSubComponent plus(DisplayMessageModule module);

    PasswordResetSubComponent plus(PasswordResetModule module);

    LabAppointmentSubComponent plus(LabAppointmentModule module);

    ChangePasswordSubComponent plus(ChangePasswordModule module);

    MedicationSubComponent plus(MedicationModule module);

    // MedicationListSubComponent is a sibling of MedicationSubComponent, not its child, so
    // anything bound only in MedicationModule is unavailable to it.
    MedicationListSubComponent plus(MedicationListModule module);

    MainSubComponent plus(MainModule module);

    // The order of these declarations carries no meaning; Dagger reads each method by its return
    // and parameter types, and the name plus is not special.
    DashboardSubComponent plus(DashboardModule module);

    LoginPassCodeSubComponent plus(LoginPassCodeModule module);

    // The subcomponents declared from here down to DiagnosticLocationSubComponent are also direct
    // children of this component, so bindings from LabAppointmentModule are not visible in them.
    ConfirmAppointmentSubComponent plus(ConfirmAppointmentModule module);

    PickAppointmentSubComponent plus(PickAppointmentModule module);

    ChangeAppointmentSubComponent plus(ChangeAppointmentModule module);

    CreateAppointmentSubComponent plus(CreateAppointmentModule module);

    AddCalendarEventSubComponent plus(AddCalendarEventModule module);

    DiaryEntrySubComponent plus(DiaryEntryModule module);

    DiagnosticLocationSubComponent plus(DiagnosticLocationModule module);

    AppointmentSubComponent plus(AppointmentModule module);

    FormulaLogListSubComponent plus(FormulaLogListModule module);

    FormulaLogSubComponent plus(FormulaLogModule module);

    HotFlashLogSubComponent plus(HotFlashLogModule module);

    AllergiesSubComponent plus(AllergiesModule module);

    // AllergiesListSubComponent likewise does not see AllergiesModule's bindings; both reach only
    // the shared graph.
    AllergiesListSubComponent plus(AllergiesListModule module);

    // The four Bristol index subcomponents are created side by side here, so none of their modules
    // can supply a dependency to another.
    BristolIndexLogListSubComponent plus(BristolIndexLogListModule module);

    AddBristolTypeSubComponent plus(AddBristolTypeModule module);

    SelectBristolTypeSubComponent plus(SelectBristolTypeModule module);

    BristolIndexLogSubComponent plus(BristolIndexLogModule module);

    DocumentSubComponent plus(DocumentSignModule module);

    RequisitionSubComponent plus(RequisitionModule module);

    ProfileSubComponent plus(ProfileModule module);

    SignedDocSubComponent plus(SignedDocModule module);

    FeedImageSubComponent plus(FeedImageModule module);

    ImageUploadSubComponent plus(ImageUploadModule module);

    // NewImageSubComponent is built from this graph directly, so objects scoped in
    // ImageUploadSubComponent are not shared with it.
    NewImageSubComponent plus(NewImageModule module);

    // The stool screens follow the same flat pattern: StoolSubComponent and the
    // StoolQuestionnaire, StoolImage and StoolList subcomponents each start from this graph alone.
    StoolSubComponent plus(StoolModule module);

    CryDiaryListSubComponent plus(CryDiaryListModule module);

    StoolQuestionnaireSubComponent plus(StoolQuestionnaireModule module);

    StoolImageSubComponent plus(StoolImageModule module);

    StoolListSubComponent plus(StoolListModule module);

    // CryDiaryLogSubComponent and CryDiaryListSubComponent likewise do not share scoped objects.
    CryDiaryLogSubComponent plus(CryDiaryLogModule module);

    TasksSubComponent plus(TasksModule module);

    TimelineSubComponent plus(TimelineModule module);

    PendingDocumentSubComponent plus(PendingDocumentModule module);

    // As with every method here, a module argument that does not belong to ConsentSignSubComponent
    // is rejected when Dagger builds the graph, not at run time.
    ConsentSignSubComponent plus(ConsentSignModule module);
}
