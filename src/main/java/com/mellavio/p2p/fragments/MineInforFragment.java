/*
 * Account page that shows the logged-in user's asset amounts, reward count and red packet count,
 * and routes taps to the related screens. Recharge, withdrawal and redemption are allowed only
 * after ID-card and mobile validation. Each resume builds fresh service objects and runs
 * UserDataTask on a cached thread pool while a loading dialog shows. That task obtains a session
 * key, fetches assets and personal info, and sends a result code to MineInforUserHandler. The
 * recharge tap likewise runs UserCardsTask, which stores the card list in userCards and reports to
 * MineInforCardsHandler. onPause shuts the pool down and dismisses the dialog; the next load
 * creates a new pool.
 */
package com.mellavio.p2p.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.BaseActivity;
import com.mellavio.p2p.activity.CashActivity;
import com.mellavio.p2p.activity.FundsFlowActivity;
import com.mellavio.p2p.activity.InvestmentRecordsActivity;
import com.mellavio.p2p.activity.InviteFriendsActivity;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.activity.PaymentPlanActivity;
import com.mellavio.p2p.activity.RewardActivity;
import com.mellavio.p2p.activity.RewardsActivity;
import com.mellavio.p2p.activity.RzbRedemptionActivity;
import com.mellavio.p2p.activity.SecurityRealActivity;
import com.mellavio.p2p.activity.SendRedPackgeAcitivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.model.UserAssets;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.service.AssetsService;
import com.mellavio.p2p.service.LoginServiceImpl;
import com.mellavio.p2p.service.MessageService;
import com.mellavio.p2p.service.MessageServiceImpl;
import com.mellavio.p2p.service.PersonalService;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.service.UserAssetsServiceImpl;
import com.mellavio.p2p.service.UserCardService;
import com.mellavio.p2p.service.UserCardServiceImpl;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class MineInforFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code passed when the withdrawal screen is started for a result.
     */
    private static final int REQUEST_CODE_CASH = 111;
    private View rootView;

    private TextView titleView;
    private ImageView helpView ;
    private TextView rewardPriceView;
    private  TextView cumulativeView;
    private TextView moreView;
    private TextView getView;

    private TextView preAssetsView;
    private TextView perReceivingView;
    private TextView profitTotalView;

    private TextView redPacketTotalView;
    private FrameLayout redPacketLayout;

    private PersonalService personService;
    private MessageService dataLoader = null;

    private RelativeLayout rewardLayout;
    private RelativeLayout packetLayout; //抢红包
    private RelativeLayout hailfellowLayout;
    private RelativeLayout planLayout;
    private RelativeLayout capitalLayout;
    private RelativeLayout propertyLayout;
    private RelativeLayout treasureLayout;

    private Button rechargeButton;
    private Button drawingsButton;
    private String pageName = "MineInforFragment";
    /**
     * Shut down on every pause and replaced by loadData or the recharge tap when found shut down,
     * so no code should keep its own reference to a pool across a pause.
     */
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    ZimadaiApp app = null;

    List<UserCard>  userCards;
    UserCardService cardService;
    private ScrollView scrollView;
    //个人信息中的底部隐藏菜单项
    LinearLayout hideLayout, bottomMoveLayout;
    private TextView hideView;
    RelativeLayout scrollLayout;
    private int offsetLeft, offsetTop, offsetRight, offsetBottom;
    ImageView showBottomView;
    Animation slideDownAnimation, slideUpAnimation, fadeOutAnimation;
    /**
     * True while the bottom menu is collapsed; onResume animates it closed and resets this to true
     * if it was left open.
     */
    boolean bottomHidden = true;
    BaseActivity activity;
    AssetsService assetsService;

    Context   context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_* attributes on the XML root are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_mine_infor, null);
        context  = getActivity();
        // The host must be a BaseActivity; any other host fails here with a ClassCastException.
        activity = (BaseActivity)context;
        initViews();
        // The application object must be a ZimadaiApp; every login, token and user lookup below
        // goes through it.
        app = (ZimadaiApp)getActivity().getApplication();

        // Starts empty and is replaced wholesale by UserCardsTask on a worker thread.
        userCards     = new ArrayList<UserCard>();
        cardService   = new UserCardServiceImpl();


        return rootView;
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.title_txt);
        showBottomView = (ImageView) rootView.findViewById(R.id.showbottom_view);
        rewardPriceView = (TextView) rootView.findViewById(R.id.reward_price_txt);
        cumulativeView = (TextView) rootView.findViewById(R.id.tv_cumulative_view);
        moreView = (TextView) rootView.findViewById(R.id.tv_more_view);
        getView = (TextView) rootView.findViewById(R.id.tv_get_view);
        hideView = (TextView) rootView.findViewById(R.id.hide_view);

        scrollView = (ScrollView) rootView.findViewById(R.id.mine_scrollview);
        scrollLayout = (RelativeLayout) rootView.findViewById(R.id.mine__scrolLayout);
        bottomMoveLayout = (LinearLayout) rootView.findViewById(R.id.bottom_move_layout);
        hideLayout = (LinearLayout) rootView.findViewById(R.id.hide_layout);
        hideView = (TextView) rootView.findViewById(R.id.hide_view);
        bottomMoveLayout.setOnClickListener(this);

        initAnimations();

        preAssetsView = (TextView) rootView.findViewById(R.id.tv_pre_assets);
        perReceivingView = (TextView) rootView.findViewById(R.id.tv_per_receiving);
        profitTotalView = (TextView) rootView.findViewById(R.id.tv_profit_total);

        redPacketTotalView = (TextView) rootView.findViewById(R.id.tv_red_packet_total);
        redPacketLayout = (FrameLayout) rootView.findViewById(R.id.fl_send_red_packge);
        packetLayout = (RelativeLayout) rootView.findViewById(R.id.packet_layout);
        rewardLayout = (RelativeLayout) rootView.findViewById(R.id.reward_layout);
        rewardLayout.setOnClickListener(this);
        hailfellowLayout = (RelativeLayout) rootView.findViewById(R.id.hailfellow_layout);
        planLayout = (RelativeLayout) rootView.findViewById(R.id.mine_plan_layout);
        capitalLayout = (RelativeLayout) rootView.findViewById(R.id.capital_layout);
        propertyLayout = (RelativeLayout) rootView.findViewById(R.id.property_layout);
        treasureLayout = (RelativeLayout) rootView.findViewById(R.id.treasureline_layout);

        capitalLayout.setOnClickListener(this);
        propertyLayout.setOnClickListener(this);

        rechargeButton = (Button) rootView.findViewById(R.id.bt_per_recharge);
        drawingsButton = (Button) rootView.findViewById(R.id.bt_per_drawings);
        rechargeButton.setOnClickListener(this);
        drawingsButton.setOnClickListener(this);

        redPacketLayout.setOnClickListener(this);
        packetLayout.setOnClickListener(this);
        hailfellowLayout.setOnClickListener(this);
        planLayout.setOnClickListener(this);
        treasureLayout.setOnClickListener(this);
        titleView.setText("我的");
        helpView = (ImageView)rootView.findViewById(R.id.help_view);
        // The help icon has its own listener, so it is not handled in onClick.
        helpView.setOnClickListener(new MineInforHtml5Listener(this));
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        //向下滑动的动画
        slideDownAnimation = new TranslateAnimation(0, 0, 0, 60);
        // Moves 60 pixels down over 300 ms. Fill-after keeps the drawn position at the end,
        // because a view animation does not move the view's real layout position.
        slideDownAnimation.setDuration(300);
        slideDownAnimation.setFillAfter(true);
        slideDownAnimation.setAnimationListener(new MineInforSlideOutListener(this));
        //向上滑动的动画
        slideUpAnimation = new TranslateAnimation(0, 0, 60, 0);
        // Reverse of the slide-down, from 60 pixels back to 0. onResume starts this same instance
        // on both the arrow and the bottom layout.
        slideUpAnimation.setDuration(300);
        slideUpAnimation.setFillAfter(true);
        slideUpAnimation.setAnimationListener(new MineInforSlideInListener(this));
        //字体渐变动画
        fadeOutAnimation = new AlphaAnimation(1, 0);
        // Fades from alpha 1 to 0 over 600 ms and stays invisible afterwards because of
        // fill-after.
        fadeOutAnimation.setDuration(600);
        fadeOutAnimation.setFillAfter(true);
        //字体渐变动画
        Animation fadeInAnimation = new AlphaAnimation(0, 1);
        // The fade-in is kept only as a local and handed to the toggle listener, unlike the other
        // three animations, which are fields.
        fadeInAnimation.setDuration(600);
        fadeInAnimation.setFillAfter(true);
        //底部栏的收起与拉出动画
        showBottomView.setOnClickListener(new MineInforToggleListener(this, fadeInAnimation));
    }
    @Override
    public void onPause() {
        super.onPause();
        // shutdown() only refuses new tasks; a UserDataTask or UserCardsTask already running still
        // finishes and still sends its message.
        shutdownExecutor();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
        StatService.onResume(this);

        if (!bottomHidden) {//如果底部栏被显示出来则隐藏它
            showBottomView.setBackgroundResource(R.drawable.mine_bottom);
            showBottomView.startAnimation(slideUpAnimation);
            bottomMoveLayout.startAnimation(slideUpAnimation);
            bottomHidden = true;
            hideLayout.startAnimation(fadeOutAnimation);

        }
        // New service instances are made on every resume before loadData, so the task started next
        // always uses these ones.
        assetsService = new UserAssetsServiceImpl();
        personService = new PersonalServiceImpl();
        dataLoader = new MessageServiceImpl();
        loadData();
    }

    public void loadData() {
        // After a pause the pool is shut down, and execute on it would throw
        // RejectedExecutionException, so a fresh pool is made first.
        if (this.executor.isShutdown()) {
            this.executor = ((ThreadPoolExecutor) Executors.newCachedThreadPool());
        }
        this.executor.execute(new UserDataTask());
        // The dialog opens after the task is queued; shutdownExecutor closes it if the fragment
        // pauses first.
        if (activity!=null){
            activity.showCustomDialog(R.string.loading);
        }
    }

    final void updateAssetViews() {
        // Nothing is updated without a cached login user, and the amount views below are touched
        // only when that user has assets.
        SimpleUser user = app.getLoginUser();
        if (user != null) {
            if (user.getPersonInfo()!=null){
                String str = user.getPersonInfo().getRealName();
                if (str == null || "".equals(str)) {
                    str = app.getLoginAccount();
                    if (str == null || "".equals(str)) {
                        user.getPersonInfo().getPhoneNumber();
                    }
                }
            }

            if (user.getAssets() != null) {
                rewardPriceView.setText(user.getAssets().getAllreward()+"");
                // Each amount is formatted by CalculateUtil.formatNubmer with 2 digits and the
                // pattern "#,##0.00", then prefixed with ¥.
                cumulativeView.setText("¥"+CalculateUtil.formatNubmer(user.getAssets().getAssetsTotal(),2,"#,##0.00"));
                moreView.setText("¥"+CalculateUtil.formatNubmer(user.getAssets().getAssetsAvailable(),2,"#,##0.00"));
                getView.setText("¥"+CalculateUtil.formatNubmer(user.getAssets().getAssetsReceiving(),2,"#,##0.00"));
                // Views are filled by getter, not by view name: preAssetsView gets getProfitTotal,
                // perReceivingView gets getReceivingTotal and profitTotalView gets
                // getAssetsFrozen.
                preAssetsView.setText("¥"+CalculateUtil.formatNubmer(user.getAssets().getProfitTotal(),2,"#,##0.00"));
                perReceivingView.setText("¥"+CalculateUtil.formatNubmer(user.getAssets().getReceivingTotal(),2,"#,##0.00"));
                profitTotalView.setText("¥"+CalculateUtil.formatNubmer(user.getAssets().getAssetsFrozen(),2,"#,##0.00"));

                // The red packet count is shown as a plain number, without the currency formatting
                // used above.
                redPacketTotalView.setText(user.getAssets().getUsableRedPackageNum()+"");

            }

        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child fragment manager by reflection, so a
            // later re-attach builds a new one instead of reusing one tied to the old activity. If
            // the field is missing or inaccessible, the failure is rethrown as a RuntimeException
            // and crashes the detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_per_recharge://充值
                // Certified users get their card list fetched in the background first; the cards
                // handler takes over from there with the dialog still showing.
                if (isCertified()) {
                    if (executor.isShutdown()) {
                        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
                    }
                    executor.execute(new UserCardsTask());
                    if (activity != null){
                        activity.showCustomDialog(R.string.loading);
                    }

                }else {
                    // Users who are not certified see a toast and are sent to real-name
                    // verification; the same fallback is used for withdrawal and redemption.
                    Toast.makeText(context,R.string.str_certify_3, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(context, SecurityRealActivity.class));
                }



                break;
            case R.id.bt_per_drawings://提现
                if (isCertified()){
                    Intent intent = new Intent();
                    intent.setClass(context, CashActivity.class);
                    // Started for a result under REQUEST_CODE_CASH, unlike the other screens
                    // opened here.
                    startActivityForResult(intent, REQUEST_CODE_CASH);
                }else {
                    Toast.makeText(context,R.string.str_certify_3, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(context, SecurityRealActivity.class));
                }

                break;
            case R.id.reward_layout://我的奖励
                startActivity(new Intent(context, RewardActivity.class));
                break;

            case R.id.fl_send_red_packge: //红包发放
                startActivity(new Intent(context, SendRedPackgeAcitivity.class));
                break;
            case R.id.treasureline_layout://定期宝赎回
                if (isCertified()) {
                    Intent intent = new Intent();
                    intent.setClass(context, RzbRedemptionActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(context,R.string.str_certify_3, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(context, SecurityRealActivity.class));
                }


                break;
            case R.id.property_layout://投资记录
                startActivity(new Intent(context, InvestmentRecordsActivity.class));
                break;
            case R.id.mine_plan_layout://还款计划
                startActivity(new Intent(context, PaymentPlanActivity.class));
                break;
            case R.id.capital_layout://资金流水
                startActivity(new Intent(context, FundsFlowActivity.class));
                break;
            case R.id.packet_layout://领取红包
                startActivity(new Intent(context, RewardsActivity.class));
                break;
            case R.id.hailfellow_layout://邀请好友
                String token = app.getToken();
                // A null or empty token counts as logged out and opens the login screen; otherwise
                // the token travels as the "loginKey" extra.
                if (token != null && token.length() > 0) {
                    Intent intent = new Intent(context, InviteFriendsActivity.class);
                    intent.putExtra("loginKey", token);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;

        }
    }

    private boolean isCertified() {
        SimpleUser user = app.getLoginUser();
        // False when no user is logged in; otherwise both the ID card and the mobile number must
        // be validated.
        return user != null && user.isIdCardValidated() && user.isMobileValidated();
    }

        // 加载用户数据
    class UserDataTask implements Runnable{
        /**
         * Background task for the account page. It obtains a session key, fetches assets and
         * personal info with it, and reports the outcome to resultHandler as code 1 (both loaded),
         * 0 (either missing) or -1 (exception).
         */
        final MineInforFragment fragment = MineInforFragment.this;
       Personal     personInfo = null;
       UserAssets   assets     = null;
       public Handler      resultHandler;
       public UserDataTask(){
           // The handler is created along with the task, in loadData, and is the only receiver of
           // this task's result codes.
           this.resultHandler = new  MineInforUserHandler(this);
       }

        @Override
        public void run() {
            try {
                // With no context, no message is sent at all, and the loading dialog stays up
                // until shutdownExecutor dismisses it.
                if (context != null){
                    // Cleared at the start of each run, so a failed run never leaves an earlier
                    // result behind.
                    assets     = null;
                    personInfo = null;
                    SharedPreferences pres = context.getSharedPreferences(
                            "config", 0);
                    // Saved credentials are read from the "config" preferences and default to
                    // empty strings when absent.
                    String loginName = pres.getString("username", "");
                    String loginPwd = pres.getString("password", "");


                    String sessionKey = "";
                    // A fresh login is attempted only when both the username and the password are
                    // non-empty.
                    if (!TextUtils.isEmpty(loginName)
                            && !TextUtils.isEmpty(loginPwd)) {
                        LoginServiceImpl service = new LoginServiceImpl();
                        sessionKey = service.login(loginName, loginPwd, CommonUtils.getChannelName(activity));
                    }
                    // An empty key, or the literal text "null" returned by login, falls back to
                    // the app's cached token. For example, with no saved password, sessionKey
                    // stays "" and the token is used.
                    if (TextUtils.isEmpty(sessionKey)
                            || TextUtils.equals(sessionKey, "null")) {
                        sessionKey = app.getToken();
                    }
                    // Both requests use the same session key and run one after the other on this
                    // worker thread.
                    assets     = assetsService.getAssets(sessionKey);
                    personInfo = personService.getPersonal(sessionKey);

                    if (personInfo!=null&&assets!=null){
                        resultHandler.sendMessage(resultHandler.obtainMessage(1));
                    }else {
                        resultHandler.sendMessage(resultHandler.obtainMessage(0));
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
                // Any exception, including one from the login call, is reported as code -1.
                resultHandler.sendMessage(resultHandler.obtainMessage(-1));
            }
        }
    }

    class  UserCardsTask  implements Runnable{
        final MineInforFragment fragment = MineInforFragment.this;
        public Handler  resultHandler;
         public UserCardsTask(){
             // The handler is created with the task, in the recharge branch of onClick.
             resultHandler = new  MineInforCardsHandler(this);
         }

        @Override
        public void run() {
            try {
                // Uses the app's cached token rather than a fresh login, and overwrites the outer
                // userCards field, which becomes null when the service returns null (code 0).
                userCards = cardService.getCardList(app.getToken(),false);
                if (userCards!=null){
                    resultHandler.sendMessage(resultHandler.obtainMessage(1));
                }else {
                    resultHandler.sendMessage(resultHandler.obtainMessage(0));
                }
            }catch (Exception e){
                // Failures are reported as -1 without the stack trace that UserDataTask prints.
                resultHandler.sendMessage(resultHandler.obtainMessage(-1));
            }
        }
    }

    public  boolean isExecutorTerminating(){
        // True once shutdown has begun while a task is still running, and false after the pool has
        // fully terminated.
        return  executor.isTerminating();
    }
    public  void shutdownExecutor(){
        // Repeated calls do nothing, so the dialog is dismissed only by the call that actually
        // shuts the pool down.
        if (!executor.isShutdown()){
            executor.shutdown();
            if (activity!=null){
                if (activity.isDialogShowing()){
                    activity.dismissCustomDialog();
                }
            }
        }
    }

}
