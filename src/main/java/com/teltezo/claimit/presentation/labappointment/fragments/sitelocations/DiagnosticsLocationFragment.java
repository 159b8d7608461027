/*
 * Lets the user choose a diagnostic site for an appointment on a map and a list. Once the view
 * exists, location permission is requested, and a grant goes to presenter.getLocation.
 * fetchLocation checks location settings, takes one device fix, centres the map and asks the
 * presenter for sites, either by a valid zip code in the field or by that location; typing a valid
 * zip code also requests sites. The presenter answers through sitesList, which builds a
 * SiteAdapter. Tapping a row's button selects it, marks the site on the map and shows Next, which
 * passes the chosen site to PickAppointmentDateFragment. The map, selected index and current list
 * are shared by these steps, and the map is null until onMapReady.
 */
package com.teltezo.claimit.presentation.labappointment.fragments.sitelocations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.AppointmentDetails;
import com.teltezo.claimit.framework.api.entity.response.LocationsModel;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.AlertDialogUtils;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.labappointment.InfoWindowCustom;
import com.teltezo.claimit.presentation.labappointment.fragments.pickappointmentdate.PickAppointmentDateFragment;
import com.teltezo.claimit.presentation.views.CustomMapView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

/**
 * This fragment shows the diagnostic locations to choose from
 */
