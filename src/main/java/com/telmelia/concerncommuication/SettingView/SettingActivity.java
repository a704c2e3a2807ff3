/*
 * Fills three chained spinners from the server, then posts the chosen company code, site code and
 * period id. Each load shows a progress dialog and builds the Retrofit service again from the
 * current API link. On success it dismisses the dialog and gives the next spinner its adapter. A
 * Spinner reports its first item as selected once it gets a non-empty adapter, so loading the
 * companies runs on into the first company's sites and that site's periods without a tap. A
 * successful post stores the site code in GlVars before the menu opens.
 */
package com.telmelia.concerncommuication.SettingView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.telmelia.concerncommuication.Activity.MainActivity;
import com.telmelia.concerncommuication.ApiService.ApiService;
import com.telmelia.concerncommuication.BaseActivity.BaseActivity;
import com.telmelia.concerncommuication.ConnectionDetector.ConnectionDetector;
import com.telmelia.concerncommuication.MainAdapters.MySiteCodeAdapter;
import com.telmelia.concerncommuication.MainAdapters.MySpinnerCompnayAdapter;
import com.telmelia.concerncommuication.MainAdapters.SpnAccountingAdapter;
import com.telmelia.concerncommuication.Model.MainModel.AccountingResponse;
import com.telmelia.concerncommuication.Model.MainModel.CompanyList;
import com.telmelia.concerncommuication.Model.MainModel.ConnectionStringResponse;
import com.telmelia.concerncommuication.Model.MainModel.SlectedCompanyList;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.RestAdapter.RestAdapter;
import com.telmelia.concerncommuication.glvars.GlVars;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Chooses company, site and accounting period. Choosing a company loads its sites, choosing a site
 * loads its periods; OK sends the choice and opens the menu.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Each spinner holds the list its last load returned; OK reads the current selection of all
     * three.
     */
    private Spinner spnCompany, spnSite, spnAccounting;
    /**
     * Built on the application context. It is checked before the first load and before each post,
     * but not before the site or period loads.
     */
    private ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setHeader("Setting", true, true);
        spnCompany = (Spinner) findViewById(R.id.spn_Company);
        spnSite = (Spinner) findViewById(R.id.spn_Site);
        spnAccounting = (Spinner) findViewById(R.id.spn_Accounting);
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // A company choice, including the automatic first one, reloads the site list for that
        // company's code, which in turn reloads the periods.
        spnCompany.setOnItemSelectedListener(new OnSelected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getSites(((CompanyList) parent.getItemAtPosition(position)).getCoCode());
            }
        });
        // A site choice reloads the periods for that site's code, replacing the periods the
        // previous site loaded.
        spnSite.setOnItemSelectedListener(new OnSelected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getAccounting(((SlectedCompanyList) parent.getItemAtPosition(position)).getSiteCode());
            }
        });

        Button btnOk = (Button) findViewById(R.id.btn_Ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyList company = (CompanyList) spnCompany.getSelectedItem();
                SlectedCompanyList site = (SlectedCompanyList) spnSite.getSelectedItem();
                AccountingResponse period = (AccountingResponse) spnAccounting.getSelectedItem();
                // Any spinner without a selection gets this toast and nothing is sent, for example
                // one whose list came back empty or has not arrived yet.
                if (company == null || site == null || period == null) {
                    Toast.makeText(getApplicationContext(), "Select Company, Site and Accounting Period", Toast.LENGTH_SHORT).show();
                } else if (connectionDetector.isConnectingToInternet()) {
                    // Only the period's PKId is sent, not its text; the site code is kept so
                    // GlVars can take it once the server accepts.
                    postCompanyResponse(company.getCoCode(), site.getSiteCode(), period.getPKId());
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Without a connection nothing is loaded, so the spinners stay empty and OK keeps showing
        // the selection toast.
        if (connectionDetector.isConnectingToInternet()) {
            getCompanies();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getCompanies() {
        showProgress("Loading Companies...");
        RestAdapter.getRestAdapter().create(ApiService.class).getCompanyResponse(new Callback<List<CompanyList>>() {
            @Override
            public void success(List<CompanyList> companyLists, Response response) {
                // The dialog is dismissed here only on success; the failure branch hands the error
                // to showServerError.
                barProgressDialog.dismiss();
                // This adapter starts the chain: the spinner selects position 0 and its listener
                // calls getSites.
                spnCompany.setAdapter(new MySpinnerCompnayAdapter(SettingActivity.this, android.R.layout.simple_spinner_item, companyLists));
            }

            @Override
            public void failure(RetrofitError error) {
                showServerError(error);
            }
        });
    }

    private void getSites(String lStrCoCode) {
        showProgress("Loading Sites...");
        RestAdapter.getRestAdapter().create(ApiService.class).getSitesd(lStrCoCode, new Callback<List<SlectedCompanyList>>() {
            @Override
            public void success(List<SlectedCompanyList> siteLists, Response response) {
                barProgressDialog.dismiss();
                // A new site adapter likewise selects its first site and triggers getAccounting
                // for it.
                spnSite.setAdapter(new MySiteCodeAdapter(SettingActivity.this, android.R.layout.simple_spinner_item, siteLists));
            }

            @Override
            public void failure(RetrofitError error) {
                showServerError(error);
            }
        });
    }

    private void getAccounting(String lStrSiteCode) {
        showProgress("Loading Accounting Periods...");
        RestAdapter.getRestAdapter().create(ApiService.class).getAccounting(lStrSiteCode, new Callback<List<AccountingResponse>>() {
            @Override
            public void success(List<AccountingResponse> periods, Response response) {
                barProgressDialog.dismiss();
                // The period spinner has no listener; its selection is read only when OK is
                // pressed.
                spnAccounting.setAdapter(new SpnAccountingAdapter(SettingActivity.this, android.R.layout.simple_spinner_item, periods));
            }

            @Override
            public void failure(RetrofitError error) {
                showServerError(error);
            }
        });
    }

    /**
     * lStrSiteCode is final because the success callback stores it; lIntPKId is only passed to the
     * call.
     */
    private void postCompanyResponse(final String lStrCoCode, final String lStrSiteCode, int lIntPKId) {
        showProgress("Sending Data...");
        RestAdapter.getRestAdapter().create(ApiService.class).postCompanyResponse(lStrCoCode, lStrSiteCode, lIntPKId, new Callback<ConnectionStringResponse>() {
            @Override
            public void success(ConnectionStringResponse connectionStringResponse, Response response) {
                barProgressDialog.dismiss();
                // The server's Message text is shown as it comes, before moving on.
                Toast.makeText(getApplicationContext(), connectionStringResponse.getMessage(), Toast.LENGTH_SHORT).show();
                // Set before MainActivity starts, so code running there sees the chosen site.
                GlVars.Site_Code = lStrSiteCode;
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // finish() takes the setting screen off the back stack, so Back from the menu does
                // not return here.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                showServerError(error);
            }
        });
    }

    /** A spinner listener that only acts on a choice. */
    private abstract static class OnSelected implements AdapterView.OnItemSelectedListener {
        /**
         * Left empty: when a spinner loses its selection, for example on an empty list, nothing
         * further down the chain is cleared.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
