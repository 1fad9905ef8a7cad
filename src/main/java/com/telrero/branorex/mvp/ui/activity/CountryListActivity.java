/*
 * Lets the user pick a country. initEventAndData finds the views by id, parses the asset into
 * CountryModel objects and sets up an adapter whose row clicks map back to the list by adapter
 * position. selectCountry then returns the pick and closes the screen. The two show methods start
 * the screen for a result from a fragment or from an activity, which decides where the answer is
 * delivered.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.telrero.branorex.R;
import com.telrero.branorex.adapter.CountryListAdapter;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.http.model.CountryModel;
import com.telrero.branorex.mvp.contract.CountryListContract;
import com.telrero.branorex.mvp.presenter.CountryListPresenterRegisterImpl;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.JsonUtils;

/**
 * 選擇國家/地區: lists the countries of the asset country2.json. A pick is returned to the caller
 * with result code 1002 and the CountryModel as extra "country"; the caller asked with request
 * code 1001.
 */
public class CountryListActivity extends BaseActivity<CountryListPresenterRegisterImpl> implements CountryListContract.View {

    /**
     * Found with findViewById in initEventAndData rather than by annotation, so they stay null
     * until then.
     */
    Toolbar toolbar;
    RecyclerView rvCountry;

    private List<CountryModel> countryList;

    @Override
    protected int getLayout() {
        return R.layout.activity_country_list;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new CountryListPresenterRegisterImpl();
    }

    @Override
    protected void initEventAndData() {
        toolbar = findViewById(R.id.toolbar);
        rvCountry = findViewById(R.id.rv_country);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_country_list);

        // parseArray can return null, for example for empty text. In that case an empty list is
        // used, so the screen shows no rows instead of failing.
        countryList = JSONArray.parseArray(JsonUtils.getJson("country2.json", this), CountryModel.class);
        if (countryList == null) {
            countryList = new ArrayList<>();
        }
        CountryListAdapter adapter = new CountryListAdapter(this, countryList);
        // The adapter passes only the clicked row, so its position is looked up here.
        adapter.setOnItemClickListener(view -> {
            int position = rvCountry.getChildAdapterPosition(view);
            // NO_POSITION is returned for a row being removed or not yet laid out, and such clicks
            // are ignored.
            if (position != RecyclerView.NO_POSITION) {
                selectCountry(countryList.get(position));
            }
        });
        rvCountry.setLayoutManager(new LinearLayoutManager(this));
        rvCountry.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void selectCountry(CountryModel countryModel) {
        Intent intent = new Intent();
        intent.putExtra(IIntentCode.COUNTRY, countryModel);
        // The caller must check for this code. A back press finishes with the default canceled
        // result and no extra.
        setResult(IIntentCode.result_country, intent);
        finish();
    }

    /**
     * The result goes to the fragment's onActivityResult.
     */
    public static void show(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), CountryListActivity.class);
        fragment.startActivityForResult(intent, IIntentCode.request_country);
    }

    /**
     * The result goes to this activity's own onActivityResult with request code 1001.
     */
    public static void show(RxAppCompatActivity activity) {
        Intent intent = new Intent(activity, CountryListActivity.class);
        activity.startActivityForResult(intent, IIntentCode.request_country);
    }
}
