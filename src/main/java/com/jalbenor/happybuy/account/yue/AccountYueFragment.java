/*
 * Shows the account balance page: a title bar with a back button, the withdrawable amount, the
 * total earnings share, a withdraw button and a row that opens the earnings detail. The two
 * amounts are not set from a direct response. fromNetGetData builds a GetAccountInfo with the same
 * "getSelf" string that the inner receiver filters on. When that broadcast arrives, the receiver
 * reads "all" and "keyong" from shared preferences and formats them into the two text views. The
 * receiver is created and registered in titleBarSet, then unregistered in onDestroyView before the
 * views are unbound.
 */
package com.jalbenor.happybuy.account.yue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.galdetra.applib.util.MathDoubleUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

public class AccountYueFragment extends DyBasePager {

    @Bind(R.id.tv_can_cash)
    TextView tvCanCash;
    @Bind(R.id.ll_rank)
    LinearLayout llRank;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.tv_all_fenrun)
    TextView tvAllFenrun;
    @Bind(R.id.ll_all)
    LinearLayout llAll;
    private MyBroadCast myBroadCast;

    @Override
    protected View titleBarSet() {
        // The null check keeps a second titleBarSet call from registering a second receiver. The
        // field must be assigned before register(), because register passes it to the activity.
        if(myBroadCast==null){
            myBroadCast=new MyBroadCast();
            register();
        }
        DyTitleText titleText=new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title,true);
        titleText.setTxtTitleName("账户余额");
        titleText.setShowIcon(true,false,false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back,"  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Back only forwards code 0 and the page title to the host; with no
                // pageClickListener the tap does nothing.
                if(btv.getId()==R.id.title_bar_back&&pageClickListener!=null){
                    pageClickListener.operate(0,"账户余额");
                }

            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_account_yue;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void fromNetGetData() {
        // This string must match the action added in register() for the balance views to update.
        final String s="getSelf";
        String ss="bb";
     GetAccountInfo info =new GetAccountInfo(mContext,s,ss);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field means a later titleBarSet on a new view creates and registers a fresh
        // receiver.
        if(myBroadCast!=null&&getActivity()!=null){
            getActivity().unregisterReceiver(myBroadCast);
            myBroadCast=null;
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_button, R.id.ll_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                // The withdraw button also uses code 0, but with a different tag, so the host
                // tells the two requests apart by the tag.
                if(pageClickListener!=null){
                    pageClickListener.operate(0,"跳余额提现");
                }
                break;
            case R.id.ll_all:
                // Opens the earnings detail with id "0", then finishes the hosting activity, so
                // back from there does not return here.
                Intent intent=new Intent(getActivity(), AccountGradeOneActivity.class);
                intent.putExtra("name","我的分润");
                intent.putExtra("id","0");
                startActivity(intent);
                getActivity().finish();
                break;




        }
    }

    private void register() {
        //1广播接收者，2intentfilter  3注册
        IntentFilter filter=new IntentFilter();
        //若是响应发送的广播，那么key也相等
        filter.addAction("getSelf");
        // The receiver is registered on the activity, so it lives past this view unless
        // onDestroyView unregisters it.
        getActivity().registerReceiver(myBroadCast,filter);
    }

    public class MyBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive after unbind has nulled the views; returning early avoids
            // writing to them.
            if(tvAllFenrun==null||tvCanCash==null){
                return;
            }
            // The values are read from preferences when the broadcast is received, not from intent
            // extras, so "all" and "keyong" must already be stored by then.
            tvAllFenrun.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(mContext).getString("all")));
            tvCanCash.setText(MathDoubleUtil.formatString(SharePreferenceUtil.getInstance(mContext).getString("keyong")));

        }
    }


}
