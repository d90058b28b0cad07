/*
 * Shows the security guarantee page as eight collapsible sections, each a tab label paired with a
 * content layout. onCreateView inflates fragment_aqbz and bindViews looks up all sixteen views,
 * making the fragment the click listener of every tab. onClick works out which tab was tapped by
 * comparing view ids. It then flips that section's flag, label text and content visibility
 * together. onResume and onPause report page views and time on screen to two analytics services.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 安全保障
 */

@SuppressLint("NewApi")
public class AqbzFragment extends Fragment implements View.OnClickListener{
    /**
     * Set in onCreateView before bindViews runs, since every lookup there goes through it.
     */
    View rootView = null;
    /**
     * Tab labels whose text switches between str_read_down and str_read_up. Tab n controls content
     * n and flag n.
     */
    private TextView selectTab1;
    private TextView selectTab2;
    private TextView selectTab3;
    private TextView selectTab4;
    private TextView selectTab5;
    private TextView selectTab6;
    private TextView selectTab7;
    private TextView selectTab8;
    /**
     * Content layouts that are shown or hidden only through onClick.
     */
    private LinearLayout content1;
    private LinearLayout content2;
    private LinearLayout content3;
    private LinearLayout content4;
    private LinearLayout content5;
    private LinearLayout content6;
    private LinearLayout content7;
    private LinearLayout content8;
    /**
     * Open state per section. All start false, so the first tap on any tab shows its content and
     * sets the up label.
     */
    private boolean expanded1 = false;
    private boolean expanded2 = false;
    private boolean expanded3 = false;
    private boolean expanded4 = false;
    private boolean expanded5 = false;
    private boolean expanded6 = false;
    private boolean expanded7 = false;
    private boolean expanded8 = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_aqbz, container, false);
        // Must follow inflation, because it looks up views inside rootView.
        bindViews();
        return rootView;
    }

    /**
     * Every id from 1 to 8 must exist in fragment_aqbz. A missing id gives null, and the
     * setOnClickListener call on it throws.
     */
    private void bindViews() {
        selectTab1 = (TextView)rootView.findViewById(R.id.tv_select_1);
        selectTab2 = (TextView)rootView.findViewById(R.id.tv_select_2);
        selectTab3 = (TextView)rootView.findViewById(R.id.tv_select_3);
        selectTab4 = (TextView)rootView.findViewById(R.id.tv_select_4);
        selectTab5 = (TextView)rootView.findViewById(R.id.tv_select_5);
        selectTab6 = (TextView)rootView.findViewById(R.id.tv_select_6);
        selectTab7 = (TextView)rootView.findViewById(R.id.tv_select_7);
        selectTab8 = (TextView)rootView.findViewById(R.id.tv_select_8);

        // All eight tabs share one listener, and onClick tells them apart by id.
        selectTab1.setOnClickListener(this);
        selectTab2.setOnClickListener(this);
        selectTab3.setOnClickListener(this);
        selectTab4.setOnClickListener(this);
        selectTab5.setOnClickListener(this);
        selectTab6.setOnClickListener(this);
        selectTab7.setOnClickListener(this);
        selectTab8.setOnClickListener(this);

        content1 = (LinearLayout)rootView.findViewById(R.id.ll_content_1);
        content2 = (LinearLayout)rootView.findViewById(R.id.ll_content_2);
        content3 = (LinearLayout)rootView.findViewById(R.id.ll_content_3);
        content4 = (LinearLayout)rootView.findViewById(R.id.ll_content_4);
        content5 = (LinearLayout)rootView.findViewById(R.id.ll_content_5);
        content6 = (LinearLayout)rootView.findViewById(R.id.ll_content_6);
        content7 = (LinearLayout)rootView.findViewById(R.id.ll_content_7);
        content8 = (LinearLayout)rootView.findViewById(R.id.ll_content_8);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page start and resume calls here pair with the page end and pause calls in onPause,
        // under the same class-name key.
        MobclickAgent.onPageStart(
                AqbzFragment.class.getSimpleName());//统计页面
        MobclickAgent.onResume(getActivity());//统计时长
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(
                AqbzFragment.class.getSimpleName());//统计页面
        MobclickAgent.onPause(getActivity());//统计时长
        StatService.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Branches are checked in order and at most one runs. A click from any view other than the
        // eight tabs changes nothing.
        if(v.getId()==selectTab1.getId()) {
            // Flag, label and visibility change together so they stay in step: open means
            // str_read_up and VISIBLE, closed means str_read_down and GONE.
            if (expanded1) {
                expanded1 = false;
                selectTab1.setText(R.string.str_read_down);
                content1.setVisibility(View.GONE);
            } else {
                expanded1 = true;
                selectTab1.setText(R.string.str_read_up);
                content1.setVisibility(View.VISIBLE);
            }
        }else if(v.getId() == selectTab2.getId()){
            if (expanded2) {
                expanded2 = false;
                selectTab2.setText(R.string.str_read_down);
                content2.setVisibility(View.GONE);
            } else {
                expanded2 = true;
                selectTab2.setText(R.string.str_read_up);
                content2.setVisibility(View.VISIBLE);
            }
        }else if(v.getId() == selectTab3.getId()){
            if (expanded3) {
                expanded3 = false;
                selectTab3.setText(R.string.str_read_down);
                content3.setVisibility(View.GONE);
            } else {
                expanded3 = true;
                selectTab3.setText(R.string.str_read_up);
                content3.setVisibility(View.VISIBLE);
            }
        }else if(v.getId() == selectTab4.getId()){
            if (expanded4) {
                expanded4 = false;
                selectTab4.setText(R.string.str_read_down);
                content4.setVisibility(View.GONE);
            } else {
                expanded4 = true;
                selectTab4.setText(R.string.str_read_up);
                content4.setVisibility(View.VISIBLE);
            }
        }else if(v.getId() == selectTab5.getId()){
            if (expanded5) {
                expanded5 = false;
                selectTab5.setText(R.string.str_read_down);
                content5.setVisibility(View.GONE);
            } else {
                expanded5 = true;
                selectTab5.setText(R.string.str_read_up);
                content5.setVisibility(View.VISIBLE);
            }
        }else if(v.getId() == selectTab6.getId()){
            if (expanded6) {
                expanded6 = false;
                selectTab6.setText(R.string.str_read_down);
                content6.setVisibility(View.GONE);
            } else {
                expanded6 = true;
                selectTab6.setText(R.string.str_read_up);
                content6.setVisibility(View.VISIBLE);
            }
        }else if(v.getId() == selectTab7.getId()){
            if (expanded7) {
                expanded7 = false;
                selectTab7.setText(R.string.str_read_down);
                content7.setVisibility(View.GONE);
            } else {
                expanded7 = true;
                selectTab7.setText(R.string.str_read_up);
                content7.setVisibility(View.VISIBLE);
            }
        }else if(v.getId() == selectTab8.getId()){
            if (expanded8) {
                expanded8 = false;
                selectTab8.setText(R.string.str_read_down);
                content8.setVisibility(View.GONE);
            } else {
                expanded8 = true;
                selectTab8.setText(R.string.str_read_up);
                content8.setVisibility(View.VISIBLE);
            }
        }

    }
}
