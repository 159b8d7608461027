package com.teltezo.claimit.presentation.labappointment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.teltezo.claimit.R;

/**
 * Info window of a site's map marker: the site name in full, on as many lines as it needs, in
 * place of the map's single-line title.
 */
public class InfoWindowCustom implements GoogleMap.InfoWindowAdapter {

    private final FragmentActivity activity;

    public InfoWindowCustom(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Null keeps the map's own window frame; only its contents are replaced.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = activity.getLayoutInflater().inflate(R.layout.info_window_custom, null);
        TextView tvTitle = view.findViewById(R.id.tvInfoTitle);
        tvTitle.setText(marker.getTitle());
        return view;
    }
}
