package com.prinevex.fmsc.employee.ui.PlacePicker;

/**
 * A place chosen in the PlacePicker: its description and coordinates.
 */
public class PlaceDetail {

    public String description;
    public double latitude;
    public double longitude;
}
