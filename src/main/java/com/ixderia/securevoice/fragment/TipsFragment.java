/*
 * Shows a pager of tip layouts with a row of radio-button indicators and automatic scrolling.
 * onCreateView inflates and binds the views. onActivityCreated then fills layoutIds, builds one
 * indicator per layout and sets up the pager, in that order, since both later steps read
 * layoutIds. The page-change listener and auto-scroll runnable share mHandler and radioButtons
 * with the fragment, and onDestroyView removes the pending scroll.
 */
package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixderia.securevoice.R;

public class TipsFragment extends Fragment{

    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.radiogroup_tips)
    RadioGroup mRadioGroup;

    protected int[] layoutIds;
    protected RadioButton[] radioButtons;

    protected PagerAdapter mPagerAdapter;

    Handler mHandler;
    /**
     * Created with the fragment and posted on mHandler in initViewPager; onDestroyView removes it.
     */
    Runnable autoScrollRunnable = new TipsAutoScrollRunnable(this);

    /**
     * Maps a pager position onto the indicators with modulo: with 7 buttons, position 497 checks
     * button 0 and 499 checks button 2. radioButtons must already exist.
     */
    final void selectIndicator(int position){
        int index = position % radioButtons.length;
        radioButtons[index].setChecked(true);
    }

    private void initLayoutIds(){

        layoutIds = new int[]{
                R.layout.item_tips_0,
                R.layout.item_tips_1,
                R.layout.item_tips_2,
                R.layout.item_tips_3,
                R.layout.item_tips_4,
                R.layout.item_tips_5,
                R.layout.item_tips_6
        };

    }

    /**
     * Builds one non-clickable indicator per layout and checks the first. Nothing is built for an
     * empty layout list.
     */
    private void createIndicators(){

        int size = layoutIds.length;
        if(size>0){
            radioButtons = new RadioButton[size];
            for (int i = 0; i < size; i++) {
                radioButtons[i] = new RadioButton(getActivity());
                radioButtons[i].setButtonDrawable(R.drawable.selector_radiobutton_tips);
                radioButtons[i].setClickable(false);
                // setPadding takes pixels, so the 8-unit gap does not scale with screen density.
                radioButtons[i].setPadding(8, 0, 8, 0);
                mRadioGroup.addView(radioButtons[i]);
            }
            radioButtons[0].setChecked(true);
        }

    }

    public String getFirstTipText(){
        String appName = getString(R.string.app_name);
        String securePackName = getString(R.string.IXDERIA_APP_SECUREPACK);
        String deviceName = getString(R.string.device_name);
        // The format gets the app name in both the first and third arguments.
        return getString(R.string.tips_text_0,appName,securePackName,appName,deviceName);
    }

    public String getLastTipText(){
        return getString(R.string.tips_text_4,getString(R.string.app_name));
    }

    protected void initViewPager() {
        mHandler = new Handler();
        mPagerAdapter = new TipsPagerAdapter(this,getActivity(), layoutIds);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new TipsPageChangeListener(this));
        // The handler is created on the calling thread, and the first auto-scroll comes 7 seconds
        // after setup.
        mHandler.postDelayed(autoScrollRunnable,DateUtils.SECOND_IN_MILLIS*7);
        //setCurrentItem(int item, boolean smoothScroll)This method will scroll the pager to the intended position using an animation.
        // When false, the view jumps directly

        int startItem = mPagerAdapter.getCount()/(layoutIds.length * 2) * layoutIds.length;
        // startItem is a multiple of the layout count near the adapter's midpoint. For example,
        // with 7 layouts and a count of 1000, 1000/14 = 71 and 71 × 7 = 497. The jump is made
        // without animation, and 497 % 7 = 0 matches the first indicator.
        mViewPager.setCurrentItem(startItem,false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setup runs before super.onActivityCreated, and createIndicators must come after
        // initLayoutIds because it reads layoutIds.
        initLayoutIds();
        createIndicators();
        initViewPager();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager_tips,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // mHandler is null if initViewPager never ran. Removing the callback keeps the auto-scroll
        // from touching the destroyed pager.
        if (mHandler != null) {
            mHandler.removeCallbacks(autoScrollRunnable);
        }
        super.onDestroyView();
    }
}
