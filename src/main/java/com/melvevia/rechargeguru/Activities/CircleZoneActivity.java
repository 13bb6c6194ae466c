/*
 * Shows a searchable list of zones and hands the one the user picks back to the activity that
 * started this screen. The list comes from the first non-empty source, in this order: the
 * "CircleList" intent extra, the JSON stored through UtilMethods, and finally a server request.
 * Text typed in the search field goes to the adapter's filter on every edit. The adapter is given
 * this activity, and ItemClick returns the chosen zone's name and code as result code 3, then
 * closes the screen.
 */
package com.melvevia.rechargeguru.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.rechargeguru.Adapter.CircleZoneAdapter;
import com.melvevia.rechargeguru.Api.Response.CircleList;
import com.melvevia.rechargeguru.Api.Response.CircleZoneListResponse;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.UtilMethods;

import java.util.ArrayList;

public class CircleZoneActivity extends AppCompatActivity {

    RecyclerView recycler_view;
    /**
     * Stays null until a non-empty list is found, so the search watcher checks it before
     * filtering.
     */
    CircleZoneAdapter mAdapter;
    ArrayList<CircleList> mCircleList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);
        setContentView(R.layout.activity_circle_zone);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Select Zone");
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        // This is an unchecked cast, and it gives null when the extra is absent. That null falls
        // through to the stored-list branch.
        mCircleList = (ArrayList<CircleList>) getIntent().getSerializableExtra("CircleList");
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        EditText search_all = findViewById(R.id.search_all);
        // An empty list is handled like a missing one, so an empty extra still leads to the stored
        // or fetched list.
        if (mCircleList != null && mCircleList.size() > 0) {
            mAdapter = new CircleZoneAdapter(mCircleList, CircleZoneActivity.this);
            recycler_view.setAdapter(mAdapter);
        } else {
            // No list passed in: try the stored list, then ask the server
            CircleZoneListResponse mCircleZoneListResponse = new Gson().fromJson(UtilMethods.INSTANCE.getCirceZoneList(this), CircleZoneListResponse.class);
            mCircleList = mCircleZoneListResponse.getCirlces();

            if (mCircleList != null && mCircleList.size() > 0) {
                mAdapter = new CircleZoneAdapter(mCircleList, CircleZoneActivity.this);
                recycler_view.setAdapter(mAdapter);

            } else {
                // The request is asynchronous, so the adapter is only set inside the callback.
                // Until then mAdapter is null and search input is ignored. A null or empty reply
                // leaves the list blank.
                UtilMethods.INSTANCE.CircleZoneList(this, UtilMethods.INSTANCE.getIMEI(this),UtilMethods.INSTANCE.getSerialNo(this), response -> {
                    CircleZoneListResponse fetched = (CircleZoneListResponse) response;
                    if (fetched != null) {
                        mCircleList = fetched.getCirlces();
                        if (mCircleList != null && mCircleList.size() > 0) {
                            mAdapter = new CircleZoneAdapter(mCircleList, CircleZoneActivity.this);
                            recycler_view.setAdapter(mAdapter);
                        }
                    }
                });

            }
        }

        // Setting empty text fires afterTextChanged, which filters with an empty query.
        findViewById(R.id.clearIcon).setOnClickListener(v -> search_all.setText(""));

        search_all.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after each completed edit, using the whole current text.
                if (mAdapter != null)
                    mAdapter.getFilter().filter(s);
            }

        });
    }

    /**
     * The caller reads the extras "selectedCircleName" and "selectedCircleId" after this returns
     * result code 3.
     */
    public void ItemClick(String mLogo, String circleCode, String name) {
        Intent mIntent = new Intent();
        mIntent.putExtra("selectedCircleName", name);
        mIntent.putExtra("selectedCircleId", circleCode);
        setResult(3, mIntent);
        finish();
    }

}
