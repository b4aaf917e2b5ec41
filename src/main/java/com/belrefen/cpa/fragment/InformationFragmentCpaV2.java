/*
 * Shows a tabbed, swipeable set of content pages, one InformationContentFragmentCpaV2 per id
 * string, with tab titles taken from mTitles by position. Arguments set in newInstance are read
 * back in onCreate, and onCreateView inflates the layout and binds tabLayout and viewPager.
 * onActivityCreated then records an analytics event and builds the pages in initView, and
 * onDestroyView releases the bindings. Each lifecycle override wraps its super call in NBS trace
 * begin and end calls.
 */
package com.belrefen.cpa.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.TabViewPagerAdapterCpaV2;
import com.belrefen.cpa.fragment.informationFragment.InformationContentFragmentCpaV2;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationFragmentCpaV2 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    Unbinder unbinder;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private String mParam1;
    private String mParam2;

    /**
     * Nine titles matched by index to the nine entries initView puts into idList; the two must
     * keep the same length and order.
     */
    private String[] mTitles = {"全部", "注会头条", "考试动态","报名","考试","考试攻略","准考证","成绩","待遇前景"};
    InformationContentFragmentCpaV2 informationContentFragmentCpaV2;
    private List<String> idList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * Puts the parameters in the argument bundle rather than in fields, so they are restored when
     * the system recreates the fragment through its no-argument constructor.
     */
    public static InformationFragmentCpaV2 newInstance(String param1, String param2) {
        InformationFragmentCpaV2 fragment = new InformationFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation step falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.belrefen.cpa.fragment.InformationFragmentCpaV2",container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        // Binding assigns tabLayout and viewPager; the returned unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.belrefen.cpa.fragment.InformationFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("zixun_page",1);
        MobclickAgent.onEventObject(getActivity(), "zixun_page",map);
        // initView runs only here, after the view is created and bound, since it needs viewPager
        // and tabLayout.
        initView();
    }

    private void initView() {
        // Emptied first, as initView runs again each time the view is recreated on this instance.
        idList.clear();
        fragmentList.clear();
        // The first id string joins the other eight with commas and pairs with the first title;
        // each later entry is a single id.
        idList.add("5864,269,270,4571,143,271,272,142");
        idList.add("5864");
        idList.add("269");
        idList.add("270");
        idList.add("4571");
        idList.add("143");
        idList.add("271");
        idList.add("272");
        idList.add("142");
        for (int i=0;i<idList.size();i++){
            // Each page fragment gets one idList entry as its first argument and an empty string
            // as its second.
            informationContentFragmentCpaV2 = InformationContentFragmentCpaV2.newInstance(idList.get(i),"");
            fragmentList.add(informationContentFragmentCpaV2);
        }

        if (viewPager != null) {
            // The child fragment manager makes the pages nested fragments of this one, so they
            // follow its lifecycle.
            TabViewPagerAdapterCpaV2 adapter = new TabViewPagerAdapterCpaV2(getChildFragmentManager(), fragmentList,mTitles);
            viewPager.setAdapter(adapter);
            // With nine pages this is 8, so every page stays alive beside the current one and none
            // is torn down while swiping.
            viewPager.setOffscreenPageLimit(idList.size()-1);
        }

        if(tabLayout != null){
            // Scrollable mode lets all nine tabs keep their natural width instead of being
            // squeezed to fit the screen.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.belrefen.cpa.fragment.InformationFragmentCpaV2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.belrefen.cpa.fragment.InformationFragmentCpaV2");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.belrefen.cpa.fragment.InformationFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.belrefen.cpa.fragment.InformationFragmentCpaV2");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view is gone; unbinder is set in onCreateView, and
        // unbinding the same binding twice throws.
        unbinder.unbind();
    }

}
