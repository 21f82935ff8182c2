/*
 * Adds a map marker whose icon is an image loaded by Picasso. Callers set mMap, mCoordinate and
 * mActivity, then give this object to Picasso as the load target. When the bitmap arrives,
 * onBitmapLoaded inflates the custom marker layout, puts the image into it, renders the layout to
 * a bitmap and adds a marker at mCoordinate. A failed load adds no marker. Picasso holds targets
 * only weakly, so the caller must keep a reference to this object until the load ends.
 */
package com.sydavik.fanconnect.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sydavik.fanconnect.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoMarker implements Target {

    public GoogleMap mMap;

    public LatLng mCoordinate;

    public Activity mActivity;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Runs before the null check, so a null bitmap still inflates and renders the layout; that
        // result is then unused and the default marker is shown instead.
        Bitmap bitmapMarker = createMarkerBitmap(bitmap);

        MarkerOptions markerOptions;
        if (bitmap != null) {
            markerOptions = new MarkerOptions().position(mCoordinate).icon(BitmapDescriptorFactory.fromBitmap(bitmapMarker));
        }
        else{
            markerOptions = new MarkerOptions().position(mCoordinate).icon(BitmapDescriptorFactory.defaultMarker());
        }

        // Places the anchor 10% of the icon's width from the left, on its bottom edge; that point
        // sits on mCoordinate.
        markerOptions.anchor(0.1f, 1.0f);
        mMap.addMarker(markerOptions);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    private Bitmap createMarkerBitmap(Bitmap schoolIcon){
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.xmap_custom_marker, null);

        ImageView schoolImageView = (ImageView)layout.findViewById(R.id.school_icon);
        schoolImageView.setImageBitmap(schoolIcon);

        return getBitmapFromView(layout);
    }

    public static Bitmap getBitmapFromView(View v) {
        v.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(),
                v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Layout has to come after measure and before draw. Without it the view and its children
        // have no bounds, and nothing is painted.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(c);
        return b;
    }

}
