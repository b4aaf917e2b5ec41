/*
 * Shows one detail image for a class. The image URL comes from the fragment's arguments, and
 * Picasso loads it into the ImageView field once the host activity is created. ButterKnife binds
 * the views in onCreateView, so the binding already exists when the load runs. Each lifecycle
 * override also reports begin and end points to the NBS tracing agent around its super call.
 */
package com.belrefen.cpa.fragment.classdetailfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.picasso.Picasso;

public class ClassDesFragmentCpaV2 extends Fragment {

    private final static String TAG = ClassDesFragmentCpaV2.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;

    private String mParam1;
    private String mParam2;
    ImageView iv;
    Unbinder unbinder;
    private String detailImgUrl;

    public ClassDesFragmentCpaV2() {
    }


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stores only param1 and param2, not the "detail_img" key that onActivityCreated reads, so a
     * caller must add that key to the arguments Bundle itself.
     */
    public static ClassDesFragmentCpaV2 newInstance(String param1, String param2) {
        ClassDesFragmentCpaV2 fragment = new ClassDesFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the argument reads, so the agent
        // times the whole step; onCreateView, onResume and onStart follow the same begin-before,
        // end-after pattern.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment comes from the empty constructor without
        // setArguments; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.cpa.fragment.classdetailfragment.ClassDesFragmentCpaV2", container);
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_class_des, container, false);
        // Binding must happen here, before onActivityCreated loads into the bound view; the
        // Unbinder is kept so the bindings can be released.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.cpa.fragment.classdetailfragment.ClassDesFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike onCreate, this has no null check, so the fragment must have arguments by now.
        detailImgUrl = getArguments().getString("detail_img");
        Log.d(TAG, "onActivityCreated: " + detailImgUrl);
        // Tagging with the host activity groups this request with that activity's other Picasso
        // requests, so they can be paused or cancelled together.
        Picasso.get()
                .load(detailImgUrl)
                .tag(getActivity())
                .into(iv);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.belrefen.cpa.fragment.classdetailfragment.ClassDesFragmentCpaV2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.belrefen.cpa.fragment.classdetailfragment.ClassDesFragmentCpaV2");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.belrefen.cpa.fragment.classdetailfragment.ClassDesFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.belrefen.cpa.fragment.classdetailfragment.ClassDesFragmentCpaV2");
    }
}
