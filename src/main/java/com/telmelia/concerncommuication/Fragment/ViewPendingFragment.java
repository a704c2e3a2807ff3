/*
 * On view creation the fragment checks connectivity and, if connected, fetches concern records
 * from ApiService. The asynchronous callback stores the records in concernList and binds them to
 * the RecyclerView. The row touch listener reads the same concernList, so taps only resolve once a
 * successful response has filled it. A progress dialog is shown before the request and closed by
 * whichever callback runs.
 */
package com.telmelia.concerncommuication.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telmelia.concerncommuication.Adapter.PendingConcernAdapter;
import com.telmelia.concerncommuication.ApiService.ApiService;
import com.telmelia.concerncommuication.ConnectionDetector.ConnectionDetector;
import com.telmelia.concerncommuication.LoginView.LoginActivity;
import com.telmelia.concerncommuication.MenuActivity.ActionAnalyisiDetailsActivity;
import com.telmelia.concerncommuication.Model.MainModel.ConcernPendingBody;
import com.telmelia.concerncommuication.Model.MainModel.ErrorResponse;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.RestAdapter.RestAdapter;
import com.telmelia.concerncommuication.Util.RecyclerTouchListener;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists concerns requested with status code "E". Tapping a row opens ActionAnalyisiDetailsActivity
 * for that concern.
 */
public class ViewPendingFragment extends Fragment {

    private RecyclerView recyclerView;
    View v;
    /**
     * Null until the success callback assigns the server's list; the adapter and the tap handler
     * both use this same list.
     */
    List<ConcernPendingBody> concernList;
    private PendingConcernAdapter mAdapter;
    private ConnectionDetector connectionDetector;
    private ProgressDialog Ppdialog;

    public ViewPendingFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v= inflater.inflate(R.layout.fragment_view_pending, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        connectionDetector=new ConnectionDetector(getActivity());
        // Without a connection only a toast appears; no request is made and the list stays empty,
        // though the touch listener is still installed below.
        if(connectionDetector.isConnectingToInternet())
        {
            GetQualityIssueRecords();
        }
        else {
            Toast.makeText(getActivity(),getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The tapped position indexes concernList directly, which lines up with the rows
                // because the adapter was built from this same list.
                ConcernPendingBody selectedConcern = concernList.get(position);

                Intent intent = new Intent(getActivity(), ActionAnalyisiDetailsActivity.class);
                // The whole selected record travels in the intent under the "PassValues" key for
                // the details screen to read.
                intent.putExtra("PassValues", selectedConcern);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return v;



    }
    public void GetQualityIssueRecords() {
        // A new non-cancelable dialog is created per request, so the user cannot leave the wait by
        // pressing back.
        Ppdialog = new ProgressDialog(getActivity(),
                R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading New Concern...");
        Ppdialog.show();
        // Retrofit's Callback form runs the request asynchronously and delivers success or failure
        // on the main thread, so views can be touched inside.
        RestAdapter.getRestAdapter().create(ApiService.class).GetQualityIssueRecords("E",new Callback<List<ConcernPendingBody>>() {
            @Override
            public void success(List<ConcernPendingBody> concerns, Response response) {
                // A fragment that left its screen before the answer came has no activity to use.
                if (!isAdded()) {
                    return;
                }
                concernList=concerns;
                Ppdialog.dismiss();

                // A null body shows nothing at all, not even the "No Record Found" toast.
                if (concernList != null) {
                    if (concernList.size() > 0) {
                        // Layout manager and adapter are attached only when records exist, for
                        // example three records give three rows; an empty result leaves the
                        // RecyclerView without an adapter.
                        mAdapter = new PendingConcernAdapter(getActivity(), concernList);

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);

                    } else
                        {
                            Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                        }
                }
            }

            @Override
            public void failure(RetrofitError e) {
                // A fragment that left its screen before the answer came has no activity to use.
                if (!isAdded()) {
                    return;
                }

                // The server's error body is read into an ErrorResponse; a null result skips the
                // message handling and falls through to the final dismiss.
                ErrorResponse error = ErrorResponse.fromError(e);

                if (error != null) {
                    Ppdialog.dismiss();

                    if (error.getMessage() != null) {
                        String msg = error.getMessage();


                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                        // An expired session toasts a second time, opens LoginActivity and
                        // finishes the host activity so back does not return to this list.
                        if (msg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }

                    }
                }
                // Reached on every failure path of an added fragment, including when error is null.
                Ppdialog.dismiss();

            }
        });

    }
}
