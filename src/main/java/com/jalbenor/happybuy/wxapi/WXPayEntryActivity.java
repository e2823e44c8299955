/*
 * Shows the outcome of a WeChat payment. onCreate inflates the result layout, broadcasts action
 * weixinkaiqi with code 100, wires the confirm button to finish, and hands the launch intent to an
 * IWXAPI. onNewIntent repeats handleIntent when the activity is reused. onResp acts only on pay
 * responses: it writes a message for the error code into the prompt text, clears or reads the
 * shared HapApplication.chongzhibiaoji flag, opens a record screen on success, and then finishes.
 */
package com.jalbenor.happybuy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenor.happybuy.HapApplication;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeTwoActivity;
import com.jalbenor.happybuy.util.GetAccountInfo;
import com.galdetra.applib.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity  implements IWXAPIEventHandler{
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI api;
	
	ImageView weixinPaypromptIv;
	TextView weixinPaypromptTv;
	TextView weixinresultConfirmBt;
	/**
	 * Set from errCode in onResp and not read anywhere else in this class.
	 */
	private int payresult = 0;//微信返回支付信息的错误码 0 成功  -1 错误 -2 取消  -3  发送失败  -4 鉴权失败   -5不支持
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.weixin_payresult_layout); 
        
		Intent intent = new Intent();
		intent.setAction("weixinkaiqi");
		intent.putExtra("code", "100");
		sendBroadcast(intent);
		
		initView();
		
		// initView must run first, otherwise weixinresultConfirmBt would still be null here.
		weixinresultConfirmBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        
    	api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
    	api.handleIntent(getIntent(), this);
    }
    
    @Override  
    protected void onNewIntent(Intent intent) { 
        super.onNewIntent(intent);        
        // setIntent keeps getIntent in step with the intent that is about to be handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
    public void onResp(BaseResp resp) {
		
		// Responses that are not pay results are ignored, and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
			payresult = resp.errCode;
			Log.i("zhangxiaoxidebug1", "onPayFinish,errCode="+payresult);
			
			String result = "抱歉，支付未完成，发生了未知错误，错误号："+resp.errCode+", 请联系客服处理！";
			
			switch (resp.errCode) {
				case -1://错误,可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
					HapApplication.chongzhibiaoji = 0;
					result = "抱歉，支付出错了，可能原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等，请联系客服处理！";
					weixinPaypromptTv.setText(result);
					break;
				
				case -2://用户取消
					HapApplication.chongzhibiaoji = 0;
					result = "您取消了支付操作！";
					weixinPaypromptTv.setText(result);
					ToastUtils.showToast(WXPayEntryActivity.this, result);
					break;
				
				case 0://支付成功
					new GetAccountInfo(WXPayEntryActivity.this, "refreshAccountInfo", null);// 刷新用户账户信息
					result = "恭喜您，支付成功！";
					weixinPaypromptTv.setText(result);
					ToastUtils.showToast(WXPayEntryActivity.this, result);
					// A flag of 1 or 2 opens AccountGradeTwoActivity with a different name extra,
					// and jumpNetActivity resets the flag to 0. Any other value opens nothing and
					// leaves the flag as it is.
					if (HapApplication.chongzhibiaoji == 1) {//流量充值
						jumpNetActivity("流量记录");
					} else if (HapApplication.chongzhibiaoji == 2) {//话费充值
						jumpNetActivity("话费记录");
					} 
					break;
					
				default:
					HapApplication.chongzhibiaoji = 0;
					weixinPaypromptTv.setText(result);
					break;
		    }
			
			// Runs for every pay result before finishing, so the success path creates two
			// GetAccountInfo instances.
			new GetAccountInfo(WXPayEntryActivity.this, null, "bb");
			finish();
		} 
    }
    
  //初始化控件
  		private void initView() {
  			weixinPaypromptIv = (ImageView) findViewById(R.id.weixin_payprompt_iv);
  			weixinPaypromptTv = (TextView) findViewById(R.id.weixin_payprompt_tv);
  			weixinresultConfirmBt = (TextView) findViewById(R.id.weixinresult_confirm_bt);
  		}
    
    private void jumpNetActivity(String name) {
    	HapApplication.chongzhibiaoji = 0;
    	
		// The id extra is always "1"; only the name extra differs between the two recharge types.
		Intent recoder = new Intent(WXPayEntryActivity.this, AccountGradeTwoActivity.class);
		recoder.putExtra("name", name);
		recoder.putExtra("id", "1");
		startActivity(recoder);

	}
}
