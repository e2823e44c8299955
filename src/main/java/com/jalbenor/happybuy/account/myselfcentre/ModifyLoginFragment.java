/*
 * Lets the signed-in user change their login password. Pressing the button runs checkCondition,
 * which trims the three fields and checks them against the password saved locally under "login".
 * Only if every check passes does postModify send the member id and the new password. On success
 * the new password is written back under "login" and the host activity is closed. ButterKnife
 * binds the views in onCreateViewContent and unbinds them in onDestroyView.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyLoginFragment extends DyBasePager {


    private OptionsPickerView addressSelect;

    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_new_pwd_2)
    EditText etNewPwd2;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * These three fields are filled by checkCondition, and postModify reads pwdOne. checkCondition
     * must therefore run before postModify, as it does in onViewClicked.
     */
    private String oldPwd;
    private String pwdOne;
    private String pwdTwo;

    @Override
    protected View titleBarSet() {
        DyTitleText DyTitleText = new DyTitleText(mContext);
        DyTitleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        DyTitleText.setTxtTitleName("修改登录密码");
        DyTitleText.setShowIcon(true, false, false);
        DyTitleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        DyTitleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "修改登录密码");
                    }
                }
            }
        });
        return DyTitleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_modify_login;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls the bound views so they are not used once the
        // view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_button)
    public void onViewClicked() {
        // The request is sent only when every check passes; a failed check has already shown its
        // own toast.
        if (checkCondition()) {
            postModify();
        }
    }


    /**********************修改密码****************************/
    private void postModify() {
        showViewLoading(true);
        Map<String, Object> paramsText = new HashMap<String, Object>();
        paramsText.put("member_id",SharePreferenceUtil.getInstance(mContext).getString("uId"));
        // Only member_id and newpass are sent. The old password is checked locally in
        // checkCondition and is not part of the request.
        paramsText.put("newpass", pwdOne);
        DyXUtilsUtil.getInstance(mContext)
                .setLog(false)
                .requestPost(ConstantUtil.host + "Safety/modpass", paramsText, new DyXUtilsListener() {
                    @Override
                    public void onSuccess(String strResult, String strFlag) {
                        try {
                            if(TextUtils.equals("1", strFlag)) {
                                JSONObject object=new JSONObject(strResult);
                                ToastUtils.showToast(mContext,object.getString("message"));
                                //保存密码
                                SharePreferenceUtil.getInstance(mContext).saveToSP("login",pwdOne);
                                // Finishing the host activity closes the screen once the change
                                // succeeds.
                                getActivity().finish();
                            } else {
                                showEmptyPage("出错了");
                                ToastUtils.showToast(mContext, strResult);
                            }
                        } catch (Exception e) {
                            showEmptyPage("出错了");
                            ToastUtils.showToast(mContext, "网络故障101");
                        }
                    }

                    @Override
                    public void onLoadState(int iState, String strError) {
                        // The loading view is hidden on every state change and shown again when
                        // iState is 1. States 3 and 4 call showEmptyPage and toast the error.
                        showViewLoading(false);
                        if (iState == 1) {
                            showViewLoading(true);
                        } else if (iState == 4 || iState == 3) {
                            showEmptyPage(strError);
                            ToastUtils.showToast(mContext, strError);
                        }
                    }
                });
    }

    private void showEmptyPage(String info) {
        showEmptyView(false);
    }

    /**************************检测条件*******************************/
    private boolean checkCondition(){
        // All three inputs are trimmed before they are compared. For example, "abc " typed as the
        // old password matches a saved "abc".
        oldPwd = etOldPwd.getText().toString().trim();
        pwdOne=etNewPwd.getText().toString().trim();
        pwdTwo=etNewPwd2.getText().toString().trim();

        String savedPwd = SharePreferenceUtil.getInstance(mContext).getString("login");
        // The checks run in order: old password empty, old password different from the saved one,
        // new password empty, confirmation empty, and new and confirmation different. The first
        // check that fails shows its toast and returns false.
        if(TextUtils.isEmpty(oldPwd)){
            ToastUtils.showToast(mContext,"请输入原密码");
            return false;
        }else if(!TextUtils.equals(oldPwd,savedPwd)){
            ToastUtils.showToast(mContext,"原密码错误");
            return false;
        }else if(TextUtils.isEmpty(pwdOne)){
            ToastUtils.showToast(mContext,"请输入新密码");
            return false;
        }else if(TextUtils.isEmpty(pwdTwo)){
            ToastUtils.showToast(mContext,"请输入确认密码");
            return false;
        }else if(!TextUtils.equals(pwdOne,pwdTwo)){
            ToastUtils.showToast(mContext,"两次输入密码不一致");
            return false;
        }

        return true;
    }

}
