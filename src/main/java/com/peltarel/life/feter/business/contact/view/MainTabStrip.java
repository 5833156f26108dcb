/*
 * A two-tab header for chats and likes that inflates its own children, shows or hides a badge on
 * each tab, and animates the selected tab larger and fully opaque while the other shrinks back and
 * dims. It is kept in step with a ViewPager in both directions. Tapping a tab moves the pager to
 * page 0 or 1, and the pager's page-selected callback then drives the tab animation. setViewPager
 * must be called first, because clicks are ignored until a pager is set.
 */
package com.peltarel.life.feter.business.contact.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltarel.life.feter.R;
import com.peltarel.life.feter.view.badge.BadgeTextView;

public class MainTabStrip extends LinearLayout implements View.OnClickListener {
    private TextView mChats;
    private TextView mLikes;
    private BadgeTextView mChatsBadge;
    private BadgeTextView mLikesBadge;

    /**
     * Null until setViewPager is called; onClick checks it before use.
     */
    private ViewPager mViewPager;

    public MainTabStrip(Context context) {
        this(context,null);
    }

    public MainTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_maintabstrip_container, this, true);
        mChats = findViewById(R.id.tvChats);
        mChatsBadge = findViewById(R.id.badgeChats);
        mLikes = findViewById(R.id.tvLikes);
        mLikesBadge = findViewById(R.id.badgeLikes);

        mChats.setOnClickListener(this);
        mLikes.setOnClickListener(this);

        mChatsBadge.setHighLightMode();
        mLikesBadge.setHighLightMode();

        // Starts with chats selected. Both tabs animate from the default scale 1 and alpha 1, so
        // likes fades to 0.6 rather than jumping there.
        selectTab(0);
    }

    /**
     * true targets the chats badge and false the likes badge. Only visibility changes; the badge
     * content is left as it is.
     */
    public void showBadge(boolean chats){
        if(chats){
            mChatsBadge.setVisibility(VISIBLE);
        }else{
            mLikesBadge.setVisibility(VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden badge takes no space in the layout.
     */
    public void hideBadge(boolean chats){
        if(chats){
            mChatsBadge.setVisibility(GONE);
        }else{
            mLikesBadge.setVisibility(GONE);
        }
    }

    /**
     * Index 0 selects chats and 1 selects likes; any other index leaves both tabs unchanged.
     */
    private void selectTab(int index){
        if(index == 0){
            scaleTab(mChats, true);
            scaleTab(mLikes, false);
        }else if(index == 1){
            scaleTab(mLikes, true);
            scaleTab(mChats, false);
        }
    }

    /**
     * Each animation starts from the view's current scale and alpha, so a tab switched
     * mid-animation continues from where it is instead of snapping back.
     */
    private void scaleTab(View view, boolean selected){
        ObjectAnimator scaleXAnim;
        ObjectAnimator scaleYAnim;
        ObjectAnimator alphaAnim;
        if(selected){
            // fast first third up to the overshoot, then a slower settle
            scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), 1.25f, 1.125f);
            scaleXAnim.setDuration(300);
            // The three scale values are keyframes at fractions 0, 0.5 and 1, and this maps
            // elapsed fraction f onto them. At f = 1/3 (100 ms) both branches give 0.5, so the
            // 1.25 peak is reached with no jump. At f = 0.2 (60 ms) it returns 0.3, which is 60%
            // of the first segment, so a tab starting at scale 1.0 is at 1.15.
            scaleXAnim.setInterpolator(f -> {
                if(f < 0.33333334f){
                    return 1.5f * f;
                }else{
                    return 0.75f * f + 0.25f;
                }
            });

            // Same keyframes and curve as the X axis, so the tab scales uniformly.
            scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), 1.25f, 1.125f);
            scaleYAnim.setDuration(300);
            scaleYAnim.setInterpolator(f -> {
                if(f < 0.33333334f){
                    return 1.5f * f;
                }else{
                    return 0.75f * f + 0.25f;
                }
            });

            // No duration is set, so the ObjectAnimator default of 300 ms applies, which matches
            // the scale animations.
            alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 1.0f);
        }else{
            // An unselected tab returns to scale 1.0 in 200 ms with the default interpolator. Its
            // alpha goes to 0.6 over the default duration.
            scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), 1.0f);
            scaleXAnim.setDuration(200);

            scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), 1.0f);
            scaleYAnim.setDuration(200);

            alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0.6f);
        }
        AnimatorSet set = new AnimatorSet();
        // The three animators run at once, and each keeps its own duration.
        set.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        set.start();
    }

    /**
     * Only onPageSelected acts. Scroll progress and state changes are not reflected in the tabs.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Pages past index 1 have no tab here, so the current highlight stays.
            if(i > 1){
                return;
            }else{
                selectTab(i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * This only registers the listener and does not sync with the pager's current item. The tabs
     * change only on a later page selection.
     */
    public void setViewPager(ViewPager viewPager){
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void onClick(View view) {
        // Taps made before setViewPager are dropped.
        if(mViewPager == null){
            return;
        }
        switch (view.getId()){
            case R.id.tvChats:
                // The tab animation is not started here. It follows from the pager's
                // onPageSelected callback.
                mViewPager.setCurrentItem(0,true);
                break;
            case R.id.tvLikes:
                mViewPager.setCurrentItem(1,true);
                break;
            default:
                break;
        }
    }
}
