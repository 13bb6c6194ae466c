/*
 * Shows a screen listing the parents carried in the launching intent. onCreate styles the system
 * bars, inflates the layout and sets up the toolbar, which in turn reads the "parentList" JSON
 * extra and passes it to setData. setData parses the JSON with Gson and, when the list has
 * entries, binds it to the RecyclerView through FundreqToResponseAdapter.
 */
package com.melvevia.rechargeguru.BankDetails.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.rechargeguru.BankDetails.Adapter.FundreqToResponseAdapter;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.FundRequestToUsers;
import com.melvevia.rechargeguru.Util.FundreqToResponse;

import java.util.ArrayList;

public class DetailedBankListScreen extends AppCompatActivity {

    RecyclerView parentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowInsetsControllerCompat insetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(true);
        // Set system navigation bar icon color
        insetsController.setAppearanceLightNavigationBars(true);
        // The layout must be set before setToolbar runs, because the toolbar and the list are both
        // looked up by ID from it.
        setContentView(R.layout.activity_detailed_bank_list_screen);
        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Bank Details");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loading the data is chained from here, so it runs only after the toolbar is in place.
        getData_Id();
    }

    private void getData_Id() {
        String parentListJson = getIntent().getExtras().getString("parentList", "");
        // The list view is found here, before setData runs, and setData is the only place that
        // configures it.
        parentList = findViewById(R.id.parentList);
        setData(parentListJson);
    }

    private void setData(String parentListJson) {
        Gson gson = new Gson();
        FundreqToResponse fundreqToResponse = gson.fromJson(parentListJson, FundreqToResponse.class);
        ArrayList<FundRequestToUsers> parents = fundreqToResponse.getFundRequestToUsers();
        // With a null or empty list, no layout manager or adapter is set, so the list stays blank.
        if (parents != null && parents.size() > 0
        ) {
            FundreqToResponseAdapter adapter = new FundreqToResponseAdapter(parents, DetailedBankListScreen.this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            parentList.setLayoutManager(mLayoutManager);
            parentList.setItemAnimator(new DefaultItemAnimator());
            parentList.setAdapter(adapter);
        }
    }
}
