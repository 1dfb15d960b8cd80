/*
 * Wraps the Google map's view in a MapWrapperLayout, so that drag gestures on the map can be
 * reported through setOnDragListener. getView still returns the inner map view, not the wrapper.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapFragment;
import com.prinevex.fmsc.employee.ui.view.MapWrapperLayout;

public class CustomMapFragment extends MapFragment{
    private MapWrapperLayout mMapWrapperLayout;
    private View mOriginalView;

    public CustomMapFragment() {
        // required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The map's own view is created first and then nested inside the wrapper. The wrapper is
        // what gets attached to the screen.
        mOriginalView = super.onCreateView(inflater, container, savedInstanceState);
        mMapWrapperLayout = new MapWrapperLayout(getActivity());
        mMapWrapperLayout.addView(mOriginalView);
        return mMapWrapperLayout;
    }

    /**
     * Returns the inner map view rather than the wrapper layout that onCreateView gave back.
     */
    @Override
    public View getView() {
        return mOriginalView;
    }

    /**
     * Must be called after onCreateView, because the wrapper is null until then.
     */
    public void setOnDragListener(MapWrapperLayout.OnDragListener onDragListener) {
        mMapWrapperLayout.setOnDragListener(onDragListener);
    }
}
