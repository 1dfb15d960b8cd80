/*
 * Lets the user pick a place. Each edit of the search field sends an autocomplete request, and the
 * predictions replace the list. Tapping a row fetches that place's details and finishes with its
 * description and coordinates as the result. The API key and a query suffix come from the starting
 * intent. mDescriptions and mPlaceIds are parallel lists filled in one loop, so a row position
 * indexes both. Callers read the result back with fromIntent. Every request goes through get(),
 * which treats a non-OK status like a malformed reply.
 */
package com.prinevex.fmsc.employee.ui.PlacePicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.app.AppController;
import com.prinevex.fmsc.employee.ui.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches places by the text typed, through the place search web service with the map key and the
 * query suffix that the caller passes, and returns the chosen place with its coordinates.
 */
public class PlacePicker extends BaseActivity {

    /**
     * The autocomplete and details endpoint paths are appended to this base.
     */
    private static final String URL = "https://maps.googleapis.com/maps/api/place/";
    private static final String EXTRA_DESC = "place_picker_place_desc";
    private static final String EXTRA_LATITUDE = "place_picker_place_latitude";
    private static final String EXTRA_LONGITUDE = "place_picker_place_longitude";

    /**
     * Kept parallel to mPlaceIds: index i in both lists refers to the same prediction. The adapter
     * shows this list directly, so each change must be followed by notifyDataSetChanged.
     */
    private final List<String> mDescriptions = new ArrayList<>();
    private final List<String> mPlaceIds = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private String mKey;
    private String mExtraQuery;

    /**
     * Reads the extras that details() puts in the result. Latitude and longitude default to 0 when
     * an extra is absent.
     */
    public static PlaceDetail fromIntent(Intent data) {
        PlaceDetail detail = new PlaceDetail();
        detail.description = data.getStringExtra(EXTRA_DESC);
        detail.latitude = data.getDoubleExtra(EXTRA_LATITUDE, 0);
        detail.longitude = data.getDoubleExtra(EXTRA_LONGITUDE, 0);
        return detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_picker);
        mKey = getIntent().getStringExtra("place_picker_api_key");
        // This suffix is appended verbatim after the key, so it must begin with "&" to form
        // further parameters.
        mExtraQuery = getIntent().getStringExtra("place_picker_extra_query");
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mDescriptions);
        ListView listView = findViewById(R.id.place_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> details(position));
        ((EditText) findViewById(R.id.place_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, so fast typing sends several requests. Replies are applied
                // in the order they arrive, and the last to arrive fills the list.
                search(s.toString().trim());
            }
        });
    }

    private void search(String text) {
        // Blank text sends nothing and leaves the earlier predictions on screen.
        if (text.isEmpty()) {
            return;
        }
        // Uri.encode escapes the typed text, so "park st" is sent as "park%20st".
        String url = URL + "autocomplete/json?input=" + Uri.encode(text) + "&key=" + mKey + mExtraQuery;
        get(url, response -> {
            JSONArray predictions = response.getJSONArray("predictions");
            // Both lists are cleared together so their indexes stay aligned while they are
            // refilled.
            mDescriptions.clear();
            mPlaceIds.clear();
            for (int i = 0; i < predictions.length(); i++) {
                mDescriptions.add(predictions.getJSONObject(i).getString("description"));
                mPlaceIds.add(predictions.getJSONObject(i).getString("place_id"));
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    private void details(final int position) {
        get(URL + "details/json?placeid=" + mPlaceIds.get(position) + "&key=" + mKey, response -> {
            JSONObject location = response.getJSONObject("result").getJSONObject("geometry")
                    .getJSONObject("location");
            Intent result = new Intent();
            result.putExtra(EXTRA_DESC, mDescriptions.get(position));
            result.putExtra(EXTRA_LATITUDE, location.getDouble("lat"));
            result.putExtra(EXTRA_LONGITUDE, location.getDouble("lng"));
            // RESULT_OK together with these three extras is what fromIntent expects.
            setResult(RESULT_OK, result);
            finish();
        });
    }

    /**
     * Lets reply handlers throw JSON errors, which get() turns into the invalid-response toast.
     */
    private interface Answer {
        void onAnswer(JSONObject response) throws Exception;
    }

    /** Sends the request on the app's Volley queue; a status other than OK is shown as an error. */
    private void get(String url, final Answer answer) {
        // Uses the shared Volley queue of AppController's transaction manager, so replies arrive
        // on the main thread and can touch views.
        AppController.getInstance().getTransactionManager().getVolleyQueue().add(new JsonObjectRequest(
                Request.Method.GET, url, null, response -> {
            try {
                // The service reports its own status in the reply body. Any status other than "OK"
                // is thrown so it takes the same path as malformed JSON.
                if (!"OK".equals(response.getString("status"))) {
                    throw new IllegalStateException(response.getString("status"));
                }
                answer.onAnswer(response);
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show()));
    }
}
