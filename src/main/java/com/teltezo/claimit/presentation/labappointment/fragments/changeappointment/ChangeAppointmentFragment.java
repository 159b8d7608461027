/*
 * Shows one booked lab appointment: its time, its address, a map marker for the site and, once one
 * is known, a button that opens its requisition form PDF. Arguments are read in onViewCreated, and
 * onActivityCreated fills in the text and asks the presenter whether a form exists. The answer
 * returns through manageRequisitionForm, which stores the form URL and shortens the address.
 * Tapping the form button downloads the file through the presenter when there is no local copy and
 * opens a preview when there is one. The embedded map view gets each lifecycle call forwarded from
 * the fragment.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.changeappointment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.AppointmentData;
import com.teltezo.claimit.framework.api.entity.response.LocationsModel;
import com.teltezo.claimit.framework.persistance.db.LabAppointment;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.AlertDialogUtils;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.labappointment.InfoWindowCustom;
import com.teltezo.claimit.presentation.labappointment.fragments.sitelocations.DiagnosticsLocationFragment;
import com.teltezo.claimit.presentation.sign_ecrf.PdfViewerActivity;
import com.teltezo.claimit.presentation.views.CustomMapView;

import java.io.File;
import java.util.Objects;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChangeAppointmentFragment extends BaseFragment implements OnMapReadyCallback,
        ChangeAppointmentContract.View {

    /**
     * Filled by injectView from ChangeAppointmentModule, which builds the presenter around this
     * fragment as its view.
     */
    @Inject
    ChangeAppointmentContract.Presenter presenter;
    @BindView(R.id.tvAppointmentSchedule)
    TextView tvAppointmentSchedule;
    @BindView(R.id.tvAppointmentLocated)
    TextView tvAppointmentLocated;
    @BindView(R.id.mapView)
    CustomMapView mapView;
    @BindView(R.id.btnChangeAppointment)
    AppCompatButton btnChangeAppointment;
    @BindView(R.id.tvRequisitionForm)
    TextView tvRequisitionForm;
    @BindView(R.id.btnRequisitionForm)
    AppCompatButton btnRequisitionForm;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears
     * every bound view field.
     */
    Unbinder unbinder;
    /**
     * Local task id from the "id" argument. It stays 0 when there are no arguments and is passed
     * both to the presenter and to the next screen.
     */
    private long taskID;
    /**
     * Requisition form URL, set only by manageRequisitionForm; until then the form button does
     * nothing.
     */
    private String pdf;
    /**
     * Appointment read from the "bundle" argument. It is null when the fragment has no arguments,
     * and then the schedule, address and marker are not shown.
     */
    private AppointmentData details = null;

    public ChangeAppointmentFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when it implements FragmentNavigation; appointmentCancelled relies
        // on it to reset and push screens.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    protected void injectView() {
        App.getAppComponent().plus(new ChangeAppointmentModule(this)).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_change_appointment, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.appointment_details));
        // getting Quest Appointment data
        if (getArguments() != null) {
            details = getArguments().getParcelable("bundle");
            taskID = getArguments().getLong("id");
        }
        // The map view gets onCreate with the saved state before getMapAsync, and onMapReady
        // places the marker once the map is ready.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so details is already read here. The stored
        // 24-hour time is printed as 12-hour time with AM/PM, then the full month name, day and
        // year, so 14:30 shows as 02:30 PM. A value that does not match yyyy-MM-dd HH:mm makes
        // parseDateTime throw.
        if (this.details != null) {

            String dateTime = this.details.getDateTime();
            String originalFormat = "yyyy-MM-dd HH:mm";
            DateTimeFormatter dtf = DateTimeFormat.forPattern(originalFormat);
            DateTime jodatime = dtf.parseDateTime(dateTime);

            String REQUIRED_FORMAT = "hh:mm a MMMM dd, yyyy";

            String outputText = jodatime.toString(REQUIRED_FORMAT);

            tvAppointmentSchedule.setText(Html.fromHtml(String.format("Your appointment is scheduled at:<b><br>%s</b>",
                    outputText)));
            String address = "Your appointment is located at:<b><br>" + getCompleteAddress(this.details.getLocationsModel()) + "</b>";
            tvAppointmentLocated.setText(Html.fromHtml(address));
            // Starts not clickable; manageRequisitionForm makes it clickable only when it has to
            // cut the address short.
            tvAppointmentLocated.setClickable(false);

        }
        // Runs whether or not details was found; the answer comes back through
        // manageRequisitionForm.
        presenter.checkRequisitionForm(taskID, details);
    }

    /**
     * The first dialog listener asks the presenter to cancel, which leads to appointmentCancelled;
     * the second listener only closes the dialog.
     */
    @OnClick(R.id.btnChangeAppointment)
    void onClick() {
        AlertDialogUtils.showMultiButtonAlertDialog(getActivity(),
                getString(R.string.change),
                getString(R.string.cancel),
                getString(R.string.change_appointment_title),
                getString(R.string.msg_change_appointment),
                (dialog, which) -> presenter.cancelAppointment(taskID, details),
                (dialog, which) -> dialog.dismiss()).show();
    }

    @OnClick(R.id.tvAppointmentLocated)
    void onTvAppointmentLocatedClick() {
       // Shows the whole address in a dialog; the label is made clickable only when
       // manageRequisitionForm truncates it.
       if(details != null){
           showDialog(details.getLocationsModel());
       }
    }

    @Override
    public void onDestroyView() {
        // Destroys the map along with the view. unbind then sets mapView to null, so the null
        // check in onDestroy normally skips a second destroy.
        mapView.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Forwarded so the map view follows the fragment's resume; onPause mirrors this.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A map that becomes ready after the fragment has left the screen is left untouched.
        if (!isVisible())
            return;
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        MapsInitializer.initialize(Objects.requireNonNull(getActivity()));

        if(this.details != null){
            // Latitude and longitude arrive as strings, so a non-numeric value makes parseDouble
            // throw. The camera centres on the marker at zoom level 12, and info windows use
            // InfoWindowCustom.
            LatLng latLng = new LatLng(Double.parseDouble(details.getLocationsModel().getLatitude()), Double.parseDouble(details.getLocationsModel().getLongitude()));
            googleMap.addMarker(new MarkerOptions().position(latLng).title(details.getLocationsModel().getSiteName()));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
            googleMap.setInfoWindowAdapter(new InfoWindowCustom(getActivity()));
        }

    }

    @Override
    public void showError(String s) {
        Utils.showSnackBar(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), s, -1).show();
    }

    @Override
    public void appointmentCancelled(AppointmentDetails appointmentDetails) {
        // Clears the back stack, then opens DiagnosticsLocationFragment with the same argument
        // keys this fragment reads, "bundle" and "id". Here "bundle" holds AppointmentDetails
        // rather than AppointmentData.
        mFragmentNavigation.clearStack(null);
        DiagnosticsLocationFragment fragment = new DiagnosticsLocationFragment();

        // passing quest appointment details
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle", appointmentDetails);
        bundle.putLong("id", taskID);

        fragment.setArguments(bundle);
        mFragmentNavigation.pushFragment(fragment);
    }

    @Override
    public void showPreviewScreen(String id, String filename) {
        Intent intent = new Intent(getContext(), PdfViewerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("filename", filename);
        startActivity(intent);
    }

    @Override
    public void onFileDownloadComplete(String fileUrl) {
        // Runs handleClick again with the same URL, so the existence check is repeated and the
        // preview opens if the download left the file at the expected path.
        handleClick(fileUrl);
        Utils.showSnackBar(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), "File is downloaded successfully.", -1).show();
    }

    @Override
    public void manageRequisitionForm(LabAppointment labAppointment) {
        // Nothing changes unless a form is available. An address longer than 75 characters is cut
        // to its first 75 and ends in ...View more, so a 90-character address becomes 87
        // characters and the label becomes clickable to show it whole. The address is read from
        // details with no null check, so this needs the appointment argument.
        if (labAppointment != null && labAppointment.isRequisitionFormAvailable()) {
            pdf = labAppointment.getRequisitionFormURL();
            // show requisition form
            tvRequisitionForm.setVisibility(View.VISIBLE);
            btnRequisitionForm.setVisibility(View.VISIBLE);
            tvRequisitionForm.setText(Html.fromHtml("Click the button below to show your Requisition Form.<br>" +
                    "<b>You will be required to present this form on your phone at your Quest Diagnostics Lab Appointment.</b>"));

            // update address
            String address = getCompleteAddress(details.getLocationsModel());

            if (address.length() > 75) {
                address = address.substring(0, 75);
                address = address.concat("...View more");
                tvAppointmentLocated.setClickable(true);
            }
            String addr = "Your appointment is located at:<b><br>" + address + "</b>";
            tvAppointmentLocated.setText(Html.fromHtml(addr));
        }
    }

    @OnClick(R.id.btnRequisitionForm)
    void onRequisitionClick() {
        if (!TextUtils.isEmpty(pdf)) {
            handleClick(pdf);
        }
    }

    /**
     * The URL's last path segment serves as both the preview id and the local file name under
     * App.filePath(). A URL ending in /r1.pdf gives id r1.pdf and file App.filePath()/r1.pdf. A
     * missing file starts a download, and an existing one goes to the presenter for preview.
     */
    private void handleClick(String path) {
        String id = Uri.parse(path).getLastPathSegment();
        String filePath = App.filePath() + File.separator + Uri.parse(path).getLastPathSegment();
        File file = new File((Objects.requireNonNull(Uri.parse(filePath).getPath())));
        if (!file.exists()) {
            if (!TextUtils.isEmpty(path)) {
                Utils.showSnackBar(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), "Downloading the file...", -1).show();
                presenter.downloadFile(path);
            } else {
                Utils.showSnackBar(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), "Couldn't find the file.", -1).show();
            }
        } else {
            String fPath = Uri.parse(filePath).getPath();
            presenter.showRequisitionForm(id, fPath);
        }
    }


    /**
     * Joins the site name and first address line, then adds the second line and the landmark only
     * when they are non-empty, each after a comma and space. Site S, line A, an empty second line
     * and landmark L give S, A, L. The model must not be null.
     */
    public String getCompleteAddress(LocationsModel locationsModel) {

        String address1 = locationsModel.getAddress1();
        String address2 = locationsModel.getAddress2();
        String landMark = locationsModel.getLandmark();

        if (!TextUtils.isEmpty(address2)) {
            address1 = address1 + ", " + address2;
        }

        if (!TextUtils.isEmpty(landMark)) {
            address1 = address1 + ", " + landMark;
        }

        return locationsModel.getSiteName() + ", " + address1;
    }

    private void showDialog(LocationsModel data) {
        String address = getCompleteAddress(data);
        AlertDialogUtils.showSingleButtonAlertDialog(getActivity(), "OK", "Address", address, (dialog1, which) -> dialog1.dismiss()).show();
    }
}
