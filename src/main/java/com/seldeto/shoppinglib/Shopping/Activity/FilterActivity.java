/*
 * A two-pane filter picker: the category list and the selected option ids come in through the
 * intent, or are fetched from AUM when no categories are passed. The left list shows categories,
 * and the right list shows the options of the tapped category. Taps toggle the option's selected
 * flag and keep mSelectedStringLists in step with it. Apply and the clear menu item hand both
 * lists back through setResult. currentClickPosition ties the right-hand list, the option clicks
 * and the per-category search text to one category at a time.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeto.shoppinglib.Api.Object.FilterDetail;
import com.seldeto.shoppinglib.Api.Object.FilterOption;
import com.seldeto.shoppinglib.Api.Response.ShoppingFilterResponse;
import com.seldeto.shoppinglib.ApiHits.AUM;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Adapter.FilterCategoryAdapter;
import com.seldeto.shoppinglib.Shopping.Adapter.FilterCategorySubListAdapter;
import com.seldeto.shoppinglib.Util.AppPreferences;
import com.seldeto.shoppinglib.Util.CustomAlertDialog;
import com.seldeto.shoppinglib.Util.CustomLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen state between callbacks. mFiltersDetailList owns the selection flags, and
 * mFilterOptionLists is only the view of one category's options.
 */
public class FilterActivity extends AppCompatActivity {
    RecyclerView categoryRecyclerView, categorySubListRecyclerView;
    View mainContainView, noDataLeftView, noDataView, noNetworkView;
    View retryBtn;
    TextView errorMsg, applyBtn, cancelBtn;

    FilterCategoryAdapter mFilterCategoryAdapter;
    FilterCategorySubListAdapter mFilterCategorySubListAdapter;
    /**
     * Categories shown on the left, each with its own options, selection flags and saved search
     * text. This list is returned to the caller on apply, clear, or a successful fetch.
     */
    ArrayList<FilterDetail> mFiltersDetailList = new ArrayList<>();
    /**
     * The options currently shown on the right. setSubList refills this same list with clear and
     * addAll rather than replacing it, so the adapter built on it sees each change.
     */
    List<FilterOption> mFilterOptionLists = new ArrayList<>();
    /**
     * Ids of the selected options across all categories. The option click handler checks contains
     * before adding or removing, so an id appears at most once.
     */
    ArrayList<String> mSelectedStringLists = new ArrayList<>();
    EditText searchEditText;
    /**
     * Index of the category whose options are on the right. It starts at 0 because the first
     * category's options are shown first.
     */
    int currentClickPosition = 0;

    /**
     * Category ids read from the intent, defaulting to 0. They are sent as strings in the filter
     * request.
     */
    int CID, SID, S2ID;

    private CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    private AppPreferences mAppPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_filter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Filter");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());

        mCustomAlertDialog = new CustomAlertDialog();
        mAppPreferences = new AppPreferences(FilterActivity.this);
        loader = new CustomLoader(FilterActivity.this, android.R.style.Theme_Translucent_NoTitleBar);

        // Unchecked casts: the extras are expected to hold the same list types this screen puts
        // into its own result intent.
        mFiltersDetailList = (ArrayList<FilterDetail>) getIntent().getSerializableExtra("FilterDetailList");
        mSelectedStringLists = (ArrayList<String>) getIntent().getSerializableExtra("SelectedStringFilter");
        // A missing extra leaves an empty list in place of null.
        if (mFiltersDetailList == null) mFiltersDetailList = new ArrayList<>();
        if (mSelectedStringLists == null) mSelectedStringLists = new ArrayList<>();
        CID = getIntent().getIntExtra("CID", 0);
        SID = getIntent().getIntExtra("SID", 0);
        S2ID = getIntent().getIntExtra("S2ID", 0);

        mainContainView = findViewById(R.id.mainContainView);
        noDataLeftView = findViewById(R.id.noDataLeftView);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        retryBtn = findViewById(R.id.retryBtn);
        errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("Filter is not available.");
        applyBtn = findViewById(R.id.text_action_apply);
        cancelBtn = findViewById(R.id.text_action_cancel);
        searchEditText = findViewById(R.id.searchEditText);

