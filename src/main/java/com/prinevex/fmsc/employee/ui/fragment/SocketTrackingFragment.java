package com.prinevex.fmsc.employee.ui.fragment;

/**
 * The tracking screen under the name its committed SocketTrackingFragment_ViewBinding expects; it
 * binds the same eleven views as TrackingFragment and behaves exactly like it.
 */
public class SocketTrackingFragment extends TrackingFragment {
}
