/*
 * Wraps a Spinner of alert types that are fetched from the server for the application's current
 * device and sport season. onCreateView inflates the layout; onActivityCreated then finds the
 * Spinner in it and starts a DeviceAlertTypeDataSource. onDataLoaded fills the Spinner with the
 * names of the loaded types, and getSelected maps the Spinner's current position back to the
 * matching DeviceAlertTypeDetail for the parent to post with.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceAlertTypeDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.DeviceAlertTypeDataSource;

import java.util.ArrayList;
import java.util.List;

public class AlertTypeSpinner extends Fragment implements BaseDataSource.DataSourceConsumer {

    private ViewGroup mView;
    private FanConnectApplication mAppContext;
    private Spinner mAlertTypeSpinner;
    private DeviceAlertTypeDataSource mDataSource;

    public static AlertTypeSpinner newInstance() {
        AlertTypeSpinner fragment = new AlertTypeSpinner();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public AlertTypeSpinner() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAppContext = (FanConnectApplication)getActivity().getApplication();

        // mView is set in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        mAlertTypeSpinner = (Spinner)mView.findViewById(R.id.alert_type_selector);
        ArrayAdapter<String> currentAdapter = (ArrayAdapter<String>)mAlertTypeSpinner.getAdapter();
        // Emptying any previous adapter keeps names from an earlier list from showing while the
        // new request is in flight.
        if (currentAdapter != null) {
            currentAdapter.clear();
        }

        // load the spinner data from the server
        mDataSource = new DeviceAlertTypeDataSource(mAppContext, this, mAppContext.getDeviceGuid(), mAppContext.getSportSeasonId());

        mDataSource.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = (ViewGroup) inflater.inflate(R.layout.alert_type_spinner, container, false);
        return mView;
    }

    @Override
    public void onDataLoaded() {
        // With an empty result the spinner keeps whatever adapter it already had, cleared or none.
        if (mDataSource.getResults().size() > 0) {
            List<String> list = new ArrayList<String>();
            // Names are added in result order, so spinner position i corresponds to
            // getResults().get(i). getSelected depends on this order.
            for (DeviceAlertTypeDetail currentAlertType : mDataSource.getResults()) {
                list.add(currentAlertType.Name);
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (mAppContext, R.layout.actionbar_spinner, list);
            dataAdapter.setDropDownViewResource(R.layout.actionbar_spinner_dropdown);
            mAlertTypeSpinner.setAdapter(dataAdapter);
        }
    }

    @Override
    public void onDataLoadedNoData() {
    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
    }

    public DeviceAlertTypeDetail getSelected() {
        DeviceAlertTypeDetail alertTypeDetail = null;
        // ArrayAdapter uses the position as the item id, so this id is the selected index; with no
        // selection it is negative and fails the check below. For example, results [X, Y, Z] with
        // Y selected give id 1 and return Y, while id 3 or a null result list gives null.
        long spinnerPos = mAlertTypeSpinner.getSelectedItemId();
        if (mDataSource != null && mDataSource.getResults() != null && spinnerPos >= 0 && spinnerPos < mDataSource.getResults().size()) {
            alertTypeDetail = mDataSource.getResults().get((int)spinnerPos);
        }
        return alertTypeDetail;
    }

}