        categoryRecyclerView = findViewById(R.id.filterCategoryRecyclerView);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categorySubListRecyclerView = findViewById(R.id.filterCategorySubListRecyclerView);
        categorySubListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Built after the null checks above, so the adapter gets the final list instance that
        // later fetches append into.
        mFilterCategoryAdapter = new FilterCategoryAdapter(mFiltersDetailList, this);
        categoryRecyclerView.setAdapter(mFilterCategoryAdapter);
        mFilterCategorySubListAdapter = new FilterCategorySubListAdapter(mFilterOptionLists, this);
        categorySubListRecyclerView.setAdapter(mFilterCategorySubListAdapter);

        mFilterCategoryAdapter.setClickListener((view, position) -> {
            searchEditText.setHint("Search for " + mFiltersDetailList.get(position).getFilterName());
            // The search text is stored on the category being left, and setSubList reads the
            // tapped one's back into the search box.
            mFiltersDetailList.get(currentClickPosition).setSearchText(searchEditText.getText().toString());
            currentClickPosition = position;
            setSubList(position);
        });
        // Toggles one option. For example, if option id "12" is selected, a tap clears its flag
        // and removes "12", and a second tap sets the flag and adds "12" back.
        mFilterCategorySubListAdapter.setClickListener((view, position) -> {
            if (mFiltersDetailList.get(currentClickPosition).getFilterOption().get(position).isSelected()) {
                mFiltersDetailList.get(currentClickPosition).getFilterOption().get(position).setSelected(false);
                mFilterOptionLists.get(position).setSelected(false);
                if (mSelectedStringLists.contains(mFilterOptionLists.get(position).getSelectedId()))
                    mSelectedStringLists.remove(mFilterOptionLists.get(position).getSelectedId());
            } else {
                mFiltersDetailList.get(currentClickPosition).getFilterOption().get(position).setSelected(true);
                mFilterOptionLists.get(position).setSelected(true);
                if (!mSelectedStringLists.contains(mFilterOptionLists.get(position).getSelectedId()))
                    mSelectedStringLists.add(mFilterOptionLists.get(position).getSelectedId());
            }
            mFilterCategorySubListAdapter.notifyDataSetChanged();
            // Recomputes the apply button after every toggle, since the selection count may have
            // reached or left zero.
            applyButtonGesture();
        });
        // Returns the edited categories and the selected ids with IsCancel false, so the caller
        // can tell an apply from the result set during a fetch.
        applyBtn.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("FilterDetailList", mFiltersDetailList);
            intent.putExtra("IsCancel", false);
            intent.putExtra("SelectedStringFilter", mSelectedStringLists);
            setResult(Activity.RESULT_OK, intent);
            FilterActivity.this.finish();
        });
        // Finishes without a new setResult. After a successful fetch, the result set in
        // getFilterData (IsCancel true) is still what the caller receives.
        cancelBtn.setOnClickListener(view -> {
            FilterActivity.this.finish();
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Narrows the visible options through the sublist adapter's own Filter, using the
            // typed text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mFilterCategorySubListAdapter.getFilter().filter(s);
            }
        });
        // Retry repeats the whole request after a no-network or no-data screen.
        retryBtn.setOnClickListener(view -> getFilterData());

        // Categories were passed in, so no request is made and the first category is shown at
        // once.
        if (mFiltersDetailList != null && mFiltersDetailList.size() > 0) {
            mainContainView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            noDataLeftView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.GONE);
            searchEditText.setHint("Search for " + mFiltersDetailList.get(0).getFilterName());
            mFilterCategoryAdapter.notifyDataSetChanged();

            // Shows the first category's options, matching currentClickPosition 0.
            mFilterOptionLists.addAll(mFiltersDetailList != null && mFiltersDetailList.size() > 0 ? mFiltersDetailList.get(0).getFilterOption() : new ArrayList<>());
            mFilterCategorySubListAdapter.notifyDataSetChanged();
            applyButtonGesture();
        } else {
            getFilterData();
        }
    }

    /**
     * Requests categories and brands for CID, SID and S2ID, then fills the lists and picks the
     * visible view inside the callback.
     */
    void getFilterData() {
        loader.show();
        AUM.INSTANCE.GetAllFiltersList(FilterActivity.this, "" + CID, "" + SID, "" + S2ID, loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object object) {
                ShoppingFilterResponse shoppingFilterResponse = (ShoppingFilterResponse) object;
                if (shoppingFilterResponse != null) {
                    if (shoppingFilterResponse.getFilters() != null && shoppingFilterResponse.getFilters().size() > 0) {
                        // Server categories are appended first. Brands, when present, become one
                        // extra category added last.
                        mFiltersDetailList.addAll(shoppingFilterResponse.getFilters());
                    }
                    if (shoppingFilterResponse.getBrands() != null && shoppingFilterResponse.getBrands().size() > 0) {
                        FilterDetail mBrandList = new FilterDetail(0, "Brands", shoppingFilterResponse.getBrands());
                        mFiltersDetailList.add(mBrandList);
                    }
                    if (mFiltersDetailList != null && mFiltersDetailList.size() > 0) {
                        mainContainView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        noDataLeftView.setVisibility(View.GONE);
                        noNetworkView.setVisibility(View.GONE);
                        searchEditText.setHint("Search for " + mFiltersDetailList.get(0).getFilterName());
                    } else {
                        mainContainView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataLeftView.setVisibility(View.GONE);
                        noNetworkView.setVisibility(View.GONE);
                    }
                    mFilterCategoryAdapter.notifyDataSetChanged();
                    mFilterOptionLists.addAll(mFiltersDetailList != null && mFiltersDetailList.size() > 0 ? mFiltersDetailList.get(0).getFilterOption() : new ArrayList<>());
                    mFilterCategorySubListAdapter.notifyDataSetChanged();

                    // Sets a result immediately with IsCancel true, so leaving by cancel or back
                    // still hands the fetched lists back to the caller.
                    Intent intent = new Intent();
                    intent.putExtra("FilterDetailList", mFiltersDetailList);
                    intent.putExtra("IsCancel", true);
                    intent.putExtra("SelectedStringFilter", mSelectedStringLists);
                    setResult(Activity.RESULT_OK, intent);
                    applyButtonGesture();

                } else {
                    // A null response is treated like an empty one and shows the no-data view.
                    mainContainView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    noDataLeftView.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int error) {
                // Error code 1 shows the no-network view with its retry button; any other code
                // shows the no-data view.
                if (error == 1) {
                    mainContainView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    noDataLeftView.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.VISIBLE);
                } else {
                    mainContainView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    noDataLeftView.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The apply button is coloured and clickable only while at least one option id is selected.
     * With none, it is grey and ignores taps.
     */
    private void applyButtonGesture() {
        if (mSelectedStringLists != null && mSelectedStringLists.size() > 0) {
            applyBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            applyBtn.setClickable(true);
        } else {
            applyBtn.setBackgroundColor(getResources().getColor(R.color.light_grey));
            applyBtn.setClickable(false);
        }
    }

    /**
     * Called on a category tap with its index. It replaces the right-hand list with that
     * category's options.
     */
    public void setSubList(int position) {
        mFilterOptionLists.clear();
        mFilterOptionLists.addAll(mFiltersDetailList.get(position).getFilterOption());
        mFilterCategorySubListAdapter.notifyDataSetChanged();

        // Restores the search text saved for this category. setText fires the TextWatcher, so the
        // adapter filter is reapplied to the new options.
        searchEditText.setText(mFiltersDetailList.get(position).getSearchText());
        // Puts the cursor after the restored text so typing continues at its end.
        searchEditText.setSelection(searchEditText.getText().length());
        // An empty category shows both no-data views. Note that setSubList never hides noDataView
        // when switching back to a category that has options.
        if (mFilterOptionLists.size() > 0) {
            noDataLeftView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            noDataLeftView.setVisibility(View.VISIBLE);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter_clear, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Clear resets every category flag and every option flag, empties the id list, and then
        // returns the result and finishes. It does this even when nothing was selected.
        if (id == R.id.action_clear) {
            if (mSelectedStringLists != null && mSelectedStringLists.size() > 0) {
                for (int j = 0; j < mFiltersDetailList.size(); j++) {
                    mFiltersDetailList.get(j).setSelected(false);
                    for (int k = 0; k < mFiltersDetailList.get(j).getFilterOption().size(); k++) {
                        mFiltersDetailList.get(j).getFilterOption().get(k).setSelected(false);
                    }
                }
                mSelectedStringLists.clear();
            }
            Intent intent = new Intent();
            intent.putExtra("FilterDetailList", mFiltersDetailList);
            intent.putExtra("IsCancel", false);
            intent.putExtra("SelectedStringFilter", mSelectedStringLists);
            setResult(Activity.RESULT_OK, intent);
            FilterActivity.this.finish();
        }

        // Other items, such as the toolbar's home button, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
