/*
 * Receives the result of a WeChat SDK request. onCreate builds an IWXAPI from the app id and
 * passes the launching intent to handleIntent, which calls onResp on this activity. onResp logs
 * the code and shows a toast for type-2 responses when they are denied, cancelled or succeed. For
 * other successful responses it reads and logs the SendAuth code. Every branch finishes the
 * activity.
 */
package com.jalbenor.happybuy.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** 微信登录回调界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			api = WXAPIFactory.createWXAPI(this, WX_APP_ID,false);
			api.handleIntent(getIntent(), this);
		}
		
		@Override
		public void onReq(BaseReq req) {
			
		}
		
		@Override
		public void onResp(BaseResp resp) {
			Log.i("sun", "resp.errCode:"+resp.errCode+",resp.errStr:"+resp.errStr);
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				if (2 == resp.getType()) {
					Toast.makeText(getApplication(), "分享被拒绝", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (2 == resp.getType()) {
					Toast.makeText(getApplication(), "分享取消", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					finish();
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (2 == resp.getType()) {
					Toast.makeText(getApplication(), "分享成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					//用户同意 
					String code = ((SendAuth.Resp) resp).code;
					// The auth code is only logged here and is not passed on before the activity
					// finishes.
					Log.i("zhangxiaoxidebug", "WXcode=" + code);
					finish();
				}   
				break;
			default:
				finish();
				break;
			}
		}

}
