package com.quasavan.happy.happythought;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * Reads the package name from the received broadcast and,
 * after a tracked click, sends a credit request for it.
 */

public class InstallAppReceiver extends BroadcastReceiver {

    private static final String TAG = "Receiver";
    String packageName="";
    Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            if (intent != null) {

                // Only package-install broadcasts lead to a credit request. Every other action is
                // logged and dropped.
                if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    Log.d(TAG, "Ignoring action: " + intent.getAction());
                    return;
                }

                String model=android.os.Build.MODEL;//phone model
                mContext=context;
                // getData must be non-null for an install broadcast. If it is null, the exception
                // is caught below and nothing is credited.
                packageName = intent.getData().getSchemeSpecificPart();
                Log.d("package_name",""+model+","+packageName);

                if (packageName != null || packageName != "" || !packageName.equalsIgnoreCase("")) {
                    Preferences preferences=new Preferences(mContext);
                    //Id stored in preferences, sent along with the credit request
                    String id=preferences.getPRE_TabForDownloadAPI();

                    Log.d("clickflag",""+Utils.isClick);
                    //Credit only once after a tracked click
                    if(Utils.isClick){
                        API.Credit(mContext,"3",packageName,id);
                        Utils.isClick=false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("package_name",""+e.toString());
        }

    }



}
