package com.prinevex.fmsc.employee.ui.fragment;

/**
 * The tracking screen under the name its committed TrackingSocketFragment_ViewBinding expects; it
 * binds the same eleven views as TrackingFragment and behaves exactly like it.
 */
public class TrackingSocketFragment extends TrackingFragment {
}