public class DiagnosticsLocationFragment extends BaseFragment implements OnMapReadyCallback, DiagnosticLocationContract.View {
    /**
     * Request code for the location-settings dialog started in fetchLocation and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1111;
    /**
     * Filled by injectView through a DiagnosticLocationModule that is built with this fragment as
     * the view.
     */
    @Inject
    DiagnosticLocationContract.Presenter presenter;
    @BindView(R.id.dpTitle)
    TextView dpTitle;
    @BindView(R.id.dpCode)
    TextView dpCode;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.etZipCode)
    EditText etZipCode;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mapView)
    CustomMapView mapView;
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;

    /**
     * Navigates to the next fragment. Set only when the host activity implements it
     */
    protected FragmentNavigation mFragmentNavigation;
    /**
     * Inflated once and kept across view recreations, because onCreateView inflates only when it
     * is null. onDestroy also finds the map view through it after unbinding.
     */
    private View view;
    /**
     * Set in onMapReady. Each use below checks it for null first.
     */
    private GoogleMap map;
    Unbinder unbinder;
    /**
     * Both subscriptions are disposed in onDestroyView.
     */
    private Disposable subscribe;
    private Disposable locationSubscribe;
    private SiteAdapter adapter;
    /**
     * The list the adapter shows; click positions and lastPosition are indexes into it.
     */
    private List<LocationsModel> locationsModels;
    /**
     * The site that Next sends on. It stays null until a row's select button is tapped.
     */
    private LocationsModel model = null;
    /**
     * Index of the selected row in locationsModels, with -1 meaning none. It is reset before each
     * site request, because a new list makes an old index point at a different site.
     */
    private int lastPosition = -1;

    @Override
    public void onAttach(Context context) {
        // navigateToNext calls mFragmentNavigation directly, so Next needs a host that implements
        // FragmentNavigation.
        super.onAttach(context);
        //In order to navigate to next fragment, make sure to have a listener for this interface
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }

    }

    @Override
    protected void injectView() {
        // Builds a subcomponent with this fragment's module and fills the @Inject presenter.
        App.getAppComponent()
                .plus(new DiagnosticLocationModule(this))
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_diagnostic_location, container, false);
        }
        // Binds again on every call, since onDestroyView unbinds; the new Unbinder replaces the
        // old one.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.make_appointment));

        // The arguments carry AppointmentDetails under "bundle" and a long "id". navigateToNext
        // reads both again later.
        if (getArguments() != null) {
            //Retrieve the data passed from the previous fragment
            AppointmentDetails details = getArguments().getParcelable("bundle");
            if (details != null)
                dpTitle.setText(details.getScreen2Content());
        }

        // Next stays hidden until a row is selected.
        btnNext.setVisibility(View.GONE);

        recyclerView.setNestedScrollingEnabled(false);

        // MapView must receive lifecycle calls. onCreate comes before getMapAsync, and onResume,
        // onPause, onDestroy and onLowMemory below keep forwarding them.
        mapView.onCreate(savedInstanceState);
        // The map arrives later through onMapReady; until then map is null.
        mapView.getMapAsync(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the view exists. checkPermission returns early without asking when rootView
        // is unbound or the fragment isn't visible; the host adds the first step once its window
        // is attached, so it is visible here.
        checkPermission();

        // Set here rather than in onViewCreated; both run after the view is bound.
        btnNext.setOnClickListener(v -> {
            navigateToNext();
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Hides only the built-in button; fetchLocation still turns on the location dot.
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // Initializes the Maps library, which CameraUpdateFactory needs before use.
        MapsInitializer.initialize(Objects.requireNonNull(getActivity()));
    }

    /**
     * Ask for location permission
     */
    @SuppressLint("MissingPermission")
    private void checkPermission() {

        // The Snackbar's OK action re-runs this method, possibly after the fragment has been
        // hidden, so the guard applies to that path too.
        if(rootView == null || !isVisible())
            return;

        //Check if user has granted the location permissions or not
        subscribe = new RxPermissions(Objects.requireNonNull(getActivity()))
                .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    // requestEachCombined emits one result for both permissions. granted holds
                    // only when both were granted. The rationale flag is set when at least one was
                    // denied but can still be asked for. The final else is the denied-for-good
                    // case.
                    if (permission.granted) {
                        // The result may arrive after the fragment is no longer shown, so nothing
                        // is requested then.
                        if (isVisible())
                            presenter.getLocation();
                    }

                    /*
                     * Explain why the permission is required if it was denied but may be asked again
                     */
                    else if (permission.shouldShowRequestPermissionRationale) {

                        if(!isVisible())
                            return;

                        // The map falls back to the default position while the prompt is shown. OK
                        // calls checkPermission again, which asks anew.
                        showDefaultUI();
                        Snackbar snackbar = Utils.showSnackBar(rootView, getString(R.string.allow_location), Snackbar.LENGTH_LONG)
                                .setAction(R.string.ok_uppercase, v ->
                                        checkPermission()
                                );
                        // snackbar_text is the Snackbar's message view. Allowing five lines keeps
                        // the longer rationale text from being cut off.
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        textView.setMaxLines(5);
                        snackbar.show();
                    } else {
                        // Denied without a rationale: only the default map position is shown, and
                        // sites load only once a valid zip code is typed.
                        if (isVisible())
                            showDefaultUI();
                    }
                });
    }

    /**
     * Gets the device's location, centres the map on it and loads the sites accordingly
     */
    @SuppressLint("MissingPermission")
    @Override
    public void fetchLocation() {
        ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(getActivity());

        // setNumUpdates(1) ends the update stream after the first fix, and the 100 ms interval
        // asks for that fix quickly.
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setInterval(100);

        // The settings check comes first, so the user can be shown the dialog for turning location
        // on. flatMap then requests the fix for each settings result, whatever its status.
        locationSubscribe = locationProvider
                .checkLocationSettings(
                        new LocationSettingsRequest.Builder()
                                .addLocationRequest(request)
                                .setAlwaysShow(true)
                                .build()
                )
                .doOnNext(locationSettingsResult -> {

                    Status status = locationSettingsResult.getStatus();

                    // Only RESOLUTION_REQUIRED opens the system dialog. Its answer comes back in
                    // onActivityResult under REQUEST_CHECK_SETTINGS.
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException th) {
                            // A failure to open the dialog is only logged, and the chain still
                            // goes on to request a location.
                            Log.e("TAG", "Error opening settings activity.", th);
                        }
                    }
                }).flatMap(locationSettingsResult -> locationProvider.getUpdatedLocation(request))
                /*return result of async task to main thread*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Location>() {
                    @Override
                    public void onNext(Location location) {

                        // The fix may arrive after the user has left the screen, when the views
                        // may no longer be usable.
                        if (!isVisible())
                            return;

                        if (location != null) {
                            // The map is null until onMapReady, which never comes without the
                            // maps service; the sites are still loaded.
                            if (map != null) {
                                map.setMyLocationEnabled(true);

                                // Zoom 10 gives a wider view around the device than the zoom 12
                                // used for a chosen site in moveMapCamera.
                                CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                                        location.getLongitude()), 10);
                                map.moveCamera(zoom);
                            }

                            // A valid zip code already typed wins over the device location. Sites
                            // are requested by zip with a null location, or else by location with
                            // a null zip, so exactly one of the two arguments is non-null.
                            if (Utils.validUSPostalCode(Utils.getText(etZipCode))) {
                                Utils.hideKeyboard(getContext(), etZipCode);
                                // Reset because the list that answers this request replaces the
                                // old indexes.
                                lastPosition = -1;
                                presenter.getSites(null, Utils.getText(etZipCode));
                            } else {
                                lastPosition = -1;
                                presenter.getSites(location, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; the map and the list stay as they were.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Moves camera to the latitude and longitude
     *
     * @param latitude  latitude
     * @param longitude longitude
     * @param title     marker title
     */
    private void moveMapCamera(Double latitude, Double longitude, String title) {
        // Nothing to move until onMapReady has given the map.
        if (map == null)
            return;
        // Clearing first leaves only the chosen site's marker on the map.
        map.clear();
        map.setInfoWindowAdapter(new InfoWindowCustom(getActivity()));
        LatLng latLng = new LatLng(latitude, longitude);
        map.addMarker(new MarkerOptions().position(latLng)
                .title(title));

        // Zoom 12 is closer than the zoom 10 used for the device location and the default
        // position.
        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(latLng, 12);
        map.moveCamera(zoom);
    }

    @Override
    public void onResume() {
        // The map view gets the event before the fragment's own onResume; onPause forwards it the
        // same way.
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
        // onDestroyView has unbound mapView, so the map is looked up in the retained view.
        CustomMapView retainedMapView = view != null ? (CustomMapView) view.findViewById(R.id.mapView) : null;
        if (retainedMapView != null)
            retainedMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // mapView is null after onDestroyView has unbound it, and low memory can be signalled
        // then.
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // Stops the permission and location callbacks so they cannot touch views after unbind
        // nulls them.
        if (subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();
        if (locationSubscribe != null && !locationSubscribe.isDisposed())
            locationSubscribe.dispose();
        super.onDestroyView();
        // Unbinding after disposal nulls the bound fields and detaches the zip code TextWatcher.
        unbinder.unbind();
    }

    @OnTextChanged(R.id.etZipCode)
    void onTextChange(Editable editable) {
        // Each edit that leaves a valid code sends a new request, and the keyboard is hidden so
        // the list below becomes visible. While the fragment is hidden, no request goes out.
        if (Utils.validUSPostalCode(editable.toString())) {
            Utils.hideKeyboard(getContext(), etZipCode);
            lastPosition = -1;
            if (isVisible())
                presenter.getSites(null, editable.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocationSettingsStates.fromIntent(data);

        if (requestCode == REQUEST_CHECK_SETTINGS) {

            if (resultCode == Activity.RESULT_OK) {

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Declining to turn on location moves the map to the default position; no sites
                // are requested from this branch.
                showDefaultUI();
            }
        }
    }

    /**
     * Moves the map to the default latitude and longitude when the device's current location is
     * not available.
     */
    private void showDefaultUI() {
        if (map == null)
            return;
        // Fixed fallback coordinates, shown at the same zoom 10 as a device fix.
        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(28.5880175,
                -81.2430576), 10);
        map.moveCamera(zoom);
    }

    @Override
    public void sitesList(List<LocationsModel> locationsModels) {
        // A list delivered while the fragment is hidden is dropped, along with its index state.
        if (isVisible()) {
            // Stored only while shown, so it stays the list the adapter holds; the click handler
            // below reads rows from this field.
            this.locationsModels = locationsModels;

            btnNext.setVisibility(View.GONE);
            // A new layout manager and adapter are made for each list, so every row is rebound
            // from the new models.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            adapter = new SiteAdapter(locationsModels);

            // Taps on a row's text and on its button both come here, told apart by view id.
            adapter.setListener((view, position) -> {
                if (view.getId() == R.id.tvLocation) {
                    // Only rows cut by onBindViewHolder exceed 75 characters once shown. The bold
                    // tags of an uncut row, at most 75 raw characters, vanish on display, while a
                    // cut row gains the "... View more" text.
                    if (((TextView) view).getText().length() > 75) {
                        showDialog(this.locationsModels.get(position));
                    }
                } else {
                    // Must run before lastPosition changes: it flips the previous row, which
                    // normally deselects it. Tapping the selected row 2 again flips it off and
                    // then sets it back on, so it stays selected.
                    manageSelection();
                    lastPosition = position;

                    LocationsModel model = this.locationsModels.get(lastPosition);
                    model.setSelected(true);
                    adapter.notifyItemChanged(position);

                    Double lat = Double.valueOf(model.getLatitude());
                    Double lang = Double.valueOf(model.getLongitude());

                    btnNext.setVisibility(View.VISIBLE);
                    // Kept for navigateToNext. The camera then moves to this site with its name as
                    // the marker title.
                    this.model = model;
                    moveMapCamera(lat, lang, model.getSiteName());
                }
            });

            recyclerView.setAdapter(adapter);

            // manageSelection re-applies lastPosition. When that is -1, as after each site request
            // here, no row is selected and Next stays hidden.
            if (!locationsModels.isEmpty()) {
                manageSelection();
            } else {
                // An empty list removes any old marker and hides Next.
                if (map != null)
                    map.clear();
                btnNext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Manages whether to select the row or unselect the row
     */
    private void manageSelection() {
        // It flips the flag rather than clearing it, so one call per selection change deselects
        // the old row. It also shows Next and moves the camera to that row, which the caller then
        // replaces with the new row.
        if (lastPosition != -1) {
            LocationsModel oldModel = locationsModels.get(lastPosition);
            oldModel.setSelected(!oldModel.isSelected());
            adapter.notifyItemChanged(lastPosition);
            btnNext.setVisibility(View.VISIBLE);

            moveMapCamera(Double.valueOf(oldModel.getLatitude()), Double.valueOf(oldModel.getLongitude()),
                    oldModel.getSiteName());
        }
    }

    /**
     * Passes the data to next fragment
     */
    private void navigateToNext() {
        Bundle bundle = new Bundle();
        // Requires arguments, as set by the previous step. The chosen site is written into the
        // details, which are then sent on.
        AppointmentDetails details = getArguments().getParcelable("bundle");
        if (details != null && model != null) {
            details.setModel(model);
            bundle.putParcelable("bundle", details);
            // The id is passed on unchanged; getLong gives 0 when the key is absent.
            bundle.putLong("id", getArguments().getLong("id"));
            //Navigate to next fragment
            PickAppointmentDateFragment fragment = new PickAppointmentDateFragment();
            fragment.setArguments(bundle);
            mFragmentNavigation.pushFragment(fragment);
        } else {
            // Reached when the arguments hold no details or no site has been selected.
            showError("Something wen't wrong! Contact instructor.");
        }
    }

    @Override
    public void showError(String message) {
        // rootView is only usable while the view is bound and shown.
        if (isVisible())
            Utils.showSnackBar(rootView, message, Snackbar.LENGTH_SHORT)
                    .show();
    }

    /**
     * Shows dialog when the address line is cut from placeholder
     *
     * @param model the site whose full address is shown
     */
    private void showDialog(LocationsModel model) {
        // Builds "name, address1, address2, landmark" and skips empty parts, so a site "A" with "1
        // X St", empty address2 and landmark "Y" reads "A, 1 X St, Y".
        String address1 = model.getAddress1();
        String address2 = model.getAddress2();
        String landMark = model.getLandmark();

        if (!TextUtils.isEmpty(address2))
            address1 += ", " + address2;

        if (!TextUtils.isEmpty(landMark))
            address1 += ", " + landMark;

        address1 = model.getSiteName() + ", " + address1;

        AlertDialogUtils.showSingleButtonAlertDialog(getActivity(), "OK", "Address", address1, (dialog1, which) -> dialog1.dismiss())
                .show();
    }

    /**
     * Shows the list of locations
     */
    static class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.ViewHolder> {
        /**
         * The same list instance that sitesList stores. Selection flags on its models decide each
         * button's style.
         */
        private List<LocationsModel> modelList;
        private ItemClickListener listener;
        /**
         * Captured in onCreateViewHolder, which runs before any bind, and used for the button
         * colours.
         */
        private Context context;

        SiteAdapter(List<LocationsModel> checkListModels) {
            modelList = checkListModels;
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @SuppressLint("RestrictedApi")
        @NonNull
        @Override
        public SiteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                         int viewType) {
            context = parent.getContext();
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lab_locations, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull SiteAdapter.ViewHolder holder, int position) {

            String address1 = modelList.get(position).getAddress1();
            String address2 = modelList.get(position).getAddress2();
            String landMark = modelList.get(position).getLandmark();


            if (!TextUtils.isEmpty(address2))
                address1 += ", " + address2;

            if (!TextUtils.isEmpty(landMark))
                address1 += ", " + landMark;

            // The bold 1-based row number comes first, so row 0 shows as "1.".
            String siteName = "<b>" + (position + 1) + ". </b> " + modelList.get(position).getSiteName() + ", " + address1;

            // The cut is on the raw markup. An 80-character string keeps its first 75 characters,
            // including the bold tags, and has a bold "... View more" appended.
            if (siteName.length() > 75) {
                siteName = siteName.substring(0, 75);
                holder.tvLocation.setText(Html.fromHtml(siteName + "<b>... View more</b> "));
            } else
                holder.tvLocation.setText(Html.fromHtml(siteName));

            // Rows are recycled, so both branches set the text and both colours to clear the
            // previous row's style.
            if (modelList.get(position).isSelected()) {
                holder.btnLocation.setText(R.string.selected);
                holder.btnLocation.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.btnLocation.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                holder.btnLocation.setText(R.string.select);
                holder.btnLocation.setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
                holder.btnLocation.setBackgroundColor(ContextCompat.getColor(context, R.color.light_white));
            }

            // Listeners are set again on every bind. The position is read when the click happens,
            // so it reflects moves made after binding.
            holder.btnLocation.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            });


            holder.tvLocation.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }

        /**
         * The view argument tells whether the text or the button was clicked.
         */
        public interface ItemClickListener {
            void onItemClick(View view, int position);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvLocation)
            TextView tvLocation;
            @BindView(R.id.btnLocation)
            AppCompatButton btnLocation;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills tvLocation and btnLocation through the holder's ViewBinding class.
                ButterKnife.bind(this, itemView);
            }
        }

    }


}
