/*
 * Receives the WeChat SDK's replies to login and share requests, forwards each outcome to a static
 * handler in Wxapi, and then closes itself. handleIntent routes every incoming intent to onReq or
 * onResp. Wxapi.APP_ID must already hold the app id, so a Wxapi request method has to run before
 * this activity is created.
 */
package com.lx.game.roomcards.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.solrano.game.cocos2dx.thirdpart.Wxapi;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private String weixinCode = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		api = WXAPIFactory.createWXAPI(this, Wxapi.APP_ID);
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent() pointing at the latest delivery when an existing instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}



	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {	
		// 1 is the SendAuth (login) response type
		if(resp.getType() == 1){
		   // Login replies carry the authorization code. loginHandler forwards only msg.obj, so
		   // the errCode placed in what is used here only for logging.
		   weixinCode = ((SendAuth.Resp) resp).code;
		   Message msg = Wxapi.loginHandler.obtainMessage();
           msg.what = resp.errCode;
           msg.obj = weixinCode;
           Log.d("wx","wxwhat resp" + resp.errCode);
           Wxapi.loginHandler.sendMessage(msg);
          
        }else{
			Message msg = Wxapi.shareHandler.obtainMessage();
            msg.what = resp.errCode;
            Log.d("wxshare","wxcode resp" + resp.errCode);
            Wxapi.shareHandler.sendMessage(msg);
        }
		
	   finish();

	}

}
