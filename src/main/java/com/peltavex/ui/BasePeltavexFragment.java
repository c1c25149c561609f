/*
 * Base fragment that gives each subclass its own ServiceManager in onCreate, and declares a
 * listener for reporting clicks on list rows by position.
 */
package com.peltavex.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.peltavex.service.ServiceManager;

public class BasePeltavexFragment extends Fragment {

    public ServiceManager mServiceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceManager = new ServiceManager();
    }


    public interface  RecyclerViewClickListener{

        void onRecyclerViewClickListener(View v, int position);
    }
}
