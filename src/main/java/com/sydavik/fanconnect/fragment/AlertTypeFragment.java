/*
 * Lets a user pick an alert type and type a message, then posts the message through a
 * DeviceAlertPostDataSource after a Yes/No confirmation, and reports the outcome. The type picker
 * is a nested AlertTypeSpinner fragment that loads its own choices, and this fragment asks it for
 * the current selection only when posting. The data source calls back into this fragment as its
 * consumer: onDataLoaded shows a success dialog, and onDataLoadedWithError shows the status
 * message in a toast.
 */
package com.sydavik.fanconnect.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.DeviceAlertTypeDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.DeviceAlertPostDataSource;

public class AlertTypeFragment extends Fragment implements View.OnClickListener, BaseDataSource.DataSourceConsumer {

    private AlertTypeSpinner mAlertTypeSpinner;
    private ViewGroup mView;
    private FanConnectApplication mAppContext;
    private Integer mSportSeasonId;
    private String mDeviceGuid;
    private Button mPostButton;
    private DeviceAlertPostDataSource mDataSource;
    private EditText mMessageText;

    /**
     * The values go into an arguments Bundle rather than fields, so they survive when the system
     * recreates the fragment. onActivityCreated reads them back under the same two keys.
     */
    public static AlertTypeFragment newInstance(int sportSeasonId, String deviceGuid) {
        AlertTypeFragment fragment = new AlertTypeFragment();
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        args.putString("DeviceGuid", deviceGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppContext = (FanConnectApplication)getActivity().getApplication();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        mSportSeasonId = args.getInt("SportSeasonId");
        mDeviceGuid = args.getString("DeviceGuid");

        // After a configuration change the child fragment manager restores the spinner itself, so
        // it is looked up by tag first and created only when absent. Adding it unconditionally
        // would put a second spinner in the frame.
        mAlertTypeSpinner = (AlertTypeSpinner)getChildFragmentManager().findFragmentByTag("AlertTypeSpinner");

        if (mAlertTypeSpinner == null) {
            mAlertTypeSpinner = AlertTypeSpinner.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // This runs after onCreateView, so the alert_spinner_frame container already exists in
            // the inflated layout when the transaction attaches the child.
            transaction.add(R.id.alert_spinner_frame, mAlertTypeSpinner, "AlertTypeSpinner")
                    .commit();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = (ViewGroup) inflater.inflate(R.layout.alert_type_fragment, container, false);

        mMessageText = (EditText)mView.findViewById(R.id.alert_message);

        mPostButton = (Button)mView.findViewById(R.id.post);
        mPostButton.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onClick(View v) {
        // The actual post happens only in the dialog's positive button. Cancelable is off, so the
        // dialog can be dismissed only by choosing Yes or No.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Are you sure you want to Post?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        // get the selected DeviceAlertTypeDetail
                        DeviceAlertTypeDetail selectedAlertType = mAlertTypeSpinner.getSelected();
                        // post the message
                        if(selectedAlertType != null) {

                             // The post carries the Facebook id held by the application, the
                             // selected type's SportSeasonAlertTypeId and the current message
                             // text. A new data source is built on each confirmation, and because
                             // this fragment is its consumer, the result arrives in the callbacks
                             // below.
                             mDataSource = new DeviceAlertPostDataSource(mAppContext, AlertTypeFragment.this, mAppContext.getFacebookId(), selectedAlertType.SportSeasonAlertTypeId, mMessageText.getText().toString());

                            mDataSource.execute();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    @Override
    public void onDataLoaded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Alert Posted Sucessfully");
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * When the post returns no data, nothing is shown to the user.
     */
    @Override
    public void onDataLoadedNoData() {
    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
    }
}
