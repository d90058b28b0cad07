/*
 * Inflates a tutorial page whose layout id comes from the "tutorialImageId" argument, and uses
 * fragment_tutorial_image_1 when there are no arguments.
 */
package com.mellavio.p2p.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mellavio.p2p.R;

public class TutorialImageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Bundle data = getArguments();
        int iLayoutId = R.layout.fragment_tutorial_image_1;
        System.out.println("test argument");
        if (data != null){
            System.out.println("argument is not null");
            // Arguments without that key give 0, which is not a layout resource, so the inflate
            // below would fail.
            iLayoutId = data.getInt("tutorialImageId");
        }
        View view = inflater.inflate(iLayoutId, container,false);
        return view;
    }
}
