/*
 * Lists concerns the server returns for status code "C" and opens WorkDoneDetailsActivity when a
 * row is tapped. onCreateView inflates the layout, checks connectivity and starts the request. The
 * asynchronous callback fills concernList and binds it to the RecyclerView through
 * WorkDoneConcernAdapter. The row touch listener reads that same list, so taps only resolve after
 * a successful response.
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

import com.telmelia.concerncommuication.Activity.WorkDoneDetailsActivity;
import com.telmelia.concerncommuication.Adapter.WorkDoneConcernAdapter;
import com.telmelia.concerncommuication.ApiService.ApiService;
import com.telmelia.concerncommuication.ConnectionDetector.ConnectionDetector;
import com.telmelia.concerncommuication.LoginView.LoginActivity;
import com.telmelia.concerncommuication.Model.MainModel.ConcernPendingBody;
import com.telmelia.concerncommuication.Model.MainModel.ErrorResponse;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.RestAdapter.RestAdapter;
import com.telmelia.concerncommuication.Util.RecyclerTouchListener;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WorkDoneFragment extends Fragment {

    View v;
    /**
     * Assigned only in the success callback; before that it is null, and the tap handler indexes
     * into it.
     */
    List<ConcernPendingBody> concernList;
    private RecyclerView recyclerView;
    private WorkDoneConcernAdapter mAdapter;
    private ConnectionDetector connectionDetector;
    private ProgressDialog Ppdialog;

    public WorkDoneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_work_done, container, false);


        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        connectionDetector=new ConnectionDetector(getActivity());
        // With no connection only a toast is shown; no request is made, but the touch listener
        // below is still registered.
        if(connectionDetector.isConnectingToInternet())
        {
            GetQualityIssueRecords();
        }
        else
        {
            Toast.makeText(getActivity(),getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The position from the touch listener is used as the index into concernList, the
                // same list the adapter displays.
                ConcernPendingBody selectedConcern = concernList.get(position);

                Intent intent = new Intent(getActivity(),WorkDoneDetailsActivity.class);
                // The selected record is handed to WorkDoneDetailsActivity under the "PassValues"
                // key.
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
        // A fresh non-cancelable dialog per request; the callbacks below are what close it.
        Ppdialog = new ProgressDialog(getActivity(),
                R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading New Concern...");
        Ppdialog.show();
        // Same endpoint as the pending list, but with "C" as the status code; the answer arrives
        // on the main thread through this Callback.
        RestAdapter.getRestAdapter().create(ApiService.class).GetQualityIssueRecords("C",new Callback<List<ConcernPendingBody>>() {
            @Override
            public void success(List<ConcernPendingBody> concerns, Response response) {
                // A fragment that left its screen before the answer came has no activity to use.
                if (!isAdded()) {
                    return;
                }
                concernList=concerns;

                // Closed before binding, so an empty or null result does not leave the dialog up.
                Ppdialog.dismiss();

                // A null body shows neither rows nor the "No Record Found" toast.
                if (concernList != null) {
                    if (concernList.size() > 0) {
                        // The adapter and layout manager are attached only when at least one
                        // record came back; an empty list just toasts.
                        mAdapter = new WorkDoneConcernAdapter(getActivity(), concernList);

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

                // Converts the Retrofit failure into the server's error body; when that yields
                // null, only the final dismiss below runs.
                ErrorResponse error = ErrorResponse.fromError(e);

                if (error != null) {
                    Ppdialog.dismiss();

                    if (error.getMessage() != null) {
                        String msg = error.getMessage();

                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                        // An expired session shows the message again, sends the user to
                        // LoginActivity and finishes the host activity.
                        if (msg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }

                    }
                }
                // Runs on every failure path of an added fragment, so the dialog closes even when
                // error is null.
                Ppdialog.dismiss();

            }
        });

    }


}
